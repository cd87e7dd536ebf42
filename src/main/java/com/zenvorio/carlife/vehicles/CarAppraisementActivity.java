/*
 * Collects a car model, city, registration date and mileage for a valuation, sends them to the
 * server and opens the result page with the response. onCreate seeds the string fields from the
 * intent, and city falls back to the stored chosen city. The chooser screens refill modelID, brand
 * and city through onActivityResult, and the date dialog sets time. submit reads those same
 * fields, so every entry point writes into one shared set of strings, and nothing is sent until
 * all four values are present.
 */
package com.zenvorio.carlife.vehicles;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newtrafficviolation.IllegalCityNewActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 车辆估值: 选车型、城市、上牌时间, 填行驶里程, 提交估值; 估值成功后打开估值结果页。
 * intent: "type" ("1" 新估值, "2" 从结果页修改), 以及可选的 "brand"、"carId"、"modelID"、
 * "carNumber"、"city"、"time"、"mile"、"input" (从我的车辆进入时为 "car")。
 */
public class CarAppraisementActivity extends BaseActivity implements View.OnClickListener {

	Context mContext;
	TextView mBrandText, mCityText, mTimeText;
	EditText mMileEdit;

	/**
	 * These hold the raw intent values, and several may arrive as the literal text "null", which
	 * the checks below treat like an empty value.
	 */
	String type, brand, carId, modelID, carNumber, city, time, mile, input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_appraisement);
		mContext = this;
		// 结果页的"修改"会先关闭这一组页面, 再打开新的估值页
		BtboApp.getInstance().addActivity3(this);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		brand = intent.getStringExtra("brand");
		carId = intent.getStringExtra("carId");
		modelID = intent.getStringExtra("modelID");
		carNumber = intent.getStringExtra("carNumber");
		city = intent.getStringExtra("city");
		time = intent.getStringExtra("time");
		mile = intent.getStringExtra("mile");
		input = intent.getStringExtra("input");
		// With no city passed in, the saved city choice is used; a null or the stored not-chosen
		// marker becomes empty so that submit asks the user to pick one.
		if (TextUtils.isEmpty(city)) {
			city = new UserData(mContext).GetChooseCityName();
			if (city == null || "未选择".equals(city)) {
				city = "";
			}
		}

		mBrandText = (TextView) findViewById(R.id.text_appraisement_brand);
		mCityText = (TextView) findViewById(R.id.text_appraisement_city);
		mTimeText = (TextView) findViewById(R.id.text_appraisement_time);
		mMileEdit = (EditText) findViewById(R.id.edit_appraisement_mile);

		// Only real values are shown, so a passed "null" never appears as text; city is always
		// set, even when it is empty.
		if (!TextUtils.isEmpty(brand) && !"null".equals(brand)) {
			mBrandText.setText(brand);
		}
		mCityText.setText(city);
		if (!TextUtils.isEmpty(time) && !"null".equals(time)) {
			mTimeText.setText(time);
		}
		if (!TextUtils.isEmpty(mile) && !"null".equals(mile)) {
			mMileEdit.setText(mile);
		}

		findViewById(R.id.view_appraisement_back).setOnClickListener(this);
		findViewById(R.id.view_appraisement_brand).setOnClickListener(this);
		findViewById(R.id.view_appraisement_city).setOnClickListener(this);
		findViewById(R.id.view_appraisement_time).setOnClickListener(this);
		findViewById(R.id.button_appraisement_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_appraisement_back:
			finish();
			break;
		case R.id.view_appraisement_brand:
			// The chooser is answered under request code 10, whose result supplies modelID and
			// salesName.
			Intent chooseIntent = new Intent(mContext, CarInfoVehicleChoose.class);
			chooseIntent.putExtra("carInfo", "车辆估值");
			startActivityForResult(chooseIntent, 10);
			break;
		case R.id.view_appraisement_city:
			// The city list is answered under request code 103, whose result supplies the city
			// name.
			startActivityForResult(new Intent(mContext, IllegalCityNewActivity.class), 103);
			break;
		case R.id.view_appraisement_time:
			showDatePicker();
			break;
		case R.id.button_appraisement_submit:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 上牌时间: 不能晚于今天。
	 */
	private void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				// The picked day is set to midnight, so choosing today still counts as not after
				// now; the max date already limits the picker, and this check also refuses any
				// later day.
				picked.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				if (picked.after(Calendar.getInstance())) {
					Toast.makeText(mContext, "上牌时间不能晚于今天", Toast.LENGTH_SHORT).show();
					return;
				}
				// monthOfYear counts from 0, so month index 0 and day 5 give year-01-05.
				time = String.format(Locale.US, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
				mTimeText.setText(time);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.show();
	}

	private void submit() {
		// Checks run in the order model, city, date, mileage, and the first gap shows its prompt
		// and stops; mileage is only trimmed and is never checked as a number.
		mile = mMileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(modelID) || "null".equals(modelID)) {
			Toast.makeText(mContext, "请选择车型", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(city)) {
			Toast.makeText(mContext, "请选择城市", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(time) || "null".equals(time)) {
			Toast.makeText(mContext, "请选择上牌时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(mile) || "null".equals(mile)) {
			Toast.makeText(mContext, "请输入行驶里程", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		// A missing carId is sent as an empty string, and the other values are already known to be
		// non-empty.
		map.put("carid", carId == null ? "" : carId);
		map.put("modelId", modelID);
		map.put("regDat", time);
		map.put("mile", mile);
		map.put("cityname", city);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				mContext.getString(R.string.s_http_new_car_info_get_car_appraisement), map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						// The request runs asynchronously; on a successful reply the raw response
						// and every input go to the result page, with the date under both "time1"
						// and "time".
						try {
							JSONObject jsonObject = new JSONObject(object.toString());
							if (jsonObject.optBoolean("success")) {
								Intent intent = new Intent(mContext, CarAppraisementResultActivity.class);
								intent.putExtra("data", object.toString());
								intent.putExtra("city", city);
								intent.putExtra("time1", time);
								intent.putExtra("time", time);
								intent.putExtra("brand", brand);
								intent.putExtra("carId", carId);
								intent.putExtra("modelID", modelID);
								intent.putExtra("carNumber", carNumber);
								intent.putExtra("mile", mile);
								intent.putExtra("input", input);
								startActivity(intent);
							} else {
								// A failure reply without data.error_msg throws here and is only
								// printed, so the user sees no message.
								String msg = jsonObject.getJSONObject("data").getString("error_msg");
								Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and empty results leave the current choices untouched.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 10) {
			// modelID is taken even when the extra is missing, which clears it so that submit asks
			// for a model again; brand changes only with a non-empty salesName.
			modelID = data.getStringExtra("modelID");
			String salesName = data.getStringExtra("salesName");
			if (!TextUtils.isEmpty(salesName)) {
				brand = salesName;
				mBrandText.setText(salesName);
			}
		} else if (requestCode == 103) {
			String cityName = data.getStringExtra("city");
			// An empty city name keeps the previous city.
			if (!TextUtils.isEmpty(cityName)) {
				city = cityName;
				mCityText.setText(city);
			}
		}
	}
}
