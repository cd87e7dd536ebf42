/*
 * On every edit, rebuilds the dropdown suggestions by joining the part before "@" with each of the
 * page's emailDomains that starts with the part after it. The page's emailHints array is reused as
 * a scratch buffer, and a trimmed copy feeds a new adapter.
 */
package com.zenvorio.carlife.function;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

/**
 * 注册页邮箱输入监听：按已输入的文字给出常用邮箱后缀提示
 */
public class EmailHintWatcher implements TextWatcher {

	private RegisterActivity activity;

	public EmailHintWatcher(RegisterActivity activity) {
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
		String text = s.toString();
		// Empty text returns early, so the previous adapter and its hints stay in place.
		if (text.length() == 0) {
			return;
		}
		int at = text.indexOf("@");
		String name = at < 0 ? text : text.substring(0, at);
		// With no "@", typed is "". Every domain starts with "", so "tom" becomes "tom@" plus each
		// domain.
		String typed = at < 0 ? "" : text.substring(at + 1);
		int n = 0;
		for (int i = 0; i < activity.emailDomains.length; i++) {
			if (activity.emailDomains[i].startsWith(typed)) {
				// emailHints must be at least as long as emailDomains, because every domain may
				// match.
				activity.emailHints[n++] = name + "@" + activity.emailDomains[i];
			}
		}
		String[] hints = new String[n];
		System.arraycopy(activity.emailHints, 0, hints, 0, n);
		activity.emailEdit.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, hints));
	}
}
