/*
 * Empties the activity's nickNameEdit on click. Setting the text fires any TextWatcher on that
 * field, so if NickNameTextWatcher is registered there, the clear button also hides.
 */
package com.zenvorio.carlife.personcenter;

import android.view.View;

/**
 * 修改昵称页清空按钮：清空输入
 */
public class NickNameClearListener implements View.OnClickListener {

	private ModifyNickNameActivity activity;

	public NickNameClearListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nickNameEdit.setText("");
	}
}
