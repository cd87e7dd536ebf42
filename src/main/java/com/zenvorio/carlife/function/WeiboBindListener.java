/*
 * Forwards the Weibo authorization outcome to ModifyUserInfoActivity using the action names that
 * page holds, so the page alone decides what the actions are.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;


import java.util.HashMap;

/**
 * 个人资料页绑定微博的授权结果：成功广播 com.auth.ok，失败或取消广播 com.auth.error
 */
public class WeiboBindListener implements PlatformActionListener {

	private ModifyUserInfoActivity activity;
	private Object info;

	public WeiboBindListener(ModifyUserInfoActivity activity, Object info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The platform's res map is not forwarded; the page learns only which action arrived.
		activity.sendBroadcast(new Intent(activity.authOkAction));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.sendBroadcast(new Intent(activity.authErrorAction));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.sendBroadcast(new Intent(activity.authErrorAction));
	}
}
