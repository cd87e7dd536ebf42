/*
 * Builds one marker option per place in NaviActivity's poiList with the activity's poiIcon, then
 * adds them to baiduMap. Only the addOverlay calls are posted with runOnUiThread, so the building
 * may happen on any thread; the map is checked for null again on the main thread.
 */
package com.zenvorio.carlife.map;

import android.os.Bundle;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the places of the navigation page's last search on the map with the category's icon; a
 * marker keeps the place's name, address and position for its info window.
 */
class PoiIconLoadTask implements Runnable {

	NaviActivity activity;

	PoiIconLoadTask(NaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<MarkerOptions> options = new ArrayList<MarkerOptions>();
		// Iterating a copy keeps a change to poiList during the loop from throwing
		// ConcurrentModificationException.
		for (PoiInfo poiInfo : new ArrayList<PoiInfo>(activity.poiList)) {
			// A place without a location cannot be placed on the map and is skipped.
			if (poiInfo.location == null) {
				continue;
			}
			Bundle bundle = new Bundle();
			bundle.putString("name", poiInfo.name);
			bundle.putString("address", poiInfo.address);
			bundle.putDouble("latitude", poiInfo.location.latitude);
			bundle.putDouble("longitude", poiInfo.location.longitude);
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
