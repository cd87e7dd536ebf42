/*
 * Starts navigation to a store from whichever screen built it. On the store detail, it only shows
 * progress and starts the location client. On the store map, it builds start and end points from
 * the app's last location and the selected store and passes them to the navigation manager. The
 * manager's callback, NaviLaunchListener, then opens the navigator.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.gson.LBSRent;

/**
 * Navigates to the store: on the store detail it locates the user first (the detail's location
 * listener then starts the navigator); on the store map it routes from the last known position to
 * the selected store.
 */
class RentNavClickListener implements View.OnClickListener {

	private LBSRentActivity lbsActivity;
	private RentDetailActivity detailActivity;

	RentNavClickListener(LBSRentActivity activity) {
		this.lbsActivity = activity;
	}

	RentNavClickListener(RentDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (detailActivity != null) {
			// This branch ends once locating starts; navigation continues from the detail screen's
			// location handling.
			detailActivity.progressDialog.showLoading();
			detailActivity.locationClient.start();
			return;
		}
		LBSRent rent = lbsActivity.selectedRent;
		if (rent == null) {
			return;
		}
		BDLocation location = ((BtboApp) lbsActivity.getApplication()).GetBDLocation();
		// Without a known position the user is told and locating is started; this tap ends there.
		if (location == null) {
			Toast.makeText(lbsActivity, "获取坐标失败", Toast.LENGTH_SHORT).show();
			lbsActivity.locationClient.start();
			return;
		}
		try {
			// The start and end points take longitude before latitude, and both use the same
			// coordinate type.
			BNaviPoint start = new BNaviPoint(location.getLongitude(), location.getLatitude(), "我的位置",
					BNaviPoint.CoordinateType.BD09_MC);
			BNaviPoint end = new BNaviPoint(Double.parseDouble(rent.getC_longitude()),
					Double.parseDouble(rent.getC_latitude()), rent.getC_store_name(),
					BNaviPoint.CoordinateType.BD09_MC);
			BaiduNaviManager.getInstance().launchNavigator(lbsActivity, start, end, 2, true, 1,
					new NaviLaunchListener(lbsActivity));
		} catch (NumberFormatException e) {
			Toast.makeText(lbsActivity, "门店位置不详", Toast.LENGTH_SHORT).show();
		}
	}
}
