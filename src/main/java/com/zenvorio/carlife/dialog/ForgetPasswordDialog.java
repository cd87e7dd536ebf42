/*
 * Each show() call builds and shows a new two-button alert, and nothing is kept between calls. The
 * positive button closes the alert and starts FindPasswdByPhoneActivity from the stored context.
 * The negative button only closes it.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.personcenter.FindPasswdByPhoneActivity;

/**
 * 登录页“忘记密码”：提示通过绑定的手机号找回，确定后打开手机找回密码页
 */
public class ForgetPasswordDialog {

	private BtboApp app;
	private Context context;

	public ForgetPasswordDialog(BtboApp app, Context context) {
		this.app = app;
		this.context = context;
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle("忘记密码")
				.setMessage("请通过绑定的手机号找回密码")
				.setPositiveButton("手机找回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// No new-task flag is added, so the context given to the constructor must
						// be able to start activities by itself.
						context.startActivity(new Intent(context, FindPasswdByPhoneActivity.class));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
