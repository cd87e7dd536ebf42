/*
 * Reads one string value from the application's manifest meta-data through the package manager.
 */
package com.zenvorio.carlife.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Baidu push settings from the manifest. */
public class BaiduPushUtils {

	/** The manifest meta-data value under metaKey (e.g. "api_key"), null when it is not set. */
	public static String getMetaValue(Context context, String metaKey) {
		// A null context or key gives null without calling the package manager.
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null) {
				// Bundle.getString gives null when the key is missing or its value is not a
				// string.
				return metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is only logged; the method then falls through to null.
			e.printStackTrace();
		}
		return null;
	}
}
