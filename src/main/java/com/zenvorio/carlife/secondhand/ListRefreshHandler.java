/*
 * Stops all three loading indicators for any message, so a single empty message ends a
 * pull-refresh, a load-more or the dialog, whichever was active.
 */
package com.zenvorio.carlife.secondhand;

import android.os.Handler;
import android.os.Message;

/**
 * The list screen's handler: on a message from ListRefreshRunnable it ends the pull-refresh,
 * the load-more and the loading dialog.
 */
class ListRefreshHandler extends Handler {
	private final SecondHandCarActivity activity;

	ListRefreshHandler(SecondHandCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.listHelper.stopLoading();
	}
}
