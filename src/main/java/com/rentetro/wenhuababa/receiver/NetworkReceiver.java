/*
 * Records the current connection kind in DeviceInfo.clientNet whenever a broadcast arrives: wifi
 * for Wi-Fi, or the network's extra info for mobile.
 */
package com.rentetro.wenhuababa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentetro.wenhuababa.utils.DeviceInfo;

public class NetworkReceiver extends BroadcastReceiver{

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, and for network types other than Wi-Fi and mobile, clientNet
		// keeps its previous value.
		if(activeNetInfo != null){
			int checkType = activeNetInfo.getType();
			switch (checkType) {
			case ConnectivityManager.TYPE_WIFI:
				DeviceInfo.clientNet = "wifi";
				break;
			case ConnectivityManager.TYPE_MOBILE:
				// getExtraInfo may return null, which is then stored as is.
				String netType = activeNetInfo.getExtraInfo();
				DeviceInfo.clientNet = netType;
				break;
			default:
				break;	
			}
		}
	}

}
