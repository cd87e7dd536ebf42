/*
 * Hides the series list on a rightward fling. The touch listeners of both lists feed this detector
 * through the activity's gestureDetector, so the fling is seen whichever list it starts on.
 */
package com.zenvorio.carlife.newsecondhand;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zenvorio.carlife.R;

/**
 * The model picker's gestures: a rightward fling longer than a tenth of the screen width hides
 * the series list.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final ChooseCarModelsActivity activity;

	GestureListener(ChooseCarModelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		// Only the horizontal distance counts: on a 1080-pixel-wide screen a fling must move right
		// more than 108 pixels, and leftward flings do nothing.
		float x = e2.getX() - e1.getX();
		if (x > activity.screenWidth / 10) {
			if (activity.searchListView.isShown()) {
				activity.searchListView.setVisibility(View.GONE);
			}
			activity.searchListView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out));
		}
		return true;
	}
}
