/*
 * Relays the WeChat authorization outcome for any Activity. Success is announced first, and then
 * the server login starts with the WeChat user id and this app's version code and install channel,
 * read from the package manager; error and cancel share one failure broadcast.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zenvorio.carlife.data.api.ApiClient;

import java.util.HashMap;

/**
 * 微信登录（登录页、注册页）：授权成功时广播 com.auther.success，再以微信用户 id 和本机版本、渠道登录服务器
 * （平台类型 2 为 Android）；授权失败或取消时广播 com.auther.error（页面据此提示并关闭加载框）
 */
public class WechatLoginListener implements PlatformActionListener {

	private Activity activity;

	public WechatLoginListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.sendBroadcast(new Intent("com.auther.success"));
		// These defaults are used when the package lookups fail: version 1 and an empty channel.
		int versionCode = 1;
		String channel = "";
		try {
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			// The channel comes from the manifest meta-data key InstallChannel; missing meta-data
			// or a missing key keeps the empty channel.
			if (appInfo.metaData != null && appInfo.metaData.getString("InstallChannel") != null) {
				channel = appInfo.metaData.getString("InstallChannel");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The token is sent as empty text, and the version code as its text.
		ApiClient.api.loginByWechat(platform.getDb().getUserId(), "", "weixin", versionCode + "", "2", channel);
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
