/*
 * Shows a confirm dialog before the order detail screen deletes its order. Only the positive
 * button acts; the negative button just closes the dialog.
 */
package com.zenvorio.carlife.rentcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Deletes the order (after asking).
 */
class DeleteOrderClickListener implements View.OnClickListener {

	private final RentOrderDetailActivity activity;

	DeleteOrderClickListener(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setMessage("确定删除该订单?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// orderId is read when the user confirms, not when the dialog was built.
						activity.deleteOrder(activity.orderId);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
