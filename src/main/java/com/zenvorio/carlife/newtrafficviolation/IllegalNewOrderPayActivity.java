/*
 * Pays one violation-handling order. onCreate fills the header from the extras and starts the
 * countdown; getPayWays loads the channels, and getKey pulls each channel's key out of them. The
 * pay button then sends the order through the chosen channel. Each channel ends in paySuccess by
 * its own path: Alipay through mHandler, Baidu through its callback, UnionPay through
 * onActivityResult, and WeChat through the separate answer screen, whose broadcast closes this
 * one. Once the 15 minutes run out, timeOut locks paying and back simply leaves.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.BaiduWallet;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OilsPayOrderAdapter;
import com.zenvorio.carlife.alipay.Result;
import com.zenvorio.carlife.alipay.SignUtils;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.baidupay.ResultChecker;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.RSAUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.utils.simcpux.MD5;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 违章代办订单支付: shows the order (id, plate, amount, the 15 minutes left to pay), lets the user
 * pick a pay channel and pays the order through it; a paid order goes on to IllegalNewSuccessActivity.
 * Extras: mOrderId, createTime (yyyy/MM/dd HH:mm:ss), count (int, yuan), plateNum, type ("1" from the
 * confirm screen, "2" from the order detail).
 */
public class IllegalNewOrderPayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The what of the message that carries the Alipay result from the pay thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1001;

	Context mContext;
	TextView orderIdView, plateView, payAmountView, surplusTimeView, orderStatusView, payButton;
	ListView payWayList;
	OilsPayOrderAdapter mAdapter;
	/**
	 * Holds one map per pay channel, in server order. The list's row positions index it, and
	 * getKey walks it.
	 */
	List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	/**
	 * channelName and payCallBackUrl belong to the chosen channel. RSA_PRIVATE and mSpPri are
	 * filled by getKey; mSpNO, PARTNER and SELLER come from string resources.
	 */
	String mOrderId, createTime, plateNum, type, channelName, payCallBackUrl, RSA_PRIVATE, mSpPri, mSpNO, PARTNER,
			SELLER;
	int count;
	CountDownTimer mDownTimer;
	LoadingDialog loadingDialog;
	CarLifeDialog hintDialog;
	/**
	 * Set by timeOut; it blocks paying and lets back leave without asking.
	 */
	boolean isTimeOut;
	MyReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_illegal_pay_order);
		mContext = this;
		mSpNO = getResources().getString(R.string.baidupay_id);
		PARTNER = getResources().getString(R.string.partner);
		SELLER = getResources().getString(R.string.seller);
		mOrderId = getIntent().getStringExtra("mOrderId");
		createTime = getIntent().getStringExtra("createTime");
		count = getIntent().getIntExtra("count", 0);
		plateNum = getIntent().getStringExtra("plateNum");
		type = getIntent().getStringExtra("type");
		loadingDialog = new LoadingDialog(mContext);
		mReceiver = new MyReceiver();
		// Registered here and unregistered in onDestroy; any broadcast with this action finishes
		// the screen.
		registerReceiver(mReceiver, new IntentFilter("com.zenvorio.carlife.wxapi"));

		orderIdView = (TextView) findViewById(R.id.order_id_text);
		plateView = (TextView) findViewById(R.id.car_pai_number_text);
		payAmountView = (TextView) findViewById(R.id.pay_amount_text);
		surplusTimeView = (TextView) findViewById(R.id.surplus_time);
		orderStatusView = (TextView) findViewById(R.id.order_status);
		payButton = (TextView) findViewById(R.id.makesure_pay_order);
		payButton.setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
		payWayList = (ListView) findViewById(R.id.oils_pay_order_list);
		mAdapter = new OilsPayOrderAdapter(mData);
		payWayList.setAdapter(mAdapter);
		payWayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selecting a row switches the channel the pay button uses; before any tap, the
				// first channel from getPayWays is used.
				mAdapter.setCurrentPosition(position);
				channelName = mData.get(position).get("channelName");
				payCallBackUrl = mData.get(position).get("payCallBackUrl");
			}
		});

		orderIdView.setText(mOrderId);
		// A plate longer than two characters gets a space after its first two, so "AB12345" shows
		// as "AB 12345"; shorter or null plates show as given.
		if (plateNum != null && plateNum.length() > 2) {
			plateView.setText(plateNum.substring(0, 2) + " " + plateNum.substring(2));
		} else {
			plateView.setText(plateNum);
		}
		payAmountView.setText("¥" + count);
		orderStatusView.setText("待支付");
		setSurplusTime();
		getPayWays();
	}

	private void setSurplusTime() {
		// Stays a full 15 minutes when createTime is missing or cannot be parsed.
		long surplus = 15 * 60 * 1000;
		try {
			Date date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(createTime);
			// The deadline is createTime plus 15 minutes, measured against the current time
			// shifted by AppData.GETTIME. An order created 4 minutes ago leaves 11 minutes, that
			// is 660000 ms.
			surplus = date.getTime() - (System.currentTimeMillis() + AppData.GETTIME) + 15 * 60 * 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An order already past its deadline is locked at once and no timer starts, so mDownTimer
		// stays null.
		if (surplus <= 0) {
			timeOut();
			return;
		}
		// Ticks every second to refresh the remaining time; onFinish locks the order the same way.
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
	 * Only changes this screen: it marks the order cancelled, greys the pay button and makes no
	 * server call.
	 */
	private void timeOut() {
		isTimeOut = true;
		surplusTimeView.setText("支付超时");
		surplusTimeView.setTextColor(Color.parseColor("#f95961"));
		orderStatusView.setText("已取消");
		payButton.setClickable(false);
		payButton.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
	}

	/** The pay channels, as the server lists them. */
	private void getPayWays() {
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
						loadingDialog.dismiss();
						try {
							JSONArray array = new JSONObject(object.toString()).getJSONArray("data");
							// Replaces any earlier list rather than appending to it.
							mData.clear();
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("channelName", obj.optString("channelName"));
								map.put("payCallBackUrl", obj.optString("payCallBackUrl"));
								map.put("channelSummary", obj.optString("channelSummary"));
								map.put("cost", obj.optString("cost"));
								map.put("privateKey", obj.optString("privateKey"));
								map.put("apiKey", obj.optString("apiKey"));
								mData.add(map);
								// The first channel is preselected, so paying works without
								// tapping a row.
								if (i == 0) {
									channelName = obj.optString("channelName");
									payCallBackUrl = obj.optString("payCallBackUrl");
								}
							}
							// getKey runs only after the whole list is filled, since it walks
							// mData.
							getKey();
							mAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						loadingDialog.dismiss();
					}
				});
	}

	/**
	 * Decrypts the key of each channel it recognises by name. The Alipay channel's Base64
	 * privateKey goes through Utils.decrypt into RSA_PRIVATE. The WeChat and Baidu apiKeys go
	 * through RSAUtils into AppData.WXAPI_KEY and mSpPri. Each channel has its own try, so one
	 * failing key leaves the others set.
	 */
	private void getKey() {
		String mkey = "YOUR_RSA_PRIVATE_KEY";
		for (Map<String, String> map : mData) {
			try {
				if (map.get("channelName").contains("支付宝")) {
					byte[] key = Utils.decrypt(Base64.decode(map.get("privateKey"), Base64.DEFAULT),
							"YOUR_PRIVATE_KEY_DECRYPT_KEY");
					if (key != null) {
						RSA_PRIVATE = new String(key, "UTF-8");
					}
				} else if (map.get("channelName").contains("微信")) {
					AppData.WXAPI_KEY = RSAUtils.decrypt(map.get("apiKey"), mkey, "utf-8");
				} else if (map.get("channelName").contains("百度")) {
					mSpPri = RSAUtils.decrypt(map.get("apiKey"), mkey, "utf-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.makesure_pay_order:
			// Checked here as well as through the unclickable button, so a click after time-out
			// never starts a payment.
			if (isTimeOut) {
				return;
			}
			if (TextUtils.isEmpty(channelName)) {
				Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
				return;
			}
			// The channel is picked by a word in its name. Any name without the Baidu (百度), WeChat
			// (微信) or UnionPay (银联) word goes to Alipay.
			if (channelName.contains("百度")) {
				baiduPay();
			} else if (channelName.contains("微信")) {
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
	 * Runs on the main thread, where the pay thread's result arrives. resultStatus "9000" counts
	 * as paid, "8000" shows that the result is still being confirmed, and anything else shows
	 * failure.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SDK_PAY_FLAG) {
				String resultStatus = new Result((String) msg.obj).resultStatus;
				if (TextUtils.equals(resultStatus, "9000")) {
					paySuccess();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * The shared end of every channel. It stops the countdown so a late onFinish cannot lock a
	 * paid order, passes type and the order id to the success screen, and closes this one.
	 */
	private void paySuccess() {
		Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
		if (mDownTimer != null) {
			mDownTimer.cancel();
		}
		Intent i = new Intent(mContext, IllegalNewSuccessActivity.class);
		i.putExtra("success", "true");
		i.putExtra("type", type);
		i.putExtra("mOrderId", mOrderId);
		startActivity(i);
		finish();
	}

	/**
	 * Builds the quoted key=value order string and signs it with RSA_PRIVATE. The signature is
	 * URL-encoded and appended with sign_type RSA. total_fee is count as is, in yuan, and it_b_pay
	 * gives the same 15 minutes as the countdown.
	 */
	private void aliPay() {
		String orderInfo = "partner=\"" + PARTNER + "\"" + "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + mOrderId + "\"" + "&subject=\"违章代办\"" + "&body=\"违章代办:" + plateNum + "\""
				+ "&total_fee=\"" + count + "\"" + "&notify_url=\"" + payCallBackUrl + "\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"15m\"";
		String sign = SignUtils.sign(orderInfo, RSA_PRIVATE);
		try {
			// If encoding fails, the raw signature is sent.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		// PayTask.pay blocks until the Alipay screen returns, so it runs on its own thread and
		// posts the raw result string to mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(IllegalNewOrderPayActivity.this).pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void baiduPay() {
		String createData = "";
		try {
			// Reformats createTime to yyyyMMddHHmmss; it stays empty if createTime cannot be
			// parsed.
			createData = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(createTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// count × 100, so 50 becomes "5000"; it serves as both total and unit amount for a single
		// unit.
		String price = String.valueOf(count * 100);
		String goodsName = "违章代办" + count + "元:" + plateNum;
		String fields = "&input_charset=1&order_create_time=" + createData + "&order_no=" + mOrderId
				+ "&pay_type=2&return_url=" + payCallBackUrl + "&service_code=1&sign_method=1&sp_no=" + mSpNO;
		String tail = "&total_amount=" + price + "&transport_amount=0&unit_amount=" + price + "&unit_count=1&version=2";
		// signSource and orderInfo list the same fields in the same alphabetical order. signSource
		// holds the raw values and ends with "&key=" + mSpPri. orderInfo holds GBK-encoded goods
		// text and carries the MD5 of signSource as sign, so a field changed in one must change in
		// the other.
		String signSource = "currency=1&extra=&goods_desc=违章代办&goods_name=" + goodsName + "&goods_url=" + fields
				+ "&sp_pass_through=%7B%22offline_pay%22%3A1%7D" + tail + "&key=" + mSpPri;
		String orderInfo;
		try {
			orderInfo = "currency=1&extra=&goods_desc=" + URLEncoder.encode("违章代办", "GBK") + "&goods_name="
					+ URLEncoder.encode(goodsName, "GBK") + "&goods_url=" + fields + "&sp_pass_through="
					+ URLEncoder.encode("%7B%22offline_pay%22%3A1%7D", "GBK") + tail + "&sign=" + MD5.toMD5(signSource);
		} catch (Exception e) {
			e.printStackTrace();
			// No payment starts if the GBK encoding fails.
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		BaiduWallet.getInstance().doPay(this, orderInfo, new PayCallBack() {
			@Override
			public void onPayResult(int stateCode, String payDesc) {
				// State 0 counts as paid only if the returned description's signature checks
				// against mSpPri. State 1 is in progress, 2 is cancelled, and anything else is
				// failure.
				if (stateCode == 0) {
					if (ResultChecker.checkSign(mSpPri, payDesc) == ResultChecker.RESULT_CHECK_SIGN_SUCCEED) {
						paySuccess();
					} else {
						Toast.makeText(mContext, "返回结果验签不通过", Toast.LENGTH_SHORT).show();
					}
				} else if (stateCode == 1) {
					Toast.makeText(mContext, "支付处理中", Toast.LENGTH_SHORT).show();
				} else if (stateCode == 2) {
					Toast.makeText(mContext, "取消", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public boolean isHideLoadingDialog() {
				return false;
			}
		}, map);
	}

	/** WeChat Pay: the channel's server makes the prepay order; the answer comes to WXPayEntryActivity (type 3). */
	private void wxPay() {
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("body", "违章代办");
		params.put("out_trade_no", mOrderId);
		params.put("orderID", mOrderId);
		// Sent as count × 100, so 50 becomes "5000", while the order itself is kept in yuan.
		params.put("total_fee", String.valueOf(count * 100));
		params.put("spbill_create_ip", Utils.getIpAddress(this));
		params.put("ticket", Utils.getTokens());
		// The chosen channel's payCallBackUrl plus "?" is the address of this request.
		HttpHandler.getInstance(mContext).getRequestDataNew(payCallBackUrl + "?", params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				loadingDialog.dismiss();
				try {
					JSONObject json = new JSONObject(object.toString());
					// An answer without success shows the server's msg, or a generic failure when
					// msg is absent.
					if (!json.optBoolean("success")) {
						Toast.makeText(mContext, json.optString("msg", "支付失败"), Toast.LENGTH_SHORT).show();
						return;
					}
					PayReq req = new PayReq();
					req.appId = AppData.wxAppId;
					req.partnerId = "YOUR_WX_PARTNER_ID";
					// "data" arrives as JSON text and is parsed again for prepay_id.
					req.prepayId = new JSONObject(json.optString("data")).optString("prepay_id");
					req.packageValue = "Sign=WXPay";
					// The nonce is the MD5 of a random number below 10000.
					req.nonceStr = MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
					// A timestamp in seconds, shifted by AppData.GETTIME like the countdown.
					req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000 + AppData.GETTIME);
					// Keys are joined in alphabetical order and end with "&key=" +
					// AppData.WXAPI_KEY. Their MD5, upper-cased, becomes the request's sign.
					String signSource = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
							+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
							+ "&key=" + AppData.WXAPI_KEY;
					req.sign = MD5.getMessageDigest(signSource.getBytes()).toUpperCase();
					// These shared fields carry type 3, this order's id and the caller's type to
					// the WeChat answer screen, so they are set before the request goes out.
					AppData.WEIXINTYPE = 3;
					AppData.WEIZHANGOrderId = mOrderId;
					AppData.Activity_Type = type;
					// sendReq returns false when the request cannot be handed to WeChat; only a
					// toast follows.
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
				loadingDialog.dismiss();
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** UnionPay: the channel's server gives the trade number (tn); the plug-in answers in onActivityResult. */
	private void unionPay() {
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", mOrderId);
		params.put("ticket", Utils.getTokens());
		HttpHandler.getInstance(mContext).getRequestDataNew(payCallBackUrl + "?", params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				loadingDialog.dismiss();
				try {
					JSONObject json = new JSONObject(object.toString());
					JSONObject data = json.optJSONObject("data");
					// A failed answer or one without data shows the server's msg instead of
					// starting the plug-in.
					if (!json.optBoolean("success") || data == null) {
						Toast.makeText(mContext, json.optString("msg", "支付失败"), Toast.LENGTH_SHORT).show();
						return;
					}
					// The server's tn starts the UnionPay plug-in; its result comes back through
					// onActivityResult.
					int state = UPPayAssistEx.startPay(mContext, null, null, data.optString("tn"), "00");
					// A missing plug-in only shows failure; the user stays on this screen to pick
					// another channel.
					if (state == UPPayAssistEx.PLUGIN_NOT_FOUND) {
						Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
				loadingDialog.dismiss();
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with no extras, for example from the plug-in being closed without an answer, are
		// ignored.
		if (data == null || data.getExtras() == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		// pay_result is compared ignoring case; any value other than success, fail or cancel does
		// nothing.
		if ("success".equalsIgnoreCase(str)) {
			paySuccess();
		} else if ("fail".equalsIgnoreCase(str)) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
		} else if ("cancel".equalsIgnoreCase(str)) {
			Toast.makeText(this, "用户取消支付", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		// After time-out nothing is left to pay, so back leaves without asking.
		if (isTimeOut) {
			finish();
			return;
		}
		// The confirm dialog is built once and reused on later back presses.
		if (hintDialog == null) {
			hintDialog = new CarLifeDialog(mContext);
			hintDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
				@Override
				public void onButton1Click(View v) {
					hintDialog.dismiss();
					finish();
				}

				@Override
				public void onButton2Click(View v) {
					hintDialog.dismiss();
				}
			});
		}
		// The first button leaves the unpaid order and the second keeps the user here to pay.
		hintDialog.ShowDialog("离开", "继续支付", "订单15分钟内未支付将自动取消", "", "#999999", "#ff6701", 17, 17);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, and cancelling the countdown stops its onFinish
		// from touching the views of a closed screen.
		unregisterReceiver(mReceiver);
		if (mDownTimer != null) {
			mDownTimer.cancel();
		}
	}

	/** The WeChat pay answer screen closes this one. */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
}
