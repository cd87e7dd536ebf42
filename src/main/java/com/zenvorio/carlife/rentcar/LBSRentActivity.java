/*
 * Shows car-rental stores either on a Baidu map or in a pull-to-refresh list, chosen by the intent
 * extra "type". onCreate builds one shared request map, params, from the app's cached location and
 * the intent's city and time extras. It then requests the store list and, outside map mode, the
 * rent list. After that, every map camera move that settles on a new centre writes that centre
 * into the same params and requests rents again. Two tab headers open one drop-down popup, filled
 * either with fixed sort labels or with the names in filterItems. Views must be bound before
 * listeners are attached, and params must exist before initMap registers the camera listener that
 * writes into it.
 */
package com.zenvorio.carlife.rentcar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.navisdk.BNaviEngineManager;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PopWindowListAdapter;
import com.zenvorio.carlife.adapter.RentListAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.LBSRent;
import com.zenvorio.carlife.model.FilterOption;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Logger;
import com.zenvorio.carlife.view.MGradeView;
import com.zenvorio.carlife.view.xlistview.XListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds UI references, map state and request state as package-visible or private fields, so the
 * listener classes constructed with this activity can share them.
 */
public class LBSRentActivity extends Activity{
	Context context;
	ImageView tab1Icon;
	ImageView tab2Icon;
	View tab1Line;
	View tab2Line;
	TextView tab1Text;
	TextView tab2Text;
	/**
	 * Tells which list the popup currently holds: 0 means the sort labels from tab 1, and 1 means
	 * the filter names from tab 2.
	 */
	int selectedTab;
	PopupWindow sortPopup;
	private ListView popupList;
	private PopWindowListAdapter popupAdapter;
	ImageView moreIcon;
	/**
	 * Created lazily and shown once, by the first loadStores call.
	 */
	LoadingDialog locationHelper;
	private LinearLayout navButton;
	private ImageView goLocationButton;
	private UserData localStore = null;
	String carTypeName = "";
	LinearLayout nearPopView;
	private LinearLayout backButton;
	TextView titleText;
	private RelativeLayout mapTitle;
	XListView rentList;
	RentListAdapter rentAdapter;
	TextView dataCountText;
	private RelativeLayout tab1;
	private RelativeLayout tab2;
	RelativeLayout mapContent;
	LinearLayout listContent;
	private BtboApp app;
    private ImageView rentLogo;
    private TextView storeName, cooperatorName, priceText, carCountText, distanceText;
    private MGradeView gradeView;
    private RelativeLayout couponLayout;

	//map相关参数
	boolean isLbsMode=false;
	/**
	 * Rent entries used for the map markers and the detail card; selectedRent is the entry the
	 * card shows.
	 */
	List<LBSRent> rents;
	private MapView mapView=null;
	BaiduMap baiduMap = null;
	/**
	 * Last map centre that triggered a rent request. It starts null, so the first settled camera
	 * move always sends a request.
	 */
	private LatLng lastTarget = null;
	/**
	 * Location snapshot taken once in onCreate from the app. Later fixes stored in the app do not
	 * update this field.
	 */
	private BDLocation myLocation = null;
	BitmapDescriptor markerIcon = null;
	LBSRent selectedRent;
	private BitmapDescriptor markerIconSelected= null;
	private List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	private BitmapDescriptor markerIconAlt = null;
	/**
	 * Fixed marker bitmaps come in selected and default pairs, one pair per marker style. They are
	 * built when the activity is constructed.
	 */
	BitmapDescriptor markerRkSelected=BitmapDescriptorFactory.fromResource(R.drawable.rent_rk_select);
	BitmapDescriptor markerRkDefault=BitmapDescriptorFactory.fromResource(R.drawable.rent_rk_default);
	BitmapDescriptor markerSzSelected=BitmapDescriptorFactory.fromResource(R.drawable.rent_sz_select);
	BitmapDescriptor markerSzDefault=BitmapDescriptorFactory.fromResource(R.drawable.rent_sz_select_default);
	BitmapDescriptor markerZzSelected=BitmapDescriptorFactory.fromResource(R.drawable.rent_zz_select);
	BitmapDescriptor markerZzDefault=BitmapDescriptorFactory.fromResource(R.drawable.rent_zz_default);
	BitmapDescriptor markerYhSelected=BitmapDescriptorFactory.fromResource(R.drawable.rent_yh_select);
	BitmapDescriptor markerYhDefault=BitmapDescriptorFactory.fromResource(R.drawable.rent_yh_default);
	ArrayList<OverlayOptions> overlayOptions=new ArrayList<OverlayOptions>();
	LocationClient locationClient = null;
	//loader
	private ImageLoader imageLoader;

