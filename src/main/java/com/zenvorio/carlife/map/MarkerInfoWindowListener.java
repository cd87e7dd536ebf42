/*
 * One instance per category marker in NaviActivity, built with that marker's Bundle (name,
 * latitude, longitude, as PoiIconLoadTask stores them). A tap hides the window, clears
 * infoWindowShown and starts RoutePlanActivity with that place as the end point.
 */
package com.zenvorio.carlife.map;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.InfoWindow;
import com.zenvorio.carlife.R;

/**
 * A tap on a category marker's info window in the navigation page: opens route planning with
 * the marker's place as the destination.
 */
class MarkerInfoWindowListener implements InfoWindow.OnInfoWindowClickListener {

	NaviActivity activity;
	Bundle extras;

	MarkerInfoWindowListener(NaviActivity activity, Bundle extras) {
		this.activity = activity;
		this.extras = extras;
	}

	@Override
	public void onInfoWindowClick() {
		activity.baiduMap.hideInfoWindow();
		activity.infoWindowShown = false;
		Intent intent = new Intent(activity, RoutePlanActivity.class);
		// A key absent from the Bundle yields 0.0 here, the default of Bundle.getDouble.
		intent.putExtra("mEndLat", extras.getDouble("latitude"));
		intent.putExtra("mEndLon", extras.getDouble("longitude"));
		intent.putExtra("mEndName", extras.getString("name"));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
