/*
 * Built with no Looper argument, so it binds to the looper of the thread that constructs it. It
 * holds the owning fragment.
 */
package com.zenvorio.carlife.fragment;

import android.os.Handler;

/**
 * The car list's handler (CarInfoFragment.mHandler), on the main thread.
 */
class CarInfoHandler extends Handler {

	CarInfoFragment fragment;

	CarInfoHandler(CarInfoFragment fragment) {
		this.fragment = fragment;
	}
}