	/**
	 * Keeps one listener instance so that initLocation registers the same object on the location
	 * client.
	 */
	private BDLocationListener locationListener = new LocationReceiver();
	   
	private BNaviEngineManager.NaviEngineInitListener naviInitListener = new NaviInitListener2(this);
	// dynamic data fields
	int type = 0;
	/**
	 * Sent to the server as the string "pageindex". It starts at 1 and is written into params only
	 * once, in onCreate.
	 */
	int pageIndex = 1;
	boolean loading = false;
	Lock lock=new ReentrantLock();
	/**
	 * Request parameters shared by onCreate, loadRents and MapStatusListener. Keys written later
	 * overwrite earlier values, so latitude and longitude always hold the most recent map centre.
	 */
	Map<String, String> params;
	/**
	 * Replaced by the list title in initListeners when the activity is not in map mode.
	 */
	String defaultTitle="附近门店";
	// filter pop window
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * The popupAdapter is built on this same list, so clearing and refilling it followed by
	 * notifyDataSetChanged is enough to change what the popup shows.
	 */
	ArrayList<String> sortItems = new ArrayList<String>();
	ArrayList<FilterOption> filterItems = new ArrayList<FilterOption>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lbs_rent_activity);
		context = this;
		localStore = new UserData(context);
		app = (BtboApp) getApplication(); // 获取全局变量
		imageLoader = new ImageLoader();
		type = getIntent().getIntExtra("type", 0);//0附近搜索  1按条件搜索
		// Map mode is on only for type 0. Any other value, including unexpected ones, opens the
		// list view.
		isLbsMode=type==0;
		// initViews has to run before initListeners, because the listeners are attached to the
		// views it binds.
		initViews();
		initListeners();
		try{
			params = new HashMap<String, String>();
			// When the app has no cached location, latitude and longitude are left out of params
			// and only a short toast is shown (duration 0 is Toast.LENGTH_SHORT).
			if (app.GetBDLocation() != null) {
				myLocation=app.GetBDLocation();
				// new StringBuilder(String.valueOf(x)).toString() yields the same text as
				// String.valueOf(x). For example, 116.4 becomes "116.4".
				params.put("longitude",new StringBuilder(String.valueOf(app.GetBDLocation().getLongitude())).toString());
				params.put("latitude", new StringBuilder(String.valueOf(app.GetBDLocation().getLatitude())).toString());
			} else {
				Toast.makeText(context, "获取坐标失败", 0).show();
			}
			params.put("pageindex", new StringBuilder(String.valueOf(pageIndex)).toString());
			// getStringExtra returns null for a missing extra, and HashMap accepts null values, so
			// an absent city or time is stored as a null entry rather than dropped.
			params.put("city",getIntent().getStringExtra("city"));
			params.put("returncity", getIntent().getStringExtra("city"));
			params.put("renttime", getIntent().getStringExtra("renttime"));
			params.put("returntime", getIntent().getStringExtra("returntime"));
		}catch(Exception e){}
		// 初始化排序筛选弹出框
		initPopup();
		// Store loading starts in both modes; only the rent-list request below depends on type.
		loadStores();
		if(type != 0){
			carTypeName = getIntent().getStringExtra("carTypeName");
			String carTypeId = getIntent().getStringExtra("carTypeId");
			// Condition mode adds the area, sort order "0" and car type id, then labels tab 2 with
			// the car type and tab 1 with the default sort label before the first rent request.
			params.put("area", getIntent().getStringExtra("areaName"));
			Logger.log(carTypeName + " ----"+carTypeId);
			tab2Text.setText(carTypeName);
			tab1Text.setText("默认排序");
			params.put("orderid","0");
			params.put("typeid", carTypeId);
			loadRents(params,type);
		}
		//获取自己地图中心点
		initMap();
		// 初始化定位
		initLocation();
		//移动地图
		moveMapToLocation();
	}

	private void initViews() {
		backButton = (LinearLayout)findViewById(R.id.view_back_city_choice);
		mapTitle = (RelativeLayout)findViewById(R.id.map_title);
		rentList = (XListView) findViewById(R.id.rent_list);
		dataCountText = (TextView) findViewById(R.id.data_count);
		tab1 = (RelativeLayout) findViewById(R.id.tab_1);
		tab2 = (RelativeLayout) findViewById(R.id.tab_2);
		tab1Text = (TextView) findViewById(R.id.tab_1_text);
		tab2Text = (TextView) findViewById(R.id.tab_2_text);
		tab1Line = findViewById(R.id.tab_1_line);
		tab2Line = findViewById(R.id.tab_2_line);
		tab1Icon = (ImageView) findViewById(R.id.tab_1_img);
		tab2Icon = (ImageView) findViewById(R.id.tab_2_img);
		goLocationButton = (ImageView)findViewById(R.id.img_o2o_map_go_location);
		mapContent = (RelativeLayout) findViewById(R.id.map_content);
		listContent = (LinearLayout) findViewById(R.id.list_content);
		mapView = (MapView) findViewById(R.id.mapview_right_fragment);
		rentLogo = (ImageView) findViewById(R.id.rent_logo);
       carCountText = (TextView) findViewById(R.id.clazz_car);
        distanceText = (TextView) findViewById(R.id.distanse);
        couponLayout = (RelativeLayout) findViewById(R.id.is_show_quan);
        cooperatorName = (TextView) findViewById(R.id.rent_c_name);
        priceText = (TextView) findViewById(R.id.rent_price);
        storeName = (TextView) findViewById(R.id.rent_name);
        gradeView = (MGradeView) findViewById(R.id.rent_grade);
        titleText = (TextView)findViewById(R.id.title_name);
        nearPopView = (LinearLayout)findViewById(R.id.map_near_pop);
        nearPopView.setVisibility(View.GONE);
        navButton=(LinearLayout)findViewById(R.id.rent_nav);
        navButton.setOnClickListener(new RentNavClickListener(this));
        moreIcon = (ImageView)findViewById(R.id.more_icon);
	}
	private void initListeners() {
		backButton.setOnClickListener(tabClickListener);
		// The adapter is created and attached here, so initListeners must not run before initViews
		// has set rentList.
		rentAdapter = new RentListAdapter(context);
		rentList.setAdapter(rentAdapter);
		rentList.setPullRefreshEnable(true);
		// Pull-to-refresh is enabled, but loading more on scroll is not, so paging stays at the
		// single pageindex in params.
		rentList.setPullLoadEnable(false);
		rentList.setXListViewListener(new RefreshListener(this));
		goLocationButton.setOnClickListener(tabClickListener);
		rentList.setOnItemClickListener(new ItemClickListener(this));
		nearPopView.setOnClickListener(new CardClickListener(this));
		tab1.setOnClickListener(tabClickListener);
		tab2.setOnClickListener(tabClickListener);
		mapTitle.setOnClickListener(tabClickListener);
		if(isLbsMode){
			mapContent.setVisibility(View.VISIBLE);
			listContent.setVisibility(View.GONE);
			titleText.setText("门店地图");
			moreIcon.setImageResource(R.drawable.lbs_list);
		}else{
			defaultTitle="门店列表";
			listContent.setVisibility(View.VISIBLE);
			mapContent.setVisibility(View.GONE);
			titleText.setText(defaultTitle);
			moreIcon.setImageResource(R.drawable.map_lbs);
		}
		// Both tabs start in the unselected style (default colour, hidden underline, default icon)
		// whatever the mode.
		tab2Text.setTextColor(context.getResources().getColor(R.color.rent_lbs_tab_default_color));
		tab2Line.setVisibility(View.GONE);
		tab2Icon.setImageResource(R.drawable.rent_lbs_tab_default);
		tab1Text.setTextColor(context.getResources().getColor(R.color.rent_lbs_tab_default_color));
		tab1Line.setVisibility(View.GONE);
		tab1Icon.setImageResource(R.drawable.rent_lbs_tab_default);
	}
    public void loadRents(Map<String,String> params,int type)
    {
    	// Passes type through unchanged, so the server call receives the same 0 or 1 mode the
    	// intent gave.
    	ApiClient.requester.getRentList(params, type, new RentCallback(this));
    }
    
    public void loadStores() {
		// The null check makes the loading dialog appear only on the first call. Later calls reuse
		// it without showing it again.
		if (locationHelper == null) {
			locationHelper = new LoadingDialog(context);
			locationHelper.showLoading();
		}
		// Store requests carry an empty parameter map, so they do not depend on location or
		// filters.
		ApiClient.requester.getStores(new HashMap<String,String>(), new StoreCallback(this));
	}
    
    private void initPopup() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_pop_window, null);
		popupList = (ListView) view.findViewById(R.id.list_pop_window);
		// The popup is not focusable when constructed, then made focusable and outside-touchable.
		// Together with a background drawable, this lets a tap outside close it.
		sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.setOutsideTouchable(true);
		sortPopup.setFocusable(true);
		popupAdapter = new PopWindowListAdapter(context, sortItems);
		popupList.setAdapter(popupAdapter);
		popupList.setOnItemClickListener(new PopupItemListener(this));
		sortPopup.setOnDismissListener(new PopupDismissListener(this));
	}
    public void onTabClick(View view) {
		// The shared list is cleared first. In the branch where the popup is already showing,
		// nothing is added back, so the list stays empty.
		sortItems.clear();
		if (sortPopup.isShowing()) {
			tab2Text.setTextColor(context.getResources().getColor(R.color.rent_lbs_tab_default_color));
			tab2Line.setVisibility(View.GONE);
			tab2Icon.setImageResource(R.drawable.rent_lbs_tab_default);
			tab1Text.setTextColor(context.getResources().getColor(R.color.rent_lbs_tab_default_color));
			tab1Line.setVisibility(View.GONE);
			tab1Icon.setImageResource(R.drawable.rent_lbs_tab_default);
		} else if (view == tab1) {
			tab1Text.setTextColor(context.getResources().getColor(R.color.rent_lbs_tab_select_color));
			tab1Line.setVisibility(View.VISIBLE);
			tab1Icon.setImageResource(R.drawable.rent_lbs_tab_select);
			tab2Text.setTextColor(context.getResources().getColor(R.color.rent_lbs_tab_default_color));
			tab2Line.setVisibility(View.GONE);
			tab2Icon.setImageResource(R.drawable.rent_lbs_tab_default);
			selectedTab = 0;
			sortItems.add("默认排序");
			sortItems.add("距离从近到远");
			sortItems.add("价格从低到高");
			sortItems.add("价格从高到低");
		} else {
			tab2Text.setTextColor(context.getResources().getColor(R.color.rent_lbs_tab_select_color));
			tab2Line.setVisibility(View.VISIBLE);
			tab2Icon.setImageResource(R.drawable.rent_lbs_tab_select);
			tab1Text.setTextColor(context.getResources().getColor(R.color.rent_lbs_tab_default_color));
			tab1Line.setVisibility(View.GONE);
			tab1Icon.setImageResource(R.drawable.rent_lbs_tab_default);
			selectedTab = 1;
			// Tab 2 copies the names of filterItems in order; if filterItems is empty, the popup
			// opens with no rows.
			for (FilterOption option : filterItems) {
				sortItems.add(option.getName());
			}
		}
		showSortPopup(view);
	}
    
    private void showSortPopup(View view) {
		popupAdapter.notifyDataSetChanged();
		// The popup width follows the list view's current measured width, and the popup drops down
		// directly under the clicked tab.
		sortPopup.setWidth(rentList.getWidth());
		sortPopup.showAsDropDown(view, 0, 0);
	}

    private void initMap() {
   	    mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Turns on the my-location layer, which moveMapToLocation later feeds with MyLocationData.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        baiduMap.setOnMapClickListener(new MapClickListener(this));
        try{
            if (app.GetBDLocation() != null) {
            	LatLng ll = new LatLng(app.GetBDLocation().getLatitude(), app.GetBDLocation().getLongitude());
            	// Zoom level 13 is shared with moveMapToLocation, so both centre the map at the
            	// same scale.
            	MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(13.0f).build());
            	baiduMap.animateMapStatus(u);
            } else {
            	Toast.makeText(context, "获取坐标失败", 0).show();
            }
    	}catch(Exception e){}
    	// Registered last, after the initial animation has been requested.
    	baiduMap.setOnMapStatusChangeListener(new MapStatusListener());
    }
    /*
     * 移动到我的位置
     */
    final void moveMapToLocation() {
    	// Does nothing without a location snapshot, so a failed lookup in onCreate leaves the map
    	// where initMap left it.
    	if(myLocation != null) {
    		// The accuracy radius from the fix sets the size of the accuracy circle drawn around
    		// the location marker.
    		MyLocationData locData = new MyLocationData.Builder()
    			.accuracy(myLocation.getRadius())
    			.latitude(myLocation.getLatitude())
    			.longitude(myLocation.getLongitude()).build();
    		baiduMap.setMyLocationData(locData);
    		LatLng ll = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
    		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(13.0f).build());
    		baiduMap.animateMapStatus(u);
    	}
    }
    
  //显示门店详情
  	final void showStoreDetail(){
  		// The card is made visible even when selectedRent is null; in that case it keeps whatever
  		// text it had before.
  		nearPopView.setVisibility(View.VISIBLE);
  		if(selectedRent != null){
  			carCountText.setText("共"+selectedRent.getC_carcount()+"种"+carTypeName+"车型");
  			priceText.setText("￥"+selectedRent.getC_price());
  			DecimalFormat df = new DecimalFormat("0.0");   
  			// The distance string is parsed as a double and shown with one decimal place. For
  			// example, "3.27" becomes "3.3 km". A missing or non-numeric value makes parseDouble
  			// throw.
  			distanceText.setText(df.format(Double.parseDouble(selectedRent.getC_distance()))+" km");
  			// The score is parsed with Float.parseFloat, which fails in the same way on a
  			// non-numeric value.
  			gradeView.setGrade(Float.parseFloat(selectedRent.getC_average_score()));
  			storeName.setText(selectedRent.getC_store_name());
  			cooperatorName.setText(selectedRent.getC_cooperator_name());
  			imageLoader.loadImage(selectedRent.getC_image(),rentLogo);
  		}
  	}
  	
  	final void loadNearbyStores() {
	    // The runnable is started on a new plain thread, not on the UI thread.
	    new Thread(new NearbyRunnable(this)).start();
    }
  	
  	private void initLocation() {
	    locationClient = new LocationClient(context);
	    LocationClientOption option = new LocationClientOption();
	    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
	    // bd09ll asks for Baidu latitude and longitude, the same coordinate system the map's
	    // LatLng values use.
	    option.setCoorType("bd09ll"); //返回的定位结果是百度经纬度
	    option.setScanSpan(900); //设置发起定位请求的间隔时间为900ms
	    option.setIsNeedAddress(true); //返回的定位结果包含地址信息
	    locationClient.setLocOption(option);
	    // Registering the listener routes each fix to LocationReceiver.
	    locationClient.registerLocationListener(locationListener);
    }
  	
  	@Override
	protected void onResume() {
		// MapView lifecycle calls are forwarded so the map pauses and resumes together with the
		// activity.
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
		// The location layer is switched off before the MapView is destroyed. The references are
		// then cleared so the released map is not reused.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		baiduMap = null;
		mapView = null;
		super.onDestroy();
	}
	class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored. Valid ones only replace the app-wide location; this
			// activity's map is not moved here.
			if(location != null){
				app.SetBDLocation(location);
			}
		}
	}
	class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
		@Override
		public void onMapStatusChange(MapStatus status) {
		}
		
		@Override
		public void onMapStatusChangeStart(MapStatus status) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			LatLng tmp = status.target;
			// Exact double comparison means any change in the centre, however small, counts as
			// new. For example, moving from (39.90, 116.40) to (39.90, 116.41) sends a request,
			// while settling again on the same point does not.
			if(lastTarget == null || !(lastTarget.longitude == tmp.longitude && lastTarget.latitude == tmp.latitude)) {
				lastTarget = tmp;
				params.put("longitude", new StringBuilder(String.valueOf(tmp.longitude)).toString());
				params.put("latitude", new StringBuilder(String.valueOf(tmp.latitude)).toString());
				// Reuses the shared params, so the area, sort order and type filters set earlier
				// are sent again along with the new centre.
				loadRents(params,type);
			}
		}
	}
}
