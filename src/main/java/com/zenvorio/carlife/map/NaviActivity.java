/*
 * Hosts a Baidu map screen that searches points of interest (POIs), either by keyword within the
 * chosen city or near the current map view for one of four fixed categories, and can launch route
 * planning or offline maps. Each search goes through the shared PoiSearch and returns in
 * onGetPoiResult, which redraws markers and, for keyword searches, either jumps to the only hit or
 * lists the hits in a dropdown. searchType records which search ran last, and every time the map
 * stops moving the same category search runs again with the new center and radius. Lifecycle
 * callbacks broadcast location open and close actions and restart or cancel the polling timer to
 * match.
 */
package com.zenvorio.carlife.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PoiListAdapter2;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.function.OffLineActivity;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.MapRightButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 导航页面
 *
 */
public class NaviActivity extends Activity implements BaiduMap.OnMapClickListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, OnGetPoiSearchResultListener {

    // 声明对象
    BtboApp app;
    Context context;
    NetworkStatusReceiver networkReceiver;
    /**
     * Recreated by startLocationTimer on create and on each resume, and cancelled on pause and
     * destroy, so it runs only while the screen is in the foreground.
     */
    Timer locationTimer;
    // 找控件
    View topBarView, searchBarView;
    View backView;
    EditText searchEdit;
    TextView searchText;
    ImageView locationButton, offLineButton, routePlanButton;
    MapRightButton trafficButton;
    /**
     * Category buttons indexed as selectTab expects: 0 traffic police (searchType 7), 1 4S shops
     * (8), 2 gas stations (1), 3 parking (2).
     */
    MapRightButton[] rightButtons = new MapRightButton[4];
    View mapShowView, rightMapView;
    // 地图控件
    MapView mapView = null;
    BaiduMap baiduMap = null;
    /**
     * Center and radius of the last finished map move. The nearby searches use these values as
     * they stand when a button is pressed or the map settles.
     */
    LatLng centerLatLng = null;
    /**
     * Must be non-null before moveToMyLocation is called, because that method reads it without a
     * check; every caller in this class tests it first.
     */
    BDLocation myLocation = null;
    // POI 检索
    PoiSearch poiSearch = null;
    int searchRadius;
    BitmapDescriptor poiIcon = null;

    // Bitmap
    BitmapDescriptor infoWindowIcon = null;
    // InfoWindow
    InfoWindow infoWindow;

    View markerView;
    Marker selectedMarker;
    boolean infoWindowShown = false;
    /**
     * Coordinates and name of the POI whose info window was last opened through showPoiInfoWindow;
     * marker taps do not update them.
     */
    double selectedLatitude, selectedLongitude;
    String selectedName;
    // 全局变量
    String searchKeyword = "";
    boolean networkReady = false;
    boolean trafficOn = false;
    boolean hasLocationFix = false;
    /**
     * Tag of the last search: 1, 2, 7 or 8 for a category search, -1 for a keyword search. It
     * chooses the marker icon, whether results go to the dropdown, and whether a map move repeats
     * the search.
     */
    int searchType;

    // 数据列表
    List<PoiInfo> poiList = new ArrayList<PoiInfo>();
    /**
     * Backing list for the dropdown adapter; it holds only keyword hits that have a location, so
     * tapping a row can always move the map.
     */
    ArrayList<PoiInfo> filteredPoiList = new ArrayList<PoiInfo>();
    PopupWindow popupWindow;
    ListView popListView;
    boolean searchBusy = false;

