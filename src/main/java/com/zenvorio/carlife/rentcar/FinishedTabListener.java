/*
 * Switches RentOrderActivity to the finished tab. It selects tabButtons[1], deselects
 * tabButtons[0], sets the "typeid" filter, resets paging and reloads.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;

/**
 * Shows the finished orders ("typeid" 已完成).
 */
class FinishedTabListener implements View.OnClickListener {

	private final RentOrderActivity activity;

	FinishedTabListener(RentOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tabButtons[1].SetButtonSelected(true);
		activity.tabButtons[1 - 1].SetButtonSelected(false);
		activity.requestParams.put("typeid", "已完成");
		// Paging restarts at 1 so the new filter is not requested from the previous tab's page.
		activity.pageIndex = 1;
		activity.loadOrders();
	}
}
