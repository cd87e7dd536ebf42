/*
 * Runs on a timer thread, reading the app's last BDLocation and handing it to the main thread,
 * where NaviActivity's myLocation, hasLocationFix, centerLatLng and map are changed.
 */
package com.zenvorio.carlife.map;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import java.util.TimerTask;

/**
 * Timer step of the navigation page: takes the user's latest location that the app keeps. The
 * first fix also becomes the search centre and moves the map to the user.
 */
class LocationPollTask extends TimerTask {

	NaviActivity activity;

	LocationPollTask(NaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final BDLocation location = activity.app.GetBDLocation();
		// With no location yet, this tick posts nothing.
		if (location == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no map, the location is not stored either.
				if (activity.baiduMap == null) {
					return;
				}
				activity.myLocation = location;
				// hasLocationFix makes the centring happen once; later ticks only refresh
				// myLocation.
				if (!activity.hasLocationFix) {
					activity.hasLocationFix = true;
					activity.centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());
					activity.moveToMyLocation();
				}
			}
		});
	}
}
