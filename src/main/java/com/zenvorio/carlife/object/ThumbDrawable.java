/*
 * Draws a bitmap decoded from a resource at a position given per frame, and records an enlarged
 * touch rectangle around it. A caller passes left and top to doDraw, which shifts top down by a
 * density-scaled offset, stores the position and draws. isInTargetZone then tests a point against
 * the rectangle from the last draw. The animateToPressed and animateToNormal methods only flip a
 * flag that isRunning reads back.
 */
package com.zenvorio.carlife.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 自动拾车红点
 * 
 */
public class ThumbDrawable extends Drawable {
    private final Paint mPaint;
    private Bitmap mBitmap;
    /**
     * Vertical shift added to the top that doDraw is given, fixed at construction.
     */
    private int mTopOffset;
    /**
     * Margin added around the bitmap to form the touch rectangle, fixed at construction.
     */
    private int mClickOffset;
 
    // These define the top position of the thumb and its left position if it is centered.
    // They do not take into account the touch target expansion offset.
    private int mLeft;
    private int mTopY;
    private Rect mRect = new Rect();
    
    /**
     * Set by the two animate methods and read by isRunning; drawing does not consult it.
     */
    private boolean mRunning;
    
    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }
    
    public ThumbDrawable(float desity, Context c, int drawableId) {
    	mBitmap = BitmapFactory.decodeResource(c.getResources(), drawableId);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        
        // Density is truncated to an int before scaling, so at density 1.5 this offset is 8, not
        // 12, while at 3.0 it is 24.
        mTopOffset = 8 * (int)desity;
        mClickOffset = 10 * (int)desity;
    }

    public void animateToPressed() {
        mRunning = true;
    }

    public void animateToNormal() {
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public int getLeft() {
        return mLeft;
    }

    public void doDraw(int left, int top, Canvas c) {
        // The position is stored before draw runs because draw reads mLeft and mTopY. Top includes
        // the offset, so the bitmap sits that far below the given top.
        mTopY = mTopOffset + top;
        mLeft = left;
        draw(c);
    }

    @Override
	public void draw(Canvas canvas) {
        // With the bitmap at (100, 50), a 20x20 size and a click offset of 10, the touch rectangle
        // spans 90 to 130 across and 30 to 90 down. The sides widen by one offset and the top and
        // bottom by two.
        if (null != mBitmap) {
        	canvas.drawBitmap(mBitmap, mLeft, mTopY, mPaint);
        	
        	// touch target is the bitmap expanded by the click offset
        	mRect.set(mLeft - mClickOffset, mTopY - 2* mClickOffset, mLeft + mBitmap.getWidth() + mClickOffset
                    , mTopY + mBitmap.getHeight() + 2* mClickOffset);
        }
        
    }

    @Override
    public void setAlpha(int alpha) {
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
    
    /**
     * Tests against the rectangle from the most recent draw. Before any draw the rectangle is
     * empty, so contains returns false for every point.
     */
    public boolean isInTargetZone(int x, int y) {
        Rect bound = mRect;
        return bound.contains(x, y);
    }
    
    
}
