/*
 * Resolves the app's folders on external storage. The folder name is read once from the manifest
 * setting APP_CACHE_DIR, and each getter joins it with a fixed subfolder under the storage root,
 * creating the folder on first use. The photo, image and icon getters return null when storage is
 * not mounted; the apk getters do not check.
 */
package com.rentetro.wenhuababa.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SDCardUtils {

	/**
	 * Cached folder name; once it is set, later calls never reread the manifest.
	 */
	private static String sdDir;
	
	public static String getAppCacheDir(Context context) {
		if (sdDir == null) {
			// Double-checked so that only the first callers take the lock, which is held on
			// ResourcesUtils.class.
			synchronized (ResourcesUtils.class) {
				if (sdDir == null) {
					// A missing setting gives "", which puts the folders straight under the
					// storage root, e.g. <root>/image.
					sdDir = PackageUtils.getManifestMetaData(context, "APP_CACHE_DIR");
				}
			}
		}
		return sdDir;
	}

	public static File getSDCardPath() {
		return Environment.getExternalStorageDirectory();
	}

	public static boolean hasSDCard() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static File getPhotoDir(Context c) {
		if (!hasSDCard()) {
			return null;
		}
		File sdcard = getSDCardPath();
		String appdir = getAppCacheDir(c);
		File file = new File(sdcard, appdir + "/photo");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static File getImageDir(Context c) {
		if (!hasSDCard()) {
			return null;
		}
		File sdcard = getSDCardPath();
		String appdir = getAppCacheDir(c);
		File file = new File(sdcard, appdir + "/image");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static File getIconDir(Context c) {
		if (!hasSDCard()) {
			return null;
		}
		File sdcard = getSDCardPath();
		String appdir = getAppCacheDir(c);
		File file = new File(sdcard, appdir + "/icon");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Sums the sizes of the directory's direct files only. Subdirectories are not descended and
	 * add nothing, and a missing directory gives 0.
	 */
	public static long getDirSize(File directory) {
		long cache = 0;
		if (directory.exists()) {
			File[] fileArr = directory.listFiles();
			// listFiles gives null for a regular file or an unreadable directory
			for (File tmp : fileArr != null ? fileArr : new File[0]) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(tmp);
					cache += fis.available();
				} catch (IOException e) {

				} finally {
					try {
						// fis stays null when the entry cannot be opened, e.g. a subdirectory
						if (fis != null) {
							fis.close();
						}
					} catch (IOException e) {
					}
				}

			}
		}
		return cache;
	}

	public static File getApkDir(Context context) {
		File sdcard = getSDCardPath();
		String appdir = getAppCacheDir(context);
		File file = new File(sdcard, appdir + "/apk");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static String getApkDirStr(Context context) {
		File sdcard = getSDCardPath();
		String appdir = getAppCacheDir(context);
		File file = new File(sdcard, appdir + "/apk");
		if (!file.exists()) {
			file.mkdirs();
		}
		// Returns the path relative to the storage root, e.g. "myapp/apk" for APP_CACHE_DIR
		// "myapp", not the absolute path of the folder just created.
		return appdir + "/apk";
	}
}
