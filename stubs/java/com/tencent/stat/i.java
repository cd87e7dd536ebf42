// Stand-in for Tencent MTA's StatService under its obfuscated name i, as the app calls it:
// a(context, page) begins a page, b(context, page) ends it, a(context) is onResume, b(context)
// onPause. Each passes to the StatService stand-in.
package com.tencent.stat;

import android.content.Context;

public class i {
	public static void a(Context context, String page) {
		StatService.trackBeginPage(context, page);
	}

	public static void b(Context context, String page) {
		StatService.trackEndPage(context, page);
	}

	public static void a(Context context) {
		StatService.onResume(context);
	}

	public static void b(Context context) {
		StatService.onPause(context);
	}
}
