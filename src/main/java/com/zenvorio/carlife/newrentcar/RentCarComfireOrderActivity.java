/*
 * Shows a rental quote handed over by the previous screen and turns it into an order. onCreate
 * reads the quote map and the store, company and time extras; initView binds the views and the
 * scroll-driven title fade; setOrderData fills the screen and picks the payment mode from the
 * company name. Clicks change the passenger title and payment mode held in sex and payWay. The
 * confirm button checks login, then creatOrder validates the name, phone and ID fields, posts the
 * order as one JSON string and, on code 1000, opens the next screen and closes this one.
 */
package com.zenvorio.carlife.newrentcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.ImageLoader;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RentCarComfireOrderActivity extends BaseActivity implements View.OnClickListener {
	private ObservableScrollView mScrollView;
	private TextView mManView;
	private TextView mWomenView;
	private TextView mCompanyNameView;
	private TextView mCarNameView;
	private TextView mStoreNameView;
	private TextView mPreChargeView;
	private TextView mRentStoreNameView;
	private TextView mReturnStoreNameView;
	private ImageView mCarImage;
	/**
	 * Quote fields from the previous screen, keyed by names such as c_total_charge and c_model_id;
	 * setOrderData fills the views from it and creatOrder copies its values into the order
	 * request.
	 */
	private Map<String, String> mMap;
	private String mCompanyName;
	private String mStoreName;
	private String mRentTime;
	private String mReturnTime;
	private ImageLoader mImageLoader;
	private Bitmap bmp2;

	private TextView mRentCarDate;
	private TextView mReturnCarDate;
	private TextView mDayRentCharge;
	private TextView mInsurancecharge;
	private TextView mServiceCharge;
	private TextView mTotalCharge;

	private View mOnLine;
	private View mLocation;
	private View mTitleContainer;
	/**
	 * Scroll distance in pixels over which the title bar fades in; it is also the point past which
	 * the second pre-authorization notice is shown.
	 */
	private float mScrollHeigh;
	private TextView mTitleText;
	private ImageView mTitleImage;
	private View mOnLineView;
	private View mLocalView;
	private TextView mPreChargeView1;

	private EditText mNameEdit;

	private EditText mNumEdit;
	private EditText mPassengerEdit;
	private ImageView mNoticeImage;
	/**
	 * Passenger title sent as passenger_sex; it starts as 先生 and is changed only by the two title
	 * views.
	 */
	String sex = "先生";
	Context mContext;
	/**
	 * Payment mode: 0 is pay at store and 1 is online; setOrderData sets it, the two payment views
	 * change it, and it decides both c_payment_type and which screen opens after a successful
	 * order.
	 */
	int payWay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car_comfire_order);
		mContext = this;
		Intent intent = getIntent();
		// The quote map arrives wrapped in SerializableMap under "data"; the rent and return times
		// are kept raw for the request and are only reformatted for display.
		SerializableMap serializableMap = (SerializableMap) intent
				.getSerializableExtra("data");
		mMap = serializableMap.getMap();
		mStoreName = intent.getStringExtra("store");
		mCompanyName = intent.getStringExtra("company");
		mRentTime = intent.getStringExtra("renttime");
		mReturnTime = intent.getStringExtra("returntime");
		mImageLoader = new ImageLoader();
		// Read before initView so the scroll callback already has its threshold on the first
		// scroll event.
		mScrollHeigh = getResources().getDimension(R.dimen.scroll_title_heigh);
		initView();
		setOrderData();
	}

	private void initView() {
		mManView = (TextView) findViewById(R.id.order_comfire_man);
		mScrollView = (ObservableScrollView) findViewById(R.id.view_scroll);
		mManView.setOnClickListener(this);
		findViewById(R.id.rent_car_notice).setOnClickListener(this);
		mWomenView = (TextView) findViewById(R.id.order_comfire_woman);
		mWomenView.setOnClickListener(this);
		mCompanyNameView = (TextView) findViewById(R.id.text_company_name);
		mCarNameView = (TextView) findViewById(R.id.text_car_name);
		mStoreNameView = (TextView) findViewById(R.id.text_store_name);
		mRentStoreNameView = (TextView) findViewById(R.id.order_comfire_rent_store);
		mReturnStoreNameView = (TextView) findViewById(R.id.order_comfire_return_store);
		mPreChargeView = (TextView) findViewById(R.id.pre_charge_money);
		mPreChargeView1 = (TextView) findViewById(R.id.pre_charge_money1);

		mReturnCarDate = (TextView) findViewById(R.id.return_car_order_comfire_car_date);
		mRentCarDate = (TextView) findViewById(R.id.rent_car_order_comfire_date);
		mDayRentCharge = (TextView) findViewById(R.id.order_comfire_rentMoney);
		mInsurancecharge = (TextView) findViewById(R.id.order_comfire_base_safe);
		mServiceCharge = (TextView) findViewById(R.id.order_comfire_rent_extal_money);
		mTotalCharge = (TextView) findViewById(R.id.order_comfire_real_money);
		mCarImage = (ImageView) findViewById(R.id.img_car);
		mOnLine = findViewById(R.id.view_online_pay);
		mOnLine.setOnClickListener(this);
		mLocation = findViewById(R.id.view_locale_pay);
		mLocation.setOnClickListener(this);
		findViewById(R.id.comfire_order_botton).setOnClickListener(this);

		findViewById(R.id.view_back_new_oils).setOnClickListener(this);
		mLocalView = findViewById(R.id.img_locale_pay);
		mOnLineView = findViewById(R.id.img_online_img);

		mNameEdit = (EditText) findViewById(R.id.rent_car_comfire_nameEdit);
		mNumEdit = (EditText) findViewById(R.id.rent_car_comfire_phoneEdit);
		mPassengerEdit = (EditText) findViewById(R.id.rent_car_comfire_passengerEdit);

		mNameEdit.setHintTextColor(Color.parseColor("#989898"));
		mNumEdit.setHintTextColor(Color.parseColor("#989898"));
		mPassengerEdit.setHintTextColor(Color.parseColor("#989898"));

		mNoticeImage = (ImageView) findViewById(R.id.rent_car_notice_img);

		mTitleContainer = findViewById(R.id.view_top_bar_city_choice);
		mTitleText = (TextView) findViewById(R.id.title_name);
		mTitleImage = (ImageView) findViewById(R.id.oils_order_back_img);

		mTitleContainer.setOnClickListener(this);

		mScrollView.setOnScrollChangedCallback(new OnScrollChangedCallback() {

			@SuppressLint("NewApi")
			@Override
			public void onScroll(int l, int t) {
				// Opacity grows linearly with scroll, e.g. with a 200 px threshold a scroll of 50
				// gives 0.25 and a scroll of 150 gives 0.75; past the threshold the value goes
				// above 1 and the second notice becomes visible.
				float alpha = (float) (1.0 * t / mScrollHeigh);
				if (t > mScrollHeigh) {
					mPreChargeView1.setVisibility(View.VISIBLE);
				} else {
					mPreChargeView1.setVisibility(View.GONE);
				}

				mTitleContainer.setAlpha(alpha);
				// Below half, the white title and light icons fade out as the bar fades in (0.25
				// gives them 0.75 opacity); from half up, the dark variants fade in with the bar,
				// so the swap happens where both are at 0.5.
				if (alpha < 0.5) {
					mTitleText.setTextColor(Color.WHITE);
					mTitleImage
							.setImageResource(R.drawable.icon_sencond_hand_car_back);
					mTitleText.setAlpha(1 - alpha);
					mTitleImage.setAlpha(1 - alpha);

					mNoticeImage
							.setImageResource(R.drawable.icon_rent_car_user_notice1);
					mNoticeImage.setAlpha(1 - alpha);
				} else if (alpha >= 0.5) {
					mTitleImage
							.setImageResource(R.drawable.icon_sencond_hand_car_back2);
					mTitleText.setTextColor(Color.parseColor("#333333"));
					mTitleText.setAlpha(alpha);
					mTitleImage.setAlpha(alpha);

					mNoticeImage
							.setImageResource(R.drawable.icon_rent_car_user_notice2);
					mNoticeImage.setAlpha(alpha);
				}
			}
		});

	}

	private void setOrderData() {
		if (mMap != null) {
			// Companies whose name contains 至尊 get only the online option and all others only pay
			// at store: the other option's view is hidden, so the visible one is the only choice.
			if (mCompanyName.contains("至尊")) {
				mOnLine.setVisibility(View.VISIBLE);
				mLocation.setVisibility(View.GONE);
				mLocalView.setSelected(false);
				mOnLineView.setSelected(true);
				payWay = 1;
			} else {
				mOnLine.setVisibility(View.GONE);
				mLocation.setVisibility(View.VISIBLE);
				mLocalView.setSelected(true);
				mOnLineView.setSelected(false);
				payWay = 0;
			}
			mCompanyNameView.setText(mCompanyName);
			mRentStoreNameView.setText(mStoreName);
			// Pickup and return show the same store, matching storeid and returnstoreid in the
			// order request.
			mReturnStoreNameView.setText(mStoreName);
			mStoreNameView.setText(mStoreName);
			mImageLoader.loadImage(mMap.get("c_image"), mCarImage);
			mCarNameView.setText(mMap.get("c_model_type"));
			mPreChargeView.setText("温馨提示: 预售权金额为"
					+ mMap.get("c_pre_auth_charge") + "元");
			// Same text as the notice above; this copy is the one shown only while scrolled past
			// the title threshold.
			mPreChargeView1.setText("温馨提示: 预售权金额为"
					+ mMap.get("c_pre_auth_charge") + "元");

			mRentCarDate.setText(changeTimeFormat(mRentTime));
			mReturnCarDate.setText(changeTimeFormat(mReturnTime));

			mDayRentCharge.setText("¥" + mMap.get("c_day_rent_charge"));
			mInsurancecharge.setText("¥" + mMap.get("c_insurance_charge"));
			mServiceCharge.setText("¥" + mMap.get("c_service_charge"));
			mTotalCharge.setText("¥" + mMap.get("c_total_charge"));
			mLocalView.setSelected(true);
		}
	}

	// 去掉年份，并把"-"、","和空格替换为"/"
	public String changeTimeFormat(String time) {
		// Drops everything up to and including the first "-", so a value shaped like YYYY-MM-DD
		// hh:mm becomes MM/DD/hh:mm; with no "-" indexOf gives -1, so the whole string is kept and
		// only its commas and spaces change.
		String time1 = time.substring(time.indexOf("-") + 1);
		return time1.replaceAll("[-, ]", "/");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.view_back_new_oils:
			finish();
			break;
		case R.id.order_comfire_man:
			// Colors and the field change only when the title actually switches, so repeated taps
			// on the chosen title do nothing.
			if (!"先生".equals(sex)) {
				mManView.setTextColor(Color.parseColor("#00c2ff"));
				mWomenView.setTextColor(Color.parseColor("#989898"));
				sex = "先生";
			}

			break;
		case R.id.order_comfire_woman:
			if (!"女士".equals(sex)) {
				mWomenView.setTextColor(Color.parseColor("#00c2ff"));
				mManView.setTextColor(Color.parseColor("#989898"));
				sex = "女士";

			}
			break;
		case R.id.view_locale_pay:
			// Same pattern for payment: the two indicator views are set as a pair so exactly one
			// shows as selected after a tap.
			if (payWay != 0) {
				mLocalView.setSelected(true);
				mOnLineView.setSelected(false);
				payWay = 0;
			}
			break;
		case R.id.view_online_pay:
			if (payWay != 1) {
				mLocalView.setSelected(false);
				mOnLineView.setSelected(true);
				payWay = 1;
			}
			break;
		case R.id.comfire_order_botton:
			// creatOrder needs the stored user ID, so without a login the login screen is brought
			// forward (REORDER_TO_FRONT reuses an instance already in the task) and the user must
			// tap confirm again on return.
			if (new UserData(this).GetIsAlreadyLogin()) {
				creatOrder();
			} else {
				Intent intent = new Intent(this, PersonLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
			break;
		case R.id.rent_car_notice:
			// Opens the quote's c_rent_desc_url in the in-app web view under the 租车须知 title.
			if (mMap != null) {
				Intent i = new Intent(this, WebViewHomeActivity.class);
				i.putExtra("title", "租车须知");
				i.putExtra("url", mMap.get("c_rent_desc_url"));
				startActivity(i);
			}
			break;
		}
	}

	/**
	 * Created on the first order attempt and reused for later ones; both request callbacks dismiss
	 * it.
	 */
	private LoadingDialog loadingDialog;

	private void creatOrder() {
		// Fields are checked in the order name, phone, ID, stopping with a toast at the first
		// failure, so the request is sent only once all three pass.
		String name = mNameEdit.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断姓名是否只含汉字和英文字母
		if (!checkNameChese(name)) {
			// 删除所有非法字符
			mNameEdit.setText(repliceAllNotChinese(name));
			// 使光标的位置在字符串的最后
			mNameEdit.setSelection(mNameEdit.getText().toString().length());

			// The cleaned name is put back in the field but not submitted; the user sees the
			// stripped text and has to confirm again.
			Toast.makeText(this, "姓名格式不对", Toast.LENGTH_SHORT).show();
			return;
		}

		String num = mNumEdit.getText().toString().trim();
		// Only the length is checked here: empty input or fewer than 11 characters is rejected.
		if (TextUtils.isEmpty(num) || (num.length() < 11)) {
			Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
			return;
		}

		String passengerId = mPassengerEdit.getText().toString().trim();
		// Likewise only the length: empty input or fewer than 18 characters is rejected.
		if (TextUtils.isEmpty(passengerId) || (passengerId.length() < 18)) {
			Toast.makeText(this, "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
			return;
		}

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setText("正在生成订单,请稍后...");
		loadingDialog.show();
		// Order fields come from the quote, the typed passenger data and the chosen title and
		// payment mode; the return store equals the pickup store, and the city-difference charge
		// and coupon are fixed at "0".
		Map<String, String> mMapTemp = new HashMap<String, String>();
		mMapTemp.put("companyid", mMap.get("c_cooperator_id"));
		mMapTemp.put("renttime", mRentTime);
		mMapTemp.put("returntime", mReturnTime);
		mMapTemp.put("user_id", new UserData(this).GetPersonCenterInfo().UserID);
		mMapTemp.put("passenger_id_type", "身份证");
		mMapTemp.put("passenger_id_number", passengerId);
		mMapTemp.put("passenger_name", name);
		mMapTemp.put("passenger_phone", num);
		mMapTemp.put("storeid", mMap.get("c_original_store_id"));
		mMapTemp.put("returnstoreid", mMap.get("c_original_store_id"));
		mMapTemp.put("total_fee", mMap.get("c_total_charge"));
		mMapTemp.put("diffcity_charge", "0");
		mMapTemp.put("insurance_charge", mMap.get("c_insurance_charge"));
		mMapTemp.put("pre_auth_charge", mMap.get("c_pre_auth_charge"));
		mMapTemp.put("service_charge", mMap.get("c_service_charge"));
		mMapTemp.put("rent_model_id", mMap.get("c_model_id"));
		mMapTemp.put("rent_model_type", mMap.get("c_model_type"));
		mMapTemp.put("c_is_store_discount", mMap.get("c_is_store_discount"));
		mMapTemp.put("user_couponid", "0");
		mMapTemp.put("passenger_sex", sex);
		if (payWay == 0) {
			mMapTemp.put("c_payment_type", "到店支付");
		} else {
			mMapTemp.put("c_payment_type", "在线支付");
		}
		mMapTemp.put("c_rent_charge", mMap.get("c_day_rent_charge"));
		mMapTemp.put("user_couponid", "0");
		// The whole field map becomes one JSON string, then the same map is cleared and reused to
		// carry it as the single parameter "str".
		Gson gson = new Gson();
		String data = gson.toJson(mMapTemp);
		mMapTemp.clear();
		mMapTemp.put("str", data);
		HttpHandler.getInstance(mContext).getRentCarData(
				getString(R.string.new_rent_car_creat_order), mMapTemp,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						try {
							System.out.println(object.toString());
							// The body is parsed before the code is checked so that the server's
							// msg can be shown when the code is not 1000.
							JSONObject jsonObject = new JSONObject(object
									.toString());
							if (code == 1000) {
								// Store payment goes to the payment-complete screen, flagged as
								// successful, with the order ID taken from "data"; online payment
								// goes to the order detail with that ID. finish then removes this
								// screen so back does not return to a submitted form.
								if (payWay == 0) {
									Intent intent = new Intent(
											RentCarComfireOrderActivity.this,
											RentCarPayCompleteActivity.class);
									intent.putExtra("orderid",
											jsonObject.optString("data"))
											.putExtra("type", payWay)
											.putExtra("success", true);
									startActivity(intent);
								} else {
									Intent intent = new Intent(
											RentCarComfireOrderActivity.this,
											RentCarOrederDetailActivity.class);
									intent.putExtra("orderid",
											jsonObject.optString("data"));
									startActivity(intent);
								}
								finish();
							} else {
								Toast.makeText(
										RentCarComfireOrderActivity.this,
										jsonObject.optString("msg"),
										Toast.LENGTH_SHORT).show();

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						// Placed after the try/catch so the dialog closes even when the body is
						// not valid JSON.
						loadingDialog.dismiss();
					}

					@Override
					public void onFilare(Exception exception) {
						loadingDialog.dismiss();
						Toast.makeText(RentCarComfireOrderActivity.this,
								"生成订单失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 判断字符是否为汉字
	 */
	public boolean isChinese(char c) {
		// Only these three CJK blocks count; any other character, digits and spaces included,
		// gives false.
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串中是否只含汉字和英文字母
	 */
	public boolean checkNameChese(String name) {
		// There is no early exit; one bad character anywhere makes the result false. An empty
		// string gives true, but creatOrder rejects empty names before calling this.
		boolean res = true;
		char[] cTemp = name.toCharArray();
		for (int i = 0; i < name.length(); i++) {
			// 既不是汉字也不是英文字母
			if (!isChinese(cTemp[i]) && !(cTemp[i] >= 'A' && cTemp[i] <= 'Z')
					&& !(cTemp[i] >= 'a' && cTemp[i] <= 'z')) {
				res = false;
			}
		}
		return res;
	}

	public String repliceAllNotChinese(String name) {
		StringBuffer buffer = new StringBuffer(name);
		int j = 0;
		char[] cTemp = name.toCharArray();
		// 删除既不是汉字也不是英文字母的字符，j 为已删除的个数
		for (int i = 0; i < name.length(); i++) {
			if (!isChinese(cTemp[i]) && !(cTemp[i] >= 'A' && cTemp[i] <= 'Z')
					&& !(cTemp[i] >= 'a' && cTemp[i] <= 'z')) {
				// Each deletion shifts later characters left by one, so original index i sits at i
				// - j in the buffer; for "a1b2", '1' at i=1 is removed at 1 and j becomes 1, then
				// '2' at i=3 is removed at 2, leaving "ab".
				buffer.deleteCharAt(i - j);
				j++;
			}

		}

		return buffer.toString();

	}
}
