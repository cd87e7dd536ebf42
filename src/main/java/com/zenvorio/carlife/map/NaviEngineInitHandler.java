/*
 * Receives the navigation engine's start, success and failure callbacks for O2OActivity; all three
 * bodies are empty, so engine start-up changes no state in the activity.
 */
package com.zenvorio.carlife.map;

import com.baidu.navisdk.BNaviEngineManager;

/**
 * Result of starting the navigation engine for the merchant map. The screen keeps no state for
 * it: a route is handed to the navigator only once the engine is ready.
 */
class NaviEngineInitHandler implements BNaviEngineManager.NaviEngineInitListener {

	O2OActivity activity;

	NaviEngineInitHandler(O2OActivity activity) {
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
