/*
 * Closes the result screen by finishing it directly, without going through returnResult, so no
 * tapped row is stored as the result.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;

/** The result list's back row: closes it without a result. */
class CarResultInfoClickListener implements View.OnClickListener {
	private final SecondHandCarResultActivity activity;

	CarResultInfoClickListener(SecondHandCarResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
