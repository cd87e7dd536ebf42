/*
 * Prepares Robolectric tests to talk to the local BackendServer instead of the network. start runs
 * once per JVM: it sets the HTTP and HTTPS proxy properties and the default SSL factory, so the
 * app's own URLs reach the server. settle and until drive the main looper while the server's
 * answers come back. tap checks that a view can really be seen before clicking it. ask posts a
 * form to the server, and login reuses ask to store a signed-in user the way the app does.
 */
package com.zenvorio.carlife;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.zenvorio.backend.BackendServer;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: starts the back-end stand-in once, points the JVM's HTTP and HTTPS proxies at it and
 * trusts its certificate (the app keeps its own URLs), gives the app the connectivity broadcast that
 * the system keeps sticky, and runs the main looper while the app's answers arrive; logs a seed user
 * in as the login screen's callback does.
 */
public final class Backend {
	/**
	 * 0 means the server has not been started yet; start keeps it as the guard for one-time setup.
	 */
	private static int port;

	private Backend() {
	}

	public static synchronized void start() throws Exception {
		if (port == 0) {
			port = BackendServer.start(0);
			// HttpURLConnection honours these properties, so every plain HTTP request goes to the
			// local port whatever host it names.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.setProperty("https.proxyHost", "127.0.0.1");
			// HTTPS uses a second port from startTls, which is separate from the plain HTTP port.
			System.setProperty("https.proxyPort", String.valueOf(BackendServer.startTls()));
			// Makes HTTPS connections accept the local server's certificate.
			HttpsURLConnection.setDefaultSSLSocketFactory(BackendServer.tls().getSocketFactory());
		}
		// Sent on every start, not only the first. Being sticky, it also reaches receivers that
		// register after it was sent.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Runs the main looper for about the given time, letting answers and delayed messages arrive. */
	public static void settle(long millis) throws InterruptedException {
		// Each step sleeps 20ms of real time so server threads can answer, then advances the
		// looper by 100ms. settle(1000) therefore takes 10 steps, about 200ms of real sleep and
		// 1000ms of looper time.
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Runs the main looper until the condition holds (at most about a minute of real time). */
	public static void until(Callable<Boolean> done) throws Exception {
		// Each try costs about 100ms of sleep plus settle(500) with its 5 × 20ms, so 300 tries are
		// roughly a minute. The loop returns quietly if the condition never holds.
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(100);
			settle(500);
		}
	}

	/**
	 * Taps a view as a user would: scrolled into sight where it scrolls, it must be shown with a size on
	 * the screen; a view that the user cannot see fails the test.
	 */
	public static void tap(View view) {
		// Runs pending layout work first so the size and visibility checks see the current screen.
		shadowOf(Looper.getMainLooper()).idle();
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		Rect seen = new Rect();
		if (!view.isShown() || !view.getGlobalVisibleRect(seen) || seen.width() == 0 || seen.height() == 0) {
			throw new AssertionError("not on the screen: " + view);
		}
		view.performClick();
	}

	/** Asks the stand-in directly (through the proxy): a form POST of name/value pairs to host + name. */
	public static JSONObject ask(String name, String... kv) throws Exception {
		start();
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.carlife.example/" + name).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		StringBuilder form = new StringBuilder();
		// Names are sent as they are and values are URL-encoded, so ("a", "1", "b", "x y") becomes
		// "a=1&b=x+y". A trailing name without a value is dropped.
		for (int i = 0; i + 1 < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		// The \A delimiter makes next() return the whole body in one piece.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return new JSONObject(body);
	}

	/** Logs a seed user in at the login URL the login screen posts to and saves the answer as its callback does. */
	public static PersonCenterInfo login(String phone, String pwd) throws Exception {
		android.content.Context c = RuntimeEnvironment.getApplication();
		// Uses the same string resource that the app's login request uses, so the server sees the
		// app's own path.
		JSONObject data = ask(c.getString(R.string.s_http_request_url_request_personal_center_u2login),
				"username", phone, "pwd", pwd).getJSONObject("data");
		PersonCenterInfo info = new PersonCenterInfo();
		info.UserID = data.getString("UserID");
		info.UserName = data.getString("UserName");
		info.Email = data.getString("Email");
		info.Phone = data.getString("Phone");
		info.UserPortrait = data.getString("UserPortrait");
		info.NickName = data.getString("NickName");
		info.Integral = data.getString("Integral");
		// Marks the user as signed in, so screens opened afterwards act as logged in.
		UserData user = new UserData(c);
		user.SavePersonCenterInfo(info);
		user.SaveIsAlreadyLogin(true);
		return info;
	}
}
