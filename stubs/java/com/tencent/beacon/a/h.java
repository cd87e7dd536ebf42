// Stand-in for Tencent Beacon's internal h (used by com.tencent.beacon.a.f): c(Context) would
// upload Beacon's common data; there is nothing to upload here.
package com.tencent.beacon.a;

import android.content.Context;

public final class h {
	public static void c(Context context) {
	}
}
