/*
 * Lets the user pick a rental store for a city, car class and rent and return times given by the
 * caller, showing the server's store pages both as a pull-to-refresh list and as map markers, and
 * launching turn-by-turn navigation to a chosen store. onCreate reads the search from the Intent,
 * builds views, map, filter popup and the first request, then prepares location and the navigation
 * engine. requestRentStoreData sends the current filters and page, and setRentStoreData appends
 * results to mData, which backs both the list adapter and the markers that setMapData builds and
 * keeps in optionses. A refresh or a new filter clears mData, the map and optionses together and
 * restarts at page 0. Tapping the navigate image saves the current store's position, starts
 * location, and the first fix launches the navigator.
 */
package com.zenvorio.carlife.newrentcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PopWindowRentListAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.huanxinkefu.adapter.RentNewAdapter;
import com.zenvorio.carlife.map.NavigationActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentCarSelectStoreActivity extends BaseActivity implements View.OnClickListener {
	private MapView mMapView;
	private Context mContext;
	private BaiduMap mBaiduMap;
	
	
	
	// 是否显示地图
	boolean isMap;
	private TextView mTitleName;
	private View mMapImg;
	private TextView mOrderText,mModeText;
	private View mPopupView;
	private ListView mPopupList;
	private PopWindowRentListAdapter mPopAdapter;
	private View mViewpop;
	private InformationXListView mListView;
	private RentNewAdapter mAdapter;
	
	private String mCity;
	private String type, rentTime, returnTime;//选择线路信息
	private double longitude, latitude;//定位信息
	/**
	 * Sort code sent as orderid; "0" matches the default label, and the popup listener maps the
	 * four labels of mOrderStrs to "0" to "3" in array order.
	 */
	String orderid = "0";
	private TextView mCountView;
	/**
	 * Zero-based page number: onLoadMore increments it, while refresh and filter changes reset it
	 * to 0; the callback scrolls to the top only when it is 0.
	 */
	int pageindex;
	//数据List
	List<Map<String, String>> mData = new ArrayList<Map<String,String>>();
	private PopupWindow mPopWindow;
	
	private LocationClient mLocationClient;
	/**
	 * Marker options for loaded stores, each carrying its row under "map_data"; onMarkerClick
	 * redraws the whole map from this list, so it is cleared whenever the map and mData are
	 * cleared.
	 */
	List<MarkerOptions> optionses = new ArrayList<MarkerOptions>();
	
	/**
	 * Makes the store info bar become visible and animate in only on the first marker tap; later
	 * taps just change its text.
	 */
	private boolean isFrist = true;
	/**
	 * Marker icons: 1 to 4 are the normal icons of the four cooperator groups and 5 to 8 the
	 * highlighted icons of the same groups, as paired in onMarkerClick.
	 */
	private BitmapDescriptor bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,bitmap7,bitmap8;
	private View mListContainer, mMapContainer;
	private TextView  mStoreNameView, mStoreDistanceView,mStoreAddressView;
	private View mButtonContainer;
	/**
	 * Store shown in the info bar and used by the navigate and detail actions; setMapData sets it
	 * to mData's first row and onMarkerClick to the tapped store, and it stays null until data
	 * arrives.
	 */
	private Map<String, String> mCurrentMap;
	
	private LoadingDialog loadingDialog;
	/**
	 * 0 while the popup shows sort labels, 1 while it shows car classes; the popup's item listener
	 * reads it to know which array its position indexes.
	 */
	int mode;
	String[] mOrderStrs = new String[]{"默认排序","距离从近到远","价格从低到高","价格从高到低"};
	/**
	 * Car class labels; requestRentStoreData maps the first four to typeid 1 to 4 and any other
	 * value, including the last label, to 5.
	 */
	String[] mModeStrs = new String[]{"经济型", "舒适型", "商务型", "豪华型", "SUV"};
	
	/**
	 * Currently applied sort label; the popup marks it as selected and skips a request when it is
	 * picked again.
	 */
	private String orderStr = "默认排序";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car_select_store);
		// Search parameters from the caller; missing coordinates fall back to 0.0 and are sent
		// as-is to the server.
		Intent intent = getIntent();
		mContext = this;
		if (intent != null) {
			mCity = intent.getStringExtra("city");
			type = intent.getStringExtra("type");
			rentTime = intent.getStringExtra("rentTime");
			returnTime = intent.getStringExtra("returnTime");
			
			longitude = intent.getDoubleExtra("longitude", 0.0);
			latitude = intent.getDoubleExtra("latitude", 0.0);
		}
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.setText("数据加载中,请稍后...");
		// Icons are decoded once here, shared by every marker, and recycled in onDestroy.
		bitmap1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map1);
		bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map2);
		bitmap3 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map3);
		bitmap4 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map4);
		bitmap5 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map5);
		bitmap6 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map6);
		bitmap7 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map7);
		bitmap8 = BitmapDescriptorFactory.fromResource(R.drawable.icon_rent_car_map8);
		
 		// Order matters: initView inflates mPopupView and mPopupList that PopWindowInit wraps, and
 		// initMapData sets mBaiduMap before the first response reaches setMapData.
 		initView();
		initMapData();
		PopWindowInit();
		requestRentStoreData();
		// Only configures the location client; it is started by the navigate tap, so it must exist
		// before that view can be clicked.
		locationInit();
		
		initNav();
	}
	/** 地图数据*/
	private void initMapData() {
		mMapView = (MapView) findViewById(R.id.rent_car_baiduMap);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		mBaiduMap.clear();
		//标注监听
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@SuppressLint("NewApi") 
			@Override
			public boolean onMarkerClick(Marker arg0) {
				// Clears and re-adds every marker from optionses, so the tapped store gets its
				// group's highlighted icon and every other store the normal one.
				mBaiduMap.clear();
				//获取实现的值
				Bundle bundle = arg0.getExtraInfo();
				SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("map_data");
				Map<String, String> map = serializableMap.getMap();
				//根据ID判断标注图标
				String storeId = map.get("c_original_store_id");
				mCurrentMap = map;
				for (MarkerOptions options : optionses) {
					SerializableMap sMap = (SerializableMap) options.getExtraInfo().getSerializable("map_data");
					Map<String, String> currentMap = sMap.getMap();
					String id = currentMap.get("c_original_store_id");
					String name = currentMap.get("c_cooperator_name");
					double mlatitude = Double.parseDouble(currentMap.get("c_latitude"));
					double mlongitude = Double.parseDouble(currentMap.get("c_longitude"));
					LatLng point = new LatLng(mlatitude, mlongitude);
					// The icon group is chosen by a substring of the cooperator name, in the same
					// order as setMapData; a name matching none of the four keeps whatever icon
					// its options already had.
					if (name.contains("一嗨")) {
						if (id.equals(storeId)) {
							options.icon(bitmap5);
						}else {
							options.icon(bitmap1);
						}
						
					}else if (name.contains("至尊")) {
						if (id.equals(storeId)) {
							options.icon(bitmap6);
						}else {
							options.icon(bitmap2);
						}
						
					}else if (name.contains("瑞卡")) {
						// Sets the highlighted icon first and swaps in the normal one when this
						// marker is not the tapped store, giving the same outcome as the
						// neighbouring branches.
						options.icon(bitmap7);
						if (!id.equals(storeId)) {
							options.icon(bitmap3);
						}
					}else if (name.contains("携程")) {
						if (id.equals(storeId)) {
							options.icon(bitmap8);
						}else {
							options.icon(bitmap4);
						}
						
					}
					options.position(point);
					mBaiduMap.addOverlay(options);
				}
				// Info bar text comes from the tapped store's row, with the distance suffixed by
				// Km, e.g. "3.2" shows as "3.2Km".
				mStoreNameView.setText(map.get("c_store_name"));
				mStoreDistanceView.setText(map.get("c_distance")+"Km");
				mStoreAddressView.setText(map.get("c_store_address"));
				if (isFrist) {
					mButtonContainer.setVisibility(View.VISIBLE);
					mButtonContainer.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.window_in));
					isFrist = false;
				}
				// Centres on the tapped store at zoom 15, the same zoom setMapData uses for the
				// first store.
				LatLng llA = new LatLng(Double.parseDouble(mCurrentMap.get("c_latitude")), 
						Double.parseDouble(mCurrentMap.get("c_longitude")));
				//设置中心点、缩放比例
				MapStatus ms = new MapStatus.Builder().target(llA).zoom(15).build();
				MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
				mBaiduMap.animateMapStatus(u);
				return false;
			}
		});
		
	}
	
	/** 控件*/
	private void initView() {
		//列表
		mListView = (InformationXListView) findViewById(R.id.rent_select_store_list);
		// Load more stays off until setRentStoreData sees a full page.
		mListView.setPullLoadEnable(false);
		//点击监听
		findViewById(R.id.rent_car_store_back).setOnClickListener(this);
		findViewById(R.id.rent_store_map).setOnClickListener(this);
		findViewById(R.id.rent_car_map_container).setOnClickListener(this);
		findViewById(R.id.rent_car_map_img).setOnClickListener(this);
		
		mTitleName = (TextView) findViewById(R.id.rent_store_name_text);
		mCountView = (TextView) findViewById(R.id.new_rent_store_count1);
		mMapImg = findViewById(R.id.rent_store_map_img);
		// The list is shown first since isMap starts false, so the toggle image starts selected.
		mMapImg.setSelected(!isMap);
		
		mOrderText = (TextView) findViewById(R.id.text_store_pai);
		mModeText  = (TextView) findViewById(R.id.text_store_mode);
		mOrderText.setOnClickListener(this);
		mModeText.setOnClickListener(this);
		//创建PopWindow
		mPopupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_rent_car_list_view, null);
		mPopupList = (ListView) mPopupView.findViewById(R.id.pop_rent_list);
		mViewpop = findViewById(R.id.view_store_pop);
		// The class label starts with the car class passed in by the caller.
		mModeText.setText(type);
		//地图和列表容器ID
		mListContainer = findViewById(R.id.rent_store_listContainer);
		mMapContainer = findViewById(R.id.rent_car_mapContaienr);
		mStoreNameView = (TextView) findViewById(R.id.rent_car_map_storeName);
		mStoreDistanceView = (TextView) findViewById(R.id.rent_car_map_distance);
		mStoreAddressView = (TextView) findViewById(R.id.rent_car_map_address);
		
		mButtonContainer = findViewById(R.id.rent_car_button_container);
		// The adapter shares mData, so each response only needs notifyDataSetChanged to show new
		// rows.
		mAdapter = new RentNewAdapter(mData);
		mListView.setAdapter(mAdapter);
		
		mListView.setXListViewListener(new InformationXListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads page 0 from scratch, clearing rows, markers and
				// optionses together.
				pageindex = 0;
				mData.clear();
				mBaiduMap.clear();
				optionses.clear();
				mListView.setPullLoadEnable(false);
				requestRentStoreData();
			}
			
			@Override
			public void onLoadMore() {
				// Asks for the next page; its rows are appended to mData.
				pageindex++;
				requestRentStoreData();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// List positions are offset by one from mData, so position 1 opens mData's first
				// row.
				if (mData.size()>=1) {
					SerializableMap map = new SerializableMap();
					map.setMap(mData.get(arg2-1));
					Intent intent = new Intent(RentCarSelectStoreActivity.this, RentCarStoreDetailActivity.class);
					intent.putExtra("data", map);
					startActivity(intent);
				}
			}
			
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rent_car_store_back:
			finish();
			break;
		case R.id.rent_store_map:
			// Toggles between the list and map containers; the image is selected while the list is
			// showing.
			isMap = !isMap;
			mMapImg.setSelected(isMap?false:true);
			if (!isMap) {
				mListContainer.setVisibility(View.VISIBLE);
				mMapContainer.setVisibility(View.GONE);
			}else {
				mListContainer.setVisibility(View.GONE);
				mMapContainer.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.text_store_pai:
			mode = 0;
			setClickTextStyle(mode);
			// Refills the shared popup with sort labels, marking orderStr, before showing it under
			// mViewpop.
			mPopAdapter.setPopupWindowData(mOrderStrs,orderStr);
			//设置PopWindow弹出位置
			mPopWindow.showAsDropDown(mViewpop);
			break;
		case R.id.text_store_mode:
			mode = 1;
			setClickTextStyle(mode);
			// Same popup, now filled with car classes and marking the current type.
			mPopAdapter.setPopupWindowData(mModeStrs, type);
			//设置PopWindow弹出位置
			mPopWindow.showAsDropDown(mViewpop);
			break;
		case R.id.rent_car_map_img:
			// Saves the destination for LaunchNavigator, which runs only when MyLocationListener
			// receives the first location fix.
			lng = mCurrentMap.get("c_longitude");
			lat = mCurrentMap.get("c_latitude");
			rentName = mCurrentMap.get("c_store_name");
			loadingDialog.setText("正在获取您当前位置");
			loadingDialog.show();
			mLocationClient.start();
			break;
		case R.id.rent_car_map_container:
			// Opens the detail screen for the store in the info bar, once a store has been loaded.
			if (mCurrentMap != null) {
				SerializableMap map1 = new SerializableMap();
				map1.setMap(mCurrentMap);
				Intent intent = new Intent(RentCarSelectStoreActivity.this, RentCarStoreDetailActivity.class);
				intent.putExtra("data", map1);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/** 设置Text颜色*/
	private void setClickTextStyle(int index) {
		// Highlights the tapped filter label and resets the other to a white background with grey
		// text.
		switch (index) {
		case 0:
			mOrderText.setBackgroundResource(R.drawable.bg_selected_totle);
			mOrderText.setTextColor(Color.WHITE);
			//取消
			mModeText.setBackgroundColor(Color.WHITE);
			mModeText.setTextColor(Color.parseColor("#7a7e83"));
			break;
		case 1:
			mModeText.setBackgroundResource(R.drawable.bg_selected_totle);
			mModeText.setTextColor(Color.WHITE);
			//取消
			mOrderText.setBackgroundColor(Color.WHITE);
			mOrderText.setTextColor(Color.parseColor("#7a7e83"));
			break;
		}
	}
	/** PopWindow设置*/
	private void PopWindowInit() {
		// Starts with the sort labels; onClick swaps the data in before each show.
		mPopAdapter = new PopWindowRentListAdapter(mOrderStrs,orderStr);
		mPopupList.setAdapter(mPopAdapter);
		mPopWindow = new PopupWindow(mPopupView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,false);
		// A background drawable together with outside touch lets a tap outside the popup close it.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);
		mPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Both labels return to the unselected style after any pick.
				mPopWindow.dismiss();
				mModeText.setBackgroundColor(Color.WHITE);
				mModeText.setTextColor(Color.parseColor("#7a7e83"));
				mOrderText.setBackgroundColor(Color.WHITE);
				mOrderText.setTextColor(Color.parseColor("#7a7e83"));
				mModeText.setBackgroundColor(Color.WHITE);
				mModeText.setTextColor(Color.parseColor("#7a7e83"));
				mOrderText.setBackgroundColor(Color.WHITE);
				mOrderText.setTextColor(Color.parseColor("#7a7e83"));
				//点击之后刷新网络请求
				switch (mode) {
				case 0:
					// Picking the already applied label returns here, so no request is made; e.g.
					// choosing the price ascending label sets orderid "2".
					if (!orderStr.equals(mOrderStrs[arg2])) {
						orderStr = mOrderStrs[arg2];
						if ("默认排序".equals(orderStr)) {
							orderid = "0";
						}else if ("距离从近到远".equals(orderStr)) {
							orderid = "1";
						}else if ("价格从低到高".equals(orderStr)) {
							orderid = "2";
						}else if ("价格从高到低".equals(orderStr)) {
							orderid = "3";
						}
						
						mOrderText.setText(orderStr);
					}else {
						return;
					}
					break;
				case 1:
					// Same rule for car classes: reselecting the current type returns without
					// reloading.
					if (!type.equals(mModeStrs[arg2])) {
						type = mModeStrs[arg2];
						mModeText.setText(type);
					}else {
						return;
					}
					break;
				}
				
				// Any change starts a fresh search at page 0, clearing rows, markers and optionses
				// together so marker redraws stay in step with mData, and shows the loading
				// dialog.
				mData.clear();
				mListView.setPullLoadEnable(false);
				pageindex = 0;
				mBaiduMap.clear();
				optionses.clear();
				loadingDialog.show();
				requestRentStoreData();
			}
		});
	}      
	/**
	 * 获取主要的网络请求
	 */
	private void requestRentStoreData() {
		// Coordinates are the caller's search position, not the device location used for
		// navigation.
		Map<String,String> params = new HashMap<String,String>();
		params.put("longitude", longitude+"");
		params.put("latitude",latitude+"");
		params.put("pageindex", pageindex+"");
		// Car class label to numeric typeid, e.g. the second label becomes "2"; a null type falls
		// through to "5".
		if ("经济型".equals(type)) {
			params.put("typeid","1");
		}else if ("舒适型".equals(type)) {
			params.put("typeid","2");
		}else if ("商务型".equals(type)) {
			params.put("typeid","3");
		}else if ("豪华型".equals(type)) {
			params.put("typeid","4");
		}else {
			params.put("typeid","5");
		}
		params.put("orderid",orderid);
		params.put("renttime",rentTime);
		params.put("returntime", returnTime);
		params.put("city", mCity);
		// The request address is a string resource; both callbacks finish the refresh indicators
		// and the loading dialog.
		HttpHandler.getInstance(mContext).getRentCarData(getString(R.string.new_rent_car_search_info),
				params, new HttpCallBackInterface() {
					
					@Override
					public void onSuccess(int result, Object body) {
						System.out.println(body.toString());
						// Only result code 1000 is parsed; any other code just turns off load more
						// and keeps the rows already shown.
						if (result == 1000) {
							setRentStoreData(body.toString());
						}else {
							mListView.setPullLoadEnable(false);
						}
						stopRefresh();
						loadingDialog.dismiss();
						mAdapter.notifyDataSetChanged();
						//每一次加载完一页
						if (pageindex == 0) {
							mListView.setSelection(0);
						}
					}
					
					@Override
					public void onFilare(Exception e) {
						// On failure, rows already loaded stay, but the count text reads zero
						// stores and load more is turned off.
						stopRefresh();
						loadingDialog.dismiss();
						mAdapter.notifyDataSetChanged();
						mListView.setPullLoadEnable(false);
						mCountView.setText("共有0家门店");
						Toast.makeText(mContext, "数据请求失败",Toast.LENGTH_SHORT).show();
					}
				});
	}
	private void stopRefresh() {
		// Stops the header and footer indicators one second after the response rather than
		// immediately.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.stopRefresh();
				mListView.stopLoadMore();
			}
		}, 1000);
	}
	
	private void setRentStoreData(String jsonstring) {
		try {
			JSONObject jsonObject = new JSONObject(jsonstring);
			// Count is the server's total, shown even when the returned page is empty.
			int count = jsonObject.optInt("Count");
			JSONArray data_array = jsonObject.getJSONArray("data");
			if (data_array.length() > 0) {
				// 表示有下一页
				if (data_array.length() == 10) {
					mListView.setPullLoadEnable(true);
				}else {
					mListView.setPullLoadEnable(false);
				}
			
				for (int i = 0; i < data_array.length(); i++) {
					JSONObject data_obj = data_array.getJSONObject(i);
					// Each store becomes a flat string map, with absent keys stored as empty
					// strings by optString, and the current car class is stored with it as typeid.
					Map<String, String> map = new HashMap<String, String>();
					map.put("c_original_store_id", data_obj.optString("c_original_store_id"));
					map.put("c_cooperator_id", data_obj.optString("c_cooperator_id"));
					map.put("c_service_start_time", data_obj.optString("c_service_start_time"));
					map.put("c_service_end_time", data_obj.optString("c_service_end_time"));
					map.put("c_cooperator_name", data_obj.optString("c_cooperator_name"));
					map.put("commentCount", data_obj.optString("commentCount"));
					map.put("c_image", data_obj.optString("c_image"));
					map.put("c_store_name", data_obj.optString("c_store_name"));
					map.put("c_average_score", data_obj.optString("c_average_score"));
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
					map.put("typeid", type);
					mData.add(map);
				}
				System.out.println(mData.size());
				//设置地图
				setMapData();
			}
			mCountView.setText("共有"+count+"家门店");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void setMapData() {
		//取第一条数据放到上面
		mCurrentMap = mData.get(0);
		mStoreAddressView.setText(mCurrentMap.get("c_store_address"));
		mStoreDistanceView.setText(mCurrentMap.get("c_distance")+"Km");
		mStoreNameView.setText(mCurrentMap.get("c_store_name"));
		
		for (int i = 0; i < mData.size(); i++) {
			double mlatitude = Double.parseDouble(mData.get(i).get("c_latitude"));
			double mlongitude = Double.parseDouble(mData.get(i).get("c_longitude"));
			LatLng point = new LatLng(mlatitude, mlongitude);
			MarkerOptions option = new MarkerOptions().position(point);
			String cooperator = mData.get(i).get("c_cooperator_name");
			// Only normal icons here; a name matching none of the first three substrings gets
			// bitmap4.
			if (cooperator.contains("一嗨")) {
				option.icon(bitmap1);
			}else if (cooperator.contains("至尊")) {
				option.icon(bitmap2);
			}else if (cooperator.contains("瑞卡")) {
				option.icon(bitmap3);
			}else {
				option.icon(bitmap4);
			}
			
			if (i == 0) {
				//设置中心点、缩放比例
				MapStatus ms = new MapStatus.Builder().target(point).zoom(15).build();
				MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
				mBaiduMap.animateMapStatus(u);
			}
			
			// The row travels with the marker under "map_data", which onMarkerClick reads back.
			Bundle bundle = new Bundle();
			SerializableMap map = new SerializableMap();
			map.setMap(mData.get(i));
			bundle.putSerializable("map_data", map);
			option.extraInfo(bundle);
			
			optionses.add(option);
			mBaiduMap.addOverlay(option);
			
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The map view follows the activity lifecycle through resume, pause and destroy.
		mMapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	@Override
	protected void onDestroy() {
		// Unregisters and stops location before teardown, so a late fix cannot launch navigation.
		LocationClose();
		super.onDestroy();
		mMapView.onDestroy();
		// Releases the marker icons decoded in onCreate.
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
	
	/**
	 * 初始化定位
	 */
	private void locationInit() {

		// High-accuracy mode with bd09ll coordinates and address data; the listener stops the
		// client after the first fix.
		mLocationClient = new LocationClient(this); 
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		int span = 1200;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1200ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);// 设置定位参数
		myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener);

	}
	/**
	 * Destination name and coordinate strings saved by the navigate tap and read by
	 * LaunchNavigator.
	 */
	private String rentName, lng, lat;
	/**
	 * Engine init callbacks do nothing; only an authorization failure is reported, in initNav.
	 */
	private	BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		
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
	private MyLocationListener myListener;
	/**
	 * 启动GPS导航
	 */
	private void LaunchNavigator(double loct_lon, double loct_lat) {
		// 定义节点（传入起点和终点的经纬度）这里用的是百度经纬度，所以使用BD09_MC
		// 起点
		BNaviPoint startPoint = new BNaviPoint(loct_lon, loct_lat, "我的位置",
				BNaviPoint.CoordinateType.BD09_MC);
		// 终点
		Double loct_lon1 = Double.parseDouble(lng);
		Double loct_lat1 = Double.parseDouble(lat);
		BNaviPoint endPoint = new BNaviPoint(loct_lon1, loct_lat1, rentName,
				BNaviPoint.CoordinateType.BD09_MC);
		// 使用路径计算方式启动导航,即传入起点和终点的信息启动
		// 参数含义: 起点 终点 算路方式（有推荐方式,少收费,距离优先,不走高速等算路方式）模拟导航为true(默认为false)
		// 算路监听 (用来判断是否正确弹出GPS导航)
		BaiduNaviManager.getInstance().launchNavigator(
				RentCarSelectStoreActivity.this, startPoint, endPoint,
				2,
				true, 1,
				new BaiduNaviManager.OnStartNavigationListener() {

					@Override
					public void onJumpToDownloader() {

					}

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						// 网络导航
						Intent intent = new Intent(mContext,
								NavigationActivity.class);
						// The SDK's configuration bundle is passed unchanged to
						// NavigationActivity.
						intent.putExtras(configParams);
						startActivity(intent);

					}

				});
	}
	
	/** 初始化导航数据*/
	private void initNav() {


		// The engine is given the external storage directory, which is null when storage is not
		// mounted; any non-zero authorization status shows a toast.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener,new LBSAuthManagerListener() {
					
					@Override
					public void onAuthResult(int status, String msg) {
						if (0 != status) {
							Toast.makeText(mContext, "导航地图校验失败,请检查网络连接", Toast.LENGTH_LONG).show();
						}
					}
				});
	}
	/** 获取Sdcard路径*/
	private String getSdcardDir() {
		// Returns the external storage path only in the mounted state, otherwise null.
		String ext = Environment.getExternalStorageState();
		if (ext.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	/**
	 * 实现定位回调
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored, leaving the dialog open and the client running until a real
			// fix arrives.
			if (location != null) {
				loadingDialog.dismiss();
				LaunchNavigator(location.getLongitude(), location.getLatitude());
				// Stops after the first fix so the 1200 ms scan cannot launch navigation a second
				// time.
				mLocationClient.stop();
			}
		}
	}
	/**
	 * 关闭定位
	 */
	private void LocationClose() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener); 
			mLocationClient.stop(); 
			// Cleared so a second call does nothing.
			mLocationClient = null;
		}
	}   
	
}
