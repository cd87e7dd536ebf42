/*
 * Writes debug messages under one fixed log tag. String.valueOf makes a null message print as
 * "null" instead of failing.
 */
package com.zenvorio.carlife.utils;

import android.util.Log;

/** Debug output of the rental screens under the tag "carlife". */
public class Logger {

	private static final String TAG = "carlife";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
