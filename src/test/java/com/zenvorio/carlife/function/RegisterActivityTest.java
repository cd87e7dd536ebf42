/*
 * Drives the oldest register screen through its layout. The fill helper opens a fresh activity,
 * types the name and e-mail, and moves focus to the password so the screen checks those two
 * fields. It then types the passwords and taps register. Results are read from the latest toast,
 * and the backend's login call shows whether an account was really created.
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The oldest register screen: user name and e-mail (checked as the user leaves them) and password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Before
	public void setUp() throws Exception {
		// No login here: these tests create accounts, so they start from a backend with no user
		// signed in.
		Backend.start();
	}

	/**
	 * The controller of the screen currently open, kept so the next fill can close it.
	 */
	private ActivityController<RegisterActivity> open;

	/** One register screen at a time, as in the app: the one before is closed. */
	private RegisterActivity fill(String name, String email, String pwd, String again) throws Exception {
		// Closing the earlier screen through its full lifecycle means only one register screen
		// reacts to the backend at a time.
		if (open != null) {
			open.pause().stop().destroy();
		}
		open = Robolectric.buildActivity(RegisterActivity.class).setup();
		RegisterActivity a = open.get();
		((EditText) a.findViewById(R.id.edit_register_name)).setText(name);
		((EditText) a.findViewById(R.id.edit_register_email)).setText(email);
		// Moving focus off the e-mail field is what triggers the check of name and e-mail, so this
		// must happen before the passwords are typed.
		a.findViewById(R.id.edit_register_password).requestFocus();
		// Lets the name and e-mail checks answer before the form is submitted.
		Backend.settle(3000);
		((EditText) a.findViewById(R.id.edit_register_password)).setText(pwd);
		((EditText) a.findViewById(R.id.edit_register_re_password)).setText(again);
		Backend.tap(a.findViewById(R.id.button_register_register));
		return a;
	}

	private static boolean canLogIn(String account, String pwd) throws Exception {
		// Asks the backend to log in directly, bypassing any screen, so success means the account
		// exists with that password.
		return Backend.ask("login", "account", account, "password", pwd).getBoolean("success");
	}

	@Test
	public void registersWithNameEmailAndPassword() throws Exception {
		RegisterActivity a = fill("newdriver", "newdriver@mail.example", "drive88", "drive88");
		// A successful registration closes the screen, so the test waits for it to finish.
		Backend.until(() -> a.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(canLogIn("newdriver@mail.example", "drive88"));
	}

	@Test
	public void wrongInputsShowTheCodesMessages() throws Exception {
		// Each call below breaks one rule: a name already taken, an e-mail already taken, an
		// e-mail without "@", and passwords that differ.
		fill("13800000001", "other@mail.example", "drive88", "drive88");
		assertEquals("用户名已存在,请重新输入", ShadowToast.getTextOfLatestToast());
		fill("olddriver", "zhang@mail.example", "drive88", "drive88");
		assertEquals("邮箱已存在,请重新输入", ShadowToast.getTextOfLatestToast());
		fill("olddriver", "olddriver.mail.example", "drive88", "drive88");
		assertEquals("Email格式错误,请重新输入", ShadowToast.getTextOfLatestToast());
		RegisterActivity a = fill("olddriver", "old@mail.example", "drive88", "drive99");
		assertEquals("密码与确认密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		Backend.settle(1000);
		// After the password mismatch the screen stays open and no account is created, so
		// "olddriver" cannot log in.
		assertFalse(a.isFinishing());
		assertFalse(canLogIn("olddriver", "drive88"));
	}
}
