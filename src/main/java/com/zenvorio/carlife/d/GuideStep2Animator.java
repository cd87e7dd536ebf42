/*
 * Plays guide page 2's entrance with GuideStepAnimator's shared staggered fade and rise, adding
 * nothing of its own.
 */
package com.zenvorio.carlife.d;

import android.content.Context;
import android.view.View;

/**
 * Animation of guide page 2.
 */
public class GuideStep2Animator extends GuideStepAnimator {

	public GuideStep2Animator(Context context, View pageView) {
		super(context, pageView);
	}
}
