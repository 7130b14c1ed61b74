/*
 * Carries one location fix as plain fields: province, city and district names, a street address,
 * and latitude and longitude in degrees. Because it is Serializable it can travel as an Intent
 * extra, and the test reads it back with getSerializableExtra.
 */
package com.rentetro.wenhuababa.pojo;

import java.io.Serializable;

/**
 * 定位结果，随定位广播发送
 */
public class Location implements Serializable {
	/**
	 * A fixed id keeps serialized copies matching this class after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String city;
	private String province;
	private String district;
	private double lat;
	private double lon;
	private String address;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
