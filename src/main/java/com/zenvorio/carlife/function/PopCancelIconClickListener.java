/*
 * Resets the page's coupon fields, hides the cross and recomputes the total.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * The cross beside the coupon in the order panel: the order goes on without a coupon.
 */
class PopCancelIconClickListener implements View.OnClickListener {

	IllegalResultActivity activity;

	PopCancelIconClickListener(IllegalResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hasCouponFlag = true;
		activity.useCouponFlag = false;
		// Value 0 and id -1 leave no coupon value for the next updateTotal to take off.
		activity.couponValue = 0;
		activity.couponId = -1;
		activity.couponText.setText("未选择");
		activity.popCancelImage.setVisibility(View.GONE);
		activity.updateTotal();
	}
}
