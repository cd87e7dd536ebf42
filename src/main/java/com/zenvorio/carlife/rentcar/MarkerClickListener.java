/*
 * Shows the tapped store's card. Markers drawn by RentCallback.drawMarkers carry the store's
 * position in rents as "index", which selects selectedRent before showStoreDetail runs.
 */
package com.zenvorio.carlife.rentcar;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * A tapped store marker shows that store's card.
 */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	private final LBSRentActivity activity;

	MarkerClickListener(LBSRentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle data = marker.getExtraInfo();
		if (data == null || activity.rents == null) {
			// Returning false for markers without that data, or with an index outside rents,
			// leaves the tap unhandled.
			return false;
		}
		int index = data.getInt("index", -1);
		if (index < 0 || index >= activity.rents.size()) {
			return false;
		}
		activity.selectedRent = activity.rents.get(index);
		activity.showStoreDetail();
		return true;
	}
}
