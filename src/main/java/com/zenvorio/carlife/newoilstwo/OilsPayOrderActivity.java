/*
 * Drives payment of one order. onCreate reads the order map and amount, fills the views, starts
 * the countdown and requests the pay channels. The pay button calls checkOrderStatus, which hands
 * the order to startThirdPay only while the server still reports it unpaid. orderStatus is shared
 * state: the timer, the status check and showTimeout write it, and onBackPressed returns it to the
 * detail page. channelName starts empty, is set to the first channel when the list arrives, and
 * then follows the user's taps.
 */
package com.zenvorio.carlife.newoilstwo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OilsPayOrderAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newoils.OilsPayCompleteActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加油卡充值订单支付页: the unpaid recharge order (extra "charge_data", a SerializableMap with at
 * least orderID, from the confirm page ("from" = "comfire", amount in "pay_money") or from the
 * order detail ("from" = "detail", amount in paymentAmount)), the pay channels
 * (illegal_GetPaymentModeList) and the time left to pay (outTime minutes, 15 by default).
 * "Pay" first asks whether the order is still unpaid (oil_card_CheckOrderStatus), then hands it
 * to the chosen channel's SDK. When the order is paid the completion page opens; back from the
 * detail gives the detail the order's status (result 100, extra "orderStatus").
 */
