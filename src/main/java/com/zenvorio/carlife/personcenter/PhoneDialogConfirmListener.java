/*
 * Confirm-button listener for BandPhoneActivity.PhoneNoticeDialog. It holds the dialog and an
 * optional DialogCallback.
 */
package com.zenvorio.carlife.personcenter;

import android.view.View;

import com.zenvorio.carlife.callback.DialogCallback;

/**
 * 手机提示框的确认按钮：关闭提示框并通知回调
 */
public class PhoneDialogConfirmListener implements View.OnClickListener {

	private BandPhoneActivity.PhoneNoticeDialog dialog;
	private DialogCallback callback;

	public PhoneDialogConfirmListener(BandPhoneActivity.PhoneNoticeDialog dialog, DialogCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback runs, so a callback that finishes the
		// activity, as PhoneUpdateCallback's does, leaves no dialog open. A null callback only
		// closes the dialog.
		dialog.dismiss();
		if (callback != null) {
			callback.onConfirm();
		}
	}
}
