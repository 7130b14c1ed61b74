/*
 * Looks up app resources by id or by name, and builds data API addresses.
 */
package com.rentetro.wenhuababa.utils;

import android.content.Context;

public class ResourcesUtils {

	/**
	 * 接口地址: manifest 中的 dataApiUrl 加上 config_* 字符串中的路径
	 */
	public static String getDataApiUrl(Context c, int resId) {
		// This is plain concatenation with no separator added, so the base and the path string
		// must supply the slash between them.
		return PackageUtils.getManifestMetaData(c, "dataApiUrl") + getString(c, resId);
	}

	public static String getString(Context c, int resId) {
		return c.getResources().getString(resId);
	}

	public static int getInteger(Context c, int resId) {
		return c.getResources().getInteger(resId);
	}

	public static int getArrayId(Context c, String name) {
		// getIdentifier returns 0 when no resource with that name and type exists.
		return c.getResources().getIdentifier(name, "array", c.getPackageName());
	}

	public static int getDrawableId(Context c, String name) {
		return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
	}
}
