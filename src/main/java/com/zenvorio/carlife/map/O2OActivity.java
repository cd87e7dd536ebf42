/*
 * Shows nearby merchants around the user's location, either as a pull-to-refresh list or as
 * markers on a Baidu map, and lets the user filter by category or merchant, open a merchant's
 * details or plan a route to it. onCreate wires up the views, map, refresh timer, navigation
 * engine and filter popup, and registers DataReceiver before issuing the first type and list
 * requests. Results arrive asynchronously as broadcasts: DataReceiver parses them into listItems
 * for the list and searchResults for the markers, writing searchResults under dataLock, and
 * reloadMarkers redraws the markers on a background thread. Panning the map requests page 1 again
 * at the new centre. The timer, map view and statistics follow onPause/onResume, and the receiver,
 * location client and map are released in onDestroy.
 */
package com.zenvorio.carlife.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.EmptyStateAdapter;
import com.zenvorio.carlife.adapter.InfoListAdapter;
import com.zenvorio.carlife.adapter.StringListAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.O2OMercharntInfo;
import com.zenvorio.carlife.gson.O2OSearchInfo;
import com.zenvorio.carlife.gson.O2OTypeInfo;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.MainBottomView;
import com.zenvorio.carlife.view.xlistview.MyXListView;
import com.google.gson.Gson;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity itself is the map-loaded, marker-click, map-click and pull-to-refresh listener.
 * List row taps go to a separate ListItemClickListener, so onItemClick here is empty.
 */
