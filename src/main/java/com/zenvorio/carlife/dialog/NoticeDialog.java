/*
 * The constructor makes one AddCarNoticeDialog with the licence picture, and each call shows that
 * same instance again. show and showNotice do the same thing.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;

import com.zenvorio.carlife.R;

/**
 * The notes of the add-car and violation-query forms: where the frame and engine numbers stand
 * on the driving licence. Shows AddCarNoticeDialog with that picture.
 */
public class NoticeDialog {

	private AddCarNoticeDialog mDialog;

	public NoticeDialog(Context context) {
		mDialog = new AddCarNoticeDialog(context, R.drawable.add_car_help_bg);
	}

	public void show() {
		mDialog.ShowDialog();
	}

	public void showNotice() {
		show();
	}
}
