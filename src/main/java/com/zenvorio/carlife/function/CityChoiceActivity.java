/*
 * Lets the user pick a city from a list that holds the current city, hot cities and provinces.
 * Tapping a province shows its cities, and typing shows cities whose pinyin matches the query. The
 * lists are built on a background thread by loadCityData, which then messages CityMessageHandler.
 * handleBack steps a nested list back to the province level; at the top level it either returns
 * the chosen city to the caller or saves it and broadcasts the change, then finishes.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CityListAdapter2;
import com.zenvorio.carlife.adapter.ProvinceListAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.CityItem;
import com.zenvorio.carlife.db.CityDao;
import com.zenvorio.carlife.db.ProvinceDao;
import com.zenvorio.carlife.utils.CityDataHelper;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 城市选择Activity
 *
 */
public class CityChoiceActivity extends Activity {

	//上下文
	Context context;
	/**
	 * Supplies the current city name and the theme.
	 */
	UserData settings;

	//顶部搜索栏
	View backView;
	EditText searchEdit;
	View topBar;

	//城市List
	ListView provinceList;
	ListView cityList;
	ListView searchResultList;

	//消息Handler
	Handler handler;

	//城市数据
	ArrayList<CityItem> cityItems = new ArrayList<CityItem>();  //所有城市信息
	/**
	 * Holds the cities of the province last opened by showProvinceCities.
	 */
	ArrayList<String> provinces = new ArrayList<String>();      //某省城市
	/**
	 * Matches cityNames by index: searchCities takes the name at the same position as each
	 * matching pinyin, so both queries must return the same order and length.
	 */
	ArrayList<String> cityPinyins = new ArrayList<String>();    //城市拼音列表
	ArrayList<String> cityNames = new ArrayList<String>();      //城市名称列表
	/**
	 * Cleared and refilled on every search.
	 */
	ArrayList<String> searchResults = new ArrayList<String>();  //搜索结果列表

	//热门城市名称
	String[] hotCities = new String[]{"北京", "上海", "广州", "深圳", "杭州", "武汉", "长沙", "成都"};

	//状态标记
	boolean isTopLevel = true; //省份城市/城市切换标记
	/**
	 * A value above RESULT_CANCELED makes handleBack return the city via setResult; otherwise
	 * handleBack saves the city and broadcasts it.
	 */
	int resultCode = -1;
	/**
	 * Stays empty unless a list click sets it, and handleBack acts on it only when it is
	 * non-empty.
	 */
	String selectedCity = ""; //当前选择的城市
	boolean pendingFlag = false;

	/**
	 * Converts the typed query to pinyin before it is compared with cityPinyins.
	 */
	CityDataHelper pinyinMatcher = null;

	//适配器
	ProvinceListAdapter provinceAdapter;
	CityListAdapter2 cityAdapter;
	CityListAdapter2 searchAdapter;

	//---------------------------------------------------------------------------
	// Function 1: 页面初始处理
	//---------------------------------------------------------------------------

