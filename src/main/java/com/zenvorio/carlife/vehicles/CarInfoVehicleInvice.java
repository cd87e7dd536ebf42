/*
 * Lists nearby shops for the brand passed in the starting intent and shows the same rows as
 * numbered markers on a Baidu map, under two tabs. Tab 1 pages rows from one endpoint into
 * mCarInfoCompany, and tab 2 pages Gson-parsed rows from another endpoint into mMapSources; count
 * says which tab is active, and Index is the page. Data is requested when a tab is picked, when
 * the list is pulled or paged, and after a few map moves, which set mCurLatLng as the search
 * centre. A list row or marker click runs onMarkerMess, which records the selection in mSubscript
 * and the route end points. showCompanyMes then fills the detail panel, asks the server for the
 * collect state, and wires the collect and phone actions. The guidance buttons start navigation
 * from the current location to that shop once StartNavi has begun engine setup.
 */
package com.zenvorio.carlife.vehicles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.gson.O2OSearchInfo;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.map.NavigationActivity;
import com.zenvorio.carlife.object.CarInfoVehicleCompany;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.view.EasingType;
import com.zenvorio.carlife.vehicles.view.ElasticInterpolator;
import com.zenvorio.carlife.vehicles.view.Panel;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, list paging, map load, marker and map clicks, and
 * the slide panel; list row clicks go through the anonymous listener set up in inite.
 */
