/*
 * Reads and writes single string and long values in one private SharedPreferences file named after
 * the app's package, so every caller shares the same store.
 */
package com.rentetro.wenhuababa.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

	private static SharedPreferences getPreferences(Context c) {
		return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
	}

	public static String getString(Context c, String key) {
		return getString(c, key, null);
	}

	public static String getString(Context c, String key, String defValue) {
		return getPreferences(c).getString(key, defValue);
	}

	public static void setString(Context c, String key, String value) {
		// commit writes to disk before returning, on the calling thread.
		getPreferences(c).edit().putString(key, value).commit();
	}

	public static long getLong(Context c, String key, long defValue) {
		return getPreferences(c).getLong(key, defValue);
	}

	public static void setLong(Context c, String key, long value) {
		getPreferences(c).edit().putLong(key, value).commit();
	}
}
