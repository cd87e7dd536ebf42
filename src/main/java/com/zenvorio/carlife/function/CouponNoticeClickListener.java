/*
 * Replaces the shown coupons with expiringCoupons and then hides the notice.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * 点击"您有N张优惠券即将过期"：列表只显示即将过期的优惠券。
 */
class CouponNoticeClickListener implements View.OnClickListener {

	CouponActivity activity;

	CouponNoticeClickListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The list is changed in place, so notifyDataSetChanged shows the new contents without
		// swapping the adapter's list.
		activity.shownCoupons.clear();
		activity.shownCoupons.addAll(activity.expiringCoupons);
		activity.couponAdapter.notifyDataSetChanged();
		activity.noticeView.setVisibility(View.GONE);
	}
}
