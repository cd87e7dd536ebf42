/*
 * Looks up places for the driving map. Each edit to the search box runs a Baidu POI search in the
 * user's city, and poiListener turns the results into DrivingSearchBean rows. A tapped row is
 * broadcast with action "btbo.driving.new.search", carrying lat, lon and name, and the activity
 * then finishes. The city is chosen once in init; mPoiSearch is created there and destroyed in
 * onDestroy. mList is shared: the text watcher clears it on each edit, and the result listener
 * refills it and builds a new adapter.
 */
package com.zenvorio.carlife.driving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class DrivingSearchActivity extends BaseActivity implements
		OnClickListener {

	private Context mContext;
	private UserData mUserData;
	private EditText mSearchMess;
	private ListView mListView;
	private DrivingSearchAdapter mAdpter;
	private ImageView mBack, mClose;
	private PoiSearch mPoiSearch = null;
	private List<DrivingSearchBean> mList = new ArrayList<DrivingSearchBean>();
	/**
	 * Stays "" if reading the stored city throws, in which case searches run with an empty city
	 * name.
	 */
	private String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_driving_map_search);
		mContext = this;
		init();
	}

	private void init() {
		mUserData = new UserData(mContext);
		try {
			city = mUserData.GetChooseCityName();
			// Falls back to the located city when the chosen city is null, empty or the
			// placeholder "未选择".
			if (city == null || "".equals(city) || "未选择".equals(city)) {
				city = mUserData.GetLocaitonCityName();
			}
		} catch (Exception e) {
			Toast.makeText(mContext, "无法确定您的定位城市", Toast.LENGTH_LONG).show();
		}
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
		mSearchMess = (EditText) findViewById(R.id.driving_map_search);
		mListView = (ListView) findViewById(R.id.driving_search_listview);
		mBack = (ImageView) findViewById(R.id.iv_map_search_back);
		mClose = (ImageView) findViewById(R.id.iv_map_search_clear);
		mBack.setOnClickListener(this);
		mClose.setOnClickListener(this);
		// 输入内容变化时在当前城市检索地点
		mSearchMess.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the box hides the list without starting a search; the old rows stay in
				// mList until the next edit.
				if (s.toString().length() == 0) {
					mListView.setVisibility(View.GONE);
				} else {
					// Old rows are cleared and the adapter refreshed before the search, so results
					// from the previous keyword vanish while the new search runs.
					mList.clear();
					if (mAdpter != null) {
						mAdpter.notifyDataSetChanged();
					}
					mListView.setVisibility(View.VISIBLE);
					// Searches the full current text, asking for up to 50 places per page.
					mPoiSearch.searchInCity((new PoiCitySearchOption()).city(
							city).keyword(mSearchMess.getText().toString())
							.pageCapacity(50));
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	protected void onDestroy() {
		mPoiSearch.destroy();
		super.onDestroy();
	}

	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
		public void onGetPoiResult(PoiResult result) {
			// A null result or "not found" shows a toast and leaves the list empty, since the text
			// watcher already cleared it.
			if (result == null
					|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				Toast.makeText(DrivingSearchActivity.this, "未找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				mList.clear();
				for (int i = 0; i < result.getAllPoi().size(); i++) {
					PoiInfo poiInfo = result.getAllPoi().get(i);
					// Places without coordinates or an address are skipped, because a row needs
					// both its lat/lon for the broadcast and an address to show.
					if (poiInfo.location == null || poiInfo.address == null) {
						continue;
					}
					DrivingSearchBean mSearchBean = new DrivingSearchBean();
					mSearchBean.setmName(poiInfo.name);
					mSearchBean.setmAddress(poiInfo.address);
					mSearchBean.setmLat(poiInfo.location.latitude);
					mSearchBean.setmLon(poiInfo.location.longitude);
					mList.add(mSearchBean);
				}
				// A new adapter is built for every result and is also given the current search
				// text.
				mAdpter = new DrivingSearchAdapter(mList, mContext, mSearchMess
						.getText().toString());
				mListView.setAdapter(mAdpter);
				mListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The broadcast is sent and the screen closed only when the network is
						// available; otherwise a toast is shown and the list stays open.
						if (NetworkUtils.isNetworkAvailable(mContext)) {
							Intent i = new Intent("btbo.driving.new.search");
							i.putExtra("lat", mList.get(arg2).getmLat());
							i.putExtra("lon", mList.get(arg2).getmLon());
							i.putExtra("name", mList.get(arg2).getmName());
							mContext.sendBroadcast(i);
							DrivingSearchActivity.this.finish();
						} else {
							Toast.makeText(mContext, "网络异常 , 请检查网络",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			// For an ambiguous keyword, the suggested cities are joined into one toast; for
			// example, cities A and B give "在A,B,找到结果", with a comma after the last city.
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
				// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
				String strInfo = "在";
				for (CityInfo cityInfo : result.getSuggestCityList()) {
					strInfo += cityInfo.city;
					strInfo += ",";
				}
				strInfo += "找到结果";
				Toast.makeText(DrivingSearchActivity.this, strInfo,
						Toast.LENGTH_LONG).show();
			}
		}

		public void onGetPoiDetailResult(PoiDetailResult result) {
			// Detail results are only logged.
			Log.w("result.toString() 2", result.toString());
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_map_search_back:
			finish();
			break;
		case R.id.iv_map_search_clear:
			// Setting the text to "" fires onTextChanged with length 0, which hides the result
			// list.
			mSearchMess.setText("");
			break;
		}
	}
}
