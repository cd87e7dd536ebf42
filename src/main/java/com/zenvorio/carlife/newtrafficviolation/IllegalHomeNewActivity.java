/*
 * Runs a traffic-violation query screen. It reads the chosen city's plate, frame and engine rules
 * from JSON cached in SharedPreferences, shows a banner carousel and three promise tiles from a
 * versioned cache or the network, and lists the logged-in user's saved cars. It checks the typed
 * plate, frame and engine numbers before posting a query and opening the result screen. onCreate
 * sets up the views, loads city rules, cached banners, saved cars, fresh banners and a notice,
 * then registers a receiver that reloads cars and toggles the offline bar. One Handler advances
 * the banner every 5 seconds and hides the warning bar 2 seconds after WarmShow. Focus listeners
 * set type, which decides the field the on-screen digit keys write into.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OilsHomeBannerAdapter;
import com.zenvorio.carlife.adapter.TrafficHomeAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.AddCarNoticeDialog;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.OlisHomeDialog;
import com.zenvorio.carlife.gson.CityBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.CarInfoNewViewPagerStateView;
import com.zenvorio.carlife.view.LoopRecyclerViewPager;
import com.zenvorio.carlife.view.RecyclerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IllegalHomeNewActivity extends BaseActivity implements View.OnClickListener {
	private TextView mCityView;
	private TextView mCityAbbreviation;
	private TextView mCharView;
	private EditText mCarNumeEdt;
	private EditText mEngineEdt;
	private EditText mFrameEdt;
	private GridView mGridView;//默认车辆Gridview
	private View mViewFrame;
	private View mViewEngine;
	private View mViewWarm;
	private TextView mWarmTv;
	private View mQuery;
	/**
	 * Saved cars, one map per car with plateNum, prePlateNum, carID and offenceNum. mAdapter holds
	 * this same list, so getCarInfo refills it in place and then calls notifyDataSetChanged
	 * instead of assigning a new list.
	 */
	private ArrayList<Map<String, String>> mCarInfos;
	private TrafficHomeAdapter mAdapter;
	private View mNocarView;
	View view_no, view_add;
	// 键盘
	TextView[] textViews;
	KeyboardListenRelativeLayout relativeLayout;
	ScrollView scrollview;

	TextView text_login, texte_content;
	/**
	 * Plate numbers of the saved cars, in the same order as mCarInfos; sent to the result screen
	 * as the "carPaiInfo" extra.
	 */
	private ArrayList<String> mCarPaiList = new ArrayList<String>();
	/**
	 * Last upper-cased plate text. afterTextChanged compares against it so that the setText it
	 * triggers does not start another rewrite.
	 */
	String mStrEditCarPai = "";
	/**
	 * Field the on-screen digit keys write into: 1 plate, 2 frame, 3 engine. It stays 0 until one
	 * of those fields gains focus, and while it is 0 the keys do nothing.
	 */
	int type = 0;

	private LoopRecyclerViewPager mBannerViewPager;
	private CarInfoNewViewPagerStateView mPagerStateView;
	/**
	 * Three slots each, filled in initView; paserServicePromiseData writes promise entry i into
	 * slot i.
	 */
	private ImageView mServicePromiseIVs[];
	private TextView mServicePromiseTVs[];
	private ImageLoader imageLoader;
	
	private OlisHomeDialog mDalog;
	Context mContext;
	
	private String userID;// 用户id
	private UserData mUserData;
	private String iMEI;//手机特征码
	private String city;
	private Bitmap bmp2;
	private MyReceiver mReceiver;
	private View mErrorNetNotice;
	/**
	 * Rules of the selected city, set by setIllegalInfo. CommitCheck refuses every query while it
	 * is null.
	 */
	private CityBean mBean; // 违章城市规制
	private SharedPreferences mPreferences;
	LoadingDialog mLoadingDialog;
	private SharedPreferences preferences;
	private View notice_container1;
	TextView notice_text1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_traffic_violation_home);
        mContext = this;
        
        Utils.initStatusBar(this);
        // Holds the city rule JSON under "content"; getAllIllegalCityName reads it.
        mPreferences = getSharedPreferences("illegal_city_content", Context.MODE_PRIVATE);
       
        mServicePromiseIVs = new ImageView[3];
        mServicePromiseTVs = new TextView[3];
        textViews = new TextView[10];
        
        mDalog = new OlisHomeDialog(this);
		mCarInfos = new ArrayList<Map<String,String>>();
		imageLoader = new ImageLoader();
		// getDeviceId throws SecurityException when the phone-state permission is missing; iMEI
		// then stays null and is sent as deviceID with each query.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		try {
			this.iMEI = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			this.iMEI = null;
		}
		// Must be assigned before readOutLineData and getBannerData, which both read it.
		preferences = getSharedPreferences(ILLEGAL_HOME_BANNER, MODE_PRIVATE);
		
		// initView has to run before RefreshCityData, because RefreshCityData writes into the city
		// views, the input fields and mQuery.
		initView();
        mUserData = new UserData(this);
        city = mUserData.GetChooseCityName();
        RefreshCityData();
		userID = mUserData.GetPersonCenterInfo().UserID;
		// Draws any cached banner and promise data before the network reply to getBannerData
		// arrives.
		readOutLineData();
		getCarInfo();//加载默认车辆
		getBannerData();
		
		
		// Registered once here and unregistered in onDestroy. Login and car-added broadcasts
		// reload saved cars, and connectivity changes toggle the offline bar.
		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("btbo.request.car.info.check.illegal_city_success");
		filter.addAction("btbo.request.add.car.info.success");
		filter.addAction("com.zenvorio.login.success");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);
		
		// Sends the city text that RefreshCityData has already put in mCityView, so it has to
		// follow that call.
		GetWeizhangNotice_V2();
		if(AppData.TOKEN == null){
			HttpHandler.CreateToken(this);
		}
    }
	
	/**
	 * Message id for the banner auto-advance; id 38 is used for hiding the warning bar.
	 */
	private static final int SCROLL_AD_BAR = 0x07c6;
	private boolean misScrolled;
	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity and
	 * its messages run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted by WarmShow 2 seconds after the bar is shown: plays a 300 ms slide from 48 dp
			// back to 0, then makes the bar invisible.
			case 38:
				TranslateAnimation aAnima = new TranslateAnimation(0, 0,
						Utils.dip2px(IllegalHomeNewActivity.this, 48f),
						0);
				aAnima.setDuration(300);
				mViewWarm.startAnimation(aAnima);
				mViewWarm.setVisibility(View.INVISIBLE);
				break;
			case SCROLL_AD_BAR:
				// Next page index, wrapped by the state view's child count. With 3 children and
				// the pager on actual position 2, p becomes 3, which equals the count, so it
				// scrolls back to 0. The message then posts itself again, so the loop runs until a
				// drag or onDestroy removes it.
				int p = mBannerViewPager.getActualCurrentPosition() + 1;

				if (p == mPagerStateView.getChildCount())
					p = 0;
				mBannerViewPager.smoothScrollToPosition(p);
				sendDelayMessage(SCROLL_AD_BAR);
				break;
			}
		}
	};
	/**
	 * Promise entries in arrival order; onClick reads entry 0, 1 or 2 for the three tiles.
	 */
	private List<Map<String, String>> mPromiseData = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> mBannerList = new ArrayList<Map<String, String>>();
	private static final String ILLEGAL_HOME_BANNER = "illegal_home_banner";
	
	/**
	 * Removing pending messages first leaves at most one queued message of each kind, so every
	 * call restarts the 5 second delay.
	 */
	private void sendDelayMessage(int what) {
		if (mHandler != null) {
			mHandler.removeMessages(what);
			Message msg = Message.obtain();
			msg.what = what;
			mHandler.sendMessageDelayed(msg, 5000);
		}
	}
	/**
	 * Two version parts separated by '|': the first is for banners, the second for service
	 * promises. "0|0" is used when nothing is stored.
	 */
	String localVersion = "0|0";
	/**
	 * Sends the stored version and compares each part of the returned data.version. With local
	 * "3|5" and server "4|5", banners come from the response and are stored, while promises are
	 * read from the cache.
	 */
	private void getBannerData(){
		Map<String, String> params = new HashMap<String, String>();
		localVersion = preferences.getString("localVersion", "0|0");
		params.put("localVersion", localVersion);
		params.put("AppVersion", Utils.getVersionName(mContext));
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_GetWZVersionInfo), params, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				try {
					if(code == 1000){//成功
						// The whole response string is cached under either key, and each parser
						// later picks bannerlist or promiselist out of data.
						String newLocalVersion = new JSONObject(object.toString()).getJSONObject("data").getString("version");
						String banner,servicePromise;
						if(localVersion.split("\\|")[0].equals(newLocalVersion.split("\\|")[0])){//取banner本地数据
							banner = preferences.getString("homeBanner", "");
							System.out.println("读取本地banner数据........");
						}else{//取banner在线数据
							banner = object.toString();
							// Stores the new version string together with the data, so the next
							// call compares against it.
							preferences.edit().putString("homeBanner", banner).putString("localVersion", newLocalVersion).commit();
							System.out.println("读取在线banner数据........");
						}
						
						if(localVersion.split("\\|")[1].equals(newLocalVersion.split("\\|")[1])){//取服务数据本地数据
							System.out.println("读取本地服务数据........");
							servicePromise = preferences.getString("servicePromise", "");
						}else{//取服务数据在线数据
							servicePromise = object.toString();
							preferences.edit().putString("servicePromise", servicePromise).putString("localVersion", newLocalVersion).commit();
							System.out.println("读取在线服务数据........");
						}
						if(!TextUtils.isEmpty(banner)){
							paserBannerData(banner);
						}
						if(!TextUtils.isEmpty(servicePromise)){
							paserServicePromiseData(servicePromise);
						}
					}else{
						// A callback code other than 1000 is checked against the body's own
						// "code"; if that is "1000", the whole request is sent again.
						String code2 = new JSONObject(object.toString()).optString("code");
						if("1000".equals(code2)){
							getBannerData();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFilare(Exception e) {
				// On a network failure the cached data is drawn instead.
				readOutLineData();
			}
		});
	}
	
	/**
	 * Parses whatever banner and promise JSON is stored and skips either one when empty.
	 */
	private void readOutLineData() {
		String result = preferences.getString("homeBanner", "");
		String servicePromise = preferences.getString("servicePromise", "");
		
		if(!TextUtils.isEmpty(result)){
			paserBannerData(result);
		}
		if(!TextUtils.isEmpty(servicePromise)){
			System.out.println(servicePromise);
			paserServicePromiseData(servicePromise);
		}
	}


	/**
	 * Rebuilds mBannerList from data.bannerlist, renaming bannerImg, bannerUrl and isActivity to
	 * the keys the adapter uses. It sets a fresh adapter each time. If parsing fails before clear,
	 * the earlier list and adapter stay in place.
	 */
	private void paserBannerData(String string) {
		try {
			JSONArray bannerlist_array = new JSONObject(string).getJSONObject("data").getJSONArray("bannerlist");
			if(bannerlist_array != null){
				mBannerList.clear();
				for(int i = 0;i < bannerlist_array.length(); i++){
					JSONObject bannerlist_obj = bannerlist_array.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("c_cover_img", bannerlist_obj.optString("bannerImg"));
					map.put("c_article_url", bannerlist_obj.optString("bannerUrl"));
					map.put("isActivity", bannerlist_obj.optString("isActivity"));
					mBannerList.add(map);
				}
				OilsHomeBannerAdapter adapter = new OilsHomeBannerAdapter(this,
						mBannerList);
				mBannerViewPager.setAdapter(adapter);
				// Sizes the dot indicator to the banner count, starting at 0. More than one banner
				// starts auto-advance and shows the dots; one or none hides them.
				mPagerStateView.SetViewNum(bannerlist_array.length(), 0);
				if(bannerlist_array.length() > 1)
				{
				 sendDelayMessage(SCROLL_AD_BAR);
				 mPagerStateView.setVisibility(View.VISIBLE);
				}
				else
				{
				  mPagerStateView.setVisibility(View.GONE);	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry fills the image and text slot with the same index. Only three slots exist, so
	 * only the first three entries can be shown. getString throws on a missing key, and any
	 * exception ends the loop, keeping what was already added.
	 */
	private void paserServicePromiseData(String servicePromise) {
		try {
			JSONArray promiselist_array = new JSONObject(servicePromise).getJSONObject("data").getJSONArray("promiselist");
			if(promiselist_array.length() > 0){
				for(int i = 0; i < promiselist_array.length(); i++){
					JSONObject promiselist_obj = promiselist_array.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("PromiseTitle", promiselist_obj.getString("PromiseTitle"));
					map.put("PromiseContent", promiselist_obj.getString("PromiseContent"));
					map.put("PromiseImg", promiselist_obj.getString("PromiseImg"));
					imageLoader.loadImage(promiselist_obj.getString("PromiseImg"), mServicePromiseIVs[i]);
					mServicePromiseTVs[i].setText(promiselist_obj.getString("PromiseTitle"));
					mPromiseData.add(map);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载默认车辆数据
	 */
	private void getCarInfo(){
		// A logged-out user sees the no-car placeholder and no request is made.
		if (!mUserData.GetIsAlreadyLogin()){
			mNocarView.setVisibility(View.VISIBLE);
			return;
		} else {
			mNocarView.setVisibility(View.INVISIBLE);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", mUserData.GetPersonCenterInfo().UserID);
		params.put("channelid", "2");
		params.put("app_version", Utils.getVersionName(mContext));
		params.put("channels", Utils.GetChannelVersion(IllegalHomeNewActivity.this));
		// Fetches the user's saved cars with the user id, channel and app version.
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.traffic_GetUserSavedCarInfo2), params, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				 try {
				 JSONObject jsonObject = new JSONObject(object.toString());
					if (code == 1000) {
						JSONArray array = jsonObject.getJSONArray("data");//"data"获取到这个字段，再转换为json格式
						// A non-empty list replaces both lists and shows the grid. An empty list
						// shows the placeholder with an empty-garage text and hides the login
						// link.
						if(array.length() > 0){
							mCarInfos.clear();
							mCarPaiList.clear();
							for(int i = 0 ; i < array.length(); i++){
								JSONObject itemObj = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("plateNum", itemObj.optString("plateNum"));
								map.put("prePlateNum", itemObj.optString("prePlateNum"));
								map.put("carID", itemObj.optString("carID"));
								map.put("offenceNum", itemObj.optString("offenceNum"));
								mCarInfos.add(map);
								mCarPaiList.add(itemObj.optString("plateNum"));
							}
							mGridView.setVisibility(View.VISIBLE);
							mNocarView.setVisibility(View.GONE);
							mAdapter.notifyDataSetChanged();
						}else{
							mGridView.setVisibility(View.GONE);
							mNocarView.setVisibility(View.VISIBLE);
							texte_content.setText("暂无已保存车辆");
							text_login.setVisibility(View.INVISIBLE);
						}
					}else{
						// Same rule as in getBannerData: a body code of "1000" under a different
						// callback code sends the request again. Failures are ignored.
						String code2 = jsonObject.optString("code");
						if("1000".equals(code2)){
							getCarInfo();
						}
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
	 * Shows the offline bar from the current network state; MyReceiver updates it later. Tapping
	 * the bar opens the system settings screen.
	 */
	private void setErrorNetNotice() {
		mErrorNetNotice = findViewById(R.id.error_net_notice);
		if (NetworkUtils.isNetworkAvailable(this)) {
			mErrorNetNotice.setVisibility(View.GONE);
		} else {
			mErrorNetNotice.setVisibility(View.VISIBLE);
		}

		mErrorNetNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				startActivity(intent);
				startActivity(intent);
			}
		});
	}

	private void initView(){
		// Looks up and sets up every view. Assignments come first, before anything else reads
		// these fields.
		setErrorNetNotice();
		mBannerViewPager = (LoopRecyclerViewPager) findViewById(R.id.traffic_banner_imageView);
		mPagerStateView = (CarInfoNewViewPagerStateView) findViewById(R.id.oils_traffic_ViewPagerStateView);
		// Needs mBannerViewPager and mPagerStateView, which are assigned just above.
		setViewPageParams();
		view_no = findViewById(R.id.view_no);
		view_add = findViewById(R.id.view_add);
		relativeLayout = (KeyboardListenRelativeLayout) findViewById(R.id.keyboardRelativeLayout);
		scrollview=(ScrollView) findViewById(R.id.scrollview);
		text_login = (TextView) findViewById(R.id.text_login);
		texte_content = (TextView) findViewById(R.id.texte_content);
		text_login.setOnClickListener(this);
		findViewById(R.id.traffic_my_traffic).setOnClickListener(this);
		findViewById(R.id.oils_home_back).setOnClickListener(this);
		findViewById(R.id.traffic_home_city_container).setOnClickListener(this);
		findViewById(R.id.traffic_home_help1).setOnClickListener(this);
		findViewById(R.id.traffic_home_table1).setOnClickListener(this);
		findViewById(R.id.traffic_home_table2).setOnClickListener(this);
		findViewById(R.id.traffic_home_table3).setOnClickListener(this);
		findViewById(R.id.traffic_home_help2).setOnClickListener(this);
		mQuery = findViewById(R.id.traffic_home_qurey);
		mQuery.setOnClickListener(this);
		
		mViewWarm = findViewById(R.id.add_car_new_warm);
		mWarmTv = (TextView)findViewById(R.id.add_car_new_warm_tv);
		mViewFrame = findViewById(R.id.traffic_FrameView);
		mViewEngine = findViewById(R.id.traffic_engineView);
		
		// Slot order is kuai, zhun, bao, matching promise entries 0, 1 and 2 and the tiles table1
		// to table3.
		mServicePromiseIVs[0] = (ImageView) findViewById(R.id.traffic_home_kuai);
		mServicePromiseIVs[1] = (ImageView) findViewById(R.id.traffic_home_zhun);
		mServicePromiseIVs[2] = (ImageView) findViewById(R.id.traffic_home_bao);
		mServicePromiseTVs[0] = (TextView) findViewById(R.id.traffic_home_kuai_text);
		mServicePromiseTVs[1] = (TextView) findViewById(R.id.traffic_home_zhun_text);
		mServicePromiseTVs[2] = (TextView) findViewById(R.id.traffic_home_bao_text);
		
		textViews[0] = (TextView) findViewById(R.id.text_no1);
		textViews[1] = (TextView) findViewById(R.id.text_no2);
		textViews[2] = (TextView) findViewById(R.id.text_no3);
		textViews[3] = (TextView) findViewById(R.id.text_no4);
		textViews[4] = (TextView) findViewById(R.id.text_no5);
		textViews[5] = (TextView) findViewById(R.id.text_no6);
		textViews[6] = (TextView) findViewById(R.id.text_no7);
		textViews[7] = (TextView) findViewById(R.id.text_no8);
		textViews[8] = (TextView) findViewById(R.id.text_no9);
		textViews[9] = (TextView) findViewById(R.id.text_no0);
		// All ten digit keys go to onClick, which passes the key to setEditText.
		for (int i = 0; i < textViews.length; i++) {
			textViews[i].setOnClickListener(this);
		}
		// Setting a click listener, even null, makes a view clickable. Taps on the keypad panel
		// are therefore consumed and do not reach views behind it.
		view_no.setOnClickListener(null);
		
		mCityView = (TextView) findViewById(R.id.traffic_home_city);
		mCityAbbreviation = (TextView) findViewById(R.id.traffic_home_city_abbreviation);
		mCharView = (TextView)findViewById(R.id.traffic_home_char);
		mCarNumeEdt = (EditText)findViewById(R.id.traffic_home_carNumEdt);
		mEngineEdt = (EditText)findViewById(R.id.traffic_home_engineNumEdt);
		mFrameEdt = (EditText)findViewById(R.id.traffic_home_frameNumEdt);
		notice_text1 = (TextView) findViewById(R.id.notice_text1);
		notice_container1 = findViewById(R.id.notice_container1);
		mCarNumeEdt.setHintTextColor(Color.parseColor("#9c9c9c"));
		mEngineEdt.setHintTextColor(Color.parseColor("#9c9c9c"));
		mFrameEdt.setHintTextColor(Color.parseColor("#9c9c9c"));
		
		mGridView = (GridView)findViewById(R.id.traffic_car_gridView);
		mNocarView = findViewById(R.id.traffic_not_car);
		
		// The adapter shares mCarInfos, so getCarInfo only needs notifyDataSetChanged.
		mAdapter = new TrafficHomeAdapter(mCarInfos);
		mGridView.setAdapter(mAdapter);
		
		mCarNumeEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@SuppressLint("DefaultLocale")
			@Override
			public void afterTextChanged(Editable arg0) {
				String str = arg0.toString();
				if (mStrEditCarPai.equals(str) == false) {
					mStrEditCarPai = str.toUpperCase(Locale.US);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							mCarNumeEdt.setText(mStrEditCarPai);
							mCarNumeEdt.setSelection(mStrEditCarPai.length());
						}
					});
				}
			}
		});
		
		// Picking a saved car puts its carID and a flag in the global AppData, sends the
		// "com.zenvorio.open.3" broadcast and closes this screen. Any exception is dropped.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try {
					AppData.IsCarParClick = true;//是否是从默认车辆进入详情页面
					AppData.CARID = mCarInfos.get(arg2).get("carID");
					sendBroadcast(new Intent("com.zenvorio.open.3"));
					finish();
				} catch (Exception e) {
				}
			}
		});
		
		// Each field sets type when it gains focus and scrolls the page to a fixed offset: 200 dp
		// for plate, 300 dp for engine, 270 dp for frame.
		mCarNumeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					type = 1;
					scrollview.smoothScrollTo(0, Utils.dip2px(IllegalHomeNewActivity.this, 200));
				}
			}
		});
		mEngineEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					type = 3;
					scrollview.smoothScrollTo(0, Utils.dip2px(IllegalHomeNewActivity.this, 300));
				}
			}
		});
		mFrameEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					type = 2;
					scrollview.smoothScrollTo(0, Utils.dip2px(IllegalHomeNewActivity.this, 270));
				}
			}
		});
		// Keyboard state -3 shows the digit panel view_no and -2 hides it; other states change
		// nothing. onResume registers the same listener again.
		relativeLayout
				.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

					@Override
					public void onKeyboardStateChanged(int state) {
						switch (state) {
						case -3:
							view_no.setVisibility(View.VISIBLE);
							break;
						case -2:
							view_no.setVisibility(View.GONE);
							break;
						default:
							break;
						}
					}
				});
	}
	
	private void setViewPageParams() {
		// Horizontal paging carousel. A small trigger offset and fling factor turn a short swipe
		// into a page change.
		LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mBannerViewPager.setTriggerOffset(0.15f);
		mBannerViewPager.setFlingFactor(0.1f);
		mBannerViewPager.setLayoutManager(layout);
		mBannerViewPager.setHasFixedSize(true);
		mBannerViewPager.setLongClickable(true);
		int width = getResources().getDisplayMetrics().widthPixels;
		// Full screen width with a height of 3/10 of it; a 1080 px wide screen gives a 1080 × 324
		// px banner.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 3 / 10);
		mBannerViewPager.setLayoutParams(params);
		mBannerViewPager
				.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
					@Override
					public void OnPageChanged(int oldPosition, int newPosition) {
						// Uses the actual position, not the raw adapter position, so the dots
						// follow the real banner index.
						mPagerStateView.setCurState(mBannerViewPager
								.getActualCurrentPosition());
					}
				});
		mBannerViewPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

						// A drag cancels the pending auto-advance. Once the pager settles after
						// that drag, the 5 second timer starts again. Settling after an auto
						// scroll does not restart it, because misScrolled is false then.
						if (newState == RecyclerView.SCROLL_STATE_IDLE
								&& misScrolled) {
							sendDelayMessage(SCROLL_AD_BAR);
							misScrolled = false;
						} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
							misScrolled = true;
							mHandler.removeMessages(SCROLL_AD_BAR);
						}
					}
				});
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.oils_home_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.traffic_home_city_container:
			Intent i = new Intent(IllegalHomeNewActivity.this, IllegalCityNewActivity.class);
		    // Request code 103 is checked in onActivityResult, which receives the chosen city.
		    startActivityForResult(i, 103);//跳到城市列表界面
			break;	
		case R.id.traffic_home_help2:
		case R.id.traffic_home_help1:
			new AddCarNoticeDialog(IllegalHomeNewActivity.this, R.drawable.add_car_help_bg).ShowDialog();		
			break;
		case R.id.text_login: 
			try {
				Intent intent = new Intent(this,PersonLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.traffic_home_table1:
			// Each tile opens its dialog only after promise data for that index has been parsed.
			if(mPromiseData.size()>0){
				showOlisHomeDialog(mPromiseData.get(0).get("PromiseImg"),mPromiseData.get(0).get("PromiseTitle"),mPromiseData.get(0).get("PromiseContent"));
			}
			break;
		case R.id.traffic_home_table2:
			if(mPromiseData.size()>1){
				showOlisHomeDialog(mPromiseData.get(1).get("PromiseImg"),mPromiseData.get(1).get("PromiseTitle"),mPromiseData.get(1).get("PromiseContent"));
			}
			break;
		case R.id.traffic_home_table3:
			if(mPromiseData.size()>2){
				showOlisHomeDialog(mPromiseData.get(2).get("PromiseImg"),mPromiseData.get(2).get("PromiseTitle"),mPromiseData.get(2).get("PromiseContent"));
			}
			break;
		case R.id.traffic_home_qurey:
			// The query runs only while Utils reports a usable network.
			if(Utils.isNetworkOK(this)){
				String ret=mCityAbbreviation.getText().toString();
				if(ret==null && "".equals(ret)){
					return;
				}else{
					QueryButton();//开始查询
				}
			}
			break;
		case R.id.text_no1:
			setEditText(textViews[0]);
			break;
		case R.id.text_no2:
			setEditText(textViews[1]);
			break;
		case R.id.text_no3:
			setEditText(textViews[2]);
			break;
		case R.id.text_no4:
			setEditText(textViews[3]);
			break;
		case R.id.text_no5:
			setEditText(textViews[4]);
			break;
		case R.id.text_no6:
			setEditText(textViews[5]);
			break;
		case R.id.text_no7:
			setEditText(textViews[6]);
			break;
		case R.id.text_no8:
			setEditText(textViews[7]);
			break;
		case R.id.text_no9:
			setEditText(textViews[8]);
			break;
		case R.id.text_no0:
			setEditText(textViews[9]);
			break;
		case R.id.traffic_my_traffic:
			try {
				// Logged-in users open the owner violation screen; others go to login, with an
				// already open login screen brought to the front.
				if(mUserData.GetIsAlreadyLogin()){
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					startActivity(new Intent(this,IllegalOwnerNewActivity.class));
				}else {
					Intent intent = new Intent(IllegalHomeNewActivity.this,PersonLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		break;
		default:
			break;
		}
	}
	
	/**
	 * Reuses the single dialog built in onCreate, refilling its image, title and text each time.
	 */
	private void showOlisHomeDialog(String urls,String title,String content){
		mDalog.setDialogData(urls, title, content);
		mDalog.ShowDialog();
	}
	
	/**
	 * 向前面的输入框添加Edittext
	 * 
	 */
	public void setEditText(TextView textView){
		// Appends the tapped key's text to the field chosen by type. Length filters set in
		// setIllegalInfo also apply to setText, so digits past the limit are dropped. For the
		// plate, the upper-case watcher rewrites the text again.
		if (type == 1) {
			mCarNumeEdt.setText(mCarNumeEdt.getText().toString()+textView.getText().toString());
			mCarNumeEdt.setSelection(mStrEditCarPai.length());
		} else if (type == 2) {
			mFrameEdt.setText(mFrameEdt.getText().toString()+textView.getText().toString());
			mFrameEdt.setSelection(mFrameEdt.length());
		} else  if (type == 3) {
			mEngineEdt.setText(mEngineEdt.getText().toString()+textView.getText().toString());
			mEngineEdt.setSelection(mEngineEdt.length());
		}
	}
	
	/**
	 * 查询按钮触发事件
	 */
	private void QueryButton(){
		// The full plate is the trimmed abbreviation, then the second prefix character, then the
		// typed digits. For example, prefix "AB" and input "12345" give "AB12345".
		String mNum = mCarNumeEdt.getText().toString();
		String mEngine = mEngineEdt.getText().toString();
		String mFrame = mFrameEdt.getText().toString();
		
		if(CommitCheck(mNum, mFrame, mEngine)){
			// Created once and reused. Each request callback dismisses it, except the token-retry
			// path, where the repeated request does it.
			if(mLoadingDialog == null){
				mLoadingDialog = new LoadingDialog(this);
			}
			mLoadingDialog.setText("正在查询中,请稍候");
			mLoadingDialog.show();
			getWeiZhangDetail(mCityView.getText().toString(), mCityAbbreviation.getText().toString().trim()+mCharView.getText().toString()+mNum, mFrame, mEngine);
		}
	}
	
	/**
	 * Length rules taken from mBean. A one-character prefix needs at least 6 plate characters, a
	 * longer one at least 5. A length of 99 needs at least 17 frame or 6 engine characters. Any
	 * other length n needs at least n characters, so 0 accepts an empty field. For example,
	 * frameLen 6 with "1234" fails and asks for the last 6.
	 */
	private boolean CommitCheck(String carPai,String frame,String engine){
		if (mBean == null){
			WarmShow("您选择的城市暂不支持查询,请重新选择城市");
			return false;
		}
		
		if (mBean.CarNumberPrefix.length() == 1){
			if (carPai.length() < 6){
				WarmShow("请输入车牌号后6位");
				return false;
			}
		} else if  (carPai.length() < 5){
			WarmShow("请输入车牌号后5位");
			return false;
		}
		
		if (mBean.CarCodeLen == 99){
			if (frame.length() < 17){
				WarmShow("请输入全部车架号");
				return false;
			}
		} else if  (frame.length() < mBean.CarCodeLen){
			WarmShow("请输入车架号后"+mBean.CarCodeLen+"位");
			return false;
		}
		
		if (mBean.CarEngineLen == 99){
			if (engine.length() < 6){
				WarmShow("请输入全部发动机号");
				return false;
			}
		} else if  (engine.length() < mBean.CarEngineLen){
			WarmShow("请输入发动机号后"+mBean.CarEngineLen+"位");
			return false;
		}
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result -1 is Activity.RESULT_OK. The sentinel "not selected" city clears the prefix
		// views and disables the query button. In every case the three inputs are cleared and the
		// new city's rules are loaded.
		if (requestCode == 103 && resultCode == -1) {//获取到城市数据
			city = data.getStringExtra("city");
			if("未选择".equals(city)){
				mCityView.setText(city);
				mCharView.setText("");
				mCityAbbreviation.setText("");
				mQuery.setClickable(false);
				mQuery.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
			}
			mFrameEdt.setText("");
			mCarNumeEdt.setText("");
			mEngineEdt.setText("");
			RefreshCityData();
		}
		
	}
	/**
	 * 选择城市刷新城市显示数据
	 */
	private void RefreshCityData(){
		// Looks up the rules for city. Found rules enable or disable the query button by
		// isSupported and are applied either way. No match hides the frame and engine rows, clears
		// the prefix views, disables the button and shows a warning.
		Map<String, String> map = getCurrentCityRules(city);
		if(map != null){
			// Boolean.parseBoolean is true only for "true", ignoring case; an empty or missing
			// flag counts as unsupported.
			if(Boolean.parseBoolean(map.get("isSupported"))){
				mQuery.setClickable(true);
				mQuery.setBackgroundResource(R.drawable.bg_oils_home_recharge_at_once);
			}else {
			final CarLifeDialog dialog = new CarLifeDialog(IllegalHomeNewActivity.this);
            dialog.ShowDialog("知道了", "", "",
                    "此城市数据系统维护中，暂不支持查询 恢复后我们会第一时间通知您!", "",
                    "", Gravity.CENTER, Gravity.CENTER);
            dialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
                @Override
                public void onButton1Click(View v) {
                    dialog.dismiss();
                }

                @Override
                public void onButton2Click(View v) {

                }
            });
				mQuery.setClickable(false);
				mQuery.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
			}
			// Applied even when the city is unsupported, so mBean and the hints match the
			// selection while the button stays disabled.
			setIllegalInfo(map);
			
		}else {
			mViewFrame.setVisibility(View.GONE);
			mViewEngine.setVisibility(View.GONE);
			mCityView.setText("");
			mCharView.setText("");
			mCityAbbreviation.setText("");
			mQuery.setClickable(false);
			mQuery.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
			WarmShow("你选择的城市暂时不支持查询,请重新选择");
		}
	}

	/**
	 * 设置违章城市规则
	 */
	private void setIllegalInfo(Map<String, String> map){
		// frameLen and engineLen must be numeric strings for parseInt.
		mBean = new CityBean();//城市名称,城市缩写,车牌前缀,车架长度,0-6 表示后6位，99表示全部0-17
		mBean.Name =  map.get("cityname");
		mBean.CarNumberPrefix =  map.get("platePrefix");
		mBean.CarCodeLen = Integer.parseInt(map.get("frameLen"));
		mBean.CarEngineLen = Integer.parseInt(map.get("engineLen")) ;
		mCityView.setText(mBean.Name);
		try {
			// The first prefix character goes to the abbreviation view and the second, if any, to
			// mCharView. A null or empty prefix throws here, the exception is dropped, and the
			// earlier text stays.
			mCityAbbreviation.setText(""+mBean.CarNumberPrefix.subSequence(0, 1));
			if (mBean.CarNumberPrefix.length()==1)
			{   mCharView.setText("");
				
				
			}
			else
			{   mCharView.setVisibility(View.VISIBLE);
				mCharView.setText(""+mBean.CarNumberPrefix.subSequence(1, 2));
			}
			
		} catch (Exception e) {
		}
		

		if (mBean.CarNumberPrefix != null){
			if (mBean.CarNumberPrefix.length() == 1){
				// The plate limit (6 or 5) matches the minimum in CommitCheck, so a valid plate
				// has exactly that length.
				mCarNumeEdt.setHint("车牌号后6位");
				mCarNumeEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			} else {
				mCarNumeEdt.setHint("车牌号后5位");
				mCarNumeEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
			}
			
			// Frame length 0 hides the row and 99 allows up to 99 characters. Any other n limits
			// input to n, for example 6 gives a "last 6" hint and a 6-character filter.
			if (mBean.CarCodeLen == 0){
				mViewFrame.setVisibility(View.GONE);
			} else if (mBean.CarCodeLen == 99){

				mViewFrame.setVisibility(View.VISIBLE);
				mFrameEdt.setHint("全部车架号");
				mFrameEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(99)});
			} else {
				mViewFrame.setVisibility(View.VISIBLE);
				mFrameEdt.setHint("车架号后"+mBean.CarCodeLen+"位");
				mFrameEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBean.CarCodeLen)});
			}
			
			// Same rule for the engine number: 0 hides the row, 99 allows up to 99, and n limits
			// input to n.
			if (mBean.CarEngineLen == 0){
				mViewEngine.setVisibility(View.GONE);
			} else if (mBean.CarEngineLen == 99){
			
				mViewEngine.setVisibility(View.VISIBLE);
				mEngineEdt.setHint("全部发动机号");
				mEngineEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(99)});
			} else {
				mViewEngine.setVisibility(View.VISIBLE);
				mEngineEdt.setHint("发动机号后"+mBean.CarEngineLen+"位");
				mEngineEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBean.CarEngineLen)});
			}
	}
	}
	
	/**
	 * Cancels any pending hide, shows the text and slides the bar from 0 to 48 dp over 1 second.
	 * fillAfter keeps it there. A new call within 2 seconds restarts the hide timer.
	 */
	private void WarmShow(String prompt){
		if (mHandler.hasMessages(38))
			mHandler.removeMessages(38);

		mViewWarm.setVisibility(View.VISIBLE);
		mWarmTv.setText(prompt);

		TranslateAnimation aAnima = new TranslateAnimation(0, 0, 0,
				Utils.dip2px(this, 48f));
		aAnima.setDuration(1000);
		aAnima.setFillAfter(true);
		mViewWarm.startAnimation(aAnima);

		Message message = new Message();
		message.what = 38;
		mHandler.sendMessageDelayed(message, 2000);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Plays the same left-to-right exit animation as the back button in onClick.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	/**
	 * 获取查询结果
	 */
	private void getWeiZhangDetail(final String mCity,final String mCarpaiNum,final String mFrameNum,final String mEngineNum){
	
		// Builds the query from the given values, the device id, channel, token ticket and app
		// version. userID and user_tel are sent as empty strings when nobody is logged in.
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", mCity);
		params.put("plateNum", mCarpaiNum);
		params.put("frameNum", mFrameNum);
		params.put("engineNum", mEngineNum);
		params.put("deviceID", iMEI);
		params.put("channelid", "2");
		params.put("channels",  Utils.GetChannelVersion(IllegalHomeNewActivity.this));
		params.put("ticket", Utils.getTokens());
		params.put("app_version", Utils.getVersionName(this));
		String userID = "";
		String phone = "";
		if(mUserData.GetIsAlreadyLogin()){
			userID = mUserData.GetPersonCenterInfo().UserID;
			phone = mUserData.GetPersonCenterInfo().Phone;
		}
		
		params.put("userID", userID);
		params.put("user_tel", phone);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.traffic_home_GetWeiZhangDetail), params, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				if (code == 1000) {
					// On success it opens the result screen with the inputs, the raw response and
					// the saved plate list, reusing an existing result screen if one is open.
					Intent i = new Intent(IllegalHomeNewActivity.this, IllegalQueryResultNewActivity.class);
					i.putExtra("city", mCity);
					i.putExtra("carpai", mCarpaiNum);
					i.putExtra("frame", mFrameNum);
					i.putExtra("engine", mEngineNum);
					i.putExtra("result", object.toString());
					i.putExtra("carPaiInfo", mCarPaiList);
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);
				}  else {
					try {
						JSONObject jsonObject = new JSONObject(object.toString());
						jsonObject.getString("msg");
						String code1 = jsonObject.getString("code");
						// Body code "1001" makes a new token and sends the same query again. The
						// return leaves the loading dialog open for the retry to dismiss.
						if("1001".equals(code1)){
							HttpHandler.getInstance(mContext);
							HttpHandler.CreateToken(mContext);
							getWeiZhangDetail(mCity,mCarpaiNum,mFrameNum,mEngineNum);
							return;
						}else{
							// Any other code shows the server's msg text in the warning bar.
							WarmShow(new JSONObject(object.toString()).optString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if(mLoadingDialog != null){
					mLoadingDialog.dismiss();
				}
			}
			
			@Override
			public void onFilare(Exception e) {
				// The busy warning appears only while a network is reported; with no network the
				// offline bar already tells the user.
				if(NetworkUtils.isNetworkAvailable(IllegalHomeNewActivity.this)){
					WarmShow("系统繁忙，请稍后再试");
				}
				if(mLoadingDialog != null){
					mLoadingDialog.dismiss();
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers the same keyboard listener as initView again, mapping -3 to show the digit
		// panel and -2 to hide it.
		relativeLayout
		.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

			@Override
			public void onKeyboardStateChanged(int state) {
				switch (state) {
				case -3:
					view_no.setVisibility(View.VISIBLE);
					break;
				case -2:
					view_no.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bmp2!=null){
			bmp2.recycle();
		}
		
		// Must match the registerReceiver call in onCreate. Clearing the Handler stops the banner
		// loop and any pending bar-hide message after destroy.
		unregisterReceiver(mReceiver);
		mHandler.removeCallbacksAndMessages(null);
	}
	/**
	 * Flattened city rules, one map per city; filled on first lookup and kept for the rest of the
	 * activity.
	 */
	private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	
	/**
	 * 解析城市规则
	 */
	private void getAllIllegalCityName() {
		// Loads rules only when the stored data has isUseCache false. It flattens every group's
		// citylist into maps of five string fields. Nothing is cleared first, since it runs only
		// while mData is empty. When isUseCache is true nothing loads, so every lookup returns
		// null.
		String content = mPreferences.getString("content", "");
		if(!"".equals(content)){
			JSONObject data_obj;
			try {
				data_obj = new JSONObject(content).getJSONObject("data");
				if(!data_obj.getBoolean("isUseCache")){
					JSONArray data_array = data_obj.getJSONArray("cityList");
					for(int i = 0 ; i < data_array.length() ; i++){
						JSONArray array = data_array.getJSONObject(i).getJSONArray("citylist");
						if(array.length() > 0){
							for(int j = 0; j < array.length(); j++){
								Map<String, String> map = new HashMap<String, String>();
								JSONObject array_obj = array.getJSONObject(j);
								map.put("cityname", array_obj.optString("cityname"));
								map.put("platePrefix", array_obj.optString("platePrefix"));
								map.put("engineLen", array_obj.optString("engineLen"));
								map.put("frameLen", array_obj.optString("frameLen"));
								map.put("isSupported", array_obj.optString("isSupported"));
								mData.add(map);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取当前城市违章查询规则
	 * @param cityName
	 * @return
	 */
	private Map<String, String> getCurrentCityRules(String cityName){
		// Returns the first rule whose cityname starts with cityName. For example, "Lin" returns
		// whichever of "Linyi" or "Linfen" comes first. An empty cityName matches the first entry.
		if(mData.size() == 0){
			getAllIllegalCityName();
		}
		
		for(int i = 0 ; i < mData.size(); i++){
			String cityString = mData.get(i).get("cityname");
			if(cityString.startsWith(cityName)){
				return mData.get(i);
			}
		}
		return null;
	}
	/**
	 * 顶部滚动信息
	 */
	public void GetWeizhangNotice_V2()
	{
		   // Asks for the notice for the displayed city. The container is shown only when data is
		   // neither empty nor "null", and failures are ignored.
		   Map<String,String > params = new HashMap<String,String>();
		   params.put("city", mCityView.getText().toString());
		   String url="http://wz.service.example/s/V2/OrderQuery/GetWeizhangNotice_V2?";
			HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {
				
				@Override
				public void onSuccess(int code, Object object) {
					try {
						JSONObject json= new JSONObject(object.toString());
						// getString turns a boolean true into "true", so both a string and a
						// boolean success flag match.
						if(json.getString("success").equals("true"))
						{
							String jsondata=json.getString("data");
							if(TextUtils.isEmpty(jsondata) || "null".equals(jsondata))
							{
								
							}
							else
							{
								notice_container1.setVisibility(View.VISIBLE);
								notice_text1.setText(jsondata);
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
	 * Reloads saved cars after a login or car-added broadcast. On connectivity changes it shows or
	 * hides the offline bar. Exceptions are printed and dropped.
	 */
	class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			try {
				if(arg1.getAction().equals("com.zenvorio.login.success")|| arg1.getAction().equals("btbo.request.add.car.info.success")){
					getCarInfo();
				}
				if(arg1.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
					if(NetworkUtils.isNetworkAvailable(IllegalHomeNewActivity.this)){
						mErrorNetNotice.setVisibility(View.GONE);
					}else{
						mErrorNetNotice.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
}
