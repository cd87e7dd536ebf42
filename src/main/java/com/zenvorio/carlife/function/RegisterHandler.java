/*
 * Routes the register page's results by what to its handler methods and passes arg1 on.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;

/**
 * 注册页的消息处理（在主线程）：
 * what 1 用户名校验结果（arg1：0 可用，1 已存在，其他为超时）；
 * what 2 邮箱校验结果（arg1 同上）；
 * what 3 注册结果（arg1 为 1 表示成功）。
 */
public class RegisterHandler extends Handler {

	/**
	 * These are the what values the senders must use; any other what is ignored.
	 */
	public static final int NAME_CHECKED = 1;
	public static final int EMAIL_CHECKED = 2;
	public static final int REGISTERED = 3;

	private RegisterActivity activity;

	/**
	 * No looper is given, so messages run on the looper of the thread that builds the handler.
	 */
	public RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NAME_CHECKED:
			activity.handleNameCheckResult(msg.arg1);
			break;
		case EMAIL_CHECKED:
			activity.handleEmailCheckResult(msg.arg1);
			break;
		case REGISTERED:
			// Only arg1 1 counts as success; 0 or any other value is failure.
			activity.handleRegisterResult(msg.arg1 == 1);
			break;
		default:
			break;
		}
	}
}
