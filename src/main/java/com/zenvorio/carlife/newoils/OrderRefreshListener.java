/*
 * onRefresh reloads with activity.orderStatus, so the tab shown at the time of the pull decides
 * which orders come back. onLoadMore does nothing.
 */
package com.zenvorio.carlife.newoils;

import com.zenvorio.carlife.view.xlistview.HomeMXListView;

/**
 * Pulling the older oil order list down loads the orders of the shown tab again; the answer
 * (OrderListCallback) ends the refresh.
 */
class OrderRefreshListener implements HomeMXListView.IXListViewListener {

	OilsOrderActivity activity;

	OrderRefreshListener(OilsOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadOrders(activity.orderStatus);
	}

	@Override
	public void onLoadMore() {
	}
}
