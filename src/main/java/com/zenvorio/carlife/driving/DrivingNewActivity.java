/*
 * Runs a designated-driver booking screen built from a map, a list of driving companies for the
 * current city, a pager of nearby drivers, and an order flow. Map moves and search broadcasts set
 * mCurLatLng and reload drivers into the index-aligned DrivingData and lists. The DrivingState1 to
 * DrivingState7 methods switch which panels are visible and set mChange and islist, which the back
 * key, touch and click handlers then read to choose where to go. One TimerTask ticks every second
 * on the UI thread and, when its countdown runs out, either places the order for the driver shown
 * or offers a refreshed list. initData3 places orders and starts DrivingService with the order
 * data, and broadcasts carrying the order actions then lead either to the order info screen or to
 * a retry dialog.
 */
package com.zenvorio.carlife.driving;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.driving.view.HorizontalProgressBarWithNumber;
import com.zenvorio.carlife.driving.view.ZoomOutPageTransformer;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.object.DrivingInfo;
import com.zenvorio.carlife.parser.CityParser;
import com.zenvorio.carlife.parser.ProvinceParser;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.CarInfoWebViewActivtiy;
import com.zenvorio.carlife.view.CustomScoreToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own map, marker, map-click and click listener. Its empty AnimationListener
 * methods act as a no-op listener, which is swapped onto the pulse animations to stop them
 * restarting.
 */
