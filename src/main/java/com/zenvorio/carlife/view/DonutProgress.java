/*
 * On each onDraw it paints a filled inner circle, then the finished arc, then the unfinished arc,
 * then the centre text and an optional lower text. The finished arc runs clockwise from
 * startingDegree for progress/max of 360 degrees, and the unfinished arc covers the rest of the
 * ring. Both arcs share one bounding box inset by the wider stroke. Every style value is read once
 * from styled attributes in the constructor; each setter updates a field and calls invalidate.
 * Colours and stroke widths are applied to the paints again on every draw.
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
 * A full ring whose finished part, starting at the starting degree and going clockwise, grows with
 * the progress. The middle shows the text if one is set, else prefix + progress + suffix.
 */
public class DonutProgress extends View {
    private Paint finishedPaint;
    private Paint unfinishedPaint;
    private Paint innerCirclePaint;
    private Paint textPaint;
    private Paint innerBottomTextPaint;

    private RectF finishedOuterRect = new RectF();
    private RectF unfinishedOuterRect = new RectF();

    private float textSize;
    private int textColor;
    private int innerBottomTextColor;
    private int progress = 0;
    /**
     * setMax keeps only positive values; getProgressAngle divides by this.
     */
    private int max;
    private int finishedStrokeColor;
    private int unfinishedStrokeColor;
    /**
     * Degree where the finished arc starts. In Android's clockwise angles 0 is the 3 o'clock
     * position, so 270 starts at the top.
     */
    private int startingDegree;
    private float finishedStrokeWidth;
    private float unfinishedStrokeWidth;
    private int innerBackgroundColor;
    private String prefixText = "";
    /**
     * Prefix and suffix are used only when text is null; with the defaults the centre reads like
     * 45%.
     */
    private String suffixText = "%";
    /**
     * When non-null it replaces the prefix, number and suffix entirely. An empty value means
     * nothing is drawn in the middle.
     */
    private String text = null;
    private float innerBottomTextSize;
    private String innerBottomText;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 1 sp and 1 dp in pixels, so the defaults (18 sp text, 10 dp strokes) scale with the
        // display.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DonutProgress, defStyleAttr, 0);
        finishedStrokeColor = a.getColor(R.styleable.DonutProgress_donut_finished_color, Color.rgb(66, 145, 241));
        unfinishedStrokeColor = a.getColor(R.styleable.DonutProgress_donut_unfinished_color, Color.rgb(204, 204, 204));
        textColor = a.getColor(R.styleable.DonutProgress_donut_text_color, Color.rgb(66, 145, 241));
        textSize = a.getDimension(R.styleable.DonutProgress_donut_text_size, 18 * sp);
        // Max is set before progress so the clamp in setProgress uses it.
        setMax(a.getInt(R.styleable.DonutProgress_donut_max, 100));
        setProgress(a.getInt(R.styleable.DonutProgress_donut_progress, 0));
        finishedStrokeWidth = a.getDimension(R.styleable.DonutProgress_donut_finished_stroke_width, 10 * dp);
        unfinishedStrokeWidth = a.getDimension(R.styleable.DonutProgress_donut_unfinished_stroke_width, 10 * dp);
        // Unset attributes keep the field defaults: an empty prefix and a percent suffix.
        if (a.getString(R.styleable.DonutProgress_donut_prefix_text) != null) {
            prefixText = a.getString(R.styleable.DonutProgress_donut_prefix_text);
        }
        if (a.getString(R.styleable.DonutProgress_donut_suffix_text) != null) {
            suffixText = a.getString(R.styleable.DonutProgress_donut_suffix_text);
        }
        text = a.getString(R.styleable.DonutProgress_donut_text);
        innerBackgroundColor = a.getColor(R.styleable.DonutProgress_donut_background_color, Color.TRANSPARENT);
        innerBottomTextSize = a.getDimension(R.styleable.DonutProgress_donut_inner_bottom_text_size, 18 * sp);
        innerBottomTextColor = a.getColor(R.styleable.DonutProgress_donut_inner_bottom_text_color, Color.rgb(66, 145, 241));
        innerBottomText = a.getString(R.styleable.DonutProgress_donut_inner_bottom_text);
        startingDegree = a.getInt(R.styleable.DonutProgress_donut_circle_starting_degree, 0);
        a.recycle();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerBottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        finishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        // Left in fill style, so the inner circle is painted solid in the background colour, which
        // is transparent unless set.
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public int getProgress() {
        return progress;
    }

    /** Values above max are kept at max. */
    public void setProgress(int progress) {
        // Example: with max 100, setProgress(250) stores 100.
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

    public String getText() {
        return text;
    }

    /** A text set here is shown instead of the progress number. */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public int getStartingDegree() {
        return startingDegree;
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    private float getProgressAngle() {
        // Share of a full turn; progress 25 of 100 gives 90 degrees.
        return getProgress() / (float) max * 360f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        finishedPaint.setColor(finishedStrokeColor);
        finishedPaint.setStrokeWidth(finishedStrokeWidth);
        unfinishedPaint.setColor(unfinishedStrokeColor);
        unfinishedPaint.setStrokeWidth(unfinishedStrokeWidth);
        innerCirclePaint.setColor(innerBackgroundColor);

        // Each stroke extends half its width beyond the box, so insetting by the wider stroke
        // keeps both inside the view. Example: strokes of 10 and 6 on a 200 px view give a box
        // from 10,10 to 190,190.
        float delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        finishedOuterRect.set(delta, delta, getWidth() - delta, getHeight() - delta);
        unfinishedOuterRect.set(delta, delta, getWidth() - delta, getHeight() - delta);

        float innerCircleRadius = (getWidth() - Math.min(finishedStrokeWidth, unfinishedStrokeWidth)
                + Math.abs(finishedStrokeWidth - unfinishedStrokeWidth)) / 2f;
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, innerCircleRadius, innerCirclePaint);
        // The unfinished arc starts where the finished one ends and covers the remaining 360 minus
        // that angle, so together they close the ring without overlap.
        canvas.drawArc(finishedOuterRect, getStartingDegree(), getProgressAngle(), false, finishedPaint);
        canvas.drawArc(unfinishedOuterRect, getStartingDegree() + getProgressAngle(),
                360 - getProgressAngle(), false, unfinishedPaint);

        // Example: an empty prefix, progress 45 and suffix % give 45%.
        String shown = this.text != null ? this.text : prefixText + progress + suffixText;
        if (!TextUtils.isEmpty(shown)) {
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            // ascent is negative, so this is minus the glyph height; subtracting it below moves
            // the baseline down by half that height.
            float textHeight = textPaint.descent() + textPaint.ascent();
            canvas.drawText(shown, (getWidth() - textPaint.measureText(shown)) / 2.0f,
                    (getWidth() - textHeight) / 2.0f, textPaint);
        }
        if (!TextUtils.isEmpty(innerBottomText)) {
            innerBottomTextPaint.setColor(innerBottomTextColor);
            innerBottomTextPaint.setTextSize(innerBottomTextSize);
            // Centres the lower text vertically on the point 3/8 of the height above the bottom;
            // on a 200 px tall view that is y = 125.
            float bottomTextBaseline = getHeight() - getHeight() * 3 / 8f
                    - (innerBottomTextPaint.descent() + innerBottomTextPaint.ascent()) / 2;
            canvas.drawText(innerBottomText,
                    (getWidth() - innerBottomTextPaint.measureText(innerBottomText)) / 2.0f,
                    bottomTextBaseline, innerBottomTextPaint);
        }
    }
}
