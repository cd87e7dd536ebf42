/*
 * Key listener for O2OSearchActivity's searchEdit. On enter it trims the text, stores it as the
 * screen's keyword, shows the loading dialog and calls ApiClient's O2O search with the app's
 * current longitude and latitude, page 1 and the chosen city name; the answer is handled
 * elsewhere.
 */
package com.zenvorio.carlife.map;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;

/**
 * The enter key in the merchant search screen's field searches again for the typed text from
 * page 1; an empty text is refused with a message and nothing is sent.
 */
class O2OSearchKeyListener implements View.OnKeyListener {

	O2OSearchActivity activity;

	O2OSearchKeyListener(O2OSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			// Other keys return false so the field still receives them.
			return false;
		}
		// Enter's key-up is consumed too, but only key-down starts a search, so one press sends
		// one request.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			String key = activity.searchEdit.getText().toString().trim();
			if (key.length() == 0) {
				Toast.makeText(activity, "请输入你要搜索的内容", Toast.LENGTH_SHORT).show();
			} else {
				activity.keyword = key;
				activity.loadingDialog.showLoading();
				ApiClient.O2ORequester.requestO2OSearch(activity.btboApp.GetBDLocation().getLongitude(),
						activity.btboApp.GetBDLocation().getLatitude(), 1,
						new UserData(activity).GetChooseCityName(), key);
			}
		}
		return true;
	}
}
