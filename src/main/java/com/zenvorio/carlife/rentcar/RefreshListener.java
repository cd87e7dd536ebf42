/*
 * Handles pull-to-refresh on the store list or the order list, whichever activity it was built
 * with. The page index goes back to 1 and the first page is loaded again; loading more does
 * nothing.
 */
package com.zenvorio.carlife.rentcar;

import com.zenvorio.carlife.view.xlistview.XListView;

/**
 * Pull to refresh on the store list and on the order list: loads the first page again.
 */
class RefreshListener implements XListView.IXListViewListener {

	private LBSRentActivity lbsActivity;
	private RentOrderActivity orderActivity;

	RefreshListener(LBSRentActivity activity) {
		this.lbsActivity = activity;
	}

	RefreshListener(RentOrderActivity activity) {
		this.orderActivity = activity;
	}

	@Override
	public void onRefresh() {
		if (lbsActivity != null) {
			lbsActivity.pageIndex = 1;
			lbsActivity.params.put("pageindex", "1");
			lbsActivity.loadRents(lbsActivity.params, lbsActivity.type);
		} else {
			orderActivity.pageIndex = 1;
			orderActivity.loadOrders();
		}
	}

	@Override
	public void onLoadMore() {
	}
}
