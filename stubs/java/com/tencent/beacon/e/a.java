// Stand-in for Tencent Beacon's internal log a (used by com.tencent.beacon.a.f): b is info, c is
// error, both to the Android log.
package com.tencent.beacon.e;

import android.util.Log;

public final class a {
	public static void b(String message) {
		Log.i("beacon", message);
	}

	public static void c(String message) {
		Log.e("beacon", message);
	}
}
