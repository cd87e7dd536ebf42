/*
 * Receives the navigation key check result for the order detail screen. Any status other than 0
 * shows a long toast asking the user to check the network.
 */
package com.zenvorio.carlife.rentcar;

import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

/**
 * The order detail's navigation key check: a failure is told to the user.
 */
class NaviEngineHandler implements LBSAuthManagerListener {

	private final RentOrderDetailActivity activity;

	NaviEngineHandler(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAuthResult(int status, String msg) {
		if (status != 0) {
			Toast.makeText(activity, "导航地图校验失败,请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}
}