    /**
     * Passed together with a NaviStartListener to BaiduNaviManager.initEngine in initNaviEngine.
     */
    private BNaviEngineManager.NaviEngineInitListener engineListener = new EngineInitListener(NaviActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before initMap wires the map and popup, and the timer and theme rely
        // on those views, so these calls keep this order.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_navi);
        this.app = (BtboApp) getApplication();
        this.context = this;
        // Starting at 7 means the first finished map move runs a traffic police search nearby,
        // unless an address extra switches to keyword mode first.
        this.searchType = 7;
        // 初始化各个需要的View
        this.initViews();
        this.initMap();
        this.startLocationTimer();
        this.applyTopBarStyle();
        // 初始化组件
        initNaviEngine();
        // 注册网络变化广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvorio.network.set.ok");
        networkReceiver = new NetworkStatusReceiver();
        // Unregistered in onDestroy. Until this broadcast arrives, networkReady stays false.
        context.registerReceiver(this.networkReceiver, filter);
        // 获取传递过来的地址信息
        searchKeyword = getIntent().getStringExtra("address");
        // An incoming address fills the box, places the cursor at its end and starts a city search
        // at once, so the screen opens on that place.
        if (searchKeyword != null && searchKeyword.length() > 0) {
            searchEdit.setText(searchKeyword);
            searchEdit.setSelection(searchKeyword.length());
            searchPoi(searchKeyword);
        }
    }

    /** 初始化所有View */
    private void initViews() {
        // One inflated view is reused for every info window; its text and background are set again
        // before each snapshot.
        markerView = LayoutInflater.from(context).inflate(R.layout.layout_map_marker_view, null);
        mapView = (MapView) findViewById(R.id.mapview_right_fragment);
        mapShowView = findViewById(R.id.view_map_show_view);
        rightMapView = findViewById(R.id.view_right_fragment_map_view);

        topBarView = findViewById(R.id.view_top_bar_navi);
        searchBarView = findViewById(R.id.view_map_search);
        searchEdit = (EditText) findViewById(R.id.editText_map_search);
        searchText = (TextView) findViewById(R.id.text_map_search_text);
        backView = findViewById(R.id.view_back_navi);
        // 找控件
        // 三个浮动按钮
        locationButton = (ImageView) findViewById(R.id.img_map_location);
        trafficButton = (MapRightButton) findViewById(R.id.mapRightButton_lu_kuang);
        routePlanButton = (ImageView) findViewById(R.id.img_map_route_plan);
        offLineButton = (ImageView) findViewById(R.id.img_map_off_line);
        // 四个主要查询按钮
        rightButtons[0] = (MapRightButton) findViewById(R.id.mapRightButton1);
        rightButtons[1] = (MapRightButton) findViewById(R.id.mapRightButton2);
        rightButtons[2] = (MapRightButton) findViewById(R.id.mapRightButton3);
        rightButtons[3] = (MapRightButton) findViewById(R.id.mapRightButton4);
        // 点击事件
        backView.setOnClickListener(new ViewClickListener());
        locationButton.setOnClickListener(new ViewClickListener());
        trafficButton.setOnClickListener(new ViewClickListener());
        offLineButton.setOnClickListener(new ViewClickListener());
        routePlanButton.setOnClickListener(new ViewClickListener());
        rightButtons[0].setOnClickListener(new ViewClickListener());
        rightButtons[1].setOnClickListener(new ViewClickListener());
        rightButtons[2].setOnClickListener(new ViewClickListener());
        rightButtons[3].setOnClickListener(new ViewClickListener());
        searchText.setOnClickListener(new ViewClickListener());
        // Each toggle button gets a normal and a selected image, which SetSelectedState switches
        // between later.
        trafficButton.SetDefaultRes(R.drawable.icon_map_lu_kuang_1);
        trafficButton.SetSelectedRes(R.drawable.icon_map_lu_kuang_2);
        rightButtons[0].SetDefaultRes(R.drawable.icon_map_5_1);
        rightButtons[0].SetSelectedRes(R.drawable.icon_map_5_2);
        rightButtons[1].SetDefaultRes(R.drawable.icon_map_6_1);
        rightButtons[1].SetSelectedRes(R.drawable.icon_map_6_2);
        rightButtons[2].SetDefaultRes(R.drawable.icon_map_7_1);
        rightButtons[2].SetSelectedRes(R.drawable.icon_map_7_2);
        rightButtons[3].SetDefaultRes(R.drawable.icon_map_8_1);
        rightButtons[3].SetSelectedRes(R.drawable.icon_map_8_2);
        // Key presses in the search box go to SearchKeyListener, which is given this activity.
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
    }

