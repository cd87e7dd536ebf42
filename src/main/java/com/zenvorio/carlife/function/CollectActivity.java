/*
 * Shows the user's saved news items and saved merchants in two switchable pull-to-refresh lists,
 * with a keyword filter and long-press cancel. Requests go out through ApiClient, and results come
 * back as broadcasts handled by CollectReceiver. The receiver parses the JSON, appends to the
 * matching tab's all/shown list pair and updates that tab's paging state. The news list is
 * requested in onCreate. Only after its first successful response is the merchant list requested,
 * and that request needs a Baidu location, so a location lookup runs first when none is cached on
 * the application. The per-tab page index and page count decide both when lists are cleared and
 * whether pull-to-load is offered.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.InformationAdapter;
import com.zenvorio.carlife.adapter.O2OCollectListAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.task.CollectCancelTask;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.gson.O2OCollectInfo;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.CollectTabView;
import com.zenvorio.carlife.view.xlistview.MyXListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏page
 * 
 */
public class CollectActivity extends Activity implements MyXListView.IXListViewListener {

	Context context;
	UserData appSession;

	View backView;
	/**
	 * Index 0 is the news tab and 1 the merchant tab; listViews, pageCounts, pageIndexes and
	 * currentTab all use the same indexing.
	 */
	CollectTabView tabViews[] = new CollectTabView[2];
	int currentTab = 0;

	/**
	 * Stays true until the first successful news response, which then sends the merchant request
	 * instead of dismissing the dialog.
	 */
	boolean firstLoad = true;
	String keyword = "";

	CollectReceiver collectReceiver;
	InformationAdapter informationAdapter;
	O2OCollectListAdapter sellerAdapter;

	MyXListView informationList;
	MyXListView sellerList;
	EditText searchEdit;

	MyXListView listViews[] = new MyXListView[2];

	LoadingDialog loadingDialog;

	/**
	 * Each successful response overwrites these from its PageCount and PageIndex. A page index of
	 * 0 marks that the next success must clear the lists before appending.
	 */
	int pageCounts[] = { 0, 0 };
	int pageIndexes[] = { 1, 1 };

	/**
	 * The all-list holds every loaded item; the shown-list backs the adapter and becomes a
	 * filtered subset while a search is active. The seller pair below works the same way.
	 */
	List<InformationItem> allInformation = new ArrayList<InformationItem>();
	List<InformationItem> shownInformation = new ArrayList<InformationItem>();

	ArrayList<O2OCollectInfo> allSellers = new ArrayList<O2OCollectInfo>();
	ArrayList<O2OCollectInfo> shownSellers = new ArrayList<O2OCollectInfo>();

	private LocationClient locationClient = null;
	/**
	 * Created once and reused: it is registered on each new LocationClient and unregistered in
	 * onDestroy.
	 */
	private BDLocationListener locationListener = new CollectLocationListener();
	BtboApp app;

