/*
 * Receives the navigation engine's start, success and failure notices for the order detail screen
 * and ignores all three, so engine start-up shows nothing there.
 */
package com.zenvorio.carlife.rentcar;

import com.baidu.navisdk.BNaviEngineManager;

/**
 * The order detail's navigation engine start-up; nothing to do on its steps.
 */
class NaviInitListener implements BNaviEngineManager.NaviEngineInitListener {

	private final RentOrderDetailActivity activity;

	NaviInitListener(RentOrderDetailActivity activity) {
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
