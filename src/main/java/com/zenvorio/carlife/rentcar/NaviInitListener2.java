/*
 * Serves both as the engine start-up listener and as the key check listener for any activity. The
 * engine notices are ignored. A key check status other than 0 shows a long toast on the given
 * activity asking the user to check the network.
 */
package com.zenvorio.carlife.rentcar;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;

/**
 * Navigation engine start-up for the store map and the store detail: the engine steps need nothing,
 * a failed key check is told to the user.
 */
class NaviInitListener2 implements BNaviEngineManager.NaviEngineInitListener, LBSAuthManagerListener {

	private final Activity activity;

	NaviInitListener2(Activity activity) {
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

	@Override
	public void onAuthResult(int status, String msg) {
		if (status != 0) {
			Toast.makeText(activity, "导航地图校验失败,请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}
}
