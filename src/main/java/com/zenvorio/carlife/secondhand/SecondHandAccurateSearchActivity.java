/*
 * Builds a used-car filter screen in which each row (city, brand, price, mileage, age, source)
 * opens a picker activity. After each pick it re-sends the car query so that a live count of
 * matching cars can be shown. The filter fields hold the values sent to the server, where an empty
 * string means "no restriction". The row TextViews hold the labels the user sees, and
 * onActivityResult keeps the two in step by mapping each label to a code. The query reply arrives
 * as a broadcast that CarCountReceiver turns into the count text. Confirming returns the current
 * filter values to the caller through setResult.
 */
package com.zenvorio.carlife.secondhand;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.AppUtils;
import com.tencent.stat.StatService;

import org.json.JSONObject;

public class SecondHandAccurateSearchActivity extends Activity {

	/**
	 * Query values sent to the server: an empty string means unrestricted, and price, mileage and
	 * year hold numeric codes rather than display labels.
	 */
	String city = "";
	String carType = "";
	String price = "";
	String mileage = "";
	String year = "";
	String sourceId = "";

	int totalCount = 0;
	View backView;
	View resetButton;
	View confirmButton;
	View cityRow;
	View brandRow;
	View priceRow;
	View mileageRow;
	View ageRow;
	View sourceRow;

	TextView cityText;
	TextView carTypeText;
	TextView priceText;
	TextView mileageText;
	TextView ageText;
	TextView sourceText;
	TextView carCountText;

	Intent nextIntent;
	Context context;
	/**
	 * Result code handed back through setResult. It defaults to -1, the value of
	 * Activity.RESULT_OK, when the caller passes no "result_code".
	 */
	int resultCode = -1;
	/**
	 * Keeps the price label from the intent, because convertPrice overwrites the price field with
	 * a code.
	 */
	String initialPrice;
	
