/*
 * Receives the navigation engine's start, success and failure notices for the store detail screen
 * and ignores all three, so engine start-up shows nothing there.
 */
package com.zenvorio.carlife.rentcar;

import com.baidu.navisdk.BNaviEngineManager;

/**
 * The store detail's navigation engine start-up; nothing to do on its steps.
 */
class NaviEngineCallback implements BNaviEngineManager.NaviEngineInitListener {

	private final RentDetailActivity activity;

	NaviEngineCallback(RentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void engineInitSuccess() {
	}

	@Override
	public void engineInitStart() {
	}

	@Override
	public void engineInitFail() {
	}
}
