/*
 * Draws a translucent bar from the left edge whose width is a percentage of the view's width, set
 * through setcurrentProgress. The color and alpha setters do not redraw, so their values take
 * effect only on the next redraw.
 */
package com.zenvorio.carlife.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MoveRightView extends View{
	private Paint mPaint;
	private int progress; // 显示的进度
	
	private int alpha=128;
	private int color =Color.parseColor("#e6a414");

	public MoveRightView(Context context) {
		super(context);
		mPaint = new Paint();
		mPaint.setColor(color);
		mPaint.setAlpha(alpha);
	}
	
	public MoveRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setColor(color);
		mPaint.setAlpha(alpha);
	}
	
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (progress > 0) {
			// Multiplying before dividing keeps integer precision. For example, width 300 and
			// progress 40 give 300*40/100 = 120 pixels.
			Rect rect = new Rect(0, 0, getWidth() * progress / 100, getHeight());
			// setColor also replaces the paint's alpha, so the alpha has to be applied after it.
			mPaint.setColor(color);
			mPaint.setAlpha(alpha);
			canvas.drawRect(rect, mPaint);
		}
	}
	
	/**
	 * 设置当前进度值
	 * 
	 * @param progress
	 *            当前进度值
	 */
	public void setcurrentProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
	
	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
	 */
	public void setPaintColor(String color){
		this.color=Color.parseColor(color);
	}
	/**
	 * 设置透明度
	 * @param alpha
	 */
	public void setPaintAlpha(int alpha){
		this.alpha=alpha;
	}
	
	
	/**
	 * 获取当前进度
	 * 
	 * @return
	 */
	public int getProgress() {
		return progress;
	}
}
