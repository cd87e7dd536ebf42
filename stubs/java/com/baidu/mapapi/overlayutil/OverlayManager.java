// Stand-in for the Baidu Map SDK samples' OverlayManager: adds a group of overlays to a BaiduMap,
// removes them, and fits the map to them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements OnMarkerClickListener {

	BaiduMap mBaiduMap;
	private final List<Overlay> mOverlayList = new ArrayList<Overlay>();
	/** The places of the overlays added, for zoomToSpan. */
	private final List<LatLng> mPoints = new ArrayList<LatLng>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/** The overlays this manager shows. */
	public abstract List<OverlayOptions> getOverlayOptions();

	/** The places of this manager's overlays; none by default. */
	List<LatLng> getOverlayPoints() {
		return null;
	}

	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		if (options != null) {
			for (OverlayOptions option : options) {
				mOverlayList.add(mBaiduMap.addOverlay(option));
			}
		}
		List<LatLng> points = getOverlayPoints();
		if (points != null) {
			mPoints.addAll(points);
		}
	}

	public final void removeFromMap() {
		for (Overlay overlay : mOverlayList) {
			overlay.remove();
		}
		mOverlayList.clear();
		mPoints.clear();
	}

	/** Centres and zooms the map so that all the overlays are in view. */
	public void zoomToSpan() {
		// Fits the map to the places getOverlayPoints gave, not to the markers' positions as the
		// SDK samples do; a manager that leaves getOverlayPoints null never moves the map here.
		if (mBaiduMap == null || mPoints.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : mPoints) {
			builder.include(point);
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}
}
