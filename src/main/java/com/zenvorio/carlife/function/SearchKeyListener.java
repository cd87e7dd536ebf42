/*
 * Handles the Enter key in the collect page's search box: it hides the keyboard, stores the box
 * text as keyword and filters the list through filterList.
 */
package com.zenvorio.carlife.function;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 收藏页搜索框的回车：收起键盘并按关键字过滤当前标签页的列表。
 */
class SearchKeyListener implements View.OnKeyListener {

	CollectActivity activity;

	SearchKeyListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Other keys return false, so the view handles them as usual.
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// The work runs only on key up, so one press filters once; returning true for the down
		// event as well keeps Enter from reaching the view.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			activity.keyword = activity.searchEdit.getText().toString();
			activity.filterList(activity.keyword);
		}
		return true;
	}
}
