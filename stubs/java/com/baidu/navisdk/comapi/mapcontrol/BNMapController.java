// Stand-in for the Baidu Navigation SDK's BNMapController: keeps the navigation map's style mode.
package com.baidu.navisdk.comapi.mapcontrol;

public class BNMapController {

	private static BNMapController instance;

	private int styleMode;

	public static synchronized BNMapController getInstance() {
		if (instance == null) {
			instance = new BNMapController();
		}
		return instance;
	}

	public void setStyleMode(int mode) {
		styleMode = mode;
	}
}
