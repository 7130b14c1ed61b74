/*
 * Stand-in for the location SDK, which can't be had here: see LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
