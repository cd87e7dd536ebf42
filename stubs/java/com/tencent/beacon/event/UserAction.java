// Stand-in for Tencent Beacon's UserAction: reports nothing.
package com.tencent.beacon.event;

import android.content.Context;

public class UserAction {
	public static boolean initUserAction(Context context) {
		return true;
	}
}
