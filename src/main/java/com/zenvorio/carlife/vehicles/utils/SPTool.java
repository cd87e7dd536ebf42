/*
 * Reads and writes string values in the app-private preferences file "config", and opens it again
 * on every call.
 */
package com.zenvorio.carlife.vehicles.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values of the car screens, kept in the shared preferences file "config". */
public class SPTool {

	private static final String NAME = "config";

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously, and its success flag is ignored.
		getPreferences(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
