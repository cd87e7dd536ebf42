package com.zenvorio.carlife;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * The answer to setting the push tags. On a timeout (6002) the tags are sent again a minute later.
 */
class TagsCallback implements TagAliasCallback {

	MainFragment fragment;

	TagsCallback(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		Log.i("JPush", "set tags: " + responseCode + " " + tags);
		if (responseCode == 6002 && MainFragment.mHandlerJpush != null) {
			MainFragment.mHandlerJpush.sendMessageDelayed(
					MainFragment.mHandlerJpush.obtainMessage(JpushHandler.MSG_SET_TAGS, tags), 60 * 1000);
		}
	}
}
