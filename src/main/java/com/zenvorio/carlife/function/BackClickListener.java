/*
 * CityChoiceActivity is singled out so its back button keeps the two-level province and city
 * behaviour; every other screen just finishes.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen that it is given; on the city list it goes back as the back key does
 * (CityChoiceActivity.handleBack: from a city list to the provinces, else saves the chosen city
 * and closes).
 */
class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity instanceof CityChoiceActivity) {
			((CityChoiceActivity) activity).handleBack();
			// The return stops finish from also running, which would close the city page in the
			// middle of a choice.
			return;
		}
		activity.finish();
	}
}
