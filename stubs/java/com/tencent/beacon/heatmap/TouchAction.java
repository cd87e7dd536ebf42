// Stand-in for Tencent Beacon's TouchAction (touch heat map): records nothing.
package com.tencent.beacon.heatmap;

import android.app.Activity;

public class TouchAction {
	public static void onCreate(Activity activity, String pageName) {
	}
}
