// Stand-in for the Baidu Map SDK's SDKInitializer: the map stand-ins need no set-up, so initialising does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
