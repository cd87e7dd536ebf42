/*
 * onRefresh always requests the offers again, and reloads the cards only on the cards tab for a
 * signed-in user. onLoadMore does nothing, so loading more never fetches anything.
 */
package com.zenvorio.carlife.newoils;

import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;

/**
 * Pulling the older oil home down loads the offers again (and the signed-in user's cards when "my oil
 * cards" is shown); the answer to the offers request (VersionRequestCallback) ends the refresh. The banner
 * keeps its pages.
 */
class OilsHomeRefreshListener implements HomeMXListView.IXListViewListener {

	OilsHomeActivity activity;

	OilsHomeRefreshListener(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestVersionInfo();
		if (activity.isSecondTab && new UserData(activity).GetIsAlreadyLogin()) {
			activity.loadCardList();
		}
	}

	@Override
	public void onLoadMore() {
	}
}
