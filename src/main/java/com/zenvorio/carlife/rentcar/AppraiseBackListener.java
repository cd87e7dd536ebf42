/*
 * Holds a final RentCarAppraiseActivity reference; any click finishes that activity and returns to
 * the screen beneath it.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;

/**
 * Closes the store reviews.
 */
class AppraiseBackListener implements View.OnClickListener {

	private final RentCarAppraiseActivity activity;

	AppraiseBackListener(RentCarAppraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
