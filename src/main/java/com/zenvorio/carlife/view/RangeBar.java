/*
 * Draws a grey track with a blue span and two round thumbs, and turns drags into step indices. xOf
 * and indexOf convert between a step and an x position, leaving a thumb radius free at each end. A
 * touch down picks the thumb to drag and stores it in mDragging. Each move maps x to a step, and a
 * new step that does not pass the other thumb goes through setThumbIndices, which clamps, redraws
 * and tells the listener.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvorio.carlife.R;

/**
 * A price range bar with two thumbs on the steps scaleMin to scaleMax (RangeSeekBar attributes,
 * by default 0 to 101, 101 standing for "no upper limit"). Dragging a thumb reports the two step
 * indices to the listener.
 */
public class RangeBar extends View {

    /** Told the left and right thumb indices whenever one of them moves to another step. */
    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMin = 0;
    private int mMax = 101;
    private int mLeftIndex;
    private int mRightIndex;
    private int mDragging = 0; // 0 none, 1 left thumb, 2 right thumb, 3 either (thumbs share a step)
    private OnRangeBarChangeListener mListener;

    public RangeBar(Context context) {
        super(context);
        init();
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mMin = a.getInt(R.styleable.RangeSeekBar_scaleMin, mMin);
        // Keeps max at least one step above min, so the step span used as a divisor in xOf and
        // indexOf is never zero.
        mMax = Math.max(a.getInt(R.styleable.RangeSeekBar_scaleMax, mMax), mMin + 1);
        a.recycle();
        init();
    }

    private void init() {
        // Thumbs start at both ends; unlike initRangeBarPosition, this does not call the listener.
        mLeftIndex = mMin;
        mRightIndex = mMax;
        mBarPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mThumbPaint.setColor(Color.parseColor("#3399ff"));
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /** Puts the thumbs back at both ends and tells the listener. */
    public void initRangeBarPosition() {
        setThumbIndices(mMin, mMax);
    }

    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        // Left is clamped into min..max, then right into left..max, so the thumbs never cross:
        // (50, 30) becomes (50, 50).
        mLeftIndex = Math.max(mMin, Math.min(leftThumbIndex, mMax));
        mRightIndex = Math.max(mLeftIndex, Math.min(rightThumbIndex, mMax));
        invalidate();
        // The listener is called on every call, even when the indices did not change.
        if (mListener != null) {
            mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex);
        }
    }

    public int getLeftIndex() {
        return mLeftIndex;
    }

    public int getRightIndex() {
        return mRightIndex;
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float xOf(int index) {
        float r = thumbRadius();
        // Thumb centres run from r to width - r, so neither thumb is cut at an edge; with width
        // 1020, r 10 and steps 0..100, index 50 gives 10 + 1000 * 50 / 100 = 510.
        return r + (getWidth() - 2 * r) * (index - mMin) / (mMax - mMin);
    }

    private int indexOf(float x) {
        float r = thumbRadius();
        // Inverse of xOf, rounded to the nearest step; touches beyond either end clamp to min or
        // max.
        int index = mMin + Math.round((x - r) / (getWidth() - 2 * r) * (mMax - mMin));
        return Math.max(mMin, Math.min(index, mMax));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height, three thumb radii leave room for the thumbs with space around
        // them.
        int height = (int) (thumbRadius() * 3);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mBarPaint.setColor(Color.parseColor("#dddddd"));
        canvas.drawLine(xOf(mMin), y, xOf(mMax), y, mBarPaint);
        mBarPaint.setColor(Color.parseColor("#3399ff"));
        canvas.drawLine(xOf(mLeftIndex), y, xOf(mRightIndex), y, mBarPaint);
        canvas.drawCircle(xOf(mLeftIndex), y, thumbRadius(), mThumbPaint);
        canvas.drawCircle(xOf(mRightIndex), y, thumbRadius(), mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both share a step, the first move's direction decides.
                mDragging = mLeftIndex == mRightIndex ? 3
                        : (Math.abs(x - xOf(mLeftIndex)) <= Math.abs(x - xOf(mRightIndex)) ? 1 : 2);
                // Keeps scrolling parents from taking over the gesture once a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int index = indexOf(x);
                // The first move off the shared step decides the thumb: moving right takes the
                // right thumb, moving left takes the left one.
                if (mDragging == 3 && index != mLeftIndex) {
                    mDragging = index > mLeftIndex ? 2 : 1;
                }
                // A step that would pass the other thumb is ignored, so the thumb stays at the
                // last step it was allowed.
                if (mDragging == 1 && index != mLeftIndex && index <= mRightIndex) {
                    setThumbIndices(index, mRightIndex);
                } else if (mDragging == 2 && index != mRightIndex && index >= mLeftIndex) {
                    setThumbIndices(mLeftIndex, index);
                }
                return true;
            default:
                // Up, cancel and every other action end the drag.
                mDragging = 0;
                return true;
        }
    }
}
