/*
 * Timer work for O2OActivity: reads the app's BDLocation on the timer thread and posts the update
 * to the main thread, which alone touches location and the map.
 */
package com.zenvorio.carlife.map;

import com.baidu.location.BDLocation;

import java.util.TimerTask;

/**
 * Timer step of the merchant map: takes the user's latest location that the app keeps; the first
 * one moves the map to the user.
 */
class RefreshTask extends TimerTask {

	O2OActivity activity;

	RefreshTask(O2OActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final BDLocation location = activity.app.GetBDLocation();
		if (location == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.baiduMap == null) {
					return;
				}
				// The test runs before the assignment, so only the first fix calls
				// moveToMyLocation.
				boolean first = activity.location == null;
				activity.location = location;
				if (first) {
					activity.moveToMyLocation();
				}
			}
		});
	}
}
