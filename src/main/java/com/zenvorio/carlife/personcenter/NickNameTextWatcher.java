/*
 * Shows or hides the nickname page's clear button based on the field's final content. Only
 * afterTextChanged acts; the other two callbacks are required by TextWatcher and left empty.
 */
package com.zenvorio.carlife.personcenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 昵称输入监听：有文字时显示清空按钮
 */
public class NickNameTextWatcher implements TextWatcher {

	private ModifyNickNameActivity activity;

	public NickNameTextWatcher(ModifyNickNameActivity activity) {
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
		// GONE rather than INVISIBLE means the hidden button takes no layout space. Any non-empty
		// text, even a single space, makes it visible again.
		activity.clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
