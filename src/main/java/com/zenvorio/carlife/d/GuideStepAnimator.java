/*
 * Animates a page's direct children, or the page itself if it has none. Each one fades from
 * transparent to opaque while sliding up by 30dp over 400 ms, and each starts 150 ms after the one
 * before.
 */
package com.zenvorio.carlife.d;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one guide page: its parts fade in and rise into place one after another.
 */
class GuideStepAnimator {

	Context context;
	View pageView;

	GuideStepAnimator(Context context, View pageView) {
		this.context = context;
		this.pageView = pageView;
	}

	public void start() {
		List<View> parts = new ArrayList<View>();
		// Only direct children are animated; a plain view or an empty group is animated as one
		// piece.
		if (pageView instanceof ViewGroup && ((ViewGroup) pageView).getChildCount() > 0) {
			ViewGroup group = (ViewGroup) pageView;
			for (int i = 0; i < group.getChildCount(); i++) {
				parts.add(group.getChildAt(i));
			}
		} else {
			parts.add(pageView);
		}
		// 30dp converted to pixels: on a density-2 screen each part starts 60 pixels below its
		// place.
		float rise = 30 * context.getResources().getDisplayMetrics().density;
		List<Animator> steps = new ArrayList<Animator>();
		for (int i = 0; i < parts.size(); i++) {
			View part = parts.get(i);
			// Alpha is set to zero before anything starts, so the later parts stay hidden during
			// their start delay.
			part.setAlpha(0f);
			AnimatorSet step = new AnimatorSet();
			step.playTogether(ObjectAnimator.ofFloat(part, "alpha", 0f, 1f),
					ObjectAnimator.ofFloat(part, "translationY", rise, 0f));
			step.setDuration(400);
			// For example, the third child (index 2) starts at 300 ms and is in place at 700 ms.
			step.setStartDelay(150 * i);
			steps.add(step);
		}
		AnimatorSet all = new AnimatorSet();
		all.playTogether(steps);
		all.start();
	}
}
