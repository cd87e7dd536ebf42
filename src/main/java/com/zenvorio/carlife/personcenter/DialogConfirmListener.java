/*
 * Closes the email notice dialog, then runs an optional confirm callback.
 */
package com.zenvorio.carlife.personcenter;

import android.view.View;

import com.zenvorio.carlife.callback.DialogCallback;

/**
 * 邮箱提示框的确认按钮：关闭提示框并通知回调
 */
public class DialogConfirmListener implements View.OnClickListener {

	private BandEmailActivity.EmailNoticeDialog dialog;
	private DialogCallback callback;

	public DialogConfirmListener(BandEmailActivity.EmailNoticeDialog dialog, DialogCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the callback, such as one that finishes the activity, runs with
		// the dialog already closed.
		dialog.dismiss();
		// A null callback only closes the dialog.
		if (callback != null) {
			callback.onConfirm();
		}
	}
}
