// Stand-in for Tencent Beacon's internal strategy c (used by com.tencent.beacon.a.f): one
// strategy, with reporting off (a() is true), upload mode 0 and an upload task that does nothing.
package com.tencent.beacon.a.b;

import android.content.Context;

public final class c {
	private static final c instance = new c();

	public static c a(Context context) {
		return instance;
	}

	public final boolean a() {
		return true;
	}

	public final int h() {
		return 0;
	}

	public final Runnable c() {
		return new Runnable() {
			public final void run() {
			}
		};
	}
}
