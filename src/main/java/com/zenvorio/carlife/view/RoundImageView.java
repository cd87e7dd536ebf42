/*
 * Clips the image view's drawing to a rounded rectangle that covers the whole view. The radius is
 * read once, in the three-argument constructor. onDraw rebuilds the clip path from the current
 * size on every draw, so a resize needs no extra call.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenvorio.carlife.R;

/**
 * An image view whose picture has rounded corners; the corner radius is the rect_adius attribute
 * (default 10 px).
 */
public class RoundImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius = 10;

    /**
     * This constructor reads no attributes, so the radius stays at 10 px.
     */
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
        // getDimension turns dp or sp values into pixels, while the field's default of 10 is
        // already in pixels.
        mRadius = a.getDimension(R.styleable.RoundImageView_rect_adius, mRadius);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore limit the clip to super.onDraw, which draws the picture; the background
        // is drawn before onDraw and so keeps square corners.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
