/*
 * Reports the device's active connection as a short string.
 */
package com.rentetro.wenhuababa.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

	/**
	 * "wifi", or the mobile network's extra info, as NetworkReceiver records them; null otherwise.
	 */
	public static String getCurrentNetType(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or a type other than wifi or mobile, gives null. The mobile branch
		// can also give null when the network has no extra info.
		if (info == null) {
			return null;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return "wifi";
		case ConnectivityManager.TYPE_MOBILE:
			return info.getExtraInfo();
		default:
			return null;
		}
	}
}
