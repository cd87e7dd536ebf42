/*
 * Shows rental stores near the user as a scrollable list and as markers on a Baidu map, filtered
 * by a chosen pick-up and return time. On startup it reports a first-visit task, fills default
 * times of tomorrow at 9:00 and two days later, then starts location. The first location fix
 * stores the city and coordinates and calls requestRentStoreData, whose response fills the shared
 * mData list; the list adapter and setMapData both read that list. Changing either time re-runs
 * the same request. Tapping the map's navigate icon stores the selected store's coordinates in
 * lat/lng/rentName and restarts location, so the next fix launches turn-by-turn navigation instead
 * of reloading stores.
 */
package com.zenvorio.carlife.newrentcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.huanxinkefu.adapter.RentNewAdapter;
import com.zenvorio.carlife.map.NavigationActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimeListener;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimePicker;
import com.zenvorio.carlife.view.CustomScoreToast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租车首页
 */
@SuppressLint("CutPasteId")
public class RentCarHomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mRentView1;
    private TextView mReturnView1;
    private ListView mListView;
    private View mTimeContainer1;
    private TextView mCountView;
    private Context mContext;
    private List<Map<String, String>> mData;
    private SlideDateTimePicker mTimePicker;
    /**
     * Which time the picker is editing: 0 for pick-up, anything else for return; set by onClick
     * when a time field is tapped and read when the picker reports a date.
     */
    int mTimestyle;
    private RentNewAdapter mAdapter;
    private SimpleDateFormat mFormat;
    private Date mRentCarDate;
    private Date mReturnCarDate;
    /**
     * Pick-up and return times as text in the "yyyy-MM-dd H:mm" form mFormat parses; they are sent
     * as request parameters and passed to the filter screen.
     */
    String rentTime;
    String returnTime;
    private View mBackGroundView;
    private View mFilterView;
    private View mLineView;
    private TextView mCountView1;
    private ObservableScrollView mScrollView;
    private View mRentCarListContainer;
    private View mRentCarMapContainer;
    /**
     * True while the list is shown and false while the map is shown; onClick flips it.
     */
    private boolean isList = true;
    private TextView mTitleName;
    private ImageView mMapListView;
    String typeid = "经济型";
    /**
     * Scroll offset, in pixels from a dimension resource, over which the time bar fades out and
     * the compact filter bar takes its place.
     */
    private float mDistance;
    private LoadingDialog loadingDialog;
    private View mButtonContainer;
    private LocationClient mLocationClient;
    private BDLocationListener myListener;// 获取定位数据实例
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * Distinguishes the startup fix, which loads stores, from later fixes requested for
     * navigation.
     */
    private boolean isFirstLocation = true;// 是否是第一次启动定位的标志
    private Handler mHandler;// 定位请求延时处理
    /**
     * Store currently selected on the map; it is set to the first store after each load and
     * replaced when a marker is tapped.
     */
    private Map<String, String> mCurrentMap;
    private TextView mStoreNameView;
    private TextView mStoreDistanceView;
    private TextView mStoreAddressView;
    /**
     * Lets the store info panel slide in only on the first marker tap.
     */
    private boolean isFrist = true;// 是否是第一次点击门店标记
    private String mCityName;
    /**
     * Set by the location listener on any non-null fix; the five-second timeout in locationInit
     * checks it.
     */
    private boolean isSuccessLocation;
    private double longitude;// 当前Lng坐标
    private double latitude;// 当前Lat坐标
    /**
     * Marker icons: 1 to 4 are the unselected icons for the four cooperator names the code
     * matches, and 5 to 8 are the matching selected icons.
     */
    private BitmapDescriptor bitmap1;
    private BitmapDescriptor bitmap2;
    private BitmapDescriptor bitmap3;
    private BitmapDescriptor bitmap4;
    private BitmapDescriptor bitmap5;
    private BitmapDescriptor bitmap6;
    private BitmapDescriptor bitmap7;
    private BitmapDescriptor bitmap8;
    private String url = "https://uc.carlife.example/jf/IntegralService/TaskReport?";

    /**
     * Latest vertical scroll offset and the offset saved when switching to the map, restored when
     * switching back to the list.
     */
    private int scollerY;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_rent_car_home);
        Utils.initStatusBar(this);
        checkFirst();
        // US symbols keep the decimal separator a dot, so the text this format produces can be
        // read back with Double.parseDouble in requestRentStoreData.
        mDecimalFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        try {
            mContext = this;
            mData = new ArrayList<Map<String, String>>();
            bitmap1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map1);
            bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map2);
            bitmap3 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map3);
            bitmap4 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map4);

            bitmap5 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map5);
            bitmap6 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map6);
            bitmap7 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map7);
            bitmap8 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map8);

            loadingDialog = new LoadingDialog(this);
            loadingDialog.setText("数据加载中,请稍后...");
            loadingDialog.show();

            // initView must run before the parse calls below, because it is what sets rentTime and
            // returnTime; everything here sits in a try that ignores any exception, so a failure
            // stops setup silently.
            initView();
            initMapData();
            initNav();

            mDistance = getResources().getDimension(R.dimen.rent_scroll_title_heigh);
            // The listener has to exist before locationInit registers it at the end of this block.
            myListener = new MyLocationListener();

            mFormat = new SimpleDateFormat("yyyy-MM-dd H:mm");
            mRentCarDate = mFormat.parse(rentTime);
            mReturnCarDate = mFormat.parse(returnTime);
            SlideDateTimeListener listener = new SlideDateTimeListener() {

                @Override
                public void onDateTimeSet(Date date) {
                    long setTime = date.getTime();
                    String time = mFormat.format(date);
                    String timeStr = formatTimeText(time);
                    if (mTimestyle == 0) {
                        // Pick-up must lie at least 4 hours after now plus the AppData.GETTIME
                        // offset, and at most 4 * 30 days (10,368,000 seconds) ahead; the division
                        // by 1000 compares in seconds.
                        if ((setTime - (System.currentTimeMillis() + AppData.GETTIME)) / 1000 < 4 * 60 * 60) {
                            Toast.makeText(mContext, "当天只能预约四小时后的车辆", Toast.LENGTH_SHORT).show();
                        } else if ((setTime - (System.currentTimeMillis() + AppData.GETTIME)) / 1000 > 4 * 30 * 24 * 60 * 60) {
                            Toast.makeText(mContext, "租车的起始时间不能超过四个月", Toast.LENGTH_SHORT).show();
                        } else {
                            // When the new pick-up leaves less than a day before return, return is
                            // pushed to pick-up plus 48 hours; e.g. moving pick-up to one day
                            // before return leaves 0 hours, so return becomes two days after
                            // pick-up.
                            if ((mReturnCarDate.getTime() - setTime) / 1000 < 24 * 60 * 60) {
                                mReturnCarDate = new Date(setTime + 48 * 60 * 60 * 1000);
                                returnTime = mFormat.format(mReturnCarDate);
                                mReturnView1.setText(formatTimeText(returnTime));
                            }
                            rentTime = time;
                            mRentView1.setText(timeStr);
                            mRentCarDate = date;

                            loadingDialog.show();
                            loadingDialog.setText("数据加载中,请稍后...");
                            requestRentStoreData();
                            System.out.println("rentTime" + setTime);
                        }
                    } else {
                        System.out.println("returnTime" + setTime);
                        // Return must fall between 1 day and 60 days (5,184,000 seconds) after the
                        // current pick-up date; a rejected date shows a toast and leaves both
                        // fields unchanged.
                        if ((setTime - mRentCarDate.getTime()) / 1000 < 24 * 60 * 60) {
                            Toast.makeText(mContext, "还车时间和不能小于取车时间的1天", Toast.LENGTH_SHORT).show();
                        } else if ((setTime - mRentCarDate.getTime()) / 1000 > 30 * 24 * 60 * 60 * 2) {
                            Toast.makeText(mContext, "最长租车时间不能超过60天", Toast.LENGTH_SHORT).show();
                        } else {
                            returnTime = time;
                            mReturnView1.setText(timeStr);
                            mReturnCarDate = date;

                            loadingDialog.show();
                            loadingDialog.setText("数据加载中,请稍后...");
                            requestRentStoreData();
                        }
                    }

                }
            };
            // The earliest selectable date is now plus AppData.GETTIME, the same base the pick-up
            // check uses.
            mTimePicker = new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener)
                    .setMinDate(new Date(System.currentTimeMillis() + AppData.GETTIME)).build();
            mTimePicker.setIs24HourTime(true);
            locationInit();
        } catch (Exception e) {
        }

    }

    /**
     * 首次任务
     */
    private void checkFirst() {
        // Reports the rental task for the current user with a token; a positive Integral in the
        // reply shows a score toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", new UserData(this).GetPersonCenterInfo().UserID);
        params.put("type", "zc");
        params.put("ticket", Utils.getTokens());

        HttpHandler.getInstance(this).getRequestDataNew(url, params, new HttpCallBackInterface() {

            @Override
            public void onSuccess(int tag, Object obj) {
                try {
                    JSONObject jsonob = new JSONObject(obj.toString());
                    String success = jsonob.getString("success");
                    String msg = jsonob.getString("msg");
                    String code = jsonob.getString("code");
                    if (success.equals("true")) {
                        int Integral = jsonob.getJSONObject("data").getInt("Integral");
                        if (Integral > 0) {
                            new CustomScoreToast(1, "+" + Integral).ToastShow(mContext);
                        }
                    } else if ("1001".equals(code)) {
                        HttpHandler.getInstance(mContext);
                        HttpHandler.CreateToken(mContext);
                        checkFirst();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFilare(Exception e) {

            }
        });
    }

    /**
     * 时间格式化
     *
     * @param time
     */
    public String formatTimeText(String time) {
        // Turns "year-month-day H:mm" into "month/day/H:mm" by splitting on "-" and then on the
        // space; e.g. "<year>-3-5 9:00" gives "3/5/9:00". A null input returns "", and input
        // without two dashes and a space throws.
        String ret = "";
        if (time != null) {
            String[] times = time.split("-");
            ret = times[1] + "/" + times[2].split(" ")[0] + "/" + times[2].split(" ")[1];
        }
        return ret;
    }

    private void initView() {

        findViewById(R.id.rent_car_home_back).setOnClickListener(this);
        findViewById(R.id.rent_home_map).setOnClickListener(this);
        findViewById(R.id.home_rent_car_dataContainer).setOnClickListener(this);
        findViewById(R.id.home_return_car_dataContainer).setOnClickListener(this);
        findViewById(R.id.rent_filter_container).setOnClickListener(this);

        mMapListView = (ImageView) findViewById(R.id.rent_home_map_img);
        mListView = (ListView) findViewById(R.id.new_rent_home_listView);
        mTimeContainer1 = findViewById(R.id.rent_time_container1);

        mBackGroundView = findViewById(R.id.rent_filter_back_view);
        mFilterView = findViewById(R.id.rent_filter_container1);
        mCountView = (TextView) findViewById(R.id.new_rent_store_count);
        mCountView1 = (TextView) findViewById(R.id.new_rent_store_count1);
        mFilterView.setOnClickListener(this);
        mLineView = findViewById(R.id.new_rent_line);

        mScrollView = (ObservableScrollView) findViewById(R.id.rent_home_scolle_view);
        mRentView1 = (TextView) findViewById(R.id.home_rent_car_data);
        mReturnView1 = (TextView) findViewById(R.id.home_return_car_data);
        mRentCarListContainer = findViewById(R.id.rent_car_list_container);
        mRentCarMapContainer = findViewById(R.id.rent_car_mapContaienr);

        // Defaults are derived from now and now plus 48 hours, and getDefaultTime adds one more
        // day to each, so pick-up is tomorrow at 9:00 and return three days from now at 9:00; mode
        // 0 gives display text and mode 1 gives the parseable form.
        long currentTime = System.currentTimeMillis() + AppData.GETTIME;
        long twoDataTime = currentTime + 48 * 60 * 60 * 1000;
        mRentView1.setText(getDefaultTime(currentTime, 0));
        mReturnView1.setText(getDefaultTime(twoDataTime, 0));
        rentTime = getDefaultTime(currentTime, 1);
        returnTime = getDefaultTime(twoDataTime, 1);
        mTitleName = (TextView) findViewById(R.id.rent_car_home_text);
        mMapListView.setSelected(isList);
        mAdapter = new RentNewAdapter(mData);
        mListView.setAdapter(mAdapter);
        mScrollView.setOnScrollChangedCallback(new OnScrollChangedCallback() {

            @Override
            @SuppressLint("NewApi")
            public void onScroll(int l, int t) {
                scollerY = t;
                float alpha = t / mDistance;

                // Past mDistance the time bar is removed; from alpha 1 on, which starts at t equal
                // to mDistance, the compact filter bar, store count and divider appear.
                if (t > mDistance) {
                    mTimeContainer1.setVisibility(View.GONE);
                } else {
                    mTimeContainer1.setVisibility(View.VISIBLE);
                }
                if (alpha >= 1) {
                    mFilterView.setVisibility(View.VISIBLE);
                    mCountView1.setVisibility(View.VISIBLE);
                    mLineView.setVisibility(View.VISIBLE);
                } else {
                    mFilterView.setVisibility(View.GONE);
                    mCountView1.setVisibility(View.GONE);
                    mLineView.setVisibility(View.GONE);
                }
                mTimeContainer1.setAlpha(1 - alpha);
                mBackGroundView.setAlpha(alpha);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mData directly, so the adapter must show mData in the
                // same order; the chosen store map is wrapped in a SerializableMap to travel in
                // the Intent.
                if (mData.size() != 0) {
                    SerializableMap map = new SerializableMap();
                    map.setMap(mData.get(position));
                    Intent intent = new Intent(RentCarHomeActivity.this, RentCarStoreDetailActivity.class);
                    intent.putExtra("data", map);
                    startActivity(intent);
                }
            }
        });

    }

    private void initMapData() {
        findViewById(R.id.rent_car_map_container).setOnClickListener(this);
        findViewById(R.id.rent_car_map_img).setOnClickListener(this);
        mStoreNameView = (TextView) findViewById(R.id.rent_car_map_storeName);
        mStoreDistanceView = (TextView) findViewById(R.id.rent_car_map_distance);
        mStoreAddressView = (TextView) findViewById(R.id.rent_car_map_address);
        mButtonContainer = findViewById(R.id.rent_car_button_container);
        mMapView = (MapView) findViewById(R.id.rent_car_baiduMap);
        mBaiduMap = mMapView.getMap();
        // Enables the my-location layer that RefreshLocation later feeds with position data.
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        mBaiduMap.clear();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onMarkerClick(Marker marker) {
                // All overlays are cleared and re-added from optionses, which keeps the same
                // MarkerOptions built by setMapData with their store data bundles.
                mBaiduMap.clear();
                Bundle bundle = marker.getExtraInfo();
                SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("map_data");
                Map<String, String> map1 = serializableMap.getMap();
                String storeId = map1.get("c_original_store_id");
                mCurrentMap = map1;
                for (MarkerOptions options : optionses) {
                    SerializableMap sMap = (SerializableMap) options.getExtraInfo().getSerializable("map_data");
                    Map<String, String> map2 = sMap.getMap();
                    String id = map2.get("c_original_store_id");
                    String name = map2.get("c_cooperator_name");
                    double latitude = Double.parseDouble(map2.get("c_latitude"));
                    double longitude = Double.parseDouble(map2.get("c_longitude"));
                    LatLng latLng = new LatLng(latitude, longitude);
                    // The cooperator name picks the icon pair and the store id decides selected or
                    // unselected; a name matching none of the four keeps the icon it already had.
                    if (name.contains("一嗨")) {
                        if (id.equals(storeId)) {
                            options.icon(bitmap5);
                        } else {
                            options.icon(bitmap1);
                        }
                    } else if (name.contains("至尊")) {
                        if (id.equals(storeId)) {
                            options.icon(bitmap6);
                        } else {
                            options.icon(bitmap2);
                        }
                    } else if (name.contains("瑞卡")) {
                        // This branch sets the selected icon first and replaces it with the
                        // unselected one when the ids differ, giving the same result as the other
                        // branches.
                        options.icon(bitmap7);
                        if (!id.equals(storeId)) {
                            options.icon(bitmap3);
                        }
                    } else if (name.contains("携程")) {
                        if (id.equals(storeId)) {
                            options.icon(bitmap8);
                        } else {
                            options.icon(bitmap4);
                        }
                    }
                    options.position(latLng);
                    mBaiduMap.addOverlay(options);
                }
                mStoreNameView.setText(map1.get("c_store_name"));
                mStoreDistanceView.setText(map1.get("c_distance") + "Km");
                mStoreAddressView.setText(map1.get("c_store_address"));

                if (isFrist) {
                    mButtonContainer.setVisibility(View.VISIBLE);
                    mButtonContainer.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.window_in));
                    isFrist = false;
                }

                // The camera moves to the tapped store at zoom 17, closer than the zoom 16 used
                // for the user's own position.
                LatLng latLng = new LatLng(Double.parseDouble(mCurrentMap.get("c_latitude")),
                        Double.parseDouble(mCurrentMap.get("c_longitude")));
                MapStatus ms = new MapStatus.Builder().target(latLng).zoom(17).build();
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(ms);
                mBaiduMap.animateMapStatus(msu);
                // Returning false lets the map's own marker click handling run as well.
                return false;
            }
        });
    }

    private DecimalFormat mDecimalFormat;

    /**
     * 请求某城市下的所有门店
     */
    private void requestRentStoreData() {
        Map<String, String> params = new HashMap<String, String>();

        // Coordinates are cut to two decimals before sending, and the rounded values are written
        // back to the fields; e.g. 116.40387 becomes "116.40" and then 116.4.
        longitude = Double.parseDouble(mDecimalFormat.format(longitude));
        latitude = Double.parseDouble(mDecimalFormat.format(latitude));
        System.out.println(longitude + "  " + latitude);
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        params.put("longitude_new", longitude + "");
        params.put("latitude_new", latitude + "");
        // Page index, type and order are fixed values here; only position, city and the two times
        // change between requests.
        params.put("pageindex", "0");
        params.put("typeid", "1");
        params.put("orderid", "1");
        params.put("renttime", rentTime);
        params.put("returntime", returnTime);
        params.put("city", mCityName);
        HttpHandler.getInstance(mContext).getRentCarData(getString(R.string.new_rent_car_home_info), params,
                new HttpCallBackInterface() {

                    @Override
                    public void onSuccess(int tag, Object obj) {
                        try {
                            System.out.println(obj.toString());
                            loadingDialog.dismiss();
                            // Old stores and map overlays are cleared before the reply is parsed,
                            // so a reply that is not tag 1000 leaves both empty.
                            mData.clear();
                            if (mBaiduMap != null) {
                                mBaiduMap.clear();
                            }
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            // Tag 1000 marks a usable reply and is parsed into stores; otherwise a
                            // body code of "1000" sends the request again and any other code shows
                            // the server message.
                            if (tag == 1000) {
                                setRentStoreData(obj.toString());
                            } else {
                                String code = jsonObject.getString("code");

                                if ("1000".equals(code)) {
                                    requestRentStoreData();
                                } else {
                                    Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            mAdapter.notifyDataSetChanged();
                            Toast.makeText(mContext, "数据加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFilare(Exception e) {
                        System.out.println("请求失败");
                        loadingDialog.dismiss();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Converts each element of the reply's data array into a string map with the store fields,
     * tagged with typeid, and appends it to mData.
     */
    private void setRentStoreData(String response) {

        try {
            JSONObject json_res = new JSONObject(response);
            JSONArray data_array = json_res.getJSONArray("data");
            int count = data_array.length();

            // Map markers and the store count are updated only when the array has entries; an
            // empty array leaves mData empty and the old count text in place.
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    JSONObject data_obj = data_array.getJSONObject(i);

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("c_original_store_id", data_obj.optString("c_original_store_id"));
                    map.put("c_cooperator_id", data_obj.optString("c_cooperator_id"));
                    map.put("c_cooperator_name", data_obj.optString("c_cooperator_name"));
                    map.put("c_image", data_obj.optString("c_image"));
                    map.put("c_store_name", data_obj.optString("c_store_name"));
                    map.put("c_average_score", data_obj.optString("c_average_score"));
                    map.put("c_service_start_time", data_obj.optString("c_service_start_time"));
                    map.put("c_service_end_time", data_obj.optString("c_service_end_time"));
                    map.put("commentCount", data_obj.optString("commentCount"));
                    map.put("c_distance", data_obj.optString("c_distance"));
                    map.put("c_isusercoupon", data_obj.optString("c_isusercoupon"));
                    map.put("c_carcount", data_obj.optString("c_carcount"));
                    map.put("c_price", data_obj.optString("c_price"));
                    map.put("c_longitude", data_obj.optString("c_longitude"));
                    map.put("c_latitude", data_obj.optString("c_latitude"));
                    map.put("c_renttime", data_obj.optString("c_renttime"));
                    map.put("c_returntime", data_obj.optString("c_returntime"));
                    map.put("c_iscanfirst", data_obj.optString("c_iscanfirst"));
                    map.put("c_store_address", data_obj.optString("c_store_address"));
                    // Every store carries the same typeid value, the field's value at the time of
                    // the request.
                    map.put("typeid", typeid);
                    mData.add(map);
                }

                System.out.println(mData.size());
                setMapData();
                mCountView.setText("附近共有" + count + "家门店");
                mCountView1.setText("附近共有" + count + "家门店");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rent_car_home_back:
                this.finish();
                break;
            case R.id.rent_home_map:
                // Switching to the map records the list's scroll offset, and switching back
                // scrolls to it after making the scroll view focusable again.
                isList = !isList;
                mMapListView.setSelected(isList);
                if (isList) {
                    mTitleName.setText("租车比价");
                    mRentCarListContainer.setVisibility(View.VISIBLE);
                    mRentCarMapContainer.setVisibility(View.GONE);
                    mScrollView.setFocusable(true);
                    mScrollView.setFocusableInTouchMode(true);
                    mScrollView.scrollTo(0, currentPosition);
                } else {
                    currentPosition = scollerY;
                    mTitleName.setText("门店选择");
                    mRentCarMapContainer.setVisibility(View.VISIBLE);
                    // The list is made INVISIBLE instead of GONE, so it keeps its layout while the
                    // map is shown.
                    mRentCarListContainer.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rent_filter_container:
            case R.id.rent_filter_container1:
                // Both the full and the compact filter bar open the filter screen with the current
                // city, times and rounded coordinates.
                Intent intent = new Intent(this, RentCarMoreFilterActivity.class);
                intent.putExtra("city", mCityName).putExtra("rentTime", rentTime).putExtra("returnTime", returnTime)
                        .putExtra("latitude", latitude).putExtra("longitude", longitude);
                startActivity(intent);
                break;
            case R.id.home_rent_car_dataContainer:
                // The picker opens at the date being edited; mTimestyle is read only when a date
                // is set, so setting it after show still directs the result.
                mTimePicker.setInitialDate(mRentCarDate);
                mTimePicker.show();
                mTimestyle = 0;
                break;
            case R.id.home_return_car_dataContainer:
                mTimePicker.setInitialDate(mReturnCarDate);
                mTimePicker.show();
                mTimestyle = 1;
                break;
            case R.id.rent_car_map_container:
                if (mCurrentMap != null) {
                    SerializableMap map = new SerializableMap();
                    map.setMap(mCurrentMap);
                    intent = new Intent(this, RentCarStoreDetailActivity.class);
                    intent.putExtra("data", map);
                    startActivity(intent);
                }
                break;
            case R.id.rent_car_map_img:
                // Stores the selected store as the navigation destination, then restarts location;
                // MyLocationListener sees isFirstLocation false and launches navigation from the
                // next fix.
                lng = mCurrentMap.get("c_longitude");
                lat = mCurrentMap.get("c_latitude");
                rentName = mCurrentMap.get("c_store_name");
                loadingDialog.setText("正在获取您当前位置");
                loadingDialog.show();
                mLocationClient.start();
                break;
            default:
                break;
        }
    }

    /**
     * 定位 初始化
     */
    private void locationInit() {
        // Requests high-accuracy fixes in Baidu bd09ll coordinates with address data, so the fix
        // includes a city name, repeating every 1200 ms until stopped.
        mLocationClient = new LocationClient(this); // 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        int time = 1200;
        option.setScanSpan(time);// 设置发起连续定位请求的间隔
        option.setIsNeedAddress(true);// 需要地址信息

        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        mLocationClient.start();
        mHandler = new Handler();
        // If no fix arrives within 5 seconds, the user is told that nearby stores cannot be loaded
        // and the location client is released.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isSuccessLocation) {
                    Toast.makeText(mContext, "定位失败,无法获取附近门店信息", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    LocationClose();
                }
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Removing pending callbacks stops the five-second location timeout from running
            // against a finished activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LocationClose();
        // The map view follows the activity lifecycle here and in onResume and onPause, as the
        // Baidu map SDK requires.
        mMapView.onDestroy();
        super.onDestroy();
        // The eight marker icons are released only after the map view is destroyed.
        if (bitmap1 != null) {
            bitmap1.recycle();
        }
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        if (bitmap3 != null) {
            bitmap3.recycle();
        }
        if (bitmap4 != null) {
            bitmap4.recycle();
        }
        if (bitmap5 != null) {
            bitmap5.recycle();
        }
        if (bitmap6 != null) {
            bitmap6.recycle();
        }
        if (bitmap7 != null) {
            bitmap7.recycle();
        }
        if (bitmap8 != null) {
            bitmap8.recycle();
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

    private void LocationClose() {
        // Unregisters the listener, stops the client and drops the reference, so a second call
        // does nothing.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Handles location fixes for both startup and navigation; isFirstLocation chooses which.
     */
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            } else {
                String city = location.getCity();
                isSuccessLocation = true;
                // A fix without a city is ignored and the client is not stopped, so it keeps
                // reporting at the scan interval until a city arrives or the timeout fires.
                if (city != null) {
                    // 地区共享
                    city = city.substring(0, city.length() - 1);
                    new UserData(mContext).SaveLocationCityName(city);
                    // The first fix sets the city and coordinates, centres the map and loads
                    // stores; later fixes only start navigation from the new position.
                    if (isFirstLocation) {
                        mCityName = city;
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        isFirstLocation = false;
                        RefreshLocation(location);
                        requestRentStoreData();
                    } else {
                        loadingDialog.dismiss();
                        LaunchNavigator(location.getLongitude(), location.getLatitude());
                    }
                    // The client is stopped after every fix that has a city, so onClick has to
                    // start it again for navigation.
                    mLocationClient.stop();
                }
            }
        }
    }

    /**
     * 默认租车时间
     *
     * @param time
     * @param mode
     * @return
     */
    public String getDefaultTime(long time, int mode) {
        // Adds one day to the given time and formats it with a fixed 9:00; month is zero-based in
        // Calendar, hence the + 1; e.g. mode 0 for the 5th of March gives "3/5/9:00".
        String ret;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        if (mode == 0) {
            ret = (month + 1) + "/" + date + "/" + "9:00";
        } else {
            ret = year + "-" + (month + 1) + "-" + date + " 9:00";
        }
        return ret;
    }

    @SuppressWarnings("deprecation")
    public void setDefaultDate(long time, Date defaultdate) {
        // Writes the day of month of time plus one day into defaultdate, with hour 9 and minute 0;
        // the year and month of defaultdate are left as they were.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        System.out.println(year + ":   " + (month + 1));
        defaultdate.setDate(day);
        defaultdate.setHours(9);
        defaultdate.setMinutes(0);
    }

    private void setMapData() {

        // The first store becomes the selected store and fills the info panel; this reads index 0
        // and is called only after at least one store was added.
        mCurrentMap = mData.get(0);
        mStoreAddressView.setText(mCurrentMap.get("c_store_address"));
        mStoreDistanceView.setText(mCurrentMap.get("c_distance") + "Km");
        mStoreNameView.setText(mCurrentMap.get("c_store_name"));

        // Rebuilds the marker list from mData; each marker gets the unselected icon for its
        // cooperator, with bitmap4 used for any name the first three checks miss.
        optionses.clear();
        for (int i = 0; i < mData.size(); i++) {
            double markerLatitude = Double.parseDouble(mData.get(i).get("c_latitude"));
            double markerLongitude = Double.parseDouble(mData.get(i).get("c_longitude"));
            LatLng latLng = new LatLng(markerLatitude, markerLongitude);
            MarkerOptions option = new MarkerOptions().position(latLng);
            String cooperator = mData.get(i).get("c_cooperator_name");
            if (cooperator.contains("一嗨")) {
                option.icon(bitmap1);
            } else if (cooperator.contains("至尊")) {
                option.icon(bitmap2);
            } else if (cooperator.contains("瑞卡")) {
                option.icon(bitmap3);
            } else {
                option.icon(bitmap4);
            }
            // Each marker's store map goes into its extra info under "map_data", where the marker
            // click listener reads it back.
            Bundle bundle = new Bundle();
            SerializableMap map = new SerializableMap();
            map.setMap(mData.get(i));
            bundle.putSerializable("map_data", map);
            option.extraInfo(bundle);
            optionses.add(option);
            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * Marker options shared by setMapData, which fills them, and the marker click listener, which
     * redraws them.
     */
    List<MarkerOptions> optionses = new ArrayList<MarkerOptions>();
    int i = 1;
    /**
     * Navigation destination copied from the selected store in onClick and read in LaunchNavigator
     * when the next location fix arrives.
     */
    String lat;
    String lng;
    String rentName;

    private void LaunchNavigator(double startLon, double startLat) {
        // Builds start and end points from the current fix and the stored destination strings and
        // hands them to the Baidu navigator; a failure to parse lat or lng throws here.
        BNaviPoint startPoint = new BNaviPoint(startLon, startLat, "我的位置", BNaviPoint.CoordinateType.BD09_MC);
        Double endLon = Double.parseDouble(lng);
        Double endLat = Double.parseDouble(lat);
        BNaviPoint endPoint = new BNaviPoint(endLon, endLat, rentName, BNaviPoint.CoordinateType.BD09_MC);
        BaiduNaviManager.getInstance().launchNavigator(this, startPoint, endPoint, 2, true,
                1, new BaiduNaviManager.OnStartNavigationListener() {
                    @Override
                    public void onJumpToNavigator(Bundle configParams) {
                        // The navigator passes its configuration bundle, which is forwarded
                        // unchanged to NavigationActivity.
                        Intent intent = new Intent(mContext, NavigationActivity.class);
                        intent.putExtras(configParams);
                        startActivity(intent);
                    }

                    @Override
                    public void onJumpToDownloader() {
                    }
                });
    }

    private void initNav() {
        // Starts the navigation engine with the external storage path as its directory; a non-zero
        // authentication status shows a toast about the navigation map check.
        BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener,
                new LBSAuthManagerListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        if (0 != status) {
                            Toast.makeText(mContext, "导航地图校验失败,请检查网络连接", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        @Override
        public void engineInitSuccess() {
        }

        @Override
        public void engineInitStart() {
        }

        @Override
        public void engineInitFail() {
        }
    };
    /**
     * Returns the external storage root when media is mounted, otherwise null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * 根据当前位置刷新地图
     * @param mCurLocation
     */
    private void RefreshLocation(BDLocation mCurLocation) {
        // Feeds the fix, with its accuracy radius, to the map's my-location layer and animates the
        // camera to it at zoom 16.
        MyLocationData locData = new MyLocationData.Builder().accuracy(mCurLocation.getRadius())
                .latitude(mCurLocation.getLatitude()).longitude(mCurLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(mCurLocation.getLatitude(), mCurLocation.getLongitude());
        MapStatus ms = new MapStatus.Builder().target(ll).zoom(16).build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(ms);
        mBaiduMap.animateMapStatus(msu);
    }
}
