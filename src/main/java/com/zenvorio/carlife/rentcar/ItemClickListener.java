/*
 * Maps a list tap to the row's data and opens it. On the store list it picks the tapped store and
 * opens its cars; on the order list it opens the order's detail. The constructor used sets only
 * one activity field, and that field decides the branch.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A tapped row: on the store list it opens the store's cars, on the order list the order's detail.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private LBSRentActivity lbsActivity;
	private RentOrderActivity orderActivity;

	ItemClickListener(LBSRentActivity activity) {
		this.lbsActivity = activity;
	}

	ItemClickListener(RentOrderActivity activity) {
		this.orderActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header rows come before the data rows.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (lbsActivity != null) {
			// Header taps (index -1), a list not yet loaded and rows past the data are all
			// ignored. For example, with one header row, position 1 gives rents.get(0).
			if (lbsActivity.rents != null && index >= 0 && index < lbsActivity.rents.size()) {
				lbsActivity.selectedRent = lbsActivity.rents.get(index);
				CardClickListener.openStore(lbsActivity, lbsActivity.selectedRent);
			}
		} else if (orderActivity.orders != null && index >= 0 && index < orderActivity.orders.size()) {
			orderActivity.openOrderDetail(orderActivity.orders.get(index).c_order_id);
		}
	}
}
