/*
 * Rebuilds the email input's dropdown on each edit from the activity's suffix list. It also shows
 * the clear button only while the field has text.
 */
package com.zenvorio.carlife.personcenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

/**
 * 邮箱输入监听：按已输入的文字给出常用邮箱后缀提示，有文字时显示清空按钮
 */
public class EmailTextWatcher implements TextWatcher {

	private BandEmailActivity activity;

	public EmailTextWatcher(BandEmailActivity activity) {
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
		activity.clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		if (text.length() == 0) {
			// An empty field keeps the previous adapter and only hides the clear button.
			return;
		}
		// Splits at the first "@"; "tom@q" gives name "tom" and typed "q", so only suffixes
		// starting with "q" are offered.
		int at = text.indexOf("@");
		String name = at < 0 ? text : text.substring(0, at);
		// With no "@", typed is "" and every suffix matches, so "tom" is offered with each suffix.
		String typed = at < 0 ? "" : text.substring(at + 1);
		int n = 0;
		for (int i = 0; i < activity.emailSuffixes.length; i++) {
			if (activity.emailSuffixes[i].startsWith(typed)) {
				// emailSuffixItems is a reused buffer and must be at least as long as
				// emailSuffixes.
				activity.emailSuffixItems[n++] = name + "@" + activity.emailSuffixes[i];
			}
		}
		String[] hints = new String[n];
		// Copies only the n matches, so stale entries from earlier edits are left out.
		System.arraycopy(activity.emailSuffixItems, 0, hints, 0, n);
		activity.emailInput.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, hints));
	}
}
