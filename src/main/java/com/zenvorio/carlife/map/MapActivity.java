/*
 * Lets the user browse nearby car beauty, maintenance, repair and modification places, either as
 * markers on a Baidu map or as a paged list sorted by distance. There are two search paths, and
 * both feed onGetPoiResult. The map searches use the map centre and a radius worked out when the
 * map stops moving. The list searches use a fixed 300 km radius and fetch further pages as the
 * user loads more. When the list is showing, the callback builds PoiItem rows with a distance and
 * route origin taken from myLocation; when the map is showing, it hands the results to PoiLoadTask
 * on a new thread. The repeating timer and the location open and close broadcasts follow onResume
 * and onPause, and the network receiver lives from onCreate to onDestroy.
 */
package com.zenvorio.carlife.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PoiListAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.function.OffLineActivity;
import com.zenvorio.carlife.model.PoiItem;
import com.zenvorio.carlife.utils.CountUtil;
import com.zenvorio.carlife.view.MapListButton;
import com.zenvorio.carlife.view.MapRightButton;
import com.zenvorio.carlife.view.xlistview.MyXListView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

/**
 * Shows nearby car service places (beauty, maintenance, repair, modification)
 * either on a Baidu map or as a list sorted by distance.
 */
public class MapActivity extends Activity implements AdapterView.OnItemClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, OnGetPoiSearchResultListener, MyXListView.XListViewListener {

    /**
     * Set by NetworkReceiver once the network-ready broadcast arrives.
     */
    boolean networkReady    = false;
    boolean listMode        = true;// true: map shown, false: list shown
    boolean trafficEnabled  = false;
    /**
     * Set when showMarkerInfo shows a window and cleared when a map tap hides it.
     */
    boolean infoWindowShown = false;

    /**
     * pageNum is 0 for the first list page (the search counts from 0) and grows by one per
     * load-more. currentCategory 1 to 4 picks which list search onLoadMore repeats.
     */
    int         pageNum         = 0;
    int         currentCategory = 1;
    /**
     * Backing list of the list adapter: resets clear it, each list page appends to it, and it is
     * re-sorted by distance after every page.
     */
    List<PoiItem> items           = new ArrayList<>();

    /**
     * Replaced on every startTimer call, which cancels the previous one first.
     */
    Timer             timer;
    Context           context;
    MapView           mapView;
    BaiduMap          baiduMap;
    PoiSearch         poiSearch;
    InfoWindow        infoWindow;
    View              markerView;
    PoiListAdapter    adapter;
    BitmapDescriptor  poiIcon;
    BitmapDescriptor  markerIcon;
    NetworkReceiver   receiver;
    /**
     * Centre of the map after its last move, set by MapStatusListener and used as the centre of
     * every search; it stays null until the first move finishes.
     */
    LatLng            currentLocation;
    /**
     * Current location fix, checked for null before the list results, the location button and
     * onMapLoaded read it.
     */
    BDLocation        myLocation;
    DistanceComparator distanceComparator;

    // Views
    View          mapShowView;
    View          listItemBar;
    ImageView     backButton;
    ImageView     locationButton;
    ImageView     offlineButton;
    ImageView     routePlanButton;
    TextView      modelSwitcher;
    MapRightButton    recordButton;
    MapRightButton[] rightButtons = new MapRightButton[4];
    MapListButton      beautyButton;
    MapListButton      maintenanceButton;
    MapListButton      repairButton;
    MapListButton      decorationButton;
    MyXListView        listView;
    BtboApp       app;
    /**
     * Loading dialog, shown only by a list-search reset and hidden when a list page or an error
     * comes back.
     */
    LoadingDialog nearbyDataHelper;

    List<PoiInfo> poiInfos = new ArrayList<>();

    /**
     * Map-search radius in metres, derived in MapStatusListener from the visible map; it is 0
     * until the first map move finishes.
     */
    int radius;
    /**
     * Map category to repeat on each map move: 3 beauty, 4 maintenance, 5 repair, 6 modification.
     */
    int searchType;

