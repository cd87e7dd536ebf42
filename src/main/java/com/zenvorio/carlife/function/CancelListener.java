/*
 * Dismisses AddCarNewActivity's registerDialog and nothing else, so pendingSave stays unset and no
 * save follows a later login.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * 添加车辆页面登录提示框的"取消": 只关闭提示框。
 */
class CancelListener implements View.OnClickListener {

	AddCarNewActivity activity;

	CancelListener(AddCarNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.registerDialog.dismiss();
	}
}
