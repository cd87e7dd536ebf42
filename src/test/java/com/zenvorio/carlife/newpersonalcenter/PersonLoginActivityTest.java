/*
 * Tests password login, the Me tab and logout, with UserData as the shared state read between
 * screens. The login helper builds a fresh login screen for each attempt, so earlier input never
 * carries over. The first test checks that a good login stores user 10001 and shows the nickname
 * on the fourth bottom tab, then logs out through settings and confirms the stored state is
 * cleared. The second test checks the messages for an empty phone, an empty password and a wrong
 * password, and that nothing is stored.
 */
package com.zenvorio.carlife.newpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.personcenter.PersonSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonLoginActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * The 5000 settle lets the login reply arrive before the caller asserts on the screen or
	 * UserData.
	 */
	static PersonLoginActivity login(String phone, String pwd) throws Exception {
		PersonLoginActivity a = Robolectric.buildActivity(PersonLoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edit_login_name1)).setText(phone);
		((EditText) a.findViewById(R.id.edit_login_pwd)).setText(pwd);
		Backend.tap(a.findViewById(R.id.text_login_animation));
		Backend.settle(5000);
		return a;
	}

	@Test
	public void logsInShowsTheUserOnTheMeTabAndLogsOut() throws Exception {
		PersonLoginActivity a = login("13800000001", "123456");
		assertTrue(a.isFinishing());
		UserData data = new UserData(RuntimeEnvironment.getApplication());
		assertTrue(data.GetIsAlreadyLogin());
		assertEquals("10001", data.GetPersonCenterInfo().UserID);

		// The controller is kept so MainActivity can be paused, stopped and destroyed before
		// settings is opened.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		Backend.settle(2000);
		// bottom_view_4 is the tab that shows the user's name.
		Backend.tap(main.findViewById(R.id.bottom_view_4));
		Backend.settle(2000);
		assertEquals("车主小张", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
		home.pause().stop().destroy();

		PersonSetActivity set = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
		Backend.tap(set.findViewById(R.id.login_out));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("退出登录？", ((TextView) dialog.findViewById(R.id.text_dialog_city_notice_text)).getText().toString());
		// Confirming the dialog logs out, and UserData then reports not logged in.
		Backend.tap(dialog.findViewById(R.id.button_dialog_city_notice_ok));
		Backend.settle(1000);
		assertFalse(data.GetIsAlreadyLogin());
	}

	@Test
	public void wrongInputsShowTheCodesMessages() throws Exception {
		// Each case builds its own screen, so the first message checked belongs to that input
		// alone.
		PersonLoginActivity a = login("", "123456");
		assertEquals("请输入手机号", ((TextView) a.findViewById(R.id.text_error)).getText().toString());
		a = login("13800000001", "");
		assertEquals("请输入密码", ((TextView) a.findViewById(R.id.text_error)).getText().toString());
		a = login("13800000001", "wrong1");
		assertEquals("用户名或密码错误", ((TextView) a.findViewById(R.id.text_error)).getText().toString());
		// A wrong password keeps the screen open and stores no login.
		assertFalse(a.isFinishing());
		assertFalse(new UserData(RuntimeEnvironment.getApplication()).GetIsAlreadyLogin());
	}
}
