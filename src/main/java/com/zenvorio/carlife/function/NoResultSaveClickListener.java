/*
 * Delegates to IllegalResultActivity.addCar; the listener itself keeps nothing but the page.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * "Save this car" on the result page without violations: adds the queried car to the user's cars.
 */
class NoResultSaveClickListener implements View.OnClickListener {

	IllegalResultActivity activity;

	NoResultSaveClickListener(IllegalResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addCar();
	}
}
