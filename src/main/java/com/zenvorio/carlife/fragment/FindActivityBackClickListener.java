/*
 * Routes the back button to the activity's onBackPressed, so the button and the hardware back key
 * behave the same.
 */
package com.zenvorio.carlife.fragment;

import android.view.View;

/**
 * The page's back button: one step back in the page's history, or closes the screen.
 */
class FindActivityBackClickListener implements View.OnClickListener {

	FindNewActivtiy activity;

	FindActivityBackClickListener(FindNewActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
