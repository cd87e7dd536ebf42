/*
 * Shows one rental store: its name, address, distance and logo, plus a single marker on a Baidu
 * map at the store's coordinates. onCreate first centres the map on the location stored on the
 * application object, then drawMarker re-centres it on the store with an icon picked by cooperator
 * name. It also configures a location client and initialises the navigation engine; each location
 * fix that reaches RentLocationListener is saved on the application and launches navigation from
 * that fix to the store. The MapView is told about resume, pause and destroy from the matching
 * activity callbacks.
 */
package com.zenvorio.carlife.rentcar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RentDetailActivity extends Activity {
	Context context;
	private LinearLayout nearPopLayout;
	LoadingDialog progressDialog;
	// 自定义标题相关
	private LinearLayout backLayout;
	private UserData userSession = null;
	private BtboApp app;
	// 控件定义
	private TextView nameView;
	private TextView addressView;
	private TextView distanceView;
	private ImageView logoView;
	private ImageLoader imageLoader;
	private LinearLayout navLayout;

	// 获取传递过来的参数
	private String rentName = "";// 网点名字
	private String rentAddress = "";// 网点地址
	/**
	 * Kept as text and parsed with Double.parseDouble in drawMarker and startNavigation, so both
	 * extras must hold numbers.
	 */
	private String lng = "";
	private String lat = "";
	private String imagePath = "";
	private String payId = "";// 合作商id
	private String payName = "";// 合作商名字
	/**
	 * Kilometres as text, shown rounded to one decimal by bindData.
	 */
	private String distance = "";

	// 后退按钮
	private View.OnClickListener backClickListener = new RentDetailBackListener(this);

	// 地图相关
	private MapView mapView = null;
	private BaiduMap baiduMap = null;// 地图
	private BDLocation lastLocation = null;
	// 地图上面的点图标定义，按合作商区分
	private BitmapDescriptor rkIcon = BitmapDescriptorFactory.fromResource(R.drawable.rent_rk_select);
	private BitmapDescriptor szIcon = BitmapDescriptorFactory.fromResource(R.drawable.rent_sz_select);
	private BitmapDescriptor zzIcon = BitmapDescriptorFactory.fromResource(R.drawable.rent_zz_select);
	private BitmapDescriptor yhIcon = BitmapDescriptorFactory.fromResource(R.drawable.rent_yh_select);
	// 组件集合,可包含多个marker
	private ArrayList<OverlayOptions> overlayList = new ArrayList<OverlayOptions>();

	// 定位相关
	LocationClient locationClient = null;
	private BDLocationListener locationListener = new RentLocationListener();// 定位监听器
	boolean locating = false;

	// 导航相关
	private BNaviEngineManager.NaviEngineInitListener naviInitListener = new NaviEngineCallback(
			this);// 导航引擎初始化监听器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rent_detail_activity);
		context = this;
		// Created and dismissed at once; a location fix dismisses it again.
		progressDialog = new LoadingDialog(context);
		progressDialog.dismissLoading();
		// app帮助类
		userSession = new UserData(context);
		app = (BtboApp) getApplication();
		imageLoader = new ImageLoader();

		//获取传递过来的参数
		rentName = getIntent().getStringExtra("rentName");
		rentAddress = getIntent().getStringExtra("rentAddress");
		lng = getIntent().getStringExtra("lng");
		lat = getIntent().getStringExtra("lat");
		imagePath = getIntent().getStringExtra("imgPath");
		payId = getIntent().getStringExtra("commpayId");
		payName = getIntent().getStringExtra("commpayName");
		distance = getIntent().getStringExtra("distance");

		// initViews has to run before bindData and initMap, which use its views, and initMap
		// before drawMarker, which needs baiduMap.
		initViews();
		bindData();
		initMap();// 初始化地图并移动到当前位置
		initLocation();// 初始化定位
		initNavi();// 初始化导航引擎

		drawMarker();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.view_back_city_choice);
		mapView = (MapView) findViewById(R.id.mapview_right_fragment);
		nearPopLayout = (LinearLayout) findViewById(R.id.map_near_pop);
		navLayout = (LinearLayout) findViewById(R.id.rent_nav);
		navLayout.setOnClickListener(new RentNavClickListener(this));

		logoView = (ImageView) findViewById(R.id.rent_logo);
		nameView = (TextView) findViewById(R.id.rent_name);
		addressView = (TextView) findViewById(R.id.rent_address);
		distanceView = (TextView) findViewById(R.id.distanse);
		// Loaded as soon as the views exist, since imagePath was already read from the Intent.
		imageLoader.loadImage(imagePath, logoView);
	}

	private void bindData() {
		backLayout.setOnClickListener(backClickListener);
		nameView.setText(rentName);
		addressView.setText(rentAddress);
		DecimalFormat df = new DecimalFormat("0.0");
		// For example "3.46" shows "3.5km"; a null or non-numeric extra makes parseDouble throw.
		distanceView.setText(df.format(Double.parseDouble(distance)) + "km");

		nearPopLayout.setOnClickListener(new PopupItemListener(this));
	}

	// 初始化地图并移动到当前位置
	private void initMap() {
		mapView.showZoomControls(false);// 不显示缩放控件
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// 地图状态的更新
		LatLng center = new com.baidu.mapapi.model.LatLng(
				app.GetBDLocation().getLatitude(), app.GetBDLocation().getLongitude());
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(center).zoom(13.0f)
						.build());
		// 根据给定的参数更新地图状态
		baiduMap.animateMapStatus(mapStatusUpdate);
	}

	// 根据网点的数据画marker,定义图标，经纬度，位置
	private void drawMarker() {
		if (baiduMap != null) {
			// Clearing both the map and the list first means repeated calls leave only one marker.
			baiduMap.clear();
			overlayList.clear();
			// 经纬度
			double latitude;
			double longitude;
			// 定义Maker坐标点
			LatLng point;
			latitude = Double.parseDouble(lat);
			longitude = Double.parseDouble(lng);

			// 创建一个定位地点
			point = new com.baidu.mapapi.model.LatLng(latitude, longitude);
			// 初始化数据
			Bundle data = new Bundle();
			MarkerOptions options = new MarkerOptions().position(point);
			// Matched by substring in this order, so the first match wins; any name without one of
			// the three keywords gets yhIcon.
			if (payName.contains("瑞卡")) {
				options.icon(rkIcon);
			} else if (payName.contains("神州")) {
				options.icon(szIcon);
			} else if (payName.contains("至尊")) {
				options.icon(zzIcon);
			} else {
				options.icon(yhIcon);
			}

			options.extraInfo(data);
			// 添加 Marker 到 List 展示
			overlayList.add(options);

			baiduMap.addOverlay(options);

			// 到该地点
			try {
				LatLng cp = new LatLng(latitude, longitude);
				MapStatusUpdate u = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().target(cp)
								.zoom(13f).build());
				baiduMap.animateMapStatus(u);

			} catch (Exception e) {
			}

		}
	}

	// 初始化定位的时候使用相关参数
	private void initLocation() {
		locationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(900);// 设置发起定位请求的间隔时间（毫秒）
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		// 设置locationClientOption
		locationClient.setLocOption(option);
		// 注册LocationListener监听器
		locationClient.registerLocationListener(locationListener);
	}

	// 获取SD卡路径，未挂载时返回null
	private String getSdCardPath() {
		String path = null;
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().toString();
		}
		return path;
	}

	// 初始化导航引擎
	private void initNavi() {
		// The path may be null when external storage isn't mounted; it is passed to initEngine as
		// is.
		BaiduNaviManager.getInstance().initEngine(this, getSdCardPath(),
				naviInitListener, new NaviInitListener2(this));
	}

	// 开始导航：起点为当前位置，终点为网点
	private void startNavigation(double longitude, double latitude) {
		// Arguments go longitude first, then latitude; both ends are tagged with the same
		// coordinate type.
		BNaviPoint startNode = new BNaviPoint(longitude, latitude, "我的位置",
				BNaviPoint.CoordinateType.BD09_MC);
		Double Lng = Double.parseDouble(lng); // 经度
		Double Lat = Double.parseDouble(lat); // 纬度
		BNaviPoint endNode = new BNaviPoint(Lng, Lat, rentName,
				BNaviPoint.CoordinateType.BD09_MC);
		BaiduNaviManager.getInstance().launchNavigator(this, startNode,
				endNode, 2, true, 1, new NaviLaunchListener(this));// 调用导航引擎
	}

	class RentLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Each non-null fix is stored for other screens, closes the loader and starts
				// navigation from that fix.
				app.SetBDLocation(location);
				progressDialog.dismissLoading();
				startNavigation(location.getLongitude(), location.getLatitude());
			}
		}
	}

	@Override
	protected void onResume() {
		// The Baidu MapView has to receive the activity's resume, pause and destroy calls.
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		baiduMap = null;
		mapView = null;
		super.onDestroy();
	}
}
