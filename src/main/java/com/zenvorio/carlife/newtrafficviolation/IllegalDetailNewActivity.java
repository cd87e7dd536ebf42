/*
 * Shows one traffic violation's details from a string map passed in the launching intent, and
 * tries to place the violation's mapLocation text on a Baidu map. The lookup is a chain driven by
 * search callbacks. initMapView starts a one-result city POI search. On success onGetPoiResult
 * marks the hit; on error it steps through a retry in the user's located city, then geocoding via
 * initGeoCoder, then a warning plus an upload through insertMapLocation. keyWord, searchCity and
 * count are the state shared along that chain. A timer polls the application for the device
 * location, a broadcast receiver reruns the search when the network comes back, and WarmShow
 * drives a fading warning banner through mHandler.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("unchecked")
public class IllegalDetailNewActivity extends BaseActivity implements
		OnGetPoiSearchResultListener, OnClickListener {

    /**
     * Handler message code for the location warning, posted from the POI worker thread so that the
     * banner is updated on the main thread.
     */
    private final static int QUERY_FAIL = 120;

    /**
     * Results of the last successful POI search; only element 0 is read, since every search here
     * asks for a page capacity of one.
     */
    List<PoiInfo> mPoiList = new ArrayList<PoiInfo>();
    /**
     * Street part of the search text, set by initMapView. The geocoder failure path empties it,
     * and an empty value makes onGetPoiResult treat the hit as a city-level fallback (zoom 10,
     * warning, upload) instead of a precise marker.
     */
    String keyWord = "";
    /**
     * City part of the search text: the first space-separated token of mapLocation, or the
     * intent's city when mapLocation has only one token.
     */
    String searchCity = "";
    private View mContainer;
    private TextView mFeeAmountView;
    private TextView mLocationView;
    private TextView mReasonView;
    private TextView mChargeAmountView;
    private TextView mTimeView;
    private TextView mProcessStatusView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MyReceiver mReceiver;
    private BDLocation mCurLocation;
    /**
     * Repeating timer started in LocationTimerInit and cancelled in onDestroy.
     */
    private Timer mLocationTimer;
    /**
     * Marker icon shared by the geocode and POI paths; it is recycled in onDestroy, so no overlay
     * may be built from it after that.
     */
    private BitmapDescriptor bitmap;

    private PoiSearch poiSearch;
    private PoiCitySearchOption citySearchOption;
    private GeoCoder mSearch;

    /**
     * Violation fields keyed by name (location, time, reason, chargeAmount, demeritPoint,
     * processStatus, processMsg, mapLocation), taken from the SerializableMap extra.
     */
    private Map<String, String> mMap;

    private BtboApp mApp;
    private boolean isFirst = true;
    private String mCity;

    /**
     * Set by the receiver when the network returns; the location timer clears it again once a
     * location is available.
     */
    private boolean IsNetOk;
    /**
     * Number of failed POI searches handled so far. onGetPoiResult uses the values 0, 1 and 2 to
     * pick the next fallback and stops incrementing at 2, so later failures repeat the warning
     * step.
     */
    private int count = 0;
    LatLng endLatLng;
    View view_zhuangtai, view_zhuangtai2, view_shuoming, view_phone;
    TextView text_shuoming;

    /**
     * Created as an activity field on the main thread, so its messages run on the main looper; it
     * serves only the warning banner.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case QUERY_FAIL:
                    WarmShow("暂时无法定位到该点");
                    break;

                // Message 38 hides the banner with a 300 ms fade from opaque to clear, then marks
                // the view invisible so it stays hidden once the animation ends.
                case 38:

                    final AlphaAnimation aAnima = new AlphaAnimation(1, 0);
                    aAnima.setDuration(300);
                    mViewWarm.startAnimation(aAnima);
                    mViewWarm.setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
            }
        }
    };
    private View mViewWarm;
    private TextView mWarmTv;
    private View view_bottom;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_new_map);
        // The launching intent must carry a SerializableMap under "map"; it may also carry "city",
        // which is used when mapLocation has no city token.
        Bundle bundle = getIntent().getExtras();
        SerializableMap serializableMap = (SerializableMap) bundle
                .getSerializable("map");
        mMap = serializableMap.getMap();

        mCity = bundle.getString("city");

        mApp = (BtboApp) getApplication();
        mReceiver = new MyReceiver();
        bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_traffic_location);
        // Listens for the app's network-ready broadcast so that a search started while offline can
        // be rerun; the receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("com.zenvorio.network.set.ok");
        registerReceiver(mReceiver, filter);

        // initView must run before setDetailData fills the views; initMapView reads mMap, so both
        // depend on the extras read above.
        initView();

        initMapView();
        LocationTimerInit();
        setDetailData();
    }

    /**
     * 地址解析
     */
    private void initGeoCoder() {
        // Third step of the fallback chain, reached from onGetPoiResult when count is 1: it
        // geocodes the same mapLocation text and attaches a listener that either marks the result
        // or falls back to a city-only POI search.
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // On failure it searches for the city itself (keyword equals the city name) with
                // keyWord emptied, so the resulting POI hit is shown at city zoom with the
                // warning. If that search also fails, count is already 2 and the warning branch
                // runs.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {

                    {
                        if (citySearchOption != null) {
                            Log.e("tag", searchCity);
                            keyWord = "";
                            citySearchOption.city(searchCity);
                            citySearchOption.keyword(searchCity);
                            citySearchOption.pageCapacity(1);
                            poiSearch.searchInCity(citySearchOption);
                        }
                    }
                    return;
                } else {

                    LatLng latLng = result.getLocation();
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
                    mBaiduMap.addOverlay(option);
                    // The camera target is shifted 0.002 degrees of longitude east of the marker:
                    // for a hit at longitude 116.400 the map centres on 116.402, so the marker
                    // sits left of centre.
                    LatLng point = new LatLng(latLng.latitude,
                            latLng.longitude + 0.002);
                    MapStatus ms = new MapStatus.Builder().target(point).zoom(16).build();
                    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(ms);
                    mBaiduMap.animateMapStatus(msu);
                }
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null
                        && result.error != SearchResult.ERRORNO.NO_ERROR) {
                    {

                    }
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        // 详细地址
        String[] searchInfo = mMap.get("mapLocation").split(" ");
        if (searchInfo.length > 1) {
            mSearch.geocode(new GeoCodeOption().city(searchInfo[0]).address(
                    searchInfo[1]));
        } else {
            mSearch.geocode(new GeoCodeOption().city(mCity).address(
                    searchInfo[0]));
        }
    }

    /**
     * Copies the map's fields into the detail views and shows the optional sections only when
     * their data is present; it does nothing when mMap is null.
     */
    private void setDetailData() {
        if (mMap != null) {
            String processStatus = mMap.get("processStatus");
            // The phone view is shown for every status except the one literal compared here,
            // including a missing status.
            if (!"不可代缴".equals(processStatus)) {
                view_phone.setVisibility(View.VISIBLE);
            }
            // This view shows the demerit points, not a fee; a missing demeritPoint is
            // concatenated into the label as the text null.
            mFeeAmountView.setText("扣分: " + mMap.get("demeritPoint") + "分");
            // The explanation section and the bottom view appear only when processMsg is
            // non-empty; TextUtils.isEmpty treats null and an empty string alike.
            if (!TextUtils.isEmpty(mMap.get("processMsg"))) {
                view_shuoming.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);
                text_shuoming.setText(mMap.get("processMsg"));
            }
            if (!TextUtils.isEmpty(processStatus)) {
                view_zhuangtai.setVisibility(View.VISIBLE);
                view_zhuangtai.setVisibility(View.VISIBLE);
                mProcessStatusView.setText(processStatus);
            }

            mLocationView.setText(mMap.get("location"));
            mTimeView.setText(mMap.get("time"));
            mChargeAmountView.setText("罚金: " + mMap.get("chargeAmount") + "元");
            mReasonView.setText(mMap.get("reason"));

        }
    }

    /**
     * Binds the views. The detail container also gets this activity as its click listener, but
     * onClick reacts only to the back button.
     */
    private void initView() {
        mContainer = findViewById(R.id.traffic_detail_container1);
        mContainer.setOnClickListener(this);
        mFeeAmountView = (TextView) findViewById(R.id.traffic_detail_feeAmount);
        mLocationView = (TextView) findViewById(R.id.traffic_detail_location);
        mReasonView = (TextView) findViewById(R.id.traffic_traffic_reason);
        mChargeAmountView = (TextView) findViewById(R.id.traffic_detail_chargeAmount);
        view_zhuangtai = (View) findViewById(R.id.view_zhuangtai);
        view_zhuangtai2 = (View) findViewById(R.id.view_zhuangtai2);
        mTimeView = (TextView) findViewById(R.id.traffic_detail_time);
        mProcessStatusView = (TextView) findViewById(R.id.traffic_detail_processStatus);

        view_shuoming = (View) findViewById(R.id.view_shuoming);
        view_phone = (View) findViewById(R.id.view_phone);
        text_shuoming = (TextView) findViewById(R.id.text_shuoming);
        findViewById(R.id.traffic_detail_back).setOnClickListener(this);
        mViewWarm = findViewById(R.id.add_car_new_warm);
        view_bottom = findViewById(R.id.view_bottom);
        mWarmTv = (TextView) findViewById(R.id.add_car_new_warm_tv);
        view_phone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new PhoneDialog(null, IllegalDetailNewActivity.this).ShowDialog("400-000-0000");
            }
        });

    }

    /**
     * Starts the lookup chain: it builds a one-result city POI search from mapLocation and records
     * searchCity and keyWord for the fallbacks. MyReceiver calls it again, and each call creates a
     * new PoiSearch.
     */
    private void initMapView() {
        mMapView = (MapView) findViewById(R.id.illegal_detail_map);
        mMapView.showZoomControls(false);
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        // The my-location layer must be enabled for the data set in RefreshLocation to be drawn.
        mBaiduMap.setMyLocationEnabled(true);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        citySearchOption = new PoiCitySearchOption();

        String[] searchInfo = mMap.get("mapLocation").split(" ");
        // Example: "CityA RoadB" searches city CityA with keyword "CityARoadB" and keeps
        // searchCity CityA and keyWord RoadB; "RoadB" alone searches mCity with keyword RoadB.
        if (searchInfo.length > 1) {
            citySearchOption.city(searchInfo[0]);
            citySearchOption.keyword(searchInfo[0] + searchInfo[1]);

            searchCity = searchInfo[0];
            keyWord = searchInfo[1];
        } else {
            citySearchOption.city(mCity);
            citySearchOption.keyword(searchInfo[0]);
            keyWord = searchInfo[0];
            searchCity = mCity;
        }

        citySearchOption.pageCapacity(1);
        poiSearch.searchInCity(citySearchOption);
    }

    @Override
    protected void onDestroy() {
        // Releases the map, receiver, timer, marker bitmap and both search objects. The null
        // checks matter because mSearch exists only after the geocode fallback has run.
        super.onDestroy();
        mMapView.onDestroy();
        unregisterReceiver(mReceiver);
        if (mLocationTimer != null) {
            mLocationTimer.cancel();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "com.zenvorio.network.set.ok" action restarts the map search.
            if (intent.getAction().equals("com.zenvorio.network.set.ok")) {
                // Rebuilds the search, but count is not reset, so a further failure continues the
                // fallback chain where it left off.
                initMapView();
                IsNetOk = true;
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {


    }

    /**
     * Receives every POI search result, including those started by the geocoder fallback and by
     * MyReceiver.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result only clears the overlays and the list; nothing is shown.
        if (result == null) {
            mBaiduMap.clear();
            mPoiList.clear();
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mBaiduMap.clear();
            mPoiList.clear();
            mPoiList.addAll(result.getAllPoi());
            if (mPoiList.size() > 0) {
                // The marker and camera work for the first hit runs on a new thread, and the
                // warning banner is reached through mHandler rather than directly.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        PoiInfo pi = mPoiList.get(0);
                        if (pi.location != null) {
                            // A non-empty keyWord means a street-level search: a marker plus a
                            // zoom-16 camera offset east by 0.002 degrees, as in the geocoder
                            // path.
                            if (!"".equals(keyWord)) {
                                LatLng point = new LatLng(
                                        pi.location.latitude,
                                        pi.location.longitude);
                                OverlayOptions option = new MarkerOptions()
                                        .position(point)
                                        .icon(bitmap);
                                mBaiduMap.addOverlay(option);
                                LatLng point1 = new LatLng(
                                        pi.location.latitude,
                                        pi.location.longitude + 0.002);
                                MapStatus ms = new MapStatus.Builder()
                                        .target(point1).zoom(16).build();
                                MapStatusUpdate msu = MapStatusUpdateFactory
                                        .newMapStatus(ms);
                                mBaiduMap.animateMapStatus(msu);
                            } else {
                                // An empty keyWord means only the city was found: the camera goes
                                // to the city at zoom 10 without a marker, the address is reported
                                // to the server and the warning is queued.
                                LatLng point = new LatLng(
                                        pi.location.latitude,
                                        pi.location.longitude);
                                MapStatus ms = new MapStatus.Builder()
                                        .target(point).zoom(10).build();
                                MapStatusUpdate msu = MapStatusUpdateFactory
                                        .newMapStatus(ms);
                                mBaiduMap.animateMapStatus(msu);

                                insertMapLocation();
                                Message msg = Message.obtain();
                                msg.what = QUERY_FAIL;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }).start();
            }
        } else {
            // Failure ladder over successive error results. At count 0 it retries in the user's
            // located city with keyword searchCity+keyWord and becomes 1. At count 1 it starts
            // geocoding and becomes 2. At count 2 it shows the warning and uploads each time, with
            // no further change.
            if (count == 1) {
                initGeoCoder();
                count++;
            } else if (count == 2) {
                WarmShow("暂时无法定位到该点");
                insertMapLocation();
            } else {
                // The retry takes its city from UserData.GetLocaitonCityName while keeping the
                // violation's city-plus-street keyword.
                citySearchOption.city(new UserData(IllegalDetailNewActivity.this).GetLocaitonCityName());
                citySearchOption.keyword(searchCity + keyWord);
                citySearchOption.pageCapacity(1);
                poiSearch.searchInCity(citySearchOption);
                count++;
            }
        }
    }

    /**
     * 上传地址定位信息.
     */
    private void insertMapLocation() {
        // Sends the violation's location and raw mapLocation (under "maplocation") to the endpoint
        // named by traffic_detail_InsertMapLocation; no callback is passed, so no reply is handled
        // here.
        Map<String, String> params = new HashMap<>();
        String location = mMap.get("location");
        String mapLocation = mMap.get("mapLocation");
        params.put("location", location);
        params.put("maplocation", mapLocation);
        HttpHandler.getInstance(this).getRequestDataNew(
                getString(R.string.traffic_detail_InsertMapLocation), params,
                null);
    }

    @Override
    public void onClick(View v) {
        // Only the back button acts; clicks on the detail container fall to default.
        switch (v.getId()) {
            case R.id.traffic_detail_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Polls the application for its latest BDLocation 100 ms after start and then every 3113 ms on
     * the timer's own thread, keeping the last non-null value in mCurLocation.
     */
    private void LocationTimerInit() {
        mLocationTimer = new Timer();
        mLocationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BDLocation location = mApp.GetBDLocation();
                if (location != null) {
                    mCurLocation = location;
                    if (IsNetOk) {
                        IsNetOk = false;
                    }
                }
            }
        }, 100, 3113);
    }

    /**
     * Requires a non-null mCurLocation. It puts the device position on the my-location layer and
     * centres the camera on it at zoom 16.
     */
    private void RefreshLocation() {
        MyLocationData locData;
        locData = new MyLocationData.Builder().accuracy(mCurLocation.getRadius())
                .latitude(mCurLocation.getLatitude())
                .longitude(mCurLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(mCurLocation.getLatitude(),
                mCurLocation.getLongitude());
        MapStatus ms = new MapStatus.Builder().target(ll).zoom(16).build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(ms);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * Shows the warning text. Any pending hide message is removed first, so each call restarts the
     * 2-second display: a second call 1.5 s after the first keeps the banner up until 2 s after
     * the second.
     */
    private void WarmShow(String prompt) {
        if (mHandler.hasMessages(38)) {
            mHandler.removeMessages(38);
        }
        mViewWarm.setVisibility(View.VISIBLE);
        mWarmTv.setText(prompt);

        // A 1000 ms fade-in followed by the hide at 2000 ms leaves the banner fully visible for
        // about 1 s before the 300 ms fade-out.
        AlphaAnimation aAnima = new AlphaAnimation(0, 1);
        aAnima.setDuration(1000);
        mViewWarm.startAnimation(aAnima);

        Message message = new Message();
        message.what = 38;
        mHandler.sendMessageDelayed(message, 2000);
    }
}
