/*
 * Finishes the order list activity when its back button is tapped.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;

/**
 * Closes the order list.
 */
class RentOrderBackListener implements View.OnClickListener {

	private final RentOrderActivity activity;

	RentOrderBackListener(RentOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
