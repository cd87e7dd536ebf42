// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of centre and/or zoom to apply to a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

	/** New centre, or null to keep the map's. */
	final LatLng target;
	/** New zoom level, or NaN to keep the map's. */
	final float zoom;
	/** A box to fit into the view, or null. */
	final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = null;
	}

	MapStatusUpdate(LatLngBounds bounds) {
		this.target = null;
		this.zoom = Float.NaN;
		this.bounds = bounds;
	}

	/** The status after this change, for a view of the given size in pixels. */
	MapStatus applyTo(MapStatus current, int width, int height) {
		if (bounds != null) {
			LatLng centre = bounds.getCenter();
			double widthMetres = (bounds.northeast.longitude - bounds.southwest.longitude)
					* Projection.METRES_PER_DEGREE * Math.cos(Math.toRadians(centre.latitude));
			double heightMetres = (bounds.northeast.latitude - bounds.southwest.latitude) * Projection.METRES_PER_DEGREE;
			double metresPerPixel = Math.max(widthMetres / Math.max(1, width), heightMetres / Math.max(1, height));
			float fitZoom = metresPerPixel > 0 ? (float) (18 - Math.log(metresPerPixel) / Math.log(2))
					: BaiduMap.MAX_ZOOM;
			return new MapStatus(centre, BaiduMap.clampZoom(fitZoom));
		}
		LatLng newTarget = target != null ? target : current.target;
		float newZoom = Float.isNaN(zoom) ? current.zoom : BaiduMap.clampZoom(zoom);
		return new MapStatus(newTarget, newZoom);
	}
}
