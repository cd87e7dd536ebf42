/*
 * Asks for confirmation in an AlertDialog and cancels the order held in orderId only on the
 * positive button. The negative button just closes the dialog.
 */
package com.zenvorio.carlife.rentcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The second cancel button: cancels the order (after asking).
 */
class SecondCancelClickListener implements View.OnClickListener {

	private final RentOrderDetailActivity activity;

	SecondCancelClickListener(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setMessage("确定取消该订单?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.cancelOrder(activity.orderId);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
