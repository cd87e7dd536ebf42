package com.zenvorio.carlife;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches on the page to the activity's gesture detector, so that a rightward swipe
 * over the page closes it too; the page still gets the touches.
 */
class WebTouchListener implements View.OnTouchListener {

	InformationWebViewActivity activity;

	WebTouchListener(InformationWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}
}
