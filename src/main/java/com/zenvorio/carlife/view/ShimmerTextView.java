/*
 * Paints the text through a gradient shader whose middle is white. The shader is shifted a step
 * each frame, so a white highlight moves across the letters. The gradient is built in
 * onSizeChanged, and onDraw schedules the next frame every 50 ms.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view with a light band sweeping across its text, over and over (a "loading" text).
 */
public class ShimmerTextView extends TextView {
    private LinearGradient mGradient;
    private final Matrix mMatrix = new Matrix();
    private float mTranslate;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        // Spans -w to 0, so before any shift the white centre lies left of the text; CLAMP paints
        // everything outside that span in the text colour.
        mGradient = new LinearGradient(-w, 0, 0, 0,
                new int[]{color, 0xffffffff, color}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        getPaint().setShader(mGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradient != null && getWidth() > 0) {
            // Each step is a twentieth of the width; at width 200 every frame moves 10 px, and the
            // offset wraps back to 0 after passing 400.
            mTranslate += getWidth() / 20f;
            if (mTranslate > 2 * getWidth()) {
                mTranslate = 0;
            }
            // Applied after this frame is drawn, so the new offset shows on the next frame.
            mMatrix.setTranslate(mTranslate, 0);
            mGradient.setLocalMatrix(mMatrix);
            postInvalidateDelayed(50);
        }
    }
}
