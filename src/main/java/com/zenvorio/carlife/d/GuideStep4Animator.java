/*
 * Plays guide page 4's entrance with GuideStepAnimator's shared staggered fade and rise, adding
 * nothing of its own.
 */
package com.zenvorio.carlife.d;

import android.content.Context;
import android.view.View;

/**
 * Animation of guide page 4.
 */
public class GuideStep4Animator extends GuideStepAnimator {

	public GuideStep4Animator(Context context, View pageView) {
		super(context, pageView);
	}
}
