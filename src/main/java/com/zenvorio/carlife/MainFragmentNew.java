/*
 * Runs the home screen: a pull-to-refresh list whose single header holds two auto-scrolling banner
 * pagers, service grids, three feature cards, extension grids, a scrolling FM strip and a welfare
 * list with countdowns. onCreateView wires the views and replays cached home JSON; onViewCreated
 * registers the broadcast receiver and creates the Handler behind banner auto-scroll. A
 * connectivity broadcast starts location, weather and the home request, whose JSON setHomeData
 * splits into section fields and renders. Taps route through jumpActivity by a type string;
 * login-gated ones store their target and a static flag that MyReceiver replays after a
 * login-success broadcast.
 */
package com.zenvorio.carlife;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Fm.AdvertisementObject;
import com.zenvorio.carlife.Fm.BaseAutoScrollUpTextView;
import com.zenvorio.carlife.Fm.MainScrollUpAdvertisementView;
import com.zenvorio.carlife.adapter.HomeGridViewAdapter;
import com.zenvorio.carlife.adapter.HomeServiceGridAdapter;
import com.zenvorio.carlife.adapter.LayoutAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.carbussiness.BussiIllegalHomeActivity;
import com.zenvorio.carlife.carfinance.CarFinanceHomeActivity;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.AppActivityDialog;
import com.zenvorio.carlife.dialog.AppUpdateDialog;
import com.zenvorio.carlife.dialog.CityNoticeDialog;
import com.zenvorio.carlife.driving.DrivingNewActivity;
import com.zenvorio.carlife.driving.DrivingOrderListActivity;
import com.zenvorio.carlife.friends.GoodFriendActivity;
import com.zenvorio.carlife.function.CarOwnersNewActivity;
import com.zenvorio.carlife.function.MessageActivity;
import com.zenvorio.carlife.function.NewCouponActivity;
import com.zenvorio.carlife.function.OrderActivity;
import com.zenvorio.carlife.function.SelectCityNewActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newinformation.InformationNewActivity;
import com.zenvorio.carlife.newinformation.InformationSecondSpecialActivity;
import com.zenvorio.carlife.newmap.NewMapActivity;
import com.zenvorio.carlife.newoils.NewOilOrderActivity;
import com.zenvorio.carlife.newoilstwo.OilsNewHomeActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonCoinActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonScoreActivity;
import com.zenvorio.carlife.newrentcar.RentCarHomeActivity;
import com.zenvorio.carlife.newrentcar.RentCarOrderList;
import com.zenvorio.carlife.newsecondhand.SecondHandCarNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalHomeNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalOrderListActivity;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeHomeActivity;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.CarAppraisementActivity;
import com.zenvorio.carlife.vehicles.CarSellActivity;
import com.zenvorio.carlife.view.CarInfoNewViewPagerStateView;
import com.zenvorio.carlife.view.LoopRecyclerViewPager;
import com.zenvorio.carlife.view.RecyclerViewPager;
import com.zenvorio.carlife.view.TimeDownView;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's pull-refresh callbacks (onRefresh, onLoadMore) and the click handler
 * shared by the city chooser and the weather flipper. Several views and mContext are static so the
 * static OwnersCollection can update the weather bar when called from MyReceiver or from other
 * classes; they point at the views of the most recently created instance, because onCreateView and
 * initView reassign them each time.
 */
