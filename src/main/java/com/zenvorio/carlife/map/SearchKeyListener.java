/*
 * On enter key down, stores the field text in the activity's searchKeyword and calls searchPoi
 * with it when it is not empty. The key up is consumed too, and every other key passes on.
 */
package com.zenvorio.carlife.map;

import android.view.KeyEvent;
import android.view.View;

/**
 * The enter key in the navigation page's search field searches the city for the typed text, like
 * the search button; an empty text is ignored.
 */
class SearchKeyListener implements View.OnKeyListener {

	NaviActivity activity;

	SearchKeyListener(NaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Unlike the merchant search, the text is not trimmed, so a text of only spaces still
			// starts a search.
			activity.searchKeyword = activity.searchEdit.getText().toString();
			if (activity.searchKeyword.length() > 0) {
				activity.searchPoi(activity.searchKeyword);
			}
		}
		return true;
	}
}
