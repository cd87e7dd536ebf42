/*
 * Builds a new province adapter over cityItems and sets it on the province list, on the handler's
 * thread. Messages whose arg1 is not 101 are ignored, so the list is only bound after loading
 * ends.
 */
package com.zenvorio.carlife.secondhand;

import android.os.Handler;
import android.os.Message;

import com.zenvorio.carlife.adapter.ProvinceListAdapter;

/** On the main thread: shows the province list once loadCityData has built it (arg1 101). */
class CityListHandler extends Handler {
	private final SecondHandCityActivity activity;

	CityListHandler(SecondHandCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 101) {
			activity.provinceAdapter = new ProvinceListAdapter(activity.context, activity.cityItems);
			activity.provinceList.setAdapter(activity.provinceAdapter);
		}
	}
}
