package com.zenvorio.carlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 个人中心头像的水波纹：setxy 以给定点为圆心放出一圈扩散变淡的圆环，
 * 动画结束后向 setHandler 给的 Handler 发一条消息。
 */
public class MyRingWave extends View {

	private static final int STEPS = 15;
	private static final int FRAME_MS = 20;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Handler handler;
	private int cx, cy;
	private int step = -1;

	public MyRingWave(Context context) {
		super(context);
		init();
	}

	public MyRingWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyRingWave(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.WHITE);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 以 (x, y) 为圆心开始一次波纹
	 */
	public void setxy(int x, int y) {
		cx = x;
		cy = y;
		step = 0;
		removeCallbacks(frame);
		post(frame);
	}

	private Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (step < 0) {
				return;
			}
			step++;
			invalidate();
			if (step < STEPS) {
				postDelayed(this, FRAME_MS);
			} else {
				step = -1;
				invalidate();
				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (step <= 0) {
			return;
		}
		float radius = 20 + step * 8;
		paint.setAlpha(255 - step * 255 / STEPS);
		canvas.drawCircle(cx, cy, radius, paint);
	}
}
