/*
 * Converts dp to whole pixels, rounding to the nearest value: 3 dp at density 1.5 gives (int)(4.5
 * + 0.5) = 5.
 */
package com.rentetro.wenhuababa.utils;

import android.content.Context;

public class ConvertUtils {

	public static int dip2px(Context c, float dip) {
		return (int) (dip * c.getResources().getDisplayMetrics().density + 0.5f);
	}
}
