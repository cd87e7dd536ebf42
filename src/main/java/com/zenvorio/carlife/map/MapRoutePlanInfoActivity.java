/*
 * Plans a driving route between two points passed in the starting Intent, draws it on a Baidu map
 * and can hand it to the Baidu navigator. onCreate reads names and coordinates, builds fixed start
 * and end PlanNodes and starts a distance-first search; two buttons clear the map and repeat the
 * search time-first or distance-first, swapping their backgrounds. Each result arrives in
 * onGetDrivingRouteResult, which draws the first route line and writes its duration and distance.
 * The shared mCheck flag decides which plan code the navigation button passes on.
 */
package com.zenvorio.carlife.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.LoadingDialog;

import java.text.NumberFormat;

public class MapRoutePlanInfoActivity extends BaseActivity implements BaiduMap.OnMapClickListener, 
			OnGetRoutePlanResultListener {

	Context mContext;
	int nodeIndex = -1;
	DrivingRouteOverlay overlay;//驾车路线结果覆盖物
	boolean useDefaultIcon = false;
	// 保存驾车路线数据的变量
	RouteLine route = null;
	String mStartName;//起点名字
	String mEndName;//终点名字
	double mStartLatitude;
	double mStartLongitude;
	double mEndLatitude;
	double mEndLongitude;
	PlanNode stNode;//起点节点
	PlanNode enNode;//终点节点
	// UI相关
	MapView mMapView = null;
	BaiduMap mBaidumap = null;
	TextView mTextViewPlanInfo;
	Button mButtonNavigation;//导航
	TextView mTextViewStartEnd;//起点终点
	LinearLayout mBack;//返回
	OverlayManager routeOverlay = null;
	/**
	 * True means distance-first: it matches the search started in onCreate, is set by the two
	 * policy buttons, and picks plan 4 rather than 2 for the navigator.
	 */
	boolean mCheck = true;
	Button mButtonRoutePlanTime;//时间优先
	Button mButtonRoutePlanSpace;//距离优先
	LoadingDialog mDialog;
	// 搜索相关
	RoutePlanSearch mSearch = null;
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_route_plan_info);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.mapview_route_plan_info);
		mBaidumap = mMapView.getMap();
		// 初始化地图点击监听
		mBaidumap.setOnMapClickListener(this);
		mContext = this;
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		//导航
		mButtonNavigation = (Button) findViewById(R.id.button_activity_routeplanInfo_navigation);
		//路线时间和距离
		mTextViewPlanInfo = (TextView) findViewById(R.id.text_route_plan_info);
		//返回
		mBack = (LinearLayout) findViewById(R.id.view_top_bar_route_plan_info);
		mDialog = new LoadingDialog(this);
		//返回
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MapRoutePlanInfoActivity.this.finish();
				MapRoutePlanInfoActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		//导航
		mButtonNavigation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The plan follows whichever policy button was pressed last, whether or not that
				// search has returned yet.
				if(mCheck){
					LaunchNavigator(4);//导航
				}else{
					LaunchNavigator(2);
				}
				
			}
		});
		//计算路线规划的起点到终点的信息
		Intent intent = getIntent();
		mStartName = intent.getStringExtra("mStartName");
		mEndName = intent.getStringExtra("mEndName");
		// Missing extras default to 0, which puts that endpoint at latitude 0, longitude 0.
		mStartLatitude = intent.getDoubleExtra("mStartLatitude", 0);
		mStartLongitude = intent.getDoubleExtra("mStartLongitude", 0);
		mEndLatitude = intent.getDoubleExtra("mEndLatitude", 0);
		mEndLongitude = intent.getDoubleExtra("mEndLongitude", 0);
		//路线规划的起点和终点
		stNode = PlanNode.withLocation(new LatLng(mStartLatitude, mStartLongitude));
		enNode = PlanNode.withLocation(new LatLng(mEndLatitude, mEndLongitude));
		mTextViewStartEnd = (TextView) findViewById(R.id.text_Start_end);
		//起点终点名字
		mTextViewStartEnd.setText(mStartName + "-->" + mEndName);
		//路线规划
		route = null;
		// Clearing removes any earlier route overlay before the new result is drawn.
		mBaidumap.clear();
		mSearch.drivingSearch(new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)//距离最短
				.from(stNode).to(enNode));
		//时间优先
		mButtonRoutePlanTime = (Button) findViewById(R.id.button_activity_route_plan_time);
		//时间优先
		mButtonRoutePlanTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCheck = false;
				//路线规划
				route = null;
				mBaidumap.clear();
				mSearch.drivingSearch(new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)//时间最短
						.from(stNode).to(enNode));
				//设置背景
				mButtonRoutePlanTime.setBackgroundResource(R.drawable.icon_route_plan_info1);
				mButtonRoutePlanSpace.setBackgroundResource(R.drawable.icon_route_plan_info2);
			}
		});
		//距离优先
		mButtonRoutePlanSpace = (Button) findViewById(R.id.button_activity_route_plan_space);
		//距离优先
		mButtonRoutePlanSpace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCheck = true;
				//路线规划
				route = null;
				mBaidumap.clear();
				mSearch.drivingSearch(new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)//距离最短
						.from(stNode).to(enNode));
				//设置背景
				mButtonRoutePlanTime.setBackgroundResource(R.drawable.icon_route_plan_info2);
				mButtonRoutePlanSpace.setBackgroundResource(R.drawable.icon_route_plan_info1);
			}
		});
		//默认为距离优先
		if(mCheck){
			mButtonRoutePlanTime.setBackgroundResource(R.drawable.icon_route_plan_info2);
			mButtonRoutePlanSpace.setBackgroundResource(R.drawable.icon_route_plan_info1);
		}
	}

	/**
	 * 地图点击事件处理
	 *
	 * @param point 点击的地理坐标
	 */
	public void onMapClick(LatLng point) {
		mBaidumap.hideInfoWindow();
	}

	/**
	 * 地图内 Poi 单击事件处理
	 *
	 * @param poi 点击的 poi 信息
	 */
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}


	/**
	 * 获取在线路线规划结果监听器
	 */

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// An error or a null result shows a toast and leaves the cleared map empty.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			nodeIndex = -1;
			// Only the first of the returned route lines is stored, drawn and measured.
			route = result.getRouteLines().get(0);
			overlay = new MyDrivingRouteOverlay(mBaidumap);
			// The overlay becomes the map's marker click handler, replacing any earlier one.
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// zoomToSpan runs on the main looper 80 ms after addToMap, fitting the camera to the
			// drawn route.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					overlay.zoomToSpan();
				}
			}, 80);
			//路线规划的时间
			double mTime = result.getRouteLines().get(0).getDuration() / 60;
			int h = 0;
			if(mTime > 60){
				h = (int) (mTime / 60);
				
			}
			int m = (int) mTime; 
			if(mTime > 60){
				m = (int) (mTime % 60);
			}
			//路线距离
			double mDistance = result.getRouteLines().get(0).getDistance() * 1.0 / 1000;
			NumberFormat mFormat = NumberFormat.getNumberInstance();
			mFormat.setMaximumFractionDigits(1);
			String co = mFormat.format(Double.parseDouble(mDistance + ""));
			if(mTime > 60){
				mTextViewPlanInfo.setText(h + "小时" + m + "分钟" + "(" +  co + "公里)");
			}else{
				mTextViewPlanInfo.setText(m + "分钟" + "(" +  co + "公里)");
			}
			mDialog.dismiss();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	// 定制RouteOverly
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return null;
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return null;
			}
			return null;
		}
	}

	//导航
		private void LaunchNavigator(int plan){
			// BNaviPoint takes longitude before latitude, the reverse of the LatLng order used for
			// the search nodes.
			BNaviPoint startPoint = new BNaviPoint(mStartLongitude, mStartLatitude, mStartName, BNaviPoint.CoordinateType.BD09_MC);
			BNaviPoint endPoint = new BNaviPoint(mEndLongitude, mEndLatitude, mEndName, BNaviPoint.CoordinateType.BD09_MC);
			// 导航设置
			BaiduNaviManager.getInstance().launchNavigator(this, startPoint, endPoint, plan, true,1,
					new BaiduNaviManager.OnStartNavigationListener() {

						@Override
						public void onJumpToNavigator(Bundle config) {
							Intent intent = new Intent(mContext, NavigationActivity.class);
							// 起终点位置保存在传入的Bundle中
							intent.putExtras(config);
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						}

						@Override
						public void onJumpToDownloader() {}
			});
		}
	//返回键处理
	public boolean onKeyDown(int i, KeyEvent keyEvent) {
		boolean flag = true;
		// Back is consumed (returns true) and closes with the same slide-out animation as the
		// top-bar back view; other keys get the default handling.
		if (i == KeyEvent.KEYCODE_BACK) {
			MapRoutePlanInfoActivity.this.finish();
			MapRoutePlanInfoActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			flag = super.onKeyDown(i, keyEvent);
		}
		return flag;
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onPause() {
		// The MapView has to follow the activity lifecycle, so pause, resume and destroy are
		// forwarded to it.
		mMapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// 释放检索
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
}
