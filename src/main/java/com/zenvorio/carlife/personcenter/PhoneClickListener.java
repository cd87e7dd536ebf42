/*
 * Routes the bind-phone page's buttons by view id to BandPhoneActivity. Back finishes, done runs
 * verifyAndBind, and get-code runs checkPhoneRegistered, whose reply in PhoneCheckCallback decides
 * whether a code is sent.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenvorio.carlife.R;

/**
 * 绑定手机页的点击：返回、完成（校验并绑定）、获取验证码（先查手机号是否已注册）、收不到验证码时拨打客服
 */
public class PhoneClickListener implements View.OnClickListener {

	private BandPhoneActivity activity;

	public PhoneClickListener(BandPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_register_new_back:
			activity.finish();
			break;
		case R.id.more_btn:
			activity.verifyAndBind();
			break;
		case R.id.getkey:
			activity.checkPhoneRegistered();
			break;
		case R.id.text_message_phone:
			// ACTION_DIAL opens the dialer with the string_phone resource filled in, but does not
			// place the call itself.
			activity.startActivity(new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + activity.getString(R.string.string_phone))));
			break;
		default:
			break;
		}
	}
}
