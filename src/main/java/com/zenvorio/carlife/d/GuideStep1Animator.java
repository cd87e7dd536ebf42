/*
 * Plays guide page 1's entrance with GuideStepAnimator's shared staggered fade and rise, adding
 * nothing of its own.
 */
package com.zenvorio.carlife.d;

import android.content.Context;
import android.view.View;

/**
 * Animation of guide page 1.
 */
public class GuideStep1Animator extends GuideStepAnimator {

	public GuideStep1Animator(Context context, View pageView) {
		super(context, pageView);
	}
}
