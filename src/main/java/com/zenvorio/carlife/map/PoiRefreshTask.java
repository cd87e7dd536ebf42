/*
 * Timer work for MapActivity: reads the app's BDLocation on the timer thread and posts it to the
 * main thread, where myLocation, currentLocation and the map are changed.
 */
package com.zenvorio.carlife.map;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import java.util.TimerTask;

/**
 * Timer step of the nearby map: takes the user's latest location that the app keeps. The first fix
 * also becomes the search centre and moves the map to the user.
 */
class PoiRefreshTask extends TimerTask {

	MapActivity activity;

	PoiRefreshTask(MapActivity activity) {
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
				// The null test must run before the assignment below; after it, the test would
				// always be false.
				boolean first = activity.myLocation == null;
				activity.myLocation = location;
				if (first) {
					activity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
					activity.moveToLocation();
				}
			}
		});
	}
}
