// Stand-in for Baidu frontia's FrontiaApplication: keeps the context it is initialised with.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {
	private static Context appContext;

	public static void initFrontiaApplication(Context context) {
		appContext = context;
	}
}
