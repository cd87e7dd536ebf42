/*
 * Shows one merchant's details on a screen with a map, and lets the user call, favorite or
 * unfavorite, and navigate to the merchant. Startup reads the merchant id, type and distance from
 * the Intent, then fetches the details over HTTP. The reply fills the text views, the favorite
 * toggle and a map marker, and stores the coordinates that navigation later uses. Tapping navigate
 * starts the Baidu location client. Its listener takes one fix, hides the loading dialog and hands
 * the start and end points to the navigation SDK, which opens NavigationActivity.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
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
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.map.NavigationActivity;
import com.zenvorio.carlife.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情页
 * 
 */
public class O2OStoreDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The order matters: initView and initMapView must run before initData, because the async
	 * detail reply writes into those views and into mBaiduMap. myListener must exist before
	 * locationInit registers it. The "0.0" pattern shows one decimal place, so 3.46 becomes "3.5".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_o2o_store_detail);
		mContext = this;
		myListener = new MyLocationListener();
		mDecimalFormat = new DecimalFormat("0.0");
		initView();
		initMapView();
		initData();
	}

	private PhoneDialog mPhoneDialog; // 打电话

	/**
	 * Inflated but never attached to the layout. It is only rendered into the marker bitmap in
	 * setStoreData.
	 */
	private View clikIcon;
	private TextView clikIconText; // 定位点击图标
	private Context mContext;
	private TextView mNameView, mDistanceView, mAddressView, mPhoneView,
			mTitleView, mCollectText;
	private ImageView mCollectView;
	private String storeid; // 商家id

	private String mCarMerchantLogo; // 商家名称
	private String mStoreImg;// 商家LOGO图片
	private ImageLoader mImageLoader; // 图片加载器
	private ImageView mCompanyImage; // 商家图片
	private String mStorephone; // 商家电话
	private String mStoreAddress; // 商家地址
	private double storelatitude; // 纬度
	private double storelongitude; // 经度
	private DecimalFormat mDecimalFormat; // 格式化下距离
	private LoadingDialog loadingDialog; // 加载框
	private double mDistance; // 距离
	private String type; // 类型

	/** 地图服务 */
	private BaiduMap mBaiduMap;
	private MapView mMapView;

	/**
	 * With no "distance" extra, mDistance falls back to 0 and shows as "0.0km". The detail request
	 * is asynchronous. The location client is only configured here and is not started until the
	 * navigate button is tapped.
	 */
	private void initData() {
		mImageLoader = new ImageLoader();
		storeid = getIntent().getStringExtra("id");
		mDistance = getIntent().getDoubleExtra("distance", 0);
		type = getIntent().getStringExtra("type");
		getStoreData();
		initNav();
		locationInit();
	}

	private void getStoreData() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", storeid);
		params.put("userID", new UserData(this).GetPersonCenterInfo().UserID);
		params.put("type", type);

		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_get_customer_detail), params,new HttpCallBackInterface(){

			@Override
			public void onSuccess(int tag, Object obj) {
				// Only tag 1000 fills the screen. Any other tag leaves the views as the layout
				// defines them.
				if (tag == 1000) {
					try {
						setStoreData(obj.toString());
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onFilare(Exception e) {
			}
		});
	}

	// 商家详情
	private void setStoreData(String json) throws JSONException {
		// All detail fields sit under the "data" object. getString or getInt throws JSONException
		// on a missing key, which ends parsing before the views are filled.
		JSONObject obj = new JSONObject(json).getJSONObject("data");

		mCarMerchantLogo = obj.getString("storename"); // 商家名称
		mStoreImg = obj.getString("storeimg"); // 图片地址
		state = obj.getInt("state"); // 是否收藏过
		mStorephone = obj.getString("storephone");
		mStoreAddress = obj.getString("storeaddress"); // 商家地址
		// Latitude and longitude arrive as strings and are parsed here. The marker and navigation
		// both read these two fields.
		storelatitude = Double.parseDouble(obj.getString("latitude")); // 纬度
		storelongitude = Double.parseDouble(obj.getString("longitude")); // 经度

		// 替换数据
		if (!TextUtils.isEmpty(mStoreAddress))
			mAddressView.setText(mStoreAddress);
		if (!TextUtils.isEmpty(mStoreImg))
			mImageLoader.loadImage(mStoreImg.split("\\|")[0], mCompanyImage);
		// "暂无" is a placeholder, and onClick compares against it to decide whether the phone
		// dialog may open.
		if(!TextUtils.isEmpty(mStorephone)) mPhoneView.setText(mStorephone);
		else mPhoneView.setText("暂无");
		mNameView.setText(mCarMerchantLogo + "");
		mTitleView.setText(mCarMerchantLogo + ""); // 商家名称
		// The distance is not computed here. It is the value passed in by the caller, formatted to
		// one decimal place.
		mDistanceView.setText(mDecimalFormat.format(mDistance) + "km"); // 距离

		// 是否收藏过
		if (state == 0) {
			mCollectText.setText("收藏此位置");
			mCollectView.setImageResource(R.drawable.icon_information_second_collect_bg2);
			isCanCollect = true;
		} else {
			mCollectText.setText("已收藏");
			mCollectView.setImageResource(R.drawable.icon_information_second_collect_bg3);
			isCanCollect = false;
		}
		
		// 设置地图标注
		LatLng latLng = new LatLng(storelatitude, storelongitude);
		// Renders the off-screen clikIcon view, labelled "1" in initView, into the marker image.
		BitmapDescriptor clik = BitmapDescriptorFactory.fromView(clikIcon);
		OverlayOptions clikOption = new MarkerOptions().position(latLng)
				.zIndex(5).icon(clik);
		mBaiduMap.addOverlay(clikOption);
		// Centers the map on the merchant at zoom level 15 with an animation.
		MapStatus ms = new MapStatus.Builder().target(latLng).zoom(15).build();
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
		mBaiduMap.animateMapStatus(u);
	}

	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.mapview_o2o);
		mBaiduMap = mMapView.getMap();

		// If the map view's second child is an ImageView, it is hidden. INVISIBLE keeps its layout
		// space.
		View child = mMapView.getChildAt(1);
		if (child != null && child instanceof ImageView) {
			child.setVisibility(View.INVISIBLE);
		}
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.vehicle_guidance_2).setOnClickListener(this); // 导航
		findViewById(R.id.carinfo_vehicle_collection).setOnClickListener(this); // 收藏
		findViewById(R.id.phone_container).setOnClickListener(this); // 打电话
		mCompanyImage = (ImageView) findViewById(R.id.imageView2_2);
		mNameView = (TextView) findViewById(R.id.text_vehicle_map_marker_name_2);
		mTitleView = (TextView) findViewById(R.id.title_name);
		mDistanceView = (TextView) findViewById(R.id.text_vehicle_map_marker_km_2);
		mAddressView = (TextView) findViewById(R.id.text_vehicle_map_marker_address_2);
		mPhoneView = (TextView) findViewById(R.id.text_vehicle_map_marker_phone_2);
		mCollectView = (ImageView) findViewById(R.id.carinfo_vehicle_collection_image);

		clikIcon = LayoutInflater.from(this).inflate(
				R.layout.layout_new_map_icone_2, null);
		clikIconText = (TextView) clikIcon.findViewById(R.id.vehicle_map_text);
		// The marker always shows "1", since this screen shows a single merchant.
		clikIconText.setText("1");
		mCollectText = (TextView) findViewById(R.id.collect_text); // 收藏文字
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.phone_container: // 打电话
			// Blocks the dialog when there is no phone number, meaning an empty view or the "暂无"
			// placeholder.
			if (!TextUtils.isEmpty(mPhoneView.getText())
					&& !"暂无".equals(mPhoneView.getText())) {
				if (mPhoneDialog == null)
					mPhoneDialog = new PhoneDialog(null, this);
				mPhoneDialog.ShowDialog(mPhoneView.getText().toString());
			}
			break;
		case R.id.carinfo_vehicle_collection:// 收藏或取消
			// isCanCollect true means not favorited, so the tap sends "add". Otherwise it sends
			// "delete".
			if (isCanCollect)
				AddOrDeleteCollect("add");
			else
				AddOrDeleteCollect("delete");
			break;
		case R.id.vehicle_guidance_2:// 导航
			// The dialog is dismissed in MyLocationListener once a fix arrives. mLocationClient
			// was created in initData during onCreate, so it is set by the time a click can
			// happen.
			if (loadingDialog == null)
				loadingDialog = new LoadingDialog(mContext);
			loadingDialog.setText("正在获取您当前位置");
			loadingDialog.show();
			mLocationClient.start(); // 启动定位
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView needs each Activity lifecycle call forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// 关闭定位
		LocationClose();
		// A broadcast goes out whenever the screen closes with the merchant not favorited, whether
		// it started that way or was unfavorited here.
		if (isCanCollect) {
			Intent intent = new Intent("btbo.request.o2o.merchant.cancel.collect.success");
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * 收藏或取消收藏 @param: action = "add" :收藏 action = "delete":取消收藏
	 */
	private void AddOrDeleteCollect(final String action) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("userID", new UserData(this).GetPersonCenterInfo().UserID);
		map.put("id", storeid);
		map.put("type", type);
		// The "act" value comes straight from the caller, either "add" or "delete".
		map.put("act", action);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_main_activity_map_collect_action),map,new HttpCallBackInterface(){

			@Override
			public void onSuccess(int tag, Object obj) {
				try {
					// The UI flips only when the server answers with tag 1000. Any other tag shows
					// a toast and leaves isCanCollect as it was, so the next tap repeats the same
					// action.
					if (1000 == tag) {
						if (action.equals("add")) { // 收藏位置
							mCollectView.setImageResource(R.drawable.icon_information_second_collect_bg3);
							isCanCollect = false; // 已收藏
							mCollectText.setText("已收藏");
						} else { // 取消收藏
							mCollectView.setImageResource(R.drawable.icon_information_second_collect_bg2);
							isCanCollect = true; // 未收藏
							mCollectText.setText("收藏此位置");
						}
					} else
						Toast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
			}
			
		});
		
	}

	// 收藏状态
	private boolean isCanCollect;

	// 商家的状态,0否，1已经收藏了
	private int state;

	private LocationClient mLocationClient;
	private MyLocationListener myListener;

	// 定位商家
	private void locationInit() {

		// The client uses high accuracy and bd09ll coordinates, with address data so getCity
		// returns a value. The 1200 ms scan span makes it report repeatedly until stopped.
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 设置百度经纬度坐标系格式
		option.setScanSpan(1200);// 设置发起定位请求的间隔时间为1200毫秒
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);

	}

	// 关闭定位
	private void LocationClose() {
		// This check allows LocationClose to run even if initData never created the client.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}

	/*** 定位坐标 与+navigator ***/
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// If the city is null, the dialog still closes but nothing navigates. The client keeps
			// running, so the next fix, about 1200 ms later, tries again.
			if (bdLocation != null) {
				String city = bdLocation.getCity(); // 获取城市

				if (loadingDialog != null)
					// 关闭加载条
					loadingDialog.dismiss();

				if (city != null) {
					// 截取城市名字
					city = city.substring(0, city.length() - 1);
					new UserData(mContext).SaveLocationCityName(city);
					LaunchNavigator(bdLocation.getLongitude(),
							bdLocation.getLatitude()); // 导航
					// Stopping after the first usable fix keeps later periodic callbacks from
					// launching navigation again.
					mLocationClient.stop(); // 获取一次定位就可以关闭了
				}
			}
		}

	}

	/**
	 * 导航跳转
	 */
	private void LaunchNavigator(double mLng, double mLat) {
		// The start point is the current fix, in longitude-then-latitude order. The end point is
		// the merchant's parsed coordinates, labelled with the displayed name.
		BNaviPoint startNode = new BNaviPoint(mLng, mLat, "我的位置",
				BNaviPoint.CoordinateType.BD09_MC);
		BNaviPoint endNode = new BNaviPoint(storelongitude,
				storelatitude, mNameView.getText().toString(),
				BNaviPoint.CoordinateType.BD09_MC);

		BaiduNaviManager.getInstance().launchNavigator(this, startNode,
				endNode, 2, true, 1, new BaiduNaviManager.OnStartNavigationListener() {

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						// The SDK supplies configParams. They are passed unchanged to
						// NavigationActivity as extras.
						Intent intent = new Intent(mContext,
								NavigationActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
					}
				});
	}

	/**
	 * All three engine callbacks are empty. Engine setup outcome is only surfaced through the auth
	 * listener in initNav.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
		}

		public void engineInitStart() {
		}

		public void engineInitFail() {
		}
	};

	/**
	 * 初始化导航
	 */
	private void initNav() {
		// The engine is initialized once per screen, at startup, with the external storage
		// directory as its working path. Any auth status other than 0 shows a long toast.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						if (0 != status) {
							Toast.makeText(mContext,
									"导航地图校验失败,请检查网络连接",
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	private String getSdcardDir() {
		// Returns null when external storage is not mounted. That null is passed to initEngine as
		// is.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

}
