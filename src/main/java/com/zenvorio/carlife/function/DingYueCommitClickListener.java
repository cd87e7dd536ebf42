/*
 * Passes the tap straight to DingYueActivity.submit, which reads the page's mode to choose what to
 * send.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * "提交"：按当前模式注册、绑定手机或订阅。
 */
class DingYueCommitClickListener implements View.OnClickListener {

	DingYueActivity activity;

	DingYueCommitClickListener(DingYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
