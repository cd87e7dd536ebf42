/*
 * Shows the result of a vehicle violation query and lets the user pick records to pay for.
 * onCreate reads the plate, frame, engine and city extras, registers IllegalResultReceiver, and
 * fires the query, plus a coupon request when logged in. Replies arrive as broadcasts: the
 * receiver fills the index-aligned illegalList and checkedList that the adapter also holds, then
 * switches between the have, no and error views. updateTotal sums the checked records into a
 * bottom popup and subtracts a coupon taken from onActivityResult or from the server. An
 * order-success broadcast opens the order page and finishes this activity.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.adapter.IllegalResultAdapter;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.gson.IllegalResultBean;
import com.zenvorio.carlife.utils.AppUtils;
import com.google.gson.Gson;
import com.tencent.stat.StatService;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询结果Activity
 * 
 */
public class IllegalResultActivity extends Activity {
	//包名 com.zenvorio.carlife.function
	/**上下文*/
	Context context;
	/**LoadingDialog*/
	LoadingDialog loadingDialog;
	/**findViewById*/
	View rootView,backView,topBarView,saveMoreView,haveView,noView,errorView,footerView;
	ListView listView;
	TextView carpaiText,recordCountText,couponText,errorText;
	TextView noResultSaveText,haveResultSaveText,noResultSubscribeText,haveResultSubscribeText;//免费预约
	/**创建弹出框*/
	View popView;
	PopupWindow popupWindow;
	TextView orderSumText,orderMoneyText,serviceFeeText,totalText,popCancelText,popSubmitText;//popView
	LinearLayout couponLayout;//popView
	ImageView popCancelImage,errorImage;//popView 删除优惠券icon
	/**变量*/
	String carpai = "",frame = "",engine = "",city = "";
	/**
	 * illegalList and checkedList are parallel, so entry i of checkedList is the selection state
	 * of record i; the adapter holds these same objects, so they are cleared and refilled in
	 * place, never replaced.
	 */
	ArrayList<IllegalResultBean> illegalList = new ArrayList<IllegalResultBean>();
	ArrayList<Boolean> checkedList = new ArrayList<Boolean>();
	IllegalResultReceiver receiver;
	IllegalResultAdapter adapter;
	/**local session*/
	BtboApp btboApp;
	/**mac地址*/
	String macAddress = "";
	/**优惠券相关的布尔变量*/
	boolean hasCouponFlag = false,useCouponFlag = false;
	/**
	 * couponValue comes back from the coupon selection page, while couponValueFromServer is the
	 * value of the first coupon in the server's list.
	 */
	int couponValue = 0;//优惠金额
	int couponId = -1;//优惠券id
	int couponValueFromServer = 0;//优惠券金额
	/**
	 * couponFlagU turns true when onActivityResult returns without a chosen coupon; after that the
	 * receiver ignores coupon-list broadcasts, so a late server reply cannot overwrite couponId.
	 */
	boolean couponFlagT = false,couponFlagU = false;//couponFlagU为true时不再处理优惠券广播
	/**userId*/
	String userId = "-1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		setContentView(R.layout.activity_illegal_result);
		//申请空间
		btboApp = (BtboApp) getApplication();
		context = this;
		rootView = findViewById(R.id.view_illegal_result_rootview);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("查询中,请稍候...");//初始化加载提示
		// The dialog stays up until the receiver gets a query success or error broadcast, or an
		// order reply.
		loadingDialog.show();
		// Must run before the login check below, because couponText lives in the popup view that
		// this call inflates.
		initPopWindow();
		//获取mac地址
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		macAddress = wifiInfo.getMacAddress();
		// Colons are stripped so the address is sent to the query as bare hex digits.
		macAddress = macAddress.replaceAll(":", "");
		//注册广播
		receiver = new IllegalResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("btbo.get.illegal.info.error");
		filter.addAction("btbo.get.illegal.info.success");
		filter.addAction("btbo.open.illegal.pay.activity");
		filter.addAction("com.zenvorio.get.car.info.success");
		filter.addAction("btbo.request.illgal.order.success");
		filter.addAction("btbo.request.my.user.coupon.success");
		filter.addAction("com.zenvorio.login.success");
		// Registered before the coupon and query requests are fired, so no reply broadcast is
		// missed; onDestroy unregisters it.
		registerReceiver(receiver, filter);
		// Receives what=0 or what=1 messages from the receiver's coupon branch.
		handler = new CouponHandler(this);//绑定handler
		//取得数据
		city = this.getIntent().getStringExtra("city");
		carpai = this.getIntent().getStringExtra("carpai");
		frame = this.getIntent().getStringExtra("frame");
		engine = this.getIntent().getStringExtra("engine");
		//布局
		haveView = findViewById(R.id.view_illegal_result_have);
		noView = findViewById(R.id.view_illegal_result_no);
		errorView = findViewById(R.id.view_illegal_result_error);
		footerView = LayoutInflater.from(context).inflate(R.layout.layout_illegal_result_footer, null);
		//错误字体及图片
		errorText = (TextView) errorView.findViewById(R.id.text_illegal_result_error);
		errorImage = (ImageView) errorView.findViewById(R.id.img_illegal_result_error);
		listView = (ListView) findViewById(R.id.listView_illegal_result_have);
		//footer放置了预约提醒
		listView.addFooterView(footerView, null, false);
		//数据
		adapter = new IllegalResultAdapter(context, illegalList, checkedList);
		listView.setAdapter(adapter);
		//其他
		carpaiText = (TextView) findViewById(R.id.text_illegal_result_have_carpai);
		recordCountText = (TextView) findViewById(R.id.text_illegal_result_have_num);
		backView = findViewById(R.id.view_back_illegal_result);
		topBarView = findViewById(R.id.view_top_bar_illegal_result);
		//免费预约
		noResultSaveText = (TextView) noView.findViewById(R.id.text_result_no_save);
		noResultSubscribeText = (TextView) noView.findViewById(R.id.text_result_no_ding_yue);
		haveResultSaveText = (TextView) footerView.findViewById(R.id.text_result_have_save);
		haveResultSubscribeText = (TextView) footerView.findViewById(R.id.text_result_have_ding_yue);
		//更多省
		saveMoreView = (View) footerView.findViewById(R.id.view_result_have_save_more);
		//绑定监听
		backView.setOnClickListener(new BackClickListener(this));
		noResultSaveText.setOnClickListener(new NoResultSaveClickListener(this));
		haveResultSaveText.setOnClickListener(new HaveResultSaveClickListener(this));
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		// Needs carpai and the subscribe labels, so it runs only after both are set.
		checkSubscribed();
		applyTopBarTheme();
		if(new UserData(context).GetIsAlreadyLogin()){
			userId = new UserData(context).GetPersonCenterInfo().UserID;
			ApiClient.requester.requestUserCoupon(userId, "Illegal");
		}else{
			couponText.setText("未选择");
		}
		ApiClient.requester.queryIllegalInfo(carpai, frame, engine, macAddress, userId, city);//查询违章数据
	}
	/**
	 * 检查自己是否订阅了
	 */
	private void checkSubscribed() {
		ArrayList<CarInfo> list = btboApp.getCarList();
		for (CarInfo carInfo : list) {
			if (!carInfo.carNumber.equals(carpai)) {
				continue;
			}
			if (carInfo.subscribeState == 1) {
				noResultSubscribeText.setText("已订阅");
				haveResultSubscribeText.setText("已订阅");
				noResultSubscribeText.setClickable(false);
				haveResultSubscribeText.setClickable(false);
				break;
			}
			break;
		}
	}
	/**
	 * 改变总额
	 */
	final void updateTotal() {
		int count = 0;
		for (Boolean checked : checkedList) {
			if (checked) {
				count++;
			}
		}
		//选中累加后
		if (count > 0) {
			// Called on every update while anything is checked, so the popup is shown again each
			// time.
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);//弹出PopupWindow
			saveMoreView.setVisibility(View.VISIBLE);
			int money = 0;
			int fee = 0;
			count = 0;
			//遍历选中条目，累加对象
			for(int i=0;i<checkedList.size();i++){
				if (checkedList.get(i)) {
					IllegalResultBean illegalResultBean = illegalList.get(i);
					count++;
					money = money+Integer.parseInt(illegalResultBean.count);
					fee = fee+Integer.parseInt(illegalResultBean.CooperPoundge);
				}
				// total is recomputed and the labels rewritten on every loop pass, so what the
				// user sees comes from the last index.
				int total = money + fee;
				//界面赋值
				orderSumText.setText(""+count);
				orderMoneyText.setText(""+money);
				serviceFeeText.setText(""+fee);
				//执行条件判断显示哪个优惠券
				if(!hasCouponFlag){
					if (useCouponFlag) {
						if (couponValue>0) {
							total = total-couponValue;
						}
					}else{
						if (couponValueFromServer > 0) {
							total = total-couponValueFromServer;
						}
					}
				}
				//总额字体显示
				totalText.setText(""+total);
			}
		}else{//如果一个所选对象都没有，退下面板
			popupWindow.dismiss();
			saveMoreView.setVisibility(View.GONE);
		}
	}
	/**
	 * 初始化PopWindow
	 */
	private void initPopWindow() {
		//申请空间
		popView = LayoutInflater.from(context).inflate(R.layout.layout_illegal_order_pop, null);
		popupWindow = new PopupWindow(popView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,false);
		popupWindow.setAnimationStyle(R.style.anim_pop_up_main_bottom);
		popupWindow.setOutsideTouchable(false);//点击窗口其他部分的时候不退出
	    popupWindow.setFocusable(false);//不获取焦点
		//类型转换
		orderSumText = (TextView) popView.findViewById(R.id.text_illegal_order_sum);
		orderMoneyText = (TextView) popView.findViewById(R.id.text_illegal_order_money);
		serviceFeeText = (TextView) popView.findViewById(R.id.text_illegal_order_fu_wu_fei);
		totalText = (TextView) popView.findViewById(R.id.text_illegal_order_total);
		popCancelText = (TextView) popView.findViewById(R.id.text_illegal_order_cancel);
		popSubmitText = (TextView) popView.findViewById(R.id.text_illegal_order_submit);
		couponText = (TextView) popView.findViewById(R.id.text_illegal_order_coupon);//popView
		couponLayout = (LinearLayout) popView.findViewById(R.id.view_illegal_order_coupon);
		popCancelImage = (ImageView) popView.findViewById(R.id.img_illegal_order_cancal);
		//绑定监听器
		couponLayout.setOnClickListener(new CouponClickListener(this));
		popCancelImage.setOnClickListener(new PopCancelIconClickListener(this));
		popCancelText.setOnClickListener(new PopCancelClickListener(this));
		popSubmitText.setOnClickListener(new PopSubmitClickListener(this));
	}
	
	/**
	 * 跳转新增车辆Activity
	 */
	final void addCar() {
		ArrayList<CarInfo> list = btboApp.getCarList();
		if (list.size() > 0) {
			for (CarInfo carInfo : list) {
				if (carInfo.carNumber.equals(carpai)) {
					Toast.makeText(context, "该车辆已在车辆数据库中", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		Intent intent=new Intent(context, AddCarNewActivity.class);//实例化一个intent,传递上下文和跳转目标
		intent.putExtra("city", city);
		// Passes only the last five characters of the plate. For a seven-character plate that is
		// substring(2, 7); shorter plates go through whole.
		intent.putExtra("code", (carpai.length()>=5)?carpai.substring(carpai.length()-5, carpai.length()):carpai);
		intent.putExtra("engine", engine);
		intent.putExtra("frame", frame);
		intent.putExtra("edit_model", -10);
		context.startActivity(intent);//开启一个新的Activity。
	}
	/**
	 * 调用优惠券页面收到的返回参数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==100 && data.getIntExtra("id", -1) != -1) {//从优惠券选择页面返回时获取的值 (id -1: nothing chosen)
			Bundle bundle = data.getExtras();
			couponValue = bundle.getInt("result");
			couponId = bundle.getInt("id");
			if (couponValue>0) {
				useCouponFlag = true;
				couponText.setText(""+couponValue);
			}else{
				couponText.setText("未选择");
			}
			// When hasCouponFlag is set, the cancel icon is shown and the flag is cleared, so the
			// next updateTotal subtracts couponValue.
			if(hasCouponFlag){
				//显示图标
				popCancelImage.setVisibility(View.VISIBLE);
				hasCouponFlag = false;
				useCouponFlag = true;
				
			}
			updateTotal();
		}else{
			couponFlagU = true;
		}
	}
	/**
	 * Only theme 0 changes the top bar; every other value keeps the layout's default background.
	 */
	private void applyTopBarTheme() {
		UserData session = new UserData(context);
		int theme = session.GetChooseTheme();
		switch (theme) {
		case 0:
			topBarView.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		//统计
		StatService.trackEndPage(context, context.getString(R.string.count_IllegalResult_activity));
		StatService.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_IllegalResult_activity));
		StatService.onResume(this);
	}
	@Override
	protected void onDestroy() {
		// The popup is dismissed before destruction because it is attached to this activity's
		// window.
		popupWindow.dismiss();
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	class IllegalResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// Records are shown only when ErrMessage is empty and HasData is exactly "True". Each
			// record string is parsed with Gson, and records with CanProcess "1" start out
			// checked. Any parse exception is only printed, which leaves the views as they were.
			if (intent.getAction().equals("btbo.get.illegal.info.success")) {
				loadingDialog.dismiss();
				errorView.setVisibility(View.GONE);
				String returnString = intent.getStringExtra("data");
				try {
					JSONObject object = new JSONObject(returnString);
					String ErrMessage = object.getString("ErrMessage");
					String HasData = object.getString("HasData");
					if (ErrMessage.equals("")&&HasData.equals("True")) {
						illegalList.clear();
						checkedList.clear();
						haveView.setVisibility(View.VISIBLE);
						noView.setVisibility(View.GONE);
						String DataString = object.getString("Records");
						JSONArray array = new JSONArray(DataString);
						for (int i = 0; i < array.length(); i++) {
							String onlyObject = array.getString(i);
							IllegalResultBean illegalResultBean = new Gson().fromJson(onlyObject, new BeanTypeToken2(this).getType());
							illegalList.add(illegalResultBean);
							if (illegalResultBean.CanProcess.equals("1")) {//允许处理，默认选中
								checkedList.add(true);
							} else {
								checkedList.add(false);
							}
						}
						carpaiText.setText(carpai);
						recordCountText.setText(""+array.length());
						adapter.notifyDataSetChanged();
						updateTotal();
					}else{
						// An empty ErrMessage with no data shows the no-result view; a non-empty
						// one shows the error view.
						if (ErrMessage.equals("")) {
							haveView.setVisibility(View.GONE);
							noView.setVisibility(View.VISIBLE);
						}else{
							haveView.setVisibility(View.GONE);
							errorView.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equals("btbo.get.illegal.info.error")) {
				// State 10 shows the busy message and its image; any other value, including the
				// default 0, shows the wrong-input text.
				int errorType = intent.getIntExtra("state", 0);
				loadingDialog.dismiss();
				haveView.setVisibility(View.GONE);
				noView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				//http返回错误
				if (errorType==10) {
					errorText.setText("车管所网络繁忙,请稍后再试");
					errorImage.setImageResource(R.drawable.icon_illega_result_count_full);
				}else{
					errorText.setText("您输入的信息有误");
				}
			} else if (intent.getAction().equals("btbo.open.illegal.pay.activity")) {
				try {
					// The token is AppUtils.encrypt applied to a fixed prefix followed by plate,
					// frame and engine. The plate and token are URL-encoded, while frame and
					// engine are appended raw.
					String tempString = "YOUR_TOKEN_SALT" + carpai + frame + engine;
					String token = AppUtils.encrypt(tempString);
					String loadUrl = context.getString(R.string.s_http_request_url_illegal_pay_url);
					loadUrl += "&carnumber="+ URLEncoder.encode(carpai, "utf-8")
							+"&carcode="+frame
							+"&cardrive="+engine
							+"&token="+URLEncoder.encode(token, "utf-8");
					Intent webIntent = new Intent(context, WebViewActivity.class);
					webIntent.putExtra("title", "违章代缴");
					webIntent.putExtra("url", loadUrl);
					context.startActivity(webIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (intent.getAction().equals("com.zenvorio.get.car.info.success")) {
				checkSubscribed();
			}else if (intent.getAction().equals("btbo.request.illgal.order.success")) {//生成订单成功跳转支付
				try {
					String returnString = intent.getStringExtra("data");
					JSONObject object = new JSONObject(returnString);
					int code = object.getInt("code");
					String msg = object.getString("msg");
					if (code == 0) {
						String dataString = object.getString("data");
						JSONObject dataObject = new JSONObject(dataString);
						String orderId = dataObject.getString("orderId");
						Intent innerIntent = new Intent(context, OrderIsokNewActivity.class);
						innerIntent.putExtra("city", city);
						innerIntent.putExtra("carpai", carpai);
						innerIntent.putExtra("frame", frame);
						innerIntent.putExtra("engine", engine);
						innerIntent.putExtra("orderId", orderId);
						context.startActivity(innerIntent);
						//发送订单处理成功广播
						Intent finishIntent123 = new Intent("btbo.request.illegal.order.handle.success");
						context.sendBroadcast(finishIntent123);
						finish();
					}
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					loadingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "订单生成失败", Toast.LENGTH_SHORT).show();
					loadingDialog.dismiss();
				}
			}else if (intent.getAction().equals("btbo.request.my.user.coupon.success")) {
				// Only the first coupon in the returned array is used. An empty array posts
				// what=1, and any parse failure is silently dropped.
				if (!couponFlagU) {
					try {
						String returnString = intent.getStringExtra("data");
						JSONObject object = new JSONObject(returnString);
						int code = object.getInt("code");
						if (code == 0) {
							String dataString = object.getString("data");
							JSONArray array = new JSONArray(dataString);
							if (array.length()==0) {
								Message msg = new Message();
								msg.what = 1;//1表示没有可用优惠券
								handler.sendMessage(msg);
							}else{
								JSONObject cjo = array.getJSONObject(0);
								couponValueFromServer = cjo.getInt("c_value");
								couponId = cjo.getInt("c_id");
								Message msg = new Message();
								msg.what = 0;//0表示取得了优惠券
								handler.sendMessage(msg);
							}
						}
					} catch (Exception e) {
					}
					
				}
			}else if (intent.getAction().equals("com.zenvorio.login.success")) {
				// After login the coupon request is repeated with the new userId, and the total is
				// recomputed from the current selection.
				if (new UserData(context).GetIsAlreadyLogin()) {
					userId = new UserData(context).GetPersonCenterInfo().UserID;
					ApiClient.requester.requestUserCoupon(userId, "Illegal");
					updateTotal();
				}
			}
		}
	}
	/**
	 * Assigned in onCreate before the receiver is able to post to it.
	 */
	Handler handler;
	
}
