/*
 * Back button of the city picker. It calls goBack, so the button and the Back key take the same
 * path.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;

/** The city picker's back button: as the Back key. */
class CityBackClickListener implements View.OnClickListener {
	private final SecondHandCityActivity activity;

	CityBackClickListener(SecondHandCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
