/*
 * Lets the user pick a city and returns it to the caller as the "city" extra with RESULT_OK. The
 * city list, grouped under pinyin letters, comes from a versioned server request, or from the last
 * response cached in SharedPreferences when there is no network, the request fails or the server
 * says the cache is current. A header above the list shows the located city (saved earlier or
 * obtained from the location client) and a grid of hot cities. A letter index scrolls the list
 * while a centred popup shows the touched letter. Typing swaps the list for fuzzy pinyin search
 * results, and the back key swaps it back.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CitySearchSelectAdapter;
import com.zenvorio.carlife.adapter.CitySelectGridViewAdapter;
import com.zenvorio.carlife.adapter.CitySelectNewAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.CityChoiceUtils;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.CitySelectBladeView;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IllegalCityNewActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {

	private Context mContext;
	public static final String CITY_PATH = Environment
			.getExternalStorageDirectory() + "/carLife/city/";
	private BtboApp mApp;

	private LocationClient mLocationClient;
	private BDLocationListener myListener = new MyLocationListener();

	private ListView mListView;
	private CitySelectBladeView mBlandeView;
	private TextView mLoctionCity;
	/**
	 * Entries hold "pinyin" and "cityname", ordered by section and then by city; list position p
	 * (after the header) maps to entry p - 1, and entry i lines up with mAllCitysPinYin entry i.
	 */
	private List<Map<String, Object>> mData; // 需展示的LiST
	private View mLocationContainer;

	private static boolean IsFirstLocation = false;
	private static final long PER_DAY_REQUEST_DATA = 1;

	private UserData mUserData;
	private String mCityName;
	private EditText mEditText;
	private ArrayList<String> mSearchs;
	private CitySearchSelectAdapter mSearchAdapter;
	private ListView mSearchList;
	private View mSearchContainer;
	/**
	 * True while the full list and index are visible, false while search results are shown;
	 * onBackPressed uses it to decide between restoring the list and finishing.
	 */
	private boolean IsProvinceShow = true;
	private GridView mGridView;
	private int flag;
	private View mHeadView;
	private View loctionImg;
	private CityChoiceUtils cityChoiceUtils;

	private TextView mPopupText;
	private PopupWindow mPopupWindow;
	private MySectionIndexer mIndexer;
	/**
	 * Parallel to counts: sections[i] is a group's pinyin label and counts[i] its number of
	 * cities; both feed MySectionIndexer.
	 */
	private String[] sections;
	private int[] counts;
	private ArrayList<String> mAllCitysPinYin;// 所有城市的拼音
	/*
	 * GridView显示的数据源
	 */
	String[] hotCitys;
	/*
	 * 楚阔点击显示的数据源
	 */
	String[] indexLabels;

	public static final String ILLEGAL_CONTENT = "content";
	public static final String ILLEGAL_VERSION = "version";
	/**
	 * Cached data version sent as versionID; "0" when nothing has been cached yet.
	 */
	private String version;
	private SharedPreferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_city);
		mData = new ArrayList<Map<String, Object>>();
		mUserData = new UserData(this);
		mSearchs = new ArrayList<String>();
		flag = getIntent().getIntExtra("flag", 0);
		mContext = IllegalCityNewActivity.this;
		cityChoiceUtils = new CityChoiceUtils(this);
		mAllCitysPinYin = new ArrayList<String>();
		mApp = (BtboApp) getApplication();
		initView();
		// Preferences must be opened before requestData or readOutLineData, since both read the
		// version or the cached content from them.
		mPreferences = getSharedPreferences("illegal_city_content",
				Context.MODE_PRIVATE);
		version = mPreferences.getString(ILLEGAL_VERSION, "0");
		if (NetworkUtils.isNetworkAvailable(this)) {
			requestData();
		} else {
			readOutLineData();
		}

		initPopupWindow();

	}

	/**
	 * 在无网或者是服务器异常的情况下去读上次数据
	 */
	private void readOutLineData() {
		String content = mPreferences.getString(ILLEGAL_CONTENT, "");
		// An empty string means no response was ever cached, so there is nothing to parse.
		if(!"".equals(content)){
			paserJson(content);
		}
	}

	private void initView() {
		findViewById(R.id.select_city_cancel).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.select_city_listview);
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.city_select_adapter_item1, null);
		mGridView = (GridView) mHeadView.findViewById(R.id.select_city_gridView);
		loctionImg = mHeadView.findViewById(R.id.city_select_image);
		mLoctionCity = (TextView) mHeadView.findViewById(R.id.city_location);
		mSearchList = (ListView) findViewById(R.id.search_city_listview);
		mSearchContainer = findViewById(R.id.select_city_searchContainer);
		View emptyView = findViewById(R.id.search_city_emptyView);
		mSearchList.setEmptyView(emptyView);
		// The header is added here, before any adapter is set in paserJson, which is why list
		// positions are offset by one everywhere.
		mListView.addHeaderView(mHeadView);
		mEditText = (EditText) findViewById(R.id.edit_city_choice_search);
		mEditText.addTextChangedListener(this);
		mLocationContainer = mHeadView.findViewById(R.id.select_city_location);
		mLocationContainer.setOnClickListener(this);
		// Stays unclickable until setLocationCity has put a real name into the header.
		mLocationContainer.setClickable(false);
		mCityName = mUserData.GetLocaitonCityName();
		// A missing saved name or the "未选择" placeholder starts locating; otherwise the saved name
		// is shown at once.
		if (mCityName == null || "未选择".equals(mCityName)) {
			LocationInit();
		} else {
			setLocationCity();
		}
		mBlandeView = (CitySelectBladeView) findViewById(R.id.select_city_bladeView);
		mBlandeView
				.setOnItemClickListener(new CitySelectBladeView.OnItemClickListener() {
					@Override
					public void onItemClick(String word) {

						// mData is only filled in the same step that sets sections and mIndexer,
						// so this check also keeps both from being used before data arrives.
						if (word != null && mData.size() > 0) {
							int wordPosition = getWordPosition(word);
							int position = mIndexer
									.getPositionForSection(wordPosition);
							if (position != -1) {
								// Adds one for the header: a section whose first city is at data
								// index 5 sits at list position 6.
								mListView.setSelection(position + 1);// 设置ListView滚动的位置
							} else if (word.equals("热")) {
								mListView.setSelection(0);// 设置ListView滚动的位置
							}

							if (mPopupText != null && mPopupWindow != null) {
								if (!mPopupWindow.isShowing()) {
									mPopupWindow.showAtLocation(mListView,
											Gravity.CENTER, -1, -1);
								}
								mPopupText.setText(word);
							}
						}

					}
				});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The grid adapter is built from hotCitys in order, so the grid position indexes
				// it directly.
				setCityResult(hotCitys[position]);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Position 0 is the header, which handles its own clicks through the grid and the
				// location container.
				if (position > 0) {
					setCityResult((String) mData.get(position - 1).get("cityname"));
				}
			}
		});

		mBlandeView
				.setOnSelectFinishListener(new CitySelectBladeView.OnSelectFinishListener() {
					@Override
					public void onFinish(boolean finishSelect) {
						if (finishSelect) {
							if (mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
							}
						}
					}
				});

		mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes mSearchs, the same list the search adapter was built from.
				setCityResult(mSearchs.get(arg2));
			}
		});

	}

	/**
	 * 初始化中间的提示
	 */
	private void initPopupWindow() {

		if (mPopupWindow == null) {
			mPopupText = new TextView(this);
			mPopupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.rangbar_price_text_size));
			mPopupText.setBackgroundResource(R.drawable.second_brand_bg);
			mPopupText.setGravity(Gravity.CENTER);
			mPopupText.setTextColor(getResources().getColor(
					R.color.car_models_chose_textcolor));
			mPopupWindow = new PopupWindow(mPopupText,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Not touchable, so the popup takes no touch events while the finger moves along the
			// index.
			mPopupWindow.setTouchable(false);
		}
	}

	/**
	 * Linear scan for the section label; with sections {"a","b","c"}, "b" gives 1 and any unknown
	 * label, such as "热", gives -1.
	 */
	public int getWordPosition(String s) {
		for (int i = 0; i < sections.length; i++) {
			if (sections[i].equals(s))
				return i;
		}
		return -1;
	}

	public void setLocationCity() {
		mLoctionCity.setText(mCityName);
		mLocationContainer.setClickable(true);
	}

	/**
	 * Shared end point for the grid, the list, the search results and the location header.
	 */
	public void setCityResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("city", result);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void requestData() {
		String url=getString(R.string.illegal_city_new_url);
		Map<String, String> params=new HashMap<String, String>();
		// Sending the cached version lets the server answer with isUseCache instead of the full
		// list.
		params.put("versionID", version);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object result) {
				// Only code 1000 is parsed; any other code leaves the list as it is, and only
				// onFilare falls back to the cache.
				if (code == 1000) {
					paserJson(result.toString());
				}
			}
			
			@Override
			public void onFilare(Exception e) {
				readOutLineData();
				
			}
		});
	}

	/**
	 * Expects data.isUseCache, data.versionID, data.cityList of {pinyin, citylist of {cityname}}
	 * and data.hotCityList of {hotcity}.
	 */
	private void paserJson(String response) {
		try {
			JSONObject object = new JSONObject(response);
			JSONObject data_obj=object.getJSONObject("data");
			// A response is only stored in this branch, so cached content always has isUseCache
			// false, and parsing it from the else branch below cannot loop back here.
			if(!data_obj.getBoolean("isUseCache")){
				System.out.println(version+"   违章城市版本号:"+data_obj.optString("versionID"));
				// The whole raw response is stored with its version, replacing the cache only when
				// the version changed.
				if(!version.equals(data_obj.optString("versionID"))){
					mPreferences.edit().putString(ILLEGAL_VERSION,data_obj.optString("versionID")).putString(ILLEGAL_CONTENT,response).commit();

				}
				JSONArray data_array=data_obj.getJSONArray("cityList");
				JSONArray hot_city_array=data_obj.getJSONArray("hotCityList");
				// An empty cityList leaves the index, grid and list untouched.
				if(data_array.length()>0){
					sections=new String[data_array.length()];
					counts=new int[data_array.length()];
					// One slot more than the groups for the leading "热" label: three groups give
					// {"热", g1, g2, g3}.
					indexLabels=new String[data_array.length()+1];
					indexLabels[0]="热";
					JSONObject item_obj;
					for (int i = 0; i < data_array.length(); i++) {
						item_obj=data_array.getJSONObject(i);
						String pinyin=item_obj.optString("pinyin");
						JSONArray array=item_obj.getJSONArray("citylist");
						sections[i]=pinyin;
						counts[i]=array.length();
						indexLabels[i+1]=pinyin;
						if(array.length()>0){
							JSONObject array_obj;
							for (int j = 0; j < array.length(); j++) {
								array_obj=array.getJSONObject(j);
								String cityname=array_obj.optString("cityname");
								Map<String,Object> map=new HashMap<String,Object>();
								map.put("pinyin", pinyin);
								map.put("cityname",cityname);
								// Appended in the same order as mData so ShowSearchList can map a
								// matching index back to its city name.
								mAllCitysPinYin.add(cityChoiceUtils.getStringPinYin(cityname));
								mData.add(map);
							}
						}
					}
					// Starts as an empty array so the grid adapter still gets a list when
					// hotCityList is empty.
					hotCitys=new String[0];
					if(hot_city_array.length()>0){
						hotCitys=new String[hot_city_array.length()];
						for (int i = 0; i < hot_city_array.length(); i++) {
							JSONObject hot_city_obj=hot_city_array.getJSONObject(i);
							hotCitys[i]=hot_city_obj.optString("hotcity");
						}
					}
					
					mBlandeView.setB(indexLabels);
					mBlandeView.setVisibility(View.VISIBLE);
					CitySelectGridViewAdapter gridViewAdapter = new CitySelectGridViewAdapter(Arrays.asList(hotCitys));
					mGridView.setAdapter(gridViewAdapter);
					mIndexer = new MySectionIndexer(sections, counts);
					CitySelectNewAdapter mAdapter = new CitySelectNewAdapter(mData,mIndexer, this);
					mListView.setAdapter(mAdapter); 
				}
				
			}else{
				readOutLineData();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_city_cancel:
			finish();
			break;

		case R.id.select_city_location:
			// The container only becomes clickable through setLocationCity, so this text is always
			// a city name set there.
			setCityResult(mLoctionCity.getText().toString());
			break;

		default:
			break;
		}
	}

	private void LocationClose() {
		// The null check and reset make repeated calls do nothing, so onDestroy can call this
		// whatever state locating is in.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	private void LocationInit() {
		mLocationClient = new LocationClient(mContext);// 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		int span = 900;
		if (IsFirstLocation) {
			span = 900;
		}
		option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);// 注册监听函数
		mLocationClient.start();
	}

	/**
	 * 显示模糊搜索列表
	 * 
	 * @param pinyin
	 *            输入内容
	 */
	@SuppressLint("DefaultLocale")
	private void ShowSearchList(String pinyin) {
		// Results are rebuilt from scratch on each change to the text, and the full list and index
		// are hidden while they show.
		mSearchs.clear();
		IsProvinceShow = false;
		mBlandeView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mSearchContainer.setVisibility(View.VISIBLE);
		// The input goes through the same pinyin conversion used to build mAllCitysPinYin, then is
		// lowercased for the case-sensitive regex.
		pinyin = cityChoiceUtils.getStringPinYin(pinyin);
		pinyin = pinyin.toLowerCase();
		String s;
		for (int i = 0; i < mAllCitysPinYin.size(); i++) {
			s = mAllCitysPinYin.get(i);
			if (IsPinYinFit(pinyin, s)) {
				// Index i is shared by mAllCitysPinYin and mData, so a match maps straight to its
				// city name.
				mSearchs.add((String) mData.get(i).get("cityname"));
			}
		}
		mSearchAdapter = new CitySearchSelectAdapter(mContext, mSearchs);
		mSearchList.setAdapter(mSearchAdapter);
	}

	/**
	 * 判断城市拼音是否符合输入的模式
	 * 
	 * @param pinyin
	 *            输入内容
	 * @param cityname
	 *            城市拼音
	 * @return 是否符合
	 */
	private boolean IsPinYinFit(String pinyin, String cityname) {
		// Exact match is checked first, without building a regex.
		if (pinyin.equals(cityname)) {
			return true;
		}
		char[] chars = pinyin.toCharArray();
		// Each input character must appear in order, each followed by any run of letters: "bj"
		// gives ^b{1}[a-zA-Z]*j{1}[a-zA-Z]*$, which matches "beijing". Characters that are not
		// letters or digits are escaped with a backslash.
		StringBuilder sb = new StringBuilder("^");
		for (char c : chars) {
			if (!Character.isLetterOrDigit(c)) {
				sb.append('\\');
			}
			sb.append(c).append("{1}").append("[a-zA-Z]*");
		}
		sb.append("$");
		boolean result = cityname.matches(sb.toString());
		return result;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An emptied box does not restore the full list; only the back key does that.
		if (s.length() > 0) {
			ShowSearchList(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onBackPressed() {
		if (!IsProvinceShow) {
			mBlandeView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			mSearchContainer.setVisibility(View.GONE);
			// Clearing the text fires afterTextChanged with length 0, which does nothing, so the
			// search view is not shown again.
			mEditText.setText("");
			mEditText.setFocusable(false);
			mEditText.setFocusableInTouchMode(true);
			IsProvinceShow = true;
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped and the listener removed before the activity is torn down.
		LocationClose();
		super.onDestroy();
	}

	/**
	 * 定位监听，收到位置后保存并显示所在城市
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix without a location or a city name is ignored and the header keeps its current
			// text.
			if (location == null)
				return;
			String city = location.getCity();
			if (city == null)
				return;
			// Drops the last character of the name, so "北京市" becomes "北京".
			city = city.substring(0, city.length() - 1);
			UserData userData = new UserData(mContext);
			// Saved so that the next opening shows this name without locating again.
			userData.SaveLocationCityName(city);// 保存城市名称
			mCityName = city;
			mApp.SetBDLocation(location);
			setLocationCity();
			if (IsFirstLocation) {
				LocationClose();
				IsFirstLocation = false;
			}
		}
	}

}
