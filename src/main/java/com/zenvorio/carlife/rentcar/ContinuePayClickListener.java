/*
 * Calls payOrder with the activity's orderId only after the detail has loaded; taps while
 * orderDetail is null are ignored.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;

/**
 * Pays the unpaid order.
 */
class ContinuePayClickListener implements View.OnClickListener {

	private final RentOrderDetailActivity activity;

	ContinuePayClickListener(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderDetail != null) {
			activity.payOrder(activity.orderId);
		}
	}
}
