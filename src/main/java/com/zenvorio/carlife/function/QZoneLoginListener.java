/*
 * Relays the QQ authorization outcome of LoginActivity. Success is announced first, and then the
 * server login starts with the QQ user id read from the platform's store; error and cancel share
 * one failure broadcast.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zenvorio.carlife.data.api.ApiClient;

import java.util.HashMap;

/**
 * QQ 登录（登录页）：授权成功时广播 com.auther.success，再以 QQ 用户 id 和本机版本、渠道登录服务器；
 * 授权失败或取消时广播 com.auther.error（页面据此提示并关闭加载框）
 */
public class QZoneLoginListener implements PlatformActionListener {

	private LoginActivity activity;

	public QZoneLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.sendBroadcast(new Intent("com.auther.success"));
		// The token is sent as empty text, version code and login type go as text, and the channel
		// comes from the page.
		ApiClient.O2ORequester.loginByQq(platform.getDb().getUserId(), "", "qq", activity.versionCode + "",
				activity.loginType + "", activity.channel);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.sendBroadcast(new Intent("com.auther.error"));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.sendBroadcast(new Intent("com.auther.error"));
	}
}