    /** 初始化地图 */
    private void initMap() {
        // Registers this activity for map loaded, marker tap and map tap events, and a separate
        // listener for camera moves that repeats category searches.
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener());
        // POI
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        // Called again by NetworkStatusReceiver, so it builds a fresh PoiSearch and popup each
        // time it runs.
        initPopupWindow();
    }

    /** 开始后台搜索的计时器 */
    private void startLocationTimer() {
        // 先停掉旧的计时器，避免重复运行
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        locationTimer = new Timer();
        // First poll runs 100 ms after scheduling, then again every 3113 ms on the Timer's own
        // background thread.
        locationTimer.schedule(new LocationPollTask(this), 100, 3113);
    }

    /**
     * 搜索POI
     *
     * @param positon
     */
    void searchPoi(String positon) {
        // With -1, selectTab matches no index and deselects all four buttons; because -1 is not
        // greater than 0, the search text is kept.
        searchType = -1;
        selectTab(searchType);
        PoiCitySearchOption cityOption = new PoiCitySearchOption();
        cityOption.keyword(positon);
        // The city comes from the saved user choice and not from the current location, so keyword
        // hits are limited to that city.
        cityOption.city(new UserData(context).GetChooseCityName());
        cityOption.pageCapacity(100);
        poiSearch.searchInCity(cityOption);
    }

    private void initPopupWindow() {
        // 初始化 popupWindow
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_pop_window, null);
        popListView = (ListView) popView.findViewById(R.id.list_pop_window);
        // Width is the screen width less 20 dp, e.g. 1080 px minus 40 px at density 2 gives 1040
        // px; height wraps the list.
        popupWindow = new PopupWindow(popView, context.getResources().getDisplayMetrics().widthPixels - AppUtils.dipToPx(context, 20), LayoutParams.WRAP_CONTENT, false);
        // A background drawable lets the popup close on outside touches together with
        // setOutsideTouchable; focusable lets it take the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Rows are chosen through PoiItemClickListener, which is given this activity.
        popListView.setOnItemClickListener(new PoiItemClickListener(this));
    }

    /**
     * 移动到POI并显示
     *
     * @param poi
     */
    void moveToPoi(PoiInfo poi) {
        // 移动坐标点到当前屏幕最大比例
        LatLng target = new LatLng(poi.location.latitude, poi.location.longitude);
        // Zoom 16 is fixed, so a picked POI is always shown at the same scale whatever the current
        // zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).zoom(16).build());
        baiduMap.animateMapStatus(msu);
        // infoWindow
        try {
            // Any exception from the info window or setting the text is caught and ignored, so the
            // camera move already started still takes place.
            showPoiInfoWindow(poi);
            searchEdit.setText(poi.name);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化组件，导航引擎等
     */
    private void initNaviEngine() {
        // getSdcardPath returns null when external storage is not mounted, and that null is passed
        // on to the engine as the storage path.
        BaiduNaviManager.getInstance().initEngine(this, getSdcardPath(), engineListener, new NaviStartListener(this));
    }

    /** 打开、关闭智能路况 */
    private void toggleTraffic() {
        // The flag, the map's traffic layer and the button image are always flipped together so
        // they stay in step.
        if (trafficOn) {
            trafficOn = false;
            baiduMap.setTrafficEnabled(false);
            trafficButton.SetSelectedState(false);
        } else {
            trafficOn = true;
            baiduMap.setTrafficEnabled(true);
            trafficButton.SetSelectedState(true);
        }
    }

    /** 进入离线地图 */
    private void openOffLineMap() {
        // Opens with a slide-in from the right; the back paths in this class use the opposite
        // animation.
        context.startActivity(new Intent(context, OffLineActivity.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /** 搜索并显示交通警察队结果 */
    private void searchTrafficPolice() {
        searchType = 7;
        // This selects tab index 0; because selectTab only clears the text for an index above 0,
        // this button leaves any typed keyword in place.
        selectTab(0);
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword("交通警察支队");
        option.location(centerLatLng);
        option.radius(searchRadius);
        // Nearby searches ask for up to 50 results, while keyword city searches ask for up to 100.
        option.pageCapacity(50);
        poiSearch.searchNearby(option);
    }

    /** 搜索并显示4S店结果 */
    private void search4SShops() {
        // 4S shops use tab 1 and type 8, and the map move listener repeats this search while the
        // type stays 8.
        searchType = 8;
        selectTab(1);
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword("4S店");
        option.location(centerLatLng);
        option.radius(searchRadius);
        option.pageCapacity(50);
        poiSearch.searchNearby(option);
    }

    /** 搜索并显示加油站结果 */
    private void searchGasStations() {
        searchType = 1;
        selectTab(2);
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword("加油站");
        option.location(centerLatLng);
        option.radius(searchRadius);
        option.pageCapacity(50);
        poiSearch.searchNearby(option);
    }

    /** 搜索并显示停车场结果 */
    private void searchParking() {
        searchType = 2;
        selectTab(3);
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword("停车场");
        option.location(centerLatLng);
        option.radius(searchRadius);
        option.pageCapacity(50);
        poiSearch.searchNearby(option);
    }

    /**
     * 显示我的位置标记并移动到该位置
     */
    void moveToMyLocation() {
        // Accuracy comes from the location fix's radius, so the blue location circle shows how
        // uncertain the fix is.
        MyLocationData locData = new MyLocationData.Builder().accuracy(this.myLocation.getRadius()).latitude(this.myLocation.getLatitude())
                .longitude(this.myLocation.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        // 移动坐标点到当前屏幕最大比例
        LatLng target = new LatLng(this.myLocation.getLatitude(), this.myLocation.getLongitude());
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).zoom(16).build());
        baiduMap.animateMapStatus(msu);
    }

    @Override
    public void onMapClick(LatLng arg0) {
        // A tap anywhere on the map closes an open info window. Nothing happens if no window has
        // been created yet.
        if (infoWindow != null) {
            baiduMap.hideInfoWindow();
            infoWindowShown = false;
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        // Returning false leaves taps on the map's built-in POIs unhandled here.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        // Returning true consumes the tap, so the map does its default marker handling no more.
        this.selectedMarker = arg0;
        showMarkerInfo();
        return true;
    }

    /** 显示选中Marker的InfoWindow */
    private void showMarkerInfo() {
        // The marker's extra info bundle must hold a "name" string; the bundle is also given to
        // the window's listener for its click.
        markerView.setBackgroundResource(R.drawable.icon_info_window);
        Bundle bundle = new Bundle();
        bundle = this.selectedMarker.getExtraInfo();
        ((TextView) markerView.findViewById(R.id.text_map_marker_name)).setText(bundle.getString("name"));
        MarkerInfoWindowListener listener = new MarkerInfoWindowListener(this, bundle);
        LatLng ll = this.selectedMarker.getPosition();
        // The anchor is moved 5 px left in screen space and converted back to map coordinates; the
        // window is also placed with a y offset of -5, so it sits just above and left of the
        // marker.
        Point p = baiduMap.getProjection().toScreenLocation(ll);
        p.x -= 5;
        LatLng llInfo = baiduMap.getProjection().fromScreenLocation(p);
        infoWindowIcon = BitmapDescriptorFactory.fromView(markerView);
        infoWindow = new InfoWindow(infoWindowIcon, llInfo, -5, listener);
        baiduMap.showInfoWindow(infoWindow);
        infoWindowShown = true;
    }

    /**
     * 显示一个POI详情的infoWindow
     *
     * @param poi
     */
    private void showPoiInfoWindow(PoiInfo poi) {
        markerView.setBackgroundResource(R.drawable.icon_info_window);
        ((TextView) markerView.findViewById(R.id.text_map_marker_name)).setText(poi.name);
        // Saved here so the window's click handler can read the target after the window has been
        // built.
        selectedLatitude = poi.location.latitude;
        selectedLongitude = poi.location.longitude;
        selectedName = poi.name;
        PoiInfoWindowListener listener = new PoiInfoWindowListener(this);
        LatLng ll = poi.location;
        // With no location or no projection yet, only the text and saved fields change and no
        // window is shown.
        if (ll != null && baiduMap.getProjection() != null) {
            Point p = baiduMap.getProjection().toScreenLocation(ll);
            p.x -= 5;
            LatLng llInfo = baiduMap.getProjection().fromScreenLocation(p);
            infoWindowIcon = BitmapDescriptorFactory.fromView(markerView);
            infoWindow = new InfoWindow(infoWindowIcon, llInfo, -5, listener);
            baiduMap.showInfoWindow(infoWindow);
            infoWindowShown = true;
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result clears all markers and the list, with no message to the user.
        if (result == null) {
            baiduMap.clear();
            poiList.clear();
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            baiduMap.clear();
            poiList.clear();
            // The list is cleared and then replaced by the result's own list, so poiList now
            // refers to the SDK's list.
            poiList = result.getAllPoi();
            // 设置不同的Marker点
            if (searchType == 2) {
                // Marker icon by search type: parking 2, gas 1, traffic police 7; 4S shops (8) and
                // keyword searches (-1) share the default icon. A background PoiIconLoadTask
                // thread is then started with this activity.
                poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi_2);
            } else if (searchType == 1) {
                poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi_3);
            } else if (searchType == 7) {
                poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi_4);
            } else {
                poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi_1);
            }
            // 后台加载线程
            new Thread(new PoiIconLoadTask(this)).start();
            // 判断是否移动当前屏幕
            if (searchType == -1) {
                // A single keyword hit with a location is shown directly. Otherwise only hits with
                // a location go into the dropdown, since moving to a POI needs its coordinates.
                if (poiList.size() == 1 && poiList.get(0).location != null) {
                    // Example: a keyword with one located hit moves straight to it; three hits,
                    // one without a location, fill the dropdown with two rows.
                    moveToPoi(poiList.get(0));
                } else {
                    filteredPoiList.clear();
                    for (PoiInfo p : poiList) {
                        if (p.location != null) {
                            filteredPoiList.add(p);
                        }
                    }
                    popListView.setAdapter(new PoiListAdapter2(context, filteredPoiList));
                    // Drops below the search bar, shifted 5 px down.
                    popupWindow.showAsDropDown(searchBarView, 0, 5);
                }
            }
        } else if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            baiduMap.clear();
            poiList.clear();
            // Any other error code changes nothing, and the previous markers and list stay on
            // screen.
            Toast.makeText(context, "已超出预知未来的范围", 0).show();
        }
    }

    @Override
    public void onMapLoaded() {
        // The map can finish loading before or after the first location fix, so it centers on the
        // user here only if a fix already exists.
        if (this.myLocation!=null) {
            moveToMyLocation();
        }
    }

    // 右侧查询按钮的选中状态
    private void selectTab(int i) {
        // Indexes 0 to 3 select that button alone; any negative index clears all four; 4 and 5
        // also clear all four.
        if (i < 4) {
            for (int j = 0; j < 4; j++) {
                if (i == j) {
                    rightButtons[j].SetSelectedState(true);
                } else {
                    rightButtons[j].SetSelectedState(false);
                }
            }
            // Picking tab 1, 2 or 3 empties the search box; tab 0 and negative indexes leave it as
            // it is.
            if (i > 0) {
                searchEdit.setText("");
            }
        } else if (i == 4) {
            // Indexes 4 and 5 clear every category button and keep the search text.
            for (int j = 0; j < 4; j++) {
                rightButtons[j].SetSelectedState(false);
            }
        } else if (i == 5) {
            for (int j = 0; j < 4; j++) {
                rightButtons[j].SetSelectedState(false);
            }
        }
    }

    // SD卡路径，未挂载时返回null
    private String getSdcardPath() {
        String sdcardPathDir = null;
        String sdStatus = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state gives a path; read-only or removed storage gives null.
        if (sdStatus.equalsIgnoreCase(Environment.MEDIA_MOUNTED) == true) {
            sdcardPathDir = Environment.getExternalStorageDirectory().toString();
        }
        return sdcardPathDir;
    }

    /** 设置主题类型 */
    private void applyTopBarStyle() {
        UserData session = new UserData(context);
        // Only theme 0 sets a top bar background here; any other value keeps the one from the
        // layout.
        switch (session.GetChooseTheme()) {
            case 0: {
                topBarView.setBackgroundResource(R.drawable.bg_top_bar_1);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the reverse slide, the same as the back view, and returns
        // true so the key is not handled again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors setup: stop location, stop the timer, drop the receiver, free search,
        // then the map; the references are nulled last.
        context.sendBroadcast(new Intent("btbo.set.location.close"));
        // Calling cancel again after onPause has already cancelled this timer has no further
        // effect.
        locationTimer.cancel();
        context.unregisterReceiver(networkReceiver);
        poiSearch.destroy();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        baiduMap = null;
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The location close broadcast and timer cancel are undone in onResume, so polling stops
        // while the screen is hidden.
        context.sendBroadcast(new Intent("btbo.set.location.close"));
        locationTimer.cancel();
        mapView.onPause();
        com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_Navi_fragment));
        com.tencent.stat.StatService.onPause(this);
    }

    /** 更新位置 */
    @Override
    public void onResume() {
        super.onResume();
        // startLocationTimer cancels any old timer first, so repeated resumes keep only one
        // polling task running.
        context.sendBroadcast(new Intent("btbo.set.location.open"));
        this.startLocationTimer();
        mapView.onResume();
        com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_Navi_fragment));
        com.tencent.stat.StatService.onResume(this);
    }

    /**
     * 控件按钮点击时间处理
     */
    class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cases match the ids wired in initViews; a view with any other id does nothing.
            switch (v.getId()) {
                case R.id.view_back_navi : {
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    break;
                }
                case R.id.text_map_search_text : {
                    // An empty box starts no search; the typed text is sent to searchPoi as it is.
                    searchKeyword = searchEdit.getText().toString();
                    if (searchKeyword.length() > 0) {
                        searchPoi(searchKeyword);
                    }
                    break;
                }
                case R.id.img_map_route_plan : { // 路线规划界面
                    Intent intent = new Intent(context, RoutePlanActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;
                }
                case R.id.img_map_location : {
                    // Tapping before the first fix only shows a wait message.
                    if (myLocation != null) {
                        moveToMyLocation();
                    } else {
                        Toast.makeText(context, "定位进行中,请稍候", 0).show();
                    }
                    break;
                }
                case R.id.mapRightButton_lu_kuang : {
                    toggleTraffic();
                    break;
                }
                case R.id.mapRightButton1 : {
                    searchTrafficPolice();
                    break;
                }
                case R.id.mapRightButton2 : {
                    search4SShops();
                    break;
                }
                case R.id.mapRightButton3 : {
                    searchGasStations();
                    break;
                }
                case R.id.mapRightButton4 : {
                    searchParking();
                    break;
                }
                case R.id.img_map_off_line : { // 离线地图
                    openOffLineMap();
                    break;
                }
            }
        }
    }

    /**
     * 地图状态改变后按当前范围重新搜索
     */
    class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChange(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            LatLng zuoshang = baiduMap.getProjection().fromScreenLocation(new Point(0, 0));
            LatLng zhongyang = status.target;
            centerLatLng = status.target;
            // The radius is the distance from the top-left screen corner to the center, e.g. 1,500
            // m, so the search covers the whole visible map.
            double l = DistanceUtil.getDistance(zuoshang, zhongyang);
            searchRadius = (int) l;
            // Only category types re-search after a move; keyword mode (-1) keeps its markers when
            // the map is panned.
            switch (searchType) {
                case 1 : {
                    searchGasStations();
                    break;
                }
                case 2 : {
                    searchParking();
                    break;
                }
                case 7 : {
                    searchTrafficPolice();
                    break;
                }
                case 8 : {
                    search4SShops();
                    break;
                }
            }
        }
    }

    class NetworkStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zenvorio.network.set.ok")) {
                // Re-running initMap rewires the map listeners and builds a new PoiSearch and
                // popup once the network is reported ready; only then is networkReady set.
                initMap();
                networkReady = true;
            }
        }
    }
}
