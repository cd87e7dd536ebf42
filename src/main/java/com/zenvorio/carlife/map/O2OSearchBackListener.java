/*
 * Back button of O2OSearchActivity: finish() comes before overridePendingTransition, so the slide
 * from the left replaces the default closing animation.
 */
package com.zenvorio.carlife.map;

import android.view.View;

import com.zenvorio.carlife.R;

/**
 * The merchant search screen's back button: closes it with the slide-back animation.
 */
class O2OSearchBackListener implements View.OnClickListener {

	O2OSearchActivity activity;

	O2OSearchBackListener(O2OSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
