/*
 * Sets a CarLifeDialog up as a fixed two-button prompt with centred text, an orange first button
 * and a grey second button.
 */
package com.zenvorio.carlife.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Asks whether to leave the screen: "确定" closes the dialog and finishes the activity it was
 * made with, "取消" only closes the dialog.
 */
public class ConfirmDialog {

	private Context mContext;
	private CarLifeDialog mDialog;

	public ConfirmDialog(Context context) {
		mContext = context;
		mDialog = new CarLifeDialog(context);
		mDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
			@Override
			public void onButton1Click(View v) {
				mDialog.dismiss();
				// If the context is not an Activity, the first button only closes the dialog.
				if (mContext instanceof Activity) {
					((Activity) mContext).finish();
				}
			}

			@Override
			public void onButton2Click(View v) {
				mDialog.dismiss();
			}
		});
	}

	public void showMessage(String message) {
		// The message is passed as the title with null content, so the content view is hidden and
		// the title carries the text.
		mDialog.ShowDialog("确定", "取消", message, null, "#ff6701", "#999999", Gravity.CENTER,
				Gravity.CENTER);
	}
}
