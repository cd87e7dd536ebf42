// Stand-in for the Baidu Navigation SDK's BNavigator: the route-guide screen's controller; keeps its night flag.
package com.baidu.navisdk.ui.routeguide;

public class BNavigator {

	private boolean nightMode;

	public void setNightMode(boolean night) {
		nightMode = night;
	}
}
