/*
 * Click handler for the first order tab: selects tab 0, deselects tab 1, sets the "typeid" filter
 * on the shared request parameters and reloads the orders.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;

/**
 * Shows the unfinished orders ("typeid" 未完成).
 */
class UnfinishedTabListener implements View.OnClickListener {

	private final RentOrderActivity activity;

	UnfinishedTabListener(RentOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tabButtons[0].SetButtonSelected(true);
		activity.tabButtons[1 - 0].SetButtonSelected(false);
		activity.requestParams.put("typeid", "未完成");
		// The page goes back to 1 before loadOrders, so the list starts over under the new filter
		// instead of continuing an earlier page count.
		activity.pageIndex = 1;
		activity.loadOrders();
	}
}
