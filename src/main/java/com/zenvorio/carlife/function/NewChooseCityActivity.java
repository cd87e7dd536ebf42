/*
 * Builds a two-step picker in which the user chooses a city and then one of its areas, using a
 * sectioned city list with a letter index bar, a pinyin search box and an area list. onCreate
 * finds the views and attaches the listeners, then builds the sectioned list and preselects its
 * first city. After that it loads the searchable cities and their pinyin forms. Choosing a city
 * from the sectioned list or from the search results stores it in selectChooseCityInfo and fills
 * the area list from it. Tapping an area then returns the city name, area name and city id with
 * result code 1001 and closes the screen.
 */
package com.zenvorio.carlife.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CityChoiceCityAdapter;
import com.zenvorio.carlife.adapter.CityChooseNewAdapter;
import com.zenvorio.carlife.adapter.NewCityChoiceCityAdapter;
import com.zenvorio.carlife.object.ChooseCityInfo;
import com.zenvorio.carlife.utils.CityChoiceUtils;
import com.zenvorio.carlife.utils.GetCityData;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.listfilter.BladeView;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

public class NewChooseCityActivity extends BaseActivity {
		
	/**
	 * 结果码
	 */
	private final int mResultCode = 1001;
	private PinnedHeaderListView headerListView;
	private BladeView bladeView;
	private MySectionIndexer mIndexer;
	private CityChooseNewAdapter mAdapter1;

	/**
	 * getWordPosition looks up a city's word here, and counts has one slot per entry. Each city's
	 * getWord() must therefore equal one of these strings, since -1 would index counts out of
	 * range.
	 */
	private String[] sections= { "当前","热门","A", "B", "C", "D", "E","F", "G", "H", "I", "J","K", "L", "M", "N",
			"O", "P", "Q","R", "S", "T", "U", "V","W", "X", "Y", "Z" };
	
	private List<ChooseCityInfo> mCityList = new ArrayList<ChooseCityInfo>();
	/**
	 * counts[i] holds how many cities belong to sections[i]. It is filled in cityFilterInit and
	 * handed to MySectionIndexer with sections.
	 */
	private int[] counts;
	private CityChoiceUtils mUtils;
	
	private EditText ed_search_city;
	private ListView mSearchList;
	private ImageView clear_ed;
	private Context mContext;
	
	/**
	 * Holds the city whose areas currently fill areaList. The area tap and onFinish read it, so it
	 * must be set before any area can be tapped.
	 */
	private ChooseCityInfo selectChooseCityInfo;
	
	private ListView areaList;
	
