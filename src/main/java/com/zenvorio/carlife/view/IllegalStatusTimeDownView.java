/*
 * A countdown view that is its own Runnable. setTimes loads day, hour, minute and second, and each
 * run() removes one second, shows day, hour and minute as two-digit pairs, and posts itself again
 * one second later. The loop stops once every field reaches zero.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class IllegalStatusTimeDownView extends RelativeLayout implements
		Runnable {

	private long mhour, mmin, msecond;

	private TextView timedown_hour1, timedown_hour2, timedown_min1,
			timedown_min2, timedown_second1, timedown_second2;

	private boolean run = false;

	/**
	 * Holds the array last passed to setTimes; getTimes returns that same reference, and the
	 * countdown never writes back to it.
	 */
	private int[] times;
	int day;

	public IllegalStatusTimeDownView(Context context) {
		super(context);
		initView(context);

	}

	public IllegalStatusTimeDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IllegalStatusTimeDownView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.timedown_layout_illegal_status, this);
		timedown_hour1 = (TextView) findViewById(R.id.timedown_hour1);
		timedown_hour2 = (TextView) findViewById(R.id.timedown_hour2);
		timedown_min1 = (TextView) findViewById(R.id.timedown_min1);
		timedown_min2 = (TextView) findViewById(R.id.timedown_min2);
		timedown_second1 = (TextView) findViewById(R.id.timedown_second1);
		timedown_second2 = (TextView) findViewById(R.id.timedown_second2);

	}

	public int[] getTimes() {
		return times;
	}

	/**
	 * Expects at least four entries in the order day, hour, minute, second; a shorter array throws
	 * ArrayIndexOutOfBoundsException. Call it before the first run() so the countdown starts from
	 * these values.
	 */
	public void setTimes(int[] times) {
		this.times = times;
		day = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
	}

	/**
	 * Borrows like a clock: one second off 1 day 0:00:00 gives 0 days 23:59:59. If the day count
	 * would drop below zero, every field is pinned to zero and run is cleared.
	 */
	private void ComputeTime() {
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mmin = 59;
				mhour--;
				if (mhour < 0) {
					mhour = 23;
					day--;
					if (day < 0) {
						day = 0;
						msecond = 0;
						mmin = 0;
						mhour = 0;
						run = false;
					}
				}
			}
		}

	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	@Override
	public void run() {
		run = true;
		ComputeTime();
		// The view ids are shifted by one unit: the hour views show days, the minute views show
		// hours and the second views show minutes, while seconds are counted but never shown.
		if(day<10){
			timedown_hour1.setText("0");
			timedown_hour2.setText("" + day);
		}else{
			timedown_hour1.setText("" + day/10);
			timedown_hour2.setText("" + day%10);
		}
		if (mhour < 10) {
			timedown_min1.setText("0");
			timedown_min2.setText("" + mhour);
		} else {
			timedown_min1.setText("" + mhour / 10);
			timedown_min2.setText("" + mhour % 10);
		}
		if (mmin < 10) {
			timedown_second1.setText("0");
			timedown_second2.setText("" + mmin);
		} else {
			timedown_second1.setText("" + mmin / 10);
			timedown_second2.setText("" + mmin % 10);
		}
		// Reposts on this view's message queue only while some field is non-zero, so reaching
		// 0:00:00:00 ends the loop.
		if (day != 0 ||mhour != 0 || mmin != 0 || msecond != 0) {
			postDelayed(this, 1000);
		}
	}
}
