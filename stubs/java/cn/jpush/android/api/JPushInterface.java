// Stand-in for the JPush SDK's JPushInterface (Maven's io.github.jpush:jiguang-sdk is the server
// SDK and has no Android classes): no push server; init gives the device a fixed registration id.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
	private static boolean debugMode;
	private static String registrationId = "";
	private static Set<String> tags = new HashSet<String>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		// Built here from the package name; JPush gets the registration id from its push server.
		registrationId = "standin-jpush-" + context.getPackageName();
	}

	/** "" until init has run, like an unregistered device. */
	public static String getRegistrationID(Context context) {
		return registrationId;
	}

	/** Keeps the tags and reports success (0) to the callback. */
	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		tags = new HashSet<String>(newTags);
		if (callback != null) {
			callback.gotResult(0, null, tags);
		}
	}
}
