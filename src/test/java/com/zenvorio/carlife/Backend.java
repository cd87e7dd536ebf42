package com.zenvorio.carlife;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenvorio.backend.BackendServer;

import java.io.IOException;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: starts the back-end stand-in once, points the JVM's HTTP proxy at it (the app keeps
 * its own URLs), gives the app the connectivity broadcast that the system keeps sticky, and runs the
 * main looper while the app's answers arrive.
 */
public final class Backend {
	private static int port;

	private Backend() {
	}

	public static synchronized void start() throws IOException {
		if (port == 0) {
			port = BackendServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
		}
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Runs the main looper for about the given time, letting answers and delayed messages arrive. */
	public static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
