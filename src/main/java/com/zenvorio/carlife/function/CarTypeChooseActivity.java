/*
 * Lets the user browse rental cars by one of five category tabs for a city, area and time given by
 * the caller. Each tab click marks that tab, deselects the other four and asks
 * ApiClient.o2oRequester for that category's cars with a code from 1 to 5. The reply arrives as a
 * broadcast whose "data" extra holds JSON. CarTypeReceiver parses it into carTypes and shows
 * either the list or a no-data view. The receiver is registered in onCreate and unregistered in
 * onDestroy. The back area and the back key both finish with the same slide animation.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CarTypeListAdapter;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.CarType;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.view.CarTypeInfoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeChooseActivity extends Activity {
	
	Context context;
	LinearLayout backLayout;
	/**
	 * Label of the tab that is selected now, updated together with each request.
	 */
	String selectedType;
	ListView carTypeList;
	
	View noDataView;
	
	private IntentFilter filter;
	private CarTypeReceiver carTypeReceiver;
	
	CarTypeListAdapter carTypeAdapter;
	
	List<CarType> carTypes = new ArrayList<CarType>();
	/**
	 * Loop variable of the receiver; after parsing it holds the last item of the reply.
	 */
	CarType selectedCarType;
	
	/**
	 * Dismissed only after a reply with code 0.
	 */
	LoadingDialog loader;
	
	String typeLabelCache;
	
	String pendingTypeLabel;
	
	//车型
	CarTypeInfoView[] typeViews = new CarTypeInfoView[5];
	
	/**
	 * These three values are sent unchanged with every request, and all of them may be null if the
	 * caller omitted the extras.
	 */
	String cityName = "";
	String areaName = "";
	
	String timeValue = "";
	
	/**
	 * Item count of the last successful reply; it decides between the list and the no-data view.
	 */
	int carTypeCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_type_choice);
		
		//初始化变量
		this.context = this;
		//注册广播
		filter = new IntentFilter();
		// Must match the action checked in CarTypeReceiver.onReceive, or replies are ignored.
		filter.addAction("btbo.request.car.type.choice.success");
		carTypeReceiver = new CarTypeReceiver();
		// From API 33 on, a receiver registered at run time must declare whether it is exported,
		// and RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. On older versions,
		// senders must hold the APP_BROADCAST permission instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(carTypeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(carTypeReceiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		
		carTypeList = (ListView)findViewById(R.id.listView_car_type);
		backLayout = (LinearLayout)this.findViewById(R.id.activity_car_chice_back);
		// The back area shares the tab listener, which finds it by view id.
		backLayout.setOnClickListener(new CarTypeClickListener());
		
		//创建dialog
		loader = new LoadingDialog(this);
		
		noDataView = this.findViewById(R.id.view_activity_car_type_no_data_bg);
		
		//取得城市名称，区域名等信息
		Intent intent = this.getIntent();
		cityName = intent.getStringExtra("city");
		areaName = intent.getStringExtra("area");
		timeValue = intent.getStringExtra("time");
		
		// Index i in typeViews matches request category code i + 1.
		typeViews[0] = (CarTypeInfoView)findViewById(R.id.viewCarType1);
		typeViews[1] = (CarTypeInfoView)findViewById(R.id.viewCarType2);
		typeViews[2] = (CarTypeInfoView)findViewById(R.id.viewCarType3);
		typeViews[3] = (CarTypeInfoView)findViewById(R.id.viewCarType4);
		typeViews[4] = (CarTypeInfoView)findViewById(R.id.viewCarType5);
		
		typeViews[0].setViewText("经济型");
		typeViews[1].setViewText("商务型");
		typeViews[2].setViewText("豪华型");
		typeViews[3].setViewText("SUV");
		typeViews[4].setViewText("个性车");
		
		//item的点击监听
		carTypeList.setOnItemClickListener(new CarTypeItemClickListener(this));
		
		//设置默认的类型标签的选中状态
		for(int i = 0; i < typeViews.length; i ++){
			// Tab 0 starts selected, which matches the default request with code 1 at the end of
			// onCreate.
			if(i == 0){
				typeViews[0].setViewSelected(true);
				//补充选中字符
				this.selectedType = "经济型";
			}else{
				typeViews[i].setViewSelected(false);
			}
		}
		
		for(int i = 0; i < typeViews.length; i ++){
			// Each tab gets its own listener instance, and every instance dispatches by view id.
			typeViews[i].setOnClickListener(new CarTypeClickListener());
		}
		
		//从服务器端读取默认数据
		ApiClient.o2oRequester.requestCarTypes(cityName, areaName, 1, this.timeValue);
	}
	
	/**
	 * 车辆类型点击事件
	 *
	 */
	class CarTypeClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			// Each tab case selects its view, clears the others and requests code index + 1; for
			// example, viewCarType3 is index 2, so it sends code 3 and sets selectedType to "豪华型".
			switch (v.getId()) {
			case R.id.viewCarType1:
				for(int i = 0; i < typeViews.length; i ++){
					if(i == 0){
						typeViews[0].setViewSelected(true);
						selectedType = "经济型";
						//刷新请求车辆数据
						ApiClient.o2oRequester.requestCarTypes(cityName, areaName, 1, timeValue);
					}else{
						typeViews[i].setViewSelected(false);
					}
				}
				break;
			case R.id.viewCarType2:
				for(int i = 0; i < typeViews.length; i ++){
					if(i == 1){
						typeViews[1].setViewSelected(true);
						selectedType = "商务型";
						//刷新请求车辆数据
						ApiClient.o2oRequester.requestCarTypes(cityName, areaName, 2, timeValue);
					}else{
						typeViews[i].setViewSelected(false);
					}
				}
				break;
			case R.id.viewCarType3:
				for(int i = 0; i < typeViews.length; i ++){
					if(i == 2){
						selectedType = "豪华型";
						typeViews[2].setViewSelected(true);
						//刷新请求车辆数据
						ApiClient.o2oRequester.requestCarTypes(cityName, areaName, 3, timeValue);
					}else{
						typeViews[i].setViewSelected(false);
					}
				}
				break;
			case R.id.viewCarType4:
				for(int i = 0; i < typeViews.length; i ++){
					if(i == 3){
						selectedType = "SUV";
						typeViews[3].setViewSelected(true);
						ApiClient.o2oRequester.requestCarTypes(cityName, areaName, 4, timeValue);
					}else{
						typeViews[i].setViewSelected(false);
					}
				}
				break;
			case R.id.viewCarType5:
				for(int i = 0; i < typeViews.length; i ++){
					if(i == 4){
						selectedType = "个性车";
						typeViews[4].setViewSelected(true);
						ApiClient.o2oRequester.requestCarTypes(cityName, areaName, 5, timeValue);
					}else{
						typeViews[i].setViewSelected(false);
					}
				}
				break;
			// This case has no break and falls into default, which only breaks.
			case R.id.activity_car_chice_back:
				CarTypeChooseActivity.this.finish();
				CarTypeChooseActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			default:
				break;
			}
		}
	}
	
	/**
	 * 车辆类型查询广播监听
	 *
	 */
	class CarTypeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("btbo.request.car.type.choice.success")){
				//取得请求结果
				String json = intent.getStringExtra("data");
				
				try {
					JSONObject jb = new JSONObject(json);
					// A missing "code" throws JSONException, which is caught below, and the views
					// are left unchanged.
					int status = jb.getInt("code");
					
					//status == 0时代表查询成功
					if(status == 0){
						//清除之前存在的实例,方便重新加入新数据
						carTypes.clear();
						
						//正常返回的数据包含一个data对象，里面包含了所有品牌车的信息
						JSONArray data = jb.getJSONArray("data");
						
						// Clearing first ensures that a new tab's reply replaces the previous
						// tab's items instead of being appended to them.
						for(int i = 0; i < data.length(); i ++){
							//一个车的品牌信息
							selectedCarType = new CarType();
							//取得一个品牌车的JSon信息
							JSONObject attr = (JSONObject)data.get(i);
							
							// Every element needs carname, carmodel and carimg; a missing one
							// throws, which stops parsing with carTypes partly filled and the list
							// views not updated.
							selectedCarType.name = attr.getString("carname");
							selectedCarType.model = attr.getString("carmodel");
							selectedCarType.imageUrl = attr.getString("carimg");
							
							//加入列表收集
							carTypes.add(selectedCarType);
						}
						//区分有无数据
						carTypeCount = data.length();
						
						// An empty data array gives a count of 0, which shows the no-data view and
						// hides the list.
						if(carTypeCount == 0){
							noDataView.setVisibility(View.VISIBLE);
							carTypeList.setVisibility(View.GONE);
						}else{
							carTypeList.setVisibility(View.VISIBLE);
							noDataView.setVisibility(View.GONE);
							//设置ListView适配器
							carTypeAdapter = new CarTypeListAdapter((List<CarType>)carTypes, CarTypeChooseActivity.this.context);
							carTypeList.setAdapter(carTypeAdapter);
						}
						// The loader is not dismissed on a non-zero code or on a parse error.
						loader.dismiss();
					}else {
						//查询失败
						Toast.makeText(CarTypeChooseActivity.this.context, "查询失败", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * 按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the back area: it finishes with the slide-out animation
		// and consumes the event.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 统计
	 * 
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(this, this.getString(R.string.count_Car_Type_Choose_Activity));
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(this, this.getString(R.string.count_Car_Type_Choose_Activity));
		com.tencent.stat.StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver gets no broadcasts after the
		// activity is destroyed.
		super.onDestroy();
		//注销广播
		this.unregisterReceiver(carTypeReceiver);
	}

}
