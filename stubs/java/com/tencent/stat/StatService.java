// Stand-in for Tencent MTA's StatService: reports nothing; keeps the pages begun and not yet ended
// and the events it was told (onResume and onPause have nothing to keep).
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {
	private static final List<String> openPages = new ArrayList<String>();
	private static final List<String> events = new ArrayList<String>();

	public static synchronized void trackBeginPage(Context context, String page) {
		openPages.add(page);
	}

	public static synchronized void trackEndPage(Context context, String page) {
		openPages.remove(page);
	}

	public static synchronized void trackCustomEvent(Context context, String event) {
		events.add(event);
	}

	public static synchronized void trackCustomKVEvent(Context context, String event, Properties properties) {
		events.add(event + properties);
	}

	public static synchronized void onResume(Context context) {
	}

	public static synchronized void onPause(Context context) {
	}

	/** Pages begun and not ended yet, oldest first. */
	public static synchronized List<String> getOpenPages() {
		return new ArrayList<String>(openPages);
	}
}
