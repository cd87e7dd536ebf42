/*
 * The constructor builds one CarLifeDialog whose two button callbacks both just dismiss it. show
 * then picks the button labels and where the text goes. isShowing and isShown both report the
 * wrapped dialog's state.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A short tip over the form, on CarLifeDialog: show(text, 1, title) has the one button "知道了",
 * any other count gives "确定" and "取消". Every button closes the tip.
 */
public class TipDialog {

	private CarLifeDialog mDialog;

	public TipDialog(Context context) {
		mDialog = new CarLifeDialog(context);
		mDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
			@Override
			public void onButton1Click(View v) {
				mDialog.dismiss();
			}

			@Override
			public void onButton2Click(View v) {
				mDialog.dismiss();
			}
		});
	}

	/** text is the tip; an empty title shows the tip alone. */
	public void show(String text, int buttons, String title) {
		// With a title, the title goes in the third argument and the text in the fourth. Without
		// one, the text moves to the third argument and the fourth is null. For example,
		// show("已保存", 1, "") shows only "已保存" with the single button "知道了".
		boolean titled = title != null && title.length() > 0;
		if (buttons == 1) {
			mDialog.ShowDialog("知道了", null, titled ? title : text, titled ? text : null, null,
					null, Gravity.CENTER, Gravity.CENTER);
		} else {
			mDialog.ShowDialog("确定", "取消", titled ? title : text, titled ? text : null, null,
					null, Gravity.CENTER, Gravity.CENTER);
		}
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}

	public boolean isShown() {
		return mDialog.isShowing();
	}
}
