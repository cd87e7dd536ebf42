/*
 * Switches the page's coupon row between two states by message code; any other code does nothing.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The coupon answer on the query result page: 0 = the user has a coupon (shown with its cross and
 * taken off the total), 1 = no coupon to use.
 */
class IllegalResultHandler extends Handler {

	IllegalResultNewActivity activity;

	IllegalResultHandler(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The amount is the page's serverCouponValue joined as text, so a value of 5 shows
			// "￥-5".
			activity.couponText.setText("￥-" + activity.serverCouponValue);
			activity.cancelImage.setVisibility(View.VISIBLE);
			// Only this case recomputes the total. Case 1 leaves it as it was.
			activity.refreshTotal();
			break;
		case 1:
			activity.couponText.setText("无可用优惠券");
			activity.cancelImage.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
