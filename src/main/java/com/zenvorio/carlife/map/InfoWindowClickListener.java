/*
 * Each marker's info window on MapActivity gets its own instance holding that marker's Bundle,
 * which is copied whole into the SellerActivity intent.
 */
package com.zenvorio.carlife.map;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.InfoWindow;

/**
 * A tap on a place's info window: closes the window and opens the place's detail screen with the
 * marker's extras.
 */
class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

	MapActivity activity;
	Bundle extras;

	InfoWindowClickListener(MapActivity activity, Bundle extras) {
		this.activity = activity;
		this.extras = extras;
	}

	@Override
	public void onInfoWindowClick() {
		activity.baiduMap.hideInfoWindow();
		// The flag is cleared together with hiding the window, so MapActivity knows no window is
		// open.
		activity.infoWindowShown = false;
		Intent intent = new Intent(activity, SellerActivity.class);
		intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
