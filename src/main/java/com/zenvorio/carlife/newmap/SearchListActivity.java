/*
 * Shows place-search results as numbered map markers and a pull-to-load list, plus a bottom panel
 * for one chosen place with its address, distance, phone, saved state, nearby search and
 * navigation. onCreate sets up the map SDK, the network queue and the POI search. It then either
 * marks a single place passed in the intent or starts a search: a map-SDK keyword search, nearby
 * or city-wide, or for one keyword a paged request to a store server. Both result paths append to
 * the shared myPoiInfos list, which feeds both the list adapter and the markers. Tapping a list
 * item or a marker calls setPanelHandleInfo, which redraws the markers, fills the panel and
 * rebinds its click listeners to that place.
 */
package com.zenvorio.carlife.newmap;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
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
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.gson.LocationBean;
import com.zenvorio.carlife.gson.MapSearchStoresBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.map.MapRoutePlanInfoActivity;
import com.zenvorio.carlife.newmap.db.LocationDao;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.vehicles.view.Panel;
import com.zenvorio.carlife.view.RoundImageView;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;
import com.google.gson.Gson;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SearchListActivity extends BaseActivity implements
        OnGetPoiSearchResultListener, OnClickListener,
        HomeMXListView.IXListViewListener, OnTouchListener,
        GestureDetector.OnGestureListener {

    /**
     * Message code posted to mHandler after a store page loads, so the markers are drawn and the
     * map moved inside handleMessage.
     */
    protected static final int FRESHSTORE = 0;

    /**
     * Message code posted when the store request fails or its success flag is false; handleMessage
     * answers it with a toast.
     */
    protected static final int STOREFAIL = 1;
    /**
     * Start point for distances and in-app route planning, and the location passed to
     * ResultAdapter when initView builds it.
     */
    public LatLng mCurLatLng;
    public LocationClient mLocationClient = null;

    /**
     * One-based page index for store-server requests. onLoadMore raises it from 1 up to 5, and the
     * call after that disables loading instead.
     */
    public int s4index = 1;
    /**
     * 4 selects map-SDK POI paging and 8 selects store-server paging; only initData switches it to
     * 8, and onLoadMore branches on it.
     */
    public int searchMode = 4;
    /**
     * Zero-based POI page. initData requests page 0 and onLoadMore requests pages 1 to 5; once
     * pageNum is 5, the next pull disables loading and shows a toast.
     */
    public int pageNum = 0;
    /**
     * Sorts myPoiInfos by ascending distance before the markers are numbered.
     */
    SortComparator mComparator;

    public Panel bottomPanel;
    public ResultAdapter resultAdapter;
    public MapView mapView;
    public BaiduMap baiduMap;
    public BDLocation mCurLocation;
    public HomeMXListView resultList;
    public BitmapDescriptor bitmapDescriptor;
    /**
     * Marker views: defaultIcon for ordinary results and clikIcon for the selected place. Each is
     * rendered to a bitmap right after its text is set, so one view instance serves every marker
     * of its kind.
     */
    public View defaultIcon, clikIcon;
    public TextView defaultIconText, clikIconText;

    /**
     * Read from the intent extra "type", defaulting to 0. The value 1 shows one passed-in place, 2
     * lets marker taps select and map taps hide the panel, and any value other than 1 runs a
     * search.
     */
    public int type;
    public GestureDetector gestureDetector;
    public LinearLayout ll_titleBar;
    public LinearLayout ll_lukuang;
    public ImageButton ib_myLocation;
    public ImageView iv_roadState;
    public LinearLayout ll_handleDefault;
    public TextView tv_handleDefaule_name;
    public TextView tv_handleDefaule_address;
    public TextView tv_handleDefaule_distance;
    public ImageView iv_handleDefault_phone;
    public TextView tv_handleDefault_phone;
    public LinearLayout ll_handleDefault_goThere;
    public LinearLayout ll_handleDefault_phone;
    public LinearLayout ll_handleDefault_search;

    public LinearLayout ll_panelContent_phone;
    public TextView tv_panelContent_address;
    public TextView tv_panelContent_phone;
    public LinearLayout ll_panelContent_collect;
    public LinearLayout ll_panelContent_searchNearby;

    public FrameLayout fl_handleShow;
    public TextView tv_handleShow_name;
    public TextView tv_handleShow_distance;
    public ImageView iv_handleShow_go_there;
    public RoundImageView iv_handleShow_icon;
    /**
     * Phone of the place last shown in the panel. The phone click listeners read this field when
     * tapped rather than capturing a value.
     */
    public String phoneNum;
    /**
     * Result entries shared with resultAdapter. Both search paths append to this list, so the list
     * and the markers grow page by page; addMarker, setPanelHandleInfo and mHandler all iterate
     * it.
     */
    private List<MyPoiInfo> myPoiInfos;
    private RequestQueue queue;
    public LinearLayout ll_searchNum;
    public LinearLayout ll_hide;
    public ImageView iv_collection;
    public LinearLayout ll_road_edog;
    public LinearLayout ll_detail;
    public LinearLayout ll_detail_back;
    public RelativeLayout rl_pop_back;
    public TextView tv_searchNum;
    private LinearLayout ll_list;
    private FrameLayout fl_search_map;
    public TextView tv_collection;
    private BtboApp mApp;
    private HttpHandler hHandler;
    private Animation showAnimation;
    private Animation hideAnimation;
    public BtboApp btboApp;
    private TextView title;
    /**
     * Store-listing endpoint; get4SInfoFromServer sends its query parameters through shopParms.
     */
    private final static String SHOP4SURL = "http://cm.carstore.example/s/CarInfor/GetStore4S?";
    /**
     * Reused across store requests; each call overwrites all five keys before sending.
     */
    HashMap<String, String> shopParms = new HashMap<String, String>();
    private LinearLayout mBack;
    private TextView mTitle;

    public Intent intent;

    /**
     * Search centre taken from the intent extras. A zero latitude or longitude sends the search
     * down the city-wide path, and the store request uses it as-is.
     */
    private LatLng mLat;

    /**
     * Search keyword after the prefix rewrite in initData; it also feeds the result-count text and
     * the list title.
     */
    private String iKey;

    private List<PoiInfo> mPoiList;

    private PoiSearch mPoiSearch;

    public ImageLoader imageLoader;

    /**
     * Store image URLs keyed by the MyPoiInfo objects that were added to myPoiInfos.
     * setPanelHandleInfo looks entries up with those same objects, so map-SDK results find no URL
     * and show the default image.
     */
    private HashMap<PoiInfo, String> imgUrls = new HashMap<PoiInfo, String>();

    private UserData userData;

    /**
     * Held by addMarker's worker thread while it draws, so overlapping calls run their drawing
     * loops one after another, since they share defaultIcon and bitmapDescriptor.
     */
    Lock mSourceLock = new ReentrantLock();

    /**
     * Zooms with an animation. The panel uses level 15 when closed and 19 when open, and search
     * results use 16.
     */
    public void setMapLevel(int level) {
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(level);
        baiduMap.animateMapStatus(msu);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Window features must be requested before setContentView, or the request is rejected.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        btboApp = BtboApp.getInstance();
        // The map SDK must be initialised before inflating the layout that holds the MapView.
        SDKInitializer.initialize(btboApp);
        setContentView(R.layout.activity_search_list);
        imageLoader = new ImageLoader();
        mTitle = (TextView) findViewById(R.id.title_name);
        ll_titleBar = (LinearLayout) findViewById(R.id.view_top_bar_city_choice);
        fl_search_map = (FrameLayout) findViewById(R.id.map_search_mapView);
        ll_searchNum = (LinearLayout) findViewById(R.id.id_ll_searchNum);
        // Show and hide animations for the result-list overlay, played by item taps, the count
        // bar, the dismiss area and an upward fling.
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_anim);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_anim);
        // initBDMap sets mCurLocation and mCurLatLng when the app has a location, and every
        // distance and navigation origin later in this activity reads them.
        initBDMap();
        initNetwork();
        initSearch();
        // initView builds ResultAdapter with mCurLatLng, so initBDMap has to run before it for the
        // adapter to get the location.
        initView();
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // Single-place mode: hide the list and the count bar, show the title bar and the map, then
        // mark the place described by the extras.
        if (type == 1) {
            ll_titleBar.setVisibility(View.VISIBLE);
            fl_search_map.setVisibility(View.VISIBLE);
            ll_searchNum.setVisibility(View.GONE);
            ll_list.setVisibility(View.GONE);
            setSelectMaker(intent);
        } else {
            // Every other type reads the keyword and starts a search.
            initData();
        }
        // In search mode this shows the keyword, after any prefix rewrite, as the list header.
        title.setText(iKey);
    }

    /**
     * Marks one place read from the extras "latitude", "longitude", "address", "phoneNum" and
     * "name", fills both panel states, and binds panel listeners that capture these values. Unlike
     * setPanelHandleInfo it draws only this marker and does not clear the map first.
     */
    private void setSelectMaker(Intent intent) {
        Bundle bundle = intent.getExtras();
        double latitude = bundle.getDouble("latitude");
        double longitude = bundle.getDouble("longitude");
        String address = bundle.getString("address");
        final String phoneNum = bundle.getString("phoneNum");
        final String name = bundle.getString("name");
        mTitle.setText(name);
        final LatLng lng = new LatLng(latitude, longitude);
        // Straight-line distance in metres, truncated to int; it is formatted near the end of this
        // method.
        int distance = (int) DistanceUtil.getDistance(mCurLatLng, lng);
        moveToPoint(lng);
        // The single place is numbered 1 and drawn with the selected icon at zIndex 5, so it sits
        // above other overlays.
        clikIconText.setText("1");
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(clikIcon);
        OverlayOptions oc = new MarkerOptions().position(lng).zIndex(5).icon(bd);
        baiduMap.addOverlay(oc);
        tv_handleDefaule_name.setText(name);
        tv_handleDefaule_address.setText(address);
        tv_handleShow_name.setText(name);
        tv_panelContent_address.setText(address);
        iv_collection.setImageResource(R.drawable.carinfo_vehicle_love);
        // Saved state is decided by name alone: any stored location with the same name counts as
        // saved.
        LocationDao locationDao = new LocationDao(this);
        List<LocationBean> list = locationDao.getAll();
        List<String> names = new ArrayList<String>();
        for (int j = 0; j < list.size(); j++) {
            names.add(list.get(j).name);
        }
        if (names.contains(name)) {
            tv_collection.setText("已收藏");
        } else {
            tv_collection.setText("收藏此位置");
        }
        // A non-empty phone turns on the call styling and shows the phone row; an empty or null
        // phone greys out the handle and hides the row.
        if (phoneNum != null && !phoneNum.equals("")) {
            tv_handleDefault_phone
                    .setTextColor(getResources().getColor(
                            R.color.new_map_searchlis_phone_enable));
            iv_handleDefault_phone
                    .setImageDrawable(getResources().getDrawable(
                            R.drawable.img_map_search_list_item_phone));
            ll_panelContent_phone.setVisibility(View.VISIBLE);
            tv_panelContent_phone.setText(phoneNum);
        } else {
            tv_handleDefault_phone
                    .setTextColor(getResources().getColor(
                            R.color.new_map_searchlis_phone_unenable));
            iv_handleDefault_phone
                    .setImageDrawable(getResources().getDrawable(
                            R.drawable.img_map_search_list_item_uncall));
            ll_panelContent_phone.setVisibility(View.GONE);
        }
        bottomPanel.setVisibility(View.VISIBLE);
        // Navigation tries three routes in order. If the first external map package is installed,
        // it starts an intent URI with the current fix as origin and this place as destination.
        // Otherwise, if the second package is installed, it sends just the destination. Otherwise
        // it falls back to in-app route planning through goAppNavi.
        ll_handleDefault_goThere.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent;
                if (isInstallByread("com.baidu.BaiduMap")) {
                    try {
                        // The origin is read from mCurLocation when the button is tapped. A
                        // malformed URI raises URISyntaxException, which is printed, and no
                        // activity starts.
                        intent = Intent
                                .getIntent("intent://map/direction?origin=latlng:"
                                        + mCurLocation.getLatitude()
                                        + ","
                                        + mCurLocation.getLongitude()
                                        + "|name:"
                                        + mCurLocation.getAddrStr()
                                        + "&destination=latlng:"
                                        + latitude
                                        + ","
                                        + longitude
                                        + "|name:"
                                        + name
                                        + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (isInstallByread("com.autonavi.minimap")) {
                    try {
                        // This URI carries only the place name, latitude and longitude; the other
                        // app works out the route from its own position.
                        intent = Intent
                                .getIntent("androidamap://navi?sourceApplication="
                                        + "车生活" + "&poiname=" + name + "&lat="
                                        + latitude + "&lon= " + longitude
                                        + "&dev=1&style=2");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent it = new Intent(SearchListActivity.this, MapRoutePlanInfoActivity.class);
                    goAppNavi(latitude, longitude, name, it);
                }
            }
        });
        // Same three-way navigation as the handle button, bound to the go-there image that shows
        // while the panel is open.
        iv_handleShow_go_there.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent;
                if (isInstallByread("com.baidu.BaiduMap")) {
                    try {
                        intent = Intent
                                .getIntent("intent://map/direction?origin=latlng:"
                                        + mCurLocation.getLatitude()
                                        + ","
                                        + mCurLocation.getLongitude()
                                        + "|name:"
                                        + mCurLocation.getAddrStr()
                                        + "&destination=latlng:"
                                        + latitude
                                        + ","
                                        + longitude
                                        + "|name:"
                                        + name
                                        + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (isInstallByread("com.autonavi.minimap")) {
                    try {
                        intent = Intent
                                .getIntent("androidamap://navi?sourceApplication="
                                        + "车生活" + "&poiname=" + name + "&lat="
                                        + latitude + "&lon= " + longitude
                                        + "&dev=1&style=2");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent it = new Intent(SearchListActivity.this, MapRoutePlanInfoActivity.class);
                    goAppNavi(latitude, longitude, name, it);
                }
            }
        });

        // Both nearby-search buttons open MapSearchMoreActivity centred on this place, with
        // openNew true, type 2 and the place name as title.
        ll_handleDefault_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                jumpTosearchNearby(latitude, longitude, true, 2, name);
            }
        });

        ll_panelContent_searchNearby.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                jumpTosearchNearby(latitude, longitude, true, 2, name);
            }
        });

        // Toggles the saved state. It reloads all stored locations on each tap; a name that is
        // already stored is deleted by name, and otherwise the name, address and coordinates are
        // added. The label and toast follow the new state.
        ll_panelContent_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LocationDao locationDao = new LocationDao(SearchListActivity.this);
                List<LocationBean> list = locationDao.getAll();
                List<String> names = new ArrayList<String>();
                for (int j = 0; j < list.size(); j++) {
                    names.add(list.get(j).name);
                }
                if (names.contains(name)) {
                    locationDao.delete(name);
                    tv_collection.setText("收藏此位置");
                    Toast.makeText(SearchListActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    locationDao.add(name, address, latitude, longitude);
                    tv_collection.setText("已收藏");
                    Toast.makeText(SearchListActivity.this, "添加收藏", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // For example, 850 shows as "850m", and 1534 becomes 1.534, which %.2f renders as
        // "1.53km".
        if (distance < 1000) {
            tv_handleDefaule_distance.setText(distance + "m");
            tv_handleShow_distance.setText(distance + "m");
        } else {
            double kmDistance = distance / 1000.0;
            String result = String.format("%.2f", kmDistance);
            tv_handleDefaule_distance.setText(result + "km");
            tv_handleShow_distance.setText(result + "km");
        }

        // The handle button checks for an empty phone itself. The panel phone row below does no
        // such check, because the row is hidden when the phone is empty.
        ll_handleDefault_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (phoneNum != null && !phoneNum.equals("")) {
                    new PhoneDialog(null, SearchListActivity.this)
                            .ShowDialog(phoneNum);
                }
            }
        });

        ll_panelContent_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new PhoneDialog(null, SearchListActivity.this).ShowDialog(phoneNum);

            }
        });
        bottomPanel.setOpen(true, true);
    }

    /**
     * Pull-up handler. Store mode fetches the next server page; otherwise it fetches the next POI
     * page, choosing nearby or city-wide the same way initData did. Either path stops after five
     * extra pages and then shows a toast.
     */
    @Override
    public void onLoadMore() {
        if (searchMode == 8) {
            if (s4index > 4) {
                resultList.setPullLoadEnable(false);
                Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
            } else {
                s4index++;
                // The request is asynchronous, so this notify only redraws the rows already
                // present; the success callback notifies again after appending.
                get4SInfoFromServer(s4index);
                resultAdapter.notifyDataSetChanged();
                resultList.stopLoadMore();
            }
        } else {
            if (pageNum > 4) {
                resultList.setPullLoadEnable(false);
                Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
            } else {
                pageNum++;
                // Uses the same zero test as initData, so later pages continue the same kind of
                // search.
                if (mLat.latitude != 0 && mLat.longitude != 0) {
                    PoiSearch(iKey, mLat, pageNum);
                } else {
                    PoiSearch(iKey, pageNum);
                }
            }
        }
    }

    /**
     * Creates the Volley queue and the HttpHandler used by get4SInfoFromServer; onDestroy stops
     * the queue.
     */
    private void initNetwork() {
        queue = Volley.newRequestQueue(this);
        mApp = new BtboApp();
        hHandler = new HttpHandler(mApp, getApplicationContext(), queue);
    }

    /**
     * Binds the map, registers the marker and map tap listeners, and takes the app's last known
     * location if it has one.
     */
    private void initBDMap() {

        mapView = (MapView) findViewById(R.id.bmapView);
        // The map's built-in zoom and scale widgets stay hidden.
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();

        baiduMap.setOnMarkerClickListener(new MyMarkerClikListener());
        baiduMap.setOnMapClickListener(new MyMapClikListener());

        BDLocation appLocation = btboApp.GetBDLocation();
        if (appLocation != null)
            mCurLocation = appLocation;
        baiduMap.setMyLocationEnabled(true);
        // Without a known location the map keeps its own view, and mCurLatLng stays null.
        if (mCurLocation == null)
            return;
        // Feeds the fix, with its accuracy radius, to the my-location layer, then centres on it at
        // zoom 15.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(mCurLocation.getRadius())
                .latitude(mCurLocation.getLatitude())
                .longitude(mCurLocation.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        mCurLatLng = new LatLng(mCurLocation.getLatitude(),
                mCurLocation.getLongitude());
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(mCurLatLng, 15);
        baiduMap.animateMapStatus(status);
    }

    /**
     * Reads the search request from the intent. An empty keyword falls back to a fixed default,
     * and missing coordinates default to 0.
     */
    private void initData() {
        userData = new UserData(getApplicationContext());
        iKey = intent.getStringExtra("keyword");
        if (TextUtils.isEmpty(iKey)) {
            iKey = "市民中心";
        }
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        mLat = new LatLng(latitude, longitude);
        // Four short category keywords get a fixed prefix before searching; the prefixed form is
        // what the title and the count text show.
        if (iKey.equals("美容") || iKey.equals("保养") || iKey.equals("维修")
                || iKey.equals("改装")) {
            iKey = "汽车" + iKey;
        }
        // This single keyword switches to store-server paging, starting at page 1, instead of the
        // map-SDK search.
        if (iKey.equals("4S店")) {
            searchMode = 8;
            get4SInfoFromServer(1);
        } else {
            // A nearby search needs both coordinates to be non-zero. For example, (0, 113.9) falls
            // back to a city-wide search in the user's stored city.
            if (latitude != 0 && longitude != 0) {
                PoiSearch(iKey, mLat, 0);
            } else {
                PoiSearch(iKey, 0);
            }
        }
        mTitle.setText(iKey);
    }

    /**
     * Binds the views and their click handlers, and creates the empty result lists, the comparator
     * and the adapter that the searches fill.
     */
    private void initView() {
        View.inflate(getApplicationContext(),
                R.layout.header_map_search_listview, null);
        mBack = (LinearLayout) findViewById(R.id.view_back);
        mBack.setOnClickListener(this);
        ll_lukuang = (LinearLayout) findViewById(R.id.id_ll_lukuang);
        ll_lukuang.setOnClickListener(this);
        iv_roadState = (ImageView) findViewById(R.id.id_iv_roadState);
        ib_myLocation = (ImageButton) findViewById(R.id.id_ib_myloc);
        ib_myLocation.setOnClickListener(this);
        bottomPanel = (Panel) findViewById(R.id.bottomPanel);
        bottomPanel.setOnPanelListener(new MyPanelListener());
        defaultIcon = LayoutInflater.from(this).inflate(R.layout.layout_vehicle_map_icone, null);
        defaultIconText = (TextView) defaultIcon.findViewById(R.id.vehicle_map_text);
        clikIcon = LayoutInflater.from(this).inflate(R.layout.layout_new_map_icone_2, null);
        clikIconText = (TextView) clikIcon.findViewById(R.id.vehicle_map_text);
        ll_handleDefault = (LinearLayout) findViewById(R.id.ll_handle_default);
        tv_handleDefaule_name = (TextView) findViewById(R.id.tv_handle_default_name);
        tv_handleDefaule_address = (TextView) findViewById(R.id.tv_handle_default_address);
        tv_handleDefaule_distance = (TextView) findViewById(R.id.tv_handle_default_distance);
        iv_handleDefault_phone = (ImageView) findViewById(R.id.iv_handle_default_phone_img);
        tv_handleDefault_phone = (TextView) findViewById(R.id.tv_handle_default_phone_txt);
        ll_handleDefault_goThere = (LinearLayout) findViewById(R.id.ll_handle_default_goThere);
        ll_handleDefault_phone = (LinearLayout) findViewById(R.id.ll_handle_default_detail_phone);
        ll_handleDefault_search = (LinearLayout) findViewById(R.id.ll_handle_default_search_nearby);
        tv_panelContent_address = (TextView) findViewById(R.id.tv_panelContent_address);
        tv_panelContent_phone = (TextView) findViewById(R.id.tv_panelContent_phone);
        ll_panelContent_phone = (LinearLayout) findViewById(R.id.ll_panelContent_phone);
        ll_panelContent_collect = (LinearLayout) findViewById(R.id.ll_panelContent_position_collection);
        fl_handleShow = (FrameLayout) findViewById(R.id.fl_handle_show);
        tv_handleShow_name = (TextView) findViewById(R.id.tv_showHandle_name);
        tv_handleShow_distance = (TextView) findViewById(R.id.tv_showHandle_distance);
        iv_handleShow_go_there = (ImageView) findViewById(R.id.iv_showHandle_go_there);
        iv_handleShow_icon = (RoundImageView) findViewById(R.id.iv_handleShow_icon);
        ll_panelContent_searchNearby = (LinearLayout) findViewById(R.id.ll_panelContent_search_nearby);
        ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
        iv_collection = (ImageView) findViewById(R.id.new_map_collection_image);
        ll_road_edog = (LinearLayout) findViewById(R.id.ll_road_edog);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        ll_detail_back = (LinearLayout) findViewById(R.id.new_map_detail_back);
        ll_detail_back.setOnClickListener(this);
        // The count bar sends every touch to the gesture detector through onTouch; being
        // long-clickable keeps the rest of the gesture coming after onDown returns false, so
        // flings reach onFling.
        ll_searchNum.setLongClickable(true);
        ll_searchNum.setOnTouchListener(this);
        ll_searchNum.setOnClickListener(this);
        tv_searchNum = (TextView) findViewById(R.id.id_tv_search_num);
        // The detector reports back to this activity's OnGestureListener methods, of which only
        // onFling acts.
        gestureDetector = new GestureDetector(this);
        tv_collection = (TextView) findViewById(R.id.new_map_collection_text);
        mComparator = new SortComparator();
        myPoiInfos = new ArrayList<MyPoiInfo>();
        mPoiList = new ArrayList<PoiInfo>();
        RelativeLayout dismiss = (RelativeLayout) findViewById(R.id.rl_pop_dimiss);
        dismiss.setOnClickListener(this);
        rl_pop_back = (RelativeLayout) findViewById(R.id.rl_pop_back);
        rl_pop_back.setOnClickListener(this);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        title = (TextView) findViewById(R.id.map_pop_text);
        resultList = (HomeMXListView) findViewById(R.id.id_lv_pop);
        // Pull-to-refresh stays off, and load-more is turned on only after the first results
        // arrive.
        resultList.setPullRefreshEnable(false);
        resultList.setPullLoadEnable(false);
        resultList.setXListViewListener(this);
        // The adapter holds the same myPoiInfos list, so appended entries show up after
        // notifyDataSetChanged.
        resultAdapter = new ResultAdapter(this, myPoiInfos, mCurLatLng);
        resultList.setAdapter(resultAdapter);

        // Item tap: hide the list, centre the map on the item, rebuild the markers and panel for
        // it, then show the map chrome and open the panel.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                ll_list.startAnimation(hideAnimation);
                ll_list.setVisibility(View.GONE);
                MyPoiInfo poiInfo = new MyPoiInfo();
                poiInfo = (MyPoiInfo) arg0.getItemAtPosition(arg2);
                double latitude = poiInfo.location.latitude;
                double longitude = poiInfo.location.longitude;
                LatLng itemLatLng = new LatLng(latitude, longitude);
                moveToPoint(itemLatLng);
                setPanelHandleInfo(latitude, longitude);
                ll_titleBar.setVisibility(View.VISIBLE);
                fl_search_map.setVisibility(View.VISIBLE);
                ll_handleDefault.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                bottomPanel.setOpen(true, true);
                ll_hide.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * For example, a keyword and 23 produce one line that quotes the keyword followed by the count
     * 23.
     */
    public void setSearchNum(String string, int italSize) {
        tv_searchNum.setText("共找到   " + "“" + string + "”" + "  相关"
                + italSize + "个结果");
    }

    /**
     * Results from both search kinds come back through onGetPoiResult on this activity.
     */
    private void initSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * Recentres the map and keeps the current zoom.
     */
    public void moveToPoint(LatLng latLng) {
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(statusUpdate);
    }

    /**
     * In-app route planning fallback. The start is labelled with fixed text and placed at
     * mCurLatLng, and the end is the POI's name and location, all sent as extras to
     * MapRoutePlanInfoActivity.
     */
    public void goAppNavi(PoiInfo poiInfo, Intent intent) {
        intent.putExtra("mStartName", "我的位置");
        intent.putExtra("mEndName", poiInfo.name);
        intent.putExtra("mStartLatitude", mCurLatLng.latitude);
        intent.putExtra("mStartLongitude", mCurLatLng.longitude);
        intent.putExtra("mEndLatitude", poiInfo.location.latitude);
        intent.putExtra("mEndLongitude", poiInfo.location.longitude);
        startActivity(intent);
    }

    /**
     * Same extras as the POI overload, built from separate values; used by single-place mode.
     */
    public void goAppNavi(double latitude, double longitude, String name,
                          Intent intent) {
        intent.putExtra("mStartName", "我的位置");
        intent.putExtra("mEndName", name);
        intent.putExtra("mStartLatitude", mCurLatLng.latitude);
        intent.putExtra("mStartLongitude", mCurLatLng.longitude);
        intent.putExtra("mEndLatitude", latitude);
        intent.putExtra("mEndLongitude", longitude);
        startActivity(intent);
    }

    /**
     * Opens MapSearchMoreActivity with the centre, the openNew flag, the type and the title as
     * extras.
     */
    public void jumpTosearchNearby(double latitude, double longitude,
                                   boolean openNew, int type, String title) {
        Intent intent = new Intent(SearchListActivity.this,
                MapSearchMoreActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("openNew", openNew);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Clears the map and redraws a marker for each entry that has a location, numbering them from
     * 1 in list order. The entry whose coordinates exactly equal the arguments gets the selected
     * icon and fills the panel with its number, name, address, image, saved state, phone and fresh
     * listeners. The distance from the current location is formatted last.
     */
    public void setPanelHandleInfo(double mlatitude, double mlongitude) {
        baiduMap.clear();
        LatLng marklatLng = new LatLng(mlatitude, mlongitude);
        int distance = (int) DistanceUtil.getDistance(mCurLatLng, marklatLng);
        LatLng point;
        int i = 0;
        for (MyPoiInfo poiInfo : myPoiInfos) {
            if (poiInfo.location != null) {
                double latitude = poiInfo.location.latitude;
                double longitude = poiInfo.location.longitude;
                point = new LatLng(latitude, longitude);
                // Matching uses exact double equality on coordinates taken from an entry or from
                // its marker. If two entries share coordinates, both get the selected icon, and
                // the later one's details stay in the panel.
                if (latitude == mlatitude && longitude == mlongitude) {
                    clikIconText.setText("" + (i + 1));
                    BitmapDescriptor bd = BitmapDescriptorFactory.fromView(clikIcon);
                    OverlayOptions oc = new MarkerOptions().position(point).zIndex(5).icon(bd);
                    baiduMap.addOverlay(oc);
                    tv_handleDefaule_name.setText((i + 1) + "." + poiInfo.name);
                    tv_handleDefaule_address.setText(poiInfo.address);
                    tv_panelContent_address.setText(poiInfo.address);
                    tv_handleShow_name.setText(poiInfo.name);
                    // Only store results have an image URL; the others use the default handle
                    // image.
                    String url = imgUrls.get(poiInfo);
                    if (url != null) {
                        imageLoader.loadImage(url, iv_handleShow_icon);
                    } else {
                        iv_handleShow_icon.setImageResource(R.drawable.new_map_handle_default);
                    }
                    iv_collection.setImageResource(R.drawable.carinfo_vehicle_love);

                    //判断收藏
                    LocationDao locationDao = new LocationDao(SearchListActivity.this);
                    List<LocationBean> list = locationDao.getAll();
                    List<String> names = new ArrayList<String>();
                    for (int j = 0; j < list.size(); j++) {
                        names.add(list.get(j).name);
                    }
                    if (names.contains(poiInfo.name)) {
                        tv_collection.setText("已收藏");
                    } else {
                        tv_collection.setText("收藏此位置");
                    }
                    // Stored in the field so the phone listeners, which read phoneNum when tapped,
                    // dial this entry.
                    phoneNum = poiInfo.phoneNum;
                    if (phoneNum != null && !phoneNum.equals("")) {
                        tv_handleDefault_phone
                                .setTextColor(getResources().getColor(
                                        R.color.new_map_searchlis_phone_enable));
                        iv_handleDefault_phone
                                .setImageDrawable(getResources()
                                        .getDrawable(
                                                R.drawable.img_map_search_list_item_phone));
                        ll_panelContent_phone.setVisibility(View.VISIBLE);
                        tv_panelContent_phone.setText(phoneNum);
                    } else {
                        tv_handleDefault_phone
                                .setTextColor(getResources().getColor(
                                        R.color.new_map_searchlis_phone_unenable));
                        iv_handleDefault_phone
                                .setImageDrawable(getResources().getDrawable(
                                        R.drawable.img_map_search_list_item_uncall));
                        ll_panelContent_phone.setVisibility(View.GONE);
                    }
                    // Same navigation order as in setSelectMaker, capturing this entry's
                    // coordinates and name.
                    ll_handleDefault_goThere.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent;
                            if (isInstallByread("com.baidu.BaiduMap")) {
                                try {
                                    intent = Intent
                                            .getIntent("intent://map/direction?origin=latlng:"
                                                    + mCurLocation.getLatitude()
                                                    + ","
                                                    + mCurLocation.getLongitude()
                                                    + "|name:"
                                                    + mCurLocation.getAddrStr()
                                                    + "&destination=latlng:"
                                                    + latitude
                                                    + ","
                                                    + longitude
                                                    + "|name:"
                                                    + poiInfo.name
                                                    + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                    startActivity(intent);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else if (isInstallByread("com.autonavi.minimap")) {
                                try {
                                    intent = Intent
                                            .getIntent("androidamap://navi?sourceApplication="
                                                    + "车生活"
                                                    + "&poiname="
                                                    + poiInfo.name
                                                    + "&lat="
                                                    + latitude
                                                    + "&lon= "
                                                    + longitude
                                                    + "&dev=1&style=2");
                                    startActivity(intent);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Intent it = new Intent(SearchListActivity.this,
                                        MapRoutePlanInfoActivity.class);
                                goAppNavi(poiInfo, it);
                            }
                        }
                    });

                    iv_handleShow_go_there.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent;
                            if (isInstallByread("com.baidu.BaiduMap")) {
                                try {
                                    intent = Intent
                                            .getIntent("intent://map/direction?origin=latlng:"
                                                    + mCurLocation.getLatitude()
                                                    + ","
                                                    + mCurLocation.getLongitude()
                                                    + "|name:"
                                                    + mCurLocation.getAddrStr()
                                                    + "&destination=latlng:"
                                                    + latitude
                                                    + ","
                                                    + longitude
                                                    + "|name:"
                                                    + poiInfo.name
                                                    + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                    startActivity(intent);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else if (isInstallByread("com.autonavi.minimap")) {
                                try {
                                    intent = Intent
                                            .getIntent("androidamap://navi?sourceApplication="
                                                    + "车生活"
                                                    + "&poiname="
                                                    + poiInfo.name
                                                    + "&lat="
                                                    + latitude
                                                    + "&lon= "
                                                    + longitude
                                                    + "&dev=1&style=2");
                                    startActivity(intent);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Intent it = new Intent(SearchListActivity.this,
                                        MapRoutePlanInfoActivity.class);
                                goAppNavi(poiInfo, it);
                            }
                        }
                    });

                    ll_handleDefault_search.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            jumpTosearchNearby(latitude, longitude, true, 2,
                                    poiInfo.name);
                        }
                    });

                    ll_panelContent_searchNearby
                            .setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    jumpTosearchNearby(latitude, longitude, true,
                                            2, poiInfo.name);
                                }
                            });

                    // Saved-state toggle for this entry. It reloads the stored names on each tap,
                    // deletes the entry by name if found, and otherwise adds its name, address and
                    // coordinates.
                    ll_panelContent_collect.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            LocationDao locationDao = new LocationDao(SearchListActivity.this);
                            List<LocationBean> list = locationDao.getAll();
                            List<String> names = new ArrayList<String>();
                            for (int j = 0; j < list.size(); j++) {
                                names.add(list.get(j).name);
                            }
                            if (names.contains(poiInfo.name.trim())) {
                                locationDao.delete(poiInfo.name);
                                tv_collection.setText("收藏此位置");
                                Toast.makeText(SearchListActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                            } else {
                                locationDao.add(poiInfo.name, poiInfo.address, latitude, longitude);
                                tv_collection.setText("已收藏");
                                Toast.makeText(SearchListActivity.this, "添加收藏", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {

                    // Entries that are not selected get the default icon, no zIndex, and the same
                    // running number.
                    defaultIconText.setText("" + (i + 1));
                    BitmapDescriptor bd = BitmapDescriptorFactory.fromView(defaultIcon);
                    OverlayOptions oc = new MarkerOptions().position(point).icon(bd);
                    baiduMap.addOverlay(oc);
                }
                i++;
                // Rebound on every entry that has a location, so the last binding is the one that
                // stays; each binding reads phoneNum when tapped, so the outcome is the same.
                ll_handleDefault_phone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (phoneNum != null && !phoneNum.equals("")) {
                            new PhoneDialog(null,
                                    SearchListActivity.this)
                                    .ShowDialog(phoneNum);
                        }
                    }
                });

                ll_panelContent_phone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        new PhoneDialog(null, SearchListActivity.this)
                                .ShowDialog(phoneNum);

                    }
                });
            }
        }
        // For example, 999 shows as "999m" and 1000 as "1.00km".
        if (distance < 1000) {
            tv_handleDefaule_distance.setText(distance + "m");
            tv_handleShow_distance.setText(distance + "m");
        } else {
            double kmDistance = distance / 1000.00;
            String result = String.format("%.2f", kmDistance);
            tv_handleDefaule_distance.setText(result + "km");
            tv_handleShow_distance.setText(result + "km");
        }
    }

    /**
     * Clears the map and, on a new thread, draws a numbered default marker for each entry that has
     * both a location and an address. The number counts only drawn entries, so [valid, no address,
     * valid] are numbered 1 and 2.
     */
    public void addMarker(final List<MyPoiInfo> poiInfos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                baiduMap.clear();
                // Serialises the drawing loops of overlapping calls, because they reuse
                // defaultIcon, its text view and the bitmapDescriptor field.
                mSourceLock.lock();
                int i = 1;
                for (MyPoiInfo poiInfo : poiInfos) {
                    if (poiInfo.location != null && poiInfo.address != null) {
                        LatLng point = new LatLng(
                                poiInfo.location.latitude,
                                poiInfo.location.longitude);
                        defaultIconText.setText("" + i);
                        bitmapDescriptor = BitmapDescriptorFactory
                                .fromView(defaultIcon);
                        OverlayOptions oc = new MarkerOptions()
                                .position(point).icon(bitmapDescriptor);
                        baiduMap.addOverlay(oc);
                        i++;
                    }
                }
                mSourceLock.unlock();
            }
        }).start();
    }

    /**
     * City-wide keyword search in the user's stored city, 10 results per zero-based page i.
     */
    private void PoiSearch(String keyword, int i) {
        PoiCitySearchOption Option = new PoiCitySearchOption();
        Option.keyword(keyword);
        Option.city(userData.GetLocaitonCityName());
        Option.pageNum(i);
        Option.pageCapacity(10);
        mPoiSearch.searchInCity(Option);
    }

    /**
     * Nearby keyword search within 30000 m of lat, 10 results per zero-based page.
     */
    private void PoiSearch(String keywords, LatLng lat, int pageNum) {
        PoiNearbySearchOption Option = new PoiNearbySearchOption();
        Option.keyword(keywords);
        Option.location(lat);
        Option.radius(30000);
        Option.pageNum(pageNum);
        Option.pageCapacity(10);
        mPoiSearch.searchNearby(Option);
    }

    /**
     * Routes taps. Back returns result code 1 and finishes; the location button recentres; the
     * traffic button toggles the layer; the count bar opens the list and the dismiss area hides
     * it; the detail-back and pop-back views finish.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.view_back:
                setResult(1);
                finish();
                break;
            case R.id.id_ib_myloc:
                RefreshLocation();
                break;
            case R.id.id_ll_lukuang:
                openRoad();
                break;
            case R.id.id_ll_searchNum:
                ll_list.startAnimation(showAnimation);
                ll_list.setVisibility(View.VISIBLE);
                break;
            case R.id.new_map_detail_back:
                finish();
                break;
            case R.id.rl_pop_dimiss:
                ll_list.startAnimation(hideAnimation);
                ll_list.setVisibility(View.GONE);
                break;
            case R.id.rl_pop_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Recentres on the location captured at startup, at zoom 15; it does nothing when none was
     * known and does not request a new fix.
     */
    private void RefreshLocation() {
        if (mCurLatLng != null) {
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(mCurLatLng, 15);
            baiduMap.animateMapStatus(status);
        }
    }

    /**
     * Flips the traffic layer and sets the icon to match the new state.
     */
    private void openRoad() {
        if (baiduMap.isTrafficEnabled()) {
            baiduMap.setTrafficEnabled(false);
            iv_roadState.setImageResource(R.drawable.new_map_road_close);
        } else {
            baiduMap.setTrafficEnabled(true);
            iv_roadState.setImageResource(R.drawable.new_map_road_open);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    /**
     * Handles both POI searches. An error status disables load-more and shows a toast. Otherwise
     * it keeps results that have a location and an address, copies them into MyPoiInfo with a
     * whole-metre distance from mCurLatLng, appends them, re-sorts the whole list, redraws the
     * markers, centres on the first entry at zoom 16 and updates the count.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (resultList != null) {
                resultList.setPullLoadEnable(false);
            }
            Toast.makeText(getApplicationContext(), "无更多数据",
                    Toast.LENGTH_SHORT).show();
        } else {
            mPoiList = result.getAllPoi();
            for (PoiInfo poiInfo : mPoiList) {
                if (poiInfo.location != null && poiInfo.address != null) {
                    MyPoiInfo myPoiInfo = new MyPoiInfo();
                    myPoiInfo.address = poiInfo.address;
                    myPoiInfo.city = poiInfo.city;
                    myPoiInfo.location = poiInfo.location;
                    myPoiInfo.name = poiInfo.name;
                    myPoiInfo.phoneNum = poiInfo.phoneNum;
                    LatLng mylll = new LatLng(poiInfo.location.latitude,
                            poiInfo.location.longitude);
                    int distance = (int) DistanceUtil.getDistance(mCurLatLng,
                            mylll);
                    myPoiInfo.distance = distance;
                    myPoiInfos.add(myPoiInfo);
                }
            }
            // Sorting the whole list can renumber entries across pages; for example, a 200 m
            // result on page 2 moves ahead of page 1's 500 m result and becomes number 1.
            Collections.sort(myPoiInfos, mComparator);
            if (myPoiInfos != null) {
                addMarker(myPoiInfos);
                LatLng ll = myPoiInfos.get(0).location;
                moveToPoint(ll);
                setMapLevel(16);// 设置缩放级别
                setSearchNum(iKey, myPoiInfos.size());
                if (myPoiInfos.size() < 6) {
                    if (resultList != null) {
                        resultList.setPullLoadEnable(false);
                    }
                }
                // Refreshes the rows, turns load-more on and closes the load-more footer.
                if (resultList != null) {
                    resultAdapter.notifyDataSetChanged();
                    resultList.setPullLoadEnable(true);
                    resultList.stopLoadMore();
                }
            }
        }

    }

    private boolean isInstallByread(String packageName) {
        // Treats an app as installed when the package manager knows the package.
        try {
            // Flag 0 asks for basic package info only; the call is used just to test whether the
            // package exists.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Result code 1 carries a new keyword in the extra "keyword". It is rewritten with the same
     * prefix rule as in initData; the store keyword fetches store page 1, and any other keyword
     * runs a nearby search around mLat and retitles the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            String stringExtra = data.getStringExtra("keyword");
            if (stringExtra.equals("美容") || stringExtra.equals("保养") || stringExtra.equals("维修") || stringExtra.equals("改装")) {
                stringExtra = "汽车" + stringExtra;
            }
            if (stringExtra.equals("4S店")) {
                get4SInfoFromServer(1);
            } else {
                PoiSearch(stringExtra, mLat, 0);
                mTitle.setText(stringExtra);
            }
        }

    }

    /**
     * Requests one page of 10 stores near mLat, with a loading dialog showing until the callback.
     * A true success flag appends the stores and their image URLs, then posts FRESHSTORE. A false
     * flag or an exception posts STOREFAIL.
     */
    private void get4SInfoFromServer(int index) {
        // Every parameter is sent as a string; brand is left empty, so no brand filter value is
        // sent.
        shopParms.put("pIndex", "" + index);
        shopParms.put("pCount", "10");
        shopParms.put("longitude", String.valueOf(mLat.longitude));
        shopParms.put("latitude", String.valueOf(mLat.latitude));
        shopParms.put("brand", "");
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        hHandler.getRequestDataNew(SHOP4SURL, shopParms,
                new HttpCallBackInterface() {

                    @Override
                    public void onSuccess(int statusCode, Object object) {
                        Gson gson = new Gson();
                        MapSearchStoresBean fromJson = gson.fromJson(object.toString(), MapSearchStoresBean.class);
                        System.out.print(object.toString());
                        boolean success = fromJson.getSuccess();
                        if (!success) {
                            dialog.dismiss();
                            mHandler.obtainMessage(STOREFAIL).sendToTarget();
                        } else {
                            List<MapSearchStoresBean.DataEntity> data = fromJson.getData();
                            for (int i = 0; i < data.size(); i++) {
                                MapSearchStoresBean.DataEntity sData = data.get(i);
                                MyPoiInfo info = new MyPoiInfo();
                                info.address = sData.getAddress();
                                info.city = sData.getCity();
                                info.name = sData.getName();
                                info.phoneNum = sData.getPhone();
                                // The latitude and longitude arrive as strings and are parsed with
                                // Double.valueOf.
                                LatLng xLat = new LatLng(Double.valueOf(sData.getLat()), Double.valueOf(sData.getLon()));
                                info.location = xLat;
                                // Store entries are appended in the server's order without
                                // sorting, and their distance is not set here.
                                myPoiInfos.add(info);
                                // Keeps the image URL for this entry so the panel can load its
                                // picture.
                                imgUrls.put(info, sData.getImage());
                            }
                            resultAdapter.notifyDataSetChanged();
                            resultList.setPullLoadEnable(true);
                            dialog.dismiss();
                            setSearchNum(iKey, myPoiInfos.size());
                            // Marker drawing and the map move happen in mHandler's handleMessage.
                            mHandler.obtainMessage(FRESHSTORE).sendToTarget();
                        }
                    }

                    @Override
                    public void onFilare(Exception e) {
                        dialog.dismiss();
                        mHandler.obtainMessage(STOREFAIL).sendToTarget();
                        Log.i("4SURL", e.toString());
                    }
                });
    }

    /**
     * Releases the POI search, turns off the location layer, destroys the MapView, then drops the
     * reference and stops the request queue.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPoiSearch.destroy();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        queue.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map SDK's MapView expects the activity's resume and pause calls to be forwarded to
        // it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper.
     * FRESHSTORE redraws all markers and centres on the first entry at zoom 16; STOREFAIL shows a
     * network toast.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FRESHSTORE:
                    // An empty list skips the drawing, so get(0) below is never called on an empty
                    // list.
                    if (myPoiInfos.isEmpty()) {
                        break;
                    }
                    addMarker(myPoiInfos);
                    LatLng ll = myPoiInfos.get(0).location;
                    moveToPoint(ll);
                    setMapLevel(16);// 设置缩放级别
                    break;
                case STOREFAIL:
                    Toast.makeText(getApplicationContext(), "加载4S店数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Pull-to-refresh is disabled in initView, so this listener does nothing.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Only the count bar registers this listener; it passes each event to the gesture detector and
     * returns its result.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return gestureDetector.onTouchEvent(arg1);
    }

    /**
     * Raw comparator that casts both arguments to MyPoiInfo and orders them by ascending distance.
     * For example, 300 against 1200 gives -900, so the 300 m entry comes first; equal distances
     * give 0.
     */
    class SortComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            MyPoiInfo a = (MyPoiInfo) arg0;
            MyPoiInfo b = (MyPoiInfo) arg1;
            return a.distance - b.distance;
        }
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        // An upward swipe has a start Y greater than its end Y; for example, 600 to 450 gives 150
        // > 0 and opens the list. Downward flings and velocity are ignored.
        if (arg0.getY() - arg1.getY() > 0) {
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

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * Switches the panel between its two layouts. Closed shows the compact handle, the title bar
     * and the road controls at zoom 15; open shows the details, nearby search and go-there header,
     * hides the title bar and zooms to 19.
     */
    class MyPanelListener implements Panel.OnPanelListener {

        @Override
        public void onPanelClosed(Panel panel) {
            panel.setOpen(false, true);
            ll_handleDefault.setVisibility(View.VISIBLE);
            fl_handleShow.setVisibility(View.GONE);
            ll_detail.setVisibility(View.GONE);
            ll_panelContent_searchNearby.setVisibility(View.GONE);
            ll_titleBar.setVisibility(View.VISIBLE);
            ll_hide.setVisibility(View.GONE);
            ll_road_edog.setVisibility(View.VISIBLE);
            setMapLevel(15);
        }

        @Override
        public void onPanelOpened(Panel panel) {
            panel.setOpen(true, true);
            ll_handleDefault.setVisibility(View.GONE);
            fl_handleShow.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.VISIBLE);
            ll_panelContent_searchNearby.setVisibility(View.VISIBLE);
            ll_titleBar.setVisibility(View.GONE);
            ll_hide.setVisibility(View.VISIBLE);
            ll_road_edog.setVisibility(View.GONE);
            setMapLevel(19);
        }
    }

    /**
     * Only type 2 makes a marker tap select a place: it shows the panel, centres on the marker and
     * rebuilds the panel from the marker's coordinates.
     */
    class MyMarkerClikListener implements BaiduMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker arg0) {
            if (type == 2) {
                bottomPanel.setVisibility(View.VISIBLE);
                moveToPoint(arg0.getPosition());
                double mylatitude = arg0.getPosition().latitude;
                double mylongitude = arg0.getPosition().longitude;
                setPanelHandleInfo(mylatitude, mylongitude);
            }
            return false;
        }
    }

    /**
     * A tap on empty map hides the panel only when the panel is closed and the type is 2.
     */
    class MyMapClikListener implements BaiduMap.OnMapClickListener {

        @Override
        public void onMapClick(LatLng arg0) {
            if (!bottomPanel.isOpen()) {
                if (type == 2) {
                    bottomPanel.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Taps on the map's own POI labels return false and do nothing else.
         */
        @Override
        public boolean onMapPoiClick(MapPoi arg0) {
            return false;
        }
    }

}
