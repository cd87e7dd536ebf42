// Stand-in for Tencent Beacon's internal task runner d (used by the first commit's
// com.tencent.beacon.a.f): a() gives the one runner, a(Runnable) runs the task on a background
// thread.
package com.tencent.beacon.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class d {
	private static final d instance = new d();

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static d a() {
		return instance;
	}

	public final void a(Runnable task) {
		executor.execute(task);
	}
}
