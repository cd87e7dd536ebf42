/*
 * Counts down the time left to pay and loads the pay channels, picking the first by default. The
 * pay button is sent to WeChat, UnionPay or Alipay by the channel name. Alipay and UnionPay
 * answers come back here and lead to paySuccess, which opens the success page and closes this one.
 * WeChat answers arrive elsewhere, so the order and share extras are left in AppData statics. Time
 * out and cancel set the "flag" result; isTimeOut and mDownTimer are shared by the timer, the
 * click handler and the finish paths.
 */
package com.zenvorio.carlife.carbussiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OilsPayOrderAdapter;
import com.zenvorio.carlife.alipay.Result;
import com.zenvorio.carlife.alipay.SignUtils;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newtrafficviolation.IllegalNewOrderInfo;
import com.zenvorio.carlife.utils.RSAUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.utils.simcpux.MD5;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车务代办订单支付: the amount ("money") of order "orderId" (number "OrderNo"), the time left to pay
 * (15 minutes from "AddTime", counted from "serverTime"), the pay channels; a paid order goes on to
 * BussiSuccessActivity (with the share extras). When the order is cancelled here (time out or the
 * cancel button) the result is RESULT_OK with "flag" = "cancel".
 */
public class BussiIllegalPayActivity extends BaseActivity implements View.OnClickListener {
	private static final int SDK_PAY_FLAG = 1001;
	private static final String CANCEL_URL = "http://order.service.example/order/CancelOrder?";

