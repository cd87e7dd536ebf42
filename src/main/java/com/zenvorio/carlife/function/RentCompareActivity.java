/*
 * Shows rental price quotes for the city, area, car name and time passed in the launching intent,
 * with pull-to-refresh, load-more paging and drop-down filters for company and area. Each request
 * goes out through ApiClient.o2oRequester, and its result comes back as a broadcast to
 * CompareReceiver, which parses the JSON into compareInfos or companyList. The popup listener, the
 * list callbacks and the receiver share pageIndex, pageCount, companyId and area. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CityListAdapter;
import com.zenvorio.carlife.adapter.EmptyStateAdapter;
import com.zenvorio.carlife.adapter.RentListAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.RentCityInfo;
import com.zenvorio.carlife.gson.RentCompareInfo;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.xlistview.MyXListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.stat.StatService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentCompareActivity extends Activity implements
		MyXListView.XListViewListener {

	Context context;
	/**
	 * city, carName, area and time come from the intent extras; area also changes when an entry is
	 * picked in the area popup, and every later request sends the current values.
	 */
	String keyword = "", city = "", carName = "", area = "", time = "";
	/**
	 * companyId stays -1 until a company is picked. pageIndex set to 0 tells the receiver to
	 * replace the list instead of appending, and each response then overwrites it with the
	 * server's PageIndex.
	 */
	int companyId = -1, pageIndex = 1, pageCount = 1;
	ArrayList<RentCompareInfo> compareInfos = new ArrayList<RentCompareInfo>();
	RentListAdapter adapter;
	MyXListView xListView;
	LoadingDialog loadingDialog;
	CompareReceiver receiver;

	View backView, companyView, areaView, barView, companyHeightView;
	TextView companyText, areaText, heightText;
	ArrayList<String> popupItems = new ArrayList<>();
	ArrayList<CompanyItem> companyList = new ArrayList<CompanyItem>();
	CityListAdapter popupAdapter;
	PopupWindow popupWindow;
	ListView popupListView;
	public static Handler uiHandler;
	/**
	 * popupType is 0 for the company list and 1 for the area list, and it decides how
	 * PopupItemClickListener reads a tapped position.
	 */
	int popupType = 0, itemCount = 0, emptyViewHeight = 0, screenHeight = 0;
	/**
	 * Limits the company-list retry to one per activity instance.
	 */
	boolean companyInfoRetried = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_compare);
		context = this;
		loadingDialog = new LoadingDialog(context);
		city = getIntent().getStringExtra("city");
		carName = getIntent().getStringExtra("carname");
		area = getIntent().getStringExtra("area");
		time = getIntent().getStringExtra("time");

		backView = findViewById(R.id.view_back_rent_compare);
		companyView = findViewById(R.id.view_rent_compare_company);
		areaView = findViewById(R.id.view_rent_compare_area);
		companyText = (TextView) findViewById(R.id.text_rent_compare_company);
		areaText = (TextView) findViewById(R.id.text_rent_compare_area);
		barView = findViewById(R.id.view_activity_rent_compare_bar);
		companyHeightView = findViewById(R.id.view_rent_compare_company_height);
		heightText = (TextView) findViewById(R.id.text_activity_rent_compare_height2);
		areaText.setText(area);
		receiver = new CompareReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("btbo.request.rent.compare.price.success");
		filter.addAction("btbo.request.rent.company.info.success");
		registerReceiver(receiver, filter);
		xListView = (MyXListView) findViewById(R.id.xListView_rent_compare);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);

		initPopupWindow();

		// Both requests go out together, so their broadcasts may arrive in either order; the
		// company popup shows an empty list until the company response has been parsed.
		ApiClient.o2oRequester.requestCompanyInfo();
		ApiClient.o2oRequester.requestComparePrice(1, companyId, city, area,
				carName, time);
		uiHandler = new ActivityHandler2(this);
		backView.setOnClickListener(new ButtonClickListener());
		companyView.setOnClickListener(new ButtonClickListener());
		areaView.setOnClickListener(new ButtonClickListener());

	}

	/**
	 * An empty number does nothing, and a null one would throw on length().
	 */
	private void callPhone(String phoneNumber) {
		if (phoneNumber.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNumber));
			startActivity(intent);
		}
	}

	class CompanyItem {
		public int id;
		public String name;
	}

	class CompareReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any parse or JSON error lands in the catch below, which prints it and skips the rest
			// of the handling, including dismissing the loading dialog.
			try {
				if (intent
						.getAction()
						.equals("btbo.request.rent.compare.price.success")) {
					String data = intent.getStringExtra("data");
					JSONObject jsonObject = new JSONObject(data);
					int retCode = jsonObject.getInt("code");
					if (retCode == 0) {
						// A fresh adapter over the shared compareInfos list is attached on each
						// success, which also replaces an empty-state adapter left by an earlier
						// empty page.
						adapter = new RentListAdapter(
								RentCompareActivity.this.context,
								compareInfos);
						xListView.setAdapter(adapter);
						// Clearing happens only after a refresh or a filter change, because those
						// set pageIndex to 0; load-more responses append to the existing entries.
						if (pageIndex == 0) {
							compareInfos.clear();
						}
						String dataInfo = jsonObject.getString("data");
						JSONObject jsonInfo = new JSONObject(dataInfo);

						// Replaces the 0 marker with the real page, so a later load-more asks for
						// PageIndex + 1.
						pageIndex = jsonInfo.getInt("PageIndex");
						pageCount = jsonInfo.getInt("PageCount");
						JSONArray jsonArray = new JSONArray(
								jsonInfo.getString("list"));
						for (int i = 0; i < jsonArray.length(); i++) {
							String gsonStr = jsonArray.getString(i);
							RentCompareInfo compareInfo = new Gson()
									.fromJson(
											gsonStr,
											new TypeToken<RentCompareInfo>() {
											}.getType());
							compareInfos.add(compareInfo);
						}
						// itemCount counts only this response's entries, so any page that comes
						// back with no entries switches the list to the empty-state view.
						itemCount = jsonArray.length();
						if (itemCount == 0) {
							// no results: fill the space below the header bars with an empty-state item
							emptyViewHeight = barView.getHeight()
									+ companyHeightView.getHeight()
									+ heightText.getHeight();
							WindowManager wm = getWindowManager();
							screenHeight = wm.getDefaultDisplay().getHeight();
							EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(
									RentCompareActivity.this.context,
									emptyViewHeight, screenHeight);
							xListView.setAdapter(emptyStateAdapter);
						} else {
							// The first page is requested with pageIndex still 1, so it appends to
							// the empty list without clearing it.
							adapter.notifyDataSetChanged();
						}
						// Both helpers stop the header and footer animations; only
						// updateLoadMoreState decides whether pull-to-load stays enabled.
						finishListLoading();
						updateLoadMoreState();
						loadingDialog.dismiss();
					} else {
						loadingDialog.dismiss();
						// A nonzero code only shows a short toast, and the list and paging state
						// stay as they were.
						Toast.makeText(RentCompareActivity.this.context,
								"已超出预知未来的范围", 0).show();
					}
				} else if (intent
						.getAction()
						.equals("btbo.request.rent.company.info.success")) {
					String data = intent.getStringExtra("data");
					JSONObject jsonObject = new JSONObject(data);
					int retCode = jsonObject.getInt("code");
					if (retCode == 0) {
						String dataInfo = jsonObject.getString("data");
						JSONArray jsonArray = new JSONArray(dataInfo);
						// The list is rebuilt from the response, so a retry does not add duplicate
						// companies.
						companyList.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray
									.getJSONObject(i);
							CompanyItem companyItem = new CompanyItem();
							companyItem.id = jsonObject2.getInt("id");
							companyItem.name = jsonObject2.getString("name");
							companyList.add(companyItem);
						}

					} else {
						// A nonzero code asks for the company list once more.
						if (!companyInfoRetried) {
							companyInfoRetried = true;
							ApiClient.o2oRequester.requestCompanyInfo();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_back_rent_compare:
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			case R.id.view_rent_compare_company:
				showCompanyPopup(v);
				AppUtils.countEvent(context,
						context.getString(R.string.str_count_rent_detail_all_company));
				break;
			case R.id.view_rent_compare_area:
				showAreaPopup(v);
				AppUtils.countEvent(context,
						context.getString(R.string.str_count_rent_detail_all_area));
				break;
			}
		}

	}

	/**
	 * One PopupWindow and one adapter serve both filters; popupItems is the shared backing list,
	 * refilled before each show.
	 */
	private void initPopupWindow() {

		View popupView = LayoutInflater.from(context).inflate(
				R.layout.layout_pop_window, null);
		popupListView = (ListView) popupView
				.findViewById(R.id.list_pop_window);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupAdapter = new CityListAdapter(context, popupItems);
		popupListView.setAdapter(popupAdapter);
		popupListView.setOnItemClickListener(new PopupItemClickListener());
	}

	/**
	 * popupItems is filled in companyList order, so a tapped position indexes both lists.
	 */
	private void showCompanyPopup(View anchorView) {
		popupType = 0;
		popupItems.clear();
		for (CompanyItem companyItem : companyList) {
			popupItems.add(companyItem.name);
		}
		popupAdapter.notifyDataSetChanged();
		popupWindow.setWidth(anchorView.getWidth());
		popupWindow.showAsDropDown(anchorView, 0, 5);

	}

	private void showAreaPopup(View anchorView) {
		popupType = 1;
		popupItems.clear();
		// Only the city whose areaname equals the current city adds its areas; if none match, the
		// popup opens empty.
		for (RentCityInfo rentCityInfo : ApiClient.cityList) {
			if (rentCityInfo.areaname.equals(city)) {
				for (RentCityInfo areaInfo : rentCityInfo.arealist) {
					popupItems.add(areaInfo.areaname);
				}
			}
		}
		popupAdapter.notifyDataSetChanged();
		popupWindow.setWidth(anchorView.getWidth());
		popupWindow.showAsDropDown(anchorView, 0, 5);

	}

	class PopupItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The company branch reads companyList by position, which relies on the same order
			// used in showCompanyPopup.
			if (popupType == 0) {
				CompanyItem companyItem = companyList.get(position);
				companyText.setText(companyItem.name);
				companyId = companyItem.id;
				popupWindow.dismiss();
				// Both branches reset to page 0 and request page 1, so the receiver replaces the
				// list with results for the new filter.
				pageIndex = 0;
				loadingDialog.show();
				ApiClient.o2oRequester.requestComparePrice(1, companyId, city,
						area, carName, time);
			} else {
				area = popupItems.get(position);
				areaText.setText(area);
				popupWindow.dismiss();
				pageIndex = 0;
				loadingDialog.show();
				ApiClient.o2oRequester.requestComparePrice(1, companyId, city,
						area, carName, time);
			}

		}

	}

	/**
	 * Setting pageIndex to 0 makes the receiver clear the old entries before adding page 1.
	 */
	@Override
	public void onRefresh() {
		pageIndex = 0;
		ApiClient.o2oRequester.requestComparePrice(1, companyId, city, area,
				carName, time);
	}

	@Override
	public void onLoadMore() {
		// For example, with pageIndex 2 and pageCount 3 this requests page 3; once PageIndex 3
		// returns, updateLoadMoreState turns pull-to-load off because 3 is not less than 3.
		int nextPageIndex = pageIndex + 1;
		if (nextPageIndex <= pageCount) {
			ApiClient.o2oRequester.requestComparePrice(nextPageIndex,
					companyId, city, area, carName, time);
		}

	}

	private void finishListLoading() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(AppUtils.getCurrentTime());
	}

	/**
	 * Pull-to-load stays on only while the last page received is before the server's page count.
	 */
	private void updateLoadMoreState() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		if (pageIndex < pageCount) {
			xListView.setPullLoadEnable(true);
		} else {
			xListView.setPullLoadEnable(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Keycode 4 is the Back key; it finishes with the same slide animation as the back button
		// instead of the default transition.
		if (keyCode == 4) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page timing started in onResume, so each visible period is counted once.
		StatService.trackEndPage(context,
				context.getString(R.string.count_Rent_Compare_Activity));
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(context,
				context.getString(R.string.count_Rent_Compare_Activity));
		StatService.onResume(this);
	}

	@Override
	public void onDestroy() {

		// Balances the registerReceiver call in onCreate; it must run once per instance, because
		// unregistering a receiver that is not registered throws.
		context.unregisterReceiver(receiver);
		super.onDestroy();

	}

}
