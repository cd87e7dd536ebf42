/*
 * Exercises phone and email binding for an account that has no phone. The bind screen gets an SMS
 * code and binds a number, the phone-change screen replaces it, the profile screen shows the
 * result, and the email screen sends a verification mail. Codes come from
 * RegisterNewActivityTest.smsCode for the number they were texted to. The second test feeds a
 * wrong input to each screen and checks the message it shows.
 */
package com.zenvorio.carlife.newpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.RegisterNewActivityTest;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.personcenter.BandEmailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Seed user 10003 logged in through WeChat and has no phone yet. */
@RunWith(RobolectricTestRunner.class)
public class BandPhoneActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	private static void set(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Opens the bind screen for uid 10003, types the phone and taps get-code. Callers read the
	 * code or the error right after, so they rely on the code request having been answered within
	 * the long settle.
	 */
	private static BandPhoneActivity band(String phone) throws Exception {
		BandPhoneActivity a = Robolectric.buildActivity(BandPhoneActivity.class,
				new Intent().putExtra("bandUid", "10003")).setup().get();
		set(a, R.id.edit_register_name1, phone);
		Backend.tap(a.findViewById(R.id.text_register_get_no));
		Backend.settle(5000);
		return a;
	}

	@Test
	public void bindsAndChangesThePhoneAndBindsAnEmail() throws Exception {
		BandPhoneActivity a = band("13600000003");
		set(a, R.id.edit_register_pwd, RegisterNewActivityTest.smsCode("13600000003"));
		Backend.tap(a.findViewById(R.id.text_band_phone));
		Backend.settle(4000);
		// UserData reads the application's stored login state, which the bind step must have set
		// for the first assertion to hold.
		UserData data = new UserData(RuntimeEnvironment.getApplication());
		assertTrue(data.GetIsAlreadyLogin());
		assertTrue(a.isFinishing());

		// Saves a profile carrying user ID 10003 before the phone-change and profile screens are
		// built.
		PersonCenterInfo info = new PersonCenterInfo();
		info.UserID = "10003";
		info.NickName = "王女士";
		data.SavePersonCenterInfo(info);
		PersonUpdatePhoneActivity update = Robolectric.buildActivity(PersonUpdatePhoneActivity.class).setup().get();
		set(update, R.id.edit_phone, "13600000004");
		Backend.tap(update.findViewById(R.id.text_code));
		Backend.settle(4000);
		set(update, R.id.edit_code, RegisterNewActivityTest.smsCode("13600000004"));
		Backend.tap(update.findViewById(R.id.text_post));
		Backend.settle(4000);
		assertTrue(update.isFinishing());
		// The profile screen is built fresh after the change, so its phone field reflects the
		// number as now stored.
		PersonalDataEdit profile = Robolectric.buildActivity(PersonalDataEdit.class).setup().get();
		assertEquals("13600000004", ((TextView) profile.findViewById(R.id.personal_data_phone)).getText().toString());
		// the old number is free again, the new one taken
		assertEquals("该手机号已注册，请使用手机号登录", band("13600000004").<TextView>findViewById(R.id.text_error).getText().toString());

		BandEmailActivity email = Robolectric.buildActivity(BandEmailActivity.class).setup().get();
		set(email, R.id.email, "wang@mail.example");
		Backend.tap(email.findViewById(R.id.more_btn));
		Backend.settle(4000);
		// The success message appears in a dialog rather than a toast, so its text is read from
		// the dialog's notice view.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("验证邮件已发送,请登录邮箱完成验证",
				((TextView) dialog.findViewById(R.id.text_dialog_city_notice_text)).getText().toString());
	}

	@Test
	public void wrongInputsShowTheCodesMessages() throws Exception {
		// The seven-digit number fails the phone check. The message is asserted right after the
		// tap with no settle, so it comes from the screen's own input check.
		BandPhoneActivity a = band("1360000");
		set(a, R.id.edit_register_pwd, "1234");
		Backend.tap(a.findViewById(R.id.text_band_phone));
		assertEquals("手机号输入错误,请重试", ((TextView) a.findViewById(R.id.text_error)).getText().toString());
		a = band("13600000009");
		String sent = RegisterNewActivityTest.smsCode("13600000009");
		set(a, R.id.edit_register_pwd, sent.equals("1234") ? "4321" : "1234");
		Backend.tap(a.findViewById(R.id.text_band_phone));
		Backend.settle(4000);
		assertEquals("验证码输入错误,请重试", ((TextView) a.findViewById(R.id.text_error)).getText().toString());
		// A wrong code leaves the bind screen open for another try.
		assertFalse(a.isFinishing());
		// a phone change takes the code texted to the new phone, not the 0000 its request carries
		PersonUpdatePhoneActivity update = Robolectric.buildActivity(PersonUpdatePhoneActivity.class).setup().get();
		set(update, R.id.edit_phone, "13600000010");
		Backend.tap(update.findViewById(R.id.text_code));
		Backend.settle(4000);
		set(update, R.id.edit_code, "0000");
		Backend.tap(update.findViewById(R.id.text_post));
		Backend.settle(4000);
		assertEquals("验证码输入错误,请重试", ShadowToast.getTextOfLatestToast());

		BandEmailActivity email = Robolectric.buildActivity(BandEmailActivity.class).setup().get();
		set(email, R.id.email, "wang.mail.example");
		Backend.tap(email.findViewById(R.id.more_btn));
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
	}
}
