/*
 * Gives the display size in pixels from the current display metrics, which follow the orientation
 * at the time of the call.
 */
package com.rentetro.wenhuababa.utils;

import android.content.Context;

public class ViewUtils {

	public static int getScreenWidth(Context c) {
		return c.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context c) {
		return c.getResources().getDisplayMetrics().heightPixels;
	}
}
