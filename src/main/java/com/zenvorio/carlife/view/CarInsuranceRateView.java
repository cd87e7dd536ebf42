/*
 * Draws a horizontal bar from the left edge whose width is progress percent of the view width, in
 * a settable color and alpha; zero or negative progress draws nothing.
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

/**
 * 保险报价率变化图
 * */
public class CarInsuranceRateView extends View{
	
	Paint mPaint = new Paint();
	//当前进度
	private int progress;
	
	private int color = Color.parseColor("#21c4fc");
	
	private int alpha = 255;

	public CarInsuranceRateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(color);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(progress > 0){
			// Integer math multiplies before dividing: width 300 and progress 40 give 300*40/100 =
			// 120 pixels.
			Rect rect = new Rect(0, 0, getWidth()*progress/100, getHeight());
			mPaint.setColor(color);
			mPaint.setAlpha(alpha);
			canvas.drawRect(rect, mPaint);
		}
	}

	/**
	 * 设置当前的进度的方法
	 * @param progress
	 * 		当前进度
	 */
	public void setcurrentProgress(int progress)
	{
		this.progress = progress;
		invalidate();
	}
	
	/**
	 * Color.parseColor throws IllegalArgumentException on an unknown string. Neither this nor
	 * setPaintAlpha invalidates, so a new color or alpha shows only at the next redraw, such as
	 * after setcurrentProgress.
	 */
	public void setPaintColor(String color){
		this.color = Color.parseColor(color);
	}
	
	public void setPaintAlpha(int alpha){
		this.alpha = alpha;
	}
	
	public int getProgress() {
		return progress;
	}
}
