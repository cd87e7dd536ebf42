package com.zenvorio.carlife;

import com.zenvorio.carlife.d.LoadAnimator;

/**
 * When the launcher's animation ends, opens the next screen.
 */
class LoadAnimListener implements LoadAnimator.Listener {

	LoadActivity activity;

	LoadAnimListener(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd() {
		if (!activity.isFinishing()) {
			activity.jumpToNext();
		}
	}
}
