/*
 * Top-bar click handler of the brand picker. All stepping back, from series to brands or out of
 * the screen, is left to the screen's goBack.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;

/** The brand picker's top bar: back (series list to brand list, then close). */
class BrandTopBarClickListener implements View.OnClickListener {
	private final SecondHandCarBrandActivity activity;

	BrandTopBarClickListener(SecondHandCarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
