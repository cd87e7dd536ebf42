/*
 * Builds a rental order for one car whose trip details arrive as Intent extras, shows them, and
 * asks ApiClient for the rental charge. Results come back as two broadcasts handled by
 * ChargeResultReceiver: the charge result fills the price fields, and the order-creation result
 * opens the order detail screen with the new order id. The receiver writes the charge fields and
 * the views on the activity it belongs to. validateForm checks the contact inputs and leaves its
 * verdict in inputValid. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.zenvorio.carlife.rentcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.ConfirmDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.utils.ImageLoader;

import org.json.JSONObject;

public class RentCarOrderActivity extends Activity {

	/**
	 * Handles both result actions added to receiverFilter in onCreate; registered there and
	 * unregistered in onDestroy, so it lives exactly as long as the activity.
	 */
	ChargeResultReceiver chargeReceiver;
	IntentFilter receiverFilter;

	Context context;
	LoadingDialog progressDialog;
	TextView pickupCityView, returnCityView;
	TextView pickupAddressView, returnAddressView;
	TextView pickupTimeView, returnTimeView;

	TextView cooperatorView, carDescView;
	TextView carNameView, contactNameView, contactPhoneView, idCardView;
	/**
	 * Starts empty and is only read from the view when the ID-card section is shown (isShow is
	 * "true").
	 */
	String idCardNumber = "";
	TextView rentPriceView, insuranceView, serviceFeeView, totalPriceView,
			preAuthView;
	TextView payTextView, payButton;

	String contactName, contactPhone;
	/**
	 * Verdict of the most recent validateForm call; false until a call passes every check.
	 */
	boolean inputValid = false;
	ImageView carImageView;

	String carImageUrl, cooperatorName, carName, seatCount, isPayOnline,
			engineGear;
	String rentTime, returnTime, rentCity, rentCityId;
	String carModelId, rentStoreId, companyId, storeName, payMethod;
	/**
	 * Whole amounts parsed from the charge broadcast; all stay 0 until a successful charge
	 * response arrives.
	 */
	int dayRentCharge, insuranceCharge, serviceCharge, overtimeCharge,
			totalCharge, preAuthCharge;
	View backView, knowView;
	ImageLoader imageLoader;
	View orderLayout;
	String isShow, storeDiscount, rentDescUrl;
	View idCardLayout;

	ConfirmDialog exitDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car_order);

		Intent intent = getIntent();
		context = this;

		// engineGear, ispayonline and isshow must be supplied, because fillViews calls contains or
		// equals on them without a null check.
		rentTime = intent.getStringExtra("renttime");
		returnTime = intent.getStringExtra("returntime");
		rentCity = intent.getStringExtra("rentcity");
		rentCityId = intent.getStringExtra("rentcityid");
		rentStoreId = intent.getStringExtra("rentstoreid");
		carModelId = intent.getStringExtra("carmodelid");
		companyId = intent.getStringExtra("companyid");
		seatCount = intent.getStringExtra("seatcount");
		carName = intent.getStringExtra("carname");
		engineGear = intent.getStringExtra("enginegear");
		carImageUrl = intent.getStringExtra("carimage");

		cooperatorName = intent.getStringExtra("cooperatorName");
		isPayOnline = intent.getStringExtra("ispayonline");
		storeName = intent.getStringExtra("storeName");
		isShow = intent.getStringExtra("isshow");
		storeDiscount = intent.getStringExtra("storediscount");
		rentDescUrl = intent.getStringExtra("c_rent_desc_url");

		imageLoader = new ImageLoader();

		// bindViews has to run first, since fillViews writes into the views it looks up.
		bindViews();
		fillViews();

		// Pickup and return use the same city and store
		ApiClient.instance.requestRentCarCharge(rentTime, returnTime, rentCity, rentCityId, rentCity,
				rentCityId, rentStoreId, rentStoreId, carModelId, companyId,
				storeDiscount);

		// Both actions carry a JSON string in the "data" extra, which ChargeResultReceiver parses.
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("btbo.request.get.rent.car.charge.success");
		receiverFilter
				.addAction("btbo.request.get.rent.car.create.order.success");
		chargeReceiver = new ChargeResultReceiver();
		// From Android 13 the receiver is registered as not exported; on older versions senders
		// must instead hold the app's broadcast permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(chargeReceiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(chargeReceiver, receiverFilter, Manifest.permission.APP_BROADCAST, null);
		}

		// On a first onCreate the field is still null, so this only constructs the dialog;
		// showLoading is reached only if a dialog already exists.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context);
		} else {
			progressDialog.showLoading();
		}

		// Static, so it refers to the handler of the most recently created instance of this
		// screen.
		messageHandler = new RentCarOrderHandler(this);
	}

	private void bindViews() {
		backView = findViewById(R.id.view_rent_car_order_back);
		carImageView = (ImageView) findViewById(R.id.img_rent_car_order_logo);
		cooperatorView = (TextView) findViewById(R.id.text_rent_car_order_cooperator_name);
		carDescView = (TextView) findViewById(R.id.text_car_desc1);
		carNameView = (TextView) findViewById(R.id.text_order_car_name);
		contactNameView = (TextView) findViewById(R.id.text_rent_car_username);
		contactPhoneView = (TextView) findViewById(R.id.text_rent_car_userphone);
		idCardView = (TextView) findViewById(R.id.text_rent_car_user_cardid);
		idCardLayout = findViewById(R.id.view_rent_car_order_user_cardid);

		pickupCityView = (TextView) findViewById(R.id.text_car_order_get_city);
		pickupAddressView = (TextView) findViewById(R.id.text_car_order_get_address);
		returnCityView = (TextView) findViewById(R.id.text_car_order_back_city);
		returnAddressView = (TextView) findViewById(R.id.text_car_order_back_address);

		rentPriceView = (TextView) findViewById(R.id.rent_car_order_rentprice);
		insuranceView = (TextView) findViewById(R.id.rent_car_order_baoxian);
		serviceFeeView = (TextView) findViewById(R.id.rent_car_order_shouxu);
		totalPriceView = (TextView) findViewById(R.id.rent_car_order_count_price);
		preAuthView = (TextView) findViewById(R.id.rent_car_order_auth_charge_price);
		payTextView = (TextView) findViewById(R.id.text_order_pay);
		orderLayout = findViewById(R.id.view_order_view);
		payButton = (TextView) findViewById(R.id.button_rent_car_order_pay);

		pickupTimeView = (TextView) findViewById(R.id.text_car_order_get_time);
		returnTimeView = (TextView) findViewById(R.id.text_car_order_back_time);

		knowView = findViewById(R.id.view_rent_car_know);
	}

	private void fillViews() {
		carNameView.setText(carName);
		cooperatorView.setText(cooperatorName);

		// Both branches produce the same layout; for example engineGear "1.6L|AT" with seatCount
		// "5" becomes "1.6L/AT/5".
		if (engineGear.contains("|")) {
			engineGear = engineGear.replace("|", "/");
			carDescView.setText(engineGear + "/" + seatCount);
		} else {
			carDescView.setText(engineGear + "/" + seatCount);
		}

		// Only the exact text "true" selects online payment; any other value, "false" included,
		// selects pay at store, and payMethod records the label shown.
		if (isPayOnline.equals("true")) {
			payTextView.setText("在线支付");
			payButton.setText("提交订单");
			payMethod = "在线支付";
		} else {
			payTextView.setText("到店支付");
			payButton.setText("提交订单");
			payMethod = "到店支付";
		}

		// When the ID card is required, its input is shown and orderLayout hidden; otherwise both
		// keep the visibility set in the layout.
		if (isShow.equals("true")) {
			idCardLayout.setVisibility(View.VISIBLE);
			orderLayout.setVisibility(View.GONE);
		}

		pickupCityView.setText(rentCity);
		returnCityView.setText(rentCity);
		pickupAddressView.setText(storeName);
		returnAddressView.setText(storeName);
		pickupTimeView.setText(rentTime);
		returnTimeView.setText(returnTime);

		// Null, empty and the literal text "null" all count as missing and fall back to the
		// default car image.
		if (carImageUrl == null || carImageUrl.equals("")
				|| carImageUrl.equals("null")) {
			carImageUrl = "http://images.example/uploadimage/CarTypeImage/default.png";
		}
		imageLoader.loadImage(carImageUrl, carImageView);

		payButton.setOnClickListener(new PayClickListener(this));
		backView.setOnClickListener(new RentCarOrderBackListener(this));
		knowView.setOnClickListener(new KnowClickListener(this));
	}

	/**
	 * Dispatches on the broadcast action; each branch parses the JSON in "data" and reads its
	 * "success" flag as the text "true".
	 */
	class ChargeResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"btbo.request.get.rent.car.charge.success")) {
				String data = intent.getStringExtra("data");
				try {
					JSONObject retObj = new JSONObject(data);
					String success = retObj.getString("success");
					String msg = retObj.optString("msg");
					if (success.equals("true")) {

						JSONObject chargeData = retObj.getJSONObject("data");

						// A missing key makes getInt throw, which jumps to the catch and skips the
						// remaining fields and the dismissLoading call.
						dayRentCharge = chargeData.getInt("c_day_rent_charge");
						insuranceCharge = chargeData
								.getInt("c_insurance_charge");
						serviceCharge = chargeData.getInt("c_service_charge");
						overtimeCharge = chargeData.getInt("c_overtime_charge");
						totalCharge = chargeData.getInt("c_total_charge");
						preAuthCharge = chargeData.getInt("c_pre_auth_charge");

						// The displayed rent adds overtime to day rent, e.g. 200 and 50 show ￥250;
						// the total is shown as the server sent it rather than summed here.
						rentPriceView.setText("￥"
								+ (dayRentCharge + overtimeCharge));
						insuranceView.setText("￥" + insuranceCharge);
						serviceFeeView.setText("￥" + serviceCharge);
						totalPriceView.setText("￥" + totalCharge);

						// The pre-authorization line is only made visible for a nonzero amount.
						if (preAuthCharge != 0) {
							preAuthView.setVisibility(View.VISIBLE);
							preAuthView.setText("预授权金额为￥" + preAuthCharge
									+ "元，请保证信用卡内有足够金额");
						}

					} else {
						Toast.makeText(RentCarOrderActivity.this.context, msg,
								Toast.LENGTH_SHORT).show();
					}

					// Reached after either the filled prices or the error toast, closing the
					// loader in both cases.
					progressDialog.dismissLoading();
				} catch (Exception e) {
				}
			} else if (intent.getAction().equals(
					"btbo.request.get.rent.car.create.order.success")) {
				String data = intent.getStringExtra("data");
				try {
					// Dismissed before parsing, so the loader closes even when the JSON is
					// malformed.
					progressDialog.dismissLoading();

					JSONObject retObj = new JSONObject(data);
					String success = retObj.getString("success");

					if (success.equals("true")) {
						Toast.makeText(RentCarOrderActivity.this.context,
								"创建订单成功", Toast.LENGTH_SHORT).show();

						// On success "data" holds the order id as a string, passed on as the
						// "orderid" extra.
						String orderid = retObj.getString("data");
						Intent intent2 = new Intent(RentCarOrderActivity.this.context, RentOrderDetailActivity.class);
						intent2.putExtra("orderid", orderid);
						startActivity(intent2);
					} else {
						Toast.makeText(RentCarOrderActivity.this.context,
								retObj.optString("msg"), Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Checks run in order and stop at the first failure, which shows one toast: name non-empty,
	 * phone at least 7 characters, then, if the ID card is required, an ID of length 15 or 18;
	 * e.g. a 16-character ID fails. Character content isn't checked.
	 */
	public void validateForm() {
		contactName = contactNameView.getText().toString();
		if (contactName.length() <= 0) {
			Toast.makeText(context, "联系人不能为空", Toast.LENGTH_SHORT).show();
			inputValid = false;
		} else {
			contactPhone = contactPhoneView.getText().toString();
			if (contactPhone.length() < 7) {
				Toast.makeText(context, "请输入正确的联系方式", Toast.LENGTH_SHORT)
						.show();
				inputValid = false;
			} else {
				if (isShow.equals("true")) {
					idCardNumber = idCardView.getText().toString();
					if ((idCardNumber.length() == 15)
							|| (idCardNumber.length() == 18)) {
						inputValid = true;
					} else {
						Toast.makeText(context, "请输入正确的身份证号码",
								Toast.LENGTH_SHORT).show();
						inputValid = false;
					}
				} else {
					inputValid = true;
				}
			}
		}
	}

	public static Handler messageHandler;

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate.
		this.unregisterReceiver(chargeReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		boolean ret = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret = false;
			exitDialog = new ConfirmDialog(context);							
			new ConfirmDialog(context).showMessage("订单尚未提交，放弃填写?");
		}
		return ret;
	}
}
