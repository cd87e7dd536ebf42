/*
 * Feeds every touch on the brand list to the shared gesture detector and returns false, so the
 * list still scrolls and handles its own taps.
 */
package com.zenvorio.carlife.newsecondhand;

import android.view.MotionEvent;
import android.view.View;

/** Lets the model picker's gesture detector watch the brand list's touches (the list keeps them). */
class ListTouchListener implements View.OnTouchListener {
	private final ChooseCarModelsActivity activity;

	ListTouchListener(ChooseCarModelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}
}
