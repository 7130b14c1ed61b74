/*
 * Stand-in for the location SDK's client, which can't be had here. Once started, it hands its
 * listeners, on the main thread, the newest last known position of Android's LocationManager (GPS
 * too when the option opens it), with address parts from Android's Geocoder when the option asks
 * for them. Without a fix it hands them nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context mContext;
	private final Geocoder mGeocoder;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	public LocationClient(Context context) {
		mContext = context;
		mGeocoder = new Geocoder(context);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void start() {
		mStarted = true;
		requestLocation();
	}

	public void stop() {
		mStarted = false;
	}

	/**
	 * The real client asks its location service for a new position. This stub only posts one read
	 * of the last known fixes to the main thread, and that read does nothing if stop is called
	 * before it runs.
	 */
	public void requestLocation() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mStarted) {
					deliver();
				}
			}
		});
	}

	private void deliver() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = new ArrayList<String>();
		providers.add(LocationManager.NETWORK_PROVIDER);
		if (mOption.isOpenGps()) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		Location fix = null;
		for (String provider : providers) {
			Location last = lm.getLastKnownLocation(provider);
			if (last != null && (fix == null || last.getTime() > fix.getTime())) {
				fix = last;
			}
		}
		if (fix == null) {
			return;
		}
		BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude());
		if (mOption.isNeedAddress() && Geocoder.isPresent()) {
			try {
				List<Address> found = mGeocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					location.setAddress(found.get(0));
				}
			} catch (IOException e) {
				// no address for this position
			}
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