    View mapContainer;
    View listContainer;

    /**
     * Marker tapped last, read by showMarkerInfo.
     */
    Marker marker;
    View topBar;
    View searchView;

    /**
     * Setup order matters: initViews finds mapView, which initMap needs, and initListViews finds
     * the tab buttons that initTabs labels. The title feature is requested before setContentView,
     * as Android requires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);

        app = (BtboApp) getApplication();
        context = MapActivity.this;
        // Starts on the beauty map category, so the first map-stop search in MapStatusListener
        // runs searchBeauty.
        searchType = 3;
        distanceComparator = new DistanceComparator();
        nearbyDataHelper = new LoadingDialog(context);
        // The dialog is created hidden and is shown only when a list search resets.
        nearbyDataHelper.hideLoading();

        initViews();
        initListViews();
        initMap();
        initTabs();
        startTimer();
        applyTopBarStyle();

        // Admits only the network-ready action, which makes NetworkReceiver run initMap again;
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvorio.network.set.ok");
        receiver = new NetworkReceiver();
        context.registerReceiver(receiver, filter);
    }

    /**
     * Finds the map-side views and gives each button its own ButtonClickListener. The listener
     * dispatches on the view id, so a new button needs a listener here and a case there.
     */
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent because showMarkerInfo only turns it into a bitmap for the
        // marker info window.
        markerView = layoutInflater.inflate(R.layout.layout_map_marker_view, null);

        // Init
        mapView = (MapView) this.findViewById(R.id.mapview_right_fragment);
        mapShowView = this.findViewById(R.id.view_map_show_view);
        mapContainer = this.findViewById(R.id.view_right_fragment_map_view);
        topBar = this.findViewById(R.id.view_top_bar_map);
        searchView = this.findViewById(R.id.view_map_search);
        routePlanButton = (ImageView) this.findViewById(R.id.img_map_route_plan);
        listItemBar = this.findViewById(R.id.view_map_list_item_bar);
        modelSwitcher = (TextView) this.findViewById(R.id.text_map_model_switcher);
        backButton = (ImageView) this.findViewById(R.id.img_map_back_to_menu);
        locationButton = (ImageView) this.findViewById(R.id.img_map_location);
        recordButton = (MapRightButton) this.findViewById(R.id.mapRightButton_lu_kuang);
        offlineButton = (ImageView) this.findViewById(R.id.img_map_off_line);
        rightButtons[0] = (MapRightButton) this.findViewById(R.id.mapRightButton1);
        rightButtons[1] = (MapRightButton) this.findViewById(R.id.mapRightButton2);
        rightButtons[2] = (MapRightButton) this.findViewById(R.id.mapRightButton3);
        rightButtons[3] = (MapRightButton) this.findViewById(R.id.mapRightButton4);

        // Listeners
        backButton.setOnClickListener(new ButtonClickListener());
        locationButton.setOnClickListener(new ButtonClickListener());
        modelSwitcher.setOnClickListener(new ButtonClickListener());
        recordButton.setOnClickListener(new ButtonClickListener());
        offlineButton.setOnClickListener(new ButtonClickListener());
        rightButtons[0].setOnClickListener(new ButtonClickListener());
        rightButtons[1].setOnClickListener(new ButtonClickListener());
        rightButtons[2].setOnClickListener(new ButtonClickListener());
        rightButtons[3].setOnClickListener(new ButtonClickListener());

