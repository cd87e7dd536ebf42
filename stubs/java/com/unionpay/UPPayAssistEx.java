// Stand-in for UnionPay's UPPayAssistEx: the UnionPay payment plugin is not here, so startPay keeps
// the order's tn and mode and answers PLUGIN_NOT_FOUND; nothing is paid and no pay_result comes back.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;

	private static String lastTn;
	private static String lastMode;

	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		lastTn = tn;
		lastMode = mode;
		return PLUGIN_NOT_FOUND;
	}

	/** The tn of the last startPay call, or null. */
	public static String getLastTn() {
		return lastTn;
	}
}
