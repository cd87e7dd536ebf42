/*
 * Starts NavigationActivity from the order detail screen once the navigation manager calls back to
 * navigate, with the manager's configuration bundle copied in as extras. The downloader request is
 * ignored.
 */
package com.zenvorio.carlife.rentcar;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.carlife.map.NavigationActivity;

/**
 * Opens the navigator with the route that the order detail asked for.
 */
class NavigatorCallback implements BaiduNaviManager.OnStartNavigationListener {

	private final RentOrderDetailActivity activity;

	NavigatorCallback(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJumpToNavigator(Bundle configParams) {
		Intent intent = new Intent(activity, NavigationActivity.class);
		intent.putExtras(configParams);
		activity.startActivity(intent);
	}

	@Override
	public void onJumpToDownloader() {
	}
}
