/*
 * Stand-in for the push service's SDK, which can't be had here; no push server is contacted.
 * initialize gives this install a client id, which getClientid returns until stopService.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {

	private static PushManager instance;

	private String clientId;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		if (clientId == null) {
			// In this stub the id exists at once. The real SDK gets it later from its push server.
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
	}

	public String getClientid(Context context) {
		return clientId;
	}

	public void stopService(Context context) {
		clientId = null;
	}
}
