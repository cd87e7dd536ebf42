/*
 * Turns the page into phone sign-up once the dialog is gone.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * 登录提示框"没有帐号"：关闭提示框，页面改为用手机号注册（验证码和密码，模式 1）。
 */
class DingYueNoAccountClickListener implements View.OnClickListener {

	DingYueActivity activity;

	DingYueNoAccountClickListener(DingYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginDialog.dismiss();
		// mode and both rows change together, so submit sees mode 1 with the code and password
		// fields on screen.
		activity.mode = 1;
		activity.keyLayout.setVisibility(View.VISIBLE);
		activity.pwdLayout.setVisibility(View.VISIBLE);
	}
}