	IntentFilter filter;
	CarCountReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_second_hand_accurate_search);

		context = SecondHandAccurateSearchActivity.this;

		Intent intent = getIntent();
		// The caller must supply city, price and carType extras, since equals is called on each of
		// them below without null checks.
		city = intent.getStringExtra("city");
		price = intent.getStringExtra("price");
		carType =intent.getStringExtra("carType");
		
		initialPrice = price;
		
		cityText = (TextView) findViewById(R.id.text_second_hand_accurate_1);
		carTypeText = (TextView) findViewById(R.id.text_second_hand_accurate_2);
		priceText = (TextView) findViewById(R.id.text_second_hand_accurate_3);
		mileageText = (TextView) findViewById(R.id.text_second_hand_accurate_4);
		ageText = (TextView) findViewById(R.id.text_second_hand_accurate_5);
		sourceText = (TextView) findViewById(R.id.text_second_hand_accurate_6);

		resultCode = getIntent().getIntExtra("result_code", -1);
		filter = new IntentFilter();
		filter.addAction("btbo.request.second.hand.car.success");
		receiver = new CarCountReceiver();
		// From Android 13 the receiver is registered as not exported; on older versions, only
		// senders holding the app's broadcast permission can reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		
		// Runs before the label checks below, so "不限" has already become an empty string there and
		// takes the else branch, which still shows the label through initialPrice. In practice
		// only "价格" is caught by the first branch.
		convertPrice(price);
		
		if (price.equals("价格") || price.equals("不限")) {
			priceText.setText("不限");
			price = "";
		}else {
			priceText.setText(initialPrice);
		}
		
		if (carType.equals("全部品牌") || carType.equals("不限")) {
			carTypeText.setText("不限");
			carType = "";
		}else {
			carTypeText.setText(carType);
		}
		
		// The label is shown before "全国" is cleared to an empty string, so the user still sees the
		// nationwide label while the query goes out unrestricted.
		cityText.setText(city);
		
		
		if (city.equals("全国")) {
			city = "";
		}

		// The initial query fills the car count as soon as the screen opens. The two empty strings
		// and page 1 are passed unchanged by every call in this class.
		ApiClient.O2ORequester.requestSecondHandCars(
				city, 
				carType, 
				price,
				mileage,
				year,
				sourceId,
				"",
				"",
				1);
		
		carCountText =  (TextView) findViewById(R.id.text_second_hand_accurate_7);

		resetButton = findViewById(R.id.view_second_hand_accrate_bt_1);
		confirmButton = findViewById(R.id.view_second_hand_accrate_bt_2);
		backView = findViewById(R.id.view_back_second_hand_accurate_search);
		cityRow = findViewById(R.id.view_second_hand_accrate_type_1);
		brandRow = findViewById(R.id.view_second_hand_accrate_type_2);
		priceRow = findViewById(R.id.view_second_hand_accrate_type_3);
		mileageRow = findViewById(R.id.view_second_hand_accrate_type_4);
		ageRow = findViewById(R.id.view_second_hand_accrate_type_5);
		sourceRow = findViewById(R.id.view_second_hand_accrate_type_6);

		backView.setOnClickListener(new OptionClickListener());
		cityRow.setOnClickListener(new OptionClickListener());
		brandRow.setOnClickListener(new OptionClickListener());
		priceRow.setOnClickListener(new OptionClickListener());
		mileageRow.setOnClickListener(new OptionClickListener());
		ageRow.setOnClickListener(new OptionClickListener());
		sourceRow.setOnClickListener(new OptionClickListener());
		resetButton.setOnClickListener(new OptionClickListener());
		confirmButton.setOnClickListener(new OptionClickListener());

	}
	
	
	
	/**
	 * Returns the current query values, not the display labels. For example, a mileage of "1-3万公里"
	 * is returned as "2", and a nationwide city is returned as an empty string.
	 */
	public void returnResult(){
		Intent data = new Intent();
		data.putExtra("mCity", city);
		data.putExtra("mCarType", carType);
		data.putExtra("mPrice", price);
		data.putExtra("mMileage", mileage);
		data.putExtra("mYear", year);
		data.putExtra("mSourceid", sourceId);
		setResult(resultCode, data);
		this.finish();
	}

	/**
	 * Reset goes back to the user's chosen city rather than clearing the city, while every other
	 * filter becomes unrestricted. The source row shows "全部" where the other rows show "不限".
	 */
	public void resetFilters() {
		String userCity = new UserData(context).GetChooseCityName();
		city = userCity;
		carType = "";
		price = "";
		mileage = "";
		year = "";
		sourceId = "";
		cityText.setText(city);
		carTypeText.setText("不限");
		priceText.setText("不限");
		mileageText.setText("不限");
		ageText.setText("不限");
		sourceText.setText("全部");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A "city" extra is required in this branch. A "全国" choice is shown as its label but sent
		// as an empty string.
		if (resultCode == 101) {
			String usercity = data.getStringExtra("city");
			if (usercity.equals("全国")) {
				city="";
			}else {
				city=usercity;
			}
			cityText.setText(usercity);
			ApiClient.O2ORequester.requestSecondHandCars(
					city, 
					carType, 
					price,
					mileage,
					year,
					sourceId,
					"",
					"",
					1);
		}else if (resultCode == 102) {
			String userCartype = data.getStringExtra("cartype");
			carTypeText.setText(userCartype);
			if (userCartype.equals("全部品牌")) {
				carType = "";
			}else {
				carType = userCartype;
			}
			ApiClient.O2ORequester.requestSecondHandCars(
					city, 
					carType, 
					price,
					mileage,
					year,
					sourceId,
					"",
					"",
					1);
		}else if (resultCode == 103) {
			String userPrice = data.getStringExtra("result");
			// The picker's label is stored first and then turned into a code by convertPrice,
			// which reads the field rather than its argument. For example, "5-10万" becomes "3".
			price = userPrice;
			priceText.setText(userPrice);
			convertPrice(price);
			
			ApiClient.O2ORequester.requestSecondHandCars(
					city, 
					carType, 
					price,
					mileage,
					year,
					sourceId,
					"",
					"",
					1);
		}else if (resultCode == 104) {
			String userMileage = data.getStringExtra("result");
			// Maps each mileage label to codes "1" to "5". For example, "3-6万公里" gives "3". A
			// label that is not listed leaves the previous mileage value in place.
			if (userMileage.equals("不限")) {
				mileage = "";
			}else if (userMileage.equals("1万公里以内")) {
				mileage = "1";
			}else if (userMileage.equals("1-3万公里")) {
				mileage = "2";
			}else if (userMileage.equals("3-6万公里")) {
				mileage = "3";
			}else if (userMileage.equals("6-10万公里")) {
				mileage = "4";
			}else if (userMileage.equals("10万公里以上")) {
				mileage = "5";
			}
			mileageText.setText(userMileage);
			ApiClient.O2ORequester.requestSecondHandCars(
					city, 
					carType, 
					price,
					mileage,
					year,
					sourceId,
					"",
					"",
					1);
		}else if (resultCode == 105) {
			String userYear = data.getStringExtra("result");
			// Maps each age label to codes "1" to "5" in the same way. For example, "5年以内" gives
			// "3". A label that is not listed leaves year unchanged.
			if (userYear.equals("不限")) {
				year = "";
			}else if (userYear.equals("1年以内")) {
				year = "1";
			}else if (userYear.equals("3年以内")) {
				year = "2";
			}else if (userYear.equals("5年以内")) {
				year = "3";
			}else if (userYear.equals("8年以内")) {
				year = "4";
			}else if (userYear.equals("10年以上")) {
				year = "5";
			}
			ageText.setText(userYear);
			ApiClient.O2ORequester.requestSecondHandCars(
					city, 
					carType, 
					price,
					mileage,
					year,
					sourceId,
					"",
					"",
					1);
		}else if (resultCode == 106) {
			String userSource = data.getStringExtra("result");
			sourceText.setText(userSource);
			String temSourceId = data.getStringExtra("id");
			// A source id of "0" is treated as all sources and sent as an empty string. Any other
			// id is sent as is.
			if (temSourceId.equals("0")) {
				sourceId = "";
			}else {
				sourceId = temSourceId;
			}
			ApiClient.O2ORequester.requestSecondHandCars(
					city, 
					carType, 
					price,
					mileage,
					year,
					sourceId,
					"",
					"",
					1);
		}
	}

	/**
	 * Maps the six price ranges to codes "1" to "6" and "不限" to an empty string. Any other text,
	 * such as "价格" or a code that is already converted, is left unchanged.
	 */
	public void convertPrice(String price) {
		if (this.price.equals("3万以内")) {
			this.price = "1";
		}else if (this.price.equals("3-5万")) {
			this.price = "2";
		}else if (this.price.equals("5-10万")) {
			this.price = "3";
		}else if (this.price.equals("10-20万")) {
			this.price = "4";
		}else if (this.price.equals("20-50万")) {
			this.price = "5";
		}else if (this.price.equals("50万以上")) {
			this.price = "6";
		}else if (this.price.equals("不限")) {
			this.price = "";
		}
	}

	class OptionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each picker receives the result_code it should send back, which is what
			// onActivityResult branches on. The request codes 100–105 are not used on return.
			switch (v.getId()) {
			case R.id.view_back_second_hand_accurate_search:
				SecondHandAccurateSearchActivity.this.finish();
				break;

			case R.id.view_second_hand_accrate_type_1:
				nextIntent = new Intent(
						SecondHandAccurateSearchActivity.this,
						SecondHandCityActivity.class);
				nextIntent.putExtra("result_code", 101);
				startActivityForResult(nextIntent, 100);
				AppUtils.trackEvent(context, 
						context.getString(R.string.str_count_second_hand_car_search_source));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
				
			case R.id.view_second_hand_accrate_type_2:
				nextIntent = new Intent(
						SecondHandAccurateSearchActivity.this,
						SecondHandCarBrandActivity.class);
				nextIntent.putExtra("result_code", 102);
				startActivityForResult(nextIntent, 101);
				AppUtils.trackEvent(context, 
						context.getString(R.string.str_count_second_hand_car_search_type));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
				
			case R.id.view_second_hand_accrate_type_3:
				nextIntent = new Intent(
						SecondHandAccurateSearchActivity.this,
						SecondHandCarResultActivity.class);
				nextIntent.putExtra("name","价格区间");
				nextIntent.putExtra("result_code", 103);
				startActivityForResult(nextIntent, 102);
				AppUtils.trackEvent(context, 
						context.getString(R.string.str_count_second_hand_car_search_price));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
				
			case R.id.view_second_hand_accrate_type_4:
				nextIntent = new Intent(
						SecondHandAccurateSearchActivity.this,
						SecondHandCarResultActivity.class);
				nextIntent.putExtra("name","行驶里程区间");
				nextIntent.putExtra("result_code", 104);
				startActivityForResult(nextIntent, 103);
				AppUtils.trackEvent(context, 
						context.getString(R.string.str_count_second_hand_car_search_mileage));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
				
			case R.id.view_second_hand_accrate_type_5:
				nextIntent = new Intent(
						SecondHandAccurateSearchActivity.this,
						SecondHandCarResultActivity.class);
				nextIntent.putExtra("name","使用年限");
				nextIntent.putExtra("result_code", 105);
				startActivityForResult(nextIntent, 104);
				AppUtils.trackEvent(context, 
						context.getString(R.string.str_count_second_hand_car_search_car_age));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
				
			case R.id.view_second_hand_accrate_type_6:
				nextIntent = new Intent(
						SecondHandAccurateSearchActivity.this,
						SecondHandCarResultActivity.class);
				nextIntent.putExtra("name","二手车来源");
				nextIntent.putExtra("result_code", 106);
				startActivityForResult(nextIntent, 105);
				AppUtils.trackEvent(context, 
						context.getString(R.string.str_count_second_hand_car_search_platform_source));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
				
			// Reset clears the filters and immediately re-sends the count query, so the count
			// matches the cleared filters.
			case R.id.view_second_hand_accrate_bt_1:
				resetFilters();
				ApiClient.O2ORequester.requestSecondHandCars(
						city, 
						carType, 
						price,
						mileage,
						year,
						sourceId,
						"",
						"",
						1);
				
				break;

			case R.id.view_second_hand_accrate_bt_2:
				returnResult();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(context,
				context.getString(R.string.count_Second_Hand_City_Accrate_SearchActivity));
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(context,
				context.getString(R.string.count_Second_Hand_City_Accrate_SearchActivity));
		StatService.onResume(this);
	}

	@Override
	public void onDestroy() {
		// Matches the registration made in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	class CarCountReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals("btbo.request.second.hand.car.success")) {
				String data = intent.getStringExtra("data");
				try {
					JSONObject object = new JSONObject(data);
					// If the reply's code is not 0, totalCount keeps its previous value, and that
					// old count is still written to the text below. Parse errors are swallowed and
					// leave the text as it was.
					if (object.getInt("code") == 0) {
						JSONObject object1 = object.getJSONObject("data");
						totalCount = object1.getInt("count");
					}
					carCountText.setText("共"+totalCount+"条车源信息");
				} catch (Exception e) {
				}
			}
		}
		
		
	}

}
