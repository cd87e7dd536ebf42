/*
 * Closes loginDialog and opens LoginActivity without waiting for a result, sliding it in from the
 * right.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.R;

/**
 * 登录提示框"已有帐号"：关闭提示框并打开登录页；登录成功后页面收到广播再读绑定状态。
 */
class DingYueHaveAccountClickListener implements View.OnClickListener {

	DingYueActivity activity;

	DingYueHaveAccountClickListener(DingYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginDialog.dismiss();
		// No result is requested here, so the page learns of the login later, not from this click.
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
