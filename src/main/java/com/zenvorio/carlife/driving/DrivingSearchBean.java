/*
 * A plain holder with getters and setters and no checks. Latitude and longitude stay 0 until set,
 * and the name and address stay null.
 */
package com.zenvorio.carlife.driving;

/**
 * A place found by the designated-driver address search: its name, address and position.
 */
public class DrivingSearchBean {
	private String mName;
	private String mAddress;
	private double mLat;
	private double mLon;

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public double getmLat() {
		return mLat;
	}

	public void setmLat(double mLat) {
		this.mLat = mLat;
	}

	public double getmLon() {
		return mLon;
	}

	public void setmLon(double mLon) {
		this.mLon = mLon;
	}
}
