/*
 * Closes the feedback page. The slide-back transition is set right after finish so it applies to
 * this exit.
 */
package com.zenvorio.carlife.function;

import android.view.View;

import com.zenvorio.carlife.R;

/**
 * 意见反馈页的返回键：关闭页面。
 */
class FeedBackBackClickListener implements View.OnClickListener {

	FeedBackActivity activity;

	FeedBackBackClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
