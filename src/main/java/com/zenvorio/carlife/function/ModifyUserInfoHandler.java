/*
 * Triggers a full refresh of the profile page on any message; the message contents are not read.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;

/**
 * 个人资料页的消息处理（在主线程）：资料有变动（头像、昵称、手机、邮箱、密码修改后）时刷新页面
 */
public class ModifyUserInfoHandler extends Handler {

	private ModifyUserInfoActivity activity;

	public ModifyUserInfoHandler(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Skipped while the page is finishing, so a late message does not touch a closing page's
		// views.
		if (!activity.isFinishing()) {
			activity.refreshUserInfo();
		}
	}
}
