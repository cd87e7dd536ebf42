/*
 * Finishes the store detail activity when its back button is tapped.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;

/**
 * Closes the store detail.
 */
class RentDetailBackListener implements View.OnClickListener {

	private final RentDetailActivity activity;

	RentDetailBackListener(RentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
