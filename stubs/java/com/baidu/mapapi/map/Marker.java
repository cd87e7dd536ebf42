// Stand-in for the Baidu Map SDK's Marker: an icon at a place on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Only reads its position; the SDK's Marker can also be moved and restyled.
 */
public final class Marker extends Overlay {

	LatLng position;
	BitmapDescriptor icon;

	public LatLng getPosition() {
		return position;
	}
}
