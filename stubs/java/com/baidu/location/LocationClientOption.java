// Stand-in for the Baidu Location SDK's LocationClientOption: keeps the options a caller sets.
package com.baidu.location;

/**
 * Only stores what the setters are given; the defaults are high-accuracy mode and coordinate type
 * gcj02.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	int scanSpan;
	boolean isNeedAddress;
	boolean openGps;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setIsNeedAddress(boolean need) {
		isNeedAddress = need;
	}
}
