/*
 * Passes the tap to IllegalResultNewActivity.addCar, which does all the work. This listener keeps
 * only the page reference it was built with.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/** "Save this car" on the query result page with violations (list footer): adds the car to the user's cars. */
class HaveSaveClickListener implements View.OnClickListener {

	IllegalResultNewActivity activity;

	HaveSaveClickListener(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addCar();
	}
}
