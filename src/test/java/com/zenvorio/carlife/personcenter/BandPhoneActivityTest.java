/*
 * Tests the bind-phone screen for a user created in setUp. askCode fills in the phone and requests
 * a code, and bind enters a code and submits; both wait a fixed time for the server.
 * RegisterNewActivityTest.smsCode supplies the code the server sent, so a correct bind and a wrong
 * one can be made on purpose. A login with the new phone and the user's password then shows
 * whether the server bound it.
 */
package com.zenvorio.carlife.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.RegisterNewActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older bind-phone screen (account information, phone not bound), for a user of its own. */
@RunWith(RobolectricTestRunner.class)
public class BandPhoneActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// Registers the same phone before every test; the result is not checked, and only the
		// login that follows matters.
		Backend.ask("register", "phone", "13500000021", "password", "pass21");
		Backend.login("13500000021", "pass21");
	}

	private static BandPhoneActivity askCode(String phone) throws Exception {
		BandPhoneActivity a = Robolectric.buildActivity(BandPhoneActivity.class).setup().get();
		((EditText) a.findViewById(R.id.phone)).setText(phone);
		Backend.tap(a.findViewById(R.id.getkey));
		// Fixed wait for the code request's answer or its message.
		Backend.settle(3000);
		return a;
	}

	private static void bind(BandPhoneActivity a, String code) throws Exception {
		((EditText) a.findViewById(R.id.key)).setText(code);
		Backend.tap(a.findViewById(R.id.more_btn));
		// Fixed wait for the bind answer and the dialog or toast it brings.
		Backend.settle(3000);
	}

	@Test
	public void bindsANewPhone() throws Exception {
		BandPhoneActivity a = askCode("13500000022");
		// Binds with exactly the code the server sent to the new phone.
		bind(a, RegisterNewActivityTest.smsCode("13500000022"));
		assertNull(ShadowToast.getTextOfLatestToast()); // the bind request's answer brings no message
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("手机号绑定成功", ((TextView) dialog.findViewById(R.id.text_dialog_city_notice_text)).getText().toString());
		// The dialog's cancel button closes the screen after the success message.
		Backend.tap(dialog.findViewById(R.id.button_dialog_city_notice_cancel));
		assertTrue(a.isFinishing());
		// Logging in with the new phone and the old password proves the server now holds the bound
		// phone.
		assertTrue(Backend.ask("login", "account", "13500000022", "password", "pass21").getBoolean("success"));
	}

	@Test
	public void wrongInputsShowTheCodesMessages() throws Exception {
		// A seven-digit number is rejected locally with its message.
		BandPhoneActivity a = askCode("1350000");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// A phone that already belongs to a user is refused by the server.
		a = askCode("13800000001");
		assertEquals("该手机号已被注册", ShadowToast.getTextOfLatestToast());
		a = askCode("13500000023");
		String sent = RegisterNewActivityTest.smsCode("13500000023");
		// Chooses a code that cannot match the one sent: "4321" if "1234" was sent, otherwise
		// "1234".
		bind(a, sent.equals("1234") ? "4321" : "1234");
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// After the failed bind the phone is still not bound, so logging in with it fails.
		assertFalse(Backend.ask("login", "account", "13500000023", "password", "pass21").getBoolean("success"));
	}
}
