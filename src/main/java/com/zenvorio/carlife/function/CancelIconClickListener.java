/*
 * Resets all four coupon fields and the coupon row's text and cross.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/** The cross beside the coupon in the order panel: the order goes on without a coupon. */
class CancelIconClickListener implements View.OnClickListener {

	IllegalResultNewActivity activity;

	CancelIconClickListener(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.couponPending = true;
		activity.couponApplied = false;
		activity.couponValue = 0;
		activity.couponId = -1;
		activity.couponText.setText("未选择");
		activity.cancelImage.setVisibility(View.GONE);
		// refreshTotal runs last, so it sees couponValue 0 and couponId -1 when it recomputes.
		activity.refreshTotal();
	}
}
