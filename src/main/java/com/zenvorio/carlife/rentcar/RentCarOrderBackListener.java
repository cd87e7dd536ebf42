/*
 * Handles the order form's back button by opening a ConfirmDialog that asks whether to give up the
 * unsent order. The form itself is not closed here.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;

import com.zenvorio.carlife.dialog.ConfirmDialog;

/**
 * Back on the order form: asks before dropping the unsent order, as the back key does.
 */
class RentCarOrderBackListener implements View.OnClickListener {

	private final RentCarOrderActivity activity;

	RentCarOrderBackListener(RentCarOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ConfirmDialog(activity).showMessage("订单尚未提交，放弃填写?");
	}
}
