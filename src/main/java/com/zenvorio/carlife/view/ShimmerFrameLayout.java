/*
 * Draws a moving, half-transparent white band over the layout's children. An endlessly repeating
 * ValueAnimator writes its 0-to-1 value into mFraction and invalidates. dispatchDraw turns that
 * fraction into the band's position after the children are drawn. A negative mFraction means no
 * band, which is the state before starting and after stopping. Detaching from the window stops the
 * animation, so it must be started again after the view is reattached.
 */
package com.zenvorio.carlife.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenvorio.carlife.R;

/**
 * A frame whose content has a light band sweeping over it from left to right, repeated, once the
 * shimmer is started (or at once when auto_start is set). duration is the time of one sweep, in ms.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDuration = 1000;
    /**
     * Null while stopped; isAnimationStarted tests for a non-null, started animator.
     */
    private ValueAnimator mAnimator;
    private float mFraction = -1;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroup starts with the no-draw flag set; this clears it so the layout takes part in
        // drawing.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout, 0, 0);
        mDuration = a.getInt(R.styleable.ShimmerFrameLayout_duration, mDuration);
        boolean autoStart = a.getBoolean(R.styleable.ShimmerFrameLayout_auto_start, false);
        a.recycle();
        // When auto_start is set, the animation begins here, before the view is attached.
        if (autoStart) {
            startShimmerAnimation();
        }
    }

    public void setDuration(int duration) {
        mDuration = duration;
        // Also changes the sweep time of a running animation; otherwise the new value applies at
        // the next start.
        if (mAnimator != null) {
            mAnimator.setDuration(duration);
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public boolean isAnimationStarted() {
        return mAnimator != null && mAnimator.isStarted();
    }

    public void startShimmerAnimation() {
        // Keeps a second animator from running alongside the first.
        if (isAnimationStarted()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        // Each repeat restarts from 0, so after the band leaves on the right it jumps back to the
        // left edge.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Dropped so that the next start builds a new animator.
            mAnimator = null;
        }
        // The negative value makes dispatchDraw skip the band, and invalidate erases the band
        // drawn last.
        mFraction = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mFraction < 0 || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        // The band starts fully off the left edge and ends fully off the right. Example: a width
        // of 300 gives a band of 100; fraction 0 puts left at -100, 0.5 puts it at 100, and 1 puts
        // it at 300.
        float left = -band + (getWidth() + band) * mFraction;
        // Clear at both ends and half-opaque white in the middle, so the band has soft edges; its
        // ends move every frame, so a new gradient is built each time.
        mPaint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{0x00ffffff, 0x80ffffff, 0x00ffffff}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + band, getHeight(), mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