	/**
	 *  Event1: Activity Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_choice);

		context = this;
		settings = new UserData(context);
		// Created before anything else uses it, because searchCities depends on it.
		pinyinMatcher = new CityDataHelper(this);

		//重置activity的返回码
		Intent intent = this.getIntent();
		// For example, result_code 5 makes handleBack call setResult(5, …), while a missing extra
		// gives -1 and takes the save-and-broadcast path.
		resultCode = intent.getIntExtra("result_code", -1);

		//绑定控件
		backView = findViewById(R.id.view_back_city_choice);
		topBar = findViewById(R.id.view_top_bar_city_choice);
		searchEdit = (EditText) findViewById(R.id.edit_city_choice_search);
		provinceList = (ListView) findViewById(R.id.listView_city_choice_province);
		cityList = (ListView) findViewById(R.id.listView_city_choice_city);
		searchResultList = (ListView) findViewById(R.id.listView_city_choice_search);

		//隐藏城市列表及搜索结果列表
		cityList.setVisibility(cityList.GONE);
		// Only the province list is visible at start.
		searchResultList.setVisibility(searchResultList.GONE);

		// Must be set before the loading thread starts, because loadCityData sends its completion
		// message to it.
		handler = new CityMessageHandler(this);

		//加载省份及城市数据
		Thread thread = null;
		// The loading thread only reads the database and builds cityItems; it hands the result
		// back through handler.
		LoadCityRunnable t = new LoadCityRunnable(this);
		thread = new Thread(t);
		thread.start();

		//设定搜索框监听
		searchEdit.addTextChangedListener(new SearchTextWatcher());

		//设定返回点击监听
		backView.setOnClickListener(new BackClickListener(this));

		//绑定列表点击事件
		provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		searchResultList.setOnItemClickListener(new SearchItemClickListener(this));
		
		//设置标题栏皮肤
		applyTopBarTheme();		
	}

	//---------------------------------------------------------------------------
	// Function 2: 加载省份/城市数据
	//---------------------------------------------------------------------------

	/**
	 * 加载省份城市数据
	 */
	final void loadCityData() {
		// Each call opens its own CityDao for names and for pinyins.
		cityNames = new CityDao(context).queryNames();
		cityPinyins = new CityDao(context).queryPinyins();
		ArrayList<String> provinceNames = new ProvinceDao(context).queryAll();
		String currentCity = settings.GetChooseCityName();

		// cityItems is built in a fixed order: the current city, then the 8 hot cities, then every
		// province, so P provinces give 9 + P items. It is only ever appended to here.
		CityItem city;
		city = new CityItem();
		city.name = currentCity;
		city.group = "当前城市";
		cityItems.add(city);

		for (int i=0; i<hotCities.length; i++) {
			city = new CityItem();
			city.name = hotCities[i];
			city.group = "热门城市";
			cityItems.add(city);
		}

		for (int i=0; i<provinceNames.size(); i++) {
			String province = provinceNames.get(i);
			city = new CityItem();
			city.name = province;
			city.group = "省份";
			cityItems.add(city);
		}

		// Sent only after cityItems is complete, so the handler never sees a partial list.
		Message msg = new Message();
		msg.arg1 = 101;
		handler.sendMessage(msg);
	}

	/**
	 * 显示某省份对应城市列表
	 */
	final void showProvinceCities(String province) {
		// Marking the view as nested makes the next back press return to the province list instead
		// of finishing.
		isTopLevel = false;

		//隐藏省份列表,显示城市列表
		provinceList.setVisibility(provinceList.GONE);
		cityList.setVisibility(cityList.VISIBLE);

		provinces.clear();
		provinces = new CityDao(context, province).queryByProvince();
		cityAdapter = new CityListAdapter2(context, provinces);
		cityList.setAdapter(cityAdapter);
	}

	//---------------------------------------------------------------------------
	// Function 3: 城市搜索
	//---------------------------------------------------------------------------
	/**
	 * 搜索结果
	 */
	private void searchCities(String key) {
		// Reaching search also counts as nested, so back leaves the search results first.
		searchResults.clear();
		isTopLevel = false;
		provinceList.setVisibility(provinceList.GONE);
		cityList.setVisibility(cityList.GONE);
		searchResultList.setVisibility(searchResultList.VISIBLE);

		String pinyin = pinyinMatcher.toPinyin(key);

		// Every stored pinyin is tested in turn, so the cost grows with the number of cities.
		for (int i=0; i<cityPinyins.size(); i++) {
			if (this.matchesPinyin(pinyin, cityPinyins.get(i))) {
				searchResults.add(cityNames.get(i));
			}
		}

		searchAdapter = new CityListAdapter2(context, searchResults);
		searchResultList.setAdapter(searchAdapter);
	}

