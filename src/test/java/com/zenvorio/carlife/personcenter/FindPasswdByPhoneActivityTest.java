/*
 * Drives the phone-based password reset and the password-change screen through Robolectric,
 * checking every outcome by the latest toast and by whether the activity is finishing.
 * Backend.start runs before each test. The reset test then logs in with the password it just set
 * and changes it to the one the second test logs in with, so the two tests share account state on
 * the Backend side.
 */
package com.zenvorio.carlife.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.RegisterNewActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswdByPhoneActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	private static void set(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Builds a fresh change-password screen, fills its three fields, taps the button and settles.
	 * It returns the activity so the caller can check isFinishing, while the message is read from
	 * the shared latest toast.
	 */
	private static ModiyPasswdActivity change(String oldPwd, String newPwd, String confirm) throws Exception {
		ModiyPasswdActivity a = Robolectric.buildActivity(ModiyPasswdActivity.class).setup().get();
		set(a, R.id.old_passwd, oldPwd);
		set(a, R.id.new_passwd, newPwd);
		set(a, R.id.new_passwd_2, confirm);
		Backend.tap(a.findViewById(R.id.more_btn));
		Backend.settle(4000);
		return a;
	}

	@Test
	public void resetsByPhoneAndChangesThePassword() throws Exception {
		FindPasswdByPhoneActivity find = Robolectric.buildActivity(FindPasswdByPhoneActivity.class).setup().get();
		set(find, R.id.phone, "13900000002");
		// The code request goes through Backend, so the test settles before reading the code that
		// was sent to this number.
		Backend.tap(find.findViewById(R.id.getkey));
		Backend.settle(5000);
		set(find, R.id.key, RegisterNewActivityTest.smsCode("13900000002"));
		set(find, R.id.new_passwd, "newpw1");
		set(find, R.id.new_passwd_2, "newpw1");
		Backend.tap(find.findViewById(R.id.more_btn));
		Backend.settle(4000);
		// A successful reset both shows the toast and closes the screen.
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(find.isFinishing());

		// Logging in with the new password proves the reset took, and it also gives the change
		// screen a signed-in user.
		Backend.login("13900000002", "newpw1");
		ModiyPasswdActivity modify = change("newpw1", "abcdef", "abcdef");
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(modify.isFinishing());

		// This only checks that the screen inflates: its content view holds exactly one child.
		ViewGroup shown = Robolectric.buildActivity(PersonChangePasswordActivity.class).setup().get()
				.findViewById(android.R.id.content);
		assertEquals(1, shown.getChildCount());
	}

	@Test
	public void wrongInputsShowTheCodesMessages() throws Exception {
		FindPasswdByPhoneActivity find = Robolectric.buildActivity(FindPasswdByPhoneActivity.class).setup().get();
		set(find, R.id.phone, "139");
		Backend.tap(find.findViewById(R.id.getkey));
		// "139" fails the local format check before any request is made, so no settle is needed
		// before the toast.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		set(find, R.id.phone, "13700000099");
		Backend.tap(find.findViewById(R.id.getkey));
		Backend.settle(4000);
		// The unregistered-number message comes back after the request, so it is read only after
		// settle.
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		set(find, R.id.key, "12");
		Backend.tap(find.findViewById(R.id.more_btn));
		// A two-digit code is refused locally, like the short number above.
		assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());

		Backend.login("13900000002", "abcdef");
		ModiyPasswdActivity modify = change("abcdef", "12345", "12345");
		// Five characters fail the six-character rule before the old password is judged.
		assertEquals("请输入6位新密码", ShadowToast.getTextOfLatestToast());
		modify = change("wrong1", "123456", "123456");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		modify = change("abcdef", "123456", "654321");
		assertEquals("新密码前后输入不同", ShadowToast.getTextOfLatestToast());
		// The mismatch case is the last refusal, and the screen must stay open after it.
		assertFalse(modify.isFinishing());
	}
}
