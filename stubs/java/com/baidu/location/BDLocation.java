// Stand-in for the Baidu Location SDK's BDLocation: one fix (place, address parts, accuracy) as LocationClient reports it.
package com.baidu.location;

/**
 * Holds one fix in plain fields filled within its package; the copy constructor copies all eight
 * fields, and each getter returns its field unchanged.
 */
public class BDLocation {

	double latitude;
	double longitude;
	float radius;
	String city;
	String addrStr;
	String province;
	String district;
	String street;

	BDLocation() {
	}

	public BDLocation(BDLocation other) {
		latitude = other.latitude;
		longitude = other.longitude;
		radius = other.radius;
		city = other.city;
		addrStr = other.addrStr;
		province = other.province;
		district = other.district;
		street = other.street;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}
}
