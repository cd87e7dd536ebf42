package com.zenvorio.carlife.newtrafficviolation;

import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;

import org.robolectric.Robolectric;

/** Test support: logs a seed user in through the app's login screen. */
final class Login {
	private Login() {
	}

	static void as(String phone, String pwd) throws Exception {
		PersonLoginActivity login = Robolectric.buildActivity(PersonLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_login_name1)).setText(phone);
		((EditText) login.findViewById(R.id.edit_login_pwd)).setText(pwd);
		login.findViewById(R.id.text_login_animation).performClick();
		Backend.settle(2000);
	}
}
