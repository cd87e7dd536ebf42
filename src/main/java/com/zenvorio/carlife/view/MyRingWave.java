/*
 * Draws one ring that expands and fades. setxy stores the centre and runs a 0-to-1 animator whose
 * updates store the progress in mFraction and redraw. onDraw turns that progress into a radius and
 * an opacity. When the animator ends, the progress is reset so that nothing is drawn, and the
 * handler, if set, gets message 0.
 */
package com.zenvorio.carlife.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that spreads out from a point and fades (a tap ripple around the avatar). When the wave
 * has run, the handler set on it gets an empty message 0.
 */
public class MyRingWave extends View {
    /**
     * Length of one wave in milliseconds.
     */
    private static final long DURATION = 600;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler mHandler;
    private float mX;
    private float mY;
    /**
     * Progress of the wave from 0 to 1; -1 means no wave is showing, and onDraw draws nothing.
     */
    private float mFraction = -1;

    public MyRingWave(Context context) {
        super(context);
        init();
    }

    public MyRingWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        // Ring thickness of 3 dp, converted to pixels for the screen density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** Starts a wave centred on (x, y), in this view's coordinates. */
    public void setxy(int x, int y) {
        mX = x;
        mY = y;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mFraction = -1;
                invalidate();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFraction < 0) {
            return;
        }
        // The ring grows to half the longer side; at mFraction 0.5 on a 200 x 100 view it has
        // radius 50 and alpha 127.
        float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
        mPaint.setAlpha((int) (255 * (1 - mFraction)));
        canvas.drawCircle(mX, mY, maxRadius * mFraction, mPaint);
    }
}
