/*
 * Reads package facts through the PackageManager: this app's package info, whether a package name
 * is installed, and a value from this app's manifest meta-data.
 */
package com.rentetro.wenhuababa.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

	private static PackageManager getPackageManager(Context c) {
		return c.getPackageManager();
	}

	public static PackageInfo getPackageInfo(Context c) {
		try {
			// Returns null only when the package manager cannot find this app's own package name.
			return getPackageManager(c).getPackageInfo(c.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	
	public static boolean isAppInstalled(Context context, String packagename) {
		// Collects every installed package name and then checks for an exact match; a null list
		// counts as no packages installed.
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packagename);
	}

	/**
	 * Returns "" when the package lookup fails or the setting is missing. The stored value is
	 * turned into a string whatever type the manifest gave it.
	 */
	public static String getManifestMetaData(Context context,String metaName) {
		ApplicationInfo applicationInfo;
		String data;
		try {
			applicationInfo = getPackageManager(context).getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = applicationInfo.metaData == null ? null : applicationInfo.metaData.get(metaName);
			data = value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			data = "";
		}
		return data;
	}
}
