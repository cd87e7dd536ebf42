/*
 * Passes the offers reply to OilsHomeActivity.parseHomeData and ends the list's pull-to-refresh on
 * both outcomes, so the refresh indicator never stays spinning.
 */
package com.zenvorio.carlife.newoils;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

/**
 * The answer to the offers request of the older oil home (new_oils_home_GetLatestVersionInfo):
 * parseHomeData shows it and saves it for the next start without a network. Any answer ends a
 * pull-to-refresh.
 */
class VersionRequestCallback implements HttpCallBackInterface {

	OilsHomeActivity activity;

	VersionRequestCallback(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// Refresh is stopped before parsing, so an exception in parseHomeData cannot leave it
		// running.
		activity.oilHomeListView.stopRefresh();
		activity.parseHomeData(object.toString());
	}

	@Override
	public void onFilare(Exception e) {
		activity.oilHomeListView.stopRefresh();
		// On failure the list keeps whatever it showed before.
		Toast.makeText(activity, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
