// Stand-in for Bugtags' Bugtags: reports nothing; keeps the app key and invocation event it was
// started with.
package com.bugtags.library;

import android.app.Application;

public class Bugtags {
	public static final int BTGInvocationEventNone = 0;

	private static String appKey;
	private static int invocationEvent;

	public static void start(String key, Application application, int event) {
		appKey = key;
		invocationEvent = event;
	}
}
