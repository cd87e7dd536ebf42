/*
 * Acts after each edit, and only in modes 2 and 3; other modes are left as they are.
 */
package com.zenvorio.carlife.function;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 已绑定手机的用户改了手机号时，要先验证新号码再绑定（模式 3）；改回原号码则直接订阅（模式 2）。
 */
class DingYuePhoneTextWatcher implements TextWatcher {

	DingYueActivity activity;

	DingYuePhoneTextWatcher(DingYueActivity activity) {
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
		if (activity.mode != 2 && activity.mode != 3) {
			return;
		}
		String bound = activity.bindInfo == null ? null : activity.bindInfo.Phone;
		// Without a bound phone (null, empty or the text "null") there is nothing to compare
		// against, so the mode stays.
		if (bound == null || bound.length() == 0 || bound.equals("null")) {
			return;
		}
		// E.g. with bound "111", typing "1112" shows the code row and sets mode 3, and deleting
		// back to "111" hides it and sets mode 2.
		if (s.toString().equals(bound)) {
			activity.keyLayout.setVisibility(View.GONE);
			activity.mode = 2;
		} else {
			activity.keyLayout.setVisibility(View.VISIBLE);
			activity.mode = 3;
		}
	}
}
