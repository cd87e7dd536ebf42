package com.zenvorio.carlife;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * The answer to setting the push alias; it is only logged.
 */
class AliasCallback implements TagAliasCallback {

	MainFragment fragment;

	AliasCallback(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		Log.i("JPush", "set alias: " + responseCode + " " + alias);
	}
}
