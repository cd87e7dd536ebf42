/*
 * Draws a column of letters and maps touches onto them. Each letter gets an equal slice of the
 * height. onTouchEvent turns the touch's y into a slice index and highlights it through mChoose;
 * it tells the item listener only when the slice changes. Any action other than down or move
 * clears the highlight and tells the finish listener. setB swaps the letters and clears the
 * highlight.
 */
package com.zenvorio.carlife.view.listfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside an indexed list: letters drawn top to bottom; touching or sliding over it
 * reports the letter under the finger, and lifting the finger reports that the selection is done.
 */
public class BladeView extends View {

    /** Told the letter under the finger each time it changes. */
    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    /** Told true when the finger leaves the bar. */
    public interface OnSelectFinishListener {
        void onFinish(boolean finish);
    }

    /**
     * The letters shown; getB returns this same array, not a copy.
     */
    protected String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnItemClickListener mOnItemClickListener;
    private OnSelectFinishListener mOnSelectFinishListener;
    /**
     * Index into b of the highlighted letter; -1 means none.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BladeView(Context context) {
        super(context);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The letters shown, top to bottom. */
    public void setB(String[] letters) {
        if (letters != null) {
            b = letters;
            // The old index may not fit the new letters, so the highlight is cleared.
            mChoose = -1;
            invalidate();
        }
    }

    public String[] getB() {
        return b;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Same as setOnItemClickListener. */
    public void setOnLetterChangedListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnSelectFinishListener(OnSelectFinishListener listener) {
        mOnSelectFinishListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (b.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // Example: a height of 520 with 26 letters gives 20 px slices and a text size of min(16,
        // 12 sp).
        float singleHeight = height / (float) b.length;
        mPaint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < b.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = width / 2f - mPaint.measureText(b[i]) / 2f;
            // ascent is negative, so subtracting the mean of descent and ascent centres the text's
            // height on the middle of the slice.
            float y = singleHeight * i + singleHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(b[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Truncation maps the finger to a slice. At height 520 with 26 letters, y 130 gives 6.5,
        // so index 6, "G". A touch just above the top also truncates to 0.
        int c = b.length == 0 ? -1 : (int) (event.getY() / getHeight() * b.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moving within one slice, or below the bottom, reports nothing.
                if (c != mChoose && c >= 0 && c < b.length) {
                    mChoose = c;
                    invalidate();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(b[c]);
                    }
                }
                break;
            default:
                // Covers up, cancel and any other action: the highlight clears and the selection
                // counts as finished.
                mChoose = -1;
                invalidate();
                if (mOnSelectFinishListener != null) {
                    mOnSelectFinishListener.onFinish(true);
                }
                break;
        }
        // Consuming every event, the down event included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
