/*
 * Animates the shown text from fromNumber to number. The builder-style setters store the target,
 * start, duration and end listener, and start() runs a ValueAnimator whose every update formats
 * the current value as a whole number or with two decimals. A RUNNING flag keeps a second start()
 * from overlapping the first; it is cleared on the last frame, just before the end listener is
 * called.
 */
package com.zenvorio.carlife.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenvorio.carlife.utils.RiseNumberBase;

import java.text.DecimalFormat;

/**
 * A text view that counts up from a start number to a target number when start() is called.
 * An int target is shown as a whole number, a float target with two decimals.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    /** Told once the count has reached its target. */
    public interface EndListener {
        void onEndFinish();
    }

    private static final int STOPPED = 0;
    private static final int RUNNING = 1;
    private static final int TYPE_INT = 1;
    private static final int TYPE_FLOAT = 2;

    private int mPlayingState = STOPPED;
    /**
     * Target value, stored as a float for both kinds; numberType decides how it is shown.
     */
    private float number;
    private float fromNumber;
    private long duration = 1000;
    private int numberType = TYPE_INT;
    /**
     * Always two decimals and at least one integer digit: 0.5 shows as "0.50" and 1234.5 as
     * "1234.50".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.00");
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isRunning() {
        return mPlayingState == RUNNING;
    }

    @Override
    public void start() {
        // A start during a running count is dropped, not queued; settings changed in the meantime
        // apply to the next start.
        if (isRunning()) {
            return;
        }
        mPlayingState = RUNNING;
        ValueAnimator animator = ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                showNumber(value);
                // The final frame is recognised by its fraction reaching 1, so the listener is
                // called from the update that shows the exact target.
                if (animation.getAnimatedFraction() >= 1) {
                    mPlayingState = STOPPED;
                    if (mEndListener != null) {
                        mEndListener.onEndFinish();
                    }
                }
            }
        });
        animator.start();
    }

    private void showNumber(float value) {
        if (numberType == TYPE_INT) {
            // The cast truncates, so 99.7 on the way up shows as "99".
            setText(String.valueOf((int) value));
        } else {
            setText(fnum.format(value));
        }
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        // The last withNumber call decides the format; withNumber(5f) ends showing "5.00".
        numberType = TYPE_FLOAT;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        numberType = TYPE_INT;
        return this;
    }

    /** Same as withNumber(int). */
    public RiseNumberTextView setNumber(int number) {
        return withNumber(number);
    }

    /** The number the count starts from; 0 unless set. */
    public RiseNumberTextView setFromNumber(float fromNumber) {
        this.fromNumber = fromNumber;
        return this;
    }

    public RiseNumberTextView setFromNumber(int fromNumber) {
        this.fromNumber = fromNumber;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        // Replaces any earlier listener; with null, nothing is called at the end.
        mEndListener = callback;
    }
}