	private NewCityChoiceCityAdapter mAdapter3;
	private ArrayList<ChooseCityInfo> mSearchs = new ArrayList<ChooseCityInfo>();
	/**
	 * Derived in onCreate from mAllCitys, which must already be filled. The search scans only this
	 * list.
	 */
	private ArrayList<ChooseCityInfo> mAllCitysPinYin = new ArrayList<ChooseCityInfo>();
	private ArrayList<ChooseCityInfo> mAllCitys = new ArrayList<ChooseCityInfo>();
	private LinearLayout view_back_coupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_choose_city);
		mContext = NewChooseCityActivity.this;
		initView();
		initValue();
		// cityFilterInit runs before mUtils exists and selects a city through selectCity.
		// getCityStringList must fill mAllCitys before getAllCityPinYin reads it.
		cityFilterInit();
		mUtils = new CityChoiceUtils(mContext);
		getCityStringList();
		mAllCitysPinYin = mUtils.getAllCityPinYin(mAllCitys);
	}
	
	private void initView(){
		view_back_coupon = (LinearLayout) findViewById(R.id.view_back_coupon);
		headerListView = (PinnedHeaderListView) findViewById(R.id.new_choose_city_list_content);
		bladeView = (BladeView) findViewById(R.id.new_choose_city_list_blade);
		
		ed_search_city = (EditText) findViewById(R.id.ed_search_city);
		mSearchList = (ListView) findViewById(R.id.search_list);
		clear_ed = (ImageView) findViewById(R.id.clear_ed);
		
		areaList = (ListView) findViewById(R.id.area_list);
	}
	
	private void initValue(){
		view_back_coupon.setOnClickListener(btnOnClickListener);
		ed_search_city.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// An empty query hides the search results, the clear button and the index bar.
				if (s.toString().length() == 0){
					mSearchList.setVisibility(View.GONE);
					clear_ed.setVisibility(View.GONE);
					bladeView.setVisibility(View.GONE);
				} else {
					mSearchList.setVisibility(View.VISIBLE);
					clear_ed.setVisibility(View.VISIBLE);
					bladeView.setVisibility(View.VISIBLE);
				}
				// Resets the area list with an adapter given no list, so areas of the earlier
				// selection do not stay visible while the query changes.
				CityChoiceCityAdapter areaAdater = new CityChoiceCityAdapter(mContext, null);
				areaList.setAdapter(areaAdater);
				ShowSearchList(s.toString());	//根据输入值查询相关城市信息
			}
		});
		
		/**
		 * 城市搜索列表的单击事件
		 */
		mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mSearchs, the list behind the adapter built by the last
				// ShowSearchList call.
				selectChooseCityInfo = mSearchs.get(position);
				selectCity();
			}
		});
		
		clear_ed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_search_city.setText("");
			}
		});
		
		areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same area list that selectCity gave to the area
				// adapter.
				onFinish(selectChooseCityInfo.getAreaList().get(position));
			}
		});
	}
	
	
	/**
	 * 根据输入值显示搜索城市列表
	 * 
	 * @param str
	 */
	private void ShowSearchList(String str)
	{
		// Refills the shared mSearchs in place and then rebuilds the result adapter, so the click
		// handler sees exactly the rows shown.
		mSearchs.clear();
		String pinyin = mUtils.getStringPinYin(str);
		for (int i = 0; i < mAllCitysPinYin.size(); i++)
		{
			String cityPinyin = mAllCitysPinYin.get(i).getCityPingyin();
			if(IsPinYinFit(pinyin,cityPinyin))
			{
				mSearchs.add(mAllCitysPinYin.get(i));
			}
		}
		mAdapter3 = new NewCityChoiceCityAdapter(mContext, mSearchs);
		mSearchList.setAdapter(mAdapter3);
	}
	
	/**
	 * 判断两个拼音是否配合
	 * 
	 * @param pinyin
	 * @param cityPinyin
	 * @return
	 */
	private boolean IsPinYinFit(String pinyin, String cityPinyin)
	{
		// An exact pinyin match wins at once. Otherwise the query acts as a sequence of letters,
		// each of which must appear in order with any letters after it. For "bj" the pattern
		// becomes ^\Qb\E{1}[a-zA-Z]*\Qj\E{1}[a-zA-Z]*$, which matches "beijing" through
		// b+"ei"+j+"ing" but not "abj". The match is case-sensitive, and a city pinyin containing
		// anything other than letters can match only exactly.
		if (pinyin.equals(cityPinyin))
		{
			return true;
		} else
		{
			char[] charArray = pinyin.toCharArray();
			StringBuilder builder = new StringBuilder("^");
			for (char charStr : charArray)
			{
				builder.append(Pattern.quote(String.valueOf(charStr)))
						.append("{1}")
						.append("[a-zA-Z]*");
			}
			builder.append("$");
			return cityPinyin.matches(builder.toString());
		}
	}
	
	/**
	 * 获取城市列表
	 */
	public void getCityStringList(){
		// Replaces mAllCitys with a fresh list and copies each city from getCityData into it. The
		// local mCityList shadows the field of the same name.
		mAllCitys = new ArrayList<ChooseCityInfo>();
		List<ChooseCityInfo> mCityList = new GetCityData(mContext).getCityData();
		for(int i = 0; i < mCityList.size(); i ++){
			mAllCitys.add(mCityList.get(i));
		}
	}
	

	private void cityFilterInit() {
		// The full list feeds the sectioned view. Its positions are the ones the list click and
		// mAdapter1 use.
		mCityList = new GetCityData(mContext).getCityDataAll();
		counts = new int[sections.length];
		
		for (ChooseCityInfo data : mCityList) {
			String firstCharacter = data.getWord();
			int indexs = getWordPosition(firstCharacter);
			counts[indexs] += 1;
		}

		mIndexer = new MySectionIndexer(sections, counts);
		mAdapter1 = new CityChooseNewAdapter(mCityList, mIndexer,mContext);
		headerListView.setAdapter(mAdapter1);
		headerListView.setOnScrollListener(mAdapter1);
		headerListView.setPinnedHeaderView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_filter_group_item, headerListView, false));
		headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// A city tap is acted on only when the network is available; otherwise a toast is
				// shown and the selection stays unchanged.
				if (NetworkUtils.isNetworkAvailable(mContext)) {
					mAdapter1.setSelectedPosition(position);
					mAdapter1.notifyDataSetChanged();
					selectChooseCityInfo = mCityList.get(position);
					selectCity();
				} else
				{
					Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
				}

			}
		});

		bladeView.setOnItemClickListener(new BladeView.OnItemClickListener() {
			public void onItemClick(String s) {
				if (s != null) {
					// Maps the tapped index letter to its section index and then to the first list
					// position of that section. A position of -1 leaves the scroll where it is.
					int section = getWordPosition(s);
					int position = mIndexer.getPositionForSection(section);
					if (position != -1)
						headerListView.setSelection(position);
				}
			}
		});
		// Preselects the first city so the area list is filled when the screen opens.
		if (!(mCityList== null || mCityList.size() <= 0)) {
			selectChooseCityInfo = mCityList.get(0);
			selectCity();
		}
	}

	

	/**
	 * 得到当前字所在的数组中的位置
	 * 
	 * @param word
	 * @return
	 */
	public int getWordPosition(String word) {
		// Uses a linear scan, so "C" returns 4 because "当前" and "热门" come first. Any word not in
		// sections returns -1.
		for (int i = 0; i < sections.length; i++) {
			if (sections[i].equals(word)) {
				return i;
			}
		}
		return -1;
	}

	private void initSelection() {
		// Collects the distinct words of mCityList as keys of a HashMap. The new sections
		// therefore follow hash iteration order, not the order of the original array. Replacing
		// sections also changes what getWordPosition returns.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < mCityList.size(); i++) {
			ChooseCityInfo sortCityInfo = (ChooseCityInfo) mCityList.get(i);
			map.put(sortCityInfo.getWord(), sortCityInfo.getWord());
		}

		sections = new String[map.size()];
		int i = 0;
		Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			sections[i] = entry.getValue();
			i++;
		}

		bladeView.setB(sections);
	}
	
	
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_back_coupon:
				// Going back finishes the screen without setting a result.
				finish();
				break;
			default:
				break;
			}
		}
	};

	
	private void selectCity(){
		// Reads selectChooseCityInfo, so a city must have been selected before this is called.
		CityChoiceCityAdapter areaAdater = new CityChoiceCityAdapter(mContext, selectChooseCityInfo.getAreaList());
		areaList.setAdapter(areaAdater);
	}
	
	
	/**
	 * 数据选择完成，发送结果
	 */
	public void onFinish(String areaName) {
		// The caller receives result code 1001 with the extras "cityName", "areaName" and
		// "cityId". The city comes from selectChooseCityInfo.
		Intent data = new Intent();
		data.putExtra("cityName", selectChooseCityInfo.getCityName());
		data.putExtra("areaName", areaName);
		data.putExtra("cityId", selectChooseCityInfo.getId());
		setResult(mResultCode, data);
		finish();
	}
	
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
