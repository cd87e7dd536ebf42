/*
 * Updates the coupon row on the main thread from couponValueFromServer; any what other than 0 or 1
 * is ignored.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The coupon answer on the result page: 0 = the user has a coupon (shown with its cross and taken
 * off the total), 1 = no coupon to use.
 */
class CouponHandler extends Handler {

	IllegalResultActivity activity;

	CouponHandler(IllegalResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The "" + prefix turns the value into a String, so setText never receives a bare
			// number it would read as a resource id.
			activity.couponText.setText("" + activity.couponValueFromServer);
			activity.popCancelImage.setVisibility(View.VISIBLE);
			// Only case 0 recomputes the total; case 1 leaves it as it was.
			activity.updateTotal();
			break;
		case 1:
			activity.couponText.setText("无可用优惠券");
			activity.popCancelImage.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
