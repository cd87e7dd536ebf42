/*
 * Callback for the key check on NaviActivity: status 0 counts as success and stays silent, any
 * other status shows a long toast, and msg itself is never shown.
 */
package com.zenvorio.carlife.map;

import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

/**
 * Key check of the navigation engine for the navigation page: a failed check (any status but 0)
 * is told to the user.
 */
class NaviStartListener implements LBSAuthManagerListener {

	NaviActivity activity;

	NaviStartListener(NaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAuthResult(int status, String msg) {
		if (0 != status) {
			Toast.makeText(activity, "导航地图校验失败,请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}
}
