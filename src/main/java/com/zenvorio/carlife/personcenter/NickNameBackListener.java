/*
 * Finishes ModifyNickNameActivity on any click. This returns to the previous screen and never
 * calls the nickname submit.
 */
package com.zenvorio.carlife.personcenter;

import android.view.View;

/**
 * 修改昵称页返回：关闭页面
 */
public class NickNameBackListener implements View.OnClickListener {

	private ModifyNickNameActivity activity;

	public NickNameBackListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
