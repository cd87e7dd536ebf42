/*
 * Click handler that ends whatever activity it was built with, adding no transition animation of
 * its own.
 */
package com.zenvorio.carlife.map;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen that it is given.
 */
class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
