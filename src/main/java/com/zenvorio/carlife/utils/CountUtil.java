/*
 * Forwards a named event, with the given context, to AppUtils.trackEvent and does nothing else.
 */
package com.zenvorio.carlife.utils;

import android.content.Context;

/** Counts the taps of the map screens in Tencent stats. */
public class CountUtil {

	public static void count(Context context, String event) {
		AppUtils.trackEvent(context, event);
	}
}
