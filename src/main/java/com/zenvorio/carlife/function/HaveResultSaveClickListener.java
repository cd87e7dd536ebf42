/*
 * Passes the tap straight to IllegalResultActivity.addCar. All checks and saving live there, so
 * this listener holds no state beyond the page reference.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * "Save this car" on the result page with violations (list footer): adds the queried car to the user's cars.
 */
class HaveResultSaveClickListener implements View.OnClickListener {

	IllegalResultActivity activity;

	HaveResultSaveClickListener(IllegalResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addCar();
	}
}
