/*
 * Copies O2OActivity's searchResults under dataLock, turns each result into a marker option, then
 * on the main thread clears baiduMap and adds the new markers. The lock is held only for the copy,
 * so parsing and marker building happen outside it.
 */
package com.zenvorio.carlife.map;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.O2OSearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the merchants last loaded for the merchant map on it, one marker each (merchants without
 * a readable position are left out), in place of the markers shown before.
 */
class ReloadMarkersTask implements Runnable {

	O2OActivity activity;

	ReloadMarkersTask(O2OActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<O2OSearchInfo> infos;
		activity.dataLock.lock();
		try {
			infos = new ArrayList<O2OSearchInfo>(activity.searchResults);
		} finally {
			activity.dataLock.unlock();
		}
		// The icon is created once and kept on the activity for later reloads.
		if (activity.markerIcon == null) {
			activity.markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_o2o_map_location_1);
		}
		final List<MarkerOptions> options = new ArrayList<MarkerOptions>();
		for (O2OSearchInfo info : infos) {
			try {
				// latitude and longitude arrive as strings; a null or non-numeric value throws
				// inside parseDouble, and that merchant is skipped.
				LatLng position = new LatLng(Double.parseDouble(info.latitude), Double.parseDouble(info.longitude));
				options.add(new MarkerOptions().position(position).icon(activity.markerIcon));
			} catch (Exception e) {
				// no position: not shown on the map
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.baiduMap == null) {
					return;
				}
				// clear() removes every overlay on the map, not only the merchant markers.
				activity.baiduMap.clear();
				for (MarkerOptions option : options) {
					activity.baiduMap.addOverlay(option);
				}
			}
		});
	}
}
