/*
 * Shows one rental store whose details arrive as a SerializableMap in the launching intent: its
 * header, its map marker, a list of rentable cars for the chosen type and pickup/return times, and
 * navigation to the store. initView fills the header from that map and calls judyType, which
 * highlights a type tab and calls getRentCarList; that posts the type, times and store ids, and
 * paserRentCarListData rebuilds mData behind mAdapter. Tab clicks and confirmed date-picker picks
 * update mTypeId, mRentTime or mReturnTime and reload the list. Scroll, fling and touch handlers
 * share isshow and isLarge to collapse or expand the header and map and to shrink or grow the
 * navigation button. A navigation click starts the location client, and its first non-null fix
 * launches the Baidu navigator toward the store.
 */
package com.zenvorio.carlife.newrentcar;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.RentCarDetailAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.map.NavigationActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.GestureUtils;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimeListener;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimePicker;
import com.zenvorio.carlife.view.RentGradeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 租车门店详情页：车型列表、取还车时间选择与门店导航
 */
public class RentCarStoreDetailActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private MyLocationListener myListener;
	private float mDensity;
	/**
	 * Holds the Chinese type label, not a numeric id; getRentCarList maps the four named labels to
	 * typeid 1 to 4, and any other value, such as "SUV", counts as the fifth type.
	 */
	private String mTypeId = "经济型";
	private ObservableScrollView mScrollView;
	private View mTopContainer;
	private View mTypeContainer;
	/**
	 * Two rows of five type tabs, with their underline views in mLines and mTopLines; index i
	 * means the same type in all four arrays, and setSelectPosition and setDefaultType always
	 * update both rows together.
	 */
	private TextView[] mViews = new TextView[5];
	private TextView[] mTopViews = new TextView[5];
	private View[] mLines = new View[5];
	private View[] mTopLines = new View[5];
	private View mEmptyView;
	private View mMapContainer;
	/**
	 * Title-bar height in pixels; onScroll divides the scroll offset by it to get the title alpha,
	 * and offsets at or past it shrink the navigation button.
	 */
	private float mHeight;
	/**
	 * Scroll offset in pixels at which onScroll collapses the header while isshow is true.
	 */
	private int mTypeHeight;
	private ImageView mCompanyImageView;
	private TextView mTitleName;
	private View mTitleContainer;
	private ImageView mBackImg;
	private View daoHangView;
	private String mStoreName;
	private String mDistance;
	private String mCompanyName;

	private SlideDateTimePicker mTimePicker;
	private Map<String, String> mMap;
	private List<Map<String, String>> mData;
	private View mNavigationView;

	private RentCarDetailAdapter mAdapter;
	private ListView mListView;
	private ImageLoader mImageLoader;
	/**
	 * Parsed forms of the time strings; the picker callback measures new picks against them, so
	 * each Date is reassigned together with its string and label.
	 */
	private Date mRentCarDate;
	private Date mReturnCarDate;
	private TextView mRentTimeView; // 租车日期
	private TextView mReturnTimeView;// 还车时间
	/**
	 * Strings in mFormat's pattern, sent as request parameters and to the order page;
	 * formatTimeText derives their on-screen text.
	 */
	private String mRentTime;
	private String mReturnTime;
	private String companyid;
	private SimpleDateFormat mFormat;
	// 0代表租车时间，1代表还车时间
	private int mTimestyle;
	private BitmapDescriptor bitmap1,bitmap2,bitmap3,bitmap4;
	private String storeid;
	private LocationClient mLocationClient;
	private String lat;
	private String lng;
	private String rentName;
	private LoadingDialog loadingDialog;
	/**
	 * 获取屏幕尺寸
	 */
	private GestureUtils.Screen screen;
	private GestureDetector mGesture;
	/**
	 * Set on ACTION_MOVE when the scroll reaches the bottom, so onTouch stops feeding the gesture
	 * detector until the next ACTION_DOWN clears it.
	 */
	boolean isButton;
	/**
	 * True while the navigation button is at full scale; checked before each scale animation so a
	 * repeated trigger does not start it again.
	 */
	private boolean isLarge = true;
	private Context mContext;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car_store_detail);
		SDKInitializer.initialize(getApplicationContext());
		// s_map is null when the intent lacks the extra; mMap then stays null and the store
		// header, marker and times are left unfilled.
		SerializableMap s_map =(SerializableMap) getIntent().getSerializableExtra("data");//获取传递过来的序列化对象
		mContext = this;
		mDensity = getResources().getDisplayMetrics().density;
		// The intent's store is read in the first try block: a throw there skips only its later
		// steps, and the picker, the location client and the navigation engine are set up in the second.
		try {
			loadingDialog = new LoadingDialog(this);
			mImageLoader = ImageLoader.getInstance();
			mHeight = getResources().getDimension(
					R.dimen.store_scroll_title_heigh);
			if(s_map!=null){
				mMap = s_map.getMap();
			}
			bitmap1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map5);
			bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map6);
			bitmap3 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map7);
			bitmap4 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map8);
			
			// Created before initView because initView hands this same list to the adapter and the
			// list requests refill it in place.
			mData = new ArrayList<>();
			// 定义手势检测实例
			mGesture = new GestureDetector(this, new GestureListener());
			screen = GestureUtils.getScreenPix(this);
			initView();
			// Built only after initView, which has already read the time strings and sent the
			// first list request; that request does not use mFormat.
			mFormat = new SimpleDateFormat("yyyy-MM-dd H:mm");
			mRentCarDate = mFormat.parse(mRentTime);
			mReturnCarDate = mFormat.parse(mReturnTime);
		} catch (Exception e) {
		}
		try {
			// 时间选择回调，处理取车或还车时间
			SlideDateTimeListener listener = new SlideDateTimeListener() {
				// 用户点确定时回调所选时间
				@Override
				public void onDateTimeSet(Date date) {
					long setTime = date.getTime();
					String time = mFormat.format(date);
					String timeStr = formatTimeText(time);
					// mTimestyle was set by onClick when the picker opened, so it tells whether
					// this pick is the pickup or the return time.
					if (mTimestyle == 0) {
						// Seconds between the pick and the current time plus AppData.GETTIME must
						// reach 14,400 (four hours); a pick three hours ahead gives about 10,800
						// and only shows a toast, leaving every time unchanged.
						if ((setTime - (System.currentTimeMillis() + AppData.GETTIME)) / 1000 < 4 * 60 * 60) {
							Toast.makeText(mContext, "当天只能预约四小时后的车辆",
									Toast.LENGTH_SHORT).show();
						}
						// 时间戳之间的差距大于四个月
						else if ((setTime - (System.currentTimeMillis() + AppData.GETTIME)) / 1000 > 4 * 30 * 24 * 60 * 60) {
							// The upper limit is 4 × 30 days, 10,368,000 seconds, measured the
							// same way.
							Toast.makeText(mContext, "租车的起始时间不能超过四个月",
									Toast.LENGTH_SHORT).show();
						} else {
							// 还车时间与取车时间间隔小于一天时，还车日期默认设为取车日期后两天
							if ((mReturnCarDate.getTime() - setTime) / 1000 < 24 * 60 * 60) {
								// Example: if the new pickup is 10:00 and the current return is
								// 20:00 the same day, the gap is 36,000 s, under 86,400, so return
								// becomes pickup plus 172,800,000 ms (48 hours) and its label is
								// refreshed.
								mReturnCarDate = new Date(setTime + 2 * 24
										* 60 * 60 * 1000);
								mReturnTime = mFormat.format(mReturnCarDate);
								mReturnTimeView
										.setText(formatTimeText(mReturnTime));
							}
							// String, label and Date are all updated before the reload so
							// getRentCarList sends the new pickup time.
							mRentTime = time;
							mRentTimeView.setText(timeStr);
							mRentCarDate = date;
							System.out.println("rentTime" + setTime);
							getRentCarList();
						}
					} else {
						System.out.println("returnTime" + setTime);
						// 时间戳间隔小于一天
						if ((setTime - mRentCarDate.getTime()) / 1000 < 24 * 60 * 60) {
							Toast.makeText(mContext, "还车时间和不能小于取车时间的1天",
									Toast.LENGTH_SHORT).show();
						}
						// 时间戳间隔大于60天
						else if ((setTime - mRentCarDate.getTime()) / 1000 > 60 * 24 * 60 * 60) {
							// Sixty days is 5,184,000 seconds; both return checks measure from
							// mRentCarDate, the last accepted pickup.
							Toast.makeText(mContext, "最长租车时间不能超过60天",
									Toast.LENGTH_SHORT).show();
						} else {
							// Only the return side changes here; the pickup stays as it was and
							// the list is reloaded for the new span.
							mReturnTime = time;
							mReturnTimeView.setText(timeStr);
							mReturnCarDate = date;
							getRentCarList();
						}
					}
				}
			};
			// The picker cannot go earlier than the current time plus AppData.GETTIME, taken once
			// when the activity is created.
			mTimePicker = new SlideDateTimePicker.Builder(
					getSupportFragmentManager()).setListener(listener)
					.setMinDate(new Date(System.currentTimeMillis()+AppData.GETTIME)).build();
			// 设置24小时制
			mTimePicker.setIs24HourTime(true);
			// The location client and navigation engine are prepared here, but location only
			// starts when a navigation view is clicked.
			locationInit();
			initNav();
		} catch (Exception e) {
		}
	}


	/**
	 * 初始化控件
	 */
	@SuppressLint("NewApi")
	private void initView() {
		// Slots 0 to 4 follow the type order economy, comfort, business, luxury, SUV that onClick
		// and judyType also use.
		mViews[0] = (TextView) findViewById(R.id.rent_car_detail_text1);
		mViews[1] = (TextView) findViewById(R.id.rent_car_detail_text2);
		mViews[2] = (TextView) findViewById(R.id.rent_car_detail_text3);
		mViews[3] = (TextView) findViewById(R.id.rent_car_detail_text4);
		mViews[4] = (TextView) findViewById(R.id.rent_car_detail_text5);
		mTopViews[0] = (TextView) findViewById(R.id.rent_car_detail_text6);
		mTopViews[1] = (TextView) findViewById(R.id.rent_car_detail_text7);
		mTopViews[2] = (TextView) findViewById(R.id.rent_car_detail_text8);
		mTopViews[3] = (TextView) findViewById(R.id.rent_car_detail_text9);
		mTopViews[4] = (TextView) findViewById(R.id.rent_car_detail_text10);
		mLines[0] = findViewById(R.id.rent_car_detail_line1);
		mLines[1] = findViewById(R.id.rent_car_detail_line2);
		mLines[2] = findViewById(R.id.rent_car_detail_line3);
		mLines[3] = findViewById(R.id.rent_car_detail_line4);
		mLines[4] = findViewById(R.id.rent_car_detail_line5);
		mTopLines[0] = findViewById(R.id.rent_car_detail_line6);
		mTopLines[1] = findViewById(R.id.rent_car_detail_line7);
		mTopLines[2] = findViewById(R.id.rent_car_detail_line8);
		mTopLines[3] = findViewById(R.id.rent_car_detail_line9);
		mTopLines[4] = findViewById(R.id.rent_car_detail_line10);
		mEmptyView = findViewById(R.id.empty_view);
		mTypeContainer = findViewById(R.id.rent_car_type_contaienr1);
		mMapContainer = findViewById(R.id.rent_car_detail_baiduMapContainer);
		mTopContainer = findViewById(R.id.rent_car_top_container);
		findViewById(R.id.rent_car_store_detail_back).setOnClickListener(this);
		daoHangView = findViewById(R.id.rent_car_store_detail_daohang);
		daoHangView.setOnClickListener(this);
		mNavigationView = findViewById(R.id.rent_store_detail_map);
		mNavigationView.setOnClickListener(this);
		findViewById(R.id.rent_car_comment_container).setOnClickListener(this);
		findViewById(R.id.rent_car_detail_timeContainer).setOnClickListener(
				this);
		findViewById(R.id.return_car_detail_timeContainer).setOnClickListener(
				this);
		mRentTimeView = (TextView) findViewById(R.id.rent_car_detail_date);
		mReturnTimeView = (TextView) findViewById(R.id.return_car_detail_car_date);
		mScrollView = (ObservableScrollView) findViewById(R.id.rent_car_detail_scrollView);
		mMapView = (MapView) findViewById(R.id.rent_car_detail_baiduMap);
		//去除属性：删除地图上的+-号，去除地图上百度地图的图标
		for (int i = 0; i < mMapView.getChildCount(); i++) {  
	            View child = mMapView.getChildAt(i);  
	            // 隐藏放大，缩小按钮  
	            if (child instanceof ZoomControls) {  
	                child.setVisibility(View.GONE);  
	                break;  
	            }  
	        }  
	        	// Removes the map view's child at index 1, so the map view must have at least two
	        	// children at this point.
	        	mMapView.removeViewAt(1);
		
		
		mBaiduMap = mMapView.getMap();
		mCompanyImageView = (ImageView) findViewById(R.id.rent_car_detail_img);
		TextView nameView = (TextView) findViewById(R.id.rent_car_detail_name);
		TextView distanceView = (TextView) findViewById(R.id.rent_car_detail_distance);
		TextView addressView = (TextView) findViewById(R.id.rent_car_detail_address);
		TextView timeView = (TextView) findViewById(R.id.rent_car_detail_time);
		TextView commentCountView = (TextView) findViewById(R.id.rent_car_comment_count);
		RentGradeView gradeView = (RentGradeView) findViewById(R.id.rent_car_detail_gradeView);
		View noticeView = findViewById(R.id.rent_car_detail_notice);
		mTypeHeight = (int) getResources().getDimension(
				R.dimen.rent_type__heigh);
		mTitleName = (TextView) findViewById(R.id.rent_car_tilteName);
		mTitleContainer = findViewById(R.id.rent_car_store_detail_bg);
		mBackImg = (ImageView) findViewById(R.id.rent_car_store_detail_back_img);
		mTitleContainer.setOnClickListener(this);
		// The activity handles touches for both the scroll view and the list view; onTouch
		// forwards them to mGesture for fling detection.
		mScrollView.setOnTouchListener(this);
		mScrollView
				.setOnScrollChangedCallback(new OnScrollChangedCallback() {
					@Override
					public void onScroll(int l, int t) {
						System.out.println(t);
						// t is the vertical scroll offset; alpha grows from 0 at the top to 1 when
						// t equals mHeight and keeps growing past it, so if mHeight were 200, t of
						// 100 gives 0.5.
						float alpha = t / mHeight;
						// Changes happen only while the header is expanded; once collapsed,
						// scrolling has no effect until a downward fling sets isshow again.
						if (isshow) {
							// Reaching mTypeHeight collapses the header the same way an upward
							// fling does and jumps the scroll to offset 10.
							if (t >= mTypeHeight) {
								isshow = false;
								mTopContainer.setVisibility(View.GONE);
								mTypeContainer.setVisibility(View.VISIBLE);
								mNavigationView.setVisibility(View.VISIBLE);
								mBackImg.setImageResource(R.drawable.icon_sencond_hand_car_back2);
								mTitleName.setTextColor(Color
										.parseColor("#333333"));
								mTitleContainer.setAlpha(1);
								mMapContainer.setVisibility(View.GONE);
								mScrollView.scrollTo(0, 10);
								if (isLarge) {
									scaleSmallAnimation(daoHangView);
									isLarge = false;
								}

							}
							mTitleContainer.setAlpha(alpha);
							// Past mHeight the navigation view appears and the floating button
							// shrinks; below it they reverse, and isLarge keeps each animation
							// from starting twice.
							if (t >= mHeight) {
								mNavigationView.setVisibility(View.VISIBLE);
								if (isLarge) {
									isLarge = false;
									scaleSmallAnimation(daoHangView);
								}
							} else {
								mNavigationView.setVisibility(View.GONE);
								if (!isLarge) {
									scaleLargeAnimation(daoHangView);
									isLarge = true;
								}
							}
							// Below 0.5 the title is white with the light back icon fading as 1 -
							// alpha; from 0.5 it turns dark and fades in, so at 0.3 the white
							// title shows at 0.7.
							if (alpha < 0.5) {
								mTitleName.setTextColor(Color.WHITE);
								mBackImg.setImageResource(R.drawable.icon_sencond_hand_car_back);
								mTitleName.setAlpha(1 - alpha);
								mBackImg.setAlpha(1 - alpha);
							} else if (alpha >= 0.5) {
								mBackImg.setImageResource(R.drawable.icon_sencond_hand_car_back2);
								mTitleName.setTextColor(Color
										.parseColor("#333333"));
								mTitleName.setAlpha(alpha);
								mBackImg.setAlpha(alpha);
							}
						}
					}
				});
		// Header data, times, store ids and the marker all come from the intent map; without it,
		// mRentTime, storeid and companyid stay null for the first request.
		if (mMap != null) {

			mStoreName = mMap.get("c_store_name");
			nameView.setText(mStoreName);
			mDistance = mMap.get("c_distance");
			distanceView.setText(mDistance + "Km");
			addressView.setText(mMap.get("c_store_address"));
			timeView.setText("营业时间:       " + mMap.get("c_service_start_time")
					+ "   -   " + mMap.get("c_service_end_time"));
			commentCountView.setText("共有" + mMap.get("commentCount") + "条评论");
			// c_average_score must parse as a float; a failure throws out of initView into
			// onCreate's first catch, skipping the list setup below.
			gradeView.setGrade(Float.parseFloat(mMap.get("c_average_score")));
			// The type label from the intent picks the starting tab; an unknown or missing label
			// lands on the fifth tab.
			mTypeId = mMap.get("typeid");
			mImageLoader.displayImage(mMap.get("c_image"), mCompanyImageView);
			mRentTime = mMap.get("c_renttime");
			mReturnTime = mMap.get("c_returntime");
			storeid = mMap.get("c_original_store_id");
			companyid = mMap.get("c_cooperator_id");
			mCompanyName = mMap.get("c_cooperator_name");
			mRentTime = mMap.get("c_renttime");  
			mReturnTime = mMap.get("c_returntime");
			mRentTimeView
					.setText(formatTimeText(mRentTime));
			mReturnTimeView.setText(formatTimeText(mReturnTime));
			// The notice is hidden only when c_iscanfirst is the text "true", ignoring case; any
			// other value, including a missing one, shows it.
			if (Boolean.parseBoolean(mMap.get("c_iscanfirst"))) {
				noticeView.setVisibility(View.GONE);
			} else {

				noticeView.setVisibility(View.VISIBLE);
			}
			//地图上添加标注
			String	name = mMap.get("c_cooperator_name");
			LatLng latLng = new LatLng(Double.parseDouble(mMap.get("c_latitude")), Double.parseDouble(mMap.get("c_longitude")));
			MarkerOptions op = new MarkerOptions().position(latLng);
			// The marker icon is chosen by a substring of the cooperator name, checked in this
			// order; a name matching none gets no icon set.
			if(name.contains("一嗨")){
				op.icon(bitmap1);
			}else if(name.contains("至尊")){
				op.icon(bitmap2);
			}else if(name.contains("瑞卡")){
				op.icon(bitmap3);
			}else if(name.contains("携程")){
				op.icon(bitmap4);
			}
			//设定地图中心点
			LatLng latLng1 = new LatLng(latLng.latitude+0.004,
					latLng.longitude);
			// The camera centre sits 0.004 degrees of latitude north of the store, so the store's
			// marker appears below the centre at zoom 15.
			MapStatus mapStatus1 = new MapStatus.Builder()
					.target(latLng1).zoom(15)
					.build();
			// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
			MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus1);
			//改变地图状态
			mBaiduMap.animateMapStatus(msu);
			//在地图上添加Marker，并显示
			mBaiduMap.addOverlay(op);
			}
		// Both tab rows route to onClick, where each pair of ids maps to one type label.
		for (int i = 0; i < mViews.length; i++) {
			mViews[i].setOnClickListener(this);
		}
		for (int i = 0; i < mTopViews.length; i++) {
			mTopViews[i].setOnClickListener(this);
		}
		mListView = (ListView) findViewById(R.id.rent_car_detail_listView);
		// The adapter shares mData, so the parser only refills that list and the callback calls
		// notifyDataSetChanged.
		mAdapter = new RentCarDetailAdapter(mData, mDistance);
		mListView.setAdapter(mAdapter);
		mListView.setOnTouchListener(this);
		// Highlights the starting tab and sends the first list request.
		judyType();
		mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mData directly, which holds one map per row in the server's
				// order.
				Map<String, String> map = mData.get(position);
				// Only an isRent value of "true" allows ordering; anything else, including the
				// empty string stored for a missing field, shows the fully-booked toast.
				if (!Boolean.parseBoolean(map.get("isRent"))) {
					Toast.makeText(mContext, "该车型已订满", Toast.LENGTH_SHORT).show();
				} else {//跳转页面的同时传递序列化数据
					Intent intent = new Intent(RentCarStoreDetailActivity.this,
							RentCarComfireOrderActivity.class);
					// 将序列化对象传递过去
					SerializableMap serMap = new SerializableMap();
					serMap.setMap(map);
					// The order page gets the row map plus store, company and the current time
					// strings, that is, the last accepted pickup and return times.
					intent.putExtra("data",serMap);
					intent.putExtra("store", mStoreName);
					intent.putExtra("company", mCompanyName);
					intent.putExtra("renttime", mRentTime);
					intent.putExtra("returntime", mReturnTime);
					startActivity(intent);
				}
			}

		});
	}

	/**
	 * 导航图标缩小动画
	 * 
	 * @param v
	 */
	@SuppressLint("NewApi")
	private void scaleSmallAnimation(View v) {

		// Both axes go from 1 to 0 over 300 ms at once; starting from 1 means a call while already
		// small still jumps to full size first.
		ObjectAnimator animator1 = ObjectAnimator
				.ofFloat(v, "scaleX", 1f, 0f);
		ObjectAnimator animator2 = ObjectAnimator
				.ofFloat(v, "scaleY", 1f, 0f);
		animator1.setDuration(300);
		animator2.setDuration(300);
		animator1.start();
		animator2.start();
	}

	/**
	 * 导航图标放大动画
	 * 
	 * @param v
	 */
	@SuppressLint("NewApi")
	private void scaleLargeAnimation(View v) {
		// Mirror of the shrink: both axes go from 0 to 1 over 300 ms.
		ObjectAnimator animator1 = ObjectAnimator
				.ofFloat(v, "scaleX", 0, 1f);
		ObjectAnimator animator2 = ObjectAnimator
				.ofFloat(v, "scaleY", 0, 1f);
		animator1.setDuration(300);
		animator2.setDuration(300);
		animator1.start();
		animator2.start();
	}

	/**
	 * 判断车型
	 */
	private void judyType() {
		// Clears every tab before highlighting one, then reloads, so each call costs one network
		// request.
		setDefaultType();
		if ("经济型".equals(mTypeId)) {
			setSelectPosition(0);
		} else if ("舒适型".equals(mTypeId)) {
			setSelectPosition(1);
		} else if ("商务型".equals(mTypeId)) {
			setSelectPosition(2);
		} else if ("豪华型".equals(mTypeId)) {
			setSelectPosition(3);
		} else {
			setSelectPosition(4);
		}
		getRentCarList();
	}

	/**
	 * 设置字体大小
	 */
	private void setPullTextSize() {
		// Same label-to-position mapping as judyType, but it neither clears the other tabs nor
		// reloads the list.
		if ("经济型".equals(mTypeId)) {
			setSelectPosition(0);
		} else if ("舒适型".equals(mTypeId)) {
			setSelectPosition(1);
		} else if ("商务型".equals(mTypeId)) {
			setSelectPosition(2);
		} else if ("豪华型".equals(mTypeId)) {
			setSelectPosition(3);
		} else {
			setSelectPosition(4);
		}
	}

	/**
	 * 选中车型
	 * 
	 * @param i
	 */
	private void setSelectPosition(int i) {
		// i must be 0 to 4; the top-row tab also grows to 17sp against the 13sp set by
		// setDefaultType.
		mViews[i].setSelected(true);
		mLines[i].setVisibility(View.VISIBLE);
		mTopViews[i].setSelected(true);
		mTopLines[i].setVisibility(View.VISIBLE);
		mTopViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	}

	/**
	 * 默认值
	 */
	private void setDefaultType() {
		// Resets both rows and hides all ten underlines; only the top row's text size is reset.
		for (int i = 0; i < mViews.length; i++) {
			mViews[i].setSelected(false);
			mTopViews[i].setSelected(false);
			mTopViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		}
		for (int i = 0; i < mLines.length; i++) {
			mLines[i].setVisibility(View.INVISIBLE);
			mTopLines[i].setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rent_car_detail_timeContainer: // 租车日期
			// mTimestyle is set after show() but before any pick can be confirmed, so the shared
			// listener knows which field to update.
			mTimePicker.setInitialDate(mRentCarDate);
			mTimePicker.show();
			mTimestyle = 0;
			break;
		case R.id.return_car_detail_timeContainer: // 还车日期
			mTimePicker.setInitialDate(mReturnCarDate);
			mTimePicker.show();
			mTimestyle = 1;
			break;
		case R.id.rent_car_store_detail_daohang:
		case R.id.rent_store_detail_map:
			//获取定位
			lng = mMap.get("c_longitude");
			lat = mMap.get("c_latitude");
			rentName = mMap.get("c_store_name");
			loadingDialog.setText("正在获取您当前位置");
			loadingDialog.show();
			// Starting the client leads to MyLocationListener, which closes this dialog and
			// launches navigation on the first non-null fix.
			mLocationClient.start();
			break;
		case R.id.rent_car_comment_container:
			Intent intent = new Intent(this, RentCarCommentActvity.class);
			intent.putExtra("storeid", mMap.get("c_original_store_id"));
			startActivity(intent);
			break;
		case R.id.rent_car_detail_text1: // 经济型
		case R.id.rent_car_detail_text6:
			// Clicking the active type again does nothing and sends no request; the four cases
			// below behave the same way.
			if (!"经济型".equals(mTypeId)) {
				mTypeId = "经济型";
				judyType();
			}

			break;
		case R.id.rent_car_detail_text2://舒适型
		case R.id.rent_car_detail_text7:
			if (!"舒适型".equals(mTypeId)) {
				mTypeId = "舒适型";
				judyType();
			}
			break;
		case R.id.rent_car_detail_text3: // 商务型
		case R.id.rent_car_detail_text8:
			if (!"商务型".equals(mTypeId)) {
				mTypeId = "商务型";
				judyType();
			}
			break;
		case R.id.rent_car_detail_text4: // 豪华型
		case R.id.rent_car_detail_text9:
			if (!"豪华型".equals(mTypeId)) {
				mTypeId = "豪华型";
				judyType();
			}
			break;
		case R.id.rent_car_detail_text5: // SUV型
		case R.id.rent_car_detail_text10:
			// The fifth tab stores "SUV", which matches none of the named labels and so falls to
			// position 4 and typeid 5.
			if (!"SUV".equals(mTypeId)) {
				mTypeId = "SUV";
				judyType();
			}
			break;
		case R.id.rent_car_store_detail_back:
			finish();
			break;
		}
	}

	/**
	 * 获取租车数据
	 */   
	private void getRentCarList() {
		loadingDialog.setText("数据加载中,请稍后...");
		loadingDialog.show();
		// Labels map to typeid in tab order: "商务型" sends 3, and any unmatched label sends 5.
		Map<String, String> params = new HashMap<String, String>();
		if ("经济型".equals(mTypeId)) {
			params.put("typeid", "1");
		} else if ("舒适型".equals(mTypeId)) {
			params.put("typeid", "2");
		} else if ("商务型".equals(mTypeId)) {
			params.put("typeid", "3");
		} else if ("豪华型".equals(mTypeId)) {
			params.put("typeid", "4");
		} else {
			params.put("typeid", "5");
		}
		params.put("renttime", mRentTime);
		params.put("returntime", mReturnTime);
		// The same store id is sent for pickup and return.
		params.put("rentstoreid", storeid);
		params.put("returnstoreid", storeid);
		params.put("companyid", companyid);
		HttpHandler.getInstance(mContext).getRentCarData(
				getString(R.string.new_rent_car_select_mode_info), params,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int requestId, Object data) {

						System.out.println(data.toString());
						// Only request id 1000 is parsed; every success refreshes the adapter and
						// closes the dialog, while a failure only closes the dialog and keeps the
						// old list.
						if (requestId == 1000) {
							paserRentCarListData(data.toString());
						}
						mAdapter.notifyDataSetChanged();
						loadingDialog.dismiss();
					}

					@Override
					public void onFilare(Exception exception) {
						loadingDialog.dismiss();
					}
				});
	}

	/**
	 * Reads the response's data array into mData, one flat map per car with the rentCarCharge
	 * fields merged in; a missing data array throws before the clear, so the old list stays.
	 */
	private void paserRentCarListData(String json) {
		JSONArray data_Array;
		try {
			JSONObject obj = new JSONObject(json);
			data_Array = obj.getJSONArray("data");
		
			// Cleared only once the array is found, then refilled; an empty array shows the empty
			// view and hides the list.
			mData.clear();
			if (data_Array.length() > 0) {
				mEmptyView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				for (int i = 0; i < data_Array.length(); i++) {
					JSONObject data_obj = data_Array.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// optString stores an empty string for a missing field, so every key is
					// present in each map.
					map.put("c_seat_count", data_obj.optString("c_seat_count"));
					map.put("c_rent_available",
							data_obj.optString("c_rent_available"));
					map.put("c_rent_desc_url",
							data_obj.optString("c_rent_desc_url"));
					map.put("c_total_price",
							data_obj.optString("c_total_price"));
					map.put("c_cooperator_id",
							data_obj.optString("c_cooperator_id"));
					map.put("isRent", data_obj.optString("isRent"));
					map.put("c_original_store_id",
							data_obj.optString("c_original_store_id"));
					map.put("c_image", data_obj.optString("c_image"));
					map.put("c_model_id", data_obj.optString("c_model_id"));
					map.put("c_engine_gear",
							data_obj.optString("c_engine_gear"));
					map.put("c_id", data_obj.optString("c_id"));
					map.put("c_model_type",
							data_obj.optString("c_model_type"));
					map.put("c_is_store_discount",
							data_obj.optString("c_is_store_discount"));
					// getJSONObject throws if rentCarCharge is absent; the catch then ends the
					// loop, keeping the rows added so far.
					JSONObject rentCarCharge_obj = data_obj
							.getJSONObject("rentCarCharge");
					map.put("c_pre_auth_charge",
							rentCarCharge_obj.optString("c_pre_auth_charge"));
					map.put("c_overtime_charge",
							rentCarCharge_obj.optString("c_overtime_charge"));
					map.put("c_insurance_charge",
							rentCarCharge_obj.optString("c_insurance_charge"));
					map.put("c_day_rent_charge",
							rentCarCharge_obj.optString("c_day_rent_charge"));
					// This overwrites the c_model_id read from the car object with the charge
					// object's value.
					map.put("c_model_id",
							rentCarCharge_obj.optString("c_model_id"));
					map.put("c_service_charge",
							rentCarCharge_obj.optString("c_service_charge"));
					map.put("c_total_charge",
							rentCarCharge_obj.optString("c_total_charge"));
					mData.add(map);
				}
			} else {
				mEmptyView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the map view with the activity, then unregisters and stops the location client.
		mMapView.onDestroy();
		LocationClose();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view follows the activity's resume and pause.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	// 手势沉浸开关
	boolean isshow = true;

	/**
	 * Treats a mostly vertical fling longer than one eighth of the screen height as a header
	 * toggle: downward expands it, upward collapses it. On a 1920-pixel screen the limit is 240
	 * pixels, so a 300-pixel downward fling with less horizontal travel expands the header.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean mCanDragHead = false;
			if (e2 != null && e1 != null) {

				float x = e2.getX() - e1.getX();
				float y = e2.getY() - e1.getY();

				float y_limit1 = screen.heightPixels / 8;
				float y_limit2 = screen.heightPixels / 8;

				float x_abs = Math.abs(x);
				float y_abs = Math.abs(y);

				System.out.println(y);
				if (x_abs < y_abs) {
					if (y > y_limit1 || y < -y_limit2) {

						if (y > 0) {
							if (!isshow) {
								isshow = true;
								mTopContainer.setVisibility(View.VISIBLE);
								mTypeContainer.setVisibility(View.GONE);
								mNavigationView.setVisibility(View.GONE);
								mBackImg.setImageResource(R.drawable.icon_sencond_hand_car_back);
								mTitleName.setTextColor(Color
										.parseColor("#ffffff"));
								mTitleContainer.setAlpha(0);
								mMapContainer.setVisibility(View.VISIBLE);
								if (!isLarge) {
									scaleLargeAnimation(daoHangView);
									isLarge = true;
								}
							}

						} else if (y < 0) {
							if (isshow) {
								isshow = false;
								mTopContainer.setVisibility(View.GONE);
								mTypeContainer.setVisibility(View.VISIBLE);
								mNavigationView.setVisibility(View.VISIBLE);
								mBackImg.setImageResource(R.drawable.icon_sencond_hand_car_back2);
								mTitleName.setTextColor(Color
										.parseColor("#333333"));
								mTitleContainer.setAlpha(1);
								mMapContainer.setVisibility(View.GONE);
								mScrollView.scrollTo(0, 10);
								if (isLarge) {
									scaleSmallAnimation(daoHangView);
									isLarge = false;
								}
							}
						}
						mCanDragHead = false;
					}

				}

			} else {
				System.out.println("我来了");
				mCanDragHead = true;
			}

			// Returns false whenever both events exist and true only when either one is null.
			return mCanDragHead;
		}

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean flag = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isButton = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The touched view's scroll offset plus its height is compared with the measured
			// height of mScrollView's first child, whichever view was touched; offset 1400 plus
			// height 600 against content 2000 collapses the header.
			int top = view.getScrollY();
			int heigh = view.getHeight();
			int currentHeigh = mScrollView.getChildAt(0).getMeasuredHeight();
			// 滑到底部时收起顶部区域，并不再把事件交给手势检测
			if (top + heigh == currentHeigh && isshow) {
				isshow = false;
				mTopContainer.setVisibility(View.GONE);
				mTypeContainer.setVisibility(View.VISIBLE);
				mNavigationView.setVisibility(View.VISIBLE);
				mBackImg.setImageResource(R.drawable.icon_sencond_hand_car_back2);
				mTitleName.setTextColor(Color.parseColor("#333333"));
				mTitleContainer.setAlpha(1);
				mMapContainer.setVisibility(View.GONE);
				mScrollView.scrollTo(0, 10);
				if (isLarge) {
					scaleSmallAnimation(daoHangView);
					isLarge = false;
				}
				// isButton stays true for the rest of this gesture, so later moves skip the
				// gesture detector until the next ACTION_DOWN.
				isButton = true;
				return flag;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Other events go to mGesture, and its fling result becomes this listener's return value.
		if (!isButton) {
			flag = mGesture.onTouchEvent(event);
		}
		return flag;
	}

	/**
	 * 百度定位,为了获取用户当前的地理位置
	 */
	private void locationInit() {
        //定位初始化
        mLocationClient = new LocationClient(this);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();          
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        // With a 1200 ms scan span the client keeps producing fixes until stopped, which the
        // listener does after the first non-null one.
        int span = 1200;  
        option.setScanSpan(span); // 设置发起定位请求的间隔时间为1200ms
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        //设置locationClientOption
        mLocationClient.setLocOption(option);
        //注册LocationListener监听器
        myListener = new MyLocationListener();
        // Registered once here; LocationClose unregisters it.
        mLocationClient.registerLocationListener(myListener);


	}

	/***
	 * 百度定位Listener监听
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored, leaving the dialog shown and the client running for the
			// next fix.
			if (location != null) {
				loadingDialog.dismiss();
				LaunchNavigator(location.getLongitude(), location.getLatitude());

				mLocationClient.stop();
			}
		}

	}

	/***
	 * 关闭定位服务
	 */
	private void LocationClose() {
		// Setting the client to null makes a second call do nothing.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			mLocationClient = null;
		}

	}

	/**
	 * 百度导航
	 */
	private void LaunchNavigator(double longitude, double latitude) {
		// Both points are built with the BD09_MC coordinate type; the destination comes from the
		// lng and lat strings saved in onClick.
		BNaviPoint startPoint = new BNaviPoint(longitude, latitude, "我的位置",
				BNaviPoint.CoordinateType.BD09_MC);
		Double endLng=Double.parseDouble(lng);
		Double endLat=Double.parseDouble(lat);
		BNaviPoint endPoint = new BNaviPoint(endLng, endLat, rentName,
				BNaviPoint.CoordinateType.BD09_MC);
		BaiduNaviManager.getInstance().launchNavigator(this, startPoint,
				endPoint, 2, true, 1,
				new BaiduNaviManager.OnStartNavigationListener() {
					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(mContext,
								NavigationActivity.class);
						// The navigator's config bundle is passed unchanged to NavigationActivity.
						intent.putExtras(configParams);
						startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
					}
				});
	}

	private void initNav() {
		// The engine gets the external storage path, or null when storage is not mounted; the init
		// listener's callbacks are empty, and only a non-zero auth status is shown to the user.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {

					@Override
					public void onAuthResult(int status, String msg) {
						if (0 != status) {
							Toast.makeText(mContext, "导航地图校验失败,请检查网络连接",
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
		}

		public void engineInitStart() {
		}

		public void engineInitFail() {
		}
	};

	private String getSdcardDir() {
		// Returns the external storage root only when its state equals MEDIA_MOUNTED, ignoring
		// case; otherwise null.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Splits a time in mFormat's pattern on "-" into year, month and rest, giving month/day/time,
	 * so month 03, day 04 at 9:05 becomes 03/04/9:05; null gives an empty string, and text with
	 * fewer than two dashes or no space throws.
	 */
	public String formatTimeText(String time) {
		String text = "";
		if (time != null) {
			String[] str = time.split("-");
			text = str[1] + "/" + str[2].split(" ")[0] + "/"
					+ str[2].split(" ")[1];

		}
		return text;
	}

}
