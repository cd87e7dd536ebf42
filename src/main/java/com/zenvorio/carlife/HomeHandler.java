package com.zenvorio.carlife;

import android.os.Handler;

/**
 * The home screen's handler (MainFragment.mHandler), on the main thread.
 */
class HomeHandler extends Handler {

	MainFragment fragment;

	HomeHandler(MainFragment fragment) {
		this.fragment = fragment;
	}
}
