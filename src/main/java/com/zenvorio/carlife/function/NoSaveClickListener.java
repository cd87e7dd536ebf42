/*
 * Sends the tap to IllegalResultNewActivity.addCar, where the saving happens.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/** "Save this car" on the query result page without violations: adds the car to the user's cars. */
class NoSaveClickListener implements View.OnClickListener {

	IllegalResultNewActivity activity;

	NoSaveClickListener(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addCar();
	}
}
