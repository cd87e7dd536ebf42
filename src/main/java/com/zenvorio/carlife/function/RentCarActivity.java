/*
 * Car-rental search screen: the user picks a city, a pickup area within it and a date, and the
 * screen shows the car the server suggests for that city and date. City, area and date choices all
 * share one popup whose meaning is set by popupMode. Changing the city or the date requests the
 * minimum price again, and the answer comes by broadcast to MinPriceReceiver. Choosing another car
 * goes through CarTypeChooseActivity and returns in onActivityResult; the query button opens
 * RentCompareActivity with the current selection. The city list lives in the static
 * ApiClient.cityList and is rebuilt from stored JSON on each onCreate.
 */
package com.zenvorio.carlife.function;

import com.zenvorio.carlife.data.UserData;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CityListAdapter;
import com.zenvorio.carlife.gson.RentCityInfo;
import com.zenvorio.carlife.utils.BitmapCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentCarActivity extends Activity {
	Context context;
	View backView, topBarView, cityView, areaView, timeView, carChoiceView;
	TextView cityText, timeText, queryText, carNameText, carTypeText, areaText;
	ImageView carImage;
	com.android.volley.toolbox.ImageLoader imageLoader;
	MinPriceReceiver receiver;
	IntentFilter filter;

	/**
	 * Current selection, shared by the popup handler, the receivers and the click listener; city
	 * keeps the default shown here unless the located city is found in the list.
	 */
	String selectedDate = "", city = "北京", area = "", carName = "", carModel = "",
			carImageUrl = "";

	/**
	 * Rows currently shown in the popup; each show method refills it in place before
	 * notifyDataSetChanged.
	 */
	ArrayList<String> popupItems = new ArrayList<String>();
	/**
	 * Thirty "date  weekday" entries, built once in onCreate and starting at today.
	 */
	ArrayList<String> timeOptions = new ArrayList<String>();
	PopupWindow popupWindow;
	ListView popupList;
	/**
	 * 0 = city, 1 = area, 2 = date; tells the shared item-click handler what a tapped row means.
	 */
	int popupMode = 0;
	CityListAdapter popupAdapter;
	
	UserData userSettings;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent);
		context = this;
		userSettings = new UserData(this);

		imageLoader = new com.android.volley.toolbox.ImageLoader(
				com.zenvorio.carlife.data.api.ApiClient.requestQueue, new BitmapCache());

		backView = findViewById(R.id.img_back_to_menu_rent);
		topBarView = findViewById(R.id.view_top_bar_rent);
		cityText = (TextView) findViewById(R.id.text_rent_city);
		areaText = (TextView) findViewById(R.id.text_rent_area);
		timeText = (TextView) findViewById(R.id.text_rent_time);
		carNameText = (TextView) findViewById(R.id.text_rent_car_name);
		carTypeText = (TextView) findViewById(R.id.text_rent_car_type);
		queryText = (TextView) findViewById(R.id.text_rent_query);
		carImage = (ImageView) findViewById(R.id.img_rent_car);
		cityView = findViewById(R.id.view_rent_city);
		areaView = findViewById(R.id.view_rent_area);
		timeView = findViewById(R.id.view_rent_time);
		carChoiceView = findViewById(R.id.view_rent_car_choice);

		receiver = new MinPriceReceiver();
		filter = new IntentFilter();
		filter.addAction("btbo.request.rent.min.price.success");
		filter.addAction("com.zenvorio.network.set.ok");
		// Registered before initCityAndTime, which sends the first min-price request whose answer
		// arrives as a broadcast.
		context.registerReceiver(receiver, filter);

		initCityAndTime();
		setupPopupWindow();

		backView.setOnClickListener(new RentClickListener());
		cityView.setOnClickListener(new RentClickListener());
		areaView.setOnClickListener(new RentClickListener());
		timeView.setOnClickListener(new RentClickListener());
		queryText.setOnClickListener(new RentClickListener());
		carChoiceView.setOnClickListener(new RentClickListener());
	}

	private void initCityAndTime() {
		// Must run first, because the matching loop below reads ApiClient.cityList, which this
		// refills.
		loadCityList();

		selectedDate = com.zenvorio.carlife.utils.AppUtils.getToday();

		timeText.setText(selectedDate + "  "
				+ com.zenvorio.carlife.utils.AppUtils.getWeekday(selectedDate));

		buildTimeOptions(selectedDate);

		String cityName = userSettings.GetLocaitonCityName();

		// The located city is taken only when it appears in the stored list; otherwise the default
		// city stays.
		for (int i = 0; i < com.zenvorio.carlife.data.api.ApiClient.cityList
				.size(); i++) {
			if (com.zenvorio.carlife.data.api.ApiClient.cityList.get(i).areaname
					.equals(cityName)) {
				city = cityName;
				cityText.setText(cityName);
			}
		}

		// The area is always sent empty; this request and the ones after a city or date change ask
		// by city and date only.
		com.zenvorio.carlife.data.api.ApiClient.o2ORequester.requestRentMinPrice(city, "",
				selectedDate);
	}

	private void buildTimeOptions(String t) {
		// i starts at 0, so the first option is the given date itself and the last is 29 days
		// after it.
		for (int i = 0; i < 30; i++) {
			String time = com.zenvorio.carlife.utils.AppUtils.addDays(t, i);
			String s = time + "  " + com.zenvorio.carlife.utils.AppUtils.getWeekday(time);
			timeOptions.add(s);
		}
	}

	private void loadCityList() {
		try {
			// Cleared first so repeated calls do not duplicate cities; a parse failure partway
			// leaves only the cities read so far.
			com.zenvorio.carlife.data.api.ApiClient.cityList.clear();

			String info = new UserData(context)
					.getRentCityJson();

			// The stored value must be a JSON array whose elements Gson maps onto RentCityInfo,
			// nested arealist included.
			JSONArray jsonArray = new JSONArray(info);
			for (int i = 0; i < jsonArray.length(); i++) {
				String json = jsonArray.getString(i);

				Gson g = new Gson();
				RentCityInfo car = g.fromJson(json,
						new TypeToken<RentCityInfo>() {
						}.getType());

				com.zenvorio.carlife.data.api.ApiClient.cityList.add(car);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupPopupWindow() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_pop_window, null);
		popupList = (ListView) view.findViewById(R.id.list_pop_window);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupAdapter = new CityListAdapter(context, popupItems);
		popupList.setAdapter(popupAdapter);

		popupList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (popupMode == 0) {
					city = popupItems.get(arg2);
					cityText.setText(city);

					com.zenvorio.carlife.data.api.ApiClient.o2ORequester
							.requestRentMinPrice(city, "", selectedDate);

					// A new city voids the old area and car, so both are cleared and the query
					// button requires fresh choices.
					area = "";
					areaText.setText("");
					carName = "";
					carNameText.setText("");
				} else if (popupMode == 1) {
					area = popupItems.get(arg2);
					areaText.setText(area);
				} else if (popupMode == 2) {
					// entries are "date  weekday"
					selectedDate = popupItems.get(arg2).split("  ")[0];
					timeText.setText(popupItems.get(arg2));
					com.zenvorio.carlife.data.api.ApiClient.o2ORequester
							.requestRentMinPrice(city, "", selectedDate);
				}
				popupWindow.dismiss();
			}
		});
	}

	private void showCityPopup(View v) {
		popupMode = 0;
		popupItems.clear();
		for (RentCityInfo info : com.zenvorio.carlife.data.api.ApiClient.cityList) {
			popupItems.add(info.areaname);
		}
		popupAdapter.notifyDataSetChanged();

		// Matches the popup width to the tapped row and drops the popup 5 pixels below it.
		popupWindow.setWidth(v.getWidth());
		popupWindow.showAsDropDown(v, 0, 5);
	}

	private void showAreaPopup(View v) {
		popupMode = 1;
		popupItems.clear();
		for (RentCityInfo info : com.zenvorio.carlife.data.api.ApiClient.cityList) {
			// Only the entry whose name equals the current city adds its areas; with no match the
			// popup opens empty.
			if (info.areaname.equals(city)) {
				for (RentCityInfo a : info.arealist) {
					popupItems.add(a.areaname);
				}
			}
		}
		popupAdapter.notifyDataSetChanged();

		popupWindow.setWidth(v.getWidth());
		popupWindow.showAsDropDown(v, 0, 5);
	}

	private void showTimePopup(View v) {
		popupMode = 2;
		popupItems.clear();
		for (String s : timeOptions) {
			popupItems.add(s);
		}
		popupAdapter.notifyDataSetChanged();

		popupWindow.setWidth(v.getWidth());
		popupWindow.showAsDropDown(v, 0, 5);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so that leaving uses the same slide animation as the back view.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 100 carries the chosen car in "model", "name" and "url" extras; the request
		// code is not checked, and any other result leaves the car unchanged.
		if (resultCode == 100) {
			Bundle b = data.getExtras();
			carModel = b.getString("model");
			carName = b.getString("name");
			carImageUrl = b.getString("url");

			carTypeText.setText(carModel);
			carNameText.setText(carName);

			com.android.volley.toolbox.ImageLoader.ImageListener listener = com.android.volley.toolbox.ImageLoader.getImageListener(carImage,
					R.drawable.icon_load_a, R.drawable.icon_load_a);

			// Both placeholder slots get the same drawable, so the loading icon shows while
			// fetching and also on error.
			imageLoader.get(carImageUrl, listener);
		}
	}

	public void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(context,
				context.getString(R.string.count_RentCar_fragment));
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context,
				context.getString(R.string.count_RentCar_fragment));
		com.tencent.stat.StatService.onResume(this);
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	class RentClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// One listener class serves every clickable view and dispatches on the view id.
			switch (arg0.getId()) {
			case R.id.img_back_to_menu_rent:
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			case R.id.view_rent_city:
				showCityPopup(arg0);
				com.zenvorio.carlife.utils.AppUtils.countEvent(context,
						context.getString(R.string.str_count_rent_city));
				break;
			case R.id.view_rent_area:
				showAreaPopup(arg0);
				com.zenvorio.carlife.utils.AppUtils.countEvent(context,
						context.getString(R.string.str_count_rent_area));
				break;
			case R.id.view_rent_time:
				showTimePopup(arg0);
				com.zenvorio.carlife.utils.AppUtils.countEvent(context,
						context.getString(R.string.str_count_rent_time));
				break;
			case R.id.view_rent_car_choice:
				// An area is required before choosing a car type, because it is passed on together
				// with city and date.
				if (area.length() == 0) {
					Toast.makeText(context, "请选择取车区域", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent i = new Intent(context, CarTypeChooseActivity.class);
					i.putExtra("city", city);
					i.putExtra("area", area);
					i.putExtra("time", selectedDate);
					startActivityForResult(i, 10);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					
					com.zenvorio.carlife.utils.AppUtils.countEvent(context,
							context.getString(R.string.str_count_rent_mode));
				}
				break;
			case R.id.text_rent_query:
				if (area.length() == 0) {
					Toast.makeText(context, "请选择取车区域", Toast.LENGTH_SHORT)
							.show();
				} else if (carName != null && carName.length() != 0) {
					Intent i = new Intent(context, RentCompareActivity.class);
					i.putExtra("city", city);
					i.putExtra("area", area);
					i.putExtra("carname", carName);
					i.putExtra("time", selectedDate);
					context.startActivity(i);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					
					com.zenvorio.carlife.utils.AppUtils.countEvent(context,
							context.getString(R.string.str_count_rent_query));
				} else {
					Toast.makeText(context, "请选择车型 ", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	class MinPriceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			try {
				// Only the min-price action is handled; the network action also in the filter
				// falls through with no effect.
				if (arg1
						.getAction()
						.equals("btbo.request.rent.min.price.success")) {
					String info = arg1.getStringExtra("data");
					JSONObject jsonObject = new JSONObject(info);

					int code = jsonObject.getInt("code");

					// Code 0 means a result, and "data" is then a nested JSON string with
					// "typename", "carname" and "carimg"; any other code shows the toast.
					if (code == 0) {

						info = jsonObject.getString("data");

						jsonObject = new JSONObject(info);

						carModel = jsonObject.getString("typename");
						carName = jsonObject.getString("carname");
						carImageUrl = jsonObject.getString("carimg");

						carTypeText.setText(carModel);
						carNameText.setText(carName);

						com.android.volley.toolbox.ImageLoader.ImageListener listener = com.android.volley.toolbox.ImageLoader
								.getImageListener(carImage, R.drawable.icon_load_a,
										R.drawable.icon_load_a);

						imageLoader.get(carImageUrl, listener);
					} else {
						Toast.makeText(context, "已超出预知未来的范围", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} catch (Exception e) {
				// A malformed payload only prints the stack trace; fields read before the failure
				// may already hold new values while the views do not.
				e.printStackTrace();
			}
		}
	}
}
