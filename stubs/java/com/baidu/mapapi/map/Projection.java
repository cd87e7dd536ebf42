// Stand-in for the Baidu Map SDK's Projection: converts between places and pixels of the map view, for
// the map's current centre and zoom (at zoom z one pixel spans 2^(18 - z) metres).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Places map to pixels by a flat scale around the map centre, with longitude shrunk by the cosine
 * of the centre's latitude, not by the SDK's Mercator projection, so the two drift apart far from
 * the centre.
 */
public final class Projection {

	static final double METRES_PER_DEGREE = 111320.0;

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	static double metresPerPixel(float zoom) {
		return Math.pow(2, 18 - zoom);
	}

	public Point toScreenLocation(LatLng place) {
		MapStatus status = map.getMapStatus();
		double mpp = metresPerPixel(status.zoom);
		double dx = (place.longitude - status.target.longitude) * METRES_PER_DEGREE
				* Math.cos(Math.toRadians(status.target.latitude)) / mpp;
		double dy = (place.latitude - status.target.latitude) * METRES_PER_DEGREE / mpp;
		return new Point((int) Math.round(map.view.getWidth() / 2.0 + dx),
				(int) Math.round(map.view.getHeight() / 2.0 - dy));
	}

	public LatLng fromScreenLocation(Point point) {
		MapStatus status = map.getMapStatus();
		double mpp = metresPerPixel(status.zoom);
		double dx = (point.x - map.view.getWidth() / 2.0) * mpp;
		double dy = (map.view.getHeight() / 2.0 - point.y) * mpp;
		double latitude = status.target.latitude + dy / METRES_PER_DEGREE;
		double longitude = status.target.longitude
				+ dx / (METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude)));
		return new LatLng(latitude, longitude);
	}
}