	/**
	 * 判断匹配
	 */
	private boolean matchesPinyin(String queryPinyin, String pinyin) {

		// An exact pinyin match returns at once. Otherwise the regex is tried, with each query
		// character quoted, matched exactly once and compared case-sensitively; for example "sh"
		// matches "shanghai" and "shenzhen" but not "hangzhou".
		boolean matches = false;

		if (queryPinyin.equals(pinyin)) {
			matches = true;
		} else {
			//设置正则表达式
			StringBuilder pinyinFilter = new StringBuilder();
			// Each query character must appear in order. The first character must be at the start,
			// and only letters may sit between or after them. Each query character is matched
			// literally. For example, "bj" builds a pattern that matches "beijing" but not "nanjing".
			char[] chars = queryPinyin.toCharArray();
			pinyinFilter.append("^");

			for (char c : chars) {
				pinyinFilter.append(Pattern.quote(String.valueOf(c))).append("{1}").append("[a-zA-Z]*");
			}

			pinyinFilter.append("$");
			System.out.println(pinyinFilter.toString());

			matches = pinyin.matches(pinyinFilter.toString());
		}

		return matches;
	}

	//---------------------------------------------------------------------------
	// Function 4: 城市选择完成
	//---------------------------------------------------------------------------

	/**
	 * 处理城市列表的退出行为
	 */
	final void handleBack () {
		// At a nested level, back resets to the province list and clears the search text. That
		// clearing fires afterTextChanged with empty text, which starts no new search.
		if (!isTopLevel) {
			//切换城市与省份显示
			isTopLevel = true;
			provinceList.setVisibility(provinceList.VISIBLE);
			cityList.setVisibility(cityList.GONE);
			searchResultList.setVisibility(searchResultList.GONE);

			//清空搜索文本
			searchEdit.setText("");

		} else {
			//更新当前城市
			if (selectedCity.length() > 0) {
				// The caller's code is passed back as the result code together with the city.
				if (resultCode > Activity.RESULT_CANCELED) {
					Intent intent = new Intent();
					intent.putExtra("city", selectedCity);
					setResult(resultCode, intent);
				} else {
					// Without a positive result_code, the city is saved to UserData and announced
					// by broadcast instead.
					new UserData(context).SaveChooseCityName(selectedCity);
					Intent intent = new Intent();
					intent.setAction("com.zenvorio.city.choose.success");
					context.sendBroadcast(intent);
				}
			}
			// Finishes even when no city was chosen; with no setResult call, the caller receives
			// RESULT_CANCELED.
			finish();
		}
	}

	//---------------------------------------------------------------------------
	// Function 5: 监听搜索输入
	//---------------------------------------------------------------------------
	/**
	 * 搜索框变更监听
	 *
	 */
	class SearchTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text starts no search and does not restore the other lists; only handleBack
			// does that.
			if (s.length() > 0) {
				searchCities(s.toString());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) { }

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
	}

	//---------------------------------------------------------------------------
	// Function 6: 系统按钮事件
	//---------------------------------------------------------------------------

	/**
	 * 监听安卓系统自带返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through handleBack, so a nested list steps back one level before the activity
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	//---------------------------------------------------------------------------
	// Function 7: 设定顶部区域皮肤
	//---------------------------------------------------------------------------	
	
	/**
	 * 设定顶部区域皮肤
	 */
	private void applyTopBarTheme() {
		UserData settings = new UserData(context);
		int theme =  settings.GetChooseTheme();
		
		// Only theme 0 sets a background; any other value keeps the layout's default.
		switch (theme) {
			case 0:
				this.topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
				break;
		}
	}

	//---------------------------------------------------------------------------
	// Function 8: 统计相关处理
	//---------------------------------------------------------------------------
	/**
	 * 页面暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//统计
		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_CityChoice_activity));
		com.tencent.stat.StatService.onPause(this);
	}

	/**
	 * 页面恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//统计
		com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_CityChoice_activity));
		com.tencent.stat.StatService.onResume(this);
	}

}