public class CarInfoVehicleInvice extends Activity implements
		View.OnClickListener, HomeMXListView.IXListViewListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener
		, BaiduMap.OnMapClickListener, AdapterView.OnItemClickListener, Panel.OnPanelListener{
	private Context mContext;
	private BtboApp mApp;
	private HomeMXListView xlistview;
	private View mView;

	/**
	 * Page number sent to the server, starting at 1; a tab switch, a pull-to-refresh or a
	 * qualifying map move resets it to 1, and onLoadMore raises it by one.
	 */
	private int Index = 1;
	/**
	 * Active tab: 1 shows mCarInfoCompany (the m4sView tab), 2 shows mMapSources (the mCompanyView
	 * tab); it picks the request, adapter and marker source everywhere.
	 */
	private int count = 1;
	private int count2 = 2; 
	/**
	 * Index of the selected shop in the active tab's list, written by onMarkerMess and read by
	 * showCompanyMes and the phone and collect listeners at click time.
	 */
	private int mSubscript = 0;
	private int panelOpen = 0;
	/**
	 * Collect state of the selected shop: 1 collected, 0 not, -1 before any reply; a collect click
	 * sends "add" only when it is 0, so any other value sends "delete".
	 */
	private int isCollect = -1;
	int mPageIndex = 1;
	int mPageCount = 0;
	int mTypeId = -1;
	/**
	 * Stays 0 until the map is first opened from the list or tab 2 is chosen; only while it is 0
	 * does the list/map toggle re-centre the map at zoom 13.
	 */
	int inFirst = 0;
	int mMerchantid = -1;
	double mLongitude = 0.0;
	double mLatitude = 0.0;
	
	/**
	 * True while the list is shown and false while the map is; the back key and back button use it
	 * to go from map to list before leaving.
	 */
	boolean IsList = true;
	boolean isMess = false;

	/**
	 * Rows of tab 2, kept across pages in server order, so the row at index k is marker k+1 on the
	 * map.
	 */
	ArrayList<O2OSearchInfo> mMapSources = new ArrayList<O2OSearchInfo>();
	
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	/**
	 * Centre for the next search; null means the app's current location, and each tab switch
	 * clears it.
	 */
	LatLng mCurLatLng = null;
	/**
	 * Latest non-null location from the polling timer, read only when the map finishes loading.
	 */
	BDLocation mCurLocation = null;
	BitmapDescriptor mMapIcon = null;
	Lock mSourceLock = new ReentrantLock();

	String mCurMarkerName = "";
	double mCurMarkerLon = 0.0;
	double mCurMarkerLat = 0.0;
	String mCurMarkerStoreId = "";
	Timer mLocationTimer;
	boolean mIsEngineInitSuccess = false;
	private CarInfoVehicleCompanyAdapter mAdapter2;
	private CarInfoVehicle4sAdapter mAdapter;
	private ImageView mGuidance1;
	private ImageView mGuidance2;
	private TextView mMarkerName;
	private TextView mMarkerAddress;
	private TextView mMarkerKm;
	private TextView mMarkerName2;
	private TextView mMarkerAddress2;
	private TextView mMarkerKm2;
	private TextView mMarkerPhone2;
	BNaviPoint mStartPoint;
	BNaviPoint mEndPoint;
	protected Animation animation;
	private View mBg;
	private View mViewMap;
	/**
	 * Number of map moves that finished, used to limit re-queries; see onMapStatusChangeFinish for
	 * how it rises and is pulled back to 2.
	 */
	int KeyCount = 0;
	
	private ImageView imgPic;
	ImageLoader mImageLoader;
	private View mTitle;
	String initId;
	private View mMarkerView;
	private View mMarkerView2;
	private View mListMap;
	private ImageView mImgRight;
	private PhoneDialog mPhoneDialog;
	private View mCollect;
	private ImageView mCollectImage;
	private TextView mCollectTv;
	Panel panel;
	private View mMarkerMain;
	private View mBack;
	private PersonCenterInfo userInfo;
	private String mBrand;
	private View m4sView;
	private View mCompanyView;
	private TextView m4sText;
	private TextView mCompanyText;
	/**
	 * Rows of tab 1, filled by hand from JSON and kept across pages in server order.
	 */
	private List<CarInfoVehicleCompany> mCarInfoCompany;
	
	/**
	 * Route ends used by the guidance buttons; the start is the app location and the end the
	 * selected shop, both set in onMarkerMess.
	 */
	double mStartLatitude;
	double mStartLongitude;
	double mEndLatitude;
	double mEndLongitude;
	String mStartName;
	String mEndName;
	/**
	 * Earth radius in kilometres, so GetDistance returns kilometres.
	 */
	private static double EARTH_RADIUS = 6378.137;
	private View mIcone2;
	private View mIcone;
	private TextView mIconeText2;
	private TextView mIconeText;
	BDLocation mCurLocation2;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_carinfo_vehicle_invice);
		this.mContext = this;
		mApp = (BtboApp) getApplication();
		
		// inite creates the views, map, location timer and mLocationTimer before the navigation
		// engine is set up, and onDestroy relies on that timer existing.
		inite();
		
		StartNavi();
	}

	@Override
	protected void onDestroy() {
		// Stops the repeating timer task, which would otherwise keep reading the app location
		// after the screen is gone.
		mLocationTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Binds every view, sets up the map and the location timer, and installs the row click
	 * handler; it sends no data request itself.
	 */
	private void inite(){
		Intent i=getIntent();
		mImageLoader = new ImageLoader();
		userInfo = new UserData(mContext).GetPersonCenterInfo();
		mBrand = i.getStringExtra("brand");
		// Read again at each marker selection, where it is the route start.
		mCurLocation2 = mApp.GetBDLocation();
		mCarInfoCompany=new ArrayList<CarInfoVehicleCompany>();
		
		m4sText = (TextView) findViewById(R.id.carinfo_vehicle_4s_shop_text);
		mCompanyText = (TextView) findViewById(R.id.carinfo_vehicle_company_text);
		m4sView = findViewById(R.id.carinfo_vehicle_4s_shop_view);
		mCompanyView = findViewById(R.id.carinfo_vehicle_company_view);
		m4sView.setOnClickListener(this);
		mCompanyView.setOnClickListener(this);
		
		xlistview = (HomeMXListView) findViewById(R.id.xListView1);
		xlistview.setPullRefreshEnable(true);
		// Paging stays off until a first page arrives; the response handlers turn it on and off.
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
		xlistview.setRefreshTime(Utils.getRefershTime(System.currentTimeMillis(),Utils.getLastTime("Illegal_list_time", mContext)));
		
		//地图
		mMapView = (MapView) findViewById(R.id.mapview_o2o);
		mViewMap = findViewById(R.id.view_vehicle_map_view);
		mListMap = findViewById(R.id.carinfo_vehicle_list_map);
		mImgRight = (ImageView) findViewById(R.id.carinfo_vehicle_list_map_image);
		mListMap.setOnClickListener(this);
		mMarkerView = findViewById(R.id.view_o2o_map_marker);
		mMarkerView2 = findViewById(R.id.view_o2o_map_marker_2);
		mMarkerMain = findViewById(R.id.panelHandle);
		
		mBg = findViewById(R.id.vehicle_main_bg);
		mTitle = findViewById(R.id.vehicle_main_title);
		mView = findViewById(R.id.vehicle_main_view);
		mBack = findViewById(R.id.carinfo_vehicle_invice_back);
		mBack.setOnClickListener(this);
		
		mMarkerName = (TextView) findViewById(R.id.text_vehicle_map_marker_name);
		mMarkerAddress = (TextView) findViewById(R.id.text_vehicle_map_marker_address);
		mMarkerKm = (TextView) findViewById(R.id.text_vehicle_map_marker_km);
		animation = AnimationUtils.loadAnimation(this,R.anim.my_oils_anim);
		imgPic = (ImageView) findViewById(R.id.imageView2_2);
		
		mMarkerName2 = (TextView) findViewById(R.id.text_vehicle_map_marker_name_2);
		mMarkerAddress2 = (TextView) findViewById(R.id.text_vehicle_map_marker_address_2);
		mMarkerKm2 = (TextView) findViewById(R.id.text_vehicle_map_marker_km_2);
		mMarkerPhone2 = (TextView) findViewById(R.id.text_vehicle_map_marker_phone_2);
		
		// The two marker layouts are inflated once with no parent and used only as templates
		// turned into marker bitmaps: mIcone for ordinary markers and mIcone2 for the selected
		// one.
		mIcone = LayoutInflater.from(mContext).inflate(R.layout.layout_vehicle_map_icone, null);
		mIcone2 = LayoutInflater.from(mContext).inflate(R.layout.layout_vehicle_map_icone_2, null);
		mIconeText = (TextView) mIcone.findViewById(R.id.vehicle_map_text);
		mIconeText2 = (TextView) mIcone2.findViewById(R.id.vehicle_map_text);

		mGuidance1 = (ImageView) findViewById(R.id.vehicle_guidance_1);
		mGuidance2 = (ImageView) findViewById(R.id.vehicle_guidance_2);
		mCollectTv = (TextView) findViewById(R.id.carinfo_vehicle_collection_tv);
		mGuidance1.setOnClickListener(this);
		mGuidance2.setOnClickListener(this);
		
		panel = (Panel) findViewById(R.id.bottomPanel);
		panel.setOnPanelListener(this);	
		panel.setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 1.0f, 0.3f));
		
		mCollect = findViewById(R.id.carinfo_vehicle_collection);
		mCollectImage = (ImageView) findViewById(R.id.carinfo_vehicle_collection_image);
		// Must run before anything touches mBaiduMap, including the status change listener it
		// installs, which can start the first data request.
		BaiduMapInit();
		LocationTimerInit();
		
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				
				// Without a network the row click only shows a toast, and the map stays hidden.
				if (NetworkUtils.isNetworkAvailable(mContext)){
				IsList=false;
				mViewMap.setVisibility(View.VISIBLE);
				xlistview.setVisibility(View.INVISIBLE);
				mImgRight.setImageResource(R.drawable.carinfo_vehicle_list);
				// Positions are taken as one-based: position 1 reads element 0 of the active tab's
				// list.
				if(count==2){
					double latitude=Double.parseDouble(mMapSources.get(position-1).latitude);
					double longitude=Double.parseDouble(mMapSources.get(position-1).longitude);
					onMarkerMess(latitude, longitude);
				}else{
					double latitude=Double.parseDouble(mCarInfoCompany.get(position-1).Lat);
					double longitude=Double.parseDouble(mCarInfoCompany.get(position-1).Lon);
					LatLng point=new LatLng(latitude,longitude);
					onMarkerMess(point.latitude, point.longitude);
				}
				mMarkerView2.setVisibility(View.VISIBLE);
				mMarkerView.setVisibility(View.GONE);
				// showCompanyMes reads mSubscript, which the onMarkerMess call just above has set,
				// so this order must be kept.
				showCompanyMes(1);
				panel.setOpen(true, true);
				panelOpen = 1;
				}else{
					Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
	}
	/**
	 * Requests one page of 20 tab 1 rows near mCurLatLng, or near the app location when it is
	 * null, for mBrand, and appends them to mCarInfoCompany.
	 */
	private void initeData() {
	 	Map<String, String> map = new HashMap<String, String>();
	 	map.put("pIndex", "" + Index);
		map.put("pCount", "20");
		if(mCurLatLng != null){
			map.put("longitude", "" + mCurLatLng.longitude);
			map.put("latitude", "" + mCurLatLng.latitude);
		}else {
			map.put("longitude", "" + mApp.GetBDLocation().getLongitude());
			map.put("latitude", "" + mApp.GetBDLocation().getLatitude());
		}
		
		map.put("brand", mBrand);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_main_activity_map),map,
		 new HttpCallBackInterface() {
					@Override
					public void onSuccess(int whichCommond,Object object) {
							try {
								JSONObject jsonobject=new JSONObject(object.toString());
								boolean b = jsonobject.optBoolean("success");
								// A false or missing success flag adds nothing and leaves paging
								// as it was.
								if(b){
									xlistview.setPullLoadEnable(true);
									JSONArray jsonarray = jsonobject.getJSONArray("data");
									for(int i=0;i<jsonarray.length();i++){
										CarInfoVehicleCompany mCompany=new CarInfoVehicleCompany();
										JSONObject jsonobject1 = jsonarray.getJSONObject(i);
										// Each field is read with getString, so a row missing any
										// key throws JSONException and the handler ends at the
										// catch, keeping the rows added before it.
										mCompany.ID = jsonobject1.getString("ID");
										mCompany.Brand=jsonobject1.getString("Brand");
										mCompany.City=jsonobject1.getString("City");
										mCompany.Name=jsonobject1.getString("Name");
										mCompany.Image=jsonobject1.getString("Image");
										mCompany.Address=jsonobject1.getString("Address");
										mCompany.Phone=jsonobject1.getString("Phone");
										mCompany.Lon=jsonobject1.getString("Lon");
										mCompany.Lat=jsonobject1.getString("Lat");
										mCompany.Distance=jsonobject1.getString("Distance");
										
										mCarInfoCompany.add(mCompany);
									}
									// The first page builds a new adapter, and showMessage stops
									// the refresh indicator. Later pages append to the same list and
									// announce the new rows, and the indicator is stopped below.
									if (Index == 1) {
										showMessage();
									} else {
										mAdapter.notifyDataSetChanged();
									}
									
									// Fewer than 20 rows marks the last page: with 7 rows on page
									// 2, paging turns off, while a full last page of 20 leaves it
									// on and the next request returns fewer.
									if(jsonarray.length()<20){
										xlistview.setPullLoadEnable(false);
									}
									// Redraws every marker from the whole list, not just the new
									// page.
									DrawOnMap4s();
								}
								if(Index!=1){
									ListViewRefreshSuccess();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
				    }

					@Override
					public void onFilare(Exception e) {
						ListViewRefreshSuccess();
				  }
				}); 
	}
	/**
	 * Requests one tab 2 page near the same centre as initeData, with type and merchant set to -1,
	 * and appends the Gson-parsed rows to mMapSources.
	 */
	private void initeData2() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageindex", "" + Index);
		map.put("typeid", "-1");
		if(mCurLatLng != null){
			map.put("longitude", "" + mCurLatLng.longitude);
			map.put("latitude", "" + mCurLatLng.latitude);
		}else {
			map.put("longitude", "" + mApp.GetBDLocation().getLongitude());
			map.put("latitude", "" + mApp.GetBDLocation().getLatitude());
		}
		map.put("merchantid", "-1");
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_vehicle_main_activity_map2), map,
		        new HttpCallBackInterface() {
					@Override
					public void onSuccess(int whichCommond,Object object) {
							try {
								JSONObject jsonobject=new JSONObject(object.toString());
								int code=jsonobject.getInt("code");
							
								// Only code 0 counts as success; any other code shows the server's
								// msg text.
								if (code==0) {
									xlistview.setPullLoadEnable(true);
									
									// data and list are read as strings and parsed again, so they
									// work whether the server nests them as JSON values or as JSON
									// text.
									String ret=jsonobject.getString("data");
								    JSONObject json=new JSONObject(ret);
								    int pageCount=json.getInt("PageCount");
                                    JSONArray array=new JSONArray(json.getString("list"));
                                    Gson gson = new Gson();
    							    Type type = new TypeToken<O2OSearchInfo>() {}.getType();
								for(int i=0;i<array.length();i++){
									String da=array.getString(i);
									O2OSearchInfo bean=gson.fromJson(da, type);
									mMapSources.add(bean);
								}
									if (Index == 1) {
										showMessage2();
									} else {
										mAdapter2.notifyDataSetChanged();
									}
									
									// Paging turns off when the page just loaded is the server's
									// PageCount: with PageCount 3, page 3 ends it.
									if(Index==pageCount){
										xlistview.setPullLoadEnable(false);
									}
									DrawOnMap();
								}else{
									Toast.makeText(mContext, jsonobject.getString("msg"), Toast.LENGTH_SHORT).show();
								}
								if(Index!=1){
									ListViewRefreshSuccess();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
				    }

					@Override
					public void onFilare(Exception e) {
						ListViewRefreshSuccess();
				  }
				}); 
	}
	/**
	 * Reports a use of the given id with its customer and use type; the success flag of the reply
	 * is read but not acted on, and a failure on a later page stops the list indicators.
	 */
	private void initeData3(String id, int customerType, String useType) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("customerType", customerType+"");
		map.put("useType", useType);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_vehicle_main_activity_use_count), map,
		        new HttpCallBackInterface() {
					@Override
					public void onSuccess(int whichCommond,Object object) {
							try {
								JSONObject jsonobject=new JSONObject(object.toString());
								jsonobject.optBoolean("success");
							} catch (JSONException e) {
								e.printStackTrace();
							}
				    }

					@Override
					public void onFilare(Exception e) {
						if(Index!=1){
							ListViewRefreshSuccess();
						}
				  }
				}); 
		}

	/**
	 * Binds a new tab 1 adapter over mCarInfoCompany and stops the refresh indicator; later pages
	 * only notify this adapter.
	 */
	private void showMessage() {
		mAdapter = new CarInfoVehicle4sAdapter(mCarInfoCompany,mContext);
		xlistview.setAdapter(mAdapter);
		ListViewRefreshSuccess();
	}

	/**
	 * Same as showMessage for tab 2 over mMapSources.
	 */
	private void showMessage2() {
		mAdapter2 = new CarInfoVehicleCompanyAdapter(mMapSources,mContext);
		xlistview.setAdapter(mAdapter2);
		ListViewRefreshSuccess();
	}
	/**
	 * Switches tab: resets styles and map view, then restarts paging at page 1 around the app
	 * location with an empty list for that tab.
	 */
	private void setTitleVisible(int position) {
		// Clears both tab highlights first, so only the tab chosen below ends up highlighted.
		initClickTextStyle(position);
		switch (position) {

		case 1:
			count2 = 2;
			count = 1;
			Index = 1;
			mCurLatLng = null;
			m4sText.setBackgroundResource(R.drawable.bg_selected_totle);
			m4sText.setTextColor(Color.WHITE);
			mCarInfoCompany.clear();
			initeData();
			break;

		case 2:
			count2 = 1;
			// Choosing tab 2 counts as the map's first use, so a later list/map toggle does not
			// re-centre it.
			inFirst = 1;
			count = 2;
			Index = 1;
			mCurLatLng = null;
			mCompanyText.setBackgroundResource(R.drawable.bg_selected_totle);
			mCompanyText.setTextColor(Color.WHITE);
			
			mMapSources.clear();
			initeData2();
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(mMarkerView2.getVisibility() == View.VISIBLE){
				panel.setOpen(false, true);
			}else{
				if(!IsList){
					IsList = true;
					mViewMap.setVisibility(View.INVISIBLE);
					xlistview.setVisibility(View.VISIBLE);
					mImgRight.setImageResource(R.drawable.carinfo_vehicle_map);
				}else {
						this.finish();
				}
			}
			
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * The argument is the tab: 1 centres on the app location at zoom 13, any other value at zoom
	 * 15; it also hides the marker handle, closes the panel and greys both tabs.
	 */
	private void initClickTextStyle(int mScale) {
		
		LatLng cenpt = new LatLng(mApp.GetBDLocation().getLatitude(), mApp.GetBDLocation().getLongitude());
		// Paging is switched off until the new tab's first page arrives and turns it back on.
		xlistview.setPullLoadEnable(false);
		MapStatus mMapStatus;
		if(mScale == 1){
			mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13).build();
		}else{
			mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
		}
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		mMarkerMain.setVisibility(View.GONE);
		panel.setOpen(false, true);
		panelOpen = 0;
		mView.setVisibility(View.GONE);
		
		mCompanyText.setBackgroundColor(Color.WHITE);
		m4sText.setBackgroundColor(Color.WHITE);
		mCompanyText.setTextColor(Color.parseColor("#7a7e83"));
		m4sText.setTextColor(Color.parseColor("#7a7e83"));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.carinfo_vehicle_invice_back:
			if(!IsList){
				IsList = true;
				mViewMap.setVisibility(View.INVISIBLE);
				xlistview.setVisibility(View.VISIBLE);
				mImgRight.setImageResource(R.drawable.carinfo_vehicle_map);
			}else {
				finish();
			}
			break;
		case R.id.carinfo_vehicle_list_map:
			if(!IsList){
				IsList = true;
				mViewMap.setVisibility(View.INVISIBLE);
				xlistview.setVisibility(View.VISIBLE);
				mImgRight.setImageResource(R.drawable.carinfo_vehicle_map);
			}else {
				// Only the first list-to-map switch re-centres the map, so a position the user
				// moved to is kept after that.
				if(inFirst == 0){
					LatLng cenpt = new LatLng(mApp.GetBDLocation().getLatitude(), mApp.GetBDLocation().getLongitude());
					MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					mBaiduMap.setMapStatus(mMapStatusUpdate);
					inFirst = 1;
				}
				IsList = false;
				mViewMap.setVisibility(View.VISIBLE);
				xlistview.setVisibility(View.INVISIBLE);
				mImgRight.setImageResource(R.drawable.carinfo_vehicle_list);
			}
			break;
		case R.id.carinfo_vehicle_4s_shop_view:
			setTitleVisible(1);
			break;
		case R.id.carinfo_vehicle_company_view:
			setTitleVisible(2);
			break;
		case R.id.vehicle_guidance_2:
			// Navigation needs a selected shop and location, and every coordinate strictly
			// positive; a point at or below zero latitude or longitude is refused.
			if(mStartName == null || mEndName == null){
				Toast.makeText(mContext, "亲,地址不能为空", Toast.LENGTH_LONG).show();
			}else if(mStartLatitude<=0||mStartLongitude<=0||mEndLatitude<=0||mEndLongitude<=0){
				Toast.makeText(mContext, "亲,您输入的地址不存在", Toast.LENGTH_LONG).show();
			}else{
			LaunchNavigator();
			}
			break;
		case R.id.vehicle_guidance_1:
			if(mStartName == null || mEndName == null){
				Toast.makeText(mContext, "亲,地址不能为空", Toast.LENGTH_LONG).show();
			}else if(mStartLatitude<=0||mStartLongitude<=0||mEndLatitude<=0||mEndLongitude<=0){
				Toast.makeText(mContext, "亲,您输入的地址不存在", Toast.LENGTH_LONG).show();
			}else{
			LaunchNavigator();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Sends an add or delete collect action for the id and type (1 for tab 2 shops, 2 for tab 1
	 * shops) and, on success, flips the button image, text and isCollect; a failed request changes
	 * nothing.
	 */
	private void addCollect(final String action,String id, final int type) {
		Map<String, String> map=new HashMap<String,String>();
		map.put("userID", userInfo.UserID);
		map.put("id", id);
		map.put("type",""+type);
		map.put("act", action);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_main_activity_map_collect_action), map, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int whichCommond, Object object) {
				try {
					JSONObject jsonobject=new JSONObject(object.toString());
					boolean b = jsonobject.optBoolean("success");
					if(b){
						// Both type branches set the same value: 1 after "add" and 0 after
						// "delete".
						if(action.equals("add")){
							mCollectImage.setImageResource(R.drawable.icon_information_second_collect_bg3);
							mCollectTv.setText("已收藏");
							if(type == 2){
								isCollect = 1;
							}else{
								isCollect = 1;
							}
						}else{
							mCollectImage.setImageResource(R.drawable.icon_information_second_collect_bg2);
							mCollectTv.setText("收藏此位置");
							if(type == 2){
								isCollect = 0;
							}else{
								isCollect = 0;
							}
						}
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
	 * With 1, shows the detail panel for mSubscript in the active tab and centres the map on it;
	 * with any other value, returns to the plain map view.
	 */
	private void showCompanyMes(int isOpen){ 
		if(isOpen == 1){
			mMarkerView2.setVisibility(View.VISIBLE);
			mMarkerView.setVisibility(View.GONE);
			mBg.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.GONE);
			mView.setVisibility(View.VISIBLE);
			// Tab 2 data: phone and collect id come later from SisCollection2, not from the row.
			if(count != 1){
				String L = "";
				// Keeps the part of storeimg before the first '|', trimmed: "a.jpg|b.jpg" gives
				// "a.jpg".
				for(int i=0; i<mMapSources.get(mSubscript).storeimg.length(); i++){
					if(mMapSources.get(mSubscript).storeimg.substring(i, i+1).equals("|")){
						 L =mMapSources.get(mSubscript).storeimg.substring(0,i).trim();
		               break;
					}
				}
				SisCollection2(mMapSources.get(mSubscript).id);
				double latitude=Double.parseDouble(mMapSources.get(mSubscript).latitude);
				double longitude=Double.parseDouble(mMapSources.get(mSubscript).longitude);
				LatLng point=new LatLng(latitude,longitude);
				LatLng cenpt = new LatLng(point.latitude, point.longitude);
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(cenpt).zoom(15).build());
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				mMarkerName2.setText((mSubscript+1)+"、"+mMapSources.get(mSubscript).storename);
				mMarkerAddress2.setText(mMapSources.get(mSubscript).storeaddress);
				// Tab 2 shows the server's distance field to one decimal, such as 2.0 shown as
				// "2.0km".
				mMarkerKm2.setText(String.format("%.1f", Double.valueOf(mMapSources.get(mSubscript).distance))+"km");
				mImageLoader.loadImage(L.split("\\|")[0],imgPic);
				initId=mMapSources.get(mSubscript).id+"";
			}else{
				SisCollection(mCarInfoCompany.get(mSubscript).ID);
				double latitude=Double.parseDouble(mCarInfoCompany.get(mSubscript).Lat);
				double longitude=Double.parseDouble(mCarInfoCompany.get(mSubscript).Lon);
				LatLng point=new LatLng(latitude,longitude);
				LatLng cenpt = new LatLng(point.latitude, point.longitude);
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(cenpt).zoom(13).build());
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				mImageLoader.loadImage(mCarInfoCompany.get(mSubscript).Image.split("\\|")[0],imgPic);
				mMarkerName2.setText((mSubscript+1)+"、"+mCarInfoCompany.get(mSubscript).Name);
				mMarkerAddress2.setText(mCarInfoCompany.get(mSubscript).Address);
				// Tab 1 computes the distance from the app location and rounds half up to one
				// decimal: 1.26 gives "1.3Km".
				BigDecimal bd = new BigDecimal(GetDistance(mApp.GetBDLocation().getLatitude(), mApp.GetBDLocation().getLongitude(), latitude, longitude));
				mMarkerKm2.setText(bd.setScale(1, BigDecimal.ROUND_HALF_UP)+"Km");
				// An empty phone shows the placeholder text, and no new call listener is set.
				if("".equals(mCarInfoCompany.get(mSubscript).Phone)){
					mMarkerPhone2.setText("暂无");
				}else{
					mMarkerPhone2.setText(mCarInfoCompany.get(mSubscript).Phone);
					mMarkerPhone2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(mPhoneDialog == null){
								mPhoneDialog = new PhoneDialog(null, mContext);
							}
							mPhoneDialog.ShowDialog(mCarInfoCompany.get(mSubscript).Phone);
						}
					});
				}
				// The listener reads mSubscript when clicked, so it acts on whichever shop is
				// selected at that time.
				mCollect.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(isCollect == 0){
							addCollect("add",mCarInfoCompany.get(mSubscript).ID,2);
						}else{
							addCollect("delete",mCarInfoCompany.get(mSubscript).ID,2);
						}
					}
				});
			}
		}else{
			// Restores the title and plain marker view and hides the detail panel and its
			// background.
			mTitle.setVisibility(View.VISIBLE);
			mBg.setVisibility(View.GONE);
			mMarkerView2.setVisibility(View.GONE);
			mView.setVisibility(View.GONE);
			mMarkerView.setVisibility(View.VISIBLE);
			panelOpen = 2;
		}
	}
	
	/**
	 * Asks whether the tab 1 shop with this id is collected by the user (type 2) and sets the
	 * button image, text and isCollect from the success flag; a failed request leaves them as they
	 * were.
	 */
	private void SisCollection(String id){
		Map<String, String> map=new HashMap<String, String>();
		map.put("userID", userInfo.UserID);
		map.put("id", id);
		map.put("type", "2");
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_main_activity_map_collect), map, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int whichCommond, Object object) {
				try {
					JSONObject jsonobject=new JSONObject(object.toString());
					boolean b = jsonobject.optBoolean("success");
					if(b){
						mCollectImage.setImageResource(R.drawable.icon_information_second_collect_bg3);
						mCollectTv.setText("已收藏");
						isCollect = 1;
					}else{
						mCollectImage.setImageResource(R.drawable.icon_information_second_collect_bg2);
						mCollectTv.setText("收藏此位置");
						isCollect = 0;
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
	 * Asks the tab 2 collect state (type 1), which also returns the phone and the id to use for
	 * collect actions; those are bound through SetPhone and SetId.
	 */
	private void SisCollection2(int id){
		Map<String, String> map=new HashMap<String, String>();
		map.put("userid", userInfo.UserID);
		map.put("id",""+id);
		map.put("type", "1");
		
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_main_activity_company_collect), map, 
				new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int whichCommond, Object object) {
				try {
					JSONObject jsonobject=new JSONObject(object.toString());
					System.out.println("......"+"......."+object.toString());
					// success is read as text and compared with "true", which matches a JSON
					// boolean true as well as the string.
					String b = jsonobject.getString("success");
					if("true".equals(b)){
						JSONObject jsonobject1= jsonobject.getJSONObject("data");
						String phone = jsonobject1.getString("storephone");
						int state = jsonobject1.getInt("state");
						String ids= jsonobject1.getString("id");
						SetPhone(phone);
						SetId(ids);
						// state 1 means collected; any other value means not.
						if(state == 1){
							mCollectImage.setImageResource(R.drawable.icon_information_second_collect_bg3);
							mCollectTv.setText("已收藏");
							isCollect = 1;
						}else{
							mCollectImage.setImageResource(R.drawable.icon_information_second_collect_bg2);
							mCollectTv.setText("收藏此位置");
							isCollect = 0;
						}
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
	 * Replaces the collect listener with one bound to this id and type 1, so later clicks act on
	 * the shop from the latest reply.
	 */
	private void SetId(final String ids) {
		mCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isCollect == 0){
					addCollect("add",ids,1);
				}else{
					addCollect("delete",ids,1);
				}
			}
		});
	}

	/**
	 * Shows the phone and makes a tap open the phone dialog with it; the dialog is created once
	 * and reused.
	 */
	private void SetPhone(final String phone) {
		mMarkerPhone2.setText(phone);
		mMarkerPhone2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPhoneDialog == null){
					mPhoneDialog = new PhoneDialog(null, mContext);
				}
				mPhoneDialog.ShowDialog(phone);
			}
		});
	}
	
	@Override
	public void onRefresh() {
		Index = 1;
		if(count == 1){
			mCarInfoCompany.clear();
			initeData();
		}else{
			mMapSources.clear();
			initeData2();
		}
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page. The list keeps earlier pages, and the new rows are appended and
		// announced to the adapter by the response handler.
		Index += 1;
		if(count == 1){
			initeData();
		}else{
			initeData2();
		}
	}
	/**
	 * Stops both list indicators and sets the refresh time label.
	 */
	private void ListViewRefreshSuccess() {
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		xlistview.setRefreshTime("刚刚");
	}
	/**
	 * Hides zoom buttons, turns on the my-location layer used by RefreshLocation, and registers
	 * this activity and the status listener for map events.
	 */
	private void BaiduMapInit(){
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap(); 
		//开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		
		mBaiduMap.setOnMapLoadedCallback(this);//监听地图加载完成
		mBaiduMap.setOnMarkerClickListener(this);//监听maker点击事件
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(new MyMapStatusChangeListener());
	}
	
	/**
	 * Polls the application location every 3113 ms after a 100 ms delay on a timer thread, until
	 * onDestroy cancels it. mCurLocation keeps the last non-null value.
	 */
	private void LocationTimerInit(){
		mLocationTimer = new Timer();
		mLocationTimer.schedule(new TimerTask(){
			@Override
			public void run() {
				BDLocation arg0 = mApp.GetBDLocation();
				if(arg0 != null){//定位成功
					mCurLocation = arg0;
				}
			}}, 100l, 3113l);
	}
	
	/**
	 * 在地图上画出所有的点 
	 */
	private void DrawOnMap(){
		// Shows the title and hides the detail background, then starts a thread that redraws all
		// tab 2 markers.
		mTitle.setVisibility(View.VISIBLE);
		mBg.setVisibility(View.GONE);
		// Markers are built off the UI thread. The one mIcone view is reused, so its number must
		// be set before fromView captures it. Otherwise every marker would share one label.
		// The thread draws a copy of the list, which the UI thread may clear or fill meanwhile.
		final List<O2OSearchInfo> sources = new ArrayList<O2OSearchInfo>(mMapSources);
		new Thread( new Runnable(){
			
			@Override
			public void run() {
				// The draw threads and onMarkerMess take this lock, so none of them clears the
				// map or labels mIcone while another draws.
				mSourceLock.lock();
				mBaiduMap.clear();
				// Numbering starts at 1 in list order, the same numbers onMarkerMess and
				// showCompanyMes use.
				int i = 1;
				for(O2OSearchInfo source : sources){
					double latitude=Double.parseDouble(source.latitude);
					double longitude=Double.parseDouble(source.longitude);
					LatLng point=new LatLng(latitude,longitude);
					mIconeText.setText(""+i);
					mMapIcon = BitmapDescriptorFactory.fromView(mIcone);
					OverlayOptions option = new MarkerOptions().position(point).icon(mMapIcon);
					mBaiduMap.addOverlay(option);
					i++;
				}
				mSourceLock.unlock();
			}}).start();
	}
	/**
	 * Same as DrawOnMap for the tab 1 rows in mCarInfoCompany.
	 */
	private void DrawOnMap4s(){
		mTitle.setVisibility(View.VISIBLE);
		mBg.setVisibility(View.GONE);
		final List<CarInfoVehicleCompany> sources = new ArrayList<CarInfoVehicleCompany>(mCarInfoCompany);
		new Thread( new Runnable(){
			@Override
			public void run() {
				mSourceLock.lock();
				mBaiduMap.clear();
				int i = 1;
				for(CarInfoVehicleCompany source : sources){
					double latitude=Double.parseDouble(source.Lat);
					double longitude=Double.parseDouble(source.Lon);
					LatLng point=new LatLng(latitude,longitude);
					mIconeText.setText(""+i);
					mMapIcon = BitmapDescriptorFactory.fromView(mIcone);
					OverlayOptions option = new MarkerOptions().position(point).icon(mMapIcon);
					mBaiduMap.addOverlay(option);
					i++;
				}
				mSourceLock.unlock();
			}}).start();
	}

	/**
	 * Unused by the list; its rows use the anonymous listener set in inite.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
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
		// Returning true marks the click as handled, so the map does no default action for it.
		LatLng ll = marker.getPosition();
		onMarkerMess(ll.latitude, ll.longitude);
		return true;
	}
	/**
	 * Redraws every marker of the active tab, drawing the one at the given point with mIcone2, and
	 * for it sets mSubscript, the small marker labels and the route end.
	 */
	private void onMarkerMess(double latitudell, double longitudell){
		mSourceLock.lock();
		mBaiduMap.clear();
		mStartName = "我的位置";
		// The route starts from the user's place as it is now: the screen may have opened before
		// it was known.
		mCurLocation2 = mApp.GetBDLocation();
		mStartLatitude = mCurLocation2.getLatitude();
		mStartLongitude = mCurLocation2.getLongitude();
		
		// Holds the lock on the calling thread while the map is cleared and redrawn, so a draw
		// thread cannot interleave.
		if(count == 2){
			int i = 0;
			for(O2OSearchInfo source : mMapSources){
				double latitude=Double.parseDouble(source.latitude);
				double longitude=Double.parseDouble(source.longitude);
				LatLng point=new LatLng(latitude,longitude);
					// Matching uses exact double equality; it works because marker positions were
					// parsed from the same strings, and when two rows share a point, the later one
					// wins.
					if(point.latitude == latitudell && point.longitude == longitudell ){
						mIconeText2.setText(""+(i+1));
						BitmapDescriptor mMapIcon2 = BitmapDescriptorFactory.fromView(mIcone2);
						OverlayOptions option2 = new MarkerOptions().position(point).icon(mMapIcon2);
						mSubscript = i;
						mBaiduMap.addOverlay(option2);
						BigDecimal bd = new BigDecimal(GetDistance(mApp.GetBDLocation().getLatitude(), mApp.GetBDLocation().getLongitude(), latitude, longitude));
						mMarkerName.setText((i+1)+"、"+source.storename);
						mMarkerAddress.setText(source.storeaddress);
						// Tab 2 shows the server's distance to one decimal.
						mMarkerKm.setText(String.format("%.1f", Double.valueOf(source.distance))+"km");
						mCurMarkerName = source.storename;
						mCurMarkerLon = point.longitude;
						mCurMarkerLat = point.latitude;
						mCurMarkerStoreId = source.id+"";
						mEndName = source.storename;
						mEndLatitude = Double.parseDouble(source.latitude);
						mEndLongitude = Double.parseDouble(source.longitude);
						}else{
							mIconeText.setText(""+(i+1));
							BitmapDescriptor mMapIcon1 = BitmapDescriptorFactory.fromView(mIcone);
							OverlayOptions option1 = new MarkerOptions().position(point).icon(mMapIcon1);
							mBaiduMap.addOverlay(option1);
						}
				i++;
			}
		}else{
			int i = 0;
			for(CarInfoVehicleCompany source : mCarInfoCompany){
				double latitude=Double.parseDouble(source.Lat);
				double longitude=Double.parseDouble(source.Lon);
				LatLng point=new LatLng(latitude,longitude);
					if(point.latitude == latitudell && point.longitude == longitudell ){
						mIconeText2.setText(""+(i+1));
						BitmapDescriptor mMapIcon2 = BitmapDescriptorFactory.fromView(mIcone2);
						OverlayOptions option2 = new MarkerOptions().position(point).icon(mMapIcon2);
						mSubscript = i;
						mBaiduMap.addOverlay(option2);
						BigDecimal bd = new BigDecimal(GetDistance(mApp.GetBDLocation().getLatitude(), mApp.GetBDLocation().getLongitude(), latitude, longitude));
						mMarkerName.setText((i+1)+"、"+source.Name);
						mMarkerAddress.setText(source.Address);
						// Tab 1 shows the computed distance, rounded half up to one decimal.
						mMarkerKm.setText(bd.setScale(1, BigDecimal.ROUND_HALF_UP)+"Km");
						mCurMarkerName = source.Name;
						mCurMarkerLon = point.longitude;
						mCurMarkerLat = point.latitude;
						mCurMarkerStoreId = source.ID+"";
						mEndName = source.Name;
						mEndLatitude = Double.parseDouble(source.Lat);
						mEndLongitude = Double.parseDouble(source.Lon);
						}else{
							mIconeText.setText(""+(i+1));
							BitmapDescriptor mMapIcon1 = BitmapDescriptorFactory.fromView(mIcone);
							OverlayOptions option1 = new MarkerOptions().position(point).icon(mMapIcon1);
							mBaiduMap.addOverlay(option1);
						}
				i++;
			}
		}
		mSourceLock.unlock();
		// Shows the marker handle so the detail panel can be opened.
		if(mMarkerMain.getVisibility() != View.VISIBLE){
			mMarkerMain.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMapLoaded() {
		// Centres on the user only if the timer has a location by the time the map loads;
		// otherwise nothing happens.
		if(mCurLocation != null){
			RefreshLocation();
		}
	}
	private void RefreshLocation(){
		// Needs mCurLocation non-null; sets the my-location dot with its accuracy radius and
		// animates to it at zoom 15.
		MyLocationData locData = new MyLocationData.Builder()
		.accuracy(mCurLocation.getRadius())
		.latitude(mCurLocation.getLatitude())
		.longitude(mCurLocation.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		LatLng ll = new LatLng(mCurLocation.getLatitude(),
				mCurLocation.getLongitude());
		MapStatus ms = new MapStatus.Builder().target(ll).zoom(15).build();//大小
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(ms);
		mBaiduMap.animateMapStatus(msu);
		
	}
	private void LaunchNavigator() {
		// BNaviPoint takes longitude before latitude; both points use the BD09_MC coordinate type.
		mStartPoint = new BNaviPoint(mStartLongitude, mStartLatitude, mStartName, BNaviPoint.CoordinateType.BD09_MC);
		mEndPoint = new BNaviPoint(mEndLongitude, mEndLatitude, mEndName, BNaviPoint.CoordinateType.BD09_MC);
		// When the SDK is ready it hands a bundle that is passed to NavigationActivity with a
		// slide-in transition; the downloader callback does nothing.
		BaiduNaviManager.getInstance().launchNavigator(this, mStartPoint, mEndPoint, 2, true, 1,
				new BaiduNaviManager.OnStartNavigationListener() {
					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(mContext, NavigationActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
					@Override
					public void onJumpToDownloader() {
					}
				});
	}
	/**
	 * Records a successful engine start in mIsEngineInitSuccess; start and failure callbacks do
	 * nothing.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		@Override
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		}
		@Override
		public void engineInitStart() {
		}
		@Override
		public void engineInitFail() {
		}
	};
	/**
	 * 导航初始化
	 */
	private void StartNavi(){
		// Starts engine setup with the external storage root, or null when none is mounted; a
		// non-zero auth status shows a toast.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				if (0 != status) {
					Toast.makeText(mContext, "导航地图校验失败,请检查网络连接", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	private String getSdcardDir() {
		// Returns the external storage root only when its state is mounted; in every other state
		// it returns null.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	
	/**
	 * 地图状态变化时额监听
	 */
	class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener{
		@Override
		public void onMapStatusChange(MapStatus mapstatus) {
			// Once KeyCount is 3 or more, any movement hides the marker handle and closes the
			// panel.
			if(KeyCount >= 3){
				if(mMarkerMain.getVisibility() == View.VISIBLE){
					mMarkerMain.setVisibility(View.GONE);
					panel.setOpen(false, true);
				}
			}
			isMess = true;
		}

		@Override
		public void onMapStatusChangeStart(MapStatus mapstatus) {
			if(KeyCount >= 3){
			if(mMarkerMain.getVisibility() == View.VISIBLE){
				mMarkerMain.setVisibility(View.GONE);
				panel.setOpen(false, true);
			}
		  }
			isMess = true;
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus mapstatus) {
			LatLng ll = mapstatus.target;
			// Re-query only while KeyCount is at most 3: moves 1, 2 and 3 can reload, and a fourth
			// within 2 s of the third does not.
			KeyCount++;
			if(KeyCount <= 3){
				Log.w("KeyCount",""+KeyCount);
				// Reloads only when no shop detail is shown and the centre moved from the last
				// search point; the new centre becomes mCurLatLng.
				if(mMarkerMain.getVisibility() != View.VISIBLE && (mCurLatLng == null ||mCurLatLng.longitude != ll.longitude || mCurLatLng.latitude != ll.latitude)){
					mCurLatLng = ll;
					Index = 1;
					if(count == 1){
						mCarInfoCompany.clear();
						initeData();
						
					}else{
						mMapSources.clear();
						initeData2();
					}
				}
			}
			// Two seconds after each finished move, a count above 2 is pulled back to 2, so the
			// next move after a pause reaches 3 and may reload again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
				if(KeyCount > 2){
					KeyCount = 2;
					}
				}
			}, 2000);
		}
		
	}
	@Override
	public void onPanelClosed(Panel panel) {
		showCompanyMes(2);
        panel.setOpen(false, true);
        panelOpen = 1;
	}

	@Override
	public void onPanelOpened(Panel panel) {
		panelOpen = 2;
		showCompanyMes(1);
		panel.setOpen(true, true);
	}
	private static double rad(double d) {   
		   // Degrees to radians.
		   return d * Math.PI / 180.0;   
		}   
	    
	/**
	 * 计算两点的距离
	 */
		public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {   
		// Haversine distance between two points in degrees: two points 0.01° apart in latitude on
		// one meridian give 0.000174533 rad, times 6378.137 ≈ 1.113 km.
		double radLat1 = rad(lat1);   
		double radLat2 = rad(lat2);   
		double a = radLat1 - radLat2;   
		double b = rad(lng1) - rad(lng2);   
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2), 2) +   
		Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2), 2)));   
		// The angle in radians times the radius in kilometres gives the arc length in kilometres.
		s = s * EARTH_RADIUS;   
	       return s;   
	}
}
