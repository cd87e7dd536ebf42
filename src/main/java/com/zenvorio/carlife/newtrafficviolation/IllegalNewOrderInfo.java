/*
 * Shows the detail page of one traffic-violation handling order and offers the actions that fit
 * its status. onCreate binds the views, takes the order ID from the launching intent and calls
 * GetOrderDetail, whose response fills the string and int fields and chooses which views show for
 * the order's status. Those fields then drive MyClick: shangtype picks the action behind
 * text_title2 and textNo the action behind text_title3. For an unpaid order a CountDownTimer
 * counts down the payment window, and when it runs out UnlockOrder asks the server to cancel and
 * timeOut switches the layout to the cancelled state. Messages posted to the static mHandler
 * (payment results, upload results, cancel requests) are handled on the main thread, and status
 * changes are announced by broadcast.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.alipay.Result;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.appinterface.ItemSelectInteface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.dialog.ShareNewDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for listview1, so tapping a violation row opens its detail
 * screen through onItemClick.
 */
public class IllegalNewOrderInfo extends BaseActivity implements AdapterView.OnItemClickListener {
	View view_back, view_shuo_ming;
	private TextView text_phone;
	ImageView img_xia;
	View view_price_xia;
	View view_price_shang;
	View view_ban_li;
	ListView listview1;
	private View view_content;
	TextView text_count, text_zhi_fu;
	TextView text_activity_price, text_activity_price1;
	View pingzheng;
	TextView text1, text2, text3;
	Context mContext;
	PassPicDialog modifyUserPortraitDialog;
	private ObservableScrollView view_scroll;
	Bitmap bit;
	private File mFile;
	private String SDPATH;
	View text_view3, text_view4;
	TextView text_content1, text_content2, text_content3;
	/**
	 * Violation rows parsed from the response's orderDetail array; the adapter built in
	 * GetOrderDetail holds this same list, so rows appended here are what the ListView shows.
	 */
	List<IllegalNewOrderItemObject> list = new ArrayList<IllegalNewOrderItemObject>();
	IllegalNewOrderItemObject illegalNewOrderItemObject;
	IllegalNewOrderItemAdapter adapter;
	TextView text_car_pre_num, text_car_last_num, text_status, text_orderid, text_time, text_price, text_coupon_price,
			text_yu_price;
	/**
	 * Raw response values kept as strings; flags are checked by string comparison against values
	 * such as "true", "需要" or a substring "http", not parsed to booleans.
	 */
	String mOrderId, createdTime, payAmount, receiptUrl, couponID, couponValue, userID, plateNum, balanceValue,
			orderStatus, countPrice, mSpPri, mSpNO, serviceUrl, isReminded, isDrawback, isNeedDrivingLicense,
			isRemoved, isCanshare, shareImgUrl, shareTitle, shareContent, shareUrl, isCanRemind;
	/**
	 * topUpValue is feeTotal + chargeTotal, e.g. chargeTotal 200 and feeTotal 30 give 230;
	 * couponUseID is the numeric couponID, where any value above zero means a coupon was applied.
	 */
	int couponUseID, coupon, chargeTotal, feeTotal, topUpValue;
	int userbalanceValue;
	private TextView text_price2;
	private View view_bottom;
	/**
	 * Set to 1 by the countdown's onFinish once the payment window has run out.
	 */
	int pay = -1;
	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries a raw payment result string, SDK_CHECK_FLAG
	 * a check result that is only shown as a toast.
	 */
	private static final int SDK_PAY_FLAG = 1001;
	private static final int SDK_CHECK_FLAG = 1002;
	TextView text_count_prcie, text_receipt_url_price, text_shou_price, text_fee_total_price, text_coupon_value_price,
			text_balance_value_price, text_feecount;
	View button_container;
	TextView text_post;
	/**
	 * Toggle state for the price breakdown: 1 means collapsed, 2 means expanded; flipped by the
	 * view_price_xia click.
	 */
	int type = 1;
	private TextView mChargeMoney;
	/**
	 * Further mHandler codes: PRICE carries an Integer balance, PICTRUE and PICFALSE report the
	 * licence upload result, CANCELL and DELETE both run CancelOrder, and QUEXIAO marks the order
	 * cancelled on screen only.
	 */
	public static final int PRICE = 0;
	public static final int YES = 1003;
	public static final int NO = 1004;
	public static final int PICTRUE = 1005;
	public static final int PICFALSE = 1006;
	public static final int CANCELL = 1007;
	public static final int DELETE = 1008;
	public static final int QUEXIAO = 1009;
	private View mTopView;
	private View mPayContainer;
	private TextView mTitleView, mOrderService;
	private ImageView mBackView;
	/**
	 * Scroll distance in pixels over which the top bar fades from transparent to opaque.
	 */
	private float mScrollHeigh;
	private MyReceiver mReceiver;
	int payType = -1;
	String channelType = "-1";
	/**
	 * Payable amount parsed from payAmount; clamped to zero before display and passed to the
	 * payment screen.
	 */
	int count = 0;
	CarLifeDialog carLifeDialog;
	public static final int REQUESTCODE_LOGING = 23;
	View view_statu1, view_statu2, view_zhi1, view_zhi2, view_tui;
	ImageView img_status, img_status2;
	TextView text_title2, text_title3;
	TextView mSurplusTimeView;
	CountDownTimer mDownTimer;
	private long mSurplusMillisSeconds;
	TextView text_info4;
	private View mNoticeContainer1;
	/**
	 * Stays 1 until the order ID has been appended to shareUrl, then 2, so repeated share taps do
	 * not append it again.
	 */
	int sharecount = 1;
	/**
	 * shangtype picks the text_title2 action: 3 confirm delete, 4 remind, 5 apply for refund, 6
	 * view receipt; 1, 2 and the initial -1 do nothing.
	 */
	int shangtype = -1, tuitype = -1;
	/**
	 * textNo picks the text_title3 action: 1 opens the licence upload dialog, 2 opens the share
	 * dialog, 0 does nothing.
	 */
	int textNo = 0;
	/**
	 * Static and reassigned in each onCreate, so it always points at the handler of the most
	 * recently created instance of this page.
	 */
	public static Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; calling it after content is set
		// throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_illegal_new_order_info);
		BtboApp.getInstance().addActivity3(IllegalNewOrderInfo.this);
		mContext = IllegalNewOrderInfo.this;

