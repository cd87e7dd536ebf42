/*
 * Enables the finish button and reveals the password fields only when the code field holds exactly
 * 4 characters.
 */
package com.zenvorio.carlife.personcenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvorio.carlife.R;

/**
 * 验证码输入监听：输满4位后启用“完成”按钮并显示重置密码的输入区，否则停用按钮并收起输入区
 */
public class FindPasswdCodeWatcher implements TextWatcher {

	private FindPasswdByPhoneActivity activity;

	public FindPasswdCodeWatcher(FindPasswdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Exactly 4; a fifth character disables the button and hides the fields again.
		boolean complete = s.length() == 4;
		activity.findViewById(R.id.more_btn).setEnabled(complete);
		if (complete) {
			activity.passwdView.setVisibility(View.VISIBLE);
			// Moves focus to the new-password field as soon as the fields appear.
			activity.newPasswdEdit.requestFocus();
		} else {
			activity.passwdView.setVisibility(View.GONE);
		}
	}
}