public class O2OActivity extends Activity implements AdapterView.OnItemClickListener,
		BaiduMap.OnMapClickListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener,
		MyXListView.XListViewListener {
	Context context;
	
	View backView;
	/**
	 * 地图视图
	 */
	View mapContainer;
	/**
	 * 列表点击事件
	 */
	View moreView;
	/**
	 * 列表
	 */
	View listContainer;
	/**
	 * 右上角按钮
	 */
	ImageView topRightImage;
	/**
	 * 定位
	 */
	ImageView locateImage;
	/**
	 * 搜索输入框
	 */
	EditText searchEdit;
	/**
	 * 全部服务
	 */
    MainBottomView tab1View;
    /**
     * 全部商家
     */
    MainBottomView tab2View;
    /**
     * 标题
     */
    private TextView titleView;
    
    /**
     * 地图标记的商家详细信息
     */
    View markerView;
    /**
     * 商家详情
     */
    View sellerMarkerView;
    /**
     * 导航
     */
    View naviMarkerView;
    TextView storeNameView;
    TextView storeAddressView;

    /**
     * 是否显示列表
     */
    boolean listMode = true;
    /**
     * 当前是分类还是商家
     */
    boolean typeTabActive = true;
    
    /**
     * Holds the last location fix. A non-null GetBDLocation lets onCreate and onRefresh request
     * data without locating first.
     */
    BtboApp app;
    
    LoadingDialog loadingDialog;
    /**
     * Replaced on every startRefreshTimer call, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    Timer refreshTimer;
    
    /**
     * Stays true until the first successful list response is handled. While it is true, a
     * list-mode response also fills searchResults and reloads the markers, so the map already has
     * markers the first time the user switches to it.
     */
    boolean firstLoad = true;
    
    boolean unusedFlag = false;
    
    /** 地图控件*/
	MapView mapView = null;
	/**
	 * Obtained from mapView in initMap. onDestroy sets it to null, so it is only usable between
	 * onCreate and onDestroy.
	 */
	BaiduMap baiduMap = null;
	/** 定位信息*/
	BDLocation location = null;
	/**
	 * Map centre after the last finished pan or zoom. onMapStatusChangeFinish compares coordinates
	 * exactly, so a zoom that leaves the centre in place sends no new request.
	 */
	LatLng lastTarget = null;
	/** 标记点图标*/
	BitmapDescriptor markerIcon = null;
	
	/**
	 * Stores the results drawn as map markers and read by onMarkerClick. DataReceiver writes to it
	 * while holding dataLock.
	 */
	ArrayList<O2OSearchInfo> searchResults = new ArrayList<O2OSearchInfo>();
	/**
	 * 列表视图
	 */
	MyXListView listView;
	/**
	 * The same list object is passed to InfoListAdapter, so changes here show up after
	 * notifyDataSetChanged. A page-1 response clears it and later pages append to it.
	 */
	ArrayList<O2OSearchInfo> listItems = new ArrayList<O2OSearchInfo>();
	InfoListAdapter listAdapter;
	
	/**
	 * 当前加载到的页数信息
	 */
	int pageIndex = 1;
	/**
	 * Total number of pages reported by the server, updated only in list mode. For example, with
	 * pageIndex 2 and pageCount 3, updateLoadMoreState enables the load-more footer and onLoadMore
	 * requests page 3.
	 */
	int pageCount = 0;
	
	/**
	 * 当前的分类信息
	 */
	int typeId = -1;
	/**
	 * Sent with typeId in every list request. -1 is the same id DataReceiver gives to the
	 * synthetic first entry of both the merchant list and the type list.
	 */
	int sellerId = -1;
	
	/**
	 * Origin used for list requests from onCreate and onRefresh. onLoadMore reuses it, so later
	 * pages keep the same origin even after the map has been panned.
	 */
	double currentLongitude = 0;
	double currentLatitude = 0;
	
	double lastLongitude = 0;
	double lastLatitude = 0;
	
	/**
	 * Set by onMarkerClick from the matching result. The navigation button passes these
	 * coordinates to RoutePlanActivity.
	 */
	double selectedLongitude = 0;
	double selectedLatitude = 0;
	
	String selectedName = "";

	/**
	 * Result id as a string, passed as the "id" extra to O2OMerchantActivity.
	 */
	String selectedId = "";
	/**
	 * 分类选择界面
	 */
	PopupWindow filterPopup;
	/**
	 * When a response contains no items, the summed heights of these two views become emptyHeight
	 * for EmptyStateAdapter.
	 */
	View heightView1;
	View heightView2;
	
	/**
	 * typeAdapter is shared by both popups. It shows type names or merchant names, depending on
	 * which tab opened it.
	 */
	StringListAdapter typeAdapter;
	StringListAdapter subTypeAdapter;
	
	ListView typeListView;
	ListView subTypeListView;

	int selectedTab = -1;
	
	int emptyHeight = 0;
	int screenHeight = 0;
	/**
	 * 数据的访问锁定
	 */
	Lock dataLock = new ReentrantLock();
	
	/**
	 * Backing list for typeAdapter. showTypePopup and showMerchantPopup clear it and refill it
	 * before each display.
	 */
	ArrayList<String> typeNames = new ArrayList<String>();
	ArrayList<String> subTypeNames = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_o2o);
		
		app = (BtboApp)getApplication();
		context = this;
		
		// The dialog is created hidden. startLocating, onRefresh and the list request path show it
		// with a message, and DataReceiver dismisses it after handling a list response.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.dismiss();
		
		backView = findViewById(R.id.view_back_o2o);
		mapContainer = findViewById(R.id.view_o2o_map_view);
		moreView = findViewById(R.id.view_o2o_more);
		listContainer = findViewById(R.id.view_o2o_list_view);
		topRightImage = (ImageView)findViewById(R.id.img_o2o_top_right);
		locateImage = (ImageView)findViewById(R.id.img_o2o_map_go_location);
		searchEdit = (EditText)findViewById(R.id.editText_o2o_search);
		
		tab1View = (MainBottomView)findViewById(R.id.view_o2o_map_tab_1);
		tab2View = (MainBottomView)findViewById(R.id.view_o2o_map_tab_2);
		titleView = (TextView) findViewById(R.id.activity_o2o_title_name);
		heightView1 = findViewById(R.id.view_o2o_map_height1);
		heightView2 = findViewById(R.id.view_o2o_map_height2);
		
		tab1View.setSelected(true);
		tab2View.setSelected(true);

		mapView = (MapView)findViewById(R.id.mapview_o2o);
		
		listView = (MyXListView)findViewById(R.id.XListView_o2o);  
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listAdapter = new InfoListAdapter(context, listItems);

		markerView = findViewById(R.id.view_o2o_map_marker);
		sellerMarkerView = findViewById(R.id.view_o2o_map_marker_seller);
		naviMarkerView = findViewById(R.id.view_o2o_map_marker_navi);
		storeNameView = (TextView)findViewById(R.id.text_o2o_map_marker_name);
		storeAddressView= (TextView)findViewById(R.id.text_o2o_map_marker_address);
		
		// Each view gets its own ClickHandler instance. All of them dispatch on the view id, so it
		// does not matter which instance handles a click.
		backView.setOnClickListener(new ClickHandler());
		tab1View.setOnClickListener(new ClickHandler());
        tab2View.setOnClickListener(new ClickHandler());

        moreView.setOnClickListener(new ClickHandler());
		locateImage.setOnClickListener(new ClickHandler());
		storeNameView.setOnClickListener(null);
		storeAddressView.setOnClickListener(null);
		sellerMarkerView.setOnClickListener(new ClickHandler());
		naviMarkerView.setOnClickListener(new ClickHandler());
        
		// 初始化地图
		initMap();

		// 开启定时器
		startRefreshTimer();

        // 初始化导航引擎
        initNavi();
        // 初始化分类弹窗
        initPopupWindow();
        
        // 注册广播接收器
        dataReceiver = new DataReceiver();  
        IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction("btbo.request.o2o.info.success");  
        intentFilter.addAction("btbo.request.o2o.type.info.success");  

        // Registered before the type and list requests below, so their success broadcasts have a
        // receiver. onDestroy unregisters it.
        registerReceiver(dataReceiver, intentFilter);  
		// 调用获取o2o分类信息的方法
		ApiClient.o2oRequester.requestO2OTypes();
		// With no cached fix, the first list request is issued later by LocationReceiver once a
		// location arrives. Otherwise page 1 is requested at once around the cached location.
		if (app.GetBDLocation() == null) {
			startLocating();
		} else {
			loadingDialog.setMessage("载入中,请稍候...");
			loadingDialog.show();
			currentLongitude = app.GetBDLocation().getLongitude();
			currentLatitude = app.GetBDLocation().getLatitude();
			ApiClient.o2oRequester.requestO2OList(currentLongitude, currentLatitude,
								pageIndex, typeId, sellerId);
		}
		listAdapter = new InfoListAdapter(context, listItems);
		searchEdit.setOnKeyListener(new SearchEditKeyListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}
	
	/**
	 * 显示提示并开始定位
	 */
	final void startLocating() {
		// The dialog stays up until DataReceiver handles a list response or LocationReceiver swaps
		// its message.
		loadingDialog.setMessage("正在获取位置,请稍候...");
		loadingDialog.show();
		startLocationClient();
	}
	
	/**
	 * 无缝定位所需接口
	 */
	private LocationClient locationClient = null;
	
	/***
	 * 初始化地图
	 */
	private void initMap() {
		mapView.showZoomControls(false);
		// baiduMap must be fetched before the callbacks below are registered on it.
		baiduMap = mapView.getMap();
		// 传递定位信息
		baiduMap.setMyLocationEnabled(true);
		
		baiduMap.setOnMapLoadedCallback(this);
		baiduMap.setOnMarkerClickListener(this);
		
		baiduMap.setOnMapClickListener(this);
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener());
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
			// Only the end of a pan or zoom matters. The start and in-progress callbacks are
			// empty, so requests are not sent continuously while the user drags the map.
			LatLng target = status.target;
			if (lastTarget == null 
					|| lastTarget.longitude != target.longitude
					|| lastTarget.latitude != target.latitude) {
				lastTarget = target;
				// 再次执行数据请求操作
			   pageIndex = 1;
			   // Requests page 1 around the map centre, not around
			   // currentLongitude/currentLatitude. In map mode the response replaces searchResults
			   // and redraws the markers.
			   ApiClient.o2oRequester.requestO2OList(target.longitude, 
					   		target.latitude,
					   		pageIndex, typeId, sellerId);
			}
		}
	}
	
	private void startRefreshTimer() {
		// 开启定时器,先停止之前的定时器
		if (refreshTimer != null) {
			// Cancelling first keeps two timers from running when onResume follows onCreate.
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		// RefreshTask first runs 100 ms after scheduling and then repeats every 3113 ms on the
		// Timer's own thread, not the UI thread.
		refreshTimer.schedule(new RefreshTask(this), 100, 3113);
	}
	
	private BNaviEngineManager.NaviEngineInitListener naviInitListener = new NaviEngineInitHandler(this);
	
	/**
	 * 初始化百度导航引擎
	 */
	private void initNavi(){
		// getSdcardDir returns null when external storage is not mounted, and that value is passed
		// straight to initEngine.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				naviInitListener, new NaviAuthListener(this));
	}
	
   /** 
    * 获取外部存储目录
    * @return 文件夹路径,未挂载时为null
    */
   private String getSdcardDir()
   {
       String sdcardState = Environment.getExternalStorageState();
       String sdcardPathDir = null;
       // Only the fully mounted state yields a path. Any other state, including read-only, returns
       // null.
       if (sdcardState.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
           sdcardPathDir = Environment.getExternalStorageDirectory()
                   .toString();
       }
       return sdcardPathDir;
   }
	
	/**
	 * 初始化分类弹窗
	 */
	private void initPopupWindow() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View mPopView = mLayoutInflater.inflate(R.layout.layout_o2o_pop_window, null);
		typeListView = (ListView)mPopView.findViewById(R.id.listView_o2o_pop_window_1);
		subTypeListView = (ListView)mPopView.findViewById(R.id.listView_o2o_pop_window_2);
		typeAdapter = new StringListAdapter(context, typeNames);
		subTypeAdapter = new StringListAdapter(context, subTypeNames);
		typeListView.setAdapter(typeAdapter);
		subTypeListView.setAdapter(subTypeAdapter);
		
	    // The initial width is the screen width minus 20 dp. Both show methods override it to
	    // match their tab before showing the popup.
	    filterPopup = new PopupWindow(mPopView, 
	    		context.getResources().getDisplayMetrics().widthPixels - AppUtils.dip2px(context, 20.0F),
	    		ViewGroup.LayoutParams.WRAP_CONTENT, false);
	    // A background drawable is set so that setOutsideTouchable can dismiss the popup when the
	    // user touches outside it.
	    filterPopup.setBackgroundDrawable(new BitmapDrawable());
	    filterPopup.setOutsideTouchable(true);
	    filterPopup.setFocusable(true);

	    typeListView.setOnItemClickListener(new TypeItemClickListener(this));
	    subTypeListView.setOnItemClickListener(new SubTypeItemClickListener(this));
	    
	    filterPopup.setOnDismissListener(new PopupDismissListener(this));
	}
	
	private void showTypePopup()
	{
		typeTabActive = true;
		selectedTab = 1;
			// The sub-type list is hidden while both lists are rebuilt and shown again at the end.
			subTypeListView.setVisibility(View.GONE);
			typeNames.clear();
			for (O2OTypeInfo typeInfo : ApiClient.typeInfos) {
				typeNames.add(typeInfo.typename);
			}
			// Index 0 is the synthetic entry DataReceiver inserts, so index 1 is the first real
			// type. It is preselected and its typeList fills the sub-type column. With one entry
			// or none, nothing is preselected and the sub-type column stays empty.
			if (ApiClient.typeInfos.size() > 1) {
				typeAdapter.setSelectedPosition(1);
			}
			typeAdapter.notifyDataSetChanged();
			
			subTypeNames.clear();
			if (ApiClient.typeInfos.size() > 1) {
				for (O2OTypeInfo typeInfo : ApiClient.typeInfos.get(1).typeList) {
					subTypeNames.add(typeInfo.typename);
				}
			}
			subTypeAdapter.notifyDataSetChanged();
			subTypeListView.setVisibility(View.VISIBLE);
			// The popup spans two tab widths minus 20 px, anchored 5 px below the first tab.
			filterPopup.setWidth(tab1View.getWidth() * 2 - 20);
			filterPopup.showAsDropDown(tab1View, 0, 5);
	}
	
	private void showMerchantPopup()
	{
		typeTabActive = false;
			// The merchant popup reuses the type column and its adapter with merchant names, and
			// leaves the sub-type column hidden.
			subTypeListView.setVisibility(View.GONE);
			typeNames.clear();
			for (O2OMercharntInfo typeInfo : ApiClient.merchantInfos) {
				typeNames.add(typeInfo.businessname);
			}
			typeAdapter.notifyDataSetChanged();
			filterPopup.setWidth(tab2View.getWidth());
			filterPopup.showAsDropDown(tab2View, 0, 5);
	}
	
	/**
	 * 隐藏标记详情并在后台线程重新加载地图标记
	 */
	private void reloadMarkers() {
		// The detail card is hidden because its selection may not exist in the new marker set.
		// Each call starts a new thread running ReloadMarkersTask.
		markerView.setVisibility(View.GONE);
		ReloadMarkersTask task = new ReloadMarkersTask(this);
		Thread locationThread = new Thread(task);
		locationThread.start();
	}
	
	 /**
     * 地图移动动画到现在具体定位
     */
    final void moveToMyLocation(){
    	// Prefers the application's latest fix and falls back to the last one stored in location.
    	// It returns without moving when neither exists.
    	if (app.GetBDLocation() != null) {
    		location = app.GetBDLocation();
    	}
    	if (location == null) {
    		return;
    	}
    	// 设置定位数据
        MyLocationData locData = new MyLocationData.Builder()
            .accuracy(location.getRadius())
            .latitude(location.getLatitude())
            .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        // 把地图移动到定位点
        LatLng gp = new LatLng(location.getLatitude(), location.getLongitude());  
        // Centres on the fix at zoom level 15 with an animated transition.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
        		new MapStatus
        		.Builder()
        		.target(gp)
        		.zoom(15.0f)
        		.build());
        baiduMap.animateMapStatus(msu);  
    }
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onMapLoaded() {
		// The location field is only assigned inside moveToMyLocation, so the map is recentred
		// here only if that method already ran before the map finished loading.
		if (location != null) {
			moveToMyLocation();
		}
	}
	
	@Override
	public void onRefresh() {
			// Resets to page 1 and follows the same locate-or-request path as onCreate.
			pageIndex = 1;
			if(app.GetBDLocation() == null)
			{
				startLocating();
			}else
			{
				loadingDialog.setMessage("载入中,请稍候...");
				loadingDialog.show();
				currentLongitude = app.GetBDLocation().getLongitude();
				currentLatitude = app.GetBDLocation().getLatitude();
				ApiClient.o2oRequester.requestO2OList(currentLongitude, currentLatitude, pageIndex, typeId, sellerId);
			}
	}

	@Override
	public void onLoadMore() {
		// pageIndex is not advanced here. It is taken from the PageIndex of the response, so a
		// failed request leaves the current page unchanged. For example, with pageIndex 2 and
		// pageCount 2, nextPage is 3 and no request is sent.
		int nextPage = pageIndex + 1;
		if (nextPage <= pageCount) {
				ApiClient.o2oRequester.requestO2OList(currentLongitude, currentLatitude,
							nextPage, typeId, sellerId);
		}
	}
	
	private void finishListLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(AppUtils.getCurrentTime());
	}
	
	private void updateLoadMoreState() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// For example, with pageIndex 1 and pageCount 1, the footer is disabled. With pageIndex 1
		// and pageCount 4, it is enabled.
		if (pageIndex < pageCount) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
	}
	
	DataReceiver dataReceiver;
	
	/**
	 * 总数量
	 */
	int totalCount = 0;
	
	/**
	 * 接收数据更新请求的广播接收器
	 *
	 */
	class DataReceiver extends BroadcastReceiver {
		/**
		 * Handles the two success broadcasts. The "data" extra holds a JSON envelope with code,
		 * msg and data, where data is itself a JSON string that is parsed a second time.
		 */
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// A parse or key error skips the rest of the handling, and the exception is only
			// printed.
			try {
				if (intent.getAction()
						.equals("btbo.request.o2o.info.success")) {
					String requestResult = intent.getStringExtra("data");
					JSONObject data_jsonObject = new JSONObject(requestResult);
					if (data_jsonObject.getInt("code") == 0) {
						String data = data_jsonObject.getString("data");
						JSONObject jsonObject = new JSONObject(data);
						totalCount = jsonObject.getInt("count");
						// Paging fields are only taken in list mode, so map-pan responses, which
						// always ask for page 1, leave the list's paging as it was.
						if (listMode) {
							pageIndex = jsonObject.getInt("PageIndex");
							pageCount = jsonObject.getInt("PageCount");
						}
						JSONArray originArray = new JSONArray(jsonObject.getString("list"));
						if (originArray.length() == 0) {
							Toast.makeText(context, "没有相关数据", Toast.LENGTH_SHORT).show();
							emptyHeight = heightView1.getHeight() + heightView2.getHeight();
							WindowManager wm = getWindowManager(); 
							screenHeight = wm.getDefaultDisplay().getHeight();
							EmptyStateAdapter adapter = new EmptyStateAdapter(context, emptyHeight,
									screenHeight);
							listView.setAdapter(adapter);
						}
						dataLock.lock();
						// In map mode every response replaces the marker set. On the first load,
						// the list response also seeds the markers.
						if (listMode == false || firstLoad == true) {
							searchResults.clear();
						}
						// Only page 1 with a positive count clears the list. Later pages append to
						// what is already shown.
						if (pageIndex == 1 && listMode && totalCount > 0) {
							listView.setAdapter(listAdapter);
							listItems.clear();
						}
						for (int i = 0; i < originArray.length(); i++) {
							String originString = originArray.getString(i);
							// Each array element is read back as a string and deserialised on its
							// own with Gson, using SearchInfoTypeToken for the target type.
							O2OSearchInfo searchInfo = new Gson()
									.fromJson(originString,	
											new SearchInfoTypeToken(this).getType());
							if (listMode == false) {
								searchResults.add(searchInfo);
							} else {
								listItems.add(searchInfo);
								if (firstLoad == true) {
									searchResults.add(searchInfo);
								}
							}
						}
						// The lock is released before reloadMarkers starts its thread.
						dataLock.unlock();
						if (listMode == false) {
							reloadMarkers();
						}
						if(listMode)
						{
							listAdapter.notifyDataSetChanged();
							finishListLoad();
			    			updateLoadMoreState();
			    			if (firstLoad) {
			    				reloadMarkers();
							}
						}
						firstLoad = false;
					}else
					{
						Toast.makeText(context, data_jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
					// Runs for both success and error codes, but not when parsing throws.
					loadingDialog.dismiss();
				}else if (intent.getAction()
							.equals("btbo.request.o2o.type.info.success")) {
					String jsonString = intent.getStringExtra("data");
					JSONObject data_jsonObject = new JSONObject(jsonString);
					if (data_jsonObject.getInt("code") == 0) {
						// These static lists on ApiClient are cleared and rebuilt in full on every
						// success. A synthetic entry with id -1 is put first in each list, so
						// popup position 0 means no filter.
						ApiClient.merchantInfos.clear();
						ApiClient.typeInfos.clear();
						String data = data_jsonObject.getString("data");
						JSONObject object = new JSONObject(data);
						JSONArray merchantArray = new JSONArray(object.getString("mercharntsList"));
						O2OMercharntInfo allMerchantResult = new O2OMercharntInfo();
						allMerchantResult.businessname = "全部";
						allMerchantResult.id = -1;
						ApiClient.merchantInfos.add(allMerchantResult);
						for (int i = 0; i < merchantArray.length(); i++) {
							String commentString = merchantArray.getString(i);
							O2OMercharntInfo mercharntInfo = new Gson()
									.fromJson(commentString, new MerchantInfoTypeToken(this).getType());
							ApiClient.merchantInfos.add(mercharntInfo);
						}
						O2OTypeInfo typeInfo = new O2OTypeInfo();
						typeInfo.typename = "全部";
						typeInfo.id = -1;
						ApiClient.typeInfos.add(typeInfo);
						JSONArray typeArray = new JSONArray(object.getString("typelist"));
						for (int i = 0; i < typeArray.length(); i++) {
							String typeString = typeArray.getString(i);
							O2OTypeInfo typeResult = new Gson()
									.fromJson(typeString, new TypeInfoTypeToken(this).getType());
							ApiClient.typeInfos.add(typeResult);
						}
					} else {
						// Any non-zero code sends the type request again straight away, and this
						// repeats until a response with code 0 arrives.
						ApiClient.o2oRequester.requestO2OTypes();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onMapClick(LatLng latLng) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// All markers are redrawn. The result whose parsed coordinates exactly equal the clicked
		// marker gets the second icon and fills the detail card, and all others get the first
		// icon. If several results share those coordinates, the last one fills the card.
		// Non-numeric coordinate strings make parseDouble throw.
		LatLng latLng = marker.getPosition();
		baiduMap.clear();
		BitmapDescriptor markerIcon1 = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_o2o_map_location_1);
		BitmapDescriptor markerIcon2 = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_o2o_map_location_2);
		for (O2OSearchInfo info : searchResults) {
			double lat = Double.parseDouble(info.latitude);
			double lon = Double.parseDouble(info.longitude);
			LatLng latLng1 = new LatLng(lat, lon);
			MarkerOptions option1 = new MarkerOptions()
					.position(latLng1)
					.icon(markerIcon1);
			MarkerOptions option2 = new MarkerOptions()
					.position(latLng1)
					.icon(markerIcon2);
			if (latLng1.latitude == latLng.latitude && latLng1.longitude == latLng.longitude) {
				baiduMap.addOverlay(option2);
				storeNameView.setText(info.storename);
				storeAddressView.setText(info.storeaddress);
				selectedName = info.storename;
				selectedLongitude = latLng1.longitude; 
				selectedLatitude = latLng1.latitude;
				selectedId = "" + info.id;
			} else {
				baiduMap.addOverlay(option1);
			}
		}
		if (markerView.getVisibility() != View.VISIBLE) {
			markerView.setVisibility(View.VISIBLE);
		}
		// Returning true consumes the click, so the map's default marker handling does not run.
		return true;
	}

	/**
	 * 设置各种监听
	 */
	class ClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Dispatches on the id of the clicked view, which is why one handler class serves
			// every clickable view.
			switch (view.getId()) {
			case R.id.view_back_o2o :
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.view_o2o_more :	// 点击列表/地图
				// Only switches which container is visible and updates the title and icon. The
				// data is not reloaded. Later responses are routed by the new listMode value.
				if (listMode == false) {
					listMode = true;
					titleView.setText("商家列表");
					// 显示列表,隐藏地图
					mapContainer.setVisibility(View.GONE);
					listContainer.setVisibility(View.VISIBLE);
					topRightImage.setImageResource(R.drawable.selector_o2o_location);
				} else {
					listMode = false;
					titleView.setText("商家地图");
					// 显示地图,隐藏列表
					mapContainer.setVisibility(View.VISIBLE);
					listContainer.setVisibility(View.GONE);
					topRightImage.setImageResource(R.drawable.selector_o2o_more);
				}
				break;
			case R.id.view_o2o_map_tab_1 :
				showTypePopup();
				AppUtils.trackEvent(context, context.getString(R.string.str_count_o2o_main_all_service));
				break;
			case R.id.view_o2o_map_tab_2 :
				showMerchantPopup();
				AppUtils.trackEvent(context, context.getString(R.string.str_count_o2o_main_all_seller));
				break;
			case R.id.view_o2o_map_marker_seller : {
					Intent intent = new Intent(context, O2OMerchantActivity.class);
					// Uses the id stored by the most recent onMarkerClick.
					intent.putExtra("id", selectedId);
					context.startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					AppUtils.trackEvent(context, context.getString(R.string.str_count_o2o_main_map_detail));
				}
				break;
			case R.id.view_o2o_map_marker_navi : {
					Intent intent2 = new Intent(context, RoutePlanActivity.class);
					intent2.putExtra("mEndLat", selectedLatitude);
					intent2.putExtra("mEndLon", selectedLongitude);
					intent2.putExtra("mEndName", selectedName);
					context.startActivity(intent2);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					AppUtils.trackEvent(context, context.getString(R.string.str_count_o2o_main_map_navi));
				}
				break;
			case R.id.img_o2o_map_go_location :	// 点击定位图标直接跳转到当前位置
				moveToMyLocation();
				AppUtils.trackEvent(context, context.getString(R.string.str_count_o2o_main_map_location));
				break;
			default :
				break;
			}
		}
	}
	
	/**
	 * 定位结果监听
	 */
	class LocationReceiver implements BDLocationListener { // 定位信息返回接口实现
		@Override
		public void onReceiveLocation(BDLocation plocation) {
			if (plocation != null) {
				// 存储定位信息
				String nown_city = plocation.getCity();
				if (nown_city != null) {
					// Drops the last character of the city name before saving it. An empty city
					// string would make substring throw.
					nown_city = nown_city.substring(0, nown_city.length() - 1);
					new UserData(context).SaveChooseCityName(nown_city);
					context.sendBroadcast(new Intent("com.first.get.location.success"));
					// Caching the fix in the application lets onRefresh and later launches of this
					// activity skip locating.
					app.SetBDLocation(plocation);
					loadingDialog.dismiss();
					
					loadingDialog.setMessage("载入中,请稍候...");
					loadingDialog.show();
					if(app.GetBDLocation() == null)
					{
						startLocating();
					}else
					{
						loadingDialog.setMessage("载入中,请稍候...");
						loadingDialog.show();
						// Requests the list around the new fix using the current pageIndex and
						// filters. Unlike onCreate, it does not set
						// currentLongitude/currentLatitude, so onLoadMore keeps its previous
						// origin.
						ApiClient.o2oRequester.requestO2OList(app.GetBDLocation().getLongitude(), app.GetBDLocation().getLatitude(), 
								pageIndex, typeId, sellerId);
					}
				}
			}
		}
	}
	
	/**
	 * The same instance is registered in startLocationClient and unregistered in onDestroy.
	 */
	private BDLocationListener bdLocation = new LocationReceiver();
	
	/**
	 * 启动百度定位
	 */
	private void startLocationClient() {
		locationClient = new LocationClient(context); // 实例化LocationClient类
		
		LocationClientOption l = new LocationClientOption();
		l.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
		l.setCoorType("bd09ll"); // 定位出的坐标是bd09ll坐标
		l.setScanSpan(900); // 设置发起定位请求的间隔时间为900ms
		l.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		locationClient.setLocOption(l); // 设置定位参数
		
		// The listener is registered before start so the first fix is delivered to it.
		locationClient.registerLocationListener(bdLocation);
		locationClient.start(); // 调用此方法开始定位
	}
	
	@Override
	public void onPause() {
		super.onPause();
		context.sendBroadcast(new Intent("btbo.set.location.close"));
		// Stops RefreshTask while the activity is paused. onResume creates a new timer through
		// startRefreshTimer.
		refreshTimer.cancel();
    	// MapView must receive the activity's lifecycle calls. onResume and onDestroy forward them
    	// the same way.
    	mapView.onPause();
    	// trackEndPage here pairs with trackBeginPage in onResume for page-duration statistics.
    	StatService.trackEndPage(context,context.getString(R.string.count_O2O_Activity));
		StatService.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		context.sendBroadcast(new Intent("btbo.set.location.open"));
		startRefreshTimer();
    	mapView.onResume();
		StatService.trackBeginPage(context,context.getString(R.string.count_O2O_Activity));
		StatService.onResume(this);
	}
	
	@Override 
    public void onDestroy() {
		context.sendBroadcast(new Intent("btbo.set.location.close"));
		refreshTimer.cancel();
		// locationClient exists only if startLocationClient ran, which happens when no cached fix
		// was available.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(bdLocation);
			locationClient.stop();
		}
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);

		// Pairs with registerReceiver in onCreate. Skipping it would leak the receiver.
		unregisterReceiver(dataReceiver);
    	mapView.onDestroy();
    	// The map references are dropped after mapView.onDestroy, so nothing may touch them
    	// afterwards.
    	mapView = null;
    	baiduMap = null;
        super.onDestroy();
    }
  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity with the same slide-out animation as the back view in
		// ClickHandler.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}
	
}
