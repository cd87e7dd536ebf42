package com.zenvorio.carlife.newoils;

import com.zenvorio.carlife.view.xlistview.HomeMXListView;

/**
 * Pulling the older oil home down loads the banners and the offers again (and the cards when
 * "my oil cards" is shown); the answer to the offers request ends the refresh.
 */
class OilsHomeRefreshListener implements HomeMXListView.IXListViewListener {

	OilsHomeActivity activity;

	OilsHomeRefreshListener(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.bannerList.clear();
		activity.bannerViews.clear();
		activity.requestBanners();
		activity.requestVersionInfo();
		if (activity.isSecondTab) {
			activity.loadCardList();
		}
	}

	@Override
	public void onLoadMore() {
	}
}
