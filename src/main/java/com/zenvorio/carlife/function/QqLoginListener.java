/*
 * Relays the QQ authorization outcome of RegisterActivity. Success is announced, and then a server
 * login starts with the QQ user name and id from the platform's store; error and cancel share one
 * failure broadcast.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zenvorio.carlife.data.api.ApiClient;

import java.util.HashMap;

/**
 * QQ 登录（注册页）：授权成功时广播 com.auther.success，再以 QQ 的用户名和用户 id 登录服务器；
 * 授权失败或取消时广播 com.auther.error（页面据此提示并关闭加载框）
 */
public class QqLoginListener implements PlatformActionListener {

	private RegisterActivity activity;

	public QqLoginListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The success broadcast leaves before the server login starts, so the page hears of the
		// authorization before any login answer.
		activity.sendBroadcast(new Intent("com.auther.success"));
		ApiClient.instance.qqLogin(platform.getDb().getUserName(), platform.getDb().getUserId());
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
