/*
 * A Handler bound to the thread that creates it, holding the activity. It overrides nothing, so it
 * only runs the Runnables posted to it.
 */
package com.zenvorio.carlife.newoils;

import android.os.Handler;

/**
 * The older oil home's handler (OilsHomeActivity.handler), on the main thread: the banner timer
 * and the saved-data reader post their work to it.
 */
class MyHandler extends Handler {

	OilsHomeActivity activity;

	MyHandler(OilsHomeActivity activity) {
		this.activity = activity;
	}
}