public class DrivingNewActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener,View.OnClickListener,Animation.AnimationListener{
	/**
	 * Static and public, and init assigns a new Handler to it on each instance, so it points at
	 * the handler of whichever instance ran init last. That handler reacts only to message 52.
	 */
	public static Handler mHandler;
	private TextView CenterMess,ChooseDriver,ChooseDriver2,mTimer,mTimerText;
	private TextView Bottom2,Bottom3,Bottem4,Clanse,UserMess;
	private BtboApp mApp;
	private Context mContext;
	private TextView BTest1,BText2,AdBlue,AdBlue2;
	public LocationClient locationClient;
	public MyLocationListener myLocationListener;
	public LocationClientOption locationClientOption;
	public LatLng myLatLng;
	private ListView mComListView,mComListView2;
	private View MainButtom,CloseMore,Bg,NoCompany,Title1,Title2,Title3,Mymess,ChooseDriverView,Bottom1;
	private View mBack1,mBack2,AdRed,VpBg,VpBg2,Note,B1Text1,B2Text2;
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	DrivingCompanyAdapter mAdapter;
	/**
	 * Sent as the pickup address with each order. It is filled from the app's last fix in init and
	 * then replaced by each reverse-geocode result of the map centre.
	 */
	private String PositionMess ="";
	private String city;
	/**
	 * Stays null until the first map move or search result. While it is null, the driver and order
	 * requests fall back to the app's last location fix.
	 */
	LatLng mCurLatLng = null;//中心点坐标
	CarLifeDialog hintDialog;
	ArrayList<String> mCitys = new ArrayList<String>();
	private DrivingNewAdapter myAdapter;
	public BDLocation mCurLocation;
	private View mSearch;
	private ImageView imageview_01,imageview_02,Localiza;
	/**
	 * Read once in init, so the time sent with the company request is the time the screen opened.
	 */
	private int mHour,mMinute;
	private AnimationSet animationSet,animationSet2;
	/**
	 * Assigned only by LocationTimerInit.
	 */
	Timer mLocationTimer;//定时器，轮询定位
	List<DrivingInfo> mList = new ArrayList<DrivingInfo>();
	DrivingInfo mDrivingInfo;
	/**
	 * DrivingState2, 5, 6 and 7 leave this unchanged, so after them the back key and list swipes
	 * still act on the last map or list state.
	 */
	private int mChange=1;//0为定位，1为企业列表，2为展开的企业列表
	/**
	 * Goes false while the user drags the pager and true once it settles or goes idle.
	 * AdPagerListener uses it to spot a drag that did not change page.
	 */
	boolean misScrolled = true;//控制viewpager滑动
	/**
	 * Holds one inflated page view per driver, added in the same loop that fills DrivingData, so
	 * index i in both lists refers to the same driver.
	 */
	private List<View> lists = new ArrayList<View>();
	private List<DriverBean> DrivingData = new ArrayList<DriverBean>();
	DriverBean mDriver;
	private View carInfolay1;
	private ViewPager carViewPager;
	Timer timer = new Timer();
	private UserData mUserData;
	/**
	 * Seconds part of the countdown shown in mTimer. The task decrements it each tick and borrows
	 * 60 from secondLen when it goes below zero.
	 */
	private int recLen = 10;
	/**
	 * Minutes part of the countdown. When it drops below zero, the countdown has expired.
	 */
	private int secondLen = 1;
	/**
	 * isPrepare1 means driver data has loaded for the current centre. isPrepare2 means one-key
	 * booking was tapped before that data arrived. isFirst means at least one driver query has
	 * succeeded. isRead is true while the agreement box is unchecked, which blocks ordering and
	 * freezes the countdown text.
	 */
	private Boolean isPrepare1 = false,isPrepare2= false,isFirst = false,isRead = false;
	private HorizontalProgressBarWithNumber mProgressBar,mProgressBar2;
	/**
	 * Counts finished map moves. Driver reloads happen only while it is at most 3, and a delayed
	 * clamp brings it back to 2.
	 */
	private int KeyCount = 0;
	/**
	 * 0 for map and list states, 1 while a driver is being chosen with an auto-order countdown
	 * (DrivingState6), and 2 while an order is out and waiting for a driver (DrivingState7).
	 */
	private int islist = 0;
	/**
	 * Filled from a successful order response in initData3, and sent back by initData4 to cancel
	 * that order.
	 */
	private String orderID="",token="",companyName="",mContent="";
	/**
	 * Index into DrivingData of the driver shown in the pager. This driver is used when an order
	 * is placed.
	 */
	private int mState;
	private CheckBox checkBox1;
	/**
	 * Keeps the post-acceptance thread's loop body running once. The body clears it after opening
	 * the info screen.
	 */
	private boolean running = true;
	/**
	 * Ensures the expiry action of the countdown runs once per state entry. DrivingState6 and
	 * DrivingState7 set it back to true.
	 */
	private boolean isDone = true;
	/**
	 * Set true in DrivingState7 and false after the user cancels an order. While it is false, the
	 * receiver ignores order success and failure broadcasts.
	 */
	private Boolean isCloss = true;
	private String url = "http://uc.carservice.example/jf/IntegralService/TaskReport?";
	private String mName;
	private Double mlat,mlon;
	private IntentFilter mFilter;
	private MyReceiver mReceiver;
	private float mY,mY2;
	/**
	 * A dialog created once in init and reused each time the waiting countdown expires. onDestroy
	 * dismisses it.
	 */
	private DrivingDialog dac1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_driving_map_main);
		Utils.initStatusBar(this);
		mApp = (BtboApp)getApplication();
		mContext = this;
		//获取坐标
		initLocation();
		// init has to run before initData, because it sets mUserData, mHour and mMinute, which
		// initData reads. It also registers the receiver and starts the countdown task.
		init();
		checkFirst();
		//默认获取数据
		initData();
	}
	/**
	 * Starts a location client that asks for bd09ll coordinates with address and GPS enabled. Each
	 * fix goes to MyLocationListener, which moves the map and stores mCurLocation.
	 */
	private void initLocation() {
		//创建定位客户端
		locationClient=new LocationClient(getApplicationContext());
		//注册定位监听事件
		myLocationListener=new MyLocationListener();
		locationClient.registerLocationListener(myLocationListener);
		//定位参数
		locationClientOption=new LocationClientOption();
		//设置定位参数的坐标系统
		locationClientOption.setCoorType("bd09ll");
		//设置定位间隔时间
		locationClientOption.setScanSpan(1);
		locationClientOption.setIsNeedAddress(true);
		locationClientOption.setOpenGps(true);
		//map与locationCLienOption关联
		locationClient.setLocOption(locationClientOption);
		//开启定位
		locationClient.start();
	}
	/**
	 * Reports a task of type "dj" for the logged-in user to the points service and shows a score
	 * toast when points are awarded.
	 */
	private void checkFirst(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", new UserData(this).GetPersonCenterInfo().UserID);
		params.put("type", "dj");
		params.put("ticket", Utils.getTokens());
		HttpHandler.getInstance(mContext).getRequestDataNew(url,params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonob = new JSONObject(object.toString());
					String success = jsonob.getString("success");
					jsonob.getString("msg");
					String code1 = jsonob.getString("code");
					// success is compared as the string "true", so a JSON boolean true also
					// matches, because getString converts it to text.
					if (success.equals("true")) {

						int Integral = jsonob.getJSONObject("data").getInt("Integral");
						// A toast appears only when a positive number of points comes back. Zero
						// or negative awards show nothing.
						if(Integral >0) {
							CustomScoreToast mCustomScoreToast =new CustomScoreToast(1, "+"+Integral);
							mCustomScoreToast.ToastShow(mContext);
						}
						return;
					}else{
						// When code is 1001, a new token is created and the same report is sent
						// again. The retry is not counted, so it repeats for as long as the server
						// keeps answering 1001.
						if("1001".equals(code1)){
							HttpHandler.getInstance(mContext);
							HttpHandler.CreateToken(mContext);
							checkFirst();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFilare(Exception e) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the order service, unregisters the receiver, dismisses the reused dialog and
		// cancels the countdown task and its timer, so no tick can touch views after the screen is
		// gone.
		mContext.stopService(new Intent(DrivingNewActivity.this, DrivingService.class));
		mContext.unregisterReceiver(mReceiver);
		dac1.disMiss();
		task.cancel();
		timer.cancel();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back through the screen states. From driver choice it returns to the
		// map. While an order is waiting, it asks for confirmation before leaving. From the
		// expanded list it collapses to the short list, and from the short list it returns to the
		// map. Only the map state closes the screen directly.
		boolean ret = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(islist==1){
				DrivingState1();
			}else if(islist==2){
				// This dialog's first button closes the screen and its second only dismisses it,
				// so the pending order stays in place.
				final DrivingDialog d = new DrivingDialog(mContext, 1, 7);
				d.ShowDialog();
				d.setText("有一个正在进行中都订单");
				d.setonDialogCheckLister(new DrivingDialog.onDialogCheckLister() {

					@Override
					public void onBtn2check() {
						d.disMiss();
					}

					@Override
					public void onBtn1check() {
						d.disMiss();
						finish();
					}
				});
			}else if (mChange == 2) {
				DrivingState3();
			} else if(mChange == 1){
				DrivingState1();
			} else {
				finish();
			}
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;

	}
	/**
	 * Binds the views, sets up the map, registers the receiver for the three broadcast actions,
	 * starts the one-second countdown task and installs the static handler. It must run before any
	 * state method, since all of them touch these views.
	 */
	private void init() {
		mUserData = new UserData(mContext);
		mMapView = (MapView) findViewById(R.id.mapview_o2o);
		//百度地图初始化
		BaiduMapInit();
		CenterMess = (TextView) findViewById(R.id.map_driving_main_center_mess);
		mSearch = findViewById(R.id.driving_new_map_search);
		mSearch.setOnClickListener(this);
		mComListView = (ListView) findViewById(R.id.driving_main_com_listview);
		mComListView2 = (ListView) findViewById(R.id.driving_main_com_listview2);
		Title1 = findViewById(R.id.carinfo_vehicle_main_title);
		Title2 = findViewById(R.id.carinfo_vehicle_main_title2);
		Title3 = findViewById(R.id.carinfo_vehicle_main_title3);
		Bottom1 = findViewById(R.id.driving_main_buttom1);
		NoCompany = findViewById(R.id.driving_main_no_com);
		MainButtom = findViewById(R.id.driving_main_buttom);
		CloseMore = findViewById(R.id.draving_main_company_close);
		Bg = findViewById(R.id.driving_main_bg);
		Note = findViewById(R.id.draving_main_note);
		Note.setVisibility(View.GONE);
		mBack1 = findViewById(R.id.driving_new_back_1);
		mBack2 = findViewById(R.id.driving_new_back_2);
		B1Text1 = findViewById(R.id.driving_main_buttom2_text1);
		B2Text2 = findViewById(R.id.driving_main_buttom2_text2);
		Mymess = findViewById(R.id.draving_main_mymess);
		ChooseDriverView = findViewById(R.id.driving_choose_driver_view);
		Bottom2 = (TextView) findViewById(R.id.driving_main_buttom2);
		Bottom3 = (TextView) findViewById(R.id.driving_main_buttom3);
		Bottem4 = (TextView) findViewById(R.id.driving_main_buttom4);
		BTest1 = (TextView) findViewById(R.id.driving_main_buttom1_text1);
		BText2 = (TextView) findViewById(R.id.driving_main_buttom1_text2);
		ChooseDriver = (TextView) findViewById(R.id.driving_main_choose_driver);
		ChooseDriver2 = (TextView) findViewById(R.id.driving_main_choose_driver2);
		mTimer = (TextView) findViewById(R.id.driving_new_timer);
		mTimerText = (TextView) findViewById(R.id.driving_new_timer_text);
		Clanse = (TextView) findViewById(R.id.driving_main_clanse_driver);
		UserMess = (TextView) findViewById(R.id.driving_map_user_message);
		AdBlue = (TextView) findViewById(R.id.driving_map_advertising_blue);
		AdRed = findViewById(R.id.driving_map_advertising_red);
		AdBlue2 = (TextView) findViewById(R.id.driving_map_advertising_blue2);
		imageview_01 = (ImageView) findViewById(R.id.imageview_01);
		imageview_02 = (ImageView) findViewById(R.id.imageview_02);
		Localiza = (ImageView) findViewById(R.id.driving_new_localization);
		VpBg2 = findViewById(R.id.driving_main_viewpager_bg2);
		checkBox1 =(CheckBox)findViewById(R.id.checkBox1);
		carViewPager =(ViewPager)findViewById(R.id.driving_new_viewpager);
		mProgressBar = (HorizontalProgressBarWithNumber) findViewById(R.id.driving_main_progress_bar);
		mProgressBar2 = (HorizontalProgressBarWithNumber) findViewById(R.id.driving_main_progress_bar_2);
		VpBg = findViewById(R.id.driving_main_viewpager_bg);
		Bg.setOnClickListener(this);
		VpBg.setOnClickListener(this);
		BTest1.setOnClickListener(this);
		BText2.setOnClickListener(this);
		CloseMore.setOnClickListener(this);
		Bottom3.setOnClickListener(this);
		Bottom2.setOnClickListener(this);
		Localiza.setOnClickListener(this);
		ChooseDriver.setOnClickListener(this);
		ChooseDriver2.setOnClickListener(this);
		mBack1.setOnClickListener(this);
		mBack2.setOnClickListener(this);
		Clanse.setOnClickListener(this);
		AdRed.setOnClickListener(this);
		Mymess.setOnClickListener(this);
		UserMess.setOnClickListener(this);
		carViewPager.setOnPageChangeListener(new AdPagerListener());
		// The label is first set from whatever PositionMess holds at this point. Any failure while
		// stripping province and city names is ignored.
		try{
			CenterMess.setText(remove(PositionMess));
		}catch(Exception e){

		}
		// If the app has no usable last location, the call fails. In that case the search prompt
		// is shown and the label reports that locating failed.
		try{
			PositionMess= mApp.GetBDLocation().getAddrStr();
		}catch(Exception e){
			AdRed.setVisibility(View.VISIBLE);
			CenterMess.setText("定位失败");
		}
		mReceiver = new MyReceiver();
		mFilter = new IntentFilter();
		mFilter.addAction("btbo.driving.new.search");
		mFilter.addAction("btbo.driving.new.order.success");
		mFilter.addAction("btbo.driving.new.order.false");
		mContext.registerReceiver(mReceiver, mFilter);
		// The current hour and minute are stored for initData's timehours parameter.
		Calendar calendar = Calendar.getInstance();
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
		mMinute = calendar.get(Calendar.MINUTE);
		// Created and dismissed at once, so the timer's expiry branch can later show and reuse it.
		dac1 = new DrivingDialog(mContext, 1, 5);
		dac1.disMiss();
		// The task first runs one second from now and then every second for the life of the
		// screen. What it does each tick depends on islist.
		timer.schedule(task, 1000, 1000);
		// Checking the agreement box hides the ChooseDriver2 overlay and clears isRead, so the
		// order button beneath it works. Unchecking brings the overlay back, and its click only
		// shows a reminder.
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==true){
					ChooseDriver2.setVisibility(View.GONE);
					isRead = false;
				}else{
					ChooseDriver2.setVisibility(View.VISIBLE);
					isRead = true;
				}
			}
		});
		// Message 52 places the order for the selected driver and switches to the waiting state,
		// but only if the agreement is checked. Otherwise it shows a reminder toast.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 52:
					if(isRead==true){
						Toast.makeText(mContext, "请同意《使用规则与代驾服务协议》", Toast.LENGTH_SHORT).show();
					}else{
						initData3();
						DrivingState7();
					}
				break;
				}
			}
		};
	}
	/**
	 * Loads the driving companies for the stored location city and the current time. It fills
	 * mList and binds one adapter to both lists, which show the same data. If the city cannot be
	 * read, it shows a toast and sends no request.
	 */
	private void initData() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Only the minute is zero-padded. For example, 9:05 gives "9:05" and 14:07 gives "14:07".
		StringBuilder timeHours =new StringBuilder().append(mHour).append(":").append(mMinute<10?"0"+mMinute:mMinute);
		try{
			city=mUserData.GetLocaitonCityName();
		}catch(Exception e){
			Toast.makeText(mContext, "无法确定您的定位城市", Toast.LENGTH_LONG).show();
			return;
		}
		map.put("city",city);
		map.put("timehours",timeHours+"");
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_driving_activity_company),map, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {

					JSONObject jsonobject = new JSONObject(object.toString());
					if(jsonobject.getString("success").equals("true")){
						// The old companies are cleared only after a successful reply, so a failed
						// request leaves the previous list in place.
						mList.clear();
						JSONArray jsonData = jsonobject.getJSONArray("data");
						// An empty data array switches to DrivingState5, which shows the
						// no-company panel.
						if(jsonData.length()==0){
							DrivingState5();

						}else{
							for(int i = 0;i<jsonData.length();i++){
								mDrivingInfo = new DrivingInfo();
								JSONObject jsonArray = (JSONObject) jsonData.get(i);
								mDrivingInfo.CompanyName=jsonArray.getString("companyName");
								mDrivingInfo.Logo=jsonArray.getString("logo");
								mDrivingInfo.BigLogo=jsonArray.getString("big_logo");
								mDrivingInfo.Phone=jsonArray.getString("phone");
								mDrivingInfo.AndroidLink=jsonArray.getString("androidLink");
								mDrivingInfo.Desc=jsonArray.getString("desc");
								mDrivingInfo.Price=jsonArray.getString("price");
								mDrivingInfo.TypeId=jsonArray.getString("typeid");
								mDrivingInfo.h5 = jsonArray.getString("h5");
								mList.add(mDrivingInfo);
							}
							// One adapter instance backs both the short and the expanded list. The
							// item and touch handlers are attached only after the data has
							// arrived.
							mAdapter=new DrivingCompanyAdapter(mList, mContext);
							mComListView.setAdapter(mAdapter);
							mComListView2.setAdapter(mAdapter);
							listviewscroll();
						}
					}else{
						String code1 = jsonobject.getString("code");
						// When code is 1000, the same request is sent again. The retry is not
						// counted.
						if("1000".equals(code1)){
							initData();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {

			}
		});
	}
	/**
	 * Queries nearby drivers around mCurLatLng, or around the app's last fix if that is null. It
	 * appends them to DrivingData and inflates a matching page view for each. It also finishes a
	 * one-key booking that was waiting for this data.
	 */
	private void initData2() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("gpsType", "baidu");
		if(mCurLatLng!=null){
			map.put("longitude",mCurLatLng.longitude+"");
			map.put("latitude",mCurLatLng.latitude+"");
		}else{
			try{
				map.put("longitude",mApp.GetBDLocation().getLongitude()+"");
				map.put("latitude", mApp.GetBDLocation().getLatitude()+"");
			}catch(Exception e){
			}
		}
		// The device id sent is the user's phone number followed by the device MAC.
		map.put("udid",mUserData.GetPersonCenterInfo().Phone+Utils.getDeviceMac(mContext));
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_driving_activity_driver), map, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
					// On success, isPrepare1 tells OneKeyDriving it can use DrivingData directly.
					// isFirst makes later map moves return to the map state.
					if(jsonobject.optBoolean("success")){
						isFirst = true;
						isPrepare1 = true;
						mContent = jsonobject.getString("Content");
						// The promo text appears only in the map state (mChange 0) and only when
						// the server did not send the literal string "null".
						if(mChange!=0||"null".equals(mContent)){
							AdBlue.setVisibility(View.GONE);
						}else{
							Log.w("mContent", mContent);
							AdBlue.setText(mContent);
							AdBlue.setVisibility(View.VISIBLE);
							AdBlue.setSelected(true);
						}
						// getJSONArray throws instead of returning null. If "data" is missing, the
						// catch below skips everything that follows, including any pending one-key
						// booking.
						JSONArray jsonarray = jsonobject.getJSONArray("data");
						if(jsonarray!=null){
							for(int i = 0;i<jsonarray.length();i++){
								mDriver = new DriverBean();
								JSONObject jsonobject1 = jsonarray.getJSONObject(i);
								mDriver.driverName=jsonobject1.getString("driverName");
								mDriver.driverName=jsonobject1.getString("driverName");
								mDriver.driverCode=jsonobject1.getString("driverCode");
								mDriver.companyName=jsonobject1.getString("companyName");
								mDriver.companyLogo=jsonobject1.getString("companyLogo");
								mDriver.driverImg=jsonobject1.getString("driverImg");
								mDriver.driverPhone=jsonobject1.getString("driverPhone");
								mDriver.drivedYears=jsonobject1.getString("drivedYears");
								mDriver.driveCount=jsonobject1.getString("driveCount");
								mDriver.readyTime=jsonobject1.getString("readyTime");
								mDriver.grade=jsonobject1.getString("grade");
								mDriver.distance=jsonobject1.getString("distance");
								mDriver.state=jsonobject1.getString("state");
								mDriver.weight=jsonobject1.getString("weight");
								mDriver.discount=jsonobject1.getString("discount");
								DrivingData.add(mDriver);

								// A fresh view is inflated for every driver and added in the same
								// order as DrivingData, so pager position and driver index stay
								// aligned.
								carInfolay1 = LayoutInflater.from(mContext).inflate(R.layout.driving_new_adapter_layout, null);
								lists.add(carInfolay1);
							}
						}
						// isPrepare2 is set only by OneKeyDriving when it had to wait. It is
						// cleared here first, so the booking resumes from one reply only.
						if(isPrepare2==true){
							isPrepare2 = false;
							// No nearby drivers brings up a dialog. Its second button opens the
							// expanded company list and its first returns to the map.
							if(jsonarray!=null&&jsonarray.length()<=0){
								final DrivingDialog d = new DrivingDialog(mContext, 1, 1);
								d.ShowDialog();
								d.setText("附近没有可服务司机，\n试一下电话预约");
								d.setonDialogCheckLister(new DrivingDialog.onDialogCheckLister() {

									@Override
									public void onBtn2check() {
										DrivingState4();
										d.disMiss();
									}

									@Override
									public void onBtn1check() {
										DrivingState1();
										d.disMiss();
									}
								});
							}else{
								// Starts driver choice on the first driver and rebuilds the pager
								// adapter over the current lists.
								mState = 0;
								DrivingState6();
								myAdapter = new DrivingNewAdapter(null,mContext,DrivingData,lists);
								myAdapter.notifyDataSetChanged();
								carViewPager.setAdapter(myAdapter);
								// The offscreen limit equals the number of drivers, so every page
								// stays built.
								carViewPager.setOffscreenPageLimit(lists.size());
								// A negative margin makes neighbouring pages overlap. For example,
								// at density 2.0 the margin is -200 px.
								carViewPager.setPageMargin(-dip2px(100));
								carViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
							}
						}
					}else{
						// When code is 1000, the driver query is repeated.
						String code1 = jsonobject.optString("code");
						if("1000".equals(code1)){
							initData2();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFilare(Exception e) {
			}
		});
	}
	/**
	 * Places an order with the driver at index mState from DrivingData. It needs at least one
	 * driver loaded and mState in range, because get throws an exception otherwise.
	 */
	private void initData3() {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("gpsType", "baidu");
		if(mCurLatLng!=null){
			map.put("longitude",mCurLatLng.longitude+"");
			map.put("latitude",mCurLatLng.latitude+"");
		}else{
			try{
				map.put("longitude",mApp.GetBDLocation().getLongitude()+"");
				map.put("latitude", mApp.GetBDLocation().getLatitude()+"");
			}catch(Exception e){

			}
		}
		map.put("os","Android");
		map.put("address",PositionMess);
		map.put("userID", mUserData.GetPersonCenterInfo().UserID);
		map.put("phone", mUserData.GetPersonCenterInfo().Phone);
		// The driver code and company come from the driver currently shown in the pager.
		map.put("driverId", DrivingData.get(mState).driverCode);
		map.put("companyName", DrivingData.get(mState).companyName);
		map.put("udid",mUserData.GetPersonCenterInfo().Phone+Utils.getDeviceMac(mContext));
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_driving_activity_driver_commit_order), map, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
					// On success, the booking id and token are kept for cancelling. The order
					// details are then handed to DrivingService through a Bundle.
					if(jsonobject.optBoolean("success")){
						JSONObject jsonobject1 = jsonobject.getJSONObject("data");
						orderID= jsonobject1.getString("BookingID");
						token= jsonobject1.getString("Token");

						// The company name is read again at reply time, so if the user paged to
						// another driver in the meantime, the stored name follows mState.
						companyName=DrivingData.get(mState).companyName;

						Bundle mbundle = new Bundle();
						mbundle.putString("orderID", orderID);
						mbundle.putString("token", token);
						mbundle.putString("companyName", companyName);
						mbundle.putString("city", city);
						mbundle.putString("userID", mUserData.GetPersonCenterInfo().UserID);
						mbundle.putString("phone", mUserData.GetPersonCenterInfo().Phone);
						mbundle.putString("readyTime",DrivingData.get(mState).readyTime);
						Intent intent = new Intent(mContext,DrivingService.class);
						intent.putExtras(mbundle);
						startService(intent);

					}else{
						String msg = jsonobject.getString("msg");
						// A msg of "3" shows a dialog. Its second button opens the order list, and
						// both buttons return to the map state.
						if(msg.equals("3")){
							final DrivingDialog d = new DrivingDialog(mContext, 1, 2);
							d.ShowDialog();
							d.setText("有一个正在进行中的订单");
							d.setonDialogCheckLister(new DrivingDialog.onDialogCheckLister() {

								@Override
								public void onBtn2check() {
									Intent intent = new Intent(DrivingNewActivity.this,DrivingOrderListActivity.class);
									startActivity(intent);
									DrivingState1();
									d.disMiss();
								}

								@Override
								public void onBtn1check() {
									DrivingState1();
									d.disMiss();
								}
							});
						}else{
							// Any other failure returns to driver choice, which restarts the
							// 60-second countdown there.
							DrivingState6();
							Toast.makeText(mContext, "订单生成失败", Toast.LENGTH_SHORT).show();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {

			}
		});
	}
	/**
	 * Cancels the current order using the token, booking id and company name that initData3
	 * stored. The only feedback it gives is a toast on success.
	 */
	private void initData4() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token",token);
		map.put("orderID",orderID);
		map.put("companyName",companyName);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_driving_activity_driver_cancel_order), map, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
					Log.w("jsonobject", jsonobject.toString());
					if(jsonobject.optBoolean("success")){
						Toast.makeText(mContext, "取消成功", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {

			}
		});
	}
	/**
	 * Installs item clicks and swipe detection on both company lists. Tapping a company opens its
	 * detail page. A vertical drag between finger-down and finger-up moves between the map,
	 * short-list and expanded-list states.
	 */
	private void listviewscroll(){
		mComListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Without a network, the detail page is not opened and a toast appears instead.
				if(NetworkUtils.isNetworkAvailable(mContext)){
					Intent intent = new Intent(DrivingNewActivity.this,DrivingNewPageActivity.class);
					intent.putExtra("typeid", mList.get(position).TypeId);
					intent.putExtra("CompanyName", mList.get(position).CompanyName);
					intent.putExtra("url", mList.get(position).h5);
					intent.putExtra("big_logo", mList.get(position).BigLogo);
					startActivity(intent);
				}else{
					Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mComListView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking with ACTION_MASK removes the pointer index, so multi-touch down and up
				// events are grouped with the plain actions.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mY = event.getY();// 获取每次按下的坐标
					break;

				case MotionEvent.ACTION_UP:
					Log.w("mChange", mChange+"");
					// The sign of the drag decides the action. For example, finger-down at y=400
					// and finger-up at y=520 gives +120, a pull down. From the expanded list, a
					// pull down collapses it. From the short list, a pull down goes back to the
					// map and any upward or zero drag expands the list.
					if (mChange == 2) {
						if (event.getY() - mY > 0) {// 下拉
							DrivingState3();
						}
					}else if(mChange==1){
						if (event.getY() - mY > 0) {// 下拉
							DrivingState1();
						}else{
							DrivingState4();
						}
					}
					break;
				default:
					break;
				}
				// Returning false lets the list still scroll and deliver item clicks after this
				// check.
				return false;
			}
		});
		// The expanded list has the same click and swipe behaviour, but its finger-down point is
		// kept in mY2.
		mComListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if(NetworkUtils.isNetworkAvailable(mContext)){
					Intent intent = new Intent(DrivingNewActivity.this,DrivingNewPageActivity.class);
					intent.putExtra("typeid", mList.get(position).TypeId);
					intent.putExtra("CompanyName", mList.get(position).CompanyName);
					intent.putExtra("url", mList.get(position).h5);
					intent.putExtra("big_logo", mList.get(position).BigLogo);
					startActivity(intent);
				}else{
					Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mComListView2.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mY2 = event.getY();// 获取每次按下的坐标
					break;

				case MotionEvent.ACTION_UP:
					Log.w("mChange", mChange+"");
					if (mChange == 2) {
						if (event.getY() - mY2 > 0) {// 下拉
							DrivingState3();
						}
					}else if(mChange==1){
						if (event.getY() - mY2 > 0) {// 下拉
							DrivingState1();
						}else{
							DrivingState4();

						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	/**
	 * Map state: the list panels are hidden, the one-key bottom bar and locate button are shown,
	 * and mChange becomes 0. The promo text comes back only if driver data has loaded and the
	 * content is not the literal "null".
	 */
	private void DrivingState1(){
		islist = 0;
		mComListView.setVisibility(View.GONE);
		mComListView2.setVisibility(View.GONE);
		Bottom1.setVisibility(View.VISIBLE);
		Title1.setVisibility(View.VISIBLE);
		Title2.setVisibility(View.GONE);
		Title3.setVisibility(View.GONE);
		Bottom2.setVisibility(View.GONE);
		Bottom3.setVisibility(View.GONE);
		Bottem4.setVisibility(View.GONE);
		MainButtom.setVisibility(View.VISIBLE);
		ChooseDriverView.setVisibility(View.GONE);
		mChange = 0;
		Bg.setVisibility(View.GONE);
		Localiza.setVisibility(View.VISIBLE);
		if(isPrepare1&&!"null".equals(mContent)){
			AdBlue.setText(mContent);
			AdBlue.setVisibility(View.VISIBLE);
			AdBlue.setSelected(true);
		}else{
			AdBlue.setVisibility(View.GONE);
		}
	}
	/**
	 * Searching state, shown while one-key booking waits for driver data. Only the title and the
	 * cancel button stay visible, and the ripple pulse starts at 20 times scale.
	 */
	private void DrivingState2(){
		islist = 0;
		mComListView.setVisibility(View.GONE);
		mComListView2.setVisibility(View.GONE);
		Bottom1.setVisibility(View.GONE);
		Title1.setVisibility(View.GONE);
		Title2.setVisibility(View.GONE);
		mBack2.setVisibility(View.GONE);
		Title3.setVisibility(View.VISIBLE);
		Bottom2.setVisibility(View.GONE);
		Bottom3.setVisibility(View.VISIBLE);
		Bottem4.setVisibility(View.GONE);
		MainButtom.setVisibility(View.VISIBLE);
		ChooseDriverView.setVisibility(View.GONE);
		Bg.setVisibility(View.GONE);
		Localiza.setVisibility(View.GONE);
		animation_01(20);
		AdBlue.setVisibility(View.GONE);
	}
	/**
	 * Short company list state, with mChange set to 1.
	 */
	private void DrivingState3(){
		islist = 0;
		mComListView.setVisibility(View.VISIBLE);
		mComListView2.setVisibility(View.GONE);
		Bottom1.setVisibility(View.GONE);
		Title1.setVisibility(View.VISIBLE);
		Title2.setVisibility(View.GONE);
		Title3.setVisibility(View.GONE);
		Bottom2.setVisibility(View.VISIBLE);
		Bottom3.setVisibility(View.GONE);
		Bottem4.setVisibility(View.GONE);
		MainButtom.setVisibility(View.VISIBLE);
		ChooseDriverView.setVisibility(View.GONE);
		Bg.setVisibility(View.GONE);
		Localiza.setVisibility(View.GONE);
		mChange = 1;
		AdBlue.setVisibility(View.GONE);
	}
	/**
	 * Expanded company list state. The main bottom bar is hidden and mChange is set to 2.
	 */
	private void DrivingState4(){
		islist = 0;
		mComListView.setVisibility(View.GONE);
		mComListView2.setVisibility(View.VISIBLE);
		Title2.setVisibility(View.VISIBLE);
		Bottom1.setVisibility(View.GONE);
		Title1.setVisibility(View.GONE);
		Title3.setVisibility(View.GONE);
		Bottom2.setVisibility(View.GONE);
		Bottom3.setVisibility(View.GONE);
		Bottem4.setVisibility(View.GONE);
		MainButtom.setVisibility(View.GONE);
		ChooseDriverView.setVisibility(View.GONE);
		Bg.setVisibility(View.GONE);
		Localiza.setVisibility(View.GONE);
		mChange = 2;
		AdBlue.setVisibility(View.GONE);
	}
	/**
	 * State used when the city has no companies: the no-company panel and Bottem4 are shown.
	 */
	private void DrivingState5(){
		islist = 0;
		mComListView.setVisibility(View.GONE);
		mComListView2.setVisibility(View.GONE);
		Bottom1.setVisibility(View.GONE);
		Title1.setVisibility(View.VISIBLE);
		Title2.setVisibility(View.GONE);
		Title3.setVisibility(View.GONE);
		Bottom2.setVisibility(View.GONE);
		Bottom3.setVisibility(View.GONE);
		Bottem4.setVisibility(View.VISIBLE);
		NoCompany.setVisibility(View.VISIBLE);
		MainButtom.setVisibility(View.VISIBLE);
		ChooseDriverView.setVisibility(View.GONE);
		Bg.setVisibility(View.GONE);
		Localiza.setVisibility(View.GONE);
		AdBlue.setVisibility(View.GONE);
	}
	/**
	 * Driver choice state: the pager and a 60-second auto-order countdown are shown. When the
	 * countdown expires, the timer task places an order for the driver on screen.
	 */
	private void DrivingState6(){
		islist = 1;
		mTimerText.setText("秒后自动下单...");
		mComListView.setVisibility(View.GONE);
		mComListView2.setVisibility(View.GONE);
		Bottom1.setVisibility(View.GONE);
		Title1.setVisibility(View.GONE);
		Title2.setVisibility(View.GONE);
		Title3.setVisibility(View.VISIBLE);
		Bottom2.setVisibility(View.GONE);
		Bottom3.setVisibility(View.GONE);
		Bottem4.setVisibility(View.GONE);
		mBack2.setVisibility(View.VISIBLE);
		NoCompany.setVisibility(View.GONE);
		MainButtom.setVisibility(View.GONE);
		ChooseDriverView.setVisibility(View.VISIBLE);
		mTimer.setTextColor(0xFFFF6C00);
		VpBg.setVisibility(View.GONE);
		B1Text1.setVisibility(View.VISIBLE);
		B2Text2.setVisibility(View.GONE);
		Bg.setVisibility(View.VISIBLE);
		if(timer == null){
			timer.schedule(task, 1000, 1000);
		}
		mTimer.setVisibility(View.VISIBLE);
		isDone = true;
		mProgressBar2.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mProgressBar2.setProgress(60);
		// With recLen 60 and secondLen 0, the first tick shows 00:59 and the 61st expires. This
		// matches the 60 steps of the progress bar set just above.
		recLen = 60;
		secondLen = 0;
		AdBlue.setVisibility(View.GONE);
		VpBg2.setVisibility(View.GONE);
		// Shows the selected driver's discount unless it is the literal "null". If DrivingData is
		// empty, get throws and the banner is left as it was.
		try{
			if(!"null".equals(DrivingData.get(mState).discount)){
				AdBlue2.setVisibility(View.VISIBLE);
				AdBlue2.setText(DrivingData.get(mState).discount);
				AdBlue2.setSelected(true);
			}else{
				AdBlue2.setVisibility(View.GONE);
			}
		}catch(Exception e){
		}
		// Replaces the self-restarting listeners with the activity's empty ones so the ripples
		// stop repeating. The animation sets are null if DrivingState2 never ran, which the catch
		// absorbs.
		try{
			imageview_01.clearAnimation();
			imageview_02.clearAnimation();
			animationSet.setAnimationListener(this);
			animationSet2.setAnimationListener(this);
		}catch(Exception e){

		}
	}
	/**
	 * Waiting state after an order is placed: islist becomes 2 and the blue progress bar and
	 * waiting text are shown.
	 */
	private void DrivingState7(){
		islist = 2;
		mTimerText.setText("正在为您叫代驾...");
		mComListView.setVisibility(View.GONE);
		mComListView2.setVisibility(View.GONE);
		Bottom1.setVisibility(View.GONE);
		Title1.setVisibility(View.GONE);
		Title2.setVisibility(View.GONE);
		Title3.setVisibility(View.VISIBLE);
		Bottom2.setVisibility(View.GONE);
		Bottom3.setVisibility(View.GONE);
		Bottem4.setVisibility(View.GONE);
		NoCompany.setVisibility(View.GONE);
		MainButtom.setVisibility(View.GONE);
		ChooseDriverView.setVisibility(View.VISIBLE);
		mTimer.setTextColor(0xFF29C0FF);
		VpBg.setVisibility(View.VISIBLE);
		B1Text1.setVisibility(View.GONE);
		B2Text2.setVisibility(View.VISIBLE);
		Bg.setVisibility(View.VISIBLE);
		if(timer == null){
			timer.schedule(task, 1000, 1000);
		}
		mTimer.setVisibility(View.VISIBLE);
		isDone = true;
		mProgressBar.setVisibility(View.VISIBLE);
		mProgressBar2.setVisibility(View.GONE);
		// With recLen 60 and secondLen 4, the first tick shows 04:59. The countdown expires on
		// tick 301, after the 300 progress steps.
		mProgressBar.setProgress(300);
		recLen = 60;
		secondLen = 4;
		AdBlue.setVisibility(View.GONE);
		AdBlue2.setVisibility(View.GONE);
		VpBg2.setVisibility(View.VISIBLE);
		// Order broadcasts count again from here until the user cancels.
		isCloss = true;
	}
	/**
	 * Shortens an address for the centre label. It removes each province name it contains along
	 * with any of that province's cities found in the text, then deletes the first "省" and the
	 * first "市" that remain.
	 */
	private String remove(String Position) {
		ArrayList<String> data = new ProvinceParser(this).GetProvinceList();
		int i;
		for(i=0;i<data.size();i++){
			// Cities are looked up only for provinces that occur in the text. mCitys is left
			// holding the city list of the last matching province.
			if(Position.indexOf(data.get(i))!=-1){
				Position = Position.replace(data.get(i), "");
				mCitys = new CityParser(mContext,data.get(i)).GetCityList();
				for(int j=0;j<mCitys.size();j++){
					if(Position.indexOf(mCitys.get(j))!=-1){
						Position = Position.replace(mCitys.get(j), "");
					}
				}
			}
		}
		// When the character is absent, indexOf returns -1 and substring(0, -1) throws. The catch
		// then leaves the text unchanged, and the same happens for "市" below.
		try{
			i = Position.indexOf("省");
			Position = Position.substring(0, i) + Position.substring(i + 1);
		}catch(Exception e){

		}
		try{
			int j = Position.indexOf("市");
			Position = Position.substring(0, j) + Position.substring(j + 1);
		}catch(Exception e){

		}
		return Position;
	}
	/**
	 * Hides the zoom buttons, turns on the my-location layer and routes map load, marker, click
	 * and camera-change events to this activity and to MyMapStatusChangeListener.
	 */
	private void BaiduMapInit(){
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMapLoadedCallback(this);
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(new MyMapStatusChangeListener());
	}

	/**
	 * Calls initLocation on a timer thread, first after 100 ms and then every 3113 ms.
	 */
	private void LocationTimerInit(){
		mLocationTimer=new Timer();
		mLocationTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				initLocation();
			}
		}, 100, 3113);
	}
	@Override
	public void onMapClick(LatLng point) {

	}
	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
	/**
	 * Re-centres on the last fix once the map has loaded, but only if a fix has already arrived.
	 */
	@Override
	public void onMapLoaded() {
		if(mCurLocation!=null)
			RefreshLocation();
	}
	/**
	 * Needs mCurLocation to be set. Otherwise the first getter call throws a NullPointerException,
	 * which can happen if the locate button is tapped before any fix.
	 */
	private void RefreshLocation(){
		//定位数据
		MyLocationData locData=new MyLocationData.Builder()
		//设置定位数据的精度信息，单位：米
		.accuracy(mCurLocation.getRadius())
		.latitude(mCurLocation.getLatitude())
		.longitude(mCurLocation.getLongitude())
		.build();
		//设置定位数据
		mBaiduMap.setMyLocationData(locData);
		//设置地图中心点以及地图级别
		LatLng ll=new LatLng(mCurLocation.getLatitude(),mCurLocation.getLongitude());
		// Centres on the last fix at zoom level 15 with an animation.
		MapStatus ms = new MapStatus.Builder().target(ll).zoom(15.0f).build();
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(ms);
		mBaiduMap.animateMapStatus(msu);
	}
	/**
	 * Handles each location fix: it shows the position on the map, keeps a copy for
	 * RefreshLocation and moves the camera there. That camera move in turn ends in
	 * MyMapStatusChangeListener.
	 */
	class MyLocationListener implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			//mapview销毁后不再处理新接收到的位置
			if(location==null||mMapView==null)
			{
				Toast.makeText(DrivingNewActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
				return;
			}
			//定位数据
			MyLocationData locData=new MyLocationData.Builder()
			//设置定位数据的精度信息，单位：米
			.accuracy(location.getRadius())
			.latitude(location.getLatitude())
			.longitude(location.getLongitude())
			.build();
			//设置定位数据
			mBaiduMap.setMyLocationData(locData);
			// A copy is stored so later RefreshLocation calls use this fix.
			mCurLocation=new BDLocation(location);
			myLatLng=new LatLng(location.getLatitude(), location.getLongitude());
			// The camera zooms to two levels below the map's maximum. For example, a maximum of 21
			// gives zoom 19.
			float f = mBaiduMap.getMaxZoomLevel();// 获取最大缩放级别
			//设置地图中心点以及地图级别
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(myLatLng,f-2);
			//移动到某经纬度
			mBaiduMap.animateMapStatus(u);
		}
	}
	@Override
	public void onClick(View v) {
		// Dispatches every registered click by view id. Buttons that need a user send people to
		// the login screen first when nobody is logged in.
		switch (v.getId()) {
		case R.id.driving_new_back_1:
			finish();
			break;
		case R.id.draving_main_mymess:
			if(!mUserData.GetIsAlreadyLogin()){
				Intent intent4 = new Intent(mContext, PersonLoginActivity.class);
				intent4.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				mContext.startActivity(intent4);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else{
				Intent intent = new Intent(this,DrivingOrderListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.driving_new_back_2:
			// The second back button goes from driver choice to the short list. While an order is
			// waiting, it asks for confirmation before closing.
			if(islist==1){
				DrivingState3();
			}else if(islist==2){
				final DrivingDialog d = new DrivingDialog(mContext, 1, 7);
				d.ShowDialog();
				d.setText("仍在为您呼叫代驾司机");
				d.setonDialogCheckLister(new DrivingDialog.onDialogCheckLister() {

					@Override
					public void onBtn2check() {
						d.disMiss();
					}

					@Override
					public void onBtn1check() {
						d.disMiss();
						finish();
					}
				});
			}else{
				finish();
			}
			break;
		// Opens the usage-rules page in the in-app web view with a slide-in transition, in the
		// same way as the user-message link below.
		case R.id.draving_main_note:
			Intent intent5 = new Intent(mContext,CarInfoWebViewActivtiy.class);
			intent5.putExtra("url", "http://uc.carservice.example/daijia/Driving.html");
			intent5.putExtra("title", "使用规则");
			startActivity(intent5);
			((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.driving_new_map_search:
			Intent intent1 = new Intent(this,DrivingSearchActivity.class);
			startActivity(intent1);
			break;
		// Returns to the map state and re-centres on the last fix.
		case R.id.driving_new_localization:
			DrivingState1();
			RefreshLocation();
			break;
		case R.id.driving_map_advertising_red:
			Intent intent2 = new Intent(this,DrivingSearchActivity.class);
			startActivity(intent2);
			break;
		// Places the order for the driver shown in the pager right away, without waiting for the
		// countdown.
		case R.id.driving_main_choose_driver:
			initData3();
			DrivingState7();
			break;
		// This overlay covers the order button while the agreement is unchecked, so tapping it
		// only shows a reminder.
		case R.id.driving_main_choose_driver2:
			Toast.makeText(mContext, "请同意《使用规则与代驾服务协议》", Toast.LENGTH_SHORT).show();
			break;
		// Clearing isPrepare2 as well stops a pending driver reply from reopening driver choice
		// after the user closed the panel.
		case R.id.draving_main_company_close:
			DrivingState1();
			isPrepare2 = false;
			break;
		case R.id.driving_map_user_message:
			Intent intent10 = new Intent(mContext,CarInfoWebViewActivtiy.class);
			intent10.putExtra("url", "http://uc.carservice.example/daijia/Driving.html");
			intent10.putExtra("title", "使用规则");
			startActivity(intent10);
			((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
			//取消预约按钮
		case R.id.driving_main_clanse_driver:
			// The confirm dialog is built once and reused for later cancels.
			if(hintDialog==null){
				hintDialog=new CarLifeDialog(this);
				hintDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {

					@Override
					public void onButton2Click(View v) {
						hintDialog.dismiss();
					}

					@Override
					public void onButton1Click(View v) {
						hintDialog.dismiss();
						// After a 500 ms delay, the order is cancelled on the server, the screen
						// goes back to driver choice with a new countdown, later order broadcasts
						// are ignored and the order service is stopped.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								initData4();
								DrivingState6();
								isCloss = false;
								mContext.stopService(new Intent(DrivingNewActivity.this, DrivingService.class));
							}
						}, 500);
					}
				});
			}
			hintDialog.ShowDialog("是的", "不", "提示", "确定取消预约？", "#E94946", "#04A9F4", 17, 17);
			break;
		// One-key booking from the map bar, which also appears on the short list as Bottom2.
		case R.id.driving_main_buttom1_text1:
			if(!mUserData.GetIsAlreadyLogin()){
				Intent intent4 = new Intent(mContext, PersonLoginActivity.class);
				intent4.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				mContext.startActivity(intent4);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else{
				OneKeyDriving();
			}
			break;
		case R.id.driving_main_buttom1_text2:
			DrivingState4();
			break;
		case R.id.driving_main_buttom2:
			if(!mUserData.GetIsAlreadyLogin()){
				Intent intent4 = new Intent(mContext, PersonLoginActivity.class);
				intent4.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				mContext.startActivity(intent4);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else{
				OneKeyDriving();
			}
			break;
		// Cancels the search: the ripple loop stops, the screen returns to the map, and a later
		// driver reply is kept from resuming the booking. This button is visible only in
		// DrivingState2, which creates the animation sets.
		case R.id.driving_main_buttom3:
			imageview_01.clearAnimation();
			imageview_02.clearAnimation();
			animationSet.setAnimationListener(this);
			animationSet2.setAnimationListener(this);
			DrivingState1();
			isPrepare2 = false;
			break;
		}
	}
	/**
	 * Starts one-key booking. When drivers are already loaded for the current centre, it opens
	 * driver choice at once, or a no-driver dialog if the list is empty. Otherwise it shows the
	 * searching state and sets isPrepare2 so the next driver reply finishes the job.
	 */
	private void OneKeyDriving(){
		if(isPrepare1==true){
			if(DrivingData.size()<=0){
				final DrivingDialog d = new DrivingDialog(mContext, 1, 1);
				d.ShowDialog();
				d.setText("附近没有可服务司机，\n试一下电话预约");
				d.setonDialogCheckLister(new DrivingDialog.onDialogCheckLister() {

					@Override
					public void onBtn2check() {
						DrivingState4();
						d.disMiss();
					}

					@Override
					public void onBtn1check() {
						DrivingState1();
						d.disMiss();
					}
				});
			}else{
				// Always starts on the first driver. The pager adapter is rebuilt each time
				// because DrivingData and lists may have been refilled since the last one.
				mState = 0;
				DrivingState6();
				myAdapter = new DrivingNewAdapter(null,mContext,DrivingData,lists);
				myAdapter.notifyDataSetChanged();
				carViewPager.setAdapter(myAdapter);
				carViewPager.setOffscreenPageLimit(lists.size());
				carViewPager.setPageMargin(-dip2px(100));
				carViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
			}
		}else{
			// Waits for data: initData2's success handler checks isPrepare2 and then continues in
			// the same way as the branch above.
			DrivingState2();
			isPrepare2 = true;
		}
	}
	/**
	 * These no-op callbacks are installed to stop the pulse loop, since the animation would
	 * otherwise be restarted from onAnimationEnd.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	/**
	 * Runs two ripple pulses on the two image views. Each one grows from 1 to animation_size times
	 * its size while fading out over 1600 ms, then restarts from its own end listener until that
	 * listener is replaced.
	 */
	private void animation_01(float animation_size){
		animationSet = new AnimationSet(true);
		// Scaling happens around each view's centre, because both pivots are at 0.5 of the view's
		// own size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1,animation_size,1,animation_size,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnimation.setDuration(1600);
		animationSet.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
		alphaAnimation.setDuration(1600);
		animationSet.addAnimation(alphaAnimation);
		// fillAfter keeps each pulse at its faded, enlarged final frame until the end listener
		// starts it again.
		animationSet.setFillAfter(true);
		animationSet.setInterpolator(new AccelerateInterpolator());
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				imageview_01.startAnimation(animationSet);
			}
		});
		imageview_01.startAnimation(animationSet);

		animationSet2 = new AnimationSet(true);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(1,animation_size,1,animation_size,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnimation2.setDuration(1600);
		animationSet2.addAnimation(scaleAnimation2);
		AlphaAnimation alphaAnimation2 = new AlphaAnimation(1,0);
		alphaAnimation2.setDuration(1600);
		animationSet2.addAnimation(alphaAnimation2);
		animationSet2.setFillAfter(true);
		// The second pulse starts 800 ms late, half a 1600 ms run, so the two ripples alternate.
		animationSet2.setStartOffset(800);
		animationSet2.setInterpolator(new AccelerateInterpolator());
		animationSet2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The offset is dropped after the first run. Both views then repeat back to back
				// with the half-period gap they started with.
				animationSet2.setStartOffset(0);
				imageview_02.startAnimation(animationSet2);
			}
		});
		imageview_02.startAnimation(animationSet2);
	}
	//reverseGeoCode 逆地理编码
	private void reverseGeoCode(LatLng latLng) {
		// Turns a coordinate into an address through the map SDK's geocoder. The result arrives in
		// the listener, which updates PositionMess and the centre label.
		GeoCoder geoCoder = GeoCoder.newInstance();
		//创建地理编码检索监听者
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			// 反地理编码查询结果回调函数
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// When no result comes back or the search fails, a toast is shown and the label
				// and PositionMess keep their old values.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(DrivingNewActivity.this, "抱歉，未能找到结果",
							Toast.LENGTH_LONG).show();
					return;
				}
				try{
					PositionMess= mApp.GetBDLocation().getAddrStr();
				}catch(Exception e){
					CenterMess.setText("定位失败");
				}
				// The geocoded address of the map centre is what PositionMess finally holds. The
				// label shows it after remove strips the province and city names.
				PositionMess = result.getAddress();
				CenterMess.setText(remove(PositionMess));
			}
			// 地理编码查询结果回调函数
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result != null
						&& result.error != SearchResult.ERRORNO.NO_ERROR) {
				}
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);
		// 发起反地理编码请求(经纬度–>地址信息)
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
		reverseGeoCodeOption.location(latLng);
		geoCoder.reverseGeoCode(reverseGeoCodeOption);
	}
	//viewpager是否在首页或者尾页
	class AdPagerListener implements ViewPager.OnPageChangeListener {

		/**
		 * Makes the driver pager wrap around. A drag that ends idle without ever settling did not
		 * move a page, so from the last page it jumps to the first, and from the first it jumps to
		 * the last.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			// State 0 is idle. For example, with 3 drivers on page 2, a swipe past the end goes
			// from dragging straight to idle, so the pager jumps to page 0 without animation.
			case 0:
				if (carViewPager.getCurrentItem() == carViewPager.getAdapter()
						.getCount() - 1 && !misScrolled) {
					carViewPager.setCurrentItem(0, false);
				} else if (carViewPager.getCurrentItem() == 0 && !misScrolled
						) {
					carViewPager.setCurrentItem(
							carViewPager.getAdapter().getCount() - 1, false);
				}
				misScrolled = true;
				break;
			// State 1 is dragging. misScrolled is cleared until the pager settles.
			case 1:
				misScrolled = false;
				break;
			// State 2 is settling, meaning a page change is under way, so no wrap is needed.
			case 2:
				misScrolled = true;
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Paging selects the driver used by the next order and restarts the 60-second choice
			// countdown, progress bar and discount banner for that driver.
			mState = position;
			if(timer == null){
				timer.schedule(task, 1000, 1000);
			}
			mTimer.setVisibility(View.VISIBLE);
			mProgressBar2.setProgress(60);
			recLen = 60;
			secondLen = 0;
			try{
				if(!"null".equals(DrivingData.get(position).discount)){
					AdBlue2.setVisibility(View.VISIBLE);
					AdBlue2.setText(DrivingData.get(position).discount);
					AdBlue2.setSelected(true);
				}else{
					AdBlue2.setVisibility(View.GONE);
				}
			}catch(Exception e){}
		}
	}
	//地图状态变化监听器
	class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
		@Override
		public void onMapStatusChange(MapStatus status) {}
		@Override
		public void onMapStatusChangeStart(MapStatus status) {}
		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			// Once a driver query has succeeded, any finished camera move closes the lists and
			// returns to the map state.
			if(isFirst==true){
				DrivingState1();
			}
			// The address label is refreshed from the new centre after every move, whatever
			// KeyCount is.
			LatLng ll = status.target;
			reverseGeoCode(ll);
			// Limits driver reloads. Moves 1 to 3 may reload. From the fourth on they do not,
			// until the delayed clamp below sets the count back to 2, which allows one more reload
			// for the next move.
			KeyCount++;
			if(KeyCount<=3){
				// Reloads only if the centre actually changed. The old drivers and pages are
				// cleared and isPrepare1 is reset first, so OneKeyDriving waits for the new reply.
				if ((mCurLatLng==null)||(mCurLatLng.longitude!=ll.longitude)||(mCurLatLng.latitude!=ll.latitude)) {
					isPrepare1=false;
					mCurLatLng=ll;
					lists.clear();
					DrivingData.clear();
					initData2();
				}
			}
			// Two seconds after each move, the count is pulled back to 2. A burst of quick moves
			// therefore triggers at most one further reload per clamp.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(KeyCount>2){
						KeyCount=2;
					}
				}
			}, 2000);
		}
	}
	/**
	 * Handles three broadcast actions: a place picked from search, an order that no driver took,
	 * and an order that a driver accepted.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A search result moves the map straight to the picked place at zoom 15, shows its
			// name as the label and reloads drivers around it. If lat or lon extras are missing,
			// they default to 0.0.
			if(intent.getAction().equals("btbo.driving.new.search")){
				mlat = intent.getDoubleExtra("lat", 0.0);
				mlon = intent.getDoubleExtra("lon", 0.0);
				mName = intent.getStringExtra("name");
				CenterMess.setText(mName);
				// Setting the map status without animation still ends in
				// MyMapStatusChangeListener, which geocodes this centre again.
				LatLng cenpt = new LatLng(mlat, mlon);
				MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15.0f).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				AdRed.setVisibility(View.GONE);
				lists.clear();
				DrivingData.clear();
				mCurLatLng = new LatLng(mlat, mlon);
				initData2();
			}else if(intent.getAction().equals("btbo.driving.new.order.false")&&isCloss){
				isPrepare1 = false;
				final DrivingDialog d1 = new DrivingDialog(mContext, 1, 5);
				d1.ShowDialog();
				d1.setText("司机暂时无法接单，\n已为您刷新可提供服务的司机列表");
				d1.setonDialogCheckLister(new DrivingDialog.onDialogCheckLister() {
					@Override
					public void onBtn1check() {
						// Refresh: the driver data is cleared and booking is restarted. With
						// isPrepare1 false, OneKeyDriving shows the searching state and the new
						// driver reply opens driver choice. The stale order service is stopped as
						// well.
						lists.clear();
						DrivingData.clear();
						OneKeyDriving();
						initData2();
						mContext.stopService(new Intent(DrivingNewActivity.this, DrivingService.class));
						d1.disMiss();
					}
					@Override
					public void onBtn2check() {
						mContext.stopService(new Intent(DrivingNewActivity.this, DrivingService.class));
						DrivingState4();
						d1.disMiss();
					}
				});
			}else if(intent.getAction().equals("btbo.driving.new.order.success")&&isCloss){
				Toast.makeText(mContext, "订单生成中", Toast.LENGTH_LONG).show();
				final DrivingDialog d1 = new DrivingDialog(mContext, 2, 4);
				d1.ShowDialog();
				d1.setText("司机已接单，生成订单中...");
				// 等待5秒后进入订单详情页
				new Thread(){
					@Override
					public void run() {
						try {
							// The loop body runs once, because it clears running at its end. If
							// the sleep is interrupted, the catch skips the navigation.
							while(running){
								Thread.sleep(5000);
								Intent infoIntent = new Intent(DrivingNewActivity.this, DrivingNewInfoActivity.class);
								infoIntent.putExtra("orderID", orderID);
								startActivity(infoIntent);
								finish();
								d1.disMiss();
								running = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	}
	/**
	 * Ticks once a second and does all its work on the UI thread. It counts mTimer down as
	 * minutes:seconds, moves the visible progress bar down by one, and when the count runs out it
	 * acts according to islist.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					// The seconds part is decremented first. Going below zero either borrows a
					// minute or, if no minutes are left, expires the countdown.
					recLen--;
					if(recLen<0){
						secondLen--;
						if(secondLen<0){
							mTimer.setText("00:00");
							mTimer.setVisibility(View.GONE);
							// isDone makes the expiry action run only once per state entry,
							// because later ticks keep reaching this branch until a state method
							// resets the countdown.
							if(isDone==true){
								isDone=false;
								// Expiry during driver choice places the order for the driver
								// shown and switches to waiting.
								if(islist==1){

									initData3();
									DrivingState7();
								}else if(islist==2){
									try{
									dac1.ShowDialog();
									dac1.setText("司机暂时无法接单，\n已为您刷新可提供服务的司机列表");
									dac1.setonDialogCheckLister(new DrivingDialog.onDialogCheckLister() {
										@Override
										public void onBtn2check() {
											mContext.stopService(new Intent(DrivingNewActivity.this, DrivingService.class));
											DrivingState4();
											dac1.disMiss();
										}
										@Override
										public void onBtn1check() {
											isPrepare1 = false;
											lists.clear();
											DrivingData.clear();
											OneKeyDriving();
											initData2();
											mContext.stopService(new Intent(DrivingNewActivity.this, DrivingService.class));
											dac1.disMiss();
										}
									});
									}catch(Exception e){
										
									}
								}
							}
						}else{
							// Borrowing a minute: with secondLen 4 and recLen -1, secondLen
							// becomes 3 and recLen 59, so the display reads 03:59.
							recLen = 59;
						}
					}
					// Only the bar that belongs to the current state counts down. Driver choice
					// uses mProgressBar2, and every other state uses mProgressBar.
					if(islist==1){
						mProgressBar2.setProgress(mProgressBar2.getProgress()-1);
					}else{
						mProgressBar.setProgress(mProgressBar.getProgress()-1);
					}
					String ms="";
					String ss ="";
					String mHs="";
					// While the agreement is unchecked, recLen is incremented again and the old
					// text is kept, so the shown countdown freezes. The progress bar above still
					// steps down.
					if(isRead){
						mHs = mTimer.getText().toString();
						mTimer.setText(mHs);
						recLen=recLen+1;
					}else{
						// Both parts are padded to two digits. For example, secondLen 0 and recLen
						// 7 display as 00:07.
						if(secondLen>9){
							ms=secondLen+"";
						}else{
							ms="0"+secondLen;
						}
						if(recLen>9){
							ss=recLen+"";
						}else{
							ss="0"+recLen;
						}
						mTimer.setText(ms+":"+ss);
					}
				}
			});
		}
	};
	/**
	 * Converts dp to pixels and rounds to the nearest integer. For example, 100 dp at density 2.0
	 * gives 200.5, which truncates to 200.
	 */
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