public class OilsPayOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The status text the server uses for an unpaid order. It is compared with equals against the
	 * reply and also shown at start.
	 */
	static final String UNPAID = "待支付";

	Context mContext;
	String mType;
	String mFrom;
	/**
	 * Starts as an empty map, so later lookups give null instead of failing when the extra is
	 * absent.
	 */
	Map<String, String> mChargeMap = new HashMap<String, String>();
	String orderId;
	/**
	 * Stays 0 when neither pay_money nor a parsable paymentAmount exists; the label then shows
	 * ¥0.00.
	 */
	double payMoney;
	/**
	 * While this is empty, the pay button refuses to continue.
	 */
	String channelName = "";
	String orderStatus = UNPAID;

	TextView orderIdTextView, payMountTextView, mOrderStatusView, mSurplusTimeView;
	ImageView mTimeImage;
	View mTimeContainer, mPayOrder;
	OilsPayOrderAdapter mAdapter;
	List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	/**
	 * Stays null when the order was already out of time at start, which is why every cancel checks
	 * it first.
	 */
	CountDownTimer mDownTimer;
	LoadingDialog loadingDialog;
	IWXAPI msgApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_pay_order);
		mContext = this;
		loadingDialog = new LoadingDialog(this);
		msgApi = WXAPIFactory.createWXAPI(this, null);
		Intent intent = getIntent();
		mType = intent.getStringExtra("charge_type");
		mFrom = intent.getStringExtra("from");
		// A missing extra, or one without a map, keeps the empty map, so orderId becomes null.
		SerializableMap sMap = (SerializableMap) intent.getSerializableExtra("charge_data");
		if (sMap != null && sMap.getMap() != null) {
			mChargeMap = sMap.getMap();
		}
		orderId = mChargeMap.get("orderID");
		// pay_money wins when present (the confirm-page path). Otherwise paymentAmount is parsed
		// from the map, and a missing or malformed value gives 0.
		if (intent.hasExtra("pay_money")) {
			payMoney = intent.getDoubleExtra("pay_money", 0);
		} else {
			try {
				payMoney = Double.parseDouble(mChargeMap.get("paymentAmount"));
			} catch (Exception e) {
				payMoney = 0;
			}
		}
		initView();
		// Must run after initView, because setSurplusTime and showTimeout write to the views found
		// there.
		setSurplusTime(surplusMillis());
		loadPayWays();
	}

	private void initView() {
		orderIdTextView = (TextView) findViewById(R.id.order_id_text);
		payMountTextView = (TextView) findViewById(R.id.pay_amount_text);
		mOrderStatusView = (TextView) findViewById(R.id.order_status);
		mSurplusTimeView = (TextView) findViewById(R.id.surplus_time);
		mTimeImage = (ImageView) findViewById(R.id.time_icon);
		mTimeContainer = findViewById(R.id.time_container);
		mPayOrder = findViewById(R.id.makesure_pay_order);
		mPayOrder.setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.oils_pay_order_list);
		mAdapter = new OilsPayOrderAdapter(mData);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row becomes both the highlighted row and the channel used by the next
				// payment.
				mAdapter.setCurrentPosition(position);
				channelName = mData.get(position).get("channelName");
			}
		});
		orderIdTextView.setText(orderId);
		// Always two decimals; for example, 100.5 shows as ¥100.50.
		payMountTextView.setText("¥" + String.format(Locale.CHINA, "%.2f", payMoney));
		mOrderStatusView.setText(UNPAID);
	}

	/**
	 * The time left to pay: outTime minutes (15 when not given, as on the order detail) from the
	 * order's creation (createTime, "yyyy/MM/dd HH:mm:ss"), or from now when the time of creation
	 * is not known.
	 */
	long surplusMillis() {
		long minutes = 15;
		try {
			minutes = Long.parseLong(mChargeMap.get("outTime"));
		} catch (Exception e) {
			// 15 minutes
		}
		// For example, the default 15 minutes gives 900000 ms.
		long total = minutes * 60 * 1000;
		String created = mChargeMap.get("createTime");
		if (!TextUtils.isEmpty(created)) {
			try {
				long start = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse(created).getTime();
				// Example: outTime 15 with an order created 10 minutes ago leaves 300000 ms. One
				// created 20 minutes ago gives -300000, which setSurplusTime treats as timed out.
				return total - (System.currentTimeMillis() - start);
			} catch (Exception e) {
				// from now
			}
		}
		return total;
	}

	private void setSurplusTime(long millis) {
		// Zero or negative time skips the timer and marks the order cancelled at once.
		if (millis <= 0) {
			showTimeout();
			return;
		}
		// Updates the label every 1000 ms. When time runs out, the order is marked cancelled
		// locally without asking the server.
		mDownTimer = new CountDownTimer(millis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mSurplusTimeView.setText("支付剩余时间:" + farmatSurplusTime(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				showTimeout();
			}
		}.start();
	}

	/**
	 * Puts the screen into the timed-out state: red bar, warning icon, greyed pay button, and
	 * orderStatus set to the cancelled text so that going back to the detail page reports it.
	 */
	void showTimeout() {
		mSurplusTimeView.setText("支付超时");
		mTimeContainer.setBackgroundColor(Color.parseColor("#f95961"));
		mTimeImage.setImageResource(R.drawable.icon_carlife_register_tan);
		// Nothing in this class makes the button clickable again once it has been disabled here.
		mPayOrder.setClickable(false);
		mPayOrder.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
		orderStatus = "已取消";
		mOrderStatusView.setText(orderStatus);
	}

	/**
	 * Formats milliseconds as mm:ss, each part two digits; minutes do not wrap at 60 (61000 ms
	 * gives "01:01", 3725000 ms "62:05").
	 */
	public static String farmatSurplusTime(long time) {
		long s = time / 1000 % 60;
		long m = time / 1000 / 60;
		return (m > 9 ? "" + m : "0" + m) + ":" + (s > 9 ? "" + s : "0" + s);
	}

	private void loadPayWays() {
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("appVersion", Utils.getVersionName(mContext));
		params.put("ticket", Utils.getTokens());
		params.put("mobilesystem", "Android");
		params.put("payInfoVersion", "0");
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.illegal_GetPaymentModeList), params,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						// The loading dialog is closed before parsing, whatever the reply holds.
						loadingDialog.dismiss();
						try {
							JSONArray array = new JSONObject(object.toString()).optJSONArray("data");
							// The list is rebuilt from scratch, so a repeated load does not
							// duplicate channels.
							mData.clear();
							// A missing data array leaves the list empty and channelName as it
							// was, which is empty on first load.
							for (int i = 0; array != null && i < array.length(); i++) {
								JSONObject o = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("channelName", o.optString("channelName"));
								map.put("channelSummary", o.optString("channelSummary"));
								map.put("payCallBackUrl", o.optString("payCallBackUrl"));
								mData.add(map);
							}
							// Preselects the first channel to match the highlighted row 0, so the
							// user can pay without tapping a row.
							if (mData.size() > 0) {
								channelName = mData.get(0).get("channelName");
							}
							mAdapter.setCurrentPosition(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						loadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误,无法获取支付方式", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.makesure_pay_order:
			// channelName is empty while the channel list has not arrived or came back empty.
			if (TextUtils.isEmpty(channelName)) {
				Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
				return;
			}
			// The status is checked again right before paying, so an order paid or cancelled
			// elsewhere is not sent to a channel.
			checkOrderStatus(true);
			break;
		default:
			break;
		}
	}

	/** Asks the order's status; an unpaid order goes to the channel when startPay is set. */
	void checkOrderStatus(final boolean startPay) {
		Map<String, String> params = new HashMap<String, String>();
		// type comes from the charge_type extra and is null when that extra was not passed.
		params.put("orderID", orderId);
		params.put("type", mType);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_CheckOrderStatus), params,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject body = new JSONObject(object.toString());
							JSONObject data = body.optJSONObject("data");
							// A failed reply only shows msg; the status and screen stay unchanged.
							if (!body.optBoolean("success") || data == null) {
								Toast.makeText(mContext, body.optString("msg"), Toast.LENGTH_SHORT).show();
								return;
							}
							// The server's status replaces the local one, including the cancelled
							// text the timer may have set.
							orderStatus = data.optString("orderStatus");
							mOrderStatusView.setText(orderStatus);
							// Three outcomes: unpaid may go on to pay, cancelled stops the timer
							// and shows the timeout state, and any other status is handled as done
							// and opens the completion page.
							if (UNPAID.equals(orderStatus)) {
								if (startPay) {
									startThirdPay();
								}
							} else if ("已取消".equals(orderStatus)) {
								if (mDownTimer != null) {
									mDownTimer.cancel();
								}
								showTimeout();
							} else {
								if (mDownTimer != null) {
									mDownTimer.cancel();
								}
								showComplete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						Toast.makeText(mContext, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/** Hands the order to the chosen channel's SDK; the result of WeChat comes back through WXPayEntryActivity. */
	void startThirdPay() {
		// These AppData fields are written before any SDK is started, even when the channel turns
		// out to be unsupported.
		AppData.YOUKAmOrderId = orderId;
		AppData.ArrivalNotice = mChargeMap.get("ArrivalNotice");
		AppData.OnActivity = mChargeMap.get("OnActivity");
		AppData.Activity_Url = mChargeMap.get("ActivityUrl");
		AppData.Activity_Img = mChargeMap.get("ActivityImg");
		AppData.Activity_Title = mChargeMap.get("ActivityTitle");
		AppData.Activity_Content = mChargeMap.get("ActivityContent");
		// The channel is chosen by a substring of its name, so only names containing 微信 or 银联 can
		// be paid.
		if (channelName.contains("微信")) {
			AppData.WEIXINTYPE = 2;
			PayReq req = new PayReq();
			req.appId = AppData.wxAppId;
			req.prepayId = orderId;
			req.packageValue = "Sign=WXPay";
			req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			// Only a false return from sendReq, meaning the request was not passed on to WeChat,
			// shows the toast.
			if (!msgApi.sendReq(req)) {
				Toast.makeText(mContext, "支付未完成", Toast.LENGTH_SHORT).show();
			}
		} else if (channelName.contains("银联")) {
			// The order id goes to the UnionPay plugin with mode "00". Any result other than
			// PLUGIN_VALID shows the toast.
			if (UPPayAssistEx.startPay(mContext, null, null, orderId, "00") != UPPayAssistEx.PLUGIN_VALID) {
				Toast.makeText(mContext, "支付未完成", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(mContext, "暂不支持该支付方式", Toast.LENGTH_SHORT).show();
		}
	}

	void showComplete() {
		// Map keys are renamed for the extras; for example, ActivityUrl is sent as Activity_Url.
		startActivity(new Intent(this, OilsPayCompleteActivity.class).putExtra("success", true)
				.putExtra("ArrivalNotice", mChargeMap.get("ArrivalNotice"))
				.putExtra("OnActivity", mChargeMap.get("OnActivity"))
				.putExtra("Activity_Url", mChargeMap.get("ActivityUrl"))
				.putExtra("Activity_Img", mChargeMap.get("ActivityImg"))
				.putExtra("Activity_Title", mChargeMap.get("ActivityTitle"))
				.putExtra("Activity_Content", mChargeMap.get("ActivityContent"))
				.putExtra("mOrderId", orderId)
				.putExtra("type", mType));
		// Finishing here means going back from the completion page does not return to an order
		// that is already settled.
		finish();
	}

	@Override
	public void onBackPressed() {
		if ("detail".equals(mFrom)) {
			// Only for the detail page: result 100 carries the last known orderStatus. That is the
			// unpaid text unless a status check or the timer changed it.
			setResult(100, new Intent().putExtra("orderStatus", orderStatus));
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so it cannot call showTimeout after the activity is destroyed.
		if (mDownTimer != null) {
			mDownTimer.cancel();
		}
	}
}
