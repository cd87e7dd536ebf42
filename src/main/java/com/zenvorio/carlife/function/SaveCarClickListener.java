/*
 * Calls addCar on the IllegalResultNewActivity it holds, so the car and the request belong to that
 * page.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/** The save-car button of the query result page: adds the car to the user's cars. */
class SaveCarClickListener implements View.OnClickListener {

	IllegalResultNewActivity activity;

	SaveCarClickListener(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addCar();
	}
}
