/*
 * Stand-in for the location SDK, which can't be had here: see LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {

	private boolean needAddress;
	private boolean openGps;

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public boolean isOpenGps() {
		return openGps;
	}

	/**
	 * The product name only labels requests to the real location service, which this stand-in has
	 * none of.
	 */
	public void setProdName(String prodName) {
	}
}
