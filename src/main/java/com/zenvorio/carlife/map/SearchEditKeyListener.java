/*
 * Handles the enter key of the merchant search field. On key down it checks the trimmed text and
 * whether the app has a location yet, then either shows a message or starts O2OSearchActivity with
 * the text as extra "key".
 */
package com.zenvorio.carlife.map;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.R;

/**
 * The enter key in the merchant screen's search field opens the search results for the typed
 * text. An empty text is refused with a message, and so is a search before the user's location
 * is known (the results are sorted by distance from it).
 */
class SearchEditKeyListener implements View.OnKeyListener {

	O2OActivity activity;

	SearchEditKeyListener(O2OActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Other keys return false, so the field still receives normal typing.
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Only key down acts, while the matching key up is consumed too by the final return true,
		// so one press opens one search.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			String key = activity.searchEdit.getText().toString().trim();
			// Trimming first means a text of only spaces counts as empty.
			if (key.length() == 0) {
				Toast.makeText(activity, "请输入你要搜索的内容", Toast.LENGTH_SHORT).show();
			} else if (activity.app.GetBDLocation() == null) {
				Toast.makeText(activity, "定位进行中,请稍候", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(activity, O2OSearchActivity.class);
				intent.putExtra("key", key);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
		return true;
	}
}
