/*
 * Dispatches clicks on the find-password page by view id to the activity's methods or to the
 * dialer.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenvorio.carlife.R;

/**
 * 找回密码页的点击：返回、完成（重置密码）、获取验证码（先查手机号是否已注册）、收不到验证码时拨打客服
 */
public class FindPasswdClickListener implements View.OnClickListener {

	private FindPasswdByPhoneActivity activity;

	public FindPasswdClickListener(FindPasswdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_register_new_back:
			activity.finish();
			break;
		case R.id.more_btn:
			activity.resetPassword();
			break;
		case R.id.getkey:
			// The code is requested only after the registration check succeeds, through
			// FindPasswdCheckPhoneCallback.
			activity.checkPhoneRegistered();
			break;
		case R.id.text_message:
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			activity.startActivity(new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + activity.getString(R.string.string_phone))));
			break;
		default:
			break;
		}
	}
}
