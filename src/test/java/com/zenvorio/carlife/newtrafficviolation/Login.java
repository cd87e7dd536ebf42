package com.zenvorio.carlife.newtrafficviolation;

import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Test support: logs a seed user in through the app's login screen; waits for answers on a slow machine. */
public final class Login {
	private Login() {
	}

	public static void as(String phone, String pwd) throws Exception {
		PersonLoginActivity login = Robolectric.buildActivity(PersonLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_login_name1)).setText(phone);
		((EditText) login.findViewById(R.id.edit_login_pwd)).setText(pwd);
		login.findViewById(R.id.text_login_animation).performClick();
		Backend.settle(2000);
	}

	/** Runs the main looper until the condition holds (at most about a minute of real time). */
	public static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(100);
			Backend.settle(500);
		}
	}
}
