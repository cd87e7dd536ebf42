/*
 * Holds no state; all checking and sending happens in sendVerifyCode.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * "获取验证码"：检查手机号后发送验证码。
 */
class DingYueKeyClickListener implements View.OnClickListener {

	DingYueActivity activity;

	DingYueKeyClickListener(DingYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendVerifyCode();
	}
}