        // Init Button
        recordButton.SetDefaultRes(R.drawable.icon_map_lu_kuang_1);
        recordButton.SetSelectedRes(R.drawable.icon_map_lu_kuang_2);
        rightButtons[0].SetDefaultRes(R.drawable.icon_map_1_1);
        rightButtons[0].SetSelectedRes(R.drawable.icon_map_1_2);
        rightButtons[1].SetDefaultRes(R.drawable.icon_map_2_1);
        rightButtons[1].SetSelectedRes(R.drawable.icon_map_2_2);
        rightButtons[2].SetDefaultRes(R.drawable.icon_map_3_1);
        rightButtons[2].SetSelectedRes(R.drawable.icon_map_3_2);
        rightButtons[3].SetDefaultRes(R.drawable.icon_map_4_1);
        rightButtons[3].SetSelectedRes(R.drawable.icon_map_4_2);

        // The search bar and the route-plan button start hidden, and this class does not make them
        // visible again.
        searchView.setVisibility(View.GONE);
        routePlanButton.setVisibility(View.GONE);
    }

    /**
     * Binds the adapter to the shared items list, so rows change by editing items and notifying
     * the adapter. Pull-to-refresh is off, matching the empty onRefresh, and load-more is on,
     * which drives onLoadMore.
     */
    private void initListViews() {
        listContainer = this.findViewById(R.id.view_right_fragment_list_view);
        listView = (MyXListView) this.findViewById(R.id.listview_map);
        beautyButton = (MapListButton) this.findViewById(R.id.mapListButton1);
        maintenanceButton = (MapListButton) this.findViewById(R.id.mapListButton2);
        repairButton = (MapListButton) this.findViewById(R.id.mapListButton3);
        decorationButton = (MapListButton) this.findViewById(R.id.mapListButton4);

        // List View
        adapter = new PoiListAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(this);

        // Listeners
        beautyButton.setOnClickListener(new ButtonClickListener());
        maintenanceButton.setOnClickListener(new ButtonClickListener());
        repairButton.setOnClickListener(new ButtonClickListener());
        decorationButton.setOnClickListener(new ButtonClickListener());
    }

    /**
     * Runs again each time NetworkReceiver fires; every run re-registers the map callbacks and
     * replaces poiSearch with a new instance that reports to this activity.
     */
    private void initMap() {
        // Init Baidu Map
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener());

        // Init Poi Search
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * Labels the four list tabs and marks beauty selected, matching the first list search, which
     * uses currentCategory 1.
     */
    private void initTabs() {
        beautyButton.SetText("美容");
        maintenanceButton.SetText("保养");
        repairButton.SetText("维修");
        decorationButton.SetText("改装");
        beautyButton.setSelected(true);
    }

    private void startTimer() {
        // Stop a timer that is still running so only one is ever active
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First run after 100 ms, then every 3113 ms; the task is given this activity. onPause
        // cancels the timer and onResume calls this method again.
        timer.schedule(new PoiRefreshTask(this), 100, 3113);
    }

    /**
     * listMode true means the map is showing. Switching to the list clears every map category
     * button, since -1 matches no index, and restarts from the first page of beauty.
     */
    private void toggleListMode() {
        if (listMode) {
            highlightCategory(-1);
            mapContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            listMode = false;
            // The switcher label names the mode it switches to, so it reads "map" while the list
            // is showing.
            modelSwitcher.setText("地图");
            currentCategory = 1;
            searchBeautyPoi(true);
        } else {
            mapContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            modelSwitcher.setText("列表");
            listMode = true;
        }
    }

    /**
     * Flips trafficEnabled and keeps the map's traffic layer and the record button's selected
     * state in step with it.
     */
    private void toggleTraffic() {
        if (trafficEnabled) {
            trafficEnabled = false;
            baiduMap.setTrafficEnabled(false);
            recordButton.SetSelectedState(false);
        } else {
            trafficEnabled = true;
            baiduMap.setTrafficEnabled(true);
            recordButton.SetSelectedState(true);
        }
    }

    /**
     * Opens the offline screen on top of this activity, which stays underneath it.
     */
    private void openOffline() {
        Intent intent = new Intent(context, OffLineActivity.class);
        context.startActivity(intent);
    }

    /**
     * Map search centred on currentLocation, using the radius from the last map move, and returns
     * up to 50 results from the first page only. Setting searchType makes every later map move
     * repeat this category, and highlightCategory(0) selects the first right button.
     */
    private void searchBeauty() {
        searchType = 3;
        this.highlightCategory(0);
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.keyword("汽车美容");
        searchOption.location(currentLocation);
        searchOption.radius(radius);
        searchOption.pageCapacity(50);
        poiSearch.searchNearby(searchOption);
    }

    /**
     * List-mode search: a fixed 300000 m (300 km) radius and 30 results per page, requested at
     * pageNum. With reset, the list is hidden and emptied, paging restarts at 0 and the loading
     * dialog shows until the first page arrives. Without reset, it is used by onLoadMore after
     * pageNum has been raised.
     */
    private void searchBeautyPoi(boolean reset) {
        if (reset) {
            listView.setVisibility(View.GONE);
            currentCategory = 1;
            items.clear();
            pageNum = 0;
            resetListView();
            nearbyDataHelper.showLoading();
        }
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.keyword("汽车美容");
        searchOption.location(currentLocation);
        searchOption.radius(300000);
        searchOption.pageCapacity(30);
        searchOption.pageNum(pageNum);
        poiSearch.searchNearby(searchOption);
    }

    /**
     * Works like searchBeauty with the maintenance keyword, searchType 4 and the second right
     * button.
     */
    private void searchMaintenance() {
        searchType = 4;
        highlightCategory(1);
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.keyword("汽车保养");
        searchOption.location(currentLocation);
        searchOption.radius(radius);
        searchOption.pageCapacity(50);
        poiSearch.searchNearby(searchOption);
    }

    /**
     * List search for maintenance that works like searchBeautyPoi; it sets currentCategory 2, so
     * onLoadMore keeps paging this keyword.
     */
    private void searchMaintenancePoi(boolean reset) {
        if (reset) {
            listView.setVisibility(View.GONE);
            currentCategory = 2;
            items.clear();
            pageNum = 0;
            resetListView();
            nearbyDataHelper.showLoading();
        }
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.keyword("汽车保养");
        searchOption.location(currentLocation);
        searchOption.radius(300000);
        searchOption.pageCapacity(30);
        searchOption.pageNum(pageNum);
        poiSearch.searchNearby(searchOption);
    }

    /**
     * Works like searchBeauty with the repair keyword, searchType 5 and the third right button.
     */
    private void searchRepair() {
        searchType = 5;
        highlightCategory(2);
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.keyword("汽车维修");
        searchOption.location(currentLocation);
        searchOption.radius(radius);
        searchOption.pageCapacity(50);
        poiSearch.searchNearby(searchOption);
    }

    /**
     * List search for repair that works like searchBeautyPoi; it sets currentCategory 3 for
     * onLoadMore.
     */
    private void searchRepairPoi(boolean reset) {
        if (reset) {
            listView.setVisibility(View.GONE);
            currentCategory = 3;
            items.clear();
            pageNum = 0;
            resetListView();
            nearbyDataHelper.showLoading();
        }
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.keyword("汽车维修");
        searchOption.location(currentLocation);
        searchOption.radius(300000);
        searchOption.pageCapacity(30);
        searchOption.pageNum(pageNum);
        poiSearch.searchNearby(searchOption);
    }

    /**
     * Works like searchBeauty with the modification keyword, searchType 6 and the fourth right
     * button.
     */
    private void searchDecoration() {
        searchType = 6;
        highlightCategory(3);
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.keyword("汽车改装");
        searchOption.location(currentLocation);
        searchOption.radius(radius);
        searchOption.pageCapacity(50);
        poiSearch.searchNearby(searchOption);
    }

    /**
     * List search for modification that works like searchBeautyPoi; it sets currentCategory 4 for
     * onLoadMore.
     */
    private void searchDecorationPoi(boolean reset) {
        if (reset) {
            listView.setVisibility(View.GONE);
            currentCategory = 4;
            items.clear();
            pageNum = 0;
            resetListView();
            nearbyDataHelper.showLoading();
        }
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.keyword("汽车改装");
        searchOption.location(currentLocation);
        searchOption.radius(300000);
        // Pages here hold 10 results instead of the 30 used by the other list categories, so
        // load-more steps through this keyword in smaller pages.
        searchOption.pageCapacity(10);
        searchOption.pageNum(pageNum);
        poiSearch.searchNearby(searchOption);
    }

    /**
     * Needs a non-null myLocation; its callers in this class check this first. It sets the map's
     * own-location data, with accuracy taken from the fix radius, then animates the camera to the
     * fix at zoom 16.
     */
    void moveToLocation() {
        //Locate 
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(myLocation.getRadius())
                .latitude(myLocation.getLatitude())
                .longitude(myLocation.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        //Move
        LatLng ll = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        MapStatus mapStatus = new MapStatus.Builder().target(ll).zoom(16).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // The resulting map status change reaches MapStatusListener, which repeats the current map
        // search around the new centre.
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * position is one higher than the index in items, so the row at position 1 opens items.get(0).
     * That row's bundle, with its name, phone, address and route endpoints, goes to SellerActivity
     * as extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, SellerActivity.class);
        intent.putExtras(items.get(position - 1).extras);
        context.startActivity(intent);

        CountUtil.count(context, context.getString(R.string.str_count_near_list_detail));
    }

    @Override
    public void onRefresh() {
    }

    /**
     * pageNum is raised before the search runs, so the first load-more after a reset asks for page
     * 1, and the result callback appends that page. currentCategory chooses which list search is
     * repeated; values outside 1 to 4 send nothing.
     */
    @Override
    public void onLoadMore() {
        pageNum += 1;
        switch (currentCategory) {
            case 1:
                searchBeautyPoi(false);
                break;
            case 2:
                searchMaintenancePoi(false);
                break;
            case 3:
                searchRepairPoi(false);
                break;
            case 4:
                searchDecorationPoi(false);
                break;
        }
    }

    /**
     * Tapping the map closes a shown info window; before any marker has been tapped, infoWindow is
     * null and the tap does nothing.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (infoWindow != null) {
            baiduMap.hideInfoWindow();
            infoWindowShown = false;
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Records the marker for showMarkerInfo and returns true so the tap counts as handled.
     */
    @Override
    public boolean onMarkerClick(Marker clickedMarker) {
        marker = clickedMarker;
        showMarkerInfo();
        return true;
    }

    /**
     * Builds the info window from the marker's extra bundle. The name goes into markerView, which
     * is then rendered to a bitmap. The anchor is moved 5 screen pixels left through a
     * map-to-screen-to-map round trip, and the window is placed at a y offset of -5.
     * InfoWindowClickListener receives the same bundle.
     */
    private void showMarkerInfo() {
        // Make InfoWindow
        markerView.setBackgroundResource(R.drawable.icon_info_window);
        @SuppressWarnings("unused")
        Bundle bundle = new Bundle();
        bundle = marker.getExtraInfo();
        TextView textView = (TextView) markerView.findViewById(R.id.text_map_marker_name);
        textView.setText(bundle.getString("name"));
        InfoWindowClickListener listener = new InfoWindowClickListener(this, bundle);
        LatLng latLng = marker.getPosition();
        Point point = baiduMap.getProjection().toScreenLocation(latLng);
        // Example: a marker drawn at screen point (300, 400) gets its window anchored at the map
        // point under (295, 400).
        point.x -= 5;
        latLng = baiduMap.getProjection().fromScreenLocation(point);
        markerIcon = BitmapDescriptorFactory.fromView(markerView);
        // Show it
        infoWindow = new InfoWindow(markerIcon, latLng, -5, listener);
        baiduMap.showInfoWindow(infoWindow);
        infoWindowShown = true;
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    /**
     * The same callback serves both search paths. The value of listMode when a result arrives
     * decides how the page is used, whichever search sent it. A null result is ignored.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // Result maybe null
        if (result != null) {
            // Not-found past the first page in list mode means no more pages. resetListView turns
            // load-more back on, so disabling it has to come after that call.
            if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND && !listMode && pageNum > 0) {
                Toast.makeText(context, "已到最后", Toast.LENGTH_SHORT).show();
                resetListView();
                listView.setPullLoadEnable(false);
            } else if (result.error != SearchResult.ERRORNO.NO_ERROR && !listMode) {
                listView.stopLoadMore();
                listView.setVisibility(View.VISIBLE);
                nearbyDataHelper.hideLoading();
            }

            if (result.error == SearchResult.ERRORNO.NO_ERROR) { // 搜索到结果
                baiduMap.clear(); // 清除已有 
                poiInfos.clear();
                poiInfos = result.getAllPoi();
                // Update ICON
                if (searchType == 2) {
                    poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi_2);
                } else if (searchType == 1) {
                    poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi_3);
                } else {
                    poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi_1);
                }

                // List mode, since listMode false means the list is visible. Without a location
                // fix the page is dropped, because each item's distance and route origin are read
                // from myLocation.
                if (!listMode) {
                    if (myLocation == null) {
                        Toast.makeText(context, "定位进行中,请稍候", Toast.LENGTH_SHORT).show();
                        listView.stopLoadMore();
                        listView.setVisibility(View.VISIBLE);
                        nearbyDataHelper.hideLoading();
                        return;
                    }
                    // Each PoiInfo becomes a PoiItem whose bundle holds the route from the current
                    // fix to the place; onItemClick later passes this bundle on.
                    for (int i = 0; i < poiInfos.size(); i++) {
                        PoiInfo poiInfo = poiInfos.get(i);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", poiInfo.name);
                        bundle.putString("phone", poiInfo.phoneNum);
                        bundle.putString("address", poiInfo.address);
                        bundle.putDouble("from_lat", myLocation.getLatitude());
                        bundle.putDouble("from_lon", myLocation.getLongitude());
                        bundle.putDouble("to_lat", poiInfo.location.latitude);
                        bundle.putDouble("to_lon", poiInfo.location.longitude);
                        baiduMap.hideInfoWindow();
                        if (!listMode) {
                            // Calculate Distance
                            int distance = (int) DistanceUtil.getDistance(new LatLng(
                                    myLocation.getLatitude(), myLocation.getLongitude()), poiInfo.location);
                            PoiItem item = new PoiItem();
                            item.distance = distance;
                            item.poiInfo = poiInfo;
                            item.extras = bundle;
                            items.add(item);
                        }
                    }
                    // The whole list, earlier pages included, is re-sorted, so a row from page 2
                    // can land above rows from page 1.
                    Collections.sort(items, distanceComparator);
                    // Later pages are added in place. The first page re-attaches the adapter, shows
                    // the list hidden by the reset and closes the loading dialog.
                    if (pageNum > 0) {
                        resetListView();
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setAdapter(adapter);
                        listView.setVisibility(View.VISIBLE);
                        nearbyDataHelper.hideLoading();
                    }
                } else {
                    // While the map is showing, the results are handed to PoiLoadTask on a new
                    // thread, which is given this activity.
                    new Thread(new PoiLoadTask(this)).start();
                }
            }
        }
    }

    /**
     * Centres on the user only when a fix already exists; otherwise the map stays where it is
     * until moveToLocation is called later.
     */
    @Override
    public void onMapLoaded() {
        if (myLocation != null) {
            moveToLocation();
        }
    }

    /**
     * Ends any running refresh or load-more animation and turns load-more back on. Resets and each
     * later page call it, and the not-found branch turns load-more off again right after.
     */
    private void resetListView() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(true);
    }

    /**
     * Selects the right button whose index equals type and clears the other three. A type below 0
     * matches no index and clears all of them, which toggleListMode relies on with -1. Types 4 and
     * 5 also clear all, and values above 5 change nothing.
     */
    private void highlightCategory(int type) {
        if (type < 4) {
            for (int i = 0; i < 4; i++) {
                if (type == i) {
                    rightButtons[i].SetSelectedState(true);
                } else {
                    rightButtons[i].SetSelectedState(false);
                }
            }
        } else if (type == 4) {
            for (int i = 0; i < 4; i++) {
                rightButtons[i].SetSelectedState(false);
            }
        } else if (type == 5) {
            for (int i = 0; i < 4; i++) {
                rightButtons[i].SetSelectedState(false);
            }
        }
    }

    /**
     * For type 0 to 3, marks exactly one list tab as selected; other values leave the tabs as they
     * are. The caller starts the matching list search separately.
     */
    private void selectTab(int type) {
        if (type == 0) {
            beautyButton.setSelected(true);
            maintenanceButton.setSelected(false);
            repairButton.setSelected(false);
            decorationButton.setSelected(false);
        } else if (type == 1) {
            beautyButton.setSelected(false);
            maintenanceButton.setSelected(true);
            repairButton.setSelected(false);
            decorationButton.setSelected(false);
        } else if (type == 2) {
            beautyButton.setSelected(false);
            maintenanceButton.setSelected(false);
            repairButton.setSelected(true);
            decorationButton.setSelected(false);
        } else if (type == 3) {
            beautyButton.setSelected(false);
            maintenanceButton.setSelected(false);
            repairButton.setSelected(false);
            decorationButton.setSelected(true);
        }
    }

    /**
     * Only theme 0 has a case, which sets the top bar and list bar backgrounds; any other theme
     * keeps the layout's own backgrounds.
     */
    private void applyTopBarStyle() {
        UserData tool = new UserData(context);
        switch (tool.GetChooseTheme()) {
            case 0:
                topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
                listItemBar.setBackgroundResource(R.drawable.bg_top_bar_1);
                break;
        }
    }

    /**
     * keyCode 4 is the Android back key. It finishes the activity with the same slide animation as
     * the back button and reports the key as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == 4) {
            this.finish();
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Sends the location-close broadcast, cancels the timer, unregisters the receiver registered
     * in onCreate and destroys the search. It then turns off own-location and destroys the map
     * view before dropping the map references.
     */
    @Override
    public void onDestroy() {
        context.sendBroadcast(new Intent("btbo.set.location.close"));
        timer.cancel();
        context.unregisterReceiver(this.receiver);
        poiSearch.destroy();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        baiduMap = null;
        mapView = null;
        super.onDestroy();
    }

    /**
     * Mirrors onResume by sending the location-close broadcast, cancelling the timer, pausing the
     * map and ending the page statistics.
     */
    @Override
    public void onPause() {
        super.onPause();
        context.sendBroadcast(new Intent("btbo.set.location.close"));
        timer.cancel();
        mapView.onPause();
        StatService.trackEndPage(context, context.getString(R.string.count_Map_fragment));
        StatService.onPause(this);
    }

    /**
     * Paired with onPause. startTimer cancels any leftover timer first, so resuming never leaves
     * two timers running.
     */
    @Override
    public void onResume() {
        super.onResume();
        context.sendBroadcast(new Intent("btbo.set.location.open"));
        startTimer();
        mapView.onResume();
        StatService.trackBeginPage(context, context.getString(R.string.count_Map_fragment));
        StatService.onResume(this);
    }

    /**
     * Sorts PoiItems by ascending distance. For items at 800 m and 1200 m, 800 - 1200 = -400, so
     * the 800 m item comes first. It is a raw Comparator, so it casts each argument to PoiItem.
     */
    class DistanceComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            PoiItem item1 = (PoiItem) first;
            PoiItem item2 = (PoiItem) second;
            return item1.distance - item2.distance;
        }

    }

    /**
     * On the network-ready action it runs initMap again and sets networkReady; it ignores any
     * other action.
     */
    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (intent.getAction().equals("com.zenvorio.network.set.ok")) {
                initMap();
                networkReady = true;
            }
        }

    }

    /**
     * Repeats the map search whenever the map stops moving, because the visible area has changed.
     */
    class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

        @Override
        public void onMapStatusChange(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // The radius is the distance from the screen's top-left corner to the new centre, so
            // the search circle reaches the corners of the view. For example, a corner 1500 m from
            // the centre gives radius 1500, and the search covers 1500 m around status.target.
            LatLng position0 = baiduMap.getProjection().fromScreenLocation(new Point(0, 0));
            LatLng position1 = status.target;
            currentLocation = status.target;
            double distance = DistanceUtil.getDistance(position0, position1);
            radius = (int) distance;
            // searchType values outside 3 to 6 start no search.
            switch (searchType) {
                case 3:
                    searchBeauty();
                    break;
                case 4:
                    searchMaintenance();
                    break;
                case 5:
                    searchRepair();
                    break;
                case 6:
                    searchDecoration();
                    break;
            }
        }

    }

    /**
     * One listener class serves every button and dispatches on the view id. Every action except
     * the back button also records a CountUtil statistics event; the location event is counted
     * only when a fix exists.
     */
    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_map_back_to_menu:
                    MapActivity.this.finish();
                    MapActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    break;
                case R.id.text_map_model_switcher:
                    toggleListMode();

                    CountUtil.count(context, context.getString(R.string.str_count_near_switcher));
                    break;
                // List tabs run a reset search before marking the tab; the reset clears items and
                // restarts paging at page 0.
                case R.id.mapListButton1:
                    searchBeautyPoi(true);
                    selectTab(0);

                    CountUtil.count(context, context.getString(R.string.str_count_near_list_mei_rong));
                    break;
                case R.id.mapListButton2:
                    searchMaintenancePoi(true);
                    selectTab(1);

                    CountUtil.count(context, context.getString(R.string.str_count_near_list_bao_yang));
                    break;
                case R.id.mapListButton3:
                    searchRepairPoi(true);
                    selectTab(2);

                    CountUtil.count(context, context.getString(R.string.str_count_near_list_repare));
                    break;
                case R.id.mapListButton4:
                    searchDecorationPoi(true);
                    selectTab(3);

                    CountUtil.count(context, context.getString(R.string.str_count_near_list_gai_zhuang));
                    break;
                case R.id.img_map_location:
                    if (myLocation != null) {
                        moveToLocation();

                        CountUtil.count(context, context.getString(R.string.str_count_near_map_location));
                    } else {
                        Toast.makeText(context, "定位进行中,请稍候", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.mapRightButton_lu_kuang:
                    toggleTraffic();

                    CountUtil.count(context, context.getString(R.string.str_count_near_map_lu_kuang));
                    break;
                // Map category buttons search the current view and set searchType, so later map
                // moves keep this category.
                case R.id.mapRightButton1:
                    searchBeauty();

                    CountUtil.count(context, context.getString(R.string.str_count_near_map_mei_rong));
                    break;
                case R.id.mapRightButton2:
                    searchMaintenance();

                    CountUtil.count(context, context.getString(R.string.str_count_near_map_bao_yang));
                    break;
                case R.id.mapRightButton3:
                    searchRepair();

                    CountUtil.count(context, context.getString(R.string.str_count_near_map_repare));
                    break;
                case R.id.mapRightButton4:
                    searchDecoration();

                    CountUtil.count(context, context.getString(R.string.str_count_near_map_gai_zhuang));
                    break;
                case R.id.img_map_off_line:
                    openOffline();

                    CountUtil.count(context, context.getString(R.string.str_count_near_map_offline));
                    break;
            }
        }

    }

}
