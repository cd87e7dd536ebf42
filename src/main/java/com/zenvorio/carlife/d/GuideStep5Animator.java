/*
 * Plays guide page 5's entrance with GuideStepAnimator's shared staggered fade and rise, adding
 * nothing of its own.
 */
package com.zenvorio.carlife.d;

import android.content.Context;
import android.view.View;

/**
 * Animation of guide page 5.
 */
public class GuideStep5Animator extends GuideStepAnimator {

	public GuideStep5Animator(Context context, View pageView) {
		super(context, pageView);
	}
}