public class MainFragmentNew extends Fragment implements InformationXListView.IXListViewListener,
		View.OnClickListener {
	private MainScrollUpAdvertisementView mMainScrollUpAdvertisementView;
	static TextView mButtonCity;
	private InformationXListView mList;
	/**
	 * Created in onViewCreated and set to null in onDestroy; sendDelayMessage checks for null, so
	 * banner auto-scroll messages are only queued between those two points.
	 */
	public Handler mHandler;
	AdvertisementObject advertisementObject;
	int version;
	private ImageView mFmImageView;// fm
	private View mFlContainer;

	String newFLStr;
	String oldFlStr;
	private boolean scrollFlag = false;// 标记是否滑动
	private int lastVisibleItemPosition;// 标记上次滑动位置

	private ViewFlipper mFlipper;
	private ImageView xianxing;
	private static TextView tv_xianxing;
	TextView mTextCar;

	TextView mPartTitle1;
	TextView mPartContent1;
	ImageView mPartImage1;
	ImageView mAllImage1;

	TextView mPartTitle2;
	TextView mPartContent2;
	ImageView mPartImage2;
	ImageView mAllImage2;
	View mViewMain;
	TextView mPartTitle3;
	TextView mPartContent3;
	ImageView mPartImage3;
	ImageView mAllImage3;
	View mViewMainWeather;
	public static String entDuiBaMode = "mian";
	/**
	 * Set when a welfare row is tapped while logged out; MyReceiver then opens that row's detail
	 * page after login and clears it. jumpActivity also clears it, so a pending welfare tap is
	 * dropped once a function tap happens.
	 */
	public static boolean IsFLClick = false;
	/**
	 * Cleared by MyLocationListener after the first fix that carries a city name.
	 */
	boolean IsFirstLocation = true;
	private static ImageView img_main_weather;
	private static TextView text_main_limit;
	/**
	 * Handler message codes for the top banner pager and the lower banner pager; each code is
	 * re-posted every 5000 ms by sendDelayMessage while that pager has more than one page.
	 */
	private static final int SCROLL_AD_BAR = 1001;
	private static final int SCROLL_AD_BAR_BUTTON = 1004;
	LoopRecyclerViewPager mAdViewPager;
	LoopRecyclerViewPager mAdViewPager1;
	/**
	 * FM strip entries built by initFm; the strip only starts scrolling when it holds more than
	 * one entry, both in initFm and in onResume.
	 */
	private ArrayList<AdvertisementObject> mDataList = new ArrayList<AdvertisementObject>();
	private CarInfoNewViewPagerStateView mPagerState1;
	CarInfoNewViewPagerStateView mPagerState2;
	LinearLayout mWelfareContaienr;
	/**
	 * Cleared each time onCreateView runs.
	 */
	public static List<Map<String, String>> mOperateDataReportList = new ArrayList<Map<String, String>>();
	public static List<Map<String, String>> mOperateDataReportWZActivityList = new ArrayList<Map<String, String>>();
	/**
	 * Set when an FM coupons entry is tapped while logged out; the login-success broadcast then
	 * opens the coupon list and clears it.
	 */
	boolean fm = false;
	private CityNoticeDialog mDialog;
	/**
	 * Last bitmap from Utils.applyBlur saved before opening the login page; kept so onDestroy can
	 * recycle it.
	 */
	Bitmap bmp2;
	public GridView mygridview;
	HomeGridViewAdapter mGridViewAdapter;
	HomeGridViewAdapter mGridViewAdapter2;
	HomeGridViewAdapter mGridViewAdapter3;
	HomeServiceGridAdapter mHotServiceAdapter;
	HomeServiceGridAdapter mLifeServiceAdapter;
	UserData mUserData;
	View rootView, mCityChoose;
	/**
	 * Raw sections of the home JSON, filled by setHomeData according to each section's name. They
	 * are not reset between loads, so a section missing from a newer response keeps its previous
	 * array.
	 */
	JSONArray mOneArray, mTwoArray, mThreeArray, mFlArray, mButtonArray,
			mHotServiceArray, mLifeServiceArray, mTopBannerArray, mFmArray;
	ImageLoader imageLoader;
	/**
	 * isNeedRefresh is set in onPause so onResume restarts the FM strip and refreshes the welfare
	 * list; showLogin is set when the registration page was opened at launch, which delays the
	 * update or activity popup by 2000 ms.
	 */
	boolean isNeedRefresh, showLogin;
	String fmImgUrl, hotImgUrl, lifeImgUrl;
	ImageView imt_top;
	MyReceiver mReceiver;
	IntentFilter mFilter;
	/**
	 * Mark that the user dragged the top (misScrolled) or lower (misScrolled1) banner, so the
	 * scroll listener re-queues auto-scroll only when a drag settles; the Handler's own smooth
	 * scrolls never pass through DRAGGING and re-post themselves instead.
	 */
	boolean misScrolled = false;
	private boolean misScrolled1;
	/**
	 * Set to the host activity in onCreateView; used by the static OwnersCollection, by the
	 * receiver and for every activity start in this class.
	 */
	static Context mContext;
	// 应用内活动
	String mAppActivityType, mAppActivityUrl;
	/**
	 * IsFunctionClick marks a jumpActivity target waiting for login, IsAppActivityClick a
	 * launch-popup target waiting for login; MyReceiver replays and clears each after the
	 * login-success broadcast.
	 */
	public static boolean IsFunctionClick = false, IsAppActivityClick = false;// 是否功能点击，是否是应用内活动点击
	// 应用内活动
	AppActivityDialog ActivityBialog;
	int channelid;
	BtboApp mApp;
	String channels;
	AppUpdateDialog dialog;
	ImageView imageView1;
	/**
	 * Keep the last target passed to jumpActivity so it can be replayed after login.
	 */
	JSONObject mCurrentObject, mOtherObject;
	String mFLtitle, mCurrentTitle;
	// 福利列表id
	String mFLId;
	/**
	 * Raw home JSON last rendered by setHomeData; while source is "启动", identical text is skipped.
	 * It is only updated after every render step finishes.
	 */
	private String lastLoaddataStr;

	/**
	 * Static loader used by the static weather request and by initData; instance rendering uses
	 * imageLoader.
	 */
	private static ImageLoader imageloader = new ImageLoader();

	/**
	 * Runs after onCreateView, so mContext and the views found by initView already exist. The
	 * receiver registered here stays registered until onDestroy and handles login success, city
	 * choice, connectivity changes and the first location fix.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mUserData = new UserData(mContext);
		channelid = 2;
		version = GetAppVersion();
		mApp = (BtboApp) getActivity().getApplication();
		dialog = new AppUpdateDialog(mContext, true);
		// Shows the stored chosen city before any weather response arrives.
		mButtonCity.setText(new UserData(mContext).GetChooseCityName());
		// 注册广播接收器
		mReceiver = new MyReceiver();
		mFilter = new IntentFilter();
		mFilter.addAction("com.zenvorio.login.success");

		mFilter.addAction("com.zenvorio.city.choose.success");
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		mFilter.addAction("com.first.get.location.success");
		mContext.registerReceiver(mReceiver, mFilter);
		// Needs mViewMainWeather, mFlipper and xianxing, which initView assigned during
		// onCreateView.
		weatherAnimation();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SCROLL_AD_BAR:
					// Advances to the next actual page and wraps: with three indicator dots and
					// the pager on index 2, p becomes 3, equals the child count and wraps to 0.
					// The message is then re-posted, giving a 5-second loop.
					int p;
					p = mAdViewPager.getActualCurrentPosition();
					p++;

					if (p == mPagerState1.getChildCount())
						p = 0;
					mAdViewPager.smoothScrollToPosition(p);
					sendDelayMessage(SCROLL_AD_BAR);

					break;
				// Same loop for the lower banner, bounded by mPagerState2's child count.
				case SCROLL_AD_BAR_BUTTON: {
					p = mAdViewPager1.getActualCurrentPosition();
					p++;

					if (p == mPagerState2.getChildCount())
						p = 0;
					mAdViewPager1.smoothScrollToPosition(p);
					sendDelayMessage(SCROLL_AD_BAR_BUTTON);
				}
					break;
				}

			}
		};
	}

	/**
	 * Inflates the outer list layout and the header separately; initView attaches the header to
	 * the list. Cached home JSON is rendered at once with type "缓存", so setWindownNotice shows no
	 * popups for it, and since mHandler does not exist yet, sendDelayMessage queues no banner
	 * auto-scroll from this render.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mOperateDataReportList.clear();
		mContext = getActivity();
		channels = Utils.GetChannelVersion(mContext);
		mUserData = new UserData(mContext);
		imageLoader = new ImageLoader();
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		mViewMain = inflater.inflate(R.layout.activity_main_home_main, null);
		initView();
		if (!TextUtils.isEmpty(mUserData.getHomeAction())) {
			setHomeData(mUserData.getHomeAction(), "缓存");
		}
		return rootView;
	}

	/**
	 * Shows the weather icon, temperature and restriction views in their white style and starts
	 * the ViewFlipper rotating its children with push-up in and out animations.
	 */
	private void weatherAnimation() {
		img_main_weather = (ImageView) mViewMainWeather
				.findViewById(R.id.img_main_weather);
		text_main_limit = (TextView) mViewMainWeather
				.findViewById(R.id.text_main_limit);
		text_main_limit
				.setTextColor(getResources().getColor(R.color.main_home_text));
		img_main_weather.setVisibility(View.VISIBLE);
		text_main_limit.setVisibility(View.VISIBLE);
		xianxing.setVisibility(View.VISIBLE);
		xianxing.setBackgroundResource(R.drawable.xian);

		// 开始轮播
		this.mFlipper.startFlipping();
		this.mFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_up_in));
		this.mFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_up_out));

	}

	/**
	 * 初始化控件
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView() {
		// Finds every view in rootView (top bar) and mViewMain (list header), binds each grid to
		// an adapter over a list that setHomeData fills later, and sets click handlers. The
		// adapters hold the lists by reference, so refilling a list and calling
		// notifyDataSetChanged is how grid content is updated.
		mList = (InformationXListView) rootView.findViewById(R.id.xListView1);
		mButtonCity = (TextView) rootView.findViewById(R.id.text_main_city);

		mCityChoose = rootView.findViewById(R.id.view_main_choose_city);
		imt_top = (ImageView) rootView.findViewById(R.id.imt_top);
		imageView1 = (ImageView) rootView.findViewById(R.id.imageView1);
		View viewCar = rootView.findViewById(R.id.view_car);
		viewCar.setOnClickListener(null);
		mViewMainWeather = rootView.findViewById(R.id.view_main_weather);

		mFlipper = (ViewFlipper) rootView.findViewById(R.id.zhenbuju);
		xianxing = (ImageView) rootView.findViewById(R.id.xianxing);

		tv_xianxing = (TextView) rootView.findViewById(R.id.tv_xianxing);

		mTextCar = (TextView) rootView.findViewById(R.id.text_main_car);
		mFmImageView = (ImageView) mViewMain.findViewById(R.id.home_fm_image_view);

		GridView mLifeServiceGridView = (GridView) mViewMain.findViewById(R.id.lifeService_gridView);
		GridView mHotServiceGridView = (GridView) mViewMain.findViewById(R.id.hotService_gridView);
		// The second argument names the section each adapter draws; the lists stay empty until
		// setLifeHotData fills them.
		mLifeServiceAdapter = new HomeServiceGridAdapter(mLifeGridData, "LifeService");
		mHotServiceAdapter = new HomeServiceGridAdapter(mHotGridData, "HotServiceIoc");
		mLifeServiceGridView.setAdapter(mLifeServiceAdapter);
		mHotServiceGridView.setAdapter(mHotServiceAdapter);

		// 福利列表
		mFlContainer = mViewMain.findViewById(R.id.fl_container_scroller_view);
		mWelfareContaienr = (LinearLayout) mViewMain.findViewById(R.id.welfare_home_container);

		// 顶部page1调整
		mPartTitle1 = (TextView) mViewMain.findViewById(R.id.home_walfare_title_part);
		mPartContent1 = (TextView) mViewMain.findViewById(R.id.home_walfare_content_part);
		mPartImage1 = (ImageView) mViewMain.findViewById(R.id.home_walfare_image_part);
		mAllImage1 = (ImageView) mViewMain.findViewById(R.id.home_walfare_image_all);

		// 顶部page2调整
		View mWalfareContainer2 = mViewMain.findViewById(R.id.home_walfare_container2);
		mPartTitle2 = (TextView) mWalfareContainer2.findViewById(R.id.home_walfare_text_title_part);
		mPartContent2 = (TextView) mWalfareContainer2.findViewById(R.id.home_walfare_text_des_part);
		mPartImage2 = (ImageView) mWalfareContainer2.findViewById(R.id.home_walfare_image_part);
		mAllImage2 = (ImageView) mWalfareContainer2.findViewById(R.id.home_walfare_image_all);

		// 顶部page3调整
		View mWalfareContainer3 = mViewMain.findViewById(R.id.home_walfare_container3);
		mPartTitle3 = (TextView) mWalfareContainer3.findViewById(R.id.home_walfare_text_title_part);
		mPartContent3 = (TextView) mWalfareContainer3.findViewById(R.id.home_walfare_text_des_part);
		mPartImage3 = (ImageView) mWalfareContainer3.findViewById(R.id.home_walfare_image_part);
		mAllImage3 = (ImageView) mWalfareContainer3.findViewById(R.id.home_walfare_image_all);

		// 中间部分调整
		GridView mGridView = (GridView) mViewMain.findViewById(R.id.guanggao_gridView);
		// Holds mOneArray entries from index 3 on; the first three go to the cards above.
		mGridViewAdapter = new HomeGridViewAdapter(mGridData, 1);
		mGridView.setAdapter(mGridViewAdapter);
		// 底部部分调整3
		GridView mExtensionThreeGridView = (GridView) mViewMain.findViewById(R.id.ExtensionThreeGridView);
		mGridViewAdapter3 = new HomeGridViewAdapter(mGridData3, 3);
		mExtensionThreeGridView.setAdapter(mGridViewAdapter3);
		// 底部部分调整2
		GridView mExtensionTwoGridView = (GridView) mViewMain.findViewById(R.id.ExtensionTwoGridView);
		mGridViewAdapter2 = new HomeGridViewAdapter(mGridData2, 2);
		mExtensionTwoGridView.setAdapter(mGridViewAdapter2);

		// 车主 FM 滚动条
		mMainScrollUpAdvertisementView = (MainScrollUpAdvertisementView) mViewMain
				.findViewById(R.id.main_advertisement_view);
		initViewPagerData();

		// The three top cards show mOneArray items 0, 1 and 2, and taps are logged under
		// ExtensionOne with those positions.
		setClickListennerWithData(mViewMain.findViewById(R.id.home_walfare_container1), "ExtensionOne", 0);
		setClickListennerWithData(mWalfareContainer2, "ExtensionOne", 1);
		setClickListennerWithData(mWalfareContainer3, "ExtensionOne", 2);

		// Each tap opens the item's "jump" object; when that object is missing getJSONObject
		// throws, the catch swallows it and the tap is neither opened nor logged.
		mHotServiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
									long arg3) {
				try {
					jumpActivity(mHotGridData.get(i).getJSONObject("jump"),
							mHotGridData.get(i).optString("title"), false);
					Utils.addOperateData("HotServiceIoc",
							mHotGridData.get(i).optString("title"), i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mLifeServiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
									long arg3) {
				try {
					jumpActivity(mLifeGridData.get(i).getJSONObject("jump"),
							mLifeGridData.get(i).optString("title"), false);
					Utils.addOperateData("LifeService",
							mLifeGridData.get(i).optString("title"), i);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Grid position i maps to mOneArray index i + 3, so the logged position matches the item's
		// place in the ExtensionOne section; the first grid cell is logged as 3.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
									long arg3) {

				try {

					jumpActivity(mGridData.get(i).getJSONObject("jump"),
							mGridData.get(i).optString("title"), false);
					Utils.addOperateData("" + "ExtensionOne",
							mGridData.get(i).optString("title"), i + 3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		mExtensionThreeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
									long arg3) {

				try {

					jumpActivity(mGridData3.get(i).getJSONObject("jump"),
							mGridData3.get(i).optString("title"), false);
					Utils.addOperateData("ExtensionThree",
							mGridData3.get(i).optString("title"), i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		mExtensionTwoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
									long arg3) {

				try {

					jumpActivity(mGridData2.get(i).getJSONObject("jump"),
							mGridData2.get(i).optString("title"), false);
					Utils.addOperateData("ExtensionTwo",
							mGridData2.get(i).optString("title"), i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The header holds all home content; the adapter is null and load-more is off, so only
		// pull-to-refresh triggers data loads from the list.
		mList.addHeaderView(mViewMain);
		mList.setPullRefreshEnable(true);
		mList.setAdapter(null);
		mList.setPullLoadEnable(false);
		mList.setXListViewListener(this);

		// Switches the top bar between two styles when the scroll state changes: white text,
		// hidden top image and car label and a full-opacity weather icon while the first list
		// position is visible; dark text, the second badge drawable, a visible top image and car
		// label and a weather icon at alpha 100 of 255 once it scrolls away.
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (mList.getFirstVisiblePosition() == 0) {
					imt_top.setVisibility(View.GONE);
					mTextCar.setVisibility(View.GONE);
					imageView1
							.setImageResource(R.drawable.icon_sencond_hand_car_superscript);
					mButtonCity.setTextColor(Color.parseColor("#ffffff"));
					text_main_limit.setTextColor(Color.parseColor("#ffffff"));
					xianxing.setBackgroundResource(R.drawable.xian);
					tv_xianxing.setTextColor(Color.parseColor("#ffffff"));
					img_main_weather.setAlpha(255);

				} else {
					imt_top.setVisibility(View.VISIBLE);
					mTextCar.setVisibility(View.VISIBLE);
					imageView1
							.setImageResource(R.drawable.icon_sencond_hand_car_superscript1);
					mButtonCity.setTextColor(Color.parseColor("#333333"));
					text_main_limit.setTextColor(Color.parseColor("#333333"));
					xianxing.setBackgroundResource(R.drawable.xian2);
					tv_xianxing.setTextColor(Color.parseColor("#333333"));
					img_main_weather.setAlpha(100);

				}
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				// 滑动中且位置变化时记录当前位置
				if (scrollFlag) {
					if (firstVisibleItem != lastVisibleItemPosition) {

						lastVisibleItemPosition = firstVisibleItem;
					}

				}

			}

		});

		// Both taps go to onClick, which dispatches by view id.
		mCityChoose.setOnClickListener(this);
		mFlipper.setOnClickListener(this);
	}

	/**
	 * Reads mOneArray at click time rather than when binding, so the cards follow the latest
	 * loaded section; a tap before data loads, or on an index past the array end, does nothing.
	 */
	private void setClickListennerWithData(View view, final String type,
										   final int position) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					if (mOneArray == null || mOneArray.length() <= position) {
						return;
					}
					jumpActivity(mOneArray.getJSONObject(position).getJSONObject("jump"),
							mOneArray.getJSONObject(position).optString("title"), false);

					Utils.addOperateData(type, mOneArray.getJSONObject(position).optString("title"),position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sizes the pagers from the screen width: the top pager is full width with height
	 * width*334/720, so 1080 px wide gives 501 px high; the lower pager is 20 dp narrower with
	 * height width*15/68, so 1020 px gives 225 px. Both stay INVISIBLE until setHomeBannerData
	 * gives them an adapter.
	 */
	private void initViewPagerData() {
		this.mAdViewPager = (LoopRecyclerViewPager) mViewMain.findViewById(R.id.viewPager_main_ad);
		this.mAdViewPager1 = (LoopRecyclerViewPager) mViewMain.findViewById(R.id.viewPager_main_ad1);
		this.mPagerState1 = (CarInfoNewViewPagerStateView) mViewMain
				.findViewById(R.id.viewPagerStateView_main_ad);
		this.mPagerState2 = (CarInfoNewViewPagerStateView) mViewMain.findViewById(R.id.viewPagerStateView_main_ad1);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenWidth1 = getResources().getDisplayMetrics().widthPixels
				- Utils.dip2px(mContext, 20);
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
				screenWidth, (int) ((screenWidth * 1.0 / 720) * 334));
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				screenWidth1, (int) ((screenWidth1 * 1.0 / 68) * 15));
		mAdViewPager.setLayoutParams(params1);
		mAdViewPager1.setLayoutParams(params2);
		setViewPageParams(mAdViewPager);
		setViewPageParams(mAdViewPager1);
		mAdViewPager.setVisibility(View.INVISIBLE);
		mAdViewPager1.setVisibility(View.INVISIBLE);
		// Moves the dot indicator to getActualCurrentPosition on every page change.
		mAdViewPager
				.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {

					@Override
					public void OnPageChanged(int oldPosition, int newPosition) {
						mPagerState1.setCurState(mAdViewPager
								.getActualCurrentPosition());
					}
				});
		// A user drag cancels the queued auto-scroll; when that drag settles to idle, auto-scroll
		// is queued again for another 5 seconds.
		mAdViewPager
				.setOnScrollListener(new RecyclerView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
													 int newState) {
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

		// Same indicator and drag handling for the lower pager, with its own flag and message
		// code.
		mAdViewPager1
				.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {

					@Override
					public void OnPageChanged(int oldPosition, int newPosition) {
						mPagerState2.setCurState(mAdViewPager1
								.getActualCurrentPosition());
					}
				});
		mAdViewPager1
				.setOnScrollListener(new RecyclerView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
													 int newState) {
						if (newState == RecyclerView.SCROLL_STATE_IDLE
								&& misScrolled1) {
							sendDelayMessage(SCROLL_AD_BAR_BUTTON);
							misScrolled1 = false;

						} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
							misScrolled1 = true;
							mHandler.removeMessages(SCROLL_AD_BAR_BUTTON);

						}

					}
				});
	}

	/**
	 * Removing any queued message with the same code first keeps at most one pending scroll per
	 * pager, so repeated calls restart the 5000 ms wait instead of stacking scrolls. Does nothing
	 * while mHandler is null, which is before onViewCreated and after onDestroy.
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
	 * Gives a banner pager a horizontal, non-reversed LinearLayoutManager plus the paging
	 * thresholds both pagers share.
	 */
	private void setViewPageParams(RecyclerViewPager viewPager) {
		LinearLayoutManager layout = new LinearLayoutManager(mContext,
				LinearLayoutManager.HORIZONTAL, false);
		viewPager.setTriggerOffset(0.15f);
		viewPager.setFlingFactor(0.1f);
		viewPager.setLayoutManager(layout);
		viewPager.setHasFixedSize(true);
		viewPager.setLongClickable(true);
	}

	/**
	 * Routes a grid, card or replayed tap by the trimmed "functionType" of its jump object. The
	 * target is saved in mCurrentObject and mCurrentTitle before branching so a login-gated branch
	 * can be replayed by MyReceiver, and IsFLClick is cleared so only this tap is replayed.
	 * Unknown types open nothing, but the slide transition is still applied.
	 */
	private void jumpActivity(JSONObject object, String title,
							  boolean share) throws Exception {
		mCurrentObject = object;
		mCurrentTitle = title;
		IsFLClick = false;
		switch (object.optString("functionType").trim()) {

		case "html5":

			// needlogin gates the web page on login. With "needparameter" the user, device, token
			// and time values go into a separate "param" extra starting with & when the url
			// already has a query and ? otherwise; without it the UserID is appended straight onto
			// the url string. getBoolean throws when "needparameter" is absent, so the caller's
			// catch drops the tap.
			if (object.optBoolean("needlogin")) {// 需要登录

				if (mUserData.GetIsAlreadyLogin()) {
					Intent i = new Intent(mContext, WebViewHomeActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("share", share);
					String url = object.optString("url");

					if (object.getBoolean("needparameter")) {
						if (url.contains("?")) {
							i.putExtra("param", "&userID="
									+ mUserData.GetPersonCenterInfo().UserID
									+ "&username="
									+ mUserData.GetPersonCenterInfo().UserID
									+ "&idfa=" + Utils.getDeviceMac(mContext)
									+ "&ticket=" + Utils.getTokens()
									+ "&time=" + System.currentTimeMillis()
									+ AppData.GETTIME);
						} else {
							i.putExtra("param", "?userID="
									+ mUserData.GetPersonCenterInfo().UserID
									+ "&username="
									+ mUserData.GetPersonCenterInfo().UserID
									+ "&idfa=" + Utils.getDeviceMac(mContext)
									+ "&ticket=" + Utils.getTokens()
									+ "&time=" + System.currentTimeMillis()
									+ AppData.GETTIME);
						}
					} else {
						url += mUserData.GetPersonCenterInfo().UserID;
					}

					if (!TextUtils.isEmpty(url)) {
						i.putExtra("url", url);
						i.putExtra("title", title);
						mContext.startActivity(i);
					}
				} else {

					jumpPresonLogin();

				}
			} else {
				// Pages without needlogin open with just url and title; an empty url opens
				// nothing.
				Intent i = new Intent(mContext, WebViewHomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("share", share);
				String url = object.optString("url");
				if (!TextUtils.isEmpty(url)) {
					i.putExtra("url", url);
					i.putExtra("title", title);
					mContext.startActivity(i);
				}
			}

			break;

		case "CarService":// CarService 汽车服务
			startActivity(new Intent(mContext,
					BussiIllegalHomeActivity.class));
			break;

		// Order, coupon, points and similar account pages share one pattern: open when logged in,
		// otherwise go through jumpPresonLogin, which marks this tap for replay after login.
		case "order":
			// 我的订单
			if (mUserData.GetIsAlreadyLogin()) {
				startActivity(new Intent(mContext, OrderActivity.class));
			} else {
				jumpPresonLogin();
			}
			break;
		case "IllegalOrder":// IllegalOrder 违章处理列表
			if (mUserData.GetIsAlreadyLogin()) {
				Intent i = new Intent(mContext, IllegalOrderListActivity.class);
				startActivity(i);
			} else {
				jumpPresonLogin();
			}
			break;
		case "OilOrder":
			if (mUserData.GetIsAlreadyLogin()) {
				Intent i = new Intent(mContext, NewOilOrderActivity.class);
				startActivity(i);
			} else {
				jumpPresonLogin();
			}

			break;
		case "ZCOrder":
			if (mUserData.GetIsAlreadyLogin()) {
				Intent i = new Intent(mContext, RentCarOrderList.class);
				startActivity(i);
			} else {
				jumpPresonLogin();
			}
			break;
		case "DJOrder":
			if (mUserData.GetIsAlreadyLogin()) {
				Intent intent = new Intent(mContext,
						DrivingOrderListActivity.class);
				startActivity(intent);
			} else {
				jumpPresonLogin();
			}
			break;
		case "coupons":
			// 优惠券
			if (mUserData.GetIsAlreadyLogin()) {
				Intent i = new Intent(mContext, NewCouponActivity.class);
				startActivity(i);
			} else {
				jumpPresonLogin();
			}
			break;
		case "integral":
			if (mUserData.GetIsAlreadyLogin()) {
				Intent i = new Intent(mContext, PersonScoreActivity.class);
				startActivity(i);
			} else {
				jumpPresonLogin();
			}
			break;
		case "Gold":
			if (mUserData.GetIsAlreadyLogin()) {
				Intent i = new Intent(mContext, PersonCoinActivity.class);
				startActivity(i);
			} else {
				jumpPresonLogin();
			}
			break;
		case "Integralmall":
			if (mUserData.GetIsAlreadyLogin()) {

				HttpHandler
						.startDuiBaActivity(mContext,
								"http://uc.vendor.example/jf/IntegralService/DuibaLoginUrl?",
								"main", null);
			} else {
				jumpPresonLogin();
			}
			break;
		case "Goldmall":
			if (mUserData.GetIsAlreadyLogin()) {
				HttpHandler.startDuiBaActivity(mContext,
						getString(R.string.presonal_center_DuibaLoginUrl),
						"main", null);
			} else {
				jumpPresonLogin();
			}
			break;
		case "Invitefriends":
			if (mUserData.GetIsAlreadyLogin()) {
				startActivity(new Intent(mContext,
						GoodFriendActivity.class));
			} else {
				jumpPresonLogin();
			}
			break;
		case "messages":
			if (mUserData.GetIsAlreadyLogin()) {
				startActivity(new Intent(mContext,
						MessageActivity.class));
			} else {
				jumpPresonLogin();
			}
			break;
		// Both lookup types send the same broadcast action instead of starting an activity;
		// whatever receives it decides what to show.
		case "illegalrecord":// illegalrecord 查询违章
			mContext.sendBroadcast(new Intent("com.zenvorio.open.3"));
			break;

		case "carinfo":// carinfo 查询车辆信息
			mContext.sendBroadcast(new Intent("com.zenvorio.open.3"));
			break;

		case "nearby": // nearby: 附近
			mContext.startActivity(new Intent(mContext, NewMapActivity.class));
			break;
		case "found":// found：发现
			mContext.sendBroadcast(new Intent("com.zenvorio.open.4"));
			break;
		case "ClickDJ":// ClickDJ 点击打车
			mContext.startActivity(new Intent(mContext, DrivingNewActivity.class));
			break;
		case "rentcar":// rentcar: 租车
			mContext.startActivity(new Intent(mContext, RentCarHomeActivity.class));
			break;
		case "IllegalPay":// IllegalPay 违章代缴
			mContext.startActivity(new Intent(mContext,
					IllegalHomeNewActivity.class));
			break;
		case "ZOil":// ZOil：即时加油
			mContext.startActivity(new Intent(mContext,
					OilsNewHomeActivity.class).putExtra("type", "即时充值"));
			break;
		case "YOil":// YOil 已有油卡
			mContext.startActivity(new Intent(mContext,
					OilsNewHomeActivity.class).putExtra("type", "套餐充值"));
			break;
		case "information":// information：资讯

			mContext.startActivity(new Intent(mContext,
					InformationNewActivity.class));
			break;
		case "twocar":// twocar 二手车
			mContext.startActivity(new Intent(mContext,
					SecondHandCarNewActivity.class));
			break;
		// For topics the "url" field carries a topic id, passed on as "topic_id".
		case "InformationTopics": // InformationTopics
			// 资讯专题，url 字段是资讯专题id
			Intent mIntent = new Intent(mContext, InformationSecondSpecialActivity.class);
			mIntent.putExtra("topic_id", object.optString("url"));
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
			break;
		case "carownercanon":// carownercanon 车主说
			startCarOwner();
			break;
		case "WZActivity":
			// 违章处理跳转二级界面
			startActivity(new Intent(mContext, IllegalGuaranteeHomeActivity.class));
			break;
		case "SellCar":// SellCar 卖车
			mContext.startActivity(new Intent(mContext, CarSellActivity.class));
			break;
		case "Valuation":
			mContext.startActivity(new Intent(
					mContext,
					CarAppraisementActivity.class).putExtra("type", "1")
			);
			break;
		case "AutoFinance":
			// 车商贷
			startActivity(new Intent(mContext, CarFinanceHomeActivity.class));
			break;
		}

		// Runs after every branch, including unknown types and login redirects.
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Marks the current jumpActivity target for replay, saves the bitmap from Utils.applyBlur as
	 * login.png before opening the login page, and keeps it in bmp2 so onDestroy can recycle it.
	 * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing login activity forward instead of stacking
	 * another one.
	 */
	private void jumpPresonLogin() throws Exception {

		IsFunctionClick = true;
		bmp2 = Utils.applyBlur(mContext);
		Utils.saveFile(bmp2, "login.png");
		Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(mContext, PersonLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);

	}

	/**
	 * Lists the grid adapters read; each render clears and refills them and then notifies the
	 * adapter.
	 */
	private List<JSONObject> mGridData = new ArrayList<JSONObject>();
	private List<JSONObject> mGridData3 = new ArrayList<JSONObject>();
	private List<JSONObject> mGridData2 = new ArrayList<JSONObject>();
	private List<JSONObject> mHotGridData = new ArrayList<>();
	private List<JSONObject> mLifeGridData = new ArrayList<>();

	/**
	 * Parses the response, stores each entry of the "data" array into a field by its "name"
	 * (unknown names are ignored), then renders every section in a fixed order. While source is
	 * "启动" and the text equals the last rendered text, nothing happens; after onRefresh sets
	 * source to "刷新", identical data is rendered again. If any render step throws, later steps are
	 * skipped and lastLoaddataStr keeps its old value, so the same text is tried again next time.
	 */
	private void setHomeData(String datas, String type) {
		try {
			if (!datas.equals(lastLoaddataStr)
					|| !"启动".equals(source)) {// 启动数据相同，不重新加载
				JSONObject object = new JSONObject(datas);
				final boolean success = object.getBoolean("success");
				// A false "success" leaves every field and view as it was.
				if (success) {

					JSONArray array = object.getJSONArray("data");
					String name;
					for (int i = 0; i < array.length(); i++) {
						name = array.getJSONObject(i).optString("name");
						switch (name) {
							case "Banner":
								mTopBannerArray = array.getJSONObject(i).getJSONArray("data");
								break;// 广告条
							case "HotServiceIoc":
								mHotServiceArray = array.getJSONObject(i).getJSONObject("data").getJSONArray("data");
								hotImgUrl = array.getJSONObject(i).getJSONObject("data").getString("backgroundImage");
								break;
							case "LifeService":
								mLifeServiceArray = array.getJSONObject(i).getJSONObject("data").getJSONArray("data");
								lifeImgUrl = array.getJSONObject(i).getJSONObject("data").getString("backgroundImage");
								break;
							case "CarFM":
								mFmArray = array.getJSONObject(i).getJSONObject("data").getJSONArray("data");
								fmImgUrl = array.getJSONObject(i).getJSONObject("data").getString("image");
								break;
							case "fl":
								mFlArray = array.getJSONObject(i).getJSONArray("data");
								break;// 福利列表
							case "ExtensionOne":
								mOneArray = array.getJSONObject(i).getJSONArray("data");
								break;// 扩展部分个区域1
							case "GeneralizeBannerone":
								mButtonArray = array.getJSONObject(i).getJSONArray("data");
								break;
							case "ExtensionTwo":
								mTwoArray = array.getJSONObject(i).getJSONArray("data");
								break;// 扩展部分个区域2
							case "ExtensionThree":
								mThreeArray = array.getJSONObject(i).getJSONArray("data");
								break;// 扩展部分个区域3
							case "Other":
								mOtherObject = array.getJSONObject(i).getJSONObject("data");
								break;// 其他
						}
					}
					// Each step reads the fields filled above; mOneArray is the gate, so a
					// response that never carried ExtensionOne renders nothing even when other
					// sections parsed.
					if (mOneArray != null) {
						setWindownNotice(type);
						setHomeBannerData(mTopBannerArray, "Banner");
						setLifeHotData();
						initFm();
						setFLData();
						setHomeBannerData(mButtonArray, "GeneralizeBannerone");
						setExtensionData();
						// 记录本次数据，数据相同时不再加载
						lastLoaddataStr = datas;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the hot and life service arrays into the lists the grid adapters hold; if either
	 * section was never received the loop throws and setHomeData stops rendering at this step.
	 */
	private void setLifeHotData() throws Exception {
		mHotGridData.clear();
		mLifeGridData.clear();
		for (int i = 0; i < mHotServiceArray.length(); i ++) {
			JSONObject mObject = mHotServiceArray.getJSONObject(i);
			mHotGridData.add(mObject);
		}
		for (int i = 0; i < mLifeServiceArray.length(); i ++) {
			JSONObject mObject = mLifeServiceArray.getJSONObject(i);

			mLifeGridData.add(mObject);
		}
		mHotServiceAdapter.notifyDataSetChanged();
		mLifeServiceAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills the three top cards from mOneArray items 0 to 2 and the middle grid from items 3
	 * onward, so a 7-item section gives three cards and four grid cells, then refills the
	 * ExtensionThree and ExtensionTwo grids.
	 */
	private void setExtensionData() throws Exception {
		setWalfareMode(mOneArray, 0, mPartTitle1, mPartContent1, mPartImage1,
				mAllImage1);
		setWalfareMode(mOneArray, 1, mPartTitle2, mPartContent2, mPartImage2,
				mAllImage2);
		setWalfareMode(mOneArray, 2, mPartTitle3, mPartContent3, mPartImage3,
				mAllImage3);

		mGridData.clear();
		for (int i = 3; i < mOneArray.length(); i++) {
			mGridData.add(mOneArray.getJSONObject(i));
		}
		mGridViewAdapter.notifyDataSetChanged();

		mGridData3.clear();
		for (int i = 0; i < mThreeArray.length(); i++) {
			mGridData3.add(mThreeArray.getJSONObject(i));
		}
		mGridViewAdapter3.notifyDataSetChanged();
		mGridData2.clear();
		for (int i = 0; i < mTwoArray.length(); i++) {
			mGridData2.add(mTwoArray.getJSONObject(i));
		}
		mGridViewAdapter2.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the welfare rows only when the array's JSON text differs from oldFlStr; otherwise
	 * refreshFlTime restarts the countdowns on the rows already shown. Each row is tagged with its
	 * index so its click handler can look up the matching array item. An empty array hides the
	 * container, and oldFlStr is recorded after building.
	 */
	private void setFLData() throws Exception {
		if (mFlArray != null) {
			newFLStr = mFlArray.toString();
			if (newFLStr.equals(oldFlStr)) {
				refreshFlTime();
			} else {
				mWelfareContaienr.removeAllViews();
				if (mFlArray.length() > 0) {
					mFlContainer.setVisibility(View.VISIBLE);
					for (int i = 0; i < mFlArray.length(); i++) {

						View view = LayoutInflater.from(mContext).inflate(
								R.layout.include_layout_home_scroll_view, null);

						view.setTag(i);
						View container = view
								.findViewById(R.id.welfare_container);
						TextView title = (TextView) view
								.findViewById(R.id.text_title);
						TextView sub_title = (TextView) view
								.findViewById(R.id.text_sub_title);
						TextView content = (TextView) view
								.findViewById(R.id.text_details);
						ImageView mImageView = (ImageView) view
								.findViewById(R.id.image_view);

						ImageView mAllImageView = (ImageView) view
								.findViewById(R.id.all_img);
						TextView mTextType = (TextView) view
								.findViewById(R.id.fl_type);
						TimeDownView time = (TimeDownView) view
								.findViewById(R.id.time);

						JSONObject mJsonObject = mFlArray.getJSONObject(i);
						// Rows not marked "isoneimage" show icon, title and subtitle; types "jbms"
						// and "jfms" get a countdown and the type label "秒", the rest show details
						// text and the label "兑". One-image rows hide those parts and show the
						// full image plus either the countdown or the details.
						if (!mJsonObject.optBoolean("isoneimage")) {
							mImageView.setVisibility(View.VISIBLE);
							title.setVisibility(View.VISIBLE);
							sub_title.setVisibility(View.VISIBLE);
							mAllImageView.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(mJsonObject
									.optString("iocimage"))) {
								imageLoader.loadImage(mJsonObject
										.optString("iocimage"), mImageView);
							}
							setTextView(mJsonObject.optString("title"),
									mJsonObject.optString("titlecolor"), title);
							setTextView(mJsonObject.optString("subtitle"),
									mJsonObject.optString("subtitlecolor"),
									sub_title);
							if ("jbms".equals(mJsonObject.optString("type"))
									|| "jfms".equals(mJsonObject
											.optString("type"))) {
								startDownTime(
										mJsonObject.optString("starttime"),
										mJsonObject.optString("endtime"),
										time, content,
										mJsonObject.optString("details"),
										mJsonObject.optString("detailscolor"));
								mTextType.setText("秒");
							} else {
								setTextView(mJsonObject.optString("details"),
										mJsonObject.optString("detailscolor"),
										content);

								time.setVisibility(View.INVISIBLE);
								content.setVisibility(View.VISIBLE);
								mTextType.setText("兑");
							}
						} else {
							mImageView.setVisibility(View.INVISIBLE);
							title.setVisibility(View.INVISIBLE);
							sub_title.setVisibility(View.INVISIBLE);
							mAllImageView.setVisibility(View.VISIBLE);
							mTextType.setVisibility(View.INVISIBLE);

							if ("jbms".equals(mJsonObject.optString("type"))
									|| "jfms".equals(mJsonObject
											.optString("type"))) {
								// 时间
								startDownTime(
										mJsonObject.optString("starttime"),
										mJsonObject.optString("endtime"),
										time, content,
										mJsonObject.optString("details"),
										mJsonObject.optString("detailscolor"));

							} else {
								content.setVisibility(View.VISIBLE);
								setTextView(mJsonObject.optString("details"),
										mJsonObject.optString("detailscolor"),
										content);

								time.setVisibility(View.INVISIBLE);
							}

							if (!TextUtils.isEmpty(mJsonObject
									.optString("imageurl"))) {
								imageLoader.loadImage(
										mJsonObject.optString("imageurl"),
										mAllImageView);

							}
						}
						// 添加到列表
						mWelfareContaienr.addView(view);

						// Reads the id and title from mFlArray at click time using the row's tag.
						// Logged out, it sets IsFLClick and keeps mFLId so MyReceiver opens the
						// detail page after login; logged in without a network, the tap is only
						// logged.
						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								try {
									IsFunctionClick = false;
									int tagPosition = (Integer) view.getTag();
									mFLId = mFlArray.getJSONObject(tagPosition)
											.getString("id");
									mFLtitle = mFlArray
											.getJSONObject(tagPosition)
											.getString("title");

									Utils.addOperateData("fl", mFLtitle, tagPosition);

									if (mUserData.GetIsAlreadyLogin()) {
										if (NetworkUtils
												.isNetworkAvailable(mContext)) {
											HttpHandler
													.startDuiBaActivity(
															mContext,
															mContext.getString(R.string.home_GetMallDetailsUrl),
															"detail", mFLId);
										}
									} else {
										Toast.makeText(mContext, "请先登录",
												Toast.LENGTH_SHORT).show();
										IsFLClick = true;
										bmp2 = Utils.applyBlur(mContext);
										Utils.saveFile(bmp2, "login.png");
										Intent intent = new Intent(mContext,
												PersonLoginActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										startActivity(intent);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				} else {
					mFlContainer.setVisibility(View.GONE);
				}
				oldFlStr = mFlArray.toString();
			}
		}
	}

	// 刷新福利列表的时间
	private void refreshFlTime() throws Exception {
		// Expects the rows in mWelfareContaienr to line up one to one with mFlArray, which holds
		// because setFLData only calls this when the array text is unchanged. Re-runs
		// startDownTime for countdown rows against the current time and resets the details text on
		// the others.
		for (int i = 0; i < mWelfareContaienr.getChildCount(); i++) {
			TimeDownView timeView = (TimeDownView) mWelfareContaienr
					.getChildAt(i).findViewById(R.id.time);
			TextView content = (TextView) mWelfareContaienr.getChildAt(i)
					.findViewById(R.id.text_details);
			JSONObject mJsonObject = mFlArray.getJSONObject(i);
			if (!mJsonObject.optBoolean("isoneimage")) {

				if ("jbms".equals(mJsonObject.optString("type"))
						|| "jfms".equals(mJsonObject.optString("type"))) {
					// 时间
					startDownTime(mJsonObject.optString("starttime"),
							mJsonObject.optString("endtime"), timeView,
							content, mJsonObject.optString("details"),
							mJsonObject.optString("detailscolor"));

				} else {
					// 把时间控件隐藏了
					setTextView(mJsonObject.optString("details"),
							mJsonObject.optString("detailscolor"), content);

					timeView.setVisibility(View.INVISIBLE);
					content.setVisibility(View.VISIBLE);

				}
			} else {
				if ("jbms".equals(mJsonObject.optString("type"))
						|| "jfms".equals(mJsonObject.optString("type"))) {
					// 时间
					startDownTime(mJsonObject.optString("starttime"),
							mJsonObject.optString("endtime"), timeView,
							content, mJsonObject.optString("details"),
							mJsonObject.optString("detailscolor"));

				} else {
					content.setVisibility(View.VISIBLE);
					setTextView(mJsonObject.optString("details"),
							mJsonObject.optString("detailscolor"), content);

					timeView.setVisibility(View.INVISIBLE);

				}
			}

		}
	}

	/**
	 * Shows launch popups only for a network load at launch: source must be "启动", type must be
	 * "加载" and an "Other" section must exist. A logged-out user with a successful APPBootRegister
	 * entry is sent to the registration page first. The update popup then wins over the activity
	 * popup; when registration was opened either popup waits 2000 ms and clears showLogin. A
	 * missing key among the three objects throws before anything is shown and is caught here.
	 */
	private void setWindownNotice(String type) {
		if (mOtherObject != null && "启动".equals(source)&&"加载".equals(type)) {
			// 注册广告和更新版本
			try {

				final JSONObject appRegisterObject = mOtherObject
						.getJSONObject("APPBootRegister");
				final JSONObject activityObject = mOtherObject
						.getJSONObject("AppBootActive");
				final JSONObject updateObject = mOtherObject
						.getJSONObject("EditionUpdateCopy");
				if (appRegisterObject.getBoolean("success")
						&& !mUserData.GetIsAlreadyLogin()) {
					// The registration page receives the raw "data" string of APPBootRegister.
					Intent i = new Intent(mContext, RegisterNewActivity.class);
					i.putExtra("datas", appRegisterObject.getString("data"));
					startActivity(i);
					showLogin = true;
				}
				// 如果更新窗口不显示，就显示活动窗口
				Log.e("Tag", updateObject.toString());
				if (updateObject.getBoolean("success")) {
					if (showLogin) {
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									showUpdateWindow(updateObject);
								} catch (Exception e) {
									e.printStackTrace();
								}
								showLogin = false;
							}
						}, 2000);

					} else {
						showUpdateWindow(updateObject);
					}

				} else {
					if (activityObject.optBoolean("success")) {
						if (showLogin) {

							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									try {
										showActivityWindow(activityObject);
									} catch (Exception e) {
										e.printStackTrace();
									}
									showLogin = false;
								}
							}, 2000);

						} else {
							// 应用活动
							showActivityWindow(activityObject);
						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Builds the activity URL with userID and username both set to the UserID, or "-1" when logged
	 * out, plus the device id from Utils.getDeviceMac, joined with & or ? depending on whether the
	 * URL already has a query. The dialog is created once with the first image it receives and
	 * reused afterwards. The type and URL go into fields so a logged-out tap can be replayed after
	 * login.
	 */
	private void showActivityWindow(JSONObject activityObject)
			throws Exception {
		JSONObject jsonarray = activityObject.getJSONObject("data");
		String userId = "-1";
		if (mUserData.GetIsAlreadyLogin()) {
			userId = mUserData.GetPersonCenterInfo().UserID;
		}
		String url = jsonarray.getString("Url");

		if (url.contains("?")) {
			url += "&userID=" + userId + "&username=" + userId + "&idfa="
					+ Utils.getDeviceMac(mContext);
		} else {
			url += "?userID=" + userId + "&username=" + userId + "&idfa="
					+ Utils.getDeviceMac(mContext);
		}

		if (ActivityBialog == null) {
			ActivityBialog = new AppActivityDialog(mContext,
					jsonarray.getString("Image"));
		}
		mAppActivityType = jsonarray.getString("FunctionType");
		mAppActivityUrl = url;
		ActivityBialog
				.setOnAppActivityClickListener(new AppActivityDialog.OnAppActivityClickListener() {

					@Override
					public void OnClick(View view) {
						try {
							jumpActivity(mAppActivityType, mAppActivityUrl);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		if (!ActivityBialog.isShow()) {
			ActivityBialog.ShowDialog();
		}
	}

	/**
	 * Routes a launch-popup tap by its FunctionType; a blank type does nothing. Unlike the JSON
	 * variant, web pages ("html5" or "html") open without a login check and always receive the
	 * user, device, token and time values in the "param" extra. Login-gated pages redirect through
	 * jumpActivityPresonLogin, which marks IsAppActivityClick so MyReceiver repeats this call with
	 * the stored type and URL.
	 */
	private void jumpActivity(String jumptype, String url) throws Exception {

		if (TextUtils.isEmpty(jumptype.trim())) {
			return;
		}

		switch (jumptype) {

		case "html5":
		case "html":
			Intent i = new Intent(mContext, WebViewHomeActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("share", false);
			if (url.contains("?")) {
				i.putExtra("param", "&userID="
						+ mUserData.GetPersonCenterInfo().UserID + "&username="
						+ mUserData.GetPersonCenterInfo().UserID + "&idfa="
						+ Utils.getDeviceMac(mContext) + "&ticket="
						+ Utils.getTokens() + "&time="
						+ System.currentTimeMillis() + AppData.GETTIME);
			} else {
				i.putExtra("param", "?userID="
						+ mUserData.GetPersonCenterInfo().UserID + "&username="
						+ mUserData.GetPersonCenterInfo().UserID + "&idfa="
						+ Utils.getDeviceMac(mContext) + "&ticket="
						+ Utils.getTokens() + "&time="
						+ System.currentTimeMillis() + AppData.GETTIME);

			}
			if (!TextUtils.isEmpty(url)) {
				i.putExtra("url", url);
				mContext.startActivity(i);
			}
			break;

		case "CarService":// CarService 汽车服务
			mContext.startActivity(new Intent(mContext,
					BussiIllegalHomeActivity.class));
			break;

		case "order":
			// 我的订单
			if (mUserData.GetIsAlreadyLogin()) {
				mContext.startActivity(new Intent(mContext, OrderActivity.class));
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "IllegalOrder":// IllegalOrder 违章处理列表
			if (mUserData.GetIsAlreadyLogin()) {
				mContext.startActivity(new Intent(mContext, IllegalOrderListActivity.class));
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "OilOrder":
			if (mUserData.GetIsAlreadyLogin()) {
				mContext.startActivity(new Intent(mContext, NewOilOrderActivity.class));
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "ZCOrder":
			if (mUserData.GetIsAlreadyLogin()) {
				mContext.startActivity(new Intent(mContext, RentCarOrderList.class));
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "DJOrder":
			if (mUserData.GetIsAlreadyLogin()) {
				mContext.startActivity(new Intent(mContext, DrivingOrderListActivity.class));
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "coupons":
			// 优惠券
			if (mUserData.GetIsAlreadyLogin()) {
				Intent intent = new Intent(mContext, NewCouponActivity.class);
				mContext.startActivity(intent);
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "integral":
			if (mUserData.GetIsAlreadyLogin()) {
				mContext.startActivity(new Intent(mContext, PersonScoreActivity.class));
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "Gold":
			if (mUserData.GetIsAlreadyLogin()) {
				mContext.startActivity(new Intent(mContext, PersonCoinActivity.class));
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "Integralmall":
			if (mUserData.GetIsAlreadyLogin()) {

				HttpHandler
						.startDuiBaActivity(mContext,
								"http://uc.vendor.example/jf/IntegralService/DuibaLoginUrl?",
								"main", null);
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "Goldmall":
			if (mUserData.GetIsAlreadyLogin()) {
				HttpHandler.startDuiBaActivity(mContext,
						mContext.getString(R.string.presonal_center_DuibaLoginUrl),
						"main", null);

			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "Invitefriends":
			if (mUserData.GetIsAlreadyLogin()) {
				mContext.startActivity(new Intent(mContext, GoodFriendActivity.class));
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "messages":
			if (mUserData.GetIsAlreadyLogin()) {
				mContext.startActivity(new Intent(mContext,
						MessageActivity.class));
			} else {
				jumpActivityPresonLogin();
			}
			break;
		case "illegalrecord":// illegalrecord 查询违章
			mContext.sendBroadcast(new Intent("com.zenvorio.open.3"));
			break;

		case "carinfo":// carinfo 查询车辆信息
			mContext.sendBroadcast(new Intent("com.zenvorio.open.3"));
			break;

		case "nearby": // nearby: 附近
			mContext.startActivity(new Intent(mContext, NewMapActivity.class));
			break;

			case "found":// found：发现
				mContext.sendBroadcast(new Intent("com.zenvorio.open.4"));
				break;

			case "information":// information：资讯
				mContext.startActivity(new Intent(mContext, InformationNewActivity.class));
				break;
			case "twocar":// twocar 二手车
				mContext.startActivity(new Intent(mContext, SecondHandCarNewActivity.class));
				break;
			case "carownercanon":// carownercanon 车主说
				startCarOwner();
				break;


		case "ZOil":// ZOil：即时加油
			mContext.startActivity(new Intent(mContext, OilsNewHomeActivity.class).putExtra("type", "即时充值"));
			break;
		case "YOil":// YOil 已有油卡
			mContext.startActivity(new Intent(mContext, OilsNewHomeActivity.class).putExtra("type", "套餐充值"));
			break;
		case "IllegalPay":// IllegalPay 违章代缴
			mContext.startActivity(new Intent(mContext, IllegalHomeNewActivity.class));
			break;
		case "ClickDJ":// ClickDJ 点击打车
			mContext.startActivity(new Intent(mContext, DrivingNewActivity.class));
			break;
		case "rentcar":// rentcar: 租车
			mContext.startActivity(new Intent(mContext, RentCarHomeActivity.class));
			break;


		// The url argument carries the topic id here.
		case "InformationTopics": // InformationTopics
			// 资讯专题，url 是资讯专题id
			Intent mIntent = new Intent(mContext,
					InformationSecondSpecialActivity.class);
			mIntent.putExtra("topic_id", url);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
			break;
		case "SellCar":// SellCar 卖车
			mContext.startActivity(new Intent(mContext, CarSellActivity.class));
			break;
		case "Valuation":
			mContext.startActivity(new Intent(mContext, CarAppraisementActivity.class).putExtra("type", "1"));
			break;

		case "AutoFinance":
			// 车商贷
			startActivity(new Intent(mContext, CarFinanceHomeActivity.class));
			break;
		// 违法处理
		case "WZActivity":
			startActivity(new Intent(
					mContext,
					IllegalGuaranteeHomeActivity.class));
			break;
		default:
			break;

		}

		((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);

	}

	/**
	 * Same steps as jumpPresonLogin, but it marks IsAppActivityClick and keeps the bitmap in a
	 * local variable instead of bmp2.
	 */
	private void jumpActivityPresonLogin() throws Exception {
		IsAppActivityClick = true;
		Bitmap bmp2 = Utils.applyBlur(mContext);
		Utils.saveFile(bmp2, "login.png");
		Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(mContext, PersonLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		mContext.startActivity(intent);
	}

	/**
	 * State "1" shows the dialog in mode 1 and "2" in mode 2 with the "copy" text; any other state
	 * shows nothing, and a dialog that is already showing is left alone.
	 */
	private void showUpdateWindow(JSONObject updateObject) throws Exception {
		JSONObject object = updateObject.getJSONObject("data");
		String state = object.getString("state");
		String copy = object.getString("copy");
		if (state.equals("1")) {// 普通更新
			if (!dialog.isShow()) {
				dialog.ShowDialog(1, copy);
			}
		} else if (state.equals("2")) {// 强制更新
			if (!dialog.isShow()) {
				dialog.ShowDialog(2, copy);
			}
		}
	}

	/**
	 * Measures milliseconds until starttime, parsed as yyyy/MM/dd HH:mm:ss, from the current time
	 * plus AppData.GETTIME. More than 86,400,000 ms away shows the warm text; between 0 and that
	 * it starts the countdown, so 3,725,000 ms gives 1 h, 2 min, 5 s, with "疯抢中" handed to the
	 * view; at or past the start it shows the warm text. An unparsable time leaves both views as
	 * they were.
	 */
	private void startDownTime(final String starttime, final String endTime,
							   TimeDownView timeDownView, final TextView warmTextView,
							   final String warmText, final String warmTextColor) {
		try {
			SimpleDateFormat data = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			long startTimeMills = data.parse(starttime).getTime()
					- (System.currentTimeMillis() + AppData.GETTIME);
			System.out.println(starttime + "startTimeMills>>" + startTimeMills);
			// 距开始超过一天时显示文字
			if (startTimeMills > 24 * 60 * 60 * 1000) {
				timeDownView.setVisibility(View.INVISIBLE);
				warmTextView.setVisibility(View.VISIBLE);
				// 显示文字
				setTextView(warmText, warmTextColor, warmTextView);
			} else if (startTimeMills > 0) {
				warmTextView.setVisibility(View.INVISIBLE);
				timeDownView.setVisibility(View.VISIBLE);
				int hour = (int) (startTimeMills / 1000 / 60 / 60);
				int minute = (int) (startTimeMills / 1000 / 60 % 60);
				int second = (int) (startTimeMills / 1000 % 60);
				int[] times = { hour, minute, second };
				timeDownView.setTimes(times, warmTextView, "疯抢中", warmTextColor);
				// Starts the countdown only when it is not already running, so refreshFlTime can
				// pass new times without starting a second run.
				if (!timeDownView.isRun()) {
					timeDownView.run();
				}

			} else {
				timeDownView.setVisibility(View.INVISIBLE);
				warmTextView.setVisibility(View.VISIBLE);

				if (data.parse(endTime).getTime()
						- (System.currentTimeMillis() + AppData.GETTIME) < 0) {
					setTextView(warmText, warmTextColor, warmTextView);
				} else {
					setTextView(warmText, warmTextColor, warmTextView);
				}

			}
		} catch (ParseException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Empty text keeps the view's current text; a color without "#" gets one prepended, so
	 * "ff6600" becomes "#ff6600". Color.parseColor throws IllegalArgumentException for an
	 * unparsable color, which reaches the caller.
	 */
	public static void setTextView(String text, String textcolor,
			TextView textView) {
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
		if (!TextUtils.isEmpty(textcolor)) {
			if (!textcolor.contains("#")) {
				textcolor = "#" + textcolor;
			}
			textView.setTextColor(Color.parseColor(textcolor.trim()));
		}

	}

	/**
	 * Fills one top card from array[index] and does nothing when the array is null or has no item
	 * at index. "showimages" true shows only the full image; otherwise title, subtitle and icon
	 * are shown with their colors, each color gaining a leading "#" when it has none.
	 */
	private void setWalfareMode(JSONArray array, int index, TextView title,
			TextView content, ImageView part, ImageView all) throws Exception {
		if (array != null && index < array.length()) {
			JSONObject object = array.getJSONObject(index);
			if (object != null) {
				String titleStr = object.optString("title");
				String titleColor = object.optString("titlecolor");
				if (!titleColor.contains("#")) {
					titleColor = "#" + titleColor;
				}
				String contentStr = object.optString("subtitle");
				String conTentColor = object.optString("subtitlecolor");
				if (!conTentColor.contains("#")) {
					conTentColor = "#" + conTentColor;
				}
				boolean mode = object.optBoolean("showimages");

				if (mode) {
					String iamgeUrl = object.optString("image");
					title.setVisibility(View.GONE);
					content.setVisibility(View.GONE);
					part.setVisibility(View.GONE);
					all.setVisibility(View.VISIBLE);
					imageLoader.loadImage(iamgeUrl, all);
				} else {
					String partUrl = object.optString("iocimage");
					title.setVisibility(View.VISIBLE);
					content.setVisibility(View.VISIBLE);
					part.setVisibility(View.VISIBLE);

					all.setVisibility(View.GONE);
					title.setText(titleStr);
					title.setTextColor(Color.parseColor(titleColor));
					content.setText(contentStr);
					content.setTextColor(Color.parseColor(conTentColor));
					imageLoader.loadImage(partUrl, part);
				}
			}
		}
	}

	/**
	 * Starts location, requests weather for the city on the button and the home data, and loads
	 * the stored top navigation image when one exists. Called from MyReceiver whenever
	 * connectivity becomes available.
	 */
	private void initData() {
		LocationInit();

		OwnersCollection(mButtonCity.getText().toString());
		getHomeData();
		if (!TextUtils.isEmpty(UserData.GetMainImage("homepageNavigation",
				mContext))) {
			imageloader.loadImage(UserData.GetMainImage("homepageNavigation",
					mContext), imt_top);
		}
	}

	/**
	 * Reads versionCode of the fixed package name and falls back to 1 when the package is not
	 * found.
	 */
	private int GetAppVersion() {
		String packName = "com.zenvorio.carlife";
		int version = 1;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					packName, 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Static so the receiver and other classes can call it; it writes through the static views of
	 * the latest instance. The city button shows the new name before the request. On success it
	 * loads the weather image and temperature, then the restriction label; on a non-success reply
	 * whose "code" is "1000" it repeats the same request. Failures and JSON errors leave the bar
	 * unchanged.
	 */
	public static void OwnersCollection(final String CityName) {
		String url = mContext.getString(R.string.home_GetWeather);
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", CityName);
		mButtonCity.setText(CityName);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {

						try {
							JSONObject json = new JSONObject(object.toString());
							if (json.getBoolean("success")) {
								json = json.getJSONObject("data");
								imageloader.loadImage(
										json.getString("WeatherPic"),
										img_main_weather);
								text_main_limit.setText(json
										.getString("Temperature"));
								// When Limit is the literal "-|-", the label depends on LimitDesc:
								// empty or the literal text "null" gives "暂无限行", anything else
								// "部分限行"; any other Limit value is shown as it is.
								if (json.getString("Limit").equals("-|-")) {
									if (json.getString("LimitDesc").equals(
											"null")
											|| TextUtils.isEmpty(json
													.getString("LimitDesc"))) {
										tv_xianxing.setText("暂无限行");
									} else {
										tv_xianxing.setText("部分限行");
									}

								} else {
									tv_xianxing
											.setText(json.getString("Limit"));
								}

							} else {

								String state = json.optString("code");
								if("1000".equals(state)){
									OwnersCollection(CityName);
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
	 * 设置广告条的数据
	 *
	 * @param array
	 * @param type
	 * @throws JSONException
	 */
	private void setHomeBannerData(JSONArray array, String type)
			throws JSONException {
		// A null array leaves the pager hidden. "Banner" fills the top pager and its dots, any
		// other type the lower pager; auto-scroll is queued only when there is more than one page,
		// and the pager becomes visible only after it has an adapter.
		if (array != null) {
			if ("Banner".equals(type)) {
				LayoutAdapter mAdapter = new LayoutAdapter(mContext,
						mAdViewPager, array, type);
				mAdViewPager.setAdapter(mAdapter);
				mPagerState1.SetViewNum(array.length(), 0);

				if (array.length() > 1) {
					sendDelayMessage(SCROLL_AD_BAR);
				}
				mAdViewPager.setVisibility(View.VISIBLE);

			} else {
				LayoutAdapter mAdapter = new LayoutAdapter(mContext,
						mAdViewPager, array, type);
				mAdViewPager1.setAdapter(mAdapter);
				mPagerState2.SetViewNum(array.length(), 0);
				if (array.length() > 1) {
					sendDelayMessage(SCROLL_AD_BAR_BUTTON);
				}
				mAdViewPager1.setVisibility(View.VISIBLE);

			}

		}
	}

	/**
	 * Receives the four actions registered in onViewCreated; it runs on the main thread, so it may
	 * touch views and start activities directly.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// After login, marks the user logged in and replays whatever was pending: an FM
			// coupons tap, a jumpActivity target, a welfare detail page, or a launch-popup target.
			// Each flag is cleared after its replay; if one replay throws, the rest are skipped
			// for this broadcast.
			if (intent.getAction().equals("com.zenvorio.login.success")) {// 登录广播
				try {
					mUserData.SaveIsAlreadyLogin(true);
					if (fm) {
						if (new UserData(mContext).GetIsAlreadyLogin()) {
							Intent i = new Intent(mContext,
									NewCouponActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(i);
							fm = false;
						}
					}

					// 功能点击
					if (IsFunctionClick) {
						jumpActivity(mCurrentObject, mCurrentTitle, false);

							IsFunctionClick = false;

					}
					// 福利列表点击
					if (IsFLClick) {
						HttpHandler.startDuiBaActivity(mContext,
								mContext.getString(R.string.home_GetMallDetailsUrl),
								"detail", mFLId);

						IsFLClick = false;
					}

					// 应用内活动点击
					if (IsAppActivityClick) {
						jumpActivity(mAppActivityType, mAppActivityUrl);

						IsAppActivityClick = false;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (intent.getAction().equals("com.first.get.location.success")) {
				// Acts only when the located city differs from the chosen one. While the app-open
				// state is set, the chosen city becomes the located city without a dialog, weather
				// reloads and the state is cleared; otherwise the notice dialog is shown at most
				// once, guarded by LoadNewActivity.isFrist.
				if (!mUserData.GetChooseCityName().equals(mUserData.GetLocaitonCityName())) {
					mDialog = new CityNoticeDialog(mContext);
					if (mUserData.getAppOpenState()) {
						mUserData.SaveChooseCityName(mUserData.GetLocaitonCityName());
						OwnersCollection(mUserData.GetLocaitonCityName());
						mUserData.saveAppOpenState(false);
					} else if (LoadNewActivity.isFrist) {
						mDialog.ShowDialog();
						LoadNewActivity.isFrist=false;
					}
				}
			} else if (intent.getAction().equals("com.zenvorio.city.choose.success")) {
				String city = mUserData.GetChooseCityName();
				MainFragmentNew.OwnersCollection(city);
			} else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				if (NetworkUtils.isNetworkAvailable(mContext)) {
					initData();
					mList.setPullRefreshEnable(true);
				} else {
					mList.setPullRefreshEnable(false);
				}
			}

		}
	}

	/**
	 * Unregisters the listener, stops the client and drops it; a second call does nothing because
	 * the field is then null.
	 */
	private void LocationClose() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * On a fix with a city, drops the city name's last character before saving it, so a
	 * six-character name is stored as five, broadcasts the location-success action MyReceiver
	 * handles, hands the location to the application object and closes the client, so each
	 * LocationInit saves at most one city. Fixes without a city are ignored and the client keeps
	 * running.
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				String city = location.getCity();
				if (city != null) {
					city = city.substring(0, city.length() - 1);

					new UserData(mContext).SaveLocationCityName(city);
					mContext.sendBroadcast(new Intent(
							"com.first.get.location.success"));

					mApp.SetBDLocation(location);
					LocationClose();
					if (IsFirstLocation) {
						IsFirstLocation = false;
					}
				}

			}
		}
	}

	// //////////////// 百度定位 //////////////////////
	private LocationClient mLocationClient = null;
	/**
	 * One listener instance reused across LocationInit calls so LocationClose can unregister the
	 * same object.
	 */
	private BDLocationListener myListener = new MyLocationListener();

	/**
	 * Closes any running client first so only one is active, then asks for high-accuracy bd09ll
	 * results with address data and a scan span of 900 until MyLocationListener closes the client.
	 */
	private void LocationInit() {
		LocationClose();
		mLocationClient = new LocationClient(mContext); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度

		int time = 900;
		if (IsFirstLocation) {
			time = 900;
		}
		option.setScanSpan(time);
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		mLocationClient.start();
	}
	/**
	 * Load origin sent to the server and read by setHomeData and setWindownNotice: "启动" until the
	 * first pull refresh sets "刷新", and no shown code sets it back.
	 */
	String source = "启动";

	/**
	 * Posts device, app, screen and location details for the home layout. The device id falls back
	 * to the JPush registration ID when Utils.getDeviceMac returns null or an empty string,
	 * signversion to "0" when nothing is cached, and userid to "-1" when logged out. screen is
	 * height*width, such as "1920*1080".
	 */
	private void getHomeData() {

		String deviceId = Utils.getDeviceMac(mContext);
		if (deviceId == null || deviceId.equals("")) {
			deviceId = JPushInterface.getRegistrationID(mContext);
		}

		String signversion = "0";

		if (!new UserData(mContext).getCacheData("Version").isEmpty()) {
			signversion = new UserData(mContext).getCacheData("Version");
		}
		String screen = mContext.getResources().getDisplayMetrics().heightPixels
				+ "*" + mContext.getResources().getDisplayMetrics().widthPixels;
		String url = mContext.getString(R.string.home_GetHomeImage);
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", channels);
		params.put("version", Utils.getVersionName(mContext));
		params.put("mobileType", "Android");
		params.put("tagCity", mUserData.GetChooseCityName());
		params.put("registrationID", JPushInterface.getRegistrationID(mContext));
		params.put("deviceid", deviceId);
		params.put("channelid", "2");
		params.put("client", "android");
		params.put("clientVersion", Build.VERSION.RELEASE);
		params.put("model", Build.MODEL);
		params.put("networkType", NetworkUtils.GetNetworkType(mContext));
		params.put("brand", Build.BRAND);
		params.put("screen", screen);
		params.put("source", source);

		params.put("signversion", signversion);
		// The signature input covers only channel, version, deviceid and signversion, each
		// prefixed by its name, so channel a and version 1.0 start it as "channelaversion1.0"; it
		// is combined with HttpHandler.mNewKey and the current time string, which is also sent as
		// "time".
		String signKey = "channel" + params.get("channel") + "version"
				+ params.get("version") + "deviceid" + params.get("deviceid")
				+ "signversion" + params.get("signversion");
		String timeStr = Utils.GetCurTime();
		String key = Utils.getNewTokenKey(HttpHandler.mNewKey, signKey, timeStr);
		params.put("sign", key);
		params.put("time", timeStr);
		String userId = "-1";
		if (mUserData.GetIsAlreadyLogin()) {
			userId = mUserData.GetPersonCenterInfo().UserID;
		}
		params.put("userid", userId);
		HttpHandler.getInstance(mContext).postRequestData(url, params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						// Code 1000 renders the reply as a fresh load and caches the raw text for
						// the next onCreateView; otherwise a body code of "1000" sends the request
						// again.
						mList.stopRefresh();
						if (1000 == code) {
							setHomeData(object.toString(), "加载");
							mUserData.saveHomeAction(object.toString());
						} else {
							try {
								String json = new JSONObject(object.toString()).optString("code");
								if("1000".equals(json)){
									getHomeData();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}

					@Override
					public void onFilare(Exception e) {
						mList.stopRefresh();
					}
				});
	}

	private void MainCityButton() {

		mContext.startActivity(new Intent(mContext,
				SelectCityNewActivity.class));
	}

	/**
	 * Switches source to "刷新", which makes setHomeData re-render identical data and keeps launch
	 * popups from showing, then reloads home data after 1000 ms and weather at once.
	 */
	@Override
	public void onRefresh() {
		 source = "刷新";
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getHomeData();
			}
		}, 1000);

		OwnersCollection(mUserData.GetChooseCityName());
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Stops the FM strip at its current item and marks the screen for refresh in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isNeedRefresh = true;

		mMainScrollUpAdvertisementView.stop();
		mMainScrollUpAdvertisementView.setSelection(mMainScrollUpAdvertisementView
				.getCurrentPosition());
	}

	/**
	 * Skipped on the first resume; after a pause it restarts the FM strip with a 4000 ms timer
	 * when it has more than one entry and reruns setFLData, which only refreshes countdowns when
	 * the welfare data is unchanged.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isNeedRefresh) {
			try {
				isNeedRefresh = false;
				mMainScrollUpAdvertisementView.setTimer(4000);
				if (mDataList.size() > 1) {
					mMainScrollUpAdvertisementView.start();
				}
				setFLData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Clears application data, stops location, nulls mHandler so no new scroll messages are
	 * queued, unregisters the receiver from onViewCreated and recycles the last login bitmap.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		mApp.ClearData();
		LocationClose();
		mHandler = null;
		mContext.unregisterReceiver(mReceiver);
		if (bmp2 != null && !bmp2.isRecycled()) {
			bmp2.recycle();
			bmp2 = null;
		}

	}


	/**
	 * The city button opens the city chooser; the weather flipper opens the car owner screen. Both
	 * taps are logged first.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.view_main_choose_city:
				Utils.addOperateData("city", "城市", 0);
				MainCityButton();
				break;
			case R.id.zhenbuju:// 天气切换
				Utils.addOperateData("weather", "天气", 0);
				startCarOwner();
				break;
		}
	}

	/**
	 * Eases out: with factor 1 it returns 1 - (1 - x)^2, so x = 0.5 gives 0.75; other factors use
	 * the exponent 2 * factor, so factor 2 at 0.5 gives 1 - 0.5^4 = 0.9375. Inputs 0 and 1 map to
	 * 0 and 1.
	 */
	public static class DecelerateInterpolator implements Interpolator {
		private float mFactor = 1.0f;

		public DecelerateInterpolator() {
		}

		public DecelerateInterpolator(float factor) {
			mFactor = factor;
		}

		@Override
		public float getInterpolation(float input) {
			float result;

			if (mFactor == 1.0f) {
				result = (float) (1.0f - (1.0f - input)
						* (1.0f - input));
			} else {
				result = (float) (1.0f - Math.pow((1.0f - input),
						2 * mFactor));
			}
			return result;
		}
	}

	/**
	 * Captures the window's drawing cache, crops off the top getOtherHeight rows, saves the result
	 * as carOwner.jpg and opens the car owner screen with the city button's text. The drawing
	 * cache and both bitmaps are released once the start is requested; a failure before
	 * startActivity opens nothing.
	 */
	private void startCarOwner() {


		try {

			// 获取windows中最顶层的view
			View view = getActivity().getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache(true);

			// 截取当前屏幕
			Bitmap b1 = view.getDrawingCache();

			// 获取状态栏和标题栏高度
			int height = getOtherHeight();

			// Starts at row height and keeps the full width, so the saved image is the screen
			// below the top bars.
			Bitmap b2 = Bitmap.createBitmap(b1, 0, height, b1.getWidth(),
					b1.getHeight() - height);
			Utils.saveFile(b2, "carOwner.jpg");

			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			Intent intent = new Intent(mContext, CarOwnersNewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("city", mButtonCity.getText());

			mContext.startActivity(intent);
			view.destroyDrawingCache();
			b2.recycle();
			b2 = null;
			b1.recycle();
			b1 = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the status bar height (top of the visible frame) and the title bar height (content top
	 * minus that), which together equal the content view's top; frame top 72 with content top 72
	 * gives 72.
	 */
	private int getOtherHeight() {
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int contentTop = getActivity().getWindow()
				.findViewById(android.R.id.content).getTop();
		int titleBarHeight = contentTop - statusBarHeight;
		return statusBarHeight + titleBarHeight;
	}

	/**
	 * Rebuilds the FM entries from the CarFM section; each needs Type, Url, Sort and Title, and a
	 * missing one throws and aborts the rest of setHomeData. Clicks look the entry up in mDataList
	 * at click time and go to fmType. The strip is stopped and restarted with a 4000 ms timer,
	 * running only with more than one entry.
	 */
	private void initFm() throws Exception {
		if (mFmArray != null) {
			mDataList.clear();
			for (int i = 0; i < mFmArray.length(); i++) {
				JSONObject json = mFmArray.getJSONObject(i);
				advertisementObject = new AdvertisementObject();
				advertisementObject.Type = json.getString("Type");
				advertisementObject.Url = json.getString("Url");
				advertisementObject.Sort = json.getString("Sort");
				advertisementObject.Title = json.getString("Title");
				mDataList.add(advertisementObject);
			}

			if (!TextUtils.isEmpty(fmImgUrl)) {
				imageLoader.loadImage(fmImgUrl, mFmImageView);
			}

			mMainScrollUpAdvertisementView.setData(mDataList);
			mMainScrollUpAdvertisementView.setTextSize(15);
			mMainScrollUpAdvertisementView
					.setOnItemClickListener(new BaseAutoScrollUpTextView.OnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							fmType(mDataList.get(position).Type,
									mDataList.get(position).Url,
									mDataList.get(position).Title);
							Utils.addOperateData("CarFM", mDataList.get(position).Title, position);

						}
					});
			mMainScrollUpAdvertisementView.stop();
			mMainScrollUpAdvertisementView.setTimer(4000);
			if (mDataList.size() > 1) {
				mMainScrollUpAdvertisementView.start();
			}

		}
	}

	// 车主 FM 条目点击，按类别跳转
	public void fmType(String type, String url, String title) {
		// ["coupons","优惠券"]  ["information","资讯"]  ["car","查车辆"] ["illegalrecord","查违章"] ["carownercanon","车主说"] ["twocar","二手车"]
		if (type.equals("order")) {

			// fmType branches on the FM entry type; this first branch opens orders without a login
			// check, and only the coupons branch below checks login.
			Intent i = new Intent(mContext, OrderActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
		} else if (type.equals("found")) {

			Intent i = new Intent();
			i.setAction("com.zenvorio.open.4");
			mContext.sendBroadcast(i);
		} else if (type.equals("coupons")) {
			// Logged out, it saves the blurred capture, opens login and sets fm so MyReceiver
			// opens coupons after login.
			if (new UserData(mContext).GetIsAlreadyLogin()) {
				Intent i = new Intent(mContext, NewCouponActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			} else {
				try {
					Utils.saveFile(Utils.applyBlur(mContext), "login.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(mContext, PersonLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				mContext.startActivity(intent);
				fm = true;
				Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();

			}
		} else if (type.equals("information")) {
			Intent i = new Intent(mContext, InformationNewActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
		} else if (type.equals("car")) {
			Intent i = new Intent();
			i.setAction("com.zenvorio.open.3");
			mContext.sendBroadcast(i);
		} else if (type.equals("twocar")) {
			Intent i = new Intent(mContext, SecondHandCarNewActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
		} else if (type.equals("html5")) {
			Intent i = new Intent(mContext, WebViewHomeActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("share", false);
			i.putExtra("url", url);
			i.putExtra("title", title);
			if (!TextUtils.isEmpty(url)) {
				mContext.startActivity(i);
			}
		} else if (type.equals("illegalrecord")) {
			Intent i = new Intent();
			i.setAction("com.zenvorio.open.3");
			mContext.sendBroadcast(i);
		} else if (type.equals("carownercanon")) {
			// Uses the stored chosen city, not the city button text that startCarOwner passes.
			Intent i = new Intent(mContext, CarOwnersNewActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UserData mUserData = new UserData(mContext);
			String city = mUserData.GetChooseCityName();
			i.putExtra("city", city);
			mContext.startActivity(i);
		} else if (type.equals("comeon")) {
			Intent mIntent = new Intent(mContext, OilsNewHomeActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		} else if (type.equals("ClickDJ")) {
			Intent mIntent = new Intent(mContext, DrivingNewActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		} else if (type.equals("InformationTopics")) {
			// url 是资讯专题id
			Intent mIntent = new Intent(mContext, InformationSecondSpecialActivity.class);
			mIntent.putExtra("topic_id", url);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		// Applied for every type, including unknown ones that open nothing.
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

}
