// Stand-in for Tencent Beacon's internal event module p (used by com.tencent.beacon.a.f): d()
// gives the one module, which holds no events (j() is 0); c(boolean) would upload them.
package com.tencent.beacon.event;

public final class p {
	private static final p instance = new p();

	public static p d() {
		return instance;
	}

	public static void c(boolean all) {
	}

	public final int j() {
		return 0;
	}
}
