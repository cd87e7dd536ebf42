/*
 * Triggers a profile refresh on a successful balance reply.
 */
package com.zenvorio.carlife.personcenter;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

/**
 * 积分余额的应答：成功时刷新页面上的用户资料
 */
public class ApplicationScoreBalanceCallback implements HttpCallBackInterface {

	private PersonApplicationActivity activity;

	public ApplicationScoreBalanceCallback(PersonApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// Skips the refresh once the activity is finishing; the reply body is never read.
		if (code == 1000 && !activity.isFinishing()) {
			activity.refreshUserInfo();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
