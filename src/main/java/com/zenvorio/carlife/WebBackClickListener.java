package com.zenvorio.carlife;

import android.view.KeyEvent;
import android.view.View;

/**
 * The page's back button: does what the back key does (a step back in the page, or closes it).
 */
class WebBackClickListener implements View.OnClickListener {

	WebViewActivity activity;

	WebBackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
