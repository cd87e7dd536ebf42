package com.zenvorio.carlife.personcenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 验证码输入监听：输满4位后显示重置密码的输入区，否则收起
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
		if (s.length() == 4) {
			activity.passwdView.setVisibility(View.VISIBLE);
			activity.newPasswdEdit.requestFocus();
		} else {
			activity.passwdView.setVisibility(View.GONE);
		}
	}
}
