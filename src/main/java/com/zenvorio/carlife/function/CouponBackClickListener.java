/*
 * Closes CouponActivity, then overrides the transition so the page slides out to the right instead
 * of using the default animation.
 */
package com.zenvorio.carlife.function;

import android.view.View;

import com.zenvorio.carlife.R;

/**
 * 优惠券页的返回键：关闭页面。
 */
class CouponBackClickListener implements View.OnClickListener {

	CouponActivity activity;

	CouponBackClickListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
