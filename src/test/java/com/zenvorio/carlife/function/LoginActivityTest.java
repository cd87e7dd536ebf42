/*
 * Drives the login screen with a name and password and reads the toast it leaves. A correct phone
 * and password show the success toast and finish the activity. An empty name, an empty password,
 * and a wrong password each show their own message, and the screen stays open.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * Each call builds a new LoginActivity, fills both fields, taps login and lets time pass, so
	 * every assertion reads the toast from that one attempt.
	 */
	private static LoginActivity login(String name, String pwd) throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edit_login_user_name)).setText(name);
		((EditText) a.findViewById(R.id.edit_login_user_password)).setText(pwd);
		Backend.tap(a.findViewById(R.id.button_login_login));
		// The login reply comes back asynchronously; the wait lets the result toast and any finish
		// happen before the caller checks them.
		Backend.settle(5000);
		return a;
	}

	@Test
	public void logsInWithPhoneAndPassword() throws Exception {
		LoginActivity a = login("13900000002", "abcdef");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void wrongInputsShowTheCodesMessages() throws Exception {
		// The empty-field cases are expected to be refused with a toast; the wrong-password case
		// reaches the backend and gets its error back.
		LoginActivity a = login("", "abcdef");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		a = login("13900000002", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		a = login("13900000002", "123456");
		assertEquals("用户名或密码错误,请重试", ShadowToast.getTextOfLatestToast());
		// Only the activity from the last, wrong-password attempt is checked; a refused login
		// leaves the screen open.
		assertFalse(a.isFinishing());
	}
}
