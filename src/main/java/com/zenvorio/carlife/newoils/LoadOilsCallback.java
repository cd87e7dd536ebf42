/*
 * Stores the four totals from data in MyOilsActivity's text fields and starts animateNumbers with
 * the first three. text4 is kept for OilsHandler, which shows it once the counters have run.
 */
package com.zenvorio.carlife.newoils;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to the "my oil card" request (oils_my_oils_message): data holds topUpValueTotal
 * (recharged in all), giftAwayValueTotal (given in all), SumOrder (number of orders) as whole
 * numbers and OilMass (litres). The three numbers run up on the screen's counters.
 */
class LoadOilsCallback implements HttpCallBackInterface {

	MyOilsActivity activity;

	LoadOilsCallback(MyOilsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject body = new JSONObject(object.toString());
			// Either success or code 1000 is enough to read data. getJSONObject throws when data
			// is absent, and the catch only logs.
			if (body.optBoolean("success") || code == 1000) {
				JSONObject data = body.getJSONObject("data");
				// A missing total becomes "0", so each counter always gets a number. For OilMass
				// 35, text4 reads "约加油35升".
				activity.text1 = data.optString("topUpValueTotal", "0");
				activity.text2 = data.optString("giftAwayValueTotal", "0");
				activity.text3 = data.optString("SumOrder", "0");
				activity.text4 = "约加油" + data.optString("OilMass", "0") + "升";
				activity.animateNumbers(activity.text1, activity.text2, activity.text3);
			} else {
				Toast.makeText(activity, body.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		Toast.makeText(activity, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
