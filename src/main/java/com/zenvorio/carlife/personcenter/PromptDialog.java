/*
 * Wraps AlertDialog.Builder to show a one-message prompt with confirm and cancel buttons, using
 * the context given at construction.
 */
package com.zenvorio.carlife.personcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvorio.carlife.callback.DialogCallback;

/**
 * 个人中心的提示框：显示一句提示，确定时通知回调，取消时只关闭
 */
public class PromptDialog {

	private Context context;

	public PromptDialog(Context context) {
		this.context = context;
	}

	public void showPrompt(String message, final DialogCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismissing first means a callback that closes the page does not leave
						// the dialog showing. With a null callback, confirm behaves like cancel.
						dialog.dismiss();
						if (callback != null) {
							callback.onConfirm();
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
