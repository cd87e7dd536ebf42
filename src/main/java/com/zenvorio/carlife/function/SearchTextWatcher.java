/*
 * Copies the box text into keyword and filters after every change; the two other callbacks do
 * nothing.
 */
package com.zenvorio.carlife.function;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 收藏页的搜索框：每次输入后按关键字过滤当前标签页的列表。
 */
class SearchTextWatcher implements TextWatcher {

	CollectActivity activity;

	SearchTextWatcher(CollectActivity activity) {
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
		// This runs on every edit, so clearing the box filters with an empty keyword.
		activity.keyword = s.toString();
		activity.filterList(activity.keyword);
	}
}
