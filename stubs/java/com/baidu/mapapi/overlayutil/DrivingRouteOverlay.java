// Stand-in for the Baidu Map SDK samples' DrivingRouteOverlay: shows a driving route as a line with a
// start and an end marker.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

	private DrivingRouteLine mRouteLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine line) {
		mRouteLine = line;
	}

	@Override
	public final List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		List<LatLng> points = getOverlayPoints();
		if (points == null) {
			return options;
		}
		// Draws one straight line between the two ends, where the SDK samples draw each step of
		// the route along the roads.
		options.add(new PolylineOptions().points(points).width(10).color(0xAA3A8CFF));
		options.add(new MarkerOptions().position(points.get(0)).icon(getStartMarker()).zIndex(10));
		options.add(new MarkerOptions().position(points.get(1)).icon(getTerminalMarker()).zIndex(10));
		return options;
	}

	@Override
	List<LatLng> getOverlayPoints() {
		if (mRouteLine == null || mRouteLine.getStarting() == null || mRouteLine.getTerminal() == null) {
			return null;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(mRouteLine.getStarting().getLocation());
		points.add(mRouteLine.getTerminal().getLocation());
		return points;
	}

	/** The start marker's image; null draws the map's plain marker. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The end marker's image; null draws the map's plain marker. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/** The route's markers do nothing when tapped. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
