/*
 * Two-level city picker for the used-car search. Province data is read on a separate thread into
 * cityItems, in the order current city, "全国", then the provinces, and the UI is signalled through
 * handler. loadCities swaps the province list for a list of that province's cities. goBack either
 * returns to the province list, or at the top level finishes, returning the selected city under
 * "city" when one is set and result_code is positive. showingProvinces tracks which list is
 * visible and so decides what Back does.
 */
package com.zenvorio.carlife.secondhand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CityListAdapter2;
import com.zenvorio.carlife.adapter.ProvinceListAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.CityItem;
import com.zenvorio.carlife.db.CityDao;
import com.zenvorio.carlife.db.ProvinceDao;

import java.util.ArrayList;

// 二手车 城市选择
public class SecondHandCityActivity extends Activity {
	Context context;
	UserData cityPrefs;
	
	/**
	 * -1 when the caller passes no result_code; goBack returns a city only when this is above 0.
	 */
	int resultCode = -1;
	/**
	 * Empty means no city has been chosen, so goBack sets no result.
	 */
	String selectedCity = "";

	View backView, topBar;
	ListView provinceList, cityList;

	Handler handler;
	ArrayList<CityItem> cityItems = new ArrayList<CityItem>();	// 当前城市与省份列表

	ArrayList<String> cities = new ArrayList<String>();		// 某省下的所有城市
	ArrayList<String> provinceNames = new ArrayList<String>();	// 省份名称
	ArrayList<String> regionNames = new ArrayList<String>();	// 区域名称
	ArrayList<String> recentCities = new ArrayList<String>();	// 最近查看的城市
	
	CityListAdapter2 cityAdapter;
	ProvinceListAdapter provinceAdapter;
	
	boolean loading = false;
	boolean showingProvinces = true;	// 是否显示省份列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_second_hand_city);
		context = this;
		
		cityPrefs = new UserData(context);
		resultCode = getIntent().getIntExtra("result_code", -1);
		backView = findViewById(R.id.view_back_city_choice);
		topBar = findViewById(R.id.view_top_bar_city_choice);
		provinceList = (ListView) findViewById(R.id.listView_city_choice_province);
		cityList = (ListView) findViewById(R.id.listView_city_choice_city);
		// Only the province list is visible at first; loadCities and goBack toggle the two lists.
		cityList.setVisibility(View.GONE);
		// 后台加载城市数据
		(new Thread(new CityLoadRunnable(this))).start();
		backView.setOnClickListener(new CityBackClickListener(this));
		provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		handler = new CityListHandler(this);
		applyTopBarStyle();
	}
	
	// 加载城市数据
	final void loadCityData() {
		regionNames = new CityDao(context).getRegionNames();
		provinceNames = new CityDao(context).getProvinceNames();

		ArrayList<String> provinceNames = (new ProvinceDao(context)).getNames();	// 省份

		// The saved current city becomes index 0 of cityItems.
		String currentCity = cityPrefs.GetChooseCityName();
		CityItem item = new CityItem();
		item.value = currentCity;
		item.label = "当前城市";
		cityItems.add(item);
		for (int i = 0; i < provinceNames.size(); i++) {
			String name = provinceNames.get(i);
			item = new CityItem();
			item.value = name;
			item.label = "省份";
			cityItems.add(item);
		}
		
		// 在当前城市后添加全国
		item = new CityItem();
		item.value = "全国";
		item.label = "省份";
		// Inserting at index 1 shifts the provinces down, e.g. [current, A, B] becomes [current,
		// 全国, A, B].
		cityItems.add(1, item);
		
		// Sends a message with arg1 set to 101 through handler; no views are changed in this
		// method.
		Message message = new Message();
		message.arg1 = 101;
		handler.sendMessage(message);
	}
	
	// 加载下级行政区域
	final void loadCities(String city) {
		showingProvinces = false;
		provinceList.setVisibility(View.GONE);
		cityList.setVisibility(View.VISIBLE);
		cities.clear();
		cities = (new CityDao(context, city)).getCities();
		cityAdapter = new CityListAdapter2(context, cities);
		cityList.setAdapter(cityAdapter);
	}
	
	// 返回上级目录
	final void goBack() {
		if(!showingProvinces) {
			showingProvinces = true;
			provinceList.setVisibility(View.VISIBLE);
			cityList.setVisibility(View.GONE);
		}
		else { // 返回到前一个activity
			// Both conditions are needed: a picked city and a positive request code. Otherwise the
			// activity finishes with no result set.
			if(selectedCity.length()>0 && resultCode > 0) {
				Intent intent = new Intent();
				intent.putExtra("city", selectedCity);
				setResult(resultCode, intent);
			}
			finish();
		}
	}

	/**
	 * Back is always consumed here, so the system default never runs for it; goBack decides
	 * whether to step up a level or finish.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:               // 返回键
			goBack();
			break;
		default:
			isHandled =  super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}
	
	/**
	 * Only theme 0 sets a background; any other value keeps the layout's own.
	 */
	private void applyTopBarStyle(){
		UserData session = new UserData(context);
		switch(session.GetChooseTheme()){
			case 0:
				topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
				break;
		}        		
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing started in onResume under the same string resource.
        com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_Second_Hand_City_Activity));
        com.tencent.stat.StatService.onPause(this);
    }

	@Override
    protected void onResume() {
        super.onResume();
        com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_Second_Hand_City_Activity));
        com.tencent.stat.StatService.onResume(this);
    }
}