		mReceiver = new MyReceiver();
		// Any broadcast with this action closes the page through MyReceiver; the receiver is
		// unregistered in onDestroy.
		registerReceiver(mReceiver, new IntentFilter("com.zenvorio.carlife.wxapi"));
		mSpNO = getResources().getString(R.string.baidupay_id);

		mPayContainer = findViewById(R.id.pay_info_container);
		text_car_pre_num = (TextView) findViewById(R.id.text_car_pre_num);
		text_car_last_num = (TextView) findViewById(R.id.text_car_last_num);
		text_status = (TextView) findViewById(R.id.text_status);
		text_orderid = (TextView) findViewById(R.id.text_orderid);
		text_time = (TextView) findViewById(R.id.text_time);
		text_price = (TextView) findViewById(R.id.text_price);
		text_coupon_price = (TextView) findViewById(R.id.text_coupon_price);
		text_yu_price = (TextView) findViewById(R.id.text_yu_price);
		text_count = (TextView) findViewById(R.id.text_count);
		text_content1 = (TextView) findViewById(R.id.text_content1);
		text_content2 = (TextView) findViewById(R.id.text_content2);
		text_content3 = (TextView) findViewById(R.id.text_content3);
		img_status = (ImageView) findViewById(R.id.img_status);
		img_status2 = (ImageView) findViewById(R.id.img_status2);
		text_title2 = (TextView) findViewById(R.id.text_title2);
		text_title3 = (TextView) findViewById(R.id.text_title3);

		text_activity_price = (TextView) findViewById(R.id.text_activity_price);

		text_activity_price1 = (TextView) findViewById(R.id.text_activity_price1);

		view_ban_li = findViewById(R.id.view_ban_li);
		view_price_shang = findViewById(R.id.view_price_shang);
		img_xia = (ImageView) findViewById(R.id.img_xia);
		view_price_xia = findViewById(R.id.view_price_xia);
		button_container = findViewById(R.id.button_container);

		text_count_prcie = (TextView) findViewById(R.id.text_count_prcie);
		text_shou_price = (TextView) findViewById(R.id.text_shou_price);
		text_fee_total_price = (TextView) findViewById(R.id.text_fee_total_price);
		text_coupon_value_price = (TextView) findViewById(R.id.text_coupon_value_price);
		text_balance_value_price = (TextView) findViewById(R.id.text_balance_value_price);
		text_receipt_url_price = (TextView) findViewById(R.id.text_receipt_url_price);
		text_feecount = (TextView) findViewById(R.id.text_feecount);

		view_zhi1 = findViewById(R.id.view_zhi1);
		view_zhi2 = findViewById(R.id.view_zhi2);
		text_price2 = (TextView) findViewById(R.id.text_price2);
		view_bottom = findViewById(R.id.view_bottom);
		text_post = (TextView) findViewById(R.id.text_post);
		view_shuo_ming = findViewById(R.id.view_shuo_ming);
		pingzheng = findViewById(R.id.view_wei_zhang_pin_zheng);
		view_content = findViewById(R.id.view_content);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text1 = (TextView) findViewById(R.id.text1);

		view_scroll = (ObservableScrollView) findViewById(R.id.view_scroll);
		view_back = findViewById(R.id.view_back);

		view_statu1 = findViewById(R.id.view_statu1);
		view_statu2 = findViewById(R.id.view_statu2);
		text_phone = (TextView) findViewById(R.id.text_phone);
		text_view4 = findViewById(R.id.text_view4);
		text_view3 = findViewById(R.id.text_view3);

		mSurplusTimeView = (TextView) findViewById(R.id.oils_notice_text1);
		view_tui = findViewById(R.id.view_tui);
		text_zhi_fu = (TextView) findViewById(R.id.text_zhi_fu);
		mNoticeContainer1 = findViewById(R.id.oils_notice_container1);

		// The user ID from the stored personal-center info and the intent's "orderID" extra are
		// both sent with the detail request.
		userID = new UserData(mContext).GetPersonCenterInfo().UserID;
		mOrderId = getIntent().getStringExtra("orderID");
		// The same order ID is also copied into the shared static AppData.WEIZHANGOrderId.
		AppData.WEIZHANGOrderId = getIntent().getStringExtra("orderID");
		mChargeMoney = (TextView) findViewById(R.id.illegal_order_chargeMoney);
		// The request completes asynchronously, so every field it fills stays null or zero until
		// the callback runs; the serviceUrl null check in MyClick depends on this.
		GetOrderDetail();
		view_back.setFocusable(true);
		view_back.setFocusableInTouchMode(true);
		view_back.requestFocus();
		listview1 = (ListView) findViewById(R.id.listview1);
		listview1.setOnItemClickListener(this);
		// Each view gets its own MyClick instance, but all of them dispatch on the clicked view's
		// id, so one switch handles every button.
		findViewById(R.id.illegal_title_container).setOnClickListener(new MyClick());
		text_title2.setOnClickListener(new MyClick());
		text_title3.setOnClickListener(new MyClick());
		pingzheng.setOnClickListener(new MyClick());
		text_phone.setOnClickListener(new MyClick());
		view_back.setOnClickListener(new MyClick());
		view_shuo_ming.setOnClickListener(new MyClick());
		text_post.setOnClickListener(new MyClick());

