/*
 * Clips all of ImageView's drawing to a circle. onDraw builds a path for a centred circle whose
 * radius is half the shorter side, saves the canvas, clips it, lets ImageView draw, and restores
 * it so later drawing is not clipped. setPhotoResource and setPhoto only forward to the ImageView
 * setters.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture cut to the largest circle that fits the view, as used for
 * user avatars.
 */
public class CircleImageView extends ImageView {
    /**
     * Reused on every draw and reset first, so no path is allocated per frame.
     */
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // Example: a 120 x 80 view gives a radius of 40, centred at 60,40.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore bracket the clip so it does not carry over to drawing that follows on
        // the same canvas.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    /** Shows the drawable resource as the (round) photo. */
    public void setPhotoResource(int resId) {
        setImageResource(resId);
    }

    /** Shows the bitmap as the (round) photo. */
    public void setPhoto(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
