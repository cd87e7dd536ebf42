/*
 * pendingSave is set before Utils.DoLogin, so it is already true when the page resumes after
 * login.
 */
package com.zenvorio.carlife.function;

import android.view.View;

import com.zenvorio.carlife.utils.Utils;

/**
 * 添加车辆页面登录提示框的"确定": 关闭提示框, 记下待保存, 打开登录页;
 * 登录后回到页面时(onResume)再提交车辆。
 */
class ConfirmListener implements View.OnClickListener {

	AddCarNewActivity activity;

	ConfirmListener(AddCarNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.registerDialog.dismiss();
		activity.pendingSave = true;
		Utils.DoLogin(activity);
	}
}
