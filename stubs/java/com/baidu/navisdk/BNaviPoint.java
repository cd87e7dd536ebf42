// Stand-in for the Baidu Navigation SDK's BNaviPoint: a navigation end point (longitude first) with its name.
package com.baidu.navisdk;

public class BNaviPoint {

	public enum CoordinateType {
		BD09_MC
	}

	private final double longitude;
	private final double latitude;
	private final String name;
	private final CoordinateType coordinateType;

	public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.coordinateType = coordinateType;
	}

	double getLongitude() {
		return longitude;
	}

	double getLatitude() {
		return latitude;
	}

	String getName() {
		return name;
	}
}