		mOrderService = (TextView) findViewById(R.id.oils_order_service);
		mTitleView = (TextView) findViewById(R.id.activity_o2o_title_name);
		mBackView = (ImageView) findViewById(R.id.imageView1);
		mTopView = findViewById(R.id.oils_order_topView);
		// Read in pixels; dividing the scroll offset by it gives the header's opacity.
		mScrollHeigh = getResources().getDimension(R.dimen.scroll_new_title_heigh);
		view_scroll.setOnScrollChangedCallback(new OnScrollChangedCallback() {
			@SuppressLint("NewApi")
			@Override
			public void onScroll(int l, int t) {
				// Opacity grows linearly with the scroll offset; with mScrollHeigh 200 and t 50
				// the alpha is 0.25, so the bar is mostly clear and the white icon and titles show
				// at 0.75, while at t 150 alpha is 0.75 and the dark icon and #333333 text show at
				// 0.75.
				final float alpha = (float) (1.0 * t / mScrollHeigh);
				mTopView.setAlpha(alpha);
				// Below half opacity the light icon and white text fade out as the bar fills in;
				// from half upward the dark variants fade in, so the title stays readable against
				// either background.
				if (alpha < 0.5) {
					mBackView.setAlpha(1 - alpha);
					mBackView.setImageResource(R.drawable.icon_sencond_hand_car_back);
					mTitleView.setTextColor(0xffffffff);
					mTitleView.setAlpha(1 - alpha);
					mOrderService.setTextColor(0xffffffff);
					mOrderService.setAlpha(1 - alpha);
				} else if (alpha >= 0.5) {
					mBackView.setAlpha(alpha);
					mBackView.setImageResource(R.drawable.icon_sencond_hand_car_back2);
					mTitleView.setTextColor(Color.parseColor("#333333"));
					mTitleView.setAlpha(alpha);
					mOrderService.setTextColor(Color.parseColor("#333333"));
					mOrderService.setAlpha(alpha);
				}
			}
		});

