/*
 * Tests the two-step phone registration. askCode opens the first screen, types a phone, taps "get
 * code" and waits. next types a code and taps next. The first screen passes the phone in an extra
 * to RegisterNewNextActivity, where submit sets and confirms the password. The correct SMS code is
 * looked up through the other RegisterNewActivityTest class's smsCode helper. Failures are read
 * from toasts and from the screen staying open.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older register screen (phone and SMS code, then RegisterNewNextActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterNewActivityTest {

	@Before
	public void setUp() throws Exception {
		// No login: registration runs for a new user.
		Backend.start();
	}

	private static RegisterNewActivity askCode(String phone) throws Exception {
		RegisterNewActivity a = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edit_register_new_phone)).setText(phone);
		Backend.tap(a.findViewById(R.id.text_register_new_phone_get_key));
		// Sending the code is asynchronous, so the helper waits before the test reads the toast or
		// types the code.
		Backend.settle(5000);
		return a;
	}

	private static void next(RegisterNewActivity a, String code) {
		((EditText) a.findViewById(R.id.editText_register_new_phone_key)).setText(code);
		Backend.tap(a.findViewById(R.id.button_register_new_next));
	}

	/**
	 * Builds the second screen from the intent the first screen started, so the phone extra
	 * reaches it the same way as in the app.
	 */
	private static RegisterNewNextActivity submit(Intent i, String pwd, String again) throws Exception {
		RegisterNewNextActivity a = Robolectric.buildActivity(RegisterNewNextActivity.class, i).setup().get();
		((EditText) a.findViewById(R.id.edit_login_user_new_password)).setText(pwd);
		((EditText) a.findViewById(R.id.edit_login_user_new_again_password)).setText(again);
		Backend.tap(a.findViewById(R.id.button_register_new_ok));
		Backend.settle(3000);
		return a;
	}

	@Test
	public void registersWithPhoneSmsCodeAndPassword() throws Exception {
		RegisterNewActivity a = askCode("13500000006");
		// The code sent to this phone is read back from the backend's record and typed in, so the
		// next step is allowed.
		next(a, com.zenvorio.carlife.RegisterNewActivityTest.smsCode("13500000006"));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RegisterNewNextActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("13500000006", i.getStringExtra("phone"));

		RegisterNewNextActivity b = submit(i, "pass66", "pass66");
		Backend.until(() -> b.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Logging in with the new phone and password proves the account was stored.
		assertTrue(Backend.ask("login", "account", "13500000006", "password", "pass66").getBoolean("success"));
	}

	@Test
	public void wrongInputsShowTheCodesMessages() throws Exception {
		// "135" is too short to be a phone number, so the screen refuses it before asking the
		// backend.
		RegisterNewActivity a = askCode("135");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// This phone already has an account, so the backend refuses to send a code.
		a = askCode("13800000001");
		assertEquals("该手机号已绑定,请重试", ShadowToast.getTextOfLatestToast());
		a = askCode("13500000007");
		String sent = com.zenvorio.carlife.RegisterNewActivityTest.smsCode("13500000007");
		// Picks a code that always differs from the sent one: if "1234" was sent, "4321" is typed,
		// otherwise "1234".
		next(a, sent.equals("1234") ? "4321" : "1234");
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		// A wrong code must not open the second screen.
		assertNull(shadowOf(a).getNextStartedActivity());

		// The second screen is given a phone that is already registered, so only the backend can
		// refuse the final submit.
		Intent i = new Intent().putExtra("phone", "13800000001");
		// "12345" has five characters, one short of the six required.
		submit(i, "12345", "12345");
		assertEquals("密码不能小于6位数", ShadowToast.getTextOfLatestToast());
		submit(i, "123456", "654321");
		assertEquals("2次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// a phone already taken: the failure answer is shown, the screen stays
		RegisterNewNextActivity b = submit(i, "123456", "123456");
		// The refusal comes from the backend asynchronously, so the test waits for its toast.
		Backend.until(() -> "注册失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("注册失败,请重试!", ShadowToast.getTextOfLatestToast());
		assertFalse(b.isFinishing());
	}
}
