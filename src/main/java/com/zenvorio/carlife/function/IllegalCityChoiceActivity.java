/*
 * Lets the user pick a city from a grouped province list, a province's cities, or a pinyin search.
 * It returns the name to the caller under the extra "city", with the result code the caller passed
 * in. loadCityItems builds the data on a worker thread and hands it back through the handler: a
 * posted task installs the lookup data, and message 101 installs the province adapter. The
 * showingProvinces flag records whether the province list is showing. goBack and the back button
 * use it to step back to that list before finishing.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CityListAdapter2;
import com.zenvorio.carlife.adapter.ProvinceListAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.CityItem;
import com.zenvorio.carlife.utils.CityDataHelper;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class IllegalCityChoiceActivity extends Activity {

	UserData settings;

	// 定义变量
	Context context;

	// 定义空间

	EditText searchEdit;
	ListView provinceList, cityList, searchList;
	View backView, topBarView;

	// 定义事件
	class SearchTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable ed) {
			// An empty field runs no search, so goBack can clear the box without reopening the
			// search list.
			if (ed.length() > 0) {
				searchCities(ed.toString());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	// 定义实例成员
	ProvinceListAdapter provinceAdapter;
	CityListAdapter2 cityAdapter, searchAdapter;

	// 定义对象
	CityDataHelper cityData;

	// 定义数据
	ArrayList<CityItem> cityItems = new ArrayList<CityItem>();

	/**
	 * searchCities reads cityPinyins and cityNames by the same index, so entry i of one is treated
	 * as the pinyin of entry i of the other.
	 */
	ArrayList<String> provinceCityNames = new ArrayList<String>(),
			cityPinyins = new ArrayList<String>(),
			cityNames = new ArrayList<String>(),
			matchedCityNames = new ArrayList<String>();
	String[] hotCities = new String[] { "北京", "上海", "广州", "深圳", "杭州", "武汉",
			"长沙", "成都" };
	/**
	 * True while the province list is the visible list; set false by showProvinceCities and
	 * searchCities.
	 */
	boolean showingProvinces = true;
	/**
	 * The code to answer with, taken from the launching intent; -1 when none was supplied.
	 */
	int resultCode = -1;
	/**
	 * Stays empty until a row is picked; a result is set only when it is non-empty.
	 */
	String selectedCity = "";

	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_choice);
		context = this;
		settings = new UserData(context);

		resultCode = getIntent().getIntExtra("result_code", -1);

		findViews();

		searchEdit.addTextChangedListener(new SearchTextWatcher());

		backView.setOnClickListener(new BackButtonClickListener());
		provinceList
				.setOnItemClickListener(new ProvinceListItemClickListener());
		cityList.setOnItemClickListener(new CityListItemClickListener());
		searchList.setOnItemClickListener(new SearchListItemClickListener());

		// The handler must exist before the worker thread starts, because loadCityItems posts to
		// it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case 101:
					provinceAdapter = new ProvinceListAdapter(context,
							cityItems);
					provinceList.setAdapter(provinceAdapter);
					break;
				}

			}

		};

		// City data is read off the UI thread (once the handler is there). The list is filled later
		// through message 101.
		new Thread(new CityNamesRunnable()).start();

		applyTopBarBackground();
	}

	void findViews() {
		backView = (View) findViewById(R.id.view_back_city_choice);
		topBarView = (View) findViewById(R.id.view_top_bar_city_choice);
		searchEdit = (EditText) findViewById(R.id.edit_city_choice_search);
		provinceList = (ListView) findViewById(R.id.listView_city_choice_province);
		cityList = (ListView) findViewById(R.id.listView_city_choice_city);
		searchList = (ListView) findViewById(R.id.listView_city_choice_search);

		// Only the province list shows at first.
		cityList.setVisibility(View.GONE);
		searchList.setVisibility(View.GONE);
	}

	class CityNamesRunnable implements Runnable {
		@Override
		public void run() {
			loadCityItems();
		}
	}

	class SearchListItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The search list is showing here, so goBack returns to the province list rather than
			// finishing. The stored city is sent back when the user later leaves from there.
			selectedCity = searchAdapter.getItem(position);
			goBack();
		}
	}

	class ProvinceListItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clicked row's value is looked up as a province, whichever group the row belongs
			// to.
			showProvinceCities(provinceAdapter.getItem(position));

		}
	}

	class CityListItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// As with a search pick, this returns to the province list; the city is delivered on
			// the next exit from that list.
			selectedCity = cityAdapter.getItem(position);
			goBack();
		}
	}

	class BackButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.view_back_city_choice:
				// Repeats the steps of goBack for the on-screen back control.
				if (showingProvinces) {
					if (selectedCity.length() > 0) {
						Intent intent = new Intent();
						intent.putExtra("city", selectedCity);

						setResult(resultCode, intent);
					}

					finish();
				} else {
					showingProvinces = true;

					provinceList.setVisibility(View.VISIBLE);
					cityList.setVisibility(View.GONE);
					searchList.setVisibility(View.GONE);

					searchEdit.setText("");

				}

				break;
			}
		}
	}

	// 初始化数据
	final void loadCityItems() {
		// Runs on the worker thread. Rows are appended to cityItems in this order: the current
		// city, the eight hot cities, then each province, each tagged with its group title. The
		// lookup fields are assigned only inside the posted task, which runs on the UI thread.
		final CityDataHelper helper = new CityDataHelper(context);
		final ArrayList<String> pinyins = helper.getCityPinyins();
		final ArrayList<String> names = helper.getCityNames();
		ArrayList<String> proviceNames = helper.getProvinceNames();
		String currentCity = settings.GetChooseCityName();
		{
			CityItem item = new CityItem();
			item.name = currentCity;
			item.group = "当前城市";
			cityItems.add(item);
		}
		for (int i = 0; i < hotCities.length; i++) {
			CityItem item = new CityItem();
			item.name = hotCities[i];
			item.group = "热门城市";
			cityItems.add(item);
		}
		for (int i = 0; i < proviceNames.size(); i++) {
			String name = proviceNames.get(i);
			CityItem item = new CityItem();
			item.name = name;
			item.group = "省份";
			cityItems.add(item);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				cityData = helper;
				cityPinyins = pinyins;
				cityNames = names;
				// A search typed before the data arrived returned early, so it is repeated here
				// with the current text.
				if (searchEdit.length() > 0) {
					searchCities(searchEdit.getText().toString());
				}
			}
		});
		{
			// This is queued on the same handler after the post above, so the lookup data is
			// installed before the province adapter is built.
			Message message = new Message();
			message.arg1 = 101;
			handler.sendMessage(message);
		}

	}

	final void showProvinceCities(String province) {
		showingProvinces = false;

		provinceList.setVisibility(View.GONE);
		cityList.setVisibility(View.VISIBLE);

		provinceCityNames.clear();

		// The list just cleared is replaced by the one from getProvinceCities, and the new adapter
		// is built on that list.
		provinceCityNames = cityData.getProvinceCities(province);

		cityAdapter = new CityListAdapter2(context, provinceCityNames);
		cityList.setAdapter(cityAdapter);
	}

	/**
	 * Does nothing until loadCityItems has installed cityData. The keyword is converted with
	 * toPinyin and tested against each city's pinyin, and matches keep their order from cityNames.
	 */
	private void searchCities(String keycode) {
		if (cityData == null) {
			return;
		}
		matchedCityNames.clear();

		showingProvinces = false;

		provinceList.setVisibility(View.GONE);
		cityList.setVisibility(View.GONE);
		searchList.setVisibility(View.VISIBLE);
		String fullKeycode = cityData.toPinyin(keycode);
		for (int i = 0; i < cityPinyins.size(); i++) {
			if (matchesPinyin(fullKeycode, cityPinyins.get(i))) {
				matchedCityNames.add(cityNames.get(i));
			}
		}
		searchAdapter = new CityListAdapter2(context, matchedCityNames);
		searchList.setAdapter(searchAdapter);
	}

	// 完全相同，或关键字的每个字符后都可跟任意字母（按首字母匹配）
	private boolean matchesPinyin(String pinyin, String target) {
		// Example: keyword "bj" builds ^\Qb\E{1}[a-zA-Z]*\Qj\E{1}[a-zA-Z]*$, which matches "beijing".
		// Keyword characters are matched literally as typed, so letter case must match.
		if (pinyin.equals(target)) {
			return true;
		}
		char[] cs = pinyin.toCharArray();
		StringBuilder sb = new StringBuilder();
		sb.append("^");
		for (char c : cs) {
			sb.append(Pattern.quote(String.valueOf(c))).append("{1}").append("[a-zA-Z]*");
		}
		sb.append("$");
		System.out.println(sb.toString());
		return target.matches(sb.toString());
	}

	// 系统事件处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	final void goBack() {
		// From the city or search list, this returns to the province list and clears the search
		// box. Only from the province list does it finish, setting a result first if a city was
		// chosen.
		if (!showingProvinces) {
			showingProvinces = true;

			provinceList.setVisibility(View.VISIBLE);
			cityList.setVisibility(View.GONE);
			searchList.setVisibility(View.GONE);

			searchEdit.setText("");

		} else {
			if (selectedCity.length() > 0) {
				Intent intent = new Intent();
				intent.putExtra("city", selectedCity);

				setResult(resultCode, intent);
			}

			finish();

		}
	}

	// 外观
	private void applyTopBarBackground() {
		// Only theme 0 sets a background; other values keep the layout's own.
		switch (new UserData(context).GetChooseTheme()) {
		case 0:
			topBarView.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with trackBeginPage in onResume, so the time spent on the chooser is measured
		// between resume and pause.
		StatService.trackEndPage(context, context.getString(R.string.count_CityChoice_activity));
		StatService.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_CityChoice_activity));
		StatService.onResume(this);
	}

}
