/*
 * Single listener for the keyword result's info window. Unlike MarkerInfoWindowListener it reads
 * the destination from NaviActivity's selectedLatitude, selectedLongitude and selectedName at tap
 * time, so these must hold the place the window was opened for.
 */
package com.zenvorio.carlife.map;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;
import com.zenvorio.carlife.R;

/**
 * A tap on the info window of a place found by keyword in the navigation page: opens route
 * planning with the selected place as the destination.
 */
class PoiInfoWindowListener implements InfoWindow.OnInfoWindowClickListener {

	NaviActivity activity;

	PoiInfoWindowListener(NaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick() {
		activity.baiduMap.hideInfoWindow();
		activity.infoWindowShown = false;
		Intent intent = new Intent(activity, RoutePlanActivity.class);
		intent.putExtra("mEndLat", activity.selectedLatitude);
		intent.putExtra("mEndLon", activity.selectedLongitude);
		intent.putExtra("mEndName", activity.selectedName);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
