/*
 * Shows a paged, filterable list of used-car listings and keeps its filters (city, brand, price,
 * mileage, year, source, keyword) in fields that each request to ApiClient.requestSecondHandCars
 * passes along. Requests return nothing directly. The results arrive as a broadcast that
 * SecondHandCarReceiver parses into the shared cars list, and it also updates page and pageCount,
 * which onLoadMore and updateLoadState then read. Filter changes come from the price popup, the
 * search box and three child activities started for result, each told which result code to send
 * back (100 brand, 110 detailed screening, 120 city). The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.zenvorio.carlife.secondhand;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.adapter.CarListAdapter;
import com.zenvorio.carlife.adapter.CityListAdapter;
import com.zenvorio.carlife.adapter.EmptyStateAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.SecondHandCar;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.xlistview.MyXListView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondHandCarActivity extends Activity implements MyXListView.XListViewListener {

	List<SecondHandCar> cars = new ArrayList<SecondHandCar>();
	Context context;
	
	LoadingDialog listHelper;
	MyXListView listView;
	View topBarHeightView, logoHeightView, searchHeightView;
	
	Intent intent;
	Handler handler;
	
	SecondHandCar car;
	CarListAdapter carAdapter;
	EmptyStateAdapter emptyAdapter;
	private IntentFilter receiverFilter;
	private SecondHandCarReceiver receiver;
	
	TextView searchButton, priceText, brandText, cityText, countText;
	LinearLayout searchLayout1, searchLayout2, priceLayout, searchHeightLayout, backLayout, brandLayout, cityLayout, accurateLayout;
	EditText searchEdit;
	View guJiaLogo, maiCheLogo;
	
	/**
	 * Display labels for the price popup, in the same order as the price codes decoded in
	 * onActivityResult: index 0 pairs with the empty code, index 1 with "1", and so on up to index
	 * 6 with "6".
	 */
	String[] priceOptions = { "不限", "3万以内", "3-5万", "5-10万", "10-20万", "20-50万", "50万以上" };
	ArrayList<String> priceLabels = new ArrayList<String>();
	PopupWindow popupWindow;
	View popupView;
	private ListView priceListView;
	CityListAdapter priceAdapter;
	
	/**
	 * page holds the PageIndex of the last successful response and pageCount its PageCount;
	 * onRefresh resets page to 1 before the reply arrives.
	 */
	int page = 1;
	int pageCount = 0;
	boolean loaded = false;
	
	String defaultCity = "";
	/**
	 * Active filters sent with each request; an empty string means no filter for that field, which
	 * is why the all-brands and nationwide choices are turned into empty strings.
	 */
	String city = "", carType = "", price = "", mileage = "", year = "", sourceId = "";
	
	// 记录下拉或者上提功能是否正在时行
	boolean refreshing = false, loadingMore = false;

	// 记录数量
	int totalCount = 0;
	String keyword = "";
	
	// 记录二手车页面的空页面高度
	int emptyHeight = 0;
	int screenHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_second_car);

		context = this;
		listHelper = new LoadingDialog(this);
		searchButton = (TextView) findViewById(R.id.text_activity_second_car_search);
		searchLayout1 = (LinearLayout) findViewById(R.id.view_activity_second_car_search1);
		searchLayout2 = (LinearLayout) findViewById(R.id.view_activity_second_car_search2);
		searchEdit = (EditText) findViewById(R.id.edit_second_car_search);
		priceLayout = (LinearLayout) findViewById(R.id.view_activity_second_car_search_price);
		priceText = (TextView) findViewById(R.id.text_activity_second_price);
		backLayout = (LinearLayout) findViewById(R.id.linearLayout_second_car_back);
		listView = (MyXListView) findViewById(R.id.XListView_second_car);
		brandLayout = (LinearLayout) findViewById(R.id.view_activity_second_car_brand);
		brandText = (TextView) findViewById(R.id.text_activity_second_car_brand);
		cityText = (TextView) findViewById(R.id.text_activity_second_car_city_choose);
		countText = (TextView) findViewById(R.id.text_second_hand_car_activity_count);
		cityLayout = (LinearLayout) findViewById(R.id.view_activity_second_car_city_choose);
		accurateLayout = (LinearLayout) findViewById(R.id.view_activity_second_car_accurate_screening);

		UserData us = new UserData(context);
		defaultCity = us.GetChooseCityName();

		guJiaLogo = findViewById(R.id.view_second_car_logo_pin_an_gu_jia);
		maiCheLogo = findViewById(R.id.view_second_car_logo_pin_an_mai_che);
		topBarHeightView = findViewById(R.id.view_top_bar_second_car_height);
		logoHeightView = findViewById(R.id.view_second_car_logo_pin_an_height);
		searchHeightView = findViewById(R.id.view_activity_second_car_search_height);
		searchHeightLayout = (LinearLayout) findViewById(R.id.view_second_car_search_height);

		cityText.setText(defaultCity);
		// The city filter starts as the city chosen elsewhere in the app, read back from the label
		// so it carries the same trimming.
		city = cityText.getText().toString().trim();

		listView.setPullRefreshEnable(true);
		// Loading more stays off until a response shows that more pages exist; updateLoadState
		// switches it on.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		searchLayout1.setOnClickListener(new SecondHandCarClickListener());
		searchButton.setOnClickListener(new SecondHandCarClickListener());
		priceLayout.setOnClickListener(new SecondHandCarClickListener());
		backLayout.setOnClickListener(new SecondHandCarClickListener());
		brandLayout.setOnClickListener(new SecondHandCarClickListener());
		cityLayout.setOnClickListener(new SecondHandCarClickListener());
		accurateLayout.setOnClickListener(new SecondHandCarClickListener());
		guJiaLogo.setOnClickListener(new SecondHandCarClickListener());
		maiCheLogo.setOnClickListener(new SecondHandCarClickListener());
		
		// popupWindow
		popupView = LayoutInflater.from(context).inflate(R.layout.layout_pop_window,
				null);
		priceListView = (ListView)popupView.findViewById(R.id.list_pop_window);
		carAdapter = new CarListAdapter(cars, context);
		
		searchEdit.setOnKeyListener(new SearchEditKeyListener(this));

		// Copies the fixed options into the list that the popup adapter needs.
		for (int i = 0; i < priceOptions.length; i++) {
			priceLabels.add(priceOptions[i]);
		}

		listView.setOnItemClickListener(new CarListItemClickListener(this));

		receiverFilter = new IntentFilter();
		receiverFilter.addAction("btbo.request.second.hand.car.success");
		receiver = new SecondHandCarReceiver();
		// On Android 13 and later a runtime receiver must declare whether it is exported, so it is
		// registered as not exported; on older versions the app permission limits which senders
		// can reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, receiverFilter, Manifest.permission.APP_BROADCAST, null);
		}
		// The first load asks for page 1 with no keyword; its result comes back through the
		// receiver.
		ApiClient.instance.requestSecondHandCars(city, carType,
				price, mileage, year, sourceId, "", "", 1);

		handler = new ListRefreshHandler(this);
	}

	private void showPriceMenu() {
		// A new adapter and a new popup are built on each call, anchored below the search bar with
		// a 5-pixel vertical offset.
		priceAdapter = new CityListAdapter(context, priceLabels);
		priceListView.setAdapter(priceAdapter);
		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		// 设置点击窗口外边窗口消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// Focusable lets the popup take the touches for its list and lets the back key dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(searchHeightLayout, 0, 5);
		priceListView.setOnItemClickListener(new PriceItemClickListener(this));
	}

	@Override
	public void onRefresh() {
		// Resets to the first page at once; the page number is overwritten by PageIndex when the
		// broadcast arrives.
		page = 1;
		loaded = true;
		ApiClient.instance.requestSecondHandCars(city, carType, price, mileage, year, sourceId, "", keyword, page);
	}

	@Override
	public void onLoadMore() {
		// page only advances when a response arrives, so repeated pulls before then request the
		// same next page; with page 3 and pageCount 3, nextPage 4 is over the limit and nothing is
		// requested.
		int nextPage = page + 1;
		if (nextPage <= pageCount) {
			ApiClient.instance.requestSecondHandCars(city, carType, price, mileage, year, sourceId, "", keyword, nextPage);
		}
	}

	/**
	 * Stops both pull indicators and stamps the header with the current time; the receiver calls
	 * it after each successful parse.
	 */
	private void resetListState() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(AppUtils.getCurrentTime());
	}

	private void updateLoadState() {
		listView.stopRefresh();
		listView.stopLoadMore();

		// Load-more is offered only while pages remain: PageIndex 2 of PageCount 5 enables it, and
		// PageIndex 5 of 5 disables it.
		if (this.page < this.pageCount) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These are the values this activity passed as result_code extras: 100 for brand, 120 for
		// city and 110 for detailed screening; any other code, such as a cancelled child, changes
		// nothing.
		if (resultCode == 100) {
			Bundle b = data.getExtras();
			carType = b.getString("cartype");
			// The label keeps the chosen text, while the all-brands choice is sent as an empty
			// brand filter.
			brandText.setText(carType);
			if (carType.equals("全部品牌")) {
				carType = "";
			}
			// A filter change always restarts at page 1 and keeps the current keyword.
			ApiClient.instance.requestSecondHandCars(city, carType,
					price, mileage, year, sourceId, "", keyword, 1);
		} else if (resultCode == 120) {
			Bundle b = data.getExtras();
			city = b.getString("city");
			cityText.setText(city);
			// The nationwide choice clears the city filter but stays visible on the label.
			if (city.equals("全国")) {
				city = "";
			}
			ApiClient.instance.requestSecondHandCars(city, carType,
					price, mileage, year, sourceId, "", keyword, 1);
		} else if(resultCode == 110) {
			Bundle b = data.getExtras();
			city = b.getString("mCity");
			price = b.getString("mPrice");
			carType = b.getString("mCarType");
			mileage = b.getString("mMileage");
			year = b.getString("mYear");
			sourceId = b.getString("mSourceid");
			// The screening screen returns price as a code from empty to "6", and each code maps
			// back to the matching label; any other value leaves the label as it was.
			if(price.equals("")) { priceText.setText("不限"); }
            else if(price.equals("1")) { priceText.setText("3万以内"); }
            else if(price.equals("2")) { priceText.setText("3-5万"); }
            else if(price.equals("3")) { priceText.setText("5-10万"); }
            else if(price.equals("4")) { priceText.setText("10-20万"); }
            else if(price.equals("5")) { priceText.setText("20-50万"); }
            else if(price.equals("6")) { priceText.setText("50万以上"); }
			// This is the reverse of the brand and city cases: empty filters are shown with their
			// catch-all labels.
			if(city.equals("")) { cityText.setText("全国"); }
            else { cityText.setText(city); }
			if(carType.equals("")) { brandText.setText("全部品牌"); }
            else { brandText.setText(carType); }
			ApiClient.instance.requestSecondHandCars(city, carType,
					price, mileage, year, sourceId, "", keyword, 1);
        }
	}
	
	/**
	 * One listener class serves every clickable view and dispatches on the view id; onCreate gives
	 * each view its own instance.
	 */
	class SecondHandCarClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.linearLayout_second_car_back:
				finish();
				break;
			case R.id.text_activity_second_car_search:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
						0);
				// The keyword is stored even when empty, so once the box is cleared and submitted,
				// later refreshes and filter changes no longer include the previous search.
				keyword = searchEdit.getText().toString().trim();
				if (keyword.length() > 0) {
					ApiClient.instance.requestSecondHandCars(city, carType,
							price, mileage, year, sourceId, "", keyword, 1);
				} else {
					Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				}
				// The search event is tracked whether or not a request was sent.
				AppUtils.trackEvent(context, context.getString(R.string.str_count_second_hand_car_home_search)); // 统计
				break;
			case R.id.view_activity_second_car_search1:
				// Swaps the collapsed search bar for the editable one, then focuses the box and
				// shows the keyboard.
				searchLayout1.setVisibility(View.GONE);
				searchLayout2.setVisibility(View.VISIBLE);
				searchEdit.setFocusable(true);
				searchEdit.setFocusableInTouchMode(true);
				searchEdit.requestFocus();
				
				// 显示软键盘
				InputMethodManager imm1 = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.view_activity_second_car_search_price:
				showPriceMenu();
				break;
			case R.id.view_activity_second_car_brand:
				intent = new Intent(context, SecondHandCarBrandActivity.class);
				// The brand screen returns this value as its result code, which onActivityResult
				// matches as 100.
				intent.putExtra("result_code", 100);
				startActivityForResult(intent, 10);
				AppUtils.trackEvent(context, context.getString(R.string.str_count_second_hand_car_home_brand_select)); // 统计
				break;
			case R.id.view_activity_second_car_city_choose:
				intent = new Intent(context, SecondHandCityActivity.class);
				intent.putExtra("result_code", 120);
				startActivityForResult(intent, 15);
				break;
			case R.id.view_activity_second_car_accurate_screening:
				intent = new Intent(context, SecondHandAccurateSearchActivity.class);
				// Passes the displayed labels, not the filter values, so a nationwide or
				// all-brands choice arrives as its label text.
				intent.putExtra("city", cityText.getText().toString().trim());
				intent.putExtra("price", priceText.getText().toString().trim());
				intent.putExtra("carType", brandText.getText().toString().trim());
				intent.putExtra("result_code", 110);
				startActivityForResult(intent, 20);
				break;
			case R.id.view_second_car_logo_pin_an_gu_jia:
				// 平安估价
				intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title", "平安估价");
				intent.putExtra("url", "http://wap.pahaoche.com/guzhi/carModels.w");
				context.startActivity(intent);
				AppUtils.trackEvent(context, context.getString(R.string.str_count_second_hand_car_home_pagj)); // 统计
                break;
			case R.id.view_second_car_logo_pin_an_mai_che:
				// 平安卖车
				intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title", "平安卖车");
				intent.putExtra("url", "http://wap.pahaoche.com/booking5.w?ch=YOUR_CHANNEL_ID");
				context.startActivity(intent);
				AppUtils.trackEvent(context, context.getString(R.string.str_count_second_hand_car_home_pamc)); // 统计
				break;
			default:
				break;
			}
		}
	
	}
	class SecondHandCarReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {

			// Only the success action is registered, but the action is still checked before
			// parsing.
			if (arg1.getAction().equals(
					"btbo.request.second.hand.car.success")) {
				countText.setVisibility(View.VISIBLE);

				String jsonString = arg1.getStringExtra("data");

				try {
					JSONObject root = new JSONObject(jsonString);
					int code = root.getInt("code");

					// A nonzero code or any parse error leaves the list, the page counters and the
					// loading state untouched, because the catch below does nothing.
					if (code == 0) {

						JSONObject data = root.getJSONObject("data");

						pageCount = data.getInt("PageCount");
						// page takes the server's PageIndex, which is how onLoadMore advances.
						page = data.getInt("PageIndex");
						totalCount = data.getInt("count");
						
						countText.setText("共找到" + totalCount + "家二手车信息");
						// With no results the list shows a filler row sized from the space above
						// it: for example, bars of 48, 120, 40 and 44 pixels plus 10dp (20 pixels
						// at density 2) give 272 pixels, which go to EmptyStateAdapter together
						// with the screen height.
						if (totalCount == 0) {
							emptyHeight = topBarHeightView.getHeight() + logoHeightView.getHeight() 
									+ searchHeightView.getHeight() + searchHeightLayout.getHeight() 
									+ AppUtils.dipToPx(context, 10.0F);
							
							WindowManager wm = getWindowManager();
							screenHeight = wm.getDefaultDisplay().getHeight();
							
							listView.setAdapter(null);
							emptyAdapter = new EmptyStateAdapter(context, emptyHeight, screenHeight);
							listView.setAdapter(emptyAdapter);
							listView.setPullLoadEnable(false);
						}

						// 如果是第一页, 清空原来的数据
						if (page == 1 && totalCount > 0) {
							listView.setAdapter(carAdapter);
							cars.clear();
						}

						JSONArray cs = data.getJSONArray("list");

						for (int i = 0; i < cs.length(); i++) {

							car = new SecondHandCar();
							JSONObject c = (JSONObject) cs.get(i);

							car.id = c.getInt("id");
							car.webName = c.getString("webname");
							car.carName = c.getString("carname");
							car.price = c.getDouble("price");
							car.mileage = c.getDouble("mileage");
							car.onTheCardTime = c
									.getString("onthecard_time");
							car.postDate = c.getString("issuestime");
							car.pic = c.getString("img");
							cars.add(car);
						}

						carAdapter.notifyDataSetChanged();

						// Only a first page scrolls back to the top; appended pages keep the
						// user's position.
						if (page == 1) {
							listView.setSelection(0);
						}

						new Thread(new ListRefreshRunnable(SecondHandCarActivity.this)).start();

						loaded = true;

						// Stops the indicators, recomputes load-more from the new page and
						// pageCount, then dismisses the loading dialog.
						resetListState();
						updateLoadState();
						listHelper.stopLoading();
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// StatService page timing: trackEndPage here pairs with trackBeginPage in onResume under
		// the same page name.
		StatService.trackEndPage(this, getString(R.string.count_Second_Hand_Car_Activity));
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, getString(R.string.count_Second_Hand_Car_Activity));
		StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
