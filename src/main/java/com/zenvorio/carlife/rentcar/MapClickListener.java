/*
 * Hides the store card when the map itself is tapped, so a card opened by a marker goes away on a
 * tap anywhere else. Taps on map POIs are left alone.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * A tap on the map away from the markers hides the store card.
 */
class MapClickListener implements BaiduMap.OnMapClickListener {

	private final LBSRentActivity activity;

	MapClickListener(LBSRentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		activity.nearPopView.setVisibility(View.GONE);
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}
