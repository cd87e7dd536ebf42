/*
 * Each pay call builds a new confirm alert that names the plate. Confirming sends an implicit
 * broadcast that carries no extras, so the receiver must already hold the car and violation
 * details. Cancelling does nothing.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Asks before paying a car's violations (违章代缴); on "确认" the result page opens the pay page
 * through its "btbo.open.illegal.pay.activity" broadcast.
 */
public class PaymentDialog {
	Context mContext;

	public PaymentDialog(Context context) {
		mContext = context;
	}

	public void pay(String plateNumber, String frameNumber, String engineNumber, String userId) {
		new AlertDialog.Builder(mContext).setTitle("违章代缴")
				.setMessage("确认为 " + plateNumber + " 代缴所选违章?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// This action string must match the receiver's filter exactly, or nothing
						// opens.
						mContext.sendBroadcast(new Intent("btbo.open.illegal.pay.activity"));
					}
				}).show();
	}
}
