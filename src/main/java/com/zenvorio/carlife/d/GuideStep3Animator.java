/*
 * Plays guide page 3's entrance with GuideStepAnimator's shared staggered fade and rise, adding
 * nothing of its own.
 */
package com.zenvorio.carlife.d;

import android.content.Context;
import android.view.View;

/**
 * Animation of guide page 3.
 */
public class GuideStep3Animator extends GuideStepAnimator {

	public GuideStep3Animator(Context context, View pageView) {
		super(context, pageView);
	}
}
