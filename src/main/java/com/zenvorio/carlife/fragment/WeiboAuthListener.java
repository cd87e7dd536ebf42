/*
 * Receives ShareSDK's result for a Weibo authorization. On success it broadcasts the fragment's
 * auth-ok action and asks ApiClient to bind the Weibo user id and name to the user's Uid. Error
 * and cancel both broadcast the auth-error action. The SDK calls back later, so the fragment and
 * user are captured at construction.
 */
package com.zenvorio.carlife.fragment;

import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.object.UserInfo;

import java.util.HashMap;

/**
 * The answer of the 新浪微博 sign-in started to bind it: on success the 新浪微博 account is bound to the
 * user (the result comes as "com.zenvorio.band.third.party.success"); the fragment hears
 * "com.auth.ok" or "com.auth.error".
 */
class WeiboAuthListener implements PlatformActionListener {

	CopyOfPersonCenterFragment fragment;
	UserInfo user;

	WeiboAuthListener(CopyOfPersonCenterFragment fragment, UserInfo user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The ok broadcast goes out before the bind request, so its receivers cannot assume the
		// binding has finished.
		fragment.context.sendBroadcast(new Intent(fragment.authOkAction));
		// "sina" is the platform key sent with the bind; the QQ listener sends "qq" in the same
		// place.
		ApiClient.instance.bind(user.Uid, "sina", platform.getDb().getUserId(), platform.getDb().getUserName());
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		fragment.context.sendBroadcast(new Intent(fragment.authErrorAction));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		fragment.context.sendBroadcast(new Intent(fragment.authErrorAction));
	}
}
