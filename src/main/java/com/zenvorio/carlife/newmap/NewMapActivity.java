/*
 * Shows a map centred on the first location fix, with five tabs: violation hotspots from an HTTP
 * service, gas stations, parking lots and traffic police found by the map SDK's POI search, and 4S
 * dealers from another HTTP endpoint. Non-violation results collect in the shared myPoiInfos list,
 * which feeds both the numbered markers and the pull-to-load result list. A marker or row tap
 * fills the bottom Panel through setPanelHandleInfo. When the map stops moving with the panel
 * hidden, the current searchMode query reruns around the new centre, unless isMenu marks the move
 * as a tab switch.
 */
package com.zenvorio.carlife.newmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.gson.LocationBean;
import com.zenvorio.carlife.gson.ViolatLawBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.map.MapRoutePlanInfoActivity;
import com.zenvorio.carlife.newmap.db.LocationDao;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.view.Panel;
import com.zenvorio.carlife.vehicles.view.Panel.OnPanelListener;
import com.zenvorio.carlife.view.RoundImageView;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;
import com.zenvorio.carlife.view.xlistview.HomeMXListView.IXListViewListener;
import com.google.gson.Gson;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMapActivity extends BaseActivity implements OnClickListener, OnMapLoadedCallback ,OnTouchListener,OnGestureListener,IXListViewListener{
	
	/**申明*/
	public LinearLayout ll_back ;//返回标志
	public ImageButton ib_myLocation ;//回到定位处
	public LinearLayout ll_lukuang ;//路况开关
	public TextView tv_violateLaw ;//违章搜索
	public TextView tv_gasStation ;//加油站搜索
	public TextView tv_parkingLot ;//停车场搜索
	public TextView tv_4S ;//4S店搜索
	public TextView tv_carManage ;//车管搜索
	public TextView tv_searchNum ;//底部查询结果显示
	public ImageView iv_more ;//更多
	public ImageView iv_search ;//搜索标志
	public MapView mapView ;
	public TextView tv_weiAddress ;//违章详情的地点
	public TextView tv_weiType ;//违章详情的类别 
	public TextView tv_weiNum ;//违章详情的出现次数
	private RelativeLayout rl_weizhang;//顶层的违章详情
	public RelativeLayout ll_weizhang;//违章详情
	public LinearLayout ll_weizhang_pop;//列表状态下违章信息
	public ListView  lv_weizhang;//违章信息列表
	public WeiZhangAdapter weiZhangAdapter ;//违章信息适配器
	public LinearLayout  ll_searchNum;//搜索结果数目
	
	public Panel bottomPanel ;//下方panel
	public LinearLayout ll_handleDefault ;//panel大小为1时
	public LinearLayout ll_handleDefault_goThere ;//panel大小为1时去这里
	public LinearLayout ll_handleDefault_phone ;//panel大小为1时电话信息	
	public LinearLayout ll_handleDefault_search ;//panel大小为1时搜索相关信息	
	
	public LinearLayout ll_detail;//panel 1至2 时上导航标题栏
	public FrameLayout fl_handleShow ; //panel大小为2时
	public TextView tv_handleShow_name ; //panel大小为2时
	public TextView tv_handleShow_distance ; //panel大小为2时
	public ImageView iv_handleShow_go_there ; //panel大小为2时
	public RoundImageView iv_handleShow_icon ; //panel大小为2时
	public LinearLayout ll_panelContent_phone ; //panel大小为2时详情
	public LinearLayout ll_panelContent_searchNearby ; //panel大小为2时
	public LinearLayout ll_hide ; //panel大小为2时底部隐藏区域

	
	public TextView tv_handleDefaule_name ;
	public TextView tv_handleDefaule_distance ;
	public TextView tv_handleDefaule_address ;
	public ImageView iv_handleDefault_phone ;
	public TextView tv_handleDefault_phone ;
	public TextView tv_panelContent_address ;
	public TextView tv_panelContent_phone ;
	public LinearLayout ll_titleBar; //标题栏
	
	public LocationClient locationClient;
	public LocationClientOption locationClientOption ;
	public BaiduMap baiduMap ;
	public MyLocationListener myLocationListener;
	public PoiSearch poiSearch ;
	public BDLocation mCurLocation ;//当前的定位信息
	/**
	 * Centre of the map after the last user drag, taken from the finished MapStatus target.
	 */
	LatLng mCurLatLng = null;//当前中心点地理坐标
	/**
	 * Centre used by request4SData; set to myLatLng when the 4S tab is chosen and to the drag
	 * centre after each map move, and left out of the request while still null.
	 */
	private LatLng mLatLng ;//上次中心点的地理坐标
	/**
	 * Set once, on the first location callback; until then goAppNavi, setPosition(int) and the
	 * distance calculations have no origin, and refreshLocation does nothing.
	 */
	public LatLng myLatLng = null;//当前定位点的地理坐标
	/**
	 * Cleared by the first location callback so that later callbacks only move the blue dot and
	 * never re-request data or re-zoom.
	 */
	public boolean isFirstLoc = true; //是否首次定位
	public List<PoiInfo> tmPoiInfos ;
	/**
	 * Shared result list for every non-violation tab; the adapter, addMarker and both
	 * setPanelHandleInfo overloads read it, and searches either clear it (page 1, tab switch,
	 * drag) or append to it (later pages).
	 */
	public List<MyPoiInfo> myPoiInfos ;
	public double latitude ;
	public double longtitude ;
	/**
	 * Radius in metres for drag-triggered searches: the distance from the screen's top-left corner
	 * to the map centre.
	 */
	public int searchDistance ;//地图搜索半径 
	public TextView clikIconText ;
	public TextView defaultIconText ;
	public TextView weiDefaultIconText ;
	public View clikIcon ;
	public View defaultIcon ;
	public View weiClikIcon ;
	public View weiDefaultIcon;
	public BitmapDescriptor bitmapDescriptor ;
	Lock mSourceLock = new ReentrantLock();
	public HomeMXListView resultList ;
	/**
	 * 4S page index, starting at 1; onLoadMore stops once it exceeds 5.
	 */
	public int s4index = 1 ;
	/**
	 * POI search page index, starting at 0 for the first page of a tab.
	 */
	public int pageNum = 0;//页数
	/**
	 * Centre and radius of the last first-page nearby search, kept so searchNearbyPage can fetch
	 * later pages of exactly the same query.
	 */
	private LatLng nearbyCenter;//当前周边搜索的中心点
	private int nearbyRadius;//当前周边搜索的半径
	/**
	 * Value returned by onKeyDown; for keys other than back it keeps whatever the last back press
	 * set.
	 */
	boolean flag;//onKeyDown标志
	/**
	 * True while only the map is on screen; false while the result list or violation list overlay
	 * is shown, which changes what back and an empty POI result do.
	 */
	private boolean isMapShow = true;//列表的隐藏
	LoadingDialog lDialog;
	/**
	 * Position of the last tapped marker; onPanelOpened recentres on it when the panel was opened
	 * from a marker tap.
	 */
	private LatLng marklatLng ;
	/**
	 * 1 when the panel was opened by a marker tap, 2 when opened from a list row; only 1 makes
	 * onPanelOpened recentre on marklatLng.
	 */
	public int panelType = 1; //点击时弹出panel的状态,为1表示规定状态，否则使自定义状态
	
	public Handler handler = new Handler(); 
	public List<ViolatLawBean.DataEntity>datas;
	public List<ViolatLawBean.DataEntity.ListDataEntity>weiEntities;
	
	private  int  tabIndex = 0;
	/**
	 * Current search type: 5 violations, 1 gas stations, 2 parking lots, 7 traffic police, 8 4S
	 * dealers. It selects the label, the load-more path and the drag behaviour.
	 */
	int searchMode ;
	public ArrayList<TextView> textViews;
	public String phoneNum ;//商家电话
	/**
	 * Image URL per result entry, filled only by request4SData; entries from POI search have no
	 * URL, so the panel shows the default icon for them.
	 */
	public HashMap<PoiInfo, String> imgUrls = new HashMap<PoiInfo, String>();//存储商家信息
	private int mapLevel = 17;//定位的缩放大小 
	/**
	 * Set by setClikTab so the camera move it triggers is ignored once by onMapStatusChangeFinish
	 * instead of launching a second search.
	 */
	private boolean isMenu = true;//判断是定位的刷新还是地图的拖动
	public String text;
	BtboApp mApp;

	public ResultAdapter resultAdapter ;
	
	private LinearLayout ll_list;
	private TextView title;
	public GestureDetector gestureDetector;
	public ImageView iv_roadState;//路况开关的标志
	private Animation showAnimation;//淡入动画
	private Animation hideAnimation;//淡出动画
	/**
	 * Number of successful violation responses, reported by sendCountAndTime.
	 */
	public int count = 0;
	public LinearLayout ll_road_edog;
	public ImageView iv_collection;
	public LinearLayout ll_detail_back;
	public TextView tv_collection ;
	public LinearLayout ll_panelContent_collect;
	public String key;
	Context mContext;
	
	public UserData userData;
	public String startTime; // 进入页面的时间
	public String endTime;   // 退出页面的时间
	String weiPhone; // 用户手机号
	String weiuserID; // 用户ID
	public String addWeiUrl = "http://service.example/s/Nearby/AddUserWeiZhangInfor?";//新增违章信息url
	public ImageLoader imageLoader;
	public ImageButton ib_wei_myloc;//定位标志
	public ImageButton ib_show_myloc;//panel1和panel2时的标志
	/**
	 * Orders results by ascending distance after each POI result page.
	 */
	SortComparator mComparator;// 创建比较器（最短距离）
	
	 /// 违章连接地址
	public String weiZhangUrl = "http://service.example/s/Nearby/GetHaoServiceData?";
	/***回到当前定位点*/
	public Runnable mRunnable  =new Runnable() {
		
		@Override
		public void run() {
			//回到自己位置（最开始位置）
			
			if(mCurLocation != null){
				//定位到自己位置
				moveToPoint(myLatLng);
				MyLocationData data = new MyLocationData.Builder().accuracy(mCurLocation.getRadius())
						.latitude(mCurLocation.getLatitude())
						.longitude(mCurLocation.getLongitude()).build();
				baiduMap.setMyLocationData(data);
			}
		
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature request comes after super.onCreate but before any content is set in
		// init, which is where requestWindowFeature must run.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		mContext = NewMapActivity.this;
		// Order matters: init sets the content view, initView finds views and creates the lists,
		// selectTab needs textViews, and initBDMap must create baiduMap before the location
		// listener writes to it.
		init();
		initView();
		selectTab(0);
		initBDMap();
		// The loading dialog is shown only when online; addWeiMarker or a failed violation request
		// dismisses it.
		if (Utils.isNetworkOK(NewMapActivity.this)) {
			lDialog = new LoadingDialog(NewMapActivity.this);
			lDialog.show();
		}
		initLocation();
		initClik();
		initPoiSearch();
		StartNavi();	
	}
	/**
	 * The SDK is initialised before setContentView because the inflated layout contains a MapView.
	 */
	private void init() {
		startTime = getDate();
		mApp = BtboApp.getInstance();// 获取应用的引用
		SDKInitializer.initialize(mApp);
		setContentView(R.layout.activity_new_map);
		Utils.initStatusBar(this);
		imageLoader=new ImageLoader();
		// Start in violation mode (5), matching tab 0 selected in onCreate.
		searchMode = 5;
		userData = new UserData(this);
	}
	/**
	 * 获取外存目录
	 * 
	 *            getExternalStorageState方法可以返回外部设置的状态，其状态必须是MEDIA_MOUNTED
	 * 
	 *            getExternalStorageDirectory方法可以获取外存目录
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Fetches violation hotspots within a fixed 600 around the given point, which callers pass
	 * already converted with bDLatToGD. datas is cleared first so a stale list never reaches
	 * setWeizhangInfo.
	 */
	private void requestWeizhangData( final double latitude,final double longitude) {
		datas.clear();
		Map<String, String> params = new HashMap<String, String>();
		params.put("lat", latitude+"");
		params.put("lon", longitude+"");
		params.put("distance", "600");
		HttpHandler.getInstance(mContext).getRequestDataNew(weiZhangUrl, params, new HttpCallBackInterface() {
					
					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject jsonObject = new JSONObject(object.toString());
							// Only a literal "true" in success counts; any parse error below is
							// swallowed, so nothing is drawn and the dialog stays up.
							if (jsonObject.getString("success").equals("true")) {
								count++;
								Gson gson = new Gson();
								ViolatLawBean lawBean = gson.fromJson(object.toString(), ViolatLawBean.class);
								// The parsed list replaces datas rather than being appended to it.
								datas = lawBean.getData();
								addWeiMarker(datas);
							}else {
								String code2 = jsonObject.optString("code");
								// Code "1000" triggers an immediate re-request with the same
								// coordinates, with no retry limit; any other failure code is
								// ignored.
								if ("1000".equals(code2)) {
									requestWeizhangData(latitude,longitude);
								}
							}
						} catch (Exception e) {
							
						}
					}					
					@Override
					public void onFilare(Exception e) {
						if (lDialog != null) {
							lDialog.dismiss();
						}
						Toast.makeText(NewMapActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
	private void StartNavi() {
		// Starts the navigation engine; mNaviEngineInitListener records success, and a non-zero
		// auth status only shows a toast.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {
			
			@Override
			public void onAuthResult(int status, String msg) {
				if (status!=0) {
					Toast.makeText(getApplicationContext(), "导航地图校验失败,请检查网络连接", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	
	private void initPoiSearch() {
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
	}
	
	/**
	 * bd09ll makes fixes come back in the map's own coordinate system, so they can be placed
	 * without conversion.
	 */
	private void initLocation() {
		locationClient = new LocationClient(getApplicationContext());
		myLocationListener = new MyLocationListener();
		locationClient.registerLocationListener(myLocationListener);
		locationClientOption = new LocationClientOption(); 
		locationClientOption.setCoorType("bd09ll"); // 设置坐标类型
		locationClientOption.setScanSpan(1);
		locationClientOption.setIsNeedAddress(true); // 返回地址信息
		locationClientOption.setOpenGps(true); // 打开GPS
		locationClient.setLocOption(locationClientOption);
		locationClient.start();
	}

	/**
	 * Animates only the centre; the zoom level is left unchanged.
	 */
	public void moveToPoint(LatLng latLng) {
		MapStatusUpdate msu2 = MapStatusUpdateFactory.newLatLng(latLng);
		baiduMap.animateMapStatus(msu2);
	}

	/**
	 * Needs myLatLng, so it must not run before the first fix; the intent's target activity is
	 * chosen by the caller.
	 */
	public void goAppNavi(PoiInfo poiInfo ,Intent intent){
		// 创建Intent对象，将起点与终点的显示名称及经纬度放入Intent中
		intent.putExtra("mStartName", "我的位置");
		intent.putExtra("mEndName", poiInfo.name);
		intent.putExtra("mStartLatitude", myLatLng.latitude);
		intent.putExtra("mStartLongitude", myLatLng.longitude);
		intent.putExtra("mEndLatitude", poiInfo.location.latitude);
		intent.putExtra("mEndLongitude", poiInfo.location.longitude);
		startActivity(intent);// 开始导航
	}
	/**
	 * Redraws all violation markers and picks the tapped one by exact double equality with its
	 * converted position. This matches because marker positions came from the same substring and
	 * convertCoor steps in addWeiMarker, which yield identical doubles.
	 */
	public void setWeizhangInfo(double mlatitude,double mlongitude) {
		baiduMap.clear();
		for (ViolatLawBean.DataEntity entity : datas) {
			// Coordinates are cut to their first 9 characters before parsing, e.g. "121.4737012"
			// becomes "121.47370"; a string shorter than 9 characters throws here.
			double latitude = Double.parseDouble(entity.getLat().substring(0, 9));
			double longitude = Double.parseDouble(entity.getLon().substring(0, 9));
			LatLng point = new LatLng(latitude, longitude);
			LatLng baiduLatLng = convertCoor(point);
			double mmLatitude = baiduLatLng.latitude;
			double mmlongitude = baiduLatLng.longitude;

			if (mmLatitude == mlatitude && mmlongitude == mlongitude) {
				// The header shows the first entry of the spot's list; the full list goes to
				// lv_weizhang for the expanded view.
				tv_weiAddress.setText(entity.getListData().get(0).getAddress());
				tv_weiType.setText(entity.getListData().get(0).getAct());
				tv_weiNum.setText(entity.getListData().get(0).getNum()+"人");
				
				BitmapDescriptor descriptorClik = BitmapDescriptorFactory.fromView(weiClikIcon);
				OverlayOptions options = new MarkerOptions().position(baiduLatLng).zIndex(5).icon(descriptorClik);//选中的图标置于上层
				baiduMap.addOverlay(options);	
				weiEntities = entity.getListData();
				weiZhangAdapter = new WeiZhangAdapter(weiEntities, NewMapActivity.this);
				lv_weizhang.setAdapter(weiZhangAdapter);
			} else {
				BitmapDescriptor descriptorDefault = BitmapDescriptorFactory.fromView(weiDefaultIcon);
				OverlayOptions options = new MarkerOptions().position(baiduLatLng).icon(descriptorDefault);
				baiduMap.addOverlay(options);
			}
		}
	}
	/***
	 * 列表项点击后设置panel信息
	 * */
	public void setPanelHandleInfo(double mlatitude,double mlongitude,final String name) {
		baiduMap.clear();
		final LatLng marklatLng = new LatLng(mlatitude, mlongitude);
		// Converted position, used only by the com.autonavi.minimap intent.
		final LatLng GDLng = bDLatToGD(marklatLng);
		// Whole metres from the first fix to the selected point, formatted at the end of the
		// method.
		int distance = (int) DistanceUtil.getDistance(myLatLng, marklatLng);
		int i = 0;
		for (final MyPoiInfo poiInfo : myPoiInfos ) {		
			final double latitude = poiInfo.location.latitude;
			final double longitude = poiInfo.location.longitude;
			final String mName = poiInfo.name;
			LatLng point = new LatLng(latitude, longitude);
			if (latitude == mlatitude && longitude == mlongitude && name == mName) {
				// The number text is set before fromView because one inflated view is shared by
				// all markers and the bitmap is taken from its state at this moment.
				clikIconText.setText("" + (i + 1));
				BitmapDescriptor descriptorClik = BitmapDescriptorFactory.fromView(clikIcon);
				OverlayOptions options = new MarkerOptions().position(point).zIndex(5).icon(descriptorClik);//选中的图标置于上层
				baiduMap.addOverlay(options);
				tv_handleDefaule_name.setText(i+1 + "." + poiInfo.name);
				tv_handleDefaule_address.setText(poiInfo.address);
				tv_panelContent_address.setText(poiInfo.address);
				tv_handleShow_name.setText(poiInfo.name);
				
				String url = imgUrls.get(poiInfo);
				if (url != null) {
					imageLoader.loadImage(url, iv_handleShow_icon);
				}else {
					iv_handleShow_icon.setImageResource(R.drawable.new_map_handle_default);
				}
				
				iv_collection.setImageResource(R.drawable.carinfo_vehicle_love);
				// Favourite state is judged by exact name match against every stored location.
				LocationDao locationDao = new LocationDao(NewMapActivity.this);
				List<LocationBean> list = locationDao.getAll();
				List<String > names = new ArrayList<String>() ;
				for (int j = 0; j < list.size(); j++) {
					names.add(list.get(j).name);
				}
				if (names.contains(poiInfo.name)) {
					tv_collection.setText("已收藏");
				}else {
					tv_collection.setText("收藏此位置");
				}
				phoneNum = poiInfo.phoneNum;
				// An empty or null phone number greys out the call button and hides the detailed
				// phone row.
				if (phoneNum != null &&!phoneNum.equals("")) {
					tv_handleDefault_phone.setTextColor(getResources().getColor(R.color.new_map_searchlis_phone_enable));
					iv_handleDefault_phone.setImageDrawable(getResources().getDrawable(R.drawable.img_map_search_list_item_phone));
					ll_panelContent_phone.setVisibility(View.VISIBLE);
					tv_panelContent_phone.setText(phoneNum);
				}else {
					tv_handleDefault_phone.setTextColor(getResources().getColor(R.color.new_map_searchlis_phone_unenable));
					iv_handleDefault_phone.setImageDrawable(getResources().getDrawable(R.drawable.img_map_search_list_item_uncall));
					ll_panelContent_phone.setVisibility(View.GONE);
				}
				// Navigation prefers the com.baidu.BaiduMap package, then com.autonavi.minimap
				// with converted coordinates, and otherwise the in-app route screen. The first
				// branch reads mCurLocation, so it relies on a fix having arrived.
				ll_handleDefault_goThere.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent;
						if (isInstallByread("com.baidu.BaiduMap")) {
							try {
								intent = Intent.getIntent("intent://map/direction?"
								+"origin="+"latlng:"+mCurLocation.getLatitude()+","+mCurLocation.getLongitude()+"|name:"+mCurLocation.getAddrStr()
								+"&destination="+"latlng:"+latitude+","+longitude+"|name:"+poiInfo.name
								+"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else if (isInstallByread("com.autonavi.minimap")) {
							try {
								intent = Intent.getIntent("androidamap://navi?"
										+"sourceApplication=车生活&poiname="+poiInfo.name
										+"&lat="+GDLng.latitude+"&lon= "+GDLng.longitude+"&dev=0&style=2");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else {
							Intent intent2 = new Intent(NewMapActivity.this, MapRoutePlanInfoActivity.class);
							goAppNavi(poiInfo,intent2);
						}
					}
				});
				iv_handleShow_go_there.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent;
						if (isInstallByread("com.baidu.BaiduMap")) {
							try {
								intent = Intent.getIntent("intent://map/direction?"
								+"origin="+"latlng:"+mCurLocation.getLatitude()+","+mCurLocation.getLongitude()+"|name:"+mCurLocation.getAddrStr()
								+"&destination="+"latlng:"+latitude+","+longitude+"|name:"+poiInfo.name
								+"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else if (isInstallByread("com.autonavi.minimap")) {
							try {
								intent = Intent.getIntent("androidamap://navi?"
										+"sourceApplication=车生活&poiname="+poiInfo.name
										+"&lat="+GDLng.latitude+"&lon= "+GDLng.longitude+"&dev=0&style=2");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else {
							Intent intent2 = new Intent(NewMapActivity.this, MapRoutePlanInfoActivity.class);
							goAppNavi(poiInfo,intent2);
						}
					}
				});

				ll_handleDefault_search.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Opens the nearby-search screen centred on this entry, type 2, titled
						// with its name.
						jumpTosearchNearby(latitude,longitude,true,2,poiInfo.name);
					}
				});
				ll_panelContent_searchNearby.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						jumpTosearchNearby(latitude,longitude,true,2,poiInfo.name);
					}
				});
				// Toggles the favourite: removes the entry if its trimmed name is already stored,
				// otherwise stores name, address and coordinates, and updates the label to match.
				ll_panelContent_collect.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						LocationDao locationDao = new LocationDao(NewMapActivity.this);
						List<LocationBean> list = locationDao.getAll();
						List<String > names = new ArrayList<String>() ;
						for (int j = 0; j < list.size(); j++) {
							names.add(list.get(j).name);
						}
						if (names.contains(poiInfo.name.trim())) {
							locationDao.delete(poiInfo.name);
							tv_collection.setText("收藏此位置");
							Toast.makeText(NewMapActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
						}else {
							locationDao.add(poiInfo.name ,poiInfo.address , latitude, longitude);
							tv_collection.setText("已收藏");
							Toast.makeText(NewMapActivity.this, "添加收藏", Toast.LENGTH_SHORT).show();
						}
					}
				});
			} else {
				defaultIconText.setText("" + (i + 1));
				BitmapDescriptor descriptorDefault = BitmapDescriptorFactory.fromView(defaultIcon);
				OverlayOptions options = new MarkerOptions().position(point).icon(descriptorDefault);
				baiduMap.addOverlay(options);
			}
			// Marker numbers are 1-based positions in myPoiInfos, which is kept sorted by
			// distance, so they match the list rows.
			i += 1;
			// Reassigned on every loop pass with the same behaviour; the dialog reads the phoneNum
			// field when tapped, so it uses the number of the entry selected above.
			ll_handleDefault_phone.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (phoneNum != null &&!phoneNum.equals("")) {
						new PhoneDialog(null, NewMapActivity.this).ShowDialog(phoneNum);
					}
				}
			});	
			ll_panelContent_phone.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					new PhoneDialog(null, NewMapActivity.this).ShowDialog(phoneNum);
				}
			});
		}
		//显示距离
		if (distance < 1000) {
			tv_handleDefaule_distance.setText(distance + "m");
			tv_handleShow_distance.setText(distance + "m");
		} else {
			double kmDistance = distance / (1000.0);
			String result = String.format("%.2f", kmDistance);
			tv_handleDefaule_distance.setText(result + "km");
			tv_handleShow_distance.setText(result + "km");
		}
	}
	/**
	 * Used by marker taps; it matches the selected entry by coordinates alone. If two entries
	 * share a position, both get the selected icon and the later one's details stay on the panel.
	 */
	public void setPanelHandleInfo(double mlatitude,double mlongitude) {
		baiduMap.clear();
		final LatLng marklatLng = new LatLng(mlatitude, mlongitude);
		final LatLng GDLatlng = bDLatToGD(marklatLng);
		int distance = (int) DistanceUtil.getDistance(myLatLng, marklatLng);
		int i = 0;
		for (final MyPoiInfo poiInfo : myPoiInfos ) {		
			final double latitude = poiInfo.location.latitude;
			final double longitude = poiInfo.location.longitude;
			LatLng point = new LatLng(latitude, longitude);
			if (latitude == mlatitude && longitude == mlongitude) {
				clikIconText.setText("" + (i + 1));
				BitmapDescriptor descriptorClik = BitmapDescriptorFactory.fromView(clikIcon);
				OverlayOptions options = new MarkerOptions().position(point).zIndex(5).icon(descriptorClik);//选中的图标置于上层
				baiduMap.addOverlay(options);
				tv_handleDefaule_name.setText(i+1 + "." + poiInfo.name);
				tv_handleDefaule_address.setText(poiInfo.address);
				tv_panelContent_address.setText(poiInfo.address);
				tv_handleShow_name.setText(poiInfo.name);
				
				String url = imgUrls.get(poiInfo);
				if (url != null) {
					imageLoader.loadImage(url, iv_handleShow_icon);
					
				}else {
					iv_handleShow_icon.setImageResource(R.drawable.new_map_handle_default);
				}
				
				
				iv_collection.setImageResource(R.drawable.carinfo_vehicle_love);
				LocationDao locationDao = new LocationDao(NewMapActivity.this);
				List<LocationBean> list = locationDao.getAll();
				List<String > names = new ArrayList<String>() ;
				for (int j = 0; j < list.size(); j++) {
					names.add(list.get(j).name);
				}
				if (names.contains(poiInfo.name)) {
					tv_collection.setText("已收藏");
				}else {
					tv_collection.setText("收藏此位置");
				}
				
				phoneNum = poiInfo.phoneNum;
				if (phoneNum != null &&!phoneNum.equals("")) {
					tv_handleDefault_phone.setTextColor(getResources().getColor(R.color.new_map_searchlis_phone_enable));
					iv_handleDefault_phone.setImageDrawable(getResources().getDrawable(R.drawable.img_map_search_list_item_phone));
					ll_panelContent_phone.setVisibility(View.VISIBLE);
					tv_panelContent_phone.setText(phoneNum);
				}else {
					tv_handleDefault_phone.setTextColor(getResources().getColor(R.color.new_map_searchlis_phone_unenable));
					iv_handleDefault_phone.setImageDrawable(getResources().getDrawable(R.drawable.img_map_search_list_item_uncall));
					ll_panelContent_phone.setVisibility(View.GONE);
				}
				ll_handleDefault_goThere.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (isInstallByread("com.baidu.BaiduMap")) {
							try {
								Intent intent = Intent.getIntent("intent://map/direction?"
								+"origin="+"latlng:"+mCurLocation.getLatitude()+","+mCurLocation.getLongitude()+"|name:"+mCurLocation.getAddrStr()
								+"&destination="+"latlng:"+latitude+","+longitude+"|name:"+poiInfo.name
								+"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else if (isInstallByread("com.autonavi.minimap")) {
							try {
								Intent intent = Intent.getIntent("androidamap://navi?"
										+"sourceApplication=车生活&poiname="+poiInfo.name
										+"&lat="+GDLatlng.latitude+"&lon= "+GDLatlng.longitude+"&dev=0&style=2");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else {
							Intent intent = new Intent(NewMapActivity.this, MapRoutePlanInfoActivity.class);
							goAppNavi(poiInfo,intent);
						}
					}
				});
				// For the first package this variant opens a marker view of the place rather than
				// route directions.
				iv_handleShow_go_there.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (isInstallByread("com.baidu.BaiduMap")) {
							try {
								Intent intent = Intent.getIntent("intent://map/marker?location="+latitude+","+longitude+"&title="+poiInfo.name
										+"&content="+poiInfo.address+"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else if (isInstallByread("com.autonavi.minimap")) {
							try {
								Intent intent = Intent.getIntent("androidamap://navi?"
										+"sourceApplication=车生活&poiname="+poiInfo.name
										+"&lat="+GDLatlng.latitude+"&lon= "+GDLatlng.longitude+"&dev=0&style=2");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else {
							Intent intent = new Intent(NewMapActivity.this, MapRoutePlanInfoActivity.class);
							goAppNavi(poiInfo,intent);
						}
					}
				});

				ll_handleDefault_search.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						jumpTosearchNearby(latitude,longitude,true,2,poiInfo.name);
					}
				});
				ll_panelContent_searchNearby.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						jumpTosearchNearby(latitude,longitude,true,2,poiInfo.name);
						
					}
				});
				ll_panelContent_collect.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						LocationDao locationDao = new LocationDao(NewMapActivity.this);
						List<LocationBean> list = locationDao.getAll();
						List<String > names = new ArrayList<String>() ;
						for (int j = 0; j < list.size(); j++) {
							names.add(list.get(j).name);
						}
						if (names.contains(poiInfo.name.trim())) {
							locationDao.delete(poiInfo.name);
							tv_collection.setText("收藏此位置");
							Toast.makeText(NewMapActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
						}else {
							locationDao.add(poiInfo.name ,poiInfo.address , latitude, longitude);
							tv_collection.setText("已收藏");
							Toast.makeText(NewMapActivity.this, "添加收藏", Toast.LENGTH_SHORT).show();
						}
					}
				});

			} else {
				defaultIconText.setText("" + (i + 1));
				BitmapDescriptor descriptorDefault = BitmapDescriptorFactory.fromView(defaultIcon);
				OverlayOptions options = new MarkerOptions().position(point).icon(descriptorDefault);
				baiduMap.addOverlay(options);
			}
			i += 1;
			ll_handleDefault_phone.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (phoneNum != null &&!phoneNum.equals("")) {
						new PhoneDialog(null, NewMapActivity.this).ShowDialog(phoneNum);
					}
				}
			});
			
			ll_panelContent_phone.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					new PhoneDialog(null, NewMapActivity.this).ShowDialog(phoneNum);
				}
			});
		}
		if (distance < 1000) {
			tv_handleDefaule_distance.setText(distance + "m");
			tv_handleShow_distance.setText(distance + "m");
		} else {
			double kmDistance = distance / (1000.0);
			String result = String.format("%.2f", kmDistance);
			tv_handleDefaule_distance.setText(result + "km");
			tv_handleShow_distance.setText(result + "km");
		}
	}
	/**
	 * 跳转到周边搜索页面
	 * @param openNew  判断是否新开页面
	 * @param title 具体到地点的title
	 */
	public void jumpTosearchNearby(double latitude,double longitude,boolean openNew,int type ,String title) {
		Intent intent = new Intent(NewMapActivity.this, MapSearchMoreActivity.class);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		intent.putExtra("openNew", openNew);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		startActivity(intent);
	};
	/**
	 * Runs before a drag-triggered POI search: hides the panel, resets paging and empties
	 * myPoiInfos, because onGetPoiResult appends to it.
	 */
	public void setPreMapchange() {
		bottomPanel.setVisibility(View.GONE);
		pageNum = 0;
		myPoiInfos.clear();
		resultList.setPullLoadEnable(true);
		bottomPanel.setVisibility(View.GONE);
		ib_show_myloc.setVisibility(View.GONE);
	}
	/**
	 * Sets up the map view and its callbacks; baiduMap must exist before location fixes or
	 * searches use it.
	 */
	private void initBDMap() {
		mapView = (MapView)findViewById(R.id.bmapView);
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMapLoadedCallback(this);
		baiduMap.setOnMapStatusChangeListener(new MyMapStatusChangeListener());
		baiduMap.setOnMarkerClickListener(new MyMarkerClikListener());
		baiduMap.setOnMapClickListener(new MyMapClikListener());
	}
	/**
	 * Needs initView to have run first, since it registers on the views found there.
	 */
	private void initClik() {
		ll_weizhang.setOnClickListener(this);
		rl_weizhang.setOnClickListener(this);
		
		tv_violateLaw.setOnClickListener(this); 
		tv_gasStation.setOnClickListener(this);
		tv_parkingLot.setOnClickListener(this);
		tv_4S.setOnClickListener(this);
		tv_carManage.setOnClickListener(this);
		ll_lukuang.setOnClickListener(this);
		ib_myLocation.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		ll_searchNum.setOnClickListener(this);
		ll_searchNum.setOnTouchListener(this);
		bottomPanel.setOnPanelListener(new MyPanelListener());
		ib_wei_myloc.setOnClickListener(this);
		ib_show_myloc.setOnClickListener(this);
	}
	/**
	 * Draws one default violation marker per entry after converting it with convertCoor, then
	 * dismisses the loading dialog.
	 */
	public void addWeiMarker(List<ViolatLawBean.DataEntity> entities) {
		baiduMap.clear();
		for (ViolatLawBean.DataEntity entity : entities) {
			LatLng latLng = new LatLng(Double.parseDouble(entity.getLat().substring(0,9)),
					Double.parseDouble(entity.getLon().substring(0,9)));
			LatLng BaiduLatlng = convertCoor(latLng);
			// The shared bitmapDescriptor field is overwritten on each pass; every marker still
			// gets the same default violation icon.
			bitmapDescriptor = BitmapDescriptorFactory.fromView(weiDefaultIcon);
	          OverlayOptions options = new MarkerOptions().position(BaiduLatlng).icon(bitmapDescriptor);
				baiduMap.addOverlay(options);
		}
		if (lDialog!= null) {
			lDialog.dismiss();
		}
	}
	/**
	 * 高德纠偏
	 */
	public LatLng convertCoor(LatLng latLng) {
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordType.COMMON);
		converter.coord(latLng);
		LatLng BDLatLng = converter.convert();
		return BDLatLng;
	}
	//百度纠偏
	public LatLng bDLatToGD(LatLng latLng) {
		double lat = latLng.latitude - 0.006;
		double lon = latLng.longitude - 0.0065;
		double temp = Math.sqrt(lon * lon + lat * lat) - 0.00002* Math.sin(lat * pi);
		double theta = Math.atan2(lat, lon) - 0.000003* Math.cos(lon * pi);
		 double gd_lat = temp * Math.sin(theta);
	     double gd_lon = temp * Math.cos(theta);
	     LatLng lng = new LatLng(gd_lat, gd_lon);
	     return lng;
	}
	
    /**
     * 添加标注
     * @param poiInfos
     */
    public void addMarker(List<MyPoiInfo> poiInfos){
    	baiduMap.clear();
    	int i = 1;
    	for(MyPoiInfo info: poiInfos){
    		 //定义Maker坐标点
    		LatLng latLng = new LatLng(info.location.latitude, info.location.longitude);
    		// Must be set before fromView, since the shared icon view is rendered into this
    		// marker's bitmap at this moment.
    		defaultIconText.setText(""+i);
    		bitmapDescriptor = BitmapDescriptorFactory.fromView(defaultIcon);
              OverlayOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
    		Marker marker = (Marker) baiduMap.addOverlay(options);
    		Bundle bundle = new Bundle();
    		bundle.putString("name", info.name);
    		marker.setExtraInfo(bundle);
    		i++;
    	}
    }
	private void initView() {
		ib_show_myloc = (ImageButton)findViewById(R.id.ib_show_myloc);
		ib_wei_myloc = (ImageButton)findViewById(R.id.ib_wei_myloc);
		
		rl_weizhang = (RelativeLayout)findViewById(R.id.rl_weizhang);
		// datas and weiEntities are created here so the first violation request can clear datas
		// without a null check.
		datas = new ArrayList<ViolatLawBean.DataEntity>();
		weiEntities = new ArrayList<ViolatLawBean.DataEntity.ListDataEntity>();
		
		tv_weiAddress = (TextView)findViewById(R.id.tv_weiAddress);
		tv_weiType = (TextView)findViewById(R.id.tv_weiType);
		tv_weiNum = (TextView)findViewById(R.id.tv_weiNum);
		ll_weizhang = (RelativeLayout)findViewById(R.id.ll_weizhang);
		ll_weizhang_pop = (LinearLayout)findViewById(R.id.ll_weizhang_pop);
		lv_weizhang = (ListView)findViewById(R.id.lv_weizhang);
		
		
		myPoiInfos = new ArrayList<MyPoiInfo>();
		tmPoiInfos = new ArrayList<PoiInfo>();
		ib_myLocation = (ImageButton)findViewById(R.id.id_ib_myloc);
		tv_violateLaw = (TextView)findViewById(R.id.id_tv_violateLaw);
		tv_gasStation = (TextView)findViewById(R.id.id_tv_gasStation);
		tv_parkingLot = (TextView)findViewById(R.id.id_tv_parkinglot);
		tv_4S = (TextView)findViewById(R.id.id_tv_4s);
		tv_carManage = (TextView)findViewById(R.id.id_tv_carManage);
		tv_searchNum = (TextView)findViewById(R.id.id_tv_search_num);
		iv_more = (ImageView)findViewById(R.id.id_iv_more);
		ll_back = (LinearLayout)findViewById(R.id.view_back_new_map);
		iv_search = (ImageView)findViewById(R.id.img_search);
		
		
		// Order defines tab indexes 0 to 4 used by selectTab and setClikTab.
		textViews = new ArrayList<TextView>();
		textViews.add(tv_violateLaw);
		textViews.add(tv_gasStation);
		textViews.add(tv_parkingLot);
		textViews.add(tv_4S);
		textViews.add(tv_carManage);
		
		
		ll_lukuang = (LinearLayout)findViewById(R.id.id_ll_lukuang);
		iv_roadState = (ImageView)findViewById(R.id.id_iv_roadState);
		ll_searchNum = (LinearLayout)findViewById(R.id.id_ll_searchNum);
		ll_searchNum.setVisibility(View.GONE);
		ll_searchNum.setLongClickable(true);
		
		bottomPanel = (Panel)findViewById(R.id.bottomPanel);
		ll_handleDefault = (LinearLayout)findViewById(R.id.ll_handle_default);
		tv_handleDefaule_name = (TextView)findViewById(R.id.tv_handle_default_name);
		tv_handleDefaule_address = (TextView)findViewById(R.id.tv_handle_default_address);
		tv_handleDefaule_distance = (TextView)findViewById(R.id.tv_handle_default_distance);
		iv_handleDefault_phone = (ImageView)findViewById(R.id.iv_handle_default_phone_img);
		tv_handleDefault_phone = (TextView)findViewById(R.id.tv_handle_default_phone_txt);
		ll_handleDefault_goThere = (LinearLayout)findViewById(R.id.ll_handle_default_goThere);
		ll_handleDefault_phone = (LinearLayout)findViewById(R.id.ll_handle_default_detail_phone);
		ll_handleDefault_search = (LinearLayout)findViewById(R.id.ll_handle_default_search_nearby);
		
		fl_handleShow = (FrameLayout)findViewById(R.id.fl_handle_show);
		tv_handleShow_name = (TextView)findViewById(R.id.tv_showHandle_name);
		tv_handleShow_distance = (TextView)findViewById(R.id.tv_showHandle_distance);
		iv_handleShow_go_there = (ImageView)findViewById(R.id.iv_showHandle_go_there);
		iv_handleShow_icon = (RoundImageView)findViewById(R.id.iv_handleShow_icon);
		tv_panelContent_address = (TextView)findViewById(R.id.tv_panelContent_address);
		tv_panelContent_phone = (TextView)findViewById(R.id.tv_panelContent_phone);
		ll_panelContent_phone = (LinearLayout)findViewById(R.id.ll_panelContent_phone);
		ll_panelContent_collect = (LinearLayout)findViewById(R.id.ll_panelContent_position_collection);

		// These inflated views are never attached to the layout; they only serve as templates
		// rendered into marker bitmaps.
		defaultIcon = LayoutInflater.from(NewMapActivity.this).inflate(R.layout.layout_vehicle_map_icone, null);
		defaultIconText = (TextView)defaultIcon.findViewById(R.id.vehicle_map_text);
		
		clikIcon = LayoutInflater.from(NewMapActivity.this).inflate(R.layout.layout_new_map_icone_2, null);
		clikIconText = (TextView)clikIcon.findViewById(R.id.vehicle_map_text);
		
		weiDefaultIcon = LayoutInflater.from(NewMapActivity.this).inflate(R.layout.layout_map_wei_icone, null);
		weiClikIcon = LayoutInflater.from(NewMapActivity.this).inflate(R.layout.layout_map_wei_clicon, null);
		weiDefaultIconText = (TextView)weiDefaultIcon.findViewById(R.id.vehicle_map_text);

		gestureDetector = new GestureDetector(this);
		
		ll_detail = (LinearLayout)findViewById(R.id.ll_detail);
		ll_titleBar = (LinearLayout)findViewById(R.id.title_bar);
		ll_panelContent_searchNearby = (LinearLayout)findViewById(R.id.ll_panelContent_search_nearby);
		ll_hide = (LinearLayout)findViewById(R.id.ll_hide);
		
		iv_collection = (ImageView)findViewById(R.id.new_map_collection_image);
		ll_road_edog = (LinearLayout)findViewById(R.id.ll_road_edog);
		ll_detail_back = (LinearLayout)findViewById(R.id.new_map_detail_back);
		ll_detail_back.setOnClickListener(this);
		
		tv_collection = (TextView)findViewById(R.id.new_map_collection_text);
	
		mComparator = new SortComparator();
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_anim);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_anim);

		RelativeLayout dismiss = (RelativeLayout) findViewById(R.id.rl_pop_dimiss);
		dismiss.setOnClickListener(this);
		ll_list = (LinearLayout)findViewById(R.id.ll_list);
		title = (TextView)findViewById(R.id.map_pop_text);
		resultList = (HomeMXListView)findViewById(R.id.id_lv_pop);
		resultList.setPullRefreshEnable(false);
		resultList.setPullLoadEnable(true);
		resultList.setXListViewListener(this);
		// myLatLng is still null here; the tab handlers build new adapters once a fix exists.
		resultAdapter = new ResultAdapter(NewMapActivity.this,myPoiInfos,myLatLng);
		resultList.setAdapter(resultAdapter);
		
		resultList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Marks the panel as opened from the list, so onPanelOpened keeps the camera on
				// this item instead of jumping to marklatLng.
				panelType = 2;
				ll_list.startAnimation(hideAnimation);
				ll_list.setVisibility(View.GONE);
				MyPoiInfo poiInfo = new MyPoiInfo();
				poiInfo = (MyPoiInfo)arg0.getItemAtPosition(arg2);
				double latitude = poiInfo.location.latitude;
				double longitude = poiInfo.location.longitude;
				LatLng itemLatLng = new LatLng(latitude, longitude);
				moveToPoint(itemLatLng);
				setPanelHandleInfo(latitude,longitude, poiInfo.name);
				ll_titleBar.setVisibility(View.VISIBLE);
				ll_handleDefault.setVisibility(View.VISIBLE);
				bottomPanel.setVisibility(View.VISIBLE);
				bottomPanel.setOpen(true, true);
				ll_hide.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Writes the result-count banner; searchMode 5 or any other unlisted mode leaves text as it
	 * was.
	 */
	public void setBottomNum(List<MyPoiInfo> list) {
		switch (searchMode) {
		case 1:
			text = "加油站";
			break;
		case 2:
			text = "停车场";
			break;
		case 7:
			text = "交通队";
			break;
		case 8:
			text = "4S店";
			break;

		default:
			break;
		}
		// When called right after a search is issued, the list is still empty and the banner shows
		// 0 until the result callback calls this again.
		tv_searchNum.setText("共找到  “" + text + "”  相关" + list.size() + "个结果");
	}
	public void setMapLevel(int level) {
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(level);
		baiduMap.animateMapStatus(msu);
	}
	public void setPosition(LatLng latLng) {
		// Recentres without animation and keeps the current zoom.
		MapStatus mapStatus = new MapStatus.Builder().target(latLng).build();
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.setMapStatus(msu);
	}
	public void setPosition(int level) {
		// Needs myLatLng; it recentres on the first fix at the given zoom, without animation.
		MapStatus mapStatus = new MapStatus.Builder().target(myLatLng).zoom(level).build();
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.setMapStatus(msu);
	}
	/**
	 * Shared reset for tab switches: clears the map, the results and the panels, highlights the
	 * tab and jumps to the first fix at the tab's zoom. isMenu is set first so the camera change
	 * this causes does not trigger a drag search.
	 */
	public void setClikTab (int index,int mapLevel ) {
		if (! Utils.isNetworkOK(NewMapActivity.this)) {
			Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
		} else {
			isMenu = true;
			
			ib_wei_myloc.setVisibility(View.GONE);
			ib_show_myloc.setVisibility(View.GONE);
			baiduMap.clear();
			myPoiInfos.clear();
			resultAdapter.notifyDataSetChanged();
			ll_weizhang.setVisibility(View.GONE);
			
			bottomPanel.setVisibility(View.GONE);
			selectTab(index);
			this.mapLevel = mapLevel;
			setPosition(mapLevel);
			
			s4index = 1;
			pageNum = 0;
		}
	}
	
	@Override
	public void onClick(View arg0) {
		// Every click, including back, is refused while offline.
		if (! Utils.isNetworkOK(NewMapActivity.this)) {
			Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
		}else {
			// Clicks that pass the network check read mCurLocation once the first location fix
			// has arrived.
			if (mCurLocation != null) {
				latitude = mCurLocation.getLatitude();
				longtitude = mCurLocation.getLongitude();
			}
			int id = arg0.getId();
			switch (id) {
			case R.id.rl_pop_dimiss:
				isMapShow = true;
				ll_list.startAnimation(hideAnimation);
				ll_list.setVisibility(View.GONE);
				break;
			case R.id.new_map_detail_back:
				bottomPanel.setOpen(false, true);
				break;
			case R.id.view_back_new_map:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.ll_weizhang:
				isMapShow = false;
				ll_weizhang_pop.startAnimation(showAnimation);
				ll_weizhang_pop.setVisibility(View.VISIBLE);
				break;
			case R.id.rl_weizhang:
				isMapShow = true;
				ll_weizhang_pop.startAnimation(hideAnimation);
				ll_weizhang_pop.setVisibility(View.GONE);
				break;
			case R.id.id_tv_violateLaw:
				// Each tab acts only when it is not already the active tab, so tapping the current
				// tab again does nothing.
				if (tabIndex != 0) {
					tabIndex = 0;
					setClikTab(0, 17);
					searchMode = 5;
					// The violation tab zooms to 17 and requests hotspots around the converted
					// first fix.
					requestWeizhangData(bDLatToGD(myLatLng).latitude,bDLatToGD(myLatLng).longitude);
					ll_searchNum.setVisibility(View.GONE);
				}
				break;
			case R.id.id_tv_gasStation:
				if (tabIndex != 1) {
					tabIndex = 1;
					setClikTab(1, 14);
					searchMode = 1;
					// Gas stations and parking lots search a 5000 radius from page 0 with the
					// tab's own label as keyword; gas stations zoom to 14 and parking lots to 17.
					searchNearby(getTextViewText(tv_gasStation),0);
					setBottomNum(myPoiInfos);
					ll_searchNum.setVisibility(View.VISIBLE);
					setPopTitle(title);
					resultList.setPullLoadEnable(true);
					// A new adapter is built so it holds the now-known myLatLng for distances.
					resultAdapter = new ResultAdapter(NewMapActivity.this, myPoiInfos, myLatLng);
					resultList.setAdapter(resultAdapter);
				}
				break;
			case R.id.id_tv_parkinglot:
				if (tabIndex != 2) {
					tabIndex = 2;
					setClikTab(2, 17);
					searchMode = 2;
					searchNearby(getTextViewText(tv_parkingLot),0);
					setBottomNum(myPoiInfos);
					ll_searchNum.setVisibility(View.VISIBLE);
					setPopTitle(title);
					resultList.setPullLoadEnable(true);
					resultAdapter = new ResultAdapter(NewMapActivity.this, myPoiInfos, myLatLng);
					resultList.setAdapter(resultAdapter);
				}
				break;
			case R.id.id_tv_4s:
				if (tabIndex != 3) {
					tabIndex = 3;
					setClikTab(3, 14);
					searchMode = 8;
					// 4S results are centred on the first fix and start from page 1 at zoom 14.
					mLatLng = myLatLng;
					request4SData(1);
					setBottomNum(myPoiInfos);
					ll_searchNum.setVisibility(View.VISIBLE);
					setPopTitle(title);
					resultList.setPullLoadEnable(true);
					resultAdapter = new ResultAdapter(NewMapActivity.this, myPoiInfos, myLatLng);
					resultList.setAdapter(resultAdapter);
				}
				break;
			case R.id.id_tv_carManage:
				if (tabIndex != 4) {
					tabIndex = 4;
					setClikTab(4, 13);
					searchMode = 7;
					// Traffic police use a fixed keyword and a 10000 radius, at zoom 13.
					searchNearby("交通队");
					setBottomNum(myPoiInfos);
					ll_searchNum.setVisibility(View.VISIBLE);
					setPopTitle(title);
					resultList.setPullLoadEnable(true);
					resultAdapter = new ResultAdapter(NewMapActivity.this, myPoiInfos, myLatLng);
					resultList.setAdapter(resultAdapter);
				}
				break;
			case R.id.id_iv_more:
				if (! Utils.isNetworkOK(NewMapActivity.this)) {
					Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
					break;
				}
				Intent intent1 = new Intent(NewMapActivity.this, MapSearchMoreActivity.class);
				intent1.putExtra("latitude", latitude);
				intent1.putExtra("longitude", longtitude);
				intent1.putExtra("openNew", true);
				startActivity(intent1);
				break;
			case R.id.id_ib_myloc:
				// Recentres on the first fix at the zoom of the last tab chosen.
				refreshLocation();
				break;
			case R.id.ib_wei_myloc:
				// Also empties the result list before recentring.
				myPoiInfos.clear();
				resultAdapter.notifyDataSetChanged();
				refreshLocation();
				break;
			case R.id.ib_show_myloc:
				refreshLocation();
				bottomPanel.setVisibility(View.GONE);
				ib_show_myloc.setVisibility(View.GONE);
				// isMenu is cleared, so the coming camera move is treated like a drag.
				isMenu = false;
			break;
			case R.id.img_search:
				if (! Utils.isNetworkOK(NewMapActivity.this)) {
					Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
					break;
				}
				Intent intent = new Intent(NewMapActivity.this, MapSearchActivity.class);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longtitude);
				startActivity(intent);
				break;
			case R.id.id_ll_lukuang:
				if (! Utils.isNetworkOK(NewMapActivity.this)) {
					Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
					break;
				}
				openRoad();
				break;
			// Tapping the result-count banner opens the list overlay; an upward fling on it does
			// the same through onFling.
			case R.id.id_ll_searchNum:
				isMapShow = false;
				ll_list.startAnimation(showAnimation);
				ll_list.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	/**
	 * Requests one page of 10 4S dealers around mLatLng with an empty brand filter. Page 1
	 * replaces the list and later pages append, and markers are then redrawn for the whole list.
	 */
	private void request4SData(final int index) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pIndex", index+""); 
		params.put("pCount", "10");
		if (mLatLng != null) {
			params.put("longitude", mLatLng.longitude+"");
			params.put("latitude", mLatLng.latitude+"");
		}
		params.put("brand", "");

		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_vehicle_main_activity_map), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						System.out.print(object.toString());
						try {
							if (index == 1) {
								myPoiInfos.clear();	
							}
							JSONObject jsonobject = new JSONObject(object.toString());
							if (jsonobject.optBoolean("success")) {
								JSONArray jsonArray = jsonobject.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object2 = (JSONObject)jsonArray.get(i);
									MyPoiInfo poiInfo = new MyPoiInfo();
									// A missing field throws JSONException and ends the loop;
									// entries parsed before it stay in the list, but the count,
									// markers and adapter are not refreshed.
									poiInfo.name = object2.getString("Name");
									poiInfo.address = object2.getString("Address");
									poiInfo.phoneNum = object2.getString("Phone");
									double mylatitude = Double.parseDouble(object2.getString("Lat"));
									double mylongitude = Double.parseDouble(object2.getString("Lon"));
									LatLng latLng = new LatLng(mylatitude,mylongitude);
									poiInfo.location = latLng;
									// The stored image URL is looked up later by the same
									// MyPoiInfo object when the panel is filled.
									imgUrls.put(poiInfo,object2.getString("Image"));
									myPoiInfos.add(poiInfo);
								}
							}
							setBottomNum(myPoiInfos);
							addMarker(myPoiInfos);
							resultAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						Toast.makeText(NewMapActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
					}
				});
	
	}
	/**
	 * Toggles the traffic layer and switches the button icon to match the new state.
	 */
	private void openRoad() {
		if (baiduMap.isTrafficEnabled()) {
			baiduMap.setTrafficEnabled(false);
			iv_roadState.setImageResource(R.drawable.new_map_road_close);
		}else {
			baiduMap.setTrafficEnabled(true);
			iv_roadState.setImageResource(R.drawable.new_map_road_open);
		}
	}

	@Override
	public void onRefresh() {
	}
	/**
	 * Loads the next page of the active search. 4S pages go 2 to 6, then stop once s4index exceeds
	 * 5; POI pages go 1 to 5 after page 0, so at most six pages of 10 are fetched either way.
	 */
	@Override
	public void onLoadMore() {
		if (searchMode == 8) {
			if (s4index > 5) {
				resultList.setPullLoadEnable(false);
				Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
			}else {
				s4index += 1;
				request4SData(s4index);
				// stopLoadMore runs at once, before the request's response arrives.
				resultAdapter.notifyDataSetChanged();
				// 停止刷新
				resultList.stopLoadMore();
			}
		}else {
			if (pageNum > 4) {
				resultList.setPullLoadEnable(false);
				Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
			}else {
				pageNum += 1;
				// Uses the stored centre and radius so later pages continue the same query even if
				// the view has moved.
				searchNearbyPage(getKeyWord(),pageNum);
			}
		}
		
	
	}
	/**
	 * Maps searchMode to the POI keyword; for modes without a case, key keeps its previous value.
	 */
	public String getKeyWord() {
		switch (searchMode) {
		case 1:
			key = "加油站";
			break;
		case 2:
			key = "停车场";
			break;
		case 7:
			key = "交通队";
			break;
		}
		return key;
	}
	// 判断是谁点击搜索
	private void setPopTitle(TextView title) {
		switch (searchMode) {
		case 1:
			title.setText("加油站");
			break;
		case 2:
			title.setText("停车场");
			break;
		case 3:
			break;
		case 5:
			break;
		case 7:
			title.setText("交通队");
			break;
		case 8:
			title.setText("4s店");
			break;
		}
	}
	
	private String getTextViewText(TextView textView) {
		String text = textView.getText().toString().trim();
		return text;
	}
	/**
	 * First-page search of 5000 around the first fix; centre and radius are recorded for paging.
	 */
	private void searchNearby(String keyWord,int pageNum) {
		nearbyCenter = myLatLng;
		nearbyRadius = 5000;
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		nearbySearchOption.location(myLatLng);
		nearbySearchOption.keyword(keyWord);
		nearbySearchOption.radius(5000);
		nearbySearchOption.pageNum(pageNum);
		nearbySearchOption.pageCapacity(10);
		poiSearch.searchNearby(nearbySearchOption);
	}
	/**
	 * Page-0 search of 10000 around the first fix, also recorded for paging.
	 */
	private void searchNearby(String keyWord) {
		nearbyCenter = myLatLng;
		nearbyRadius = 10000;
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		nearbySearchOption.location(myLatLng);
		nearbySearchOption.keyword(keyWord);
		nearbySearchOption.radius(10000);
		nearbySearchOption.pageCapacity(10);
		poiSearch.searchNearby(nearbySearchOption);
	}
	/**
	 * Next page of the recorded query; it needs a prior first-page search so nearbyCenter is set.
	 */
	private void searchNearbyPage(String keyWord, int pageNum) {
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		nearbySearchOption.location(nearbyCenter);
		nearbySearchOption.keyword(keyWord);
		nearbySearchOption.radius(nearbyRadius);
		nearbySearchOption.pageNum(pageNum);
		nearbySearchOption.pageCapacity(10);
		poiSearch.searchNearby(nearbySearchOption);
	}
	/**
	 * Drag-triggered search around the new centre with the caller's radius, also recorded for
	 * paging.
	 */
	private void searchNearby(LatLng pointLng, String keyWord, int radius) {
		nearbyCenter = pointLng;
		nearbyRadius = radius;
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		nearbySearchOption.location(pointLng);
		nearbySearchOption.keyword(keyWord);
		nearbySearchOption.radius(radius);
		nearbySearchOption.pageCapacity(10);
		poiSearch.searchNearby(nearbySearchOption);
	}
	 
	/**
	 * No-op before the first fix; otherwise animates centre and zoom together.
	 */
	private void refreshLocation() {
		if ( myLatLng != null) {
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(myLatLng, mapLevel);
			baiduMap.animateMapStatus(update);
		}
	}
	/**
	 * Any index outside 0 to 4 leaves every tab unselected.
	 */
	private void selectTab(int index) {
		for (int i = 0; i < textViews.size(); i++) {
			if (i == index ) {
				textViews.get(i).setTextColor(getResources().getColor(R.color.white));
				textViews.get(i).setBackgroundResource(R.drawable.new_map_tabgb);
			}else {
				textViews.get(i).setTextColor(getResources().getColor(R.color.main_tab_default_color));
				textViews.get(i).setBackgroundResource(R.color.oils_order_unselector);
			}
		}
	}
	private boolean isInstallByread(String packageName) {
		// Treats an app as installed when the package manager knows the package.
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mapView == null) {
				Toast.makeText(NewMapActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
				return;
			}
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				// A copy of the fix is kept so later changes to the callback's object do not
				// affect it.
				mCurLocation = new BDLocation(location);
				mApp.SetBDLocation(mCurLocation);
				myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				LatLng gd_lng = bDLatToGD(myLatLng);
				if (Utils.isNetworkOK(NewMapActivity.this)) {
					requestWeizhangData(gd_lng.latitude,gd_lng.longitude);
				}
					float f = baiduMap.getMaxZoomLevel();
					// Zooms to two levels below the map's maximum, e.g. a maximum of 21 gives 19.
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(myLatLng, f - 2);
					baiduMap.animateMapStatus(u);

				}		
		}
	}
	class MyMapClikListener implements  OnMapClickListener {
		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
			return false;
		}
		@Override
		public void onMapClick(LatLng arg0) {
			if ( ! bottomPanel.isOpen()) {
				bottomPanel.setVisibility(View.GONE);
			}
			ib_show_myloc.setVisibility(View.GONE);
		}
	}
	class MyMapStatusChangeListener implements OnMapStatusChangeListener {

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
		}
		@Override
		public void onMapStatusChange(MapStatus arg0) {
		}
		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			if (bottomPanel.getVisibility() != View.VISIBLE) {
				if (isMenu) {
					isMenu = false;
				}else {
				// The radius is the distance from the top-left corner to the centre, so the search
				// covers about the visible area; e.g. a corner 1200 metres away gives a 1200
				// radius.
				LatLng ll0 = baiduMap.getProjection().fromScreenLocation(new Point(0, 0));
				LatLng ll1 = arg0.target;
				mCurLatLng = arg0.target;
				mLatLng = mCurLatLng;
				LatLng gd_lng = bDLatToGD(mLatLng);//坐标转换
				System.out.println("lat = " + gd_lng.latitude + " lon = "
						+ gd_lng.longitude);
				double i = DistanceUtil.getDistance(ll0, ll1);
				searchDistance = (int) i;
				switch (searchMode) {
				case 0:
					break;
				case 1:
					setPreMapchange();
					searchNearby(mCurLatLng, tv_gasStation.getText().toString(), searchDistance);	
					break;
				case 2:
					setPreMapchange();
					searchNearby(mCurLatLng, tv_parkingLot.getText().toString(), searchDistance);
					break;
				case 3:
					break;
				case 5:
					// Violation mode clears the map and the detail card, then requests hotspots
					// around the converted new centre.
					baiduMap.clear();
					ll_weizhang.setVisibility(View.GONE);
					ib_wei_myloc.setVisibility(View.GONE);
					requestWeizhangData(gd_lng.latitude,gd_lng.longitude);
					break;
				case 7:
					setPreMapchange();
					searchNearby(mCurLatLng, tv_carManage.getText().toString(), searchDistance);
					break;
				case 8:
					// mLatLng was just set to the drag centre, so the 4S list restarts at page 1
					// around it.
					s4index = 1;
					resultList.setPullLoadEnable(true);
					request4SData(s4index);
					resultAdapter.notifyDataSetChanged();
					break;
				}
				}	
			}
		}
	}
	class MyPanelListener implements OnPanelListener {
		
		@Override
		public void onPanelClosed(Panel panel) {
			panel.setOpen(false ,true);
			ll_titleBar.setVisibility(View.VISIBLE);
			ll_detail.setVisibility(View.GONE);
			ll_handleDefault.setVisibility(View.VISIBLE);
			fl_handleShow.setVisibility(View.GONE);
			ll_panelContent_searchNearby.setVisibility(View.GONE);
			ll_hide.setVisibility(View.GONE);
			ll_road_edog.setVisibility(View.VISIBLE);
			ib_show_myloc.setVisibility(View.VISIBLE);
			if(searchMode == 2){
				setMapLevel(17);
			}else{
				setMapLevel(15);
			}
		}

		@Override
		public void onPanelOpened(Panel panel) {
			
			panel.setOpen(true ,true);
			ll_titleBar.setVisibility(View.GONE);
			ll_detail.setVisibility(View.VISIBLE);
			ll_handleDefault.setVisibility(View.GONE);
			fl_handleShow.setVisibility(View.VISIBLE);
			ll_panelContent_searchNearby.setVisibility(View.VISIBLE);
			ll_hide.setVisibility(View.VISIBLE);
			ll_road_edog.setVisibility(View.GONE);
			if (panelType == 1) {
				setPosition(marklatLng);
			}
			setMapLevel(19);
		}
	}
	class  MyMarkerClikListener implements OnMarkerClickListener {

		@Override
		public boolean onMarkerClick(Marker marker) {
			marklatLng = marker.getPosition();
			double marLatitude = marklatLng.latitude;
			double marLongitude = marklatLng.longitude;
			
			if (searchMode == 5) {
				ib_wei_myloc.setVisibility(View.VISIBLE);
				setWeizhangInfo(marLatitude, marLongitude);
				ll_weizhang.setVisibility(View.VISIBLE);
			}else {
				panelType = 1;
				ib_show_myloc.setVisibility(View.VISIBLE);
				bottomPanel.setVisibility(View.VISIBLE);
				setPanelHandleInfo(marLatitude, marLongitude);	
			}		
			return false;
		}		
	}
	OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {

		@SuppressLint("NewApi")
		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			// Null or RESULT_NOT_FOUND disables load-more, with a toast only while an overlay list
			// is shown; other error codes change nothing.
			if (poiResult != null && poiResult.error!=  SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {				
					tmPoiInfos = poiResult.getAllPoi();
					// Each result is appended with its whole-metre distance from the first fix,
					// not from the search centre.
					for (PoiInfo poiInfo : tmPoiInfos) {
						MyPoiInfo myPoiInfo = new MyPoiInfo();
						myPoiInfo.address = poiInfo.address;
						myPoiInfo.city = poiInfo.city;
						myPoiInfo.location = poiInfo.location;
						myPoiInfo.name = poiInfo.name;
						myPoiInfo.phoneNum = poiInfo.phoneNum;
						myPoiInfo.city = poiInfo.city;
						//定义两个点之间的距离
						LatLng mylll = new LatLng(poiInfo.location.latitude, poiInfo.location.longitude);
						int distance = (int) DistanceUtil.getDistance(myLatLng, mylll);
						myPoiInfo.distance = distance;
						myPoiInfos.add(myPoiInfo); 
					}
					//根据距离排序
					Collections.sort(myPoiInfos, mComparator);
					addMarker(myPoiInfos);
					setBottomNum(myPoiInfos);
					if (resultList != null) {
						resultAdapter.notifyDataSetChanged();
						resultList.stopLoadMore();
					}	
				}
				
			}else {
				if (! isMapShow) {
					Toast.makeText(NewMapActivity.this, "无更多数据", Toast.LENGTH_LONG).show();	
				}
				resultList.setPullLoadEnable(false);
			}		
		}	
		@Override
		public void onGetPoiDetailResult(PoiDetailResult arg0) {
		}
	};
	/**
	 * 百度地图参数
	 */
	public double pi = 52.35987755982988;
	
	
	//按距离排序
	class SortComparator implements Comparator {

		@Override
		public int compare(Object arg0, Object arg1) {
			MyPoiInfo a = (MyPoiInfo) arg0;
			MyPoiInfo b = (MyPoiInfo) arg1;
			return a.distance - b.distance;
		}

	}
	//导航引擎是否初始化成功
	boolean mIsEngineInitSuccess = false;
	/**
	 * Only success is recorded; start and failure leave the flag unchanged.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new com.baidu.navisdk.BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		}
		public void engineInitStart() {
		}
		public void engineInitFail() {
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a slide-out animation when only the map is showing; otherwise it
		// hides both overlay lists and stays on the map.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isMapShow) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				flag =  true;
			}else {
				ll_weizhang_pop.setVisibility(View.GONE);
				ll_weizhang_pop.startAnimation(hideAnimation);
				ll_list.setVisibility(View.GONE);
				ll_list.startAnimation(hideAnimation);
				flag = false;
				isMapShow = true;
			}
		}
		return flag;
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	/**
	 * Location and search are shut down and the map released, then the end time is taken and the
	 * usage record is sent.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		baiduMap.setMyLocationEnabled(false);
		locationClient.unRegisterLocationListener(myLocationListener);
		locationClient.stop();
		poiSearch.destroy(); 
		mapView.onDestroy();
		baiduMap = null;
		mapView = null;
		
		endTime = getDate();
		sendCountAndTime();
	}
	/**获取时间*/
	public String getDate() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		return date;
	}
	/**
	 * 发送请求数据
	 */
	public void sendCountAndTime() {
		
		if (userData.GetIsAlreadyLogin()) {
			weiPhone = userData.GetPersonCenterInfo().Phone;
			weiuserID = userData.GetPersonCenterInfo().UserID;
		}
		String city = userData.GetLocaitonCityName();
		String channel = Utils.GetChannelVersion(NewMapActivity.this);
		String version = Utils.getVersionName(NewMapActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ueserID", weiuserID);
		params.put("city", city);
		params.put("channel", channel);
		params.put("version", version);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("phone", weiPhone);
		params.put("count", count + "");
		HttpHandler.getInstance(mContext).getRequestDataNew(addWeiUrl, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {

			}
			@Override
			public void onFilare(Exception e) {
			}
		});
	}
	
	@Override
	public void onMapLoaded() {
		// If the fix came before the map finished loading, the camera is moved to it now.
		if (mCurLocation != null) {
			refreshLocation();
		}
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Only the result-count banner uses this listener; its touches go to the gesture detector
		// so a fling can open the list.
		return gestureDetector.onTouchEvent(arg1);
	}
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2,
			float arg3) {
		// Any upward fling opens the list overlay, e.g. a start Y of 800 and an end Y of 500 gives
		// 300 > 0.
		if (e1.getY() - e2.getY() > 0) {
			isMapShow = false;
			ll_list.startAnimation(showAnimation);
			ll_list.setVisibility(View.VISIBLE);
		}
		return false;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {	
	}
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
	};
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		
		return false;
	}
}
