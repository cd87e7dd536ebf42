/*
 * Runs a keyword search for nearby listings and shows the results in a pull-to-load-more list.
 * Each page request is sent through ApiClient with the device location, the chosen city and the
 * keyword, and the reply arrives later as a broadcast that SearchResultReceiver parses. The
 * receiver updates the shared page counters and the item list, and those counters decide whether
 * onLoadMore asks for another page and whether pull-up loading stays enabled. Page 1 replaces the
 * list, and later pages are appended to it.
 */
package com.zenvorio.carlife.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.InfoListAdapter;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.O2OSearchInfo;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.xlistview.MyXListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.stat.StatService;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class O2OSearchActivity extends Activity implements MyXListView.XListViewListener {

	BtboApp btboApp;
	View backView;
	EditText searchEdit;
	ImageView noResultImage;
	Context context;
	MyXListView listView;
	SearchResultReceiver receiver;
	LoadingDialog loadingDialog;

	/**
	 * Backing list shared with the adapter; the receiver mutates it and then calls
	 * notifyDataSetChanged.
	 */
	ArrayList<O2OSearchInfo> infoList = new ArrayList<O2OSearchInfo>();
	/**
	 * Starts at 1 for the first request and is then overwritten with the PageIndex the server
	 * reports, not advanced locally.
	 */
	int pageIndex = 1;
	/**
	 * Stays 0 until the first reply arrives, so onLoadMore asks for nothing before then (page 2 <=
	 * 0 is false).
	 */
	int pageCount = 0;
	String keyword = "";
	
	InfoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_o2o_search);
		btboApp = (BtboApp) this.getApplication();
		context = O2OSearchActivity.this;
		// The launching intent must carry a "key" extra, because keyword.length() below is called
		// on it without a null check.
		keyword = getIntent().getStringExtra("key");
		
		loadingDialog = new LoadingDialog(context);

		backView = findViewById(R.id.view_back_o2o_search);
		searchEdit = (EditText) findViewById(R.id.editText_o2o_search_activity);
		noResultImage = (ImageView) findViewById(R.id.img_io2o_search_no);
		listView = (MyXListView) findViewById(R.id.xListView_o2o_search);
		adapter = new InfoListAdapter(context, infoList);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullRefreshEnable(false);

		searchEdit.setText(keyword);
		// Places the cursor after the prefilled keyword, so typing continues the search text.
		searchEdit.setSelection(keyword.length());
		
		// The receiver is registered before the first request is sent, so the reply broadcast has
		// a listener when it arrives.
		receiver = new SearchResultReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("btbo.request.o2o.search.info.success");
		registerReceiver(receiver, intentFilter);
		
		ApiClient.O2ORequester.requestO2OSearch(btboApp.GetBDLocation().getLongitude(),
				btboApp.GetBDLocation().getLatitude(), pageIndex,
				new UserData(context).GetChooseCityName(), keyword);

		
		backView.setOnClickListener(new O2OSearchBackListener(this));
		
		searchEdit.setOnKeyListener(new O2OSearchKeyListener(this));

		listView.setOnItemClickListener(new O2OSearchItemClickListener(this));
		
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onLoadMore() {
		// Requests only the page after the last one the server confirmed. For example, with
		// pageIndex 2 and pageCount 3 it requests page 3, and with pageIndex 3 it sends nothing.
		int page = pageIndex+1;
		if (page<=pageCount) {
			ApiClient.O2ORequester.requestO2OSearch(btboApp.GetBDLocation().getLongitude(),
					btboApp.GetBDLocation().getLatitude(), page,
					new UserData(context).GetChooseCityName(), keyword);
		}
	}

	/**
	 * 结束刷新或加载数据状态
	 */
	private void finishListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(AppUtils.getCurrentTime());
	}

	/**
	 * 更新加载更多状态
	 */
	private void updateLoadMoreState() {
		listView.stopRefresh();
		listView.stopLoadMore();

		if (pageIndex < pageCount) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
	}

	/**
	 * 按手机退出键的处理方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with a slide-to-right animation and returns true, so the default
		// back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			O2OSearchActivity.this.finish();
			O2OSearchActivity.this.overridePendingTransition(
					R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Begin/end page tracking are paired on the same string resource so the stats service can
		// match the visit.
		StatService.trackEndPage(context,
				context.getString(R.string.count_O2O_Search_Activity));
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(context,
				context.getString(R.string.count_O2O_Search_Activity));
		StatService.onResume(this);
	}

	@Override
	public void onDestroy() {
		// Matches the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	class SearchResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			try {
				// Both the list and the no-result image are reset to "list visible" on every reply
				// before the payload is inspected.
				if (intent.getAction().equals("btbo.request.o2o.search.info.success")) {

					listView.setVisibility(View.VISIBLE);
					noResultImage.setVisibility(View.GONE);

					String Strdata = intent.getStringExtra("data");
					// The "data" extra is a JSON string whose own "data" and "list" fields are
					// also JSON-encoded strings, so each level is parsed again.
					JSONObject allData = new JSONObject(Strdata);
					// A code of 0 means success, and any other code shows a toast.
					if (allData.getInt("code") == 0) {
						String strData = allData.getString("data");
						JSONObject data = new JSONObject(strData);
						pageIndex = data.getInt("PageIndex");
						pageCount = data.getInt("PageCount");
						JSONArray jsonInfoArray = new JSONArray(
								data.getString("list"));
						if (jsonInfoArray.length() == 0) {
							// An empty list on the first page means nothing matched, so the
							// placeholder image replaces the list. An empty later page leaves the
							// shown items as they are.
							if (pageIndex == 1) {
								listView.setVisibility(View.GONE);
								noResultImage.setVisibility(View.VISIBLE);
							}
							loadingDialog.dismissLoading();
						} else {
							if (pageIndex == 1) {
								// Page 1 replaces the previous results; later pages are appended.
								infoList.clear();
							}
							for (int i = 0; i < jsonInfoArray.length(); i++) {
								String strInfo = jsonInfoArray.getString(i);
								Gson gson = new Gson();

								Type type = new TypeToken<O2OSearchInfo>() {
								}.getType();

								O2OSearchInfo info = gson.fromJson(strInfo,type);
								infoList.add(info);
							}
							adapter.notifyDataSetChanged();
							finishListLoading();
							updateLoadMoreState();
							loadingDialog.dismissLoading();
						}
					} else {
						Toast.makeText(context, "已超出预知未来的范围", Toast.LENGTH_SHORT)
								.show();
						loadingDialog.dismissLoading();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
