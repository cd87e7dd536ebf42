/*
 * Draws a gauge in three layers on each onDraw: the whole arc in the unfinished colour, the
 * finished part over it, then the texts. The sweep is centred on 270 degrees, the top in Android's
 * clockwise angles, so the gap falls at the bottom. onMeasure sets the arc's bounding box, inset
 * by half the stroke. Every style value is read once from styled attributes in the constructor;
 * each setter changes a field and calls invalidate.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zenvorio.carlife.R;

/**
 * An open ring (by default 288 degrees, the gap at the bottom) whose finished part grows with the
 * progress. The middle shows the progress number with a suffix, the gap an optional bottom text.
 */
public class ArcProgress extends View {
    private Paint paint;
    /**
     * One paint is shared by all three texts; each text sets its own size and colour before it is
     * drawn.
     */
    protected Paint textPaint;
    private RectF rectF = new RectF();

    private float strokeWidth;
    private float suffixTextSize;
    private float bottomTextSize;
    private String bottomText;
    private float textSize;
    private int textColor;
    private int progress = 0;
    /**
     * setMax ignores zero and negative values, so a bad value leaves the earlier maximum in place.
     */
    private int max;
    private int finishedStrokeColor;
    private int unfinishedStrokeColor;
    /**
     * Sweep of the whole ring in degrees. The default 288 is 80% of a circle, which leaves a
     * 72-degree gap.
     */
    private float arcAngle;
    private String suffixText = "%";
    private float suffixTextPadding;
    /** When false the number and suffix in the middle are left out. */
    protected boolean showText = true;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 1 sp and 1 dp in pixels for this display, used to scale the defaults below. At density 2
        // with no font scaling, 40 * sp gives 80 px text.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcProgress, defStyleAttr, 0);
        finishedStrokeColor = a.getColor(R.styleable.ArcProgress_arc_finished_color, Color.WHITE);
        unfinishedStrokeColor = a.getColor(R.styleable.ArcProgress_arc_unfinished_color, Color.rgb(72, 106, 176));
        textColor = a.getColor(R.styleable.ArcProgress_arc_text_color, Color.WHITE);
        textSize = a.getDimension(R.styleable.ArcProgress_arc_text_size, 40 * sp);
        arcAngle = a.getFloat(R.styleable.ArcProgress_arc_angle, 360 * 0.8f);
        // Max is set before progress so that setProgress clamps against the right maximum.
        setMax(a.getInt(R.styleable.ArcProgress_arc_max, 100));
        setProgress(a.getInt(R.styleable.ArcProgress_arc_progress, 0));
        strokeWidth = a.getDimension(R.styleable.ArcProgress_arc_stroke_width, 4 * dp);
        suffixTextSize = a.getDimension(R.styleable.ArcProgress_arc_suffix_text_size, 15 * sp);
        String suffix = a.getString(R.styleable.ArcProgress_arc_suffix_text);
        // A missing suffix attribute falls back to a percent sign.
        suffixText = suffix == null ? "%" : suffix;
        suffixTextPadding = a.getDimension(R.styleable.ArcProgress_arc_suffix_text_padding, 4 * dp);
        bottomTextSize = a.getDimension(R.styleable.ArcProgress_arc_bottom_text_size, 10 * sp);
        bottomText = a.getString(R.styleable.ArcProgress_arc_bottom_text);
        a.recycle();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke style with round caps: the arcs are drawn as lines strokeWidth wide, not as
        // filled wedges.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    /** Values above max are kept at max. */
    public void setProgress(int progress) {
        // Example: with max 100, setProgress(130) stores 100.
        this.progress = progress;
        if (this.progress > getMax()) {
            this.progress = getMax();
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getFinishedStrokeColor() {
        return finishedStrokeColor;
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        invalidate();
    }

    /** The text in the middle, before the suffix: the progress number. */
    protected String middleText() {
        return String.valueOf(getProgress());
    }

    public String getSuffixText() {
        return suffixText;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the measured spec sizes and insets every side by half the stroke, so the stroke is
        // not clipped. Example: a 200 x 200 view with a 4 px stroke gives a box from 2,2 to
        // 198,198.
        rectF.set(strokeWidth / 2f, strokeWidth / 2f, width - strokeWidth / 2f,
                MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the sweep on 270 degrees. With 288 degrees it runs from 126 to 54 (414), which
        // leaves the gap from 54 to 126 at the bottom.
        float startAngle = 270 - arcAngle / 2f;
        // The share of max times the whole sweep; progress 50 of 100 on 288 degrees gives 144.
        float finishedSweepAngle = progress / (float) getMax() * arcAngle;
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(rectF, startAngle, arcAngle, false, paint);
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(rectF, startAngle, finishedSweepAngle, false, paint);

        if (showText) {
            String text = middleText();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            // ascent is negative, so this sum is minus the glyph height. Subtracting it below
            // moves the baseline down by half that height, so the number sits centred.
            float textHeight = textPaint.descent() + textPaint.ascent();
            float textBaseline = (getHeight() - textHeight) / 2.0f;
            canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2.0f, textBaseline, textPaint);
            if (suffixText != null) {
                float textWidth = textPaint.measureText(text);
                textPaint.setTextSize(suffixTextSize);
                // The suffix starts right of the number's half width plus the padding. Its
                // baseline is shifted by the difference between the two text heights, so its top
                // lines up with the number's top.
                canvas.drawText(suffixText, getWidth() / 2.0f + textWidth / 2 + suffixTextPadding,
                        textBaseline + textHeight - (textPaint.descent() + textPaint.ascent()), textPaint);
            }
        }
        if (!TextUtils.isEmpty(bottomText)) {
            textPaint.setColor(textColor);
            textPaint.setTextSize(bottomTextSize);
            // Puts the bottom text in the gap. rectF.height()/2 * (1 - cos(half the gap)) is how
            // far the arc's ends sit above the bottom of the box. With a 72-degree gap, cos 36
            // degrees is about 0.81, so in a box 200 px tall the ends sit about 19 px up, and the
            // text is centred on that height.
            float bottomTextBaseline = getHeight() - (textPaint.descent() + textPaint.ascent()) / 2
                    - rectF.height() / 2 * (float) (1 - Math.cos(Math.toRadians((360 - arcAngle) / 2)));
            // The min keeps the descent inside the view when the gap is small.
            canvas.drawText(bottomText, (getWidth() - textPaint.measureText(bottomText)) / 2.0f,
                    Math.min(bottomTextBaseline, getHeight() - textPaint.descent()), textPaint);
        }
    }
}
