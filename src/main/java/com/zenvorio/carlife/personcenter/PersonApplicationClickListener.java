/*
 * Dispatches clicks on the account settings page by view id. For phone and email it reads the
 * labels currently on screen to choose between opening a binding page and showing a popup. Binding
 * status is therefore whatever the activity last wrote into phoneText and emailText.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvorio.carlife.R;

/**
 * 账户设置页的点击：返回、手机、邮箱、密码、昵称、头像。
 * 已绑定的手机或邮箱、待验证的邮箱只弹出提示；未绑定时打开绑定页。
 */
public class PersonApplicationClickListener implements View.OnClickListener {

	private PersonApplicationActivity activity;

	public PersonApplicationClickListener(PersonApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_city_choice:
			activity.finish();
			break;
		case R.id.phone_ll:
			// The label must equal "未绑定" exactly. Any other text, including an empty label, is
			// treated as a bound number and shown in the popup.
			if (activity.phoneText.getText().toString().equals("未绑定")) {
				activity.startActivity(new Intent(activity, BandPhoneActivity.class));
			} else {
				activity.showPopup(false, "您已绑定手机号 " + activity.phoneText.getText());
			}
			break;
		case R.id.eimal_ll:
			if (activity.emailText.getText().toString().equals("未绑定")) {
				activity.startActivity(new Intent(activity, BandEmailActivity.class));
			} else if (activity.emailText.getText().toString().equals("待验证")) {
				activity.showPopup(true, "验证邮件已发送,请登录邮箱完成验证");
			} else {
				activity.showPopup(false, "您已绑定邮箱 " + activity.emailText.getText());
			}
			break;
		case R.id.modify_passwd:
			activity.startActivity(new Intent(activity, ModiyPasswdActivity.class));
			break;
		case R.id.nick_name_ll:
			Intent intent = new Intent(activity, ModifyNickNameActivity.class);
			// The nickname is read from the on-screen nick_name TextView at click time and passed
			// under the "username" extra.
			intent.putExtra("username", ((TextView) activity.findViewById(R.id.nick_name)).getText().toString());
			activity.startActivity(intent);
			break;
		case R.id.tx_ll:
			activity.showImageSelector();
			break;
		default:
			break;
		}
	}
}
