/*
 * Fades the given image views in one at a time, skipping null entries, and tells the optional
 * Listener when the whole sequence has finished.
 */
package com.zenvorio.carlife.d;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's animation: the images fade in one after another; the listener hears when the
 * last one is shown.
 */
public class LoadAnimator {

	public interface Listener {
		void onAnimationEnd();
	}

	Context context;
	ImageView[] images;
	/**
	 * The listener is read only when the sequence ends, so it may be set after start.
	 */
	Listener listener;

	public LoadAnimator(Context context, ImageView[] images) {
		this.context = context;
		this.images = images;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void start() {
		List<Animator> steps = new ArrayList<Animator>();
		for (ImageView image : images) {
			if (image == null) {
				continue;
			}
			image.setAlpha(0f);
			ObjectAnimator step = ObjectAnimator.ofFloat(image, "alpha", 0f, 1f);
			// Each fade lasts 150 ms, so four images take 600 ms in total before the listener is
			// called.
			step.setDuration(150);
			steps.add(step);
		}
		AnimatorSet all = new AnimatorSet();
		// playSequentially starts each fade only when the one before it has ended.
		all.playSequentially(steps);
		all.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onAnimationEnd();
				}
			}
		});
		all.start();
	}
}
