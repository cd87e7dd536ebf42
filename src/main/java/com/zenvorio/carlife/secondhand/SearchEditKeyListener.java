/*
 * Key listener of the search field that runs a keyword search, with all current filters, when
 * Enter is pressed.
 */
package com.zenvorio.carlife.secondhand;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenvorio.carlife.data.api.ApiClient;

/**
 * The search field's Enter key: searches like the search button. An empty keyword shows
 * "请输入搜索内容" and sends nothing.
 */
class SearchEditKeyListener implements View.OnKeyListener {
	private final SecondHandCarActivity activity;

	SearchEditKeyListener(SecondHandCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Other keys return false, so the field still handles normal typing.
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Only the press runs the search. The matching release is still consumed below, so one
		// Enter gives one request.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
			// The text is trimmed, so a keyword of only spaces counts as empty. The keyword field
			// is overwritten even in that case.
			activity.keyword = activity.searchEdit.getText().toString().trim();
			if (activity.keyword.length() > 0) {
				// The search starts from page 1, with "" as the seventh argument, just as a price
				// change does.
				ApiClient.instance.requestSecondHandCars(activity.city, activity.carType, activity.price,
						activity.mileage, activity.year, activity.sourceId, "", activity.keyword, 1);
			} else {
				Toast.makeText(activity.context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}
}