	Context mContext;
	TextView moneyView, orderNoView, surplusTimeView, payButton;
	OilsPayOrderAdapter mAdapter;
	/**
	 * One map per pay channel, holding channelName, payCallBackUrl, channelSummary and cost, in
	 * the order the server lists them.
	 */
	List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	/**
	 * channelName and payCallBackUrl hold the chosen channel; RSA_PRIVATE is filled only from an
	 * Alipay entry in the channel list.
	 */
	String money, orderNo, orderId, addTime, serverTime, channelName, payCallBackUrl, isCanshare, shareContent,
			shareImgUrl, shareTitle, shareUrl, RSA_PRIVATE;
	CountDownTimer mDownTimer;
	/**
	 * Set once the pay time runs out, and checked before any payment starts.
	 */
	boolean isTimeOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bussi_illegal_pay);
		mContext = this;
		Intent intent = getIntent();
		money = intent.getStringExtra("money");
		orderNo = intent.getStringExtra("OrderNo");
		orderId = intent.getStringExtra("orderId");
		addTime = intent.getStringExtra("AddTime");
		serverTime = intent.getStringExtra("serverTime");
		isCanshare = intent.getStringExtra("isCanshare");
		shareContent = intent.getStringExtra("shareContent");
		shareImgUrl = intent.getStringExtra("shareImgUrl");
		shareTitle = intent.getStringExtra("shareTitle");
		shareUrl = intent.getStringExtra("shareUrl");

		moneyView = (TextView) findViewById(R.id.pay_amount_text);
		orderNoView = (TextView) findViewById(R.id.order_id_text);
		surplusTimeView = (TextView) findViewById(R.id.surplus_time);
		payButton = (TextView) findViewById(R.id.makesure_pay_order);
		payButton.setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.tv_cancel_order).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.oils_pay_order_list);
		mAdapter = new OilsPayOrderAdapter(mData);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setCurrentPosition(position);
				channelName = mData.get(position).get("channelName");
				payCallBackUrl = mData.get(position).get("payCallBackUrl");
			}
		});
		moneyView.setText("¥" + money);
		orderNoView.setText(orderNo);
		setSurplusTime();
		getPayWays();
	}

	/**
	 * Ends 15 minutes after AddTime. For example, AddTime 10:00:00 and serverTime 10:05:30 on the
	 * same day leave 570000 ms, shown counting down. When serverTime is present it is used as
	 * "now"; otherwise the device clock is used.
	 */
	private void setSurplusTime() {
		// If any parse fails, the assignment below never runs and the full 15 minutes is used.
		long surplus = 15 * 60 * 1000;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			long now = TextUtils.isEmpty(serverTime) ? System.currentTimeMillis() : format.parse(serverTime).getTime();
			surplus = format.parse(addTime).getTime() + 15 * 60 * 1000 - now;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An order already past its time is timed out at once and no timer is made, so mDownTimer
		// can stay null; that is why every later use checks it.
		if (surplus <= 0) {
			timeOut();
			return;
		}
		mDownTimer = new CountDownTimer(surplus, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				surplusTimeView.setText("支付剩余时间:" + IllegalNewOrderInfo.farmatSurplusTime(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				timeOut();
			}
		}.start();
	}

	/**
	 * Disables paying and sets the cancel result, but the page stays open to show the message; the
	 * caller sees the flag when the user leaves.
	 */
	private void timeOut() {
		isTimeOut = true;
		surplusTimeView.setText("支付超时，订单已取消");
		payButton.setClickable(false);
		payButton.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
		setCancelResult();
	}

	private void setCancelResult() {
		Intent data = new Intent();
		data.putExtra("flag", "cancel");
		setResult(RESULT_OK, data);
	}

	private void getPayWays() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appVersion", Utils.getVersionName(mContext));
		params.put("ticket", Utils.getTokens());
		params.put("mobilesystem", "Android");
		params.put("payInfoVersion", "0");
		// The reply lists the channels; for Alipay and WeChat it also carries their keys, which
		// are decrypted here for later signing.
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.illegal_GetPaymentModeList), params,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONArray array = new JSONObject(object.toString()).getJSONArray("data");
							mData.clear();
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("channelName", obj.optString("channelName"));
								map.put("payCallBackUrl", obj.optString("payCallBackUrl"));
								map.put("channelSummary", obj.optString("channelSummary"));
								map.put("cost", obj.optString("cost"));
								if (obj.optString("channelName").contains("支付宝")) {
									// The key is Base64-decoded and then decrypted. A null result
									// leaves RSA_PRIVATE as it was. An exception here ends the
									// whole loop, so this channel and any later ones are not
									// listed.
									byte[] key = Utils.decrypt(Base64.decode(obj.optString("privateKey"), Base64.DEFAULT),
											"YOUR_PRIVATE_KEY_DECRYPT_KEY");
									if (key != null) {
										RSA_PRIVATE = new String(key, "UTF-8");
									}
								} else if (obj.optString("channelName").contains("微信")) {
									// a key that does not decrypt leaves the channel listed, as on the guarantee pay page
									try {
										// The decrypted API key is stored globally, and wxPay uses
										// it to sign the request.
										AppData.WXAPI_KEY = RSAUtils.decrypt(obj.optString("apiKey"), "YOUR_RSA_PRIVATE_KEY", "utf-8");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								mData.add(map);
								// The first channel is chosen by default, so paying works even if
								// the user never taps the list.
								if (i == 0) {
									channelName = obj.optString("channelName");
									payCallBackUrl = obj.optString("payCallBackUrl");
								}
							}
							mAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// On failure no channels are listed and channelName stays empty, so the pay
					// button only asks the user to choose a method.
					@Override
					public void onFilare(Exception e) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.tv_cancel_order:
			cancelOrder();
			break;
		case R.id.makesure_pay_order:
			if (isTimeOut) {
				return;
			}
			if (TextUtils.isEmpty(channelName)) {
				Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
				return;
			}
			// The channel is chosen by the text of its name: "微信" goes to WeChat, "银联" to
			// UnionPay, and any other name to Alipay.
			if (channelName.contains("微信")) {
				wxPay();
			} else if (channelName.contains("银联")) {
				unionPay();
			} else {
				aliPay();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only a successful cancel closes the page; a server refusal shows its msg, and a network
	 * failure shows nothing.
	 */
	private void cancelOrder() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		HttpHandler.getInstance(mContext).getRequestDataNew(CANCEL_URL, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject json = new JSONObject(object.toString());
					if (json.optBoolean("success")) {
						// Other screens can pick up this broadcast action; the timer is stopped so
						// a later onFinish cannot run timeOut again.
						sendBroadcast(new Intent("com.zenvorio.bussi.cancle_order"));
						if (mDownTimer != null) {
							mDownTimer.cancel();
						}
						// The result is set before finish so the caller receives the "cancel"
						// flag.
						setCancelResult();
						finish();
					} else {
						Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
			}
		});
	}

	/**
	 * The field is made while the activity is built on the main thread, so handleMessage runs
	 * there even though the pay result is posted from a worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != SDK_PAY_FLAG) {
				return;
			}
			// "9000" leads to paySuccess; "8000" only says the result is being confirmed and
			// leaves the page open; anything else shows a failure toast.
			String resultStatus = new Result((String) msg.obj).resultStatus;
			if (TextUtils.equals(resultStatus, "9000")) {
				paySuccess();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void aliPay() {
		// Each value is quoted and the pairs are joined with "&". The order ID is the trade
		// number, money is the total as given, and the chosen channel's callback is the notify
		// URL. The 15m timeout matches the page's countdown.
		String orderInfo = "partner=\"" + getString(R.string.partner) + "\"&seller_id=\"" + getString(R.string.seller)
				+ "\"&out_trade_no=\"" + orderId + "\"&subject=\"车务代办\"&body=\"车务代办:" + orderNo + "\""
				+ "&total_fee=\"" + money + "\"&notify_url=\"" + payCallBackUrl + "\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"15m\"";
		// Signed with the key taken from the channel list; if URL-encoding fails, the raw sign is
		// appended instead.
		String sign = SignUtils.sign(orderInfo, RSA_PRIVATE);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		// PayTask.pay blocks until the user finishes in the Alipay UI, so it runs on its own
		// thread and posts the result string to mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(BussiIllegalPayActivity.this).pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Stops the countdown so it cannot time out a paid order, then replaces this page with the
	 * success page; no result is set for the caller.
	 */
	private void paySuccess() {
		Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
		if (mDownTimer != null) {
			mDownTimer.cancel();
		}
		Intent i = new Intent(mContext, BussiSuccessActivity.class);
		i.putExtra("success", "true");
		i.putExtra("mOrderId", orderId);
		i.putExtra("isCanshare", isCanshare);
		i.putExtra("shareContent", shareContent);
		i.putExtra("shareImgUrl", shareImgUrl);
		i.putExtra("shareTitle", shareTitle);
		i.putExtra("shareUrl", shareUrl);
		startActivity(i);
		finish();
	}

	/** WeChat Pay: the channel's server makes the prepay order; the answer comes to WXPayEntryActivity (type 5). */
	private void wxPay() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("body", "车务代办");
		params.put("out_trade_no", orderId);
		params.put("orderID", orderId);
		// Converts money in yuan to an integer in fen: "12.5" gives 1250; rounding turns "19.99" ×
		// 100, which is 1998.999… as a double, into 1999.
		params.put("total_fee", String.valueOf(Math.round(Double.parseDouble(money) * 100)));
		params.put("spbill_create_ip", Utils.getIpAddress(this));
		params.put("ticket", Utils.getTokens());
		// The chosen channel's callback URL is the prepay endpoint, and the order ID is sent as
		// both the trade number and the order ID.
		HttpHandler.getInstance(mContext).getRequestDataNew(payCallBackUrl + "?", params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject json = new JSONObject(object.toString());
					if (!json.optBoolean("success")) {
						Toast.makeText(mContext, json.optString("msg", "支付失败"), Toast.LENGTH_SHORT).show();
						return;
					}
					PayReq req = new PayReq();
					req.appId = AppData.wxAppId;
					req.partnerId = "YOUR_WX_PARTNER_ID";
					// The data field is JSON text, so it is parsed a second time to read
					// prepay_id.
					req.prepayId = new JSONObject(json.optString("data")).optString("prepay_id");
					req.packageValue = "Sign=WXPay";
					// The nonce is the MD5 of a random number from 0 to 9999.
					req.nonceStr = MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
					// Seconds since the epoch, shifted by AppData.GETTIME.
					req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000 + AppData.GETTIME);
					// The keys are joined in ASCII order, as WeChat Pay's signing rules require.
					// The merchant key comes last, and the MD5 is upper-cased.
					String signSource = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
							+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
							+ "&key=" + AppData.WXAPI_KEY;
					req.sign = MD5.getMessageDigest(signSource.getBytes()).toUpperCase();
					// The WeChat answer goes to another activity, so the flow type, order ID and
					// share extras are left in AppData statics for it to read.
					AppData.WEIXINTYPE = 5;
					AppData.WEIZHANGOrderId = orderId;
					AppData.OnActivity = isCanshare;
					AppData.Activity_Content = shareContent;
					AppData.Activity_Img = shareImgUrl;
					AppData.Activity_Title = shareTitle;
					AppData.Activity_Url = shareUrl;
					// sendReq returns false when the request cannot be handed to WeChat; only then
					// is a failure shown here.
					if (!WXAPIFactory.createWXAPI(mContext, null).sendReq(req)) {
						Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFilare(Exception e) {
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** UnionPay: the channel's server gives the trade number (tn); the plug-in answers in onActivityResult. */
	private void unionPay() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		params.put("ticket", Utils.getTokens());
		HttpHandler.getInstance(mContext).getRequestDataNew(payCallBackUrl + "?", params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject json = new JSONObject(object.toString());
					JSONObject data = json.optJSONObject("data");
					if (!json.optBoolean("success") || data == null) {
						Toast.makeText(mContext, json.optString("msg", "支付失败"), Toast.LENGTH_SHORT).show();
						return;
					}
					// The trade number from the server starts the UnionPay plug-in; only a missing
					// plug-in is reported here, and the outcome arrives in onActivityResult.
					if (UPPayAssistEx.startPay(mContext, null, null, data.optString("tn"), "00") == UPPayAssistEx.PLUGIN_NOT_FOUND) {
						Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only UnionPay results carry extras here; other returns are ignored.
		if (data == null || data.getExtras() == null) {
			return;
		}
		// "success", "fail" and "cancel" are matched ignoring case; any other value does nothing.
		String str = data.getExtras().getString("pay_result");
		if ("success".equalsIgnoreCase(str)) {
			paySuccess();
		} else if ("fail".equalsIgnoreCase(str)) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
		} else if ("cancel".equalsIgnoreCase(str)) {
			Toast.makeText(this, "用户取消支付", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so onFinish cannot run timeOut on a destroyed page.
		if (mDownTimer != null) {
			mDownTimer.cancel();
		}
	}
}
