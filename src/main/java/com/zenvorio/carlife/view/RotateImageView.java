/*
 * Spins the image with a view animation rather than by changing its properties. startRotate builds
 * a full-turn RotateAnimation around the view's centre that repeats forever, and stopRotate
 * removes it.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An image view that keeps turning around its centre once startRotate is called.
 */
public class RotateImageView extends ImageView {

    /** Time for one full turn: SLOW 3 s, MEDIUM 1.5 s, FAST 0.8 s. */
    public enum AnimationSpeed {
        SLOW(3000), MEDIUM(1500), FAST(800);

        final long duration;

        AnimationSpeed(long duration) {
            this.duration = duration;
        }
    }

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts (or restarts) an endless turn, clockwise when clockwise is true, at the given speed.
     */
    public void startRotate(Context context, boolean clockwise, AnimationSpeed speed) {
        // The pivot is at half the view's own width and height, so the image turns about its
        // centre.
        RotateAnimation rotate = new RotateAnimation(0f, clockwise ? 360f : -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(speed.duration);
        rotate.setRepeatCount(Animation.INFINITE);
        // Linear speed, so each turn joins the next without slowing at the join.
        rotate.setInterpolator(new LinearInterpolator());
        // Replaces any animation already running, so a second call restarts the turn with the new
        // direction and speed.
        startAnimation(rotate);
    }

    public void stopRotate() {
        // Once the animation is removed, the image is drawn unturned again.
        clearAnimation();
    }
}
