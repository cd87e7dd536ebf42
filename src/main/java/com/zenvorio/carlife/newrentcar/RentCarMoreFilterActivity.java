/*
 * Lets the user refine a rental search (pickup and return times, city, and one of five car
 * classes) and then opens RentCarSelectStoreActivity with the chosen values. onCreate reads the
 * incoming city, times and coordinates, keeps copies of them for the reset button, and builds one
 * shared date-time picker. That picker's listener uses mTimestyle to decide whether a picked value
 * is the pickup or the return time. Picked times are checked against the current time and against
 * each other before the text field, the time string and the Date field are updated together. The
 * city is chosen in RentCarSelectCityActivity and comes back in onActivityResult.
 */
package com.zenvorio.carlife.newrentcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimeListener;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 
 * @ClassName:RentCarMoreFilterActivity
 * @Description:更多筛选
 */
public class RentCarMoreFilterActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the five car-class views in layout order, so indexes 0 to 4 match the positions that
	 * onClick passes to setCurrentRentMod.
	 */
	private List<View> mCarModeViews;// 车型集合

	/** 租车时间 */
	private TextView rentTimeView;
	/** 还车时间 */
	private TextView returnTimeView;

	/** 租车地点 */
	private TextView rentLocationView;

	/** 还车时地点 */
	private TextView returnLocationView;

	/** 租车模式 日期时间滑动选择器 */
	private SlideDateTimePicker mTimePicker;

	/** 租车 还车城市 */
	private String mCity;

	/**
	 * Shared pattern "yyyy-MM-dd H:mm", used both to parse the incoming time strings and to format
	 * picked dates back into the same form.
	 */
	private SimpleDateFormat mFormat;

	/**
	 * Parsed pickup time; the return-time checks in the picker listener measure against it.
	 */
	private Date mRentCarDate;

	private Date mReturnCarDate;

	/** 0是租 1是还 */
	private int mTimestyle;

	private Context mContext;

	private UserData mUserData;

	private static final int RENT_CAR_REQUEST_CODE = 211;

	double latitude;

	double longitude;

	/**
	 * Snapshots of the values present when the screen opened; the reset button restores the city
	 * and both times from these.
	 */
	private String sartCityName;
	private String startRentTime;
	private String startReturnTime;

	/** 租车时间 */
	String rentTime = "";
	/** 还车时间 */
	String returnTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_more_filter);
		mCarModeViews = new ArrayList<View>();
		mContext = this;

		try {
			Intent intentdata = getIntent();
			mCity = intentdata.getStringExtra("city");
			rentTime = intentdata.getStringExtra("rentTime");
			returnTime = intentdata.getStringExtra("returnTime");
			startRentTime = rentTime;
			startReturnTime = returnTime;
			// The coordinates default to 0.0 when absent and are only passed on, unchanged, to the
			// store search.
			latitude = intentdata.getDoubleExtra("latitude", 0.0);
			longitude = intentdata.getDoubleExtra("longitude", 0.0);
			mUserData = new UserData(this);

			// City fallback chain: the intent extra, else the located city; if that reads "未选择",
			// the chosen city; if that is still "未选择", "深圳".
			if (mCity == null) {
				mCity = mUserData.GetLocaitonCityName();// 设置默认定位
			}
			if ("未选择".equals(mCity)) {
				mCity = mUserData.GetChooseCityName();// 设置默认城市
			}
			if ("未选择".equals(mCity)) {
				mCity = "深圳";
			}

			sartCityName = mCity;
			// initView must run after the city is resolved because it writes mCity into both
			// location labels. Any exception from here on is caught below and ends onCreate, so
			// the remaining steps, such as building the picker, are skipped.
			initView();

			mFormat = new SimpleDateFormat("yyyy-MM-dd H:mm");
			// Parsing needs the extras to match the mFormat pattern; a mismatch throws, and the
			// picker below is then never built.
			mRentCarDate = mFormat.parse(rentTime);
			mReturnCarDate = mFormat.parse(returnTime);

			SlideDateTimeListener listener = new SlideDateTimeListener() {

				@Override
				public void onDateTimeSet(Date date) {
					long times = date.getTime();
					String time = mFormat.format(date);

					String timeStr = formatTimeText(time);

					// onClick sets mTimestyle when the pickup field (0) or the return field (1) is
					// tapped, so one picker serves both fields.
					if (mTimestyle == 0) {
						// 租车必须要比提前4小时预约
						if ((times - (System.currentTimeMillis() + AppData.GETTIME)) / 1000 < 60 * 60 * 4) {
							Toast.makeText(mContext, "当天只能预约四小时后的车辆",
									Toast.LENGTH_SHORT).show();
						}
						// 租车时间不能超过120天
						else if ((times - (System.currentTimeMillis() + AppData.GETTIME)) / 1000 > 60 * 60 * 24 * 120) {
							Toast.makeText(mContext, "租车的起始时间不能超过四个月",
									Toast.LENGTH_SHORT).show();
						} else {
							// If the existing return time is under 24 hours after the new pickup,
							// it is pushed to pickup plus 2 days (172800000 ms). A pickup at T
							// with a return at T+10h gives a return at T+48h.
							if ((mReturnCarDate.getTime() - times) / 1000 < 60 * 60 * 24) {
								mReturnCarDate = new Date(86400000 * 2 + times);
								returnTime = mFormat.format(mReturnCarDate);// 租车时间+2天
								returnTimeView
										.setText(formatTimeText(returnTime));
							}
							rentTime = time;
							rentTimeView.setText(timeStr);

							mRentCarDate = date;

							System.out.println("rentTime" + times);
						}
					} else {
						System.out.println("returnTime" + times);
						// 还车时间不能比租车时间小一天
						if ((times - mRentCarDate.getTime()) / 1000 < 60 * 60 * 24) {
							Toast.makeText(mContext, "还车时间和不能小于取车时间的1天",
									Toast.LENGTH_SHORT).show();
						} else if ((times - mRentCarDate.getTime()) / 1000 > 60 * 60 * 24 * 60) {
							Toast.makeText(mContext, "最长租车时间不能超过60天",
									Toast.LENGTH_SHORT).show();
						} else {
							returnTime = time;
							returnTimeView.setText(timeStr);
							mReturnCarDate = date;
						}

					}
				}
			};
			// The earliest selectable date is the current time plus AppData.GETTIME, computed once
			// when the picker is built.
			mTimePicker = new SlideDateTimePicker.Builder(
					getSupportFragmentManager())
					.setListener(listener)
					.setMinDate(
							new Date(System.currentTimeMillis() + AppData.GETTIME))
					.build();
			mTimePicker.setIs24HourTime(true);// 设置24小时

			// Selects the first class directly because type already holds "经济型", so
			// setCurrentRentMod(0, "经济型") would return early without marking any view.
			mCarModeViews.get(0).setSelected(true);
		} catch (Exception e) {

		}
	}

	private void initView() {
		mCarModeViews.add(findViewById(R.id.rent_car_mode1));
		mCarModeViews.add(findViewById(R.id.rent_car_mode2));
		mCarModeViews.add(findViewById(R.id.rent_car_mode3));
		mCarModeViews.add(findViewById(R.id.rent_car_mode4));
		mCarModeViews.add(findViewById(R.id.rent_car_mode5));

		findViewById(R.id.rent_car_home_cancle).setOnClickListener(this);
		findViewById(R.id.rent_filter_reset).setOnClickListener(this);
		findViewById(R.id.rent_car_container_mode1).setOnClickListener(this);
		findViewById(R.id.rent_car_container_mode2).setOnClickListener(this);
		findViewById(R.id.rent_car_container_mode3).setOnClickListener(this);
		findViewById(R.id.rent_car_container_mode4).setOnClickListener(this);
		findViewById(R.id.rent_car_container_mode5).setOnClickListener(this);
		findViewById(R.id.rent_car_search_ok).setOnClickListener(this);

		findViewById(R.id.filter_return_car_timeContainer).setOnClickListener(
				this);
		findViewById(R.id.filter_rent_car_timeContainer).setOnClickListener(
				this);
		findViewById(R.id.filter_rent_car_position_container)
				.setOnClickListener(this);

		rentTimeView = (TextView) findViewById(R.id.filter_rent_car_date);
		returnTimeView = (TextView) findViewById(R.id.filter_return_car_date);
		// These texts are replaced a few lines below by changeTimeFormat output, which gives the
		// same "MM/dd/H:mm" result for well-formed times.
		rentTimeView.setText(formatTimeText(rentTime));
		returnTimeView.setText(formatTimeText(returnTime));

		rentLocationView = (TextView) findViewById(R.id.filter_rent_car_position);
		returnLocationView = (TextView) findViewById(R.id.filter_return_car_position);
		rentLocationView.setText(mCity);
		returnLocationView.setText(mCity);

		// Unlike formatTimeText, changeTimeFormat throws on a null time; onCreate's catch then
		// ends the setup.
		rentTimeView.setText(changeTimeFormat(rentTime));
		returnTimeView.setText(changeTimeFormat(returnTime));
	}

	/**
	 * The currently selected car class, sent as the "type" extra. It starts as "经济型" to match the
	 * view selected in onCreate.
	 */
	String type = "经济型";// 默认经济型

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rent_car_home_cancle:
			finish();
			break;
		case R.id.rent_filter_reset:
			try {
				// Reset restores the opening snapshot and reparses the Date fields, so later
				// picker checks use the restored times.
				rentTime = startRentTime;
				returnTime = startReturnTime;
				mCity = sartCityName;
				setCurrentRentMod(0, "经济型");// 默认的车型
				mRentCarDate = mFormat.parse(rentTime);
				mReturnCarDate = mFormat.parse(returnTime);
				rentTimeView.setText(formatTimeText(rentTime));
				returnTimeView.setText(formatTimeText(returnTime));
				rentLocationView.setText(mCity);
				returnLocationView.setText(mCity);
			} catch (Exception e) {

			}
			break;
		// The picker opens on the current value of the matching field, and mTimestyle tells the
		// shared listener which field to update.
		case R.id.filter_rent_car_timeContainer:
			mTimePicker.setInitialDate(mRentCarDate);
			mTimePicker.show();
			mTimestyle = 0;// 租车
			break;
		case R.id.filter_return_car_timeContainer:
			mTimePicker.setInitialDate(mReturnCarDate);
			mTimePicker.show();
			mTimestyle = 1;// 还车
			break;
		case R.id.filter_rent_car_position_container:
			Intent selectCityIntent = new Intent(this,
					RentCarSelectCityActivity.class);
			startActivityForResult(selectCityIntent, RENT_CAR_REQUEST_CODE);
			break;
		case R.id.rent_car_container_mode1:
			setCurrentRentMod(0, "经济型");
			break;
		case R.id.rent_car_container_mode2:
			setCurrentRentMod(1, "舒适型");
			break;
		case R.id.rent_car_container_mode3:
			setCurrentRentMod(2, "商务型");
			break;
		case R.id.rent_car_container_mode4:
			setCurrentRentMod(3, "豪华型");
			break;
		case R.id.rent_car_container_mode5:
			setCurrentRentMod(4, "SUV");
			break;
		case R.id.rent_car_search_ok:
			System.out.println(type);
			Intent intent = new Intent(this, RentCarSelectStoreActivity.class);

			intent.putExtra("city", mCity).putExtra("type", type)
					.putExtra("rentTime", rentTime)
					.putExtra("returnTime", returnTime)
					.putExtra("longitude", longitude)
					.putExtra("latitude", latitude);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Unselects every class view so that only one stays selected after setCurrentRentMod.
	 */
	public void clearAllRentCarMode() {
		for (int i = 0; i < mCarModeViews.size(); i++) {
			mCarModeViews.get(i).setSelected(false);
		}
	}

	public void setCurrentRentMod(int position, String type) {
		// Choosing the class already held does nothing, so no views are touched.
		if (type.equals(this.type))
			return;
		this.type = type;
		clearAllRentCarMode();
		mCarModeViews.get(position).setSelected(true);
	}

	/**
	 * Splits on "-" into year, month and "day time", then joins month, day and time with "/", so
	 * "yyyy-MM-dd H:mm" becomes "MM/dd/H:mm". A null time gives an empty string; a string with
	 * fewer than two "-" or with no space throws.
	 */
	public String formatTimeText(String time) {
		String timeText = "";
		if (time != null) {
			String[] times = time.split("-");
			timeText = times[1] + "/" + times[2].split(" ")[0] + "/"
					+ times[2].split(" ")[1];
		}
		return timeText;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RENT_CAR_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			// An empty or missing city from the picker falls back to "深圳", and the same city is
			// shown for both pickup and return.
			mCity = data.getStringExtra("city");

			if (TextUtils.isEmpty(mCity)) {
				mCity = "深圳";
			}

			rentLocationView.setText(mCity);
			returnLocationView.setText(mCity);
		}
	}

	/**
	 * Drops everything up to the first "-" and turns every "-", "," or space into "/", so
	 * "yyyy-MM-dd H:mm" also becomes "MM/dd/H:mm".
	 */
	public String changeTimeFormat(String time) {
		return time.substring(time.indexOf("-") + 1).replaceAll("[-, ]", "/");
	}
}
