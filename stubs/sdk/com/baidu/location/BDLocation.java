/*
 * Stand-in for the location SDK, which can't be had here: see LocationClient.
 * A position, with the address parts that Android's Geocoder found for it, if any.
 */
package com.baidu.location;

import android.location.Address;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private String province;
	private String city;
	private String district;
	private String addrStr;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	void setAddress(Address address) {
		province = address.getAdminArea();
		city = address.getLocality();
		district = address.getSubLocality();
		addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
