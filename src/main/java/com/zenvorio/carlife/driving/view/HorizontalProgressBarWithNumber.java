/*
 * The constructor reads colours, sizes and text visibility once from the
 * HorizontalProgressBarWithNumber styleable. onMeasure sizes the view to fit the thicker bar or
 * the text and stores mRealWidth, the width inside the padding. onDraw uses mRealWidth as the full
 * bar length and paints everything itself. super.onDraw is never called, so the standard progress
 * drawable does not paint. A single Paint is shared, and its colour and stroke are reset before
 * each part is drawn.
 */
package com.zenvorio.carlife.driving.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.zenvorio.carlife.R;

/**
 * A flat horizontal progress bar with the percentage written at the end of the reached part:
 * reached bar, "NN%", then the unreached bar.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mTextColor;
    protected int mTextSize;
    protected int mTextOffset;
    protected int mReachedProgressBarHeight;
    protected int mReachedBarColor;
    protected int mUnReachedBarColor;
    protected int mUnReachedProgressBarHeight;
    protected boolean mIfDrawText = true;
    /**
     * The content width, set in onMeasure. It is 0 until the first measure, and until then onDraw
     * draws nothing useful.
     */
    protected int mRealWidth;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        mTextColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFFFC00D1);
        mTextSize = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, sp2px(10));
        // The reached bar takes the text colour unless its own attribute is set.
        mReachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, mTextColor);
        mUnReachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFd3d6da);
        mReachedProgressBarHeight = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, dp2px(2));
        mUnReachedProgressBarHeight = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, dp2px(2));
        mTextOffset = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, dp2px(10));
        // A visibility value of 0 draws the text, and any other value hides it. The text's space
        // is still left as a gap in the bar.
        mIfDrawText = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0) == 0;
        a.recycle();
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the spec size, so wrap_content takes all the width the parent
        // offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // descent minus ascent is the full text height because ascent is negative. For example, -9
        // and 3 give 12.
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        int height = getPaddingTop() + getPaddingBottom()
                + Math.max(Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight), textHeight);
        // A fixed (EXACTLY) height from the parent overrides the computed height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the left padding and half the height, so y = 0 is the centre line of
        // the bars.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedBg = false;
        // This is the fraction of max reached, and it is 0 when max is 0 to avoid dividing by
        // zero. For example, 30 of 100 on a 300 px bar puts the text at x = 90.
        float radio = getMax() == 0 ? 0 : getProgress() * 1.0f / getMax();
        float progressPosX = (int) (mRealWidth * radio);
        // The label is the raw progress value followed by "%", so it reads as a percentage only
        // when max is 100.
        String text = getProgress() + "%";
        float textWidth = mPaint.measureText(text);
        // This is half of descent plus ascent, for example (3 + -9) / 2 = -3. Drawing the baseline
        // at -textHeight, here at 3, centres the glyphs on the bar line.
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;
        // Near the end the text would overflow, so it is pinned to end at mRealWidth and the
        // unreached bar is skipped. For example, with a width of 300, text width 30 and progress
        // at 285, the sum is 315, so the text starts at 270.
        if (progressPosX + textWidth > mRealWidth) {
            progressPosX = mRealWidth - textWidth;
            noNeedBg = true;
        }
        // The reached bar stops half the offset before the text, using integer division (an offset
        // of 10 gives 5). When progress is so low that the end is not past 0, no reached bar is
        // drawn.
        float endX = progressPosX - mTextOffset / 2;
        if (endX > 0) {
            mPaint.setColor(mReachedBarColor);
            mPaint.setStrokeWidth(mReachedProgressBarHeight);
            canvas.drawLine(0, 0, endX, 0, mPaint);
        }
        if (mIfDrawText) {
            mPaint.setColor(mTextColor);
            canvas.drawText(text, progressPosX, -textHeight, mPaint);
        }
        if (!noNeedBg) {
            // The unreached bar starts half the offset after the end of the text and runs to
            // mRealWidth.
            float start = progressPosX + mTextOffset / 2 + textWidth;
            mPaint.setColor(mUnReachedBarColor);
            mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
            canvas.drawLine(start, 0, mRealWidth, 0, mPaint);
        }
        canvas.restore();
    }

    protected int dp2px(int dpVal) {
        // The cast truncates. For example, 2 dp at density 1.5 gives 3 px, and 10 sp at scale 1.25
        // gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    protected int sp2px(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }
}
