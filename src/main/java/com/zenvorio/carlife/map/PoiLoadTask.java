/*
 * Builds marker options from MapActivity's poiInfos with poiIcon and adds them to the map on the
 * main thread. Each marker's Bundle carries the keys that InfoWindowClickListener copies into
 * SellerActivity: name, phone, address, to_lat and to_lon, plus from_lat and from_lon when the
 * user's location is known.
 */
package com.zenvorio.carlife.map;

import android.os.Bundle;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the places of the last map-mode search on the map, one marker each; a marker keeps the
 * extras that its detail screen (SellerActivity) is opened with.
 */
class PoiLoadTask implements Runnable {

	MapActivity activity;

	PoiLoadTask(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<MarkerOptions> options = new ArrayList<MarkerOptions>();
		// A copy of the list, so a change to poiInfos during the loop cannot break iteration.
		for (PoiInfo poiInfo : new ArrayList<PoiInfo>(activity.poiInfos)) {
			if (poiInfo.location == null) {
				continue;
			}
			Bundle bundle = new Bundle();
			bundle.putString("name", poiInfo.name);
			// A missing phone number is stored as an empty string, never null.
			bundle.putString("phone", poiInfo.phoneNum == null ? "" : poiInfo.phoneNum);
			bundle.putString("address", poiInfo.address);
			// Before the first fix myLocation is null, and the from_ keys are left out.
			if (activity.myLocation != null) {
				bundle.putDouble("from_lat", activity.myLocation.getLatitude());
				bundle.putDouble("from_lon", activity.myLocation.getLongitude());
			}
			bundle.putDouble("to_lat", poiInfo.location.latitude);
			bundle.putDouble("to_lon", poiInfo.location.longitude);
			options.add(new MarkerOptions().position(poiInfo.location).icon(activity.poiIcon).extraInfo(bundle));
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.baiduMap == null) {
					return;
				}
				for (MarkerOptions option : options) {
					activity.baiduMap.addOverlay(option);
				}
			}
		});
	}
}
