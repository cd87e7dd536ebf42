package com.zenvorio.carlife;

import android.app.Activity;
import android.view.View;

/**
 * The back button of a screen: closes it with the slide-out animation.
 */
class BackClickListener implements View.OnClickListener {

	Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
