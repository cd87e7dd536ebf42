/*
 * Closes DingYueActivity, then overrides the transition so the page slides out to the right
 * instead of using the default animation.
 */
package com.zenvorio.carlife.function;

import android.view.View;

import com.zenvorio.carlife.R;

/**
 * 订阅页的返回键：关闭页面。
 */
class DingYueBackClickListener implements View.OnClickListener {

	DingYueActivity activity;

	DingYueBackClickListener(DingYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
