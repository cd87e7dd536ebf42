/*
 * Lets the user pick a car rental city and returns it to the caller as the "city" extra with
 * RESULT_OK. The city JSON comes from shared preferences, or from the server when that cache is
 * empty. paserJson turns it into mData, a parallel pinyin list, the section arrays and the
 * hot-city grid. The blade view jumps the list to a section through MySectionIndexer, and typing
 * switches to a list filtered by pinyin. A Baidu location client fills the header's current city
 * when none is stored, and back first leaves search mode, then closes.
 */
package com.zenvorio.carlife.newrentcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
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
import com.zenvorio.carlife.view.CitySelectBladeView;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentCarSelectCityActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	/**
	 * The same key is used for reading and writing the cached city JSON in the
	 * "illegal_city_content" preferences.
	 */
	public static final String RENT_CAR_CONTENT = "rent_car_content";
	private ListView mListView;
	/**
	 * Holds one map per city with "pinyin" (its section label) and "cityname", in parse order.
	 * Index i matches index i of mAllCitysPinYin, and ShowSearchList relies on that match.
	 */
	private List<Map<String, Object>> mData;
	private ListView mSearchList;
	private EditText mEditText;
	private ArrayList<String> mAllCitysPinYin;
	/**
	 * Holds the names found by the last search, indexed the same way as the search list rows.
	 */
	private ArrayList<String> mSearchs;
	private LocationClient mLocationClient;
	private static boolean IsFirstLocation = false;
	private TextView mLoctionCity;
	private MySectionIndexer mIndexer;
	private CitySelectBladeView mBlandeView;
	private PopupWindow mPopupWindow;
	private TextView mPopupText;
	private CityChoiceUtils cityChoiceUtils;
	private UserData mUserData;
	private Context mContext;
	/**
	 * Has one pinyin label per cityList group. paserJson sizes it together with counts, and both
	 * go to MySectionIndexer.
	 */
	private String[] sections;
	private int[] counts;
	private View mHeadView;
	private View loctionImg;
	private View mSearchContainer;
	private GridView mGridView;
	String[] hotCitys;
	private BDLocationListener myListener = new MyLocationListener();
	private String mCityName;
	private CitySearchSelectAdapter mSearchAdapter;
	/**
	 * True while the full list is shown and false in search mode; onBackPressed chooses its action
	 * by it.
	 */
	private boolean IsProvinceShow = true;
	private SharedPreferences mPreferences;
	/**
	 * Holds the hot marker first, then every section label, so it is one entry longer than
	 * sections.
	 */
	String[] sectionLetters;
	private int flag;
	private View mLocationContainer;
	private BtboApp mApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_city);
		mData = new ArrayList<Map<String, Object>>();
		mUserData = new UserData(this);
		mSearchs = new ArrayList<String>();
		flag = getIntent().getIntExtra("flag", 0);
		mContext = this;
		cityChoiceUtils = new CityChoiceUtils(this);
		mAllCitysPinYin = new ArrayList<String>();
		mApp = (BtboApp) getApplication();
		initView();
		// Must be assigned before readOutLineData, which reads it straight away.
		mPreferences = getSharedPreferences("illegal_city_content", MODE_PRIVATE);
		readOutLineData();
		// The blade click handler checks the popup fields for null, so a touch before this point
		// shows no popup.
		initPopupWindow();
	}

	// 读取离线数据
	private void readOutLineData() {
		// Any cached content is parsed without a request, so once a cache exists this screen does
		// not fetch the list again.
		String content = mPreferences.getString(RENT_CAR_CONTENT, "");
		if (!"".equals(content)) {
			paserJson(content);
		} else {
			requestData();
		}
	}

	private void initView() {
		findViewById(R.id.select_city_cancel).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.select_city_listview);
		// The header holds the location row and the hot-city grid. Because it is a list header,
		// every list position is one past its mData index (see the +1 and -1 below).
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.city_select_adapter_item1, null);
		mGridView = (GridView) mHeadView
				.findViewById(R.id.select_city_gridView);
		loctionImg = mHeadView
				.findViewById(R.id.city_select_image);
		mLoctionCity = (TextView) mHeadView.findViewById(R.id.city_location);
		mSearchList = (ListView) findViewById(R.id.search_city_listview);
		mSearchContainer = findViewById(R.id.select_city_searchContainer);
		View emptyView = findViewById(R.id.search_city_emptyView);
		mSearchList.setEmptyView(emptyView);
		mListView.addHeaderView(mHeadView);
		mEditText = (EditText) findViewById(R.id.edit_city_choice_search);
		mEditText.addTextChangedListener(this);
		mLocationContainer = mHeadView.findViewById(R.id.select_city_location);
		mLocationContainer.setOnClickListener(this);
		// The location row stays unclickable until setLocationCity has a name to show.
		mLocationContainer.setClickable(false);
		mCityName = mUserData.GetLocaitonCityName();
		// A null stored name or the not-selected placeholder starts a location request; any other
		// stored name is shown directly.
		if (mCityName == null || "未选择".equals(mCityName)) {
			LocationInit();
		} else {
			setLocationCity();
		}
		mBlandeView = (CitySelectBladeView) findViewById(R.id.select_city_bladeView);
		mBlandeView
				.setOnItemClickListener(new CitySelectBladeView.OnItemClickListener() {

					@Override
					public void onItemClick(String s) {
						if (s != null) {
							// A non-empty mData means paserJson ran with groups, so sections is
							// set before getWordPosition loops over it.
							if (mData.size() > 0) {
								int section = getWordPosition(s);
								int position = mIndexer
										.getPositionForSection(section);
								// A position other than -1 is an adapter row, so +1 skips the
								// header: a section starting at row 0 selects list position 1. The
								// hot marker has no section and scrolls to the header instead.
								if (position != -1) {
									mListView.setSelection(position + 1);
								} else if ("热".equals(s)) {
									mListView.setSelection(0);
								}
								if (mPopupText != null && mPopupWindow != null) {
									// The popup is shown once and only its text changes while the
									// finger slides; onFinish dismisses it.
									if (!mPopupWindow.isShowing()) {
										mPopupWindow.showAtLocation(mListView,
												Gravity.CENTER, -1, -1);
									}
									mPopupText.setText(s);
								}
							}
						}
					}
				});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid adapter is built from hotCitys itself, so the grid position indexes
				// that array directly.
				setCityResult(hotCitys[position]);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header; list row n is mData entry n-1.
				if (position > 0) {
					setCityResult((String) mData.get(position - 1).get("cityname"));
				}
			}
		});
		mBlandeView
				.setOnSelectFinishListener(new CitySelectBladeView.OnSelectFinishListener() {

					@Override
					public void onFinish(boolean finish) {
						if (finish) {
							if (mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
							}
						}
					}
				});
		mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mSearchs and the adapter are rebuilt together on each text change, so the row
				// position indexes mSearchs directly.
				setCityResult(mSearchs.get(position));
			}
		});
	}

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
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			// The popup takes no touches, so the blade keeps receiving the drag beneath it.
			mPopupWindow.setTouchable(false);
		}
	}

	/**
	 * Returns the first index whose label equals word, or -1 when none does, as for the hot
	 * marker.
	 */
	public int getWordPosition(String word) {
		int position = -1;
		for (int i = 0; i < sections.length; i++) {
			if (sections[i].equals(word)) {
				position = i;
				break;
			}
		}
		return position;
	}

	public void setLocationCity() {
		mLoctionCity.setText(mCityName);
		mLocationContainer.setClickable(true);
	}

	/**
	 * Every pick path ends here, handing the name back and closing the screen.
	 */
	public void setCityResult(String cityName) {
		Intent intent = new Intent();
		intent.putExtra("city", cityName);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void requestData() {
		HttpHandler
				.getInstance(mContext)
				.getRequestDataNew(
						getString(R.string.new_rent_car_get_city_list),
						null, new HttpCallBackInterface() {

							@Override
							public void onSuccess(int code, Object t) {
								// Only code 1000 is cached and parsed; any other code leaves the
								// list empty.
								if (code == 1000) {
									// The body is stored before parsing, so the next open reads it
									// from the cache without a request.
									mPreferences.edit()
											.putString(RENT_CAR_CONTENT,
													t.toString()).commit();
									paserJson(t.toString());
								}
							}

							@Override
							public void onFilare(Exception exception) {
								// Reads the cache again. When it is empty, the list stays
								// unfilled and no further request is sent.
								String content = mPreferences.getString(RENT_CAR_CONTENT, "");
								if (!"".equals(content)) {
									paserJson(content);
								}
							}
						});
	}

	/**
	 * Expects data.cityList entries that hold pinyin and citylist[].cityname, plus
	 * data.hotCityList[].hotcity. A missing array throws a JSONException that is only printed,
	 * leaving the views unfilled. An empty cityList skips everything, including the hot grid.
	 */
	private void paserJson(String result) {
		try {
			JSONObject object = new JSONObject(result);
			JSONObject data_obj = object.getJSONObject("data");
			JSONArray data_array = data_obj.getJSONArray("cityList");
			JSONArray hot_city_array = data_obj.getJSONArray("hotCityList");
			if (data_array.length() > 0) {
				sections = new String[data_array.length()];
				counts = new int[data_array.length()];
				sectionLetters = new String[data_array.length() + 1];
				sectionLetters[0] = "热";
				for (int i = 0; i < data_array.length(); i++) {
					JSONObject item_obj = data_array.getJSONObject(i);
					String pinyin = item_obj.optString("pinyin");
					JSONArray array = item_obj.getJSONArray("citylist");
					sections[i] = pinyin;
					// mData gets each group's cities in order, so with counts {2,3} the second
					// group occupies rows 2 to 4.
					counts[i] = array.length();
					sectionLetters[i + 1] = pinyin;
					if (array.length() > 0) {
						for (int j = 0; j < array.length(); j++) {
							JSONObject array_obj = array.getJSONObject(j);
							String cityname = array_obj.optString("cityname");
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("pinyin", pinyin);
							map.put("cityname", cityname);
							// The pinyin is added in the same step as mData.add, which keeps the
							// two lists index-aligned.
							mAllCitysPinYin.add(cityChoiceUtils
									.getStringPinYin(cityname));
							mData.add(map);
						}
					}
				}
				// The array is sized even for an empty hot list, so the grid gets an empty adapter
				// rather than null.
				hotCitys = new String[hot_city_array.length()];
				if (hot_city_array.length() > 0) {
					for (int i = 0; i < hot_city_array.length(); i++) {
						JSONObject hot_city_obj = hot_city_array
								.getJSONObject(i);
						hotCitys[i] = hot_city_obj.optString("hotcity");
					}
				}
				mBlandeView.setB(sectionLetters);
				mBlandeView.setVisibility(View.VISIBLE);
				CitySelectGridViewAdapter adapter = new CitySelectGridViewAdapter(
						Arrays.asList(hotCitys));
				mGridView.setAdapter(adapter);
				// The adapters are built only after all the arrays are complete.
				mIndexer = new MySectionIndexer(sections, counts);
				CitySelectNewAdapter mAdapter = new CitySelectNewAdapter(mData,
						mIndexer, this);
				mListView.setAdapter(mAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.select_city_cancel:
			finish();
			break;
		case R.id.select_city_location:
			// Returns the header's displayed city; the row only accepts clicks once
			// setLocationCity has run.
			setCityResult(mLoctionCity.getText().toString());
			break;
		}
	}

	/**
	 * The null check lets onDestroy call this whether the client was never started or already
	 * closed.
	 */
	private void LocationClose() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	private void LocationInit() {
		mLocationClient = new LocationClient(mContext);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		int span = 900;
		if (IsFirstLocation) {
			span = 900;
		}
		option.setScanSpan(span);
		// Address lookup is requested because the listener reads getCity from each result.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
	}

	@SuppressLint("DefaultLocale")
	private void ShowSearchList(String search) {
		// Each keystroke rebuilds the results from scratch and hides the full list and blade.
		mSearchs.clear();
		IsProvinceShow = false;
		mBlandeView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mSearchContainer.setVisibility(View.VISIBLE);
		// The query is turned into pinyin and lowercased; the stored pinyin entries are compared
		// as stored.
		String searchPinYin = cityChoiceUtils.getStringPinYin(search)
				.toLowerCase();
		for (int i = 0; i < mAllCitysPinYin.size(); i++) {
			String p = mAllCitysPinYin.get(i);
			if (IsPinYinFit(searchPinYin, p)) {
				// i also indexes mData because the two lists are aligned.
				mSearchs.add((String) mData.get(i).get("cityname"));
			}
		}
		mSearchAdapter = new CitySearchSelectAdapter(mContext, mSearchs);
		mSearchList.setAdapter(mSearchAdapter);
	}

	/**
	 * Returns true on an exact match, otherwise on a regex anchored at both ends. Example: "jb"
	 * against "beijing" fails, because the key must begin with the query's first letter.
	 */
	private boolean IsPinYinFit(String str, String strKey) {
		boolean b = false;
		if (str.equals(strKey)) {
			b = true;
		} else {
			char[] c = str.toCharArray();
			StringBuilder sb = new StringBuilder("^");
			for (char cc : c) {
				// Each search letter, taken literally, must start a run of letters. Example: "bj"
				// gives a pattern which matches "beijing".
				sb.append(Pattern.quote(String.valueOf(cc))).append("{1}").append("[a-zA-Z]*");
			}
			sb.append("$");
			b = strKey.matches(sb.toString());
		}
		return b;
	}

	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				String city = location.getCity();
				if (city != null) {
					// Drops the last character of the city name; a two-character name keeps one.
					// An empty name would give an end index of -1 and throw.
					city = city.substring(0, city.length() - 1);
					UserData userData = new UserData(mContext);
					// Storing the name lets the next open show it without locating again.
					userData.SaveLocationCityName(city);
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
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the box to empty does not restore the full list; only back does.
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
		// In search mode back restores the full list and clears the box. The resulting
		// afterTextChanged call sees length 0 and does not search again.
		if (!IsProvinceShow) {
			mBlandeView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			mSearchContainer.setVisibility(View.GONE);
			mEditText.setText("");
			// Removes focus from the box while still letting a touch focus it again.
			mEditText.setFocusable(false);
			mEditText.setFocusableInTouchMode(true);
			IsProvinceShow = true;
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops location updates before teardown, so the listener no longer writes to this
		// screen's views.
		LocationClose();
		super.onDestroy();
	}
}
