/*
 * Calls ModifyNickNameActivity.submitNickName on any click. The listener reads nothing from the
 * clicked view itself.
 */
package com.zenvorio.carlife.personcenter;

import android.view.View;

/**
 * 修改昵称页“完成”：提交昵称
 */
public class NickNameSubmitListener implements View.OnClickListener {

	private ModifyNickNameActivity activity;

	public NickNameSubmitListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitNickName();
	}
}