		// Created on the main thread in onCreate, so handleMessage runs there and can update views
		// directly.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_CHECK_FLAG:
					Toast.makeText(IllegalNewOrderInfo.this,
							"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				case SDK_PAY_FLAG: {
					// The result status string decides the outcome: "9000" shows success, opens
					// IllegalNewSuccessActivity with the order and share extras and closes this
					// page; "8000" only reports that confirmation is pending; any other value
					// reports failure.
					Result result2 = new Result((String) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
				    String resultStatus = result2.resultStatus;

					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(IllegalNewOrderInfo.this,
								"支付成功", Toast.LENGTH_SHORT).show();
						Intent i = new Intent(
								mContext, IllegalNewSuccessActivity.class);
						i.putExtra("success", "true");
						i.putExtra("type", "2");
						i.putExtra("mOrderId", mOrderId);
						i.putExtra("isCanshare", isCanshare).putExtra("shareContent", shareContent)
								.putExtra("shareImgUrl", shareImgUrl).putExtra("shareTitle", shareTitle)
								.putExtra("shareUrl", shareUrl);
						startActivity(i);
						IllegalNewOrderInfo.this.finish();
					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(IllegalNewOrderInfo.this,
									"支付结果确认中", Toast.LENGTH_SHORT).show();

						} else {
							// 该笔订单支付失败
							Toast.makeText(IllegalNewOrderInfo.this,
									"支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				case PRICE: {
					// The message object must be an Integer, otherwise the cast throws
					// ClassCastException.
					userbalanceValue = (Integer) msg.obj;
					break;
				}
				case PICTRUE: {
					// After a successful upload the button label switches to re-upload, matching
					// what GetOrderDetail shows when the licence field already holds a link.
					text_title3.setText("重新上传行驶证");
					Toast.makeText(mContext,
							"上传成功", Toast.LENGTH_LONG).show();
					break;
				}
				case PICFALSE: {
					Toast.makeText(mContext,
							"上传失败", Toast.LENGTH_LONG).show();
					break;
				}
				case CANCELL: {
					// CANCELL and DELETE lead to the same server call; CancelOrder closes the page
					// only when the server reports success.
					CancelOrder();
					break;
				}
				case DELETE: {
					CancelOrder();
					break;
				}
				case QUEXIAO: {
					// Cancels the countdown first so that its onFinish cannot later call
					// UnlockOrder, then applies the cancelled layout through timeOut without
					// contacting the server.
					mSurplusTimeView.setText("订单已取消!");
					sendOrderStutasBroadCast("已取消");
					if (mDownTimer != null) {
						mDownTimer.cancel();
					}
					timeOut();
					break;
				}
				default:
					break;
				}
			}
		};
	}

	/**
	 * Sends the order status under its own action, once after each detail load and again whenever
	 * the order is cancelled.
	 */
	private void sendOrderStutasBroadCast(String orderStatus) {
		Intent intent = new Intent("com.zenvorio.illegal.new.order.info.change");
		intent.putExtra("orderStatus", orderStatus);
		sendBroadcast(intent);
	}

	/**
	 * 获取订单详情
	 */
	public void GetOrderDetail() {
		// Requests the order detail with orderID and userID; the URL is the request header string
		// resource followed by the detail path resource. Only a response whose "success" is the
		// string "true" is applied; anything else leaves the page as laid out.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderID", mOrderId);
		map.put("userID", userID);
		String url = mContext.getString(R.string.s_http_new_wei_zhang_get_order_detail);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				mContext.getString(R.string.s_http_formal_header_wei_zhang_request) + url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int requestCode, Object result) {
						try {
							JSONObject json = new JSONObject(result.toString());
							if (json.getString("success").equals("true")) {
								JSONObject jsondata = json.getJSONObject("data");
								createdTime = jsondata.getString("createdTime");
								plateNum = jsondata.getString("plateNum");
								orderStatus = jsondata.getString("orderStatus");
								// The status is broadcast as soon as it is read, before any views
								// are changed.
								sendOrderStutasBroadCast(orderStatus);
								// The adapter is built around the shared list while the list is
								// still empty; it is attached to listview1 only after the rows are
								// parsed below.
								adapter = new IllegalNewOrderItemAdapter(mContext, list, orderStatus);
								payAmount = jsondata.getString("payAmount");
								couponValue = jsondata.getString("couponValue");
								balanceValue = jsondata.getString("balanceValue");
								serviceUrl = jsondata.getString("serviceUrl");
								chargeTotal = jsondata.getInt("chargeTotal");
								feeTotal = jsondata.getInt("feeTotal");
								// Total of service charge and fees, e.g. chargeTotal 200 and
								// feeTotal 30 give 230.
								topUpValue = feeTotal + chargeTotal;
								receiptUrl = jsondata.getString("receiptUrl");
								isReminded = jsondata.getString("isReminded");
								isCanRemind = jsondata.getString("isCanRemind");
								isDrawback = jsondata.getString("isDrawback");
								
								isNeedDrivingLicense = jsondata.getString("isNeedDrivingLicense");
								isRemoved = jsondata.getString("isRemoved");
								isCanshare = jsondata.getString("isCanshare");
								shareImgUrl = jsondata.getString("shareImgUrl");
								shareTitle = jsondata.getString("shareTitle");
								shareContent = jsondata.getString("shareContent");
								shareUrl = jsondata.getString("shareUrl");
								
								// Both discount labels show the server's discountAmount with a
								// minus sign, e.g. "12" becomes "-¥12".
								text_activity_price.setText("-¥" + jsondata.getString("discountAmount"));
								text_activity_price1.setText("-¥" + jsondata.getString("discountAmount"));
								
								// Share data is copied into the shared static AppData fields as
								// well as kept in this page's fields.
								AppData.Activity_Url = shareUrl;
								AppData.OnActivity = isCanshare;
								AppData.Activity_Title = shareTitle;
								AppData.Activity_Img = shareImgUrl;
								AppData.Activity_Content = shareContent;
								
								// An empty payAmount leaves count unchanged, which on the first
								// load is 0.
								if (!payAmount.isEmpty()) {
									count = Integer.parseInt(payAmount);
								}
								button_container.setVisibility(View.VISIBLE);

								// Awaiting payment: the payment container, countdown notice and
								// pay button show, and the price breakdown toggle and violation
								// notes stay hidden.
								if (orderStatus.equals("待支付")) {
									img_xia.setVisibility(View.GONE);
									view_content.setVisibility(View.GONE);
									mNoticeContainer1.setVisibility(View.VISIBLE);
									view_tui.setVisibility(View.VISIBLE);
									mPayContainer.setVisibility(View.VISIBLE);
									view_bottom.setVisibility(View.GONE);
									text_post.setVisibility(View.VISIBLE);
									view_zhi2.setVisibility(View.VISIBLE);
									view_zhi1.setVisibility(View.GONE);
									text_price2.setText("¥" + count);
									// 待支付现在设定为15分钟
									SimpleDateFormat dateFormat = new SimpleDateFormat(
											"yyyy/MM/dd HH:mm:ss");
									Date date = null;
									try {
										date = dateFormat.parse(createdTime);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									// Remaining time is creation time plus 15 minutes minus the
									// current time shifted by AppData.GETTIME; created 10:00:00
									// with a shifted now of 10:05:30 leaves 570000 ms. A result of
									// zero or less makes CountDownTimer call onFinish at once,
									// which runs UnlockOrder.
									mSurplusMillisSeconds = date.getTime() - (System.currentTimeMillis() + AppData.GETTIME) + (60 * 1000 * 15);
									setSurplusTime();
									text_zhi_fu.setText("待支付：");
									// A receiptUrl of "需要" means a receipt was requested and is
									// shown as "是"; anything else shows "否".
									if (receiptUrl.equals("需要")) {
										mChargeMoney.setText("是");
									} else {
										mChargeMoney.setText("否");
									}
									img_status.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg1);
									// A couponID above zero means a coupon is applied and its
									// value is parsed to an int, e.g. couponID 12 with couponValue
									// "5" shows "-¥5".
									couponUseID = jsondata.getInt("couponID");
									if (couponUseID > 0) {
										couponID = couponUseID + "";
										coupon = Integer.parseInt(couponValue);
										text_coupon_price.setText("-¥" + coupon);
									} else {
										text_coupon_price.setText("-¥" + 0);
									}
									// Fallback for an empty balance; the shared code after the
									// status branches sets the balance again for every status.
									if (balanceValue.isEmpty()) {
										userbalanceValue = 0;
									}
									text_feecount.setText("¥" + chargeTotal);
									text_shou_price.setText("¥" + feeTotal);
								} else if (orderStatus.equals("已付款") || orderStatus.equals("办理中")) {
									text_title2.setVisibility(View.VISIBLE);
									if (orderStatus.equals("已付款")) {
										// Only "未申请" (not yet applied) enables the refund button;
										// any other value shows the in-progress label with its
										// click listener removed so it cannot be tapped.
										if (isDrawback.equals("未申请")) {
											shangtype = 5;
											text_title2.setText("申请退款");
										} else {
											text_title2.setText("退款申请中");
											text_title2.setTextColor(Color.parseColor("#FFFFFF"));
											text_title2.setOnClickListener(null);
											text_title2.setBackgroundResource(R.drawable.icon_illegal_title_bg2);
										}
									} else {
										// In progress: text_title2 reminds (shangtype 4) and
										// text_title3 uploads a driving licence (textNo 1).
										shangtype = 4;
										textNo = 1;
										if (isReminded.equals("未催单")) {
											text_title2.setText("催单");
										} else {
											text_title2.setText("加急办理中");
											text_title2.setTextColor(Color.parseColor("#FFFFFF"));
											text_title2.setOnClickListener(null);
											text_title2.setBackgroundResource(R.drawable.icon_illegal_title_bg2);
										}
										// "需要" asks for a first upload, a value containing "http"
										// is an already uploaded image and offers a re-upload,
										// "不需要" hides the button; any other value leaves the
										// layout's own visibility.
										if (isNeedDrivingLicense.equals("需要")) {
											text_title3.setVisibility(View.VISIBLE);
											text_title3.setText("上传行驶证");
										} else if (isNeedDrivingLicense.contains("http")) {
											text_title3.setVisibility(View.VISIBLE);
											text_title3.setText("重新上传行驶证");
										} else if (isNeedDrivingLicense.equals("不需要")) {
											text_title3.setVisibility(View.GONE);
										}
										text_content1
										.setText("1、支付成功进入人工办理状态后，1-5个工作日内处理完成;");
										text_content2
										.setText("2、订单完成后，消除记录过程不影响年检和年审;");
									}

									img_status.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg2);
									img_xia.setVisibility(View.VISIBLE);
									// The breakdown toggle is attached only in the non-pending
									// status branches and in timeOut, so an order awaiting payment
									// cannot expand it.
									view_price_xia.setOnClickListener(new MyClick());
									view_ban_li.setVisibility(View.VISIBLE);
									couponValue = jsondata.getString("couponValue");
									// A couponValue of exactly "0" means no coupon was used.
									if (!couponValue.equals("0")) {
										text_coupon_price.setText("¥" + couponValue);
									} else {
										text_coupon_price.setText("未使用优惠券");
									}
								} else if (orderStatus.equals("已完成")) {
									// Completed orders default to shangtype 2, which does nothing,
									// unless a receipt link is present below.
									shangtype = 2;
									text_content1.setText("1、订单完成后，7个工作日后可查询最新违章处理结果;");
									text_content2.setText("2、消除记录过程不影响年检和年审;");
									// Only when sharing is allowed does text_title3 become the
									// share button with textNo 2.
									if (isCanshare.equals("true")) {
										textNo = 2;
										text_title3.setVisibility(View.VISIBLE);
										text_title3.setText("分享拿红包");
									} else {
										text_title3.setVisibility(View.GONE);
									}
									// isRemoved "true" picks a different completed-status image.
									if (isRemoved.equals("true")) {
										img_status.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg4);
									} else {
										img_status.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg3);
									}
									img_xia.setVisibility(View.VISIBLE);
									view_price_xia.setOnClickListener(new MyClick());
									view_ban_li.setVisibility(View.VISIBLE);
									couponValue = jsondata.getString("couponValue");
									if (!couponValue.equals("0")) {
										text_coupon_price.setText("¥" + couponValue);
									} else {
										text_coupon_price.setText("未使用优惠券");
									}
									// A receipt link overrides the completed default with
									// shangtype 6, so text_title2 opens the receipt screen.
									if (receiptUrl.contains("http")) {
										shangtype = 6;
										text_title2.setVisibility(View.VISIBLE);
										text_title2.setText("查看凭证");
									}
								} else if (orderStatus.equals("退款中") || orderStatus.equals("已失效")) {
									// Refunding or expired orders switch from the first status bar
									// to the second one.
									view_statu1.setVisibility(View.GONE);
									view_statu2.setVisibility(View.VISIBLE);
									img_xia.setVisibility(View.VISIBLE);
									view_price_xia.setOnClickListener(new MyClick());
									view_ban_li.setVisibility(View.VISIBLE);
									couponValue = jsondata.getString("couponValue");
									text_content1
									.setText("1、退款金额为实际支付金额并原路返还至支付账户;");
									text_content2
									.setText("2、办理失败后，三个工作日内完成退款.");
									// Expired orders hide the middle step text2 and label the last
									// step "已失效".
									if (orderStatus.equals("已失效")) {
										text2.setVisibility(View.INVISIBLE);
										text3.setText("已失效");
										img_status2.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg8);
									} else {
										img_status2.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg6);
									}

									if (!couponValue.equals("0")) {
										text_coupon_price.setText("¥" + couponValue);
									} else {
										text_coupon_price.setText("未使用优惠券");
									}
								} else if (orderStatus.equals("已退款")) {
									text_content1.setText("1、退款金额为实际支付金额并原路返还至支付账户;");
									text_content2.setText("2、办理失败后，三个工作日内完成退款.");

									view_statu1.setVisibility(View.GONE);
									view_statu2.setVisibility(View.VISIBLE);
									// Refunded orders use shangtype 3, so text_title2 asks to
									// confirm deleting the order.
									shangtype = 3;
									img_xia.setVisibility(View.VISIBLE);
									img_status2.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg7);
									view_price_xia.setOnClickListener(new MyClick());
									view_ban_li.setVisibility(View.VISIBLE);
									couponValue = jsondata.getString("couponValue");
									if (!couponValue.equals("0")) {
										text_coupon_price.setText("¥" + couponValue);
									} else {
										text_coupon_price.setText("未使用优惠券");
									}
									
								} else if(orderStatus.equals("已取消")){
									// Cancelled orders get the same second status bar and
									// collapsed price toggle that timeOut applies after a
									// countdown ends.
									view_statu1.setVisibility(View.GONE);
									view_statu2.setVisibility(View.VISIBLE);
									text_zhi_fu.setText("支付金额:");
									text2.setVisibility(View.INVISIBLE);
									text3.setText("已取消");
									
									img_status2.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg8);
									img_xia.setVisibility(View.VISIBLE);
									view_price_xia.setOnClickListener(new MyClick());
									view_ban_li.setVisibility(View.VISIBLE);
								} else if (orderStatus.equals("部分退款")) {
									// Partial refunds show a third notice line and both extra
									// rows, with the middle step labelled in progress.
									text_view3.setVisibility(View.VISIBLE);
									text_content1
									.setText("1、支付成功进入人工办理状态后，1-5个工作日内处理完成;");
									text_content2.setText("2、消除记录过程不影响年检和年审;");
									text_content3
									.setText("3、退款金额为实际支付金额并原路返还至支付账户;");

									text_view4.setVisibility(View.VISIBLE);
									view_statu1.setVisibility(View.GONE);
									view_statu2.setVisibility(View.VISIBLE);
									text_zhi_fu.setText("支付金额:");
									text2.setVisibility(View.VISIBLE);
									text2.setText("办理中");
									text3.setText("部分退款");
									img_status2.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg7);
									img_xia.setVisibility(View.VISIBLE);
									view_price_xia.setOnClickListener(new MyClick());
									view_ban_li.setVisibility(View.VISIBLE);
								}
								// Negative amounts are shown and passed on as 0.
								if(count<0){
									count = 0;
								}
								// The plate is split after its first two characters, e.g.
								// "京A12345" becomes "京A" and "12345"; it needs at least two
								// characters.
								text_car_pre_num.setText(plateNum.subSequence(0, 2));
								text_car_last_num.setText(plateNum.substring(2));
								text_status.setText(orderStatus);
								text_orderid.setText(mOrderId);
								text_time.setText(createdTime);
								text_price.setText("¥" + count);
								text_count_prcie.setText("¥" + chargeTotal);
								text_fee_total_price.setText("¥" + feeTotal);
								text_coupon_value_price.setText("-¥" + couponValue);
								// A receipt counts as requested either by the "需要" flag or by a
								// link already present.
								if (receiptUrl.equals("需要") || receiptUrl.contains("http")) {
									mChargeMoney.setText("是");
									text_receipt_url_price.setText("是");
								} else {
									text_receipt_url_price.setText("否");
									mChargeMoney.setText("否");

								}
								// An empty balanceValue shows "未使用余额" (no balance used) and sets
								// the balance to 0; otherwise it is parsed as an int and shown
								// with a minus sign.
								if (balanceValue.isEmpty()) {
									text_yu_price.setText("未使用余额");
									text_balance_value_price.setText("未使用余额");
									userbalanceValue = 0;
								} else {
									userbalanceValue = Integer.parseInt(balanceValue);
									text_balance_value_price.setText("-¥" + balanceValue);
									text_yu_price.setText("-¥" + balanceValue);
								}

								// Required row fields use getString, so a missing one throws
								// JSONException and skips the rest of the update; the map, status
								// and message fields are optional and default to an empty string.
								// With an empty array the adapter is never attached and the scroll
								// view keeps its layout visibility.
								JSONArray jsonarray = jsondata.getJSONArray("orderDetail");
								if (jsonarray.length() > 0) {
									for (int i = 0; i < jsonarray.length(); i++) {
										illegalNewOrderItemObject = new IllegalNewOrderItemObject();
										JSONObject jsonDetail = (JSONObject) jsonarray.get(i);
										illegalNewOrderItemObject.chargeAmount = jsonDetail.getString("chargeAmount");
										illegalNewOrderItemObject.time = jsonDetail.getString("time");
										illegalNewOrderItemObject.demeritPoint = jsonDetail
												.getString("demeritPoint");
										illegalNewOrderItemObject.uniqueCode = jsonDetail.getString("uniqueCode");
										illegalNewOrderItemObject.location = jsonDetail.getString("location");
										illegalNewOrderItemObject.reason = jsonDetail.getString("reason");
										illegalNewOrderItemObject.feeAmount = jsonDetail.getString("feeAmount");
										illegalNewOrderItemObject.mapLocation = jsonDetail.optString("mapLocation");
										illegalNewOrderItemObject.processStatus = jsonDetail
												.optString("processStatus");
										illegalNewOrderItemObject.processMsg = jsonDetail.optString("processMsg");
										list.add(illegalNewOrderItemObject);
									}
									listview1.setAdapter(adapter);
									view_scroll.setVisibility(View.VISIBLE);
									// Scrolls back to the top once the list has been filled.
									view_scroll.scrollTo(0, 0);
									text_count.setText("共" + list.size() + "条违章");
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFilare(Exception ex) {
						ex.printStackTrace();
					}
				});
	}

	/**
	 * Request code 10 returns a chosen coupon, 100 a camera thumbnail in the "data" extra, and 101
	 * a gallery image that is resolved to a file path through the MediaStore DATA column; other
	 * codes or a result other than RESULT_OK are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == RESULT_OK) {
			couponID = data.getStringExtra("couponId");
			couponValue = data.getStringExtra("couponValue");
			// couponValue must be numeric here, otherwise parseInt throws NumberFormatException.
			coupon = Integer.parseInt(couponValue);
			text_coupon_price.setText("¥" + couponValue);
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			if (null != data) {
				bit = (Bitmap) data.getExtras().get("data");
				// Images are rotated with Utils.RotatePicture only on Android versions below 16.
				if (Build.VERSION.SDK_INT < 16) {
					bit = Utils.RotatePicture(bit);
				}
				// The bitmap is written to mFile before the upload thread starts, because
				// UploadDrivingLicense reads that file's path.
				ContentInit();
				// The upload runs on a new background thread because it performs network I/O,
				// which Android forbids on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						UploadDrivingLicense();
					}
				}).start();
			}
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			if (null != data) {
				Uri selectedImage = data.getData();
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				String picturePath = c.getString(columnIndex);
				c.close();
				bit = BitmapFactory.decodeFile(picturePath);
				if (Build.VERSION.SDK_INT < 16) {
					bit = Utils.RotatePicture(bit);
				}
				// Gallery images also pass through Utils.GetCenterBitmap; camera thumbnails skip
				// this step.
				bit = Utils.GetCenterBitmap(bit);
				ContentInit();
				new Thread(new Runnable() {
					@Override
					public void run() {
						UploadDrivingLicense();
					}
				}).start();
			}
		}
	}

	/**
	 * 取消订单
	 */
	public void CancelOrder() {
		// Asks the server to cancel the order; on a "success" of "true" it broadcasts "已取消" and
		// closes the page, and on failure nothing happens.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderID", mOrderId);
		String url = "CancleOrder?";
		HttpHandler.getInstance(mContext).GetOrderDetailModel(map, url, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int requestCode, Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					Boolean success = json.getString("success").equals("true");
					if (success) {
						sendOrderStutasBroadCast("已取消");
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception ex) {
			}
		});
	}

	/**
	 * 申请退款
	 */
	public void DrawbackOrder() {
		// Requests a refund; on success text_title2 shows the same disabled "退款申请中" state that
		// GetOrderDetail shows when a refund is already pending.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderID", mOrderId);
		String url = "DrawbackOrder?";
		HttpHandler.getInstance(mContext).GetOrderDetailModel(map, url, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int requestCode, Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					Boolean success = json.getString("success").equals("true");
					if (success) {
						text_title2.setText("退款申请中");
						text_title2.setTextColor(Color.parseColor("#FFFFFF"));
						text_title2.setOnClickListener(null);
						text_title2.setBackgroundResource(R.drawable.icon_illegal_title_bg2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception ex) {
			}
		});
	}

	/**
	 * 催单
	 */
	public void RemindOrder() {
		// Sends a reminder; on success text_title2 shows the disabled "加急办理中" state, matching what
		// GetOrderDetail shows when isReminded is already set.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderID", mOrderId);
		String url = "RemindOrder?";
		HttpHandler.getInstance(mContext).GetOrderDetailModel(map, url, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int requestCode, Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					Boolean success = json.getString("success").equals("true");
					if (success) {
						text_title2.setText("加急办理中");
						text_title2.setTextColor(Color.parseColor("#FFFFFF"));
						text_title2.setOnClickListener(null);
						text_title2.setBackgroundResource(R.drawable.icon_illegal_title_bg2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception ex) {
			}
		});
	}

	/**
	 * The picture dialog is created once and reused, while its selection callback is set again on
	 * every call; position 19 opens the camera and 20 the gallery.
	 */
	private void modifyHead() {
		if (modifyUserPortraitDialog == null) {
			modifyUserPortraitDialog = new PassPicDialog(null, mContext);
		}
		modifyUserPortraitDialog.setItemSelectInteface(new ItemSelectInteface() {
			@Override
			public void select(Object position) {
				int pos = (Integer) position;
				if (pos == 19) {
					CallSystemCamera();
				} else if (pos == 20) {
					CallSystemPhoto();
				}
			}
		});
		modifyUserPortraitDialog.ShowDialog();
	}

	/**
	 * Request code 100 is matched in onActivityResult, which reads the thumbnail from the result
	 * extras.
	 */
	private void CallSystemCamera() {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(camera, 100);
	}

	/**
	 * Request code 101 is matched in onActivityResult, which resolves the returned URI to a file
	 * path.
	 */
	private void CallSystemPhoto() {
		Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(picture, 101);
	}

	// 把图片保存到文件，供上传使用
	private void ContentInit() {
		// Writes the current bitmap as a PNG to a fixed file name in the app cache directory,
		// deleting any earlier copy first; PNG is lossless, so the quality value 100 has no
		// effect. Any exception is only printed, so mFile may be missing or incomplete.
		try {
			SDPATH = mContext.getCacheDir().toString();
			String address = SDPATH + "/btbo_jia_shi.png";
			mFile = new File(address);
			if (mFile.exists()) {
				mFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(mFile);
			bit.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传行驶证
	 */
	public void UploadDrivingLicense() {
		// 图片上传到系统服务器
		String url = "https://wz.carservice.example/s/V2/OrderQuery/UploadDrivingLicense?";
		// Builds a signed upload URL and posts the cached licence image to it; it does network
		// I/O, so it must run off the main thread, as both callers in onActivityResult do.
		String mKey = mContext.getString(R.string.request_key);
		// The signed data joins the key name and the ID with no separator, e.g. order 123 gives
		// "orderID123"; the sign comes from Utils.getNewTokenKey over the key, this data and the
		// current time.
		String data = "orderID" + mOrderId;
		String time = Utils.GetCurTime();
		String token = Utils.getNewTokenKey(mKey, data, time);
		String mUrl = url + "orderID=" + mOrderId + "&sign=" + token + "&time=" + time;
		PortraitUpdatePic.PostPortrait(mContext, mFile.getAbsolutePath(), mUrl);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Copies the tapped row into a map wrapped in SerializableMap and opens
	 * IllegalDetailNewActivity with an empty city. The second processStatus put replaces the
	 * first, so the row's own status is what gets sent.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		IllegalNewOrderItemObject itemObject = list.get(arg2);
		Map<String, String> map = new HashMap<String, String>();
		SerializableMap serializableMap = new SerializableMap();
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, IllegalDetailNewActivity.class);
		map.put("processStatus", "可代缴");
		map.put("chargeAmount", itemObject.chargeAmount);
		map.put("feeAmount", itemObject.feeAmount);
		map.put("demeritPoint", itemObject.demeritPoint);
		map.put("reason", itemObject.reason);
		map.put("time", itemObject.time);
		map.put("location", itemObject.location);
		map.put("mapLocation", itemObject.mapLocation);
		map.put("processStatus", itemObject.processStatus);
		map.put("processMsg", itemObject.processMsg);
		serializableMap.setMap(map);
		bundle.putSerializable("map", serializableMap);
		bundle.putString("city", "");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Ticks once per second to show the remaining payment time; the timer is kept in mDownTimer so
	 * onDestroy and the QUEXIAO message can cancel it.
	 */
	private void setSurplusTime() {
		mDownTimer = new CountDownTimer(mSurplusMillisSeconds, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mSurplusTimeView.setText("支付剩余时间:" + farmatSurplusTime(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				// When time runs out the notice changes, pay is set to 1 and the server is asked
				// to cancel the order.
				mSurplusTimeView.setText("订单已超时!");
				pay = 1;
				System.out.println("11111");
				UnlockOrder();
			}

		}.start();
	}

	/**
	 * Turns milliseconds into "mm:ss" with both parts zero-padded; minutes are not wrapped at 60,
	 * so 570000 gives "09:30" and 3725000 gives "62:05".
	 */
	public static String farmatSurplusTime(long time) {
		long s = time / 1000 % 60;
		long m = time / 1000 / 60;
		String s_str;
		String m_str;
		if (s > 9) {
			s_str = "" + s;
		} else {
			s_str = "0" + s;
		}
		if (m > 9) {
			m_str = "" + m;
		} else {
			m_str = "0" + m;
		}
		return m_str + ":" + s_str;
	}

	// 剩余时间清零后取消订单，成功后页面切换为已取消状态
	public void UnlockOrder() {
		// Asks the server to cancel an unpaid order after its countdown ends; only a callback
		// request code of 1000 switches the page to the cancelled layout, and the response body is
		// not read.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderID", mOrderId);
		String url = "CancleOrderV3?";
		HttpHandler.getInstance(mContext).GetOrderDetailModel(map, url, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int requestCode, Object result) {
				int code = requestCode;
				if (code == 1000) {
					timeOut();
				}
			}

			@Override
			public void onFilare(Exception ex) {
			}
		});
	}

	// 未付款和过期付款以后相同布局
	public void timeOut() {
		// Turns the page into the cancelled layout: hides the payment section and pay button,
		// shows the second status bar, the notes, the bottom area and the price breakdown toggle.
		// Shared by the countdown cancel and the QUEXIAO message.
		view_tui.setVisibility(View.GONE);
		view_statu1.setVisibility(View.GONE);
		view_statu2.setVisibility(View.VISIBLE);
		text_zhi_fu.setText("支付金额:");
		text2.setVisibility(View.INVISIBLE);
		text3.setText("已取消");
		text_status.setText("已取消");

		img_status2.setBackgroundResource(R.drawable.icon_wei_zhang_order_bg8);
		img_xia.setVisibility(View.VISIBLE);
		view_price_xia.setOnClickListener(new MyClick());
		view_ban_li.setVisibility(View.VISIBLE);
		view_content.setVisibility(View.VISIBLE);
		view_zhi1.setVisibility(View.VISIBLE);
		view_zhi2.setVisibility(View.GONE);
		text_post.setVisibility(View.GONE);
		view_bottom.setVisibility(View.VISIBLE);
	}

	/**
	 * One listener class for every clickable view; it dispatches on the view id, and ids without a
	 * case do nothing.
	 */
	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_back:
				IllegalNewOrderInfo.this.finish();
				break;
			case R.id.view_shuo_ming:
				// serviceUrl stays null until the detail response arrives, so taps before then are
				// ignored.
				if (serviceUrl != null) {
					Intent intent = new Intent(mContext, WebViewHomeActivity.class);
					intent.putExtra("title", "服务说明");
					intent.putExtra("url", serviceUrl);
					startActivity(intent);
				}
				break;
			case R.id.text_phone:
				String phone = "4001234567";
				new PhoneDialog(null, mContext).ShowDialog(phone);
				break;

			// Shows or hides the price breakdown and swaps the arrow icon, flipping type between 1
			// and 2.
			case R.id.view_price_xia:
				if (type == 1) {
					view_price_shang.setVisibility(View.VISIBLE);
					img_xia.setImageResource(R.drawable.icon_oils_pay_status_button);
					type = 2;
				} else {
					view_price_shang.setVisibility(View.GONE);
					img_xia.setImageResource(R.drawable.icon_oils_pay_status_right);
					type = 1;
				}
				break;
			case R.id.text_post:
				// Opens the payment screen with the order ID, creation time, clamped amount, plate
				// and type "2".
				Intent i = new Intent(mContext, IllegalNewOrderPayActivity.class);
				i.putExtra("mOrderId", mOrderId);
				i.putExtra("createTime", createdTime);
				i.putExtra("count", count);
				i.putExtra("plateNum", plateNum);
				i.putExtra("type", "2");
				startActivity(i);
				break;
			case R.id.text_title2:
				// Values 1 and 2 deliberately have no action, which is why completed orders
				// without a receipt link show no working button here.
				if(shangtype == 1 || shangtype == 2){
					
				} else if (shangtype == 3) {// 删除 确认
					// The confirm dialog is created on the first tap and reused after that.
					if (carLifeDialog == null) {
						carLifeDialog = new CarLifeDialog(IllegalNewOrderInfo.this);
						carLifeDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
							@Override
							public void onButton1Click(View v) {
								carLifeDialog.dismiss();
								CancelOrder();
							}

							@Override
							public void onButton2Click(View v) {
								carLifeDialog.dismiss();
							}
						});
					}
					carLifeDialog.ShowDialog("确认", "取消", "确认删除订单?", "", "", "", Gravity.CENTER, Gravity.CENTER);
				} else if (shangtype == 4) {// 催单
					// Reminders are allowed only when the server's isCanRemind is "true";
					// otherwise a toast says a reminder is possible three days after ordering.
					if (isCanRemind.equals("true")) {
						RemindOrder();
					} else {
						Toast.makeText(mContext, "下单3天后可催单,请耐心等待！", Toast.LENGTH_LONG).show();
					}
				} else if (shangtype == 5) {
					if (carLifeDialog == null) {
						carLifeDialog = new CarLifeDialog(IllegalNewOrderInfo.this);
						carLifeDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
							@Override
							public void onButton1Click(View v) {
								carLifeDialog.dismiss();
								DrawbackOrder();
							}

							@Override
							public void onButton2Click(View v) {
								carLifeDialog.dismiss();
							}
						});
					}
					carLifeDialog.ShowDialog("确认", "取消", "申请退款将取消违章代办,\n确认申请退款?", "", "", "", Gravity.CENTER, Gravity.CENTER);
				} else if (shangtype == 6) {
					// Opens the receipt screen with the receipt link and the order ID.
					Intent in = new Intent(mContext, DownloadPicActivity.class);
					in.putExtra("url", receiptUrl);
					in.putExtra("orderId", mOrderId);
					startActivity(in);
				}
				break;


			case R.id.text_title3:
				//dialog 上传 分享
				if(textNo == 1){
					// Opens the camera or gallery choice; the chosen image ends in
					// onActivityResult and is uploaded there.
					modifyHead();
				} else if (textNo == 2) {
					// On the first share tap the order ID is appended once, e.g. shareUrl "S"
					// becomes "S?orderid=123"; later taps reuse that value.
					if (sharecount == 1) {
						shareUrl = shareUrl + "?orderid=" + mOrderId;
						sharecount = 2;
					}
					new ShareNewDialog(mContext, shareUrl, shareTitle, shareContent, shareImgUrl, "IllegalNewOrderInfo")
							.ShowDialog();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Unregisters the receiver registered in onCreate and cancels the countdown, so onFinish
	 * cannot call UnlockOrder after the page is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		if (mDownTimer != null) {
			mDownTimer.cancel();
		}
	}

	/**
	 * Closes this page when a broadcast with the action registered in onCreate arrives.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.zenvorio.carlife.wxapi".equals(intent.getAction())) {
				IllegalNewOrderInfo.this.finish();
			}
		}
	}

}