	/**
	 * The back view, and both tabs, each get their own instance, and onClick dispatches on the
	 * view id; the tabs also record an analytics event after switching.
	 */
	class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.view_back_collect:

				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);

				break;

			case R.id.collectTabView1:

				switchTab(0);

				AppUtils.trackEvent(context,
						"" + context.getString(R.string.str_count_collect_news));

				break;

			case R.id.collectTabView2:

				switchTab(1);

				AppUtils.trackEvent(context,
						"" + context.getString(R.string.str_count_collect_o2o));

				break;

			}

		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// requestWindowFeature has to run before setContentView, or Android rejects the request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_collect_old);

		context = this;

		app = (BtboApp) getApplication();

		appSession = new UserData(this);

		loadingDialog = new LoadingDialog(context);

		backView = findViewById(R.id.view_back_collect);
		tabViews[0] = (CollectTabView) findViewById(R.id.collectTabView1);
		tabViews[1] = (CollectTabView) findViewById(R.id.collectTabView2);

		informationList = (MyXListView) findViewById(R.id.xListView_collect_information);
		sellerList = (MyXListView) findViewById(R.id.xListView_collect_seller);

		searchEdit = (EditText) findViewById(R.id.editText_collect_search);

		listViews[0] = informationList;
		listViews[1] = sellerList;

		tabViews[0].setTabText("资讯");
		tabViews[1].setTabText("商家");

		tabViews[0].setTabSelected(true);
		tabViews[1].setTabSelected(false);

		backView.setOnClickListener(new TabClickListener());
		tabViews[0].setOnClickListener(new TabClickListener());
		tabViews[1].setOnClickListener(new TabClickListener());

		// 资讯的收藏列表

		informationAdapter = new InformationAdapter(context, shownInformation,
				true);
		informationList.setAdapter(informationAdapter);

		// Pull-to-load starts off; resetAllListViews turns it on once a response reports further
		// pages.
		informationList.setPullLoadEnable(false);
		informationList.setPullRefreshEnable(true);
		informationList.setXListViewListener(this);

		// 商家的收藏列表
		sellerAdapter = new O2OCollectListAdapter(context, shownSellers);
		sellerList.setAdapter(sellerAdapter);

		sellerList.setPullLoadEnable(false);
		sellerList.setPullRefreshEnable(true);
		sellerList.setXListViewListener(this);

		// 注册广播

		IntentFilter intentFilter = new IntentFilter();

		// 资讯的收藏返回 结果
		intentFilter.addAction("btbo.request.information.collect.success");

		// 商家的获取收藏到或者过滤收藏到 结果
		intentFilter.addAction("btbo.request.seller.collect.success");
		intentFilter
				.addAction("btbo.request.o2o.merchant.cancel.collect.success");

		// 取消 违法返回
		intentFilter.addAction("btbo.request.illegal.information.cancel");

		collectReceiver = new CollectReceiver();
		// From API 33 the receiver is registered as not exported. Below that, delivery is limited
		// to senders holding the app's broadcast permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(collectReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(collectReceiver, intentFilter, Manifest.permission.APP_BROADCAST, null);
		}

		searchEdit.setOnKeyListener(new SearchKeyListener(this));

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		// ==============================初始化listeners===============================
		// 资讯的item click
		informationList
				.setOnItemClickListener(new InformationItemClickListener(this));

		// 商家的item click
		sellerList.setOnItemClickListener(new SellerItemClickListener(this));

		// 资讯的长按事件
		informationList
				.setOnCreateContextMenuListener(new InformationMenuListener(
						this));

		// 商家的长按事件
		sellerList.setOnCreateContextMenuListener(new SellerMenuListener(this));

		// =========================================================================

		// 请求资讯收藏列表
		ApiClient.O2ORequester.getInformationCollect(appSession.GetPersonCenterInfo().UserID, pageIndexes[0]);

	}

	// =========================================================================
	// 长按菜单

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The code maps list position p to shown-list index p - 1, so position 1 is the first
		// item. Item ids 0 and 1 come from the context menu listeners.
		AdapterView.AdapterContextMenuInfo itemInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = itemInfo.position;

		switch (item.getItemId()) {
		// Only acts on the news tab, sending a cancel request for the item id.
		case 1:

			if (currentTab == 0) {

				cancelInformation(shownInformation.get(position - 1).id);

			}

			break;
		// On the news tab this starts a CollectCancelTask with the item's title and local URL; on
		// the merchant tab it requests cancelling the store id.
		case 0:

			if (currentTab == 0) {

				new CollectCancelTask(context,
						shownInformation.get(position - 1).title, shownInformation
								.get(position - 1).localUrl,
						shownInformation.get(position - 1).title).start();

			} else {

				cancelSeller(shownSellers.get(position - 1).storeid);

			}

			break;
		}
		return super.onContextItemSelected(item);
	}

	// 资讯的取消
	private void cancelInformation(int id) {
		// The loading dialog stays up until CollectReceiver dismisses it, either on a failed
		// cancel or after the reload that a successful cancel triggers.
		loadingDialog.show();
		ApiClient.O2ORequester.cancelInformationCollect(appSession.GetPersonCenterInfo().UserID, "" + id);
	}

	// 商家的取消
	private void cancelSeller(int id) {
		loadingDialog.show();
		ApiClient.O2ORequester.cancelSellerCollect(appSession.GetPersonCenterInfo().UserID, "" + id);
	}

	// =========================================================================

	// 过滤
	void filterList(String keyword) {

		// Matching is a case-sensitive substring test, and an empty keyword keeps every item. For
		// example, "oil" keeps "Engine oil tips" but drops "Oil change". Both pulls are switched
		// off while filtered and come back only when switchTab clears the search text.
		if (currentTab == 0) {

			shownInformation.clear();

			for (InformationItem item : allInformation) {

				if (item.title.indexOf(keyword) >= 0) {

					shownInformation.add(item);

				}

			}

			informationAdapter.notifyDataSetChanged();

			informationList.setPullRefreshEnable(false);
			informationList.setPullLoadEnable(false);

		} else {

			shownSellers.clear();

			for (O2OCollectInfo item : allSellers) {

				if (item.storename.indexOf(keyword) >= 0) {

					shownSellers.add(item);

				}
			}

			sellerAdapter.notifyDataSetChanged();

			sellerList.setPullRefreshEnable(false);
			sellerList.setPullLoadEnable(false);

		}

	}

	// 切换标签页
	private void switchTab(int index) {

		if (index == 0) {

			tabViews[0].setTabSelected(true);
			tabViews[1].setTabSelected(false);

			listViews[1].setVisibility(View.GONE);
			listViews[0].setVisibility(View.VISIBLE);

			// 返回资讯
			if (currentTab == 1) {

				// When leaving a tab with search text, the text is cleared and the left tab's full
				// list is restored. Refresh is re-enabled, and load-more is set from its paging
				// state.
				if (searchEdit.getText().toString().length() > 0) {

					searchEdit.setText("");

					shownSellers.clear();

					for (O2OCollectInfo item : allSellers) {

						shownSellers.add(item);

					}

					sellerAdapter.notifyDataSetChanged();

					sellerList.setPullRefreshEnable(true);

					// For example, page 2 of 5 enables load-more, while page 5 of 5 disables it.
					if (pageIndexes[1] < pageCounts[1]) {

						listViews[1].setPullLoadEnable(true);

					} else {

						listViews[1].setPullLoadEnable(false);

					}

				}

			}

			// currentTab is updated last, so the check above can still tell which tab is being
			// left.
			currentTab = 0;

		} else {

			tabViews[0].setTabSelected(false);
			tabViews[1].setTabSelected(true);

			listViews[0].setVisibility(View.GONE);
			listViews[1].setVisibility(View.VISIBLE);

			if (currentTab == 0) {

				if (searchEdit.getText().toString().length() > 0) {

					searchEdit.setText("");

					shownInformation.clear();

					for (InformationItem item : allInformation) {

						shownInformation.add(item);

					}

					informationAdapter.notifyDataSetChanged();

					informationList.setPullRefreshEnable(true);

					if (pageIndexes[0] < pageCounts[0]) {

						listViews[0].setPullLoadEnable(true);

					} else {

						listViews[0].setPullLoadEnable(false);

					}

				}

			}

			currentTab = 1;

		}

	}

	// =========================================================

	// 请求百度地图服务类
	private void requestLocation() {

		// The listener that receives the fix goes on to request the merchant list.
		loadingDialog.setText("正在获取位置,请稍候...");
		loadingDialog.show();

		startLocationClient();
	}

	// ===========================================================================
	class CollectLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Only fixes that carry a city name are used. Others are ignored, and the client keeps
			// reporting at its scan interval until one arrives.
			if (location != null) {

				String city = location.getCity();

				if (city != null) {

					// Drops the final character of the city name before saving, so a
					// four-character name is stored as three. An empty city string makes substring
					// throw here.
					city = city.substring(0, city.length() - 1);

					(new UserData(context)).SaveLocationCityName(city);

					// The fix is broadcast and cached on the application, and the client is
					// stopped, so each requestLocation yields one merchant request.
					context.sendBroadcast(new Intent(
							"com.first.get.location.success"));

					app.SetBDLocation(location);
					locationClient.stop();

					loadingDialog.dismiss();

					loadingDialog.setText("载入中,请稍候...");
					loadingDialog.show();

					if (app.GetBDLocation() != null) {

						loadingDialog.setText("载入中,请稍候...");
						loadingDialog.show();
						ApiClient.O2ORequester.getSellerCollect(appSession.GetPersonCenterInfo().UserID,
								pageIndexes[1],
								app.GetBDLocation().getLongitude() + "",
								app.GetBDLocation().getLatitude() + "");

					} else {

						requestLocation();

					}

				}

			}

		}

	}

	// ===========================================================================
	// 配置百度定位服务
	private void startLocationClient() {
		// A fresh client is built on every call; it uses high accuracy, Baidu lat/long coordinates
		// and address details.
		locationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度

		option.setCoorType("bd09ll"); // 百度经纬度坐标系

		// A 900 ms interval gives repeated fixes until the listener calls stop().
		option.setScanSpan(900); // 定位请求间隔

		option.setIsNeedAddress(true); // 详细地址信息

		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener); // 注册监听函数

		locationClient.start();
	}

	// ===========================================================================
	// 广播

	class CollectReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Any parse error or missing key is caught and printed, which leaves dialogs and list
			// state as they stood at that point.
			try {

				if (intent.getAction().equals(
						"btbo.request.information.collect.success")) {

					String data = intent.getStringExtra("data");
					JSONObject jobject = new JSONObject(data);

					// List responses treat code 1 as success; the cancel responses below treat 0
					// as success.
					if (jobject.getInt("code") == 1) {

						// Index 0 is set only by onRefresh or a successful cancel. The lists are
						// then emptied before the new page is added, while other pages accumulate.
						// For example, after a refresh index 0 clears the lists, and the response
						// then sets it to 1.
						if (pageIndexes[0] == 0) {

							allInformation.clear();
							shownInformation.clear();

						}

						data = jobject.getString("data");

						jobject = new JSONObject(data);

						String itemsString = jobject
								.getString("informationModel");

						// Storing the server's values means a later onLoadMore asks for PageIndex
						// + 1.
						pageCounts[0] = jobject.getInt("PageCount");
						pageIndexes[0] = jobject.getInt("PageIndex");

						JSONArray itemsArray = new JSONArray(itemsString);
						JSONObject itemObject;

						for (int i = 0; i < itemsArray.length(); i++) {

							itemObject = new JSONObject(itemsArray.getString(i));

							InformationItem item = new InformationItem();

							item.id = itemObject.getInt("id");
							item.title = itemObject.getString("title");
							item.localUrl = itemObject.getString("LocalUrl");
							item.addTime = itemObject.getString("addtime");
							item.source = itemObject.getString("Source");
							item.love = itemObject.getInt("love");
							item.imgCount = itemObject.getInt("imgcount");

							String itemsStringIn = itemObject
									.getString("listImg");

							// A count of 1 to 3 copies that many images into img1 to img3 in
							// order. A count above 3 sets no image field, and 0 sets img1 to an
							// empty string.
							if (item.imgCount > 0) {

								JSONArray imgArray = new JSONArray(
										itemsStringIn);

								if (item.imgCount == 1) {

									item.img1 = ((JSONObject) imgArray.get(0))
											.getString("img");

								} else if (item.imgCount == 2) {

									item.img1 = ((JSONObject) imgArray.get(0))
											.getString("img");
									item.img2 = ((JSONObject) imgArray.get(1))
											.getString("img");

								} else if (item.imgCount == 3) {

									item.img1 = ((JSONObject) imgArray.get(0))
											.getString("img");
									item.img2 = ((JSONObject) imgArray.get(1))
											.getString("img");
									item.img3 = ((JSONObject) imgArray.get(2))
											.getString("img");

								}

							} else {

								item.img1 = "";

							}

							allInformation.add(item);
							shownInformation.add(item);

						}

						// The adapter is notified first; then the current tab stops its animation
						// and gets a refresh time, and both tabs update load-more.
						informationAdapter.notifyDataSetChanged();

						refreshListView();
						resetAllListViews();

						// 首次载入资讯后再请求商家收藏列表
						if (firstLoad) {

							firstLoad = false;

							if (app.GetBDLocation() != null) {

								ApiClient.O2ORequester.getSellerCollect(appSession
										.GetPersonCenterInfo().UserID, pageIndexes[1],
										app.GetBDLocation().getLongitude() + "", app
												.GetBDLocation().getLatitude()
												+ "");

							} else {

								requestLocation();

							}

						} else {

							loadingDialog.dismiss();

						}

					} else {

						// On failure the dialog is dismissed, a toast is shown and list animations
						// are stopped.
						loadingDialog.dismiss();

						Toast.makeText(CollectActivity.this.context, "已超出预知未来的范围",
								Toast.LENGTH_SHORT).show();

						refreshListView();
						resetAllListViews();

					}

				} else if (intent.getAction().equals(
						"btbo.request.seller.collect.success")) {

					String data = intent.getStringExtra("data");
					JSONObject jobject = new JSONObject(data);

					if (jobject.getInt("code") == 1) {

						// Same clearing rule as the news branch, using the merchant tab's page
						// index.
						if (pageIndexes[1] == 0) {

							allSellers.clear();
							shownSellers.clear();

						}

						data = jobject.getString("data");

						jobject = new JSONObject(data);

						String itemsString = jobject.getString("list");

						pageCounts[1] = jobject.getInt("PageCount");
						pageIndexes[1] = jobject.getInt("PageIndex");

						JSONArray itemsArray = new JSONArray(itemsString);
						String itemString;

						Gson gson;

						for (int i = 0; i < itemsArray.length(); i++) {

							itemString = itemsArray.getString(i);

							gson = new Gson();

							// Each element is parsed by Gson using the type from
							// O2OCollectInfoTypeToken.
							O2OCollectInfo item = gson.fromJson(itemString,
									new O2OCollectInfoTypeToken(this).getType());

							allSellers.add(item);
							shownSellers.add(item);

						}

						sellerAdapter.notifyDataSetChanged();

						refreshListView();
						resetAllListViews();
						loadingDialog.dismiss();

					} else {

						loadingDialog.dismiss();

						Toast.makeText(CollectActivity.this.context, "已超出预知未来的范围",
								Toast.LENGTH_SHORT).show();

						refreshListView();
						resetAllListViews();

					}
				} else if (intent.getAction().equals(
						"btbo.request.illegal.information.cancel")) {

					// 取消违法

					String data = intent.getStringExtra("data");
					JSONObject jobject = new JSONObject(data);

					// A successful cancel resets the index to 0 and re-requests page 1, so the
					// success branch replaces the news list rather than appending to it.
					if (jobject.getInt("code") == 0) {

						pageIndexes[0] = 0;
						ApiClient.O2ORequester.getInformationCollect(appSession.GetPersonCenterInfo().UserID, 1);

					} else {

						Toast.makeText(CollectActivity.this.context, "已超出预知未来的范围",
								Toast.LENGTH_SHORT).show();

						loadingDialog.dismiss();
					}

				} else if (intent
						.getAction()
						.equals("btbo.request.o2o.merchant.cancel.collect.success")) {

					// 取消商家

					String data = intent.getStringExtra("data");
					JSONObject jobject = new JSONObject(data);

					if (jobject.getInt("code") == 0) {

						pageIndexes[1] = 0;
						// Reloads page 1 using the application's cached location.
						ApiClient.O2ORequester.getSellerCollect(appSession.GetPersonCenterInfo().UserID, 1,
								app.GetBDLocation().getLongitude() + "",
								app.GetBDLocation().getLatitude() + "");

					} else {

						Toast.makeText(CollectActivity.this.context, "已超出预知未来的范围",
								Toast.LENGTH_SHORT).show();

						loadingDialog.dismiss();

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	// =========================================================================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back uses the same exit animation as the back view.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

	// =========================================================================

	@Override
	public void onRefresh() {

		// Setting 0 makes the next success clear the tab's lists. Without a cached location the
		// merchant tab only stops its refresh animation.
		pageIndexes[currentTab] = 0;

		if (currentTab == 0) {

			ApiClient.O2ORequester.getInformationCollect(appSession.GetPersonCenterInfo().UserID, 1);

		} else if (currentTab == 1) {

			if (app.GetBDLocation() != null) {
				ApiClient.O2ORequester.getSellerCollect(appSession.GetPersonCenterInfo().UserID, 1,
						app.GetBDLocation().getLongitude() + "",
						app.GetBDLocation().getLatitude() + "");
			} else {
				refreshListView();
			}

		}

	}

	// =========================================================================

	@Override
	public void onLoadMore() {

		// For example, page 2 of 3 requests page 3, while page 3 of 3 sends nothing.
		int nextPage = pageIndexes[currentTab] + 1;

		if (nextPage <= pageCounts[currentTab]) {

			if (currentTab == 0) {

				ApiClient.O2ORequester.getInformationCollect(appSession.GetPersonCenterInfo().UserID, nextPage);

			} else if (currentTab == 1) {

				ApiClient.O2ORequester.getSellerCollect(appSession.GetPersonCenterInfo().UserID, nextPage,
						app.GetBDLocation().getLongitude() + "",
						app.GetBDLocation().getLatitude() + "");

			}

		}

	}

	/**
	 * Affects only the visible tab's list.
	 */
	private void refreshListView() {

		listViews[currentTab].stopRefresh();
		listViews[currentTab].stopLoadMore();
		listViews[currentTab].setRefreshTime(AppUtils.getRefreshTime());

	}

	/**
	 * Updates both tabs, so a response for one tab also refreshes the other's load-more state.
	 */
	private void resetAllListViews() {

		for (int i = 0; i < 2; i++) {

			listViews[i].stopRefresh();
			listViews[i].stopLoadMore();

			if (pageIndexes[i] < pageCounts[i]) {

				listViews[i].setPullLoadEnable(true);

			} else {

				listViews[i].setPullLoadEnable(false);

			}

		}

	}

	@Override
	protected void onDestroy() {

		unregisterReceiver(collectReceiver);
		// The location client exists only if a lookup was ever started.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}

		super.onDestroy();

	}

}
