/*
 * Builds alpha and scale animations and passes them all through the private run method. run sets
 * the duration and start delay, then ties the view's visibility to the animation's listener. The
 * public methods differ only in the animation they build and the visibility the view should end
 * with.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Simple show/hide animations for the sign-in and register screens. Each takes the view, the
 * duration and the delay before it starts, in ms. The "in" animations make the view visible, the
 * "out" ones leave it gone.
 */
public class AnimationController {

    public void fadeIn(View view, long durationMillis, long delayMillis) {
        // Alpha goes from fully transparent (0) to fully opaque (1).
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        run(view, animation, durationMillis, delayMillis, View.VISIBLE);
    }

    public void fadeOut(View view, long durationMillis, long delayMillis) {
        // Alpha goes from opaque to transparent; the view is then set GONE, so it does not flash
        // back at full opacity.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        run(view, animation, durationMillis, delayMillis, View.GONE);
    }

    public void scaleIn(View view, long durationMillis, long delayMillis) {
        // Grows from zero size to full size around the view's center, using a pivot at half its
        // own width and height.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        run(view, animation, durationMillis, delayMillis, View.VISIBLE);
    }

    public void scaleOut(View view, long durationMillis, long delayMillis) {
        // Shrinks from full size to nothing toward the view's center.
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        run(view, animation, durationMillis, delayMillis, View.GONE);
    }

    private void run(final View view, Animation animation, long durationMillis, long delayMillis,
            final int endVisibility) {
        animation.setDuration(durationMillis);
        // The delay is applied as the animation's start offset rather than by a separate timer.
        animation.setStartOffset(delayMillis);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Only in-animations change visibility at start; out-animations keep the view
                // shown until they end.
                if (endVisibility == View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the view takes the target visibility; for out-animations GONE also
                // frees its layout space.
                view.setVisibility(endVisibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
