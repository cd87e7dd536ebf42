/*
 * One listener serves all of the password page's buttons and dispatches on view id. Back finishes
 * the page, done calls submitChangePassword, and forgot-password opens FindPasswdByPhoneActivity
 * on top of the current page.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.R;

/**
 * 修改密码页的点击：返回、完成（提交修改）、忘记密码（通过手机找回）
 */
public class ModifyPasswdClickListener implements View.OnClickListener {

	private ModiyPasswdActivity activity;

	public ModifyPasswdClickListener(ModiyPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_register_new_back:
			activity.finish();
			break;
		case R.id.more_btn:
			activity.submitChangePassword();
			break;
		case R.id.find_passwd:
			activity.startActivity(new Intent(activity, FindPasswdByPhoneActivity.class));
			break;
		// Clicks on views with any other id are ignored.
		default:
			break;
		}
	}
}
