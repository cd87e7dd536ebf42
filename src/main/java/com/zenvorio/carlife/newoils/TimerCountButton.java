/*
 * Counts down on a TextView, showing the remaining seconds and blocking clicks until the timer
 * finishes, then restores the label and makes it clickable.
 */
package com.zenvorio.carlife.newoils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimerCountButton extends CountDownTimer {
	private TextView textView;

	public TimerCountButton(long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}

	public TimerCountButton(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setClickable(false);
		// Whole seconds come from integer division, so 59500 ms left shows 59.
		textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		textView.setClickable(true);
		textView.setText("获取验证码");
	}
}
