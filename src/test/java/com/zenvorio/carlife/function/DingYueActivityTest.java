/*
 * Tests DingYueActivity, which takes a car's plate, frame, engine and city from car() and commits
 * them with a phone number. A logged-in user with a bound phone gets it pre-filled with the code
 * row hidden, so one commit succeeds. A logged-out user first sees a dialog, and choosing no
 * account shows the code and password rows. The tests walk its checks in turn: empty phone, a
 * phone already bound, a phone changed after the code was sent, a wrong code, and finally a full
 * registration using the code read from the back end's debug SMS endpoint.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class DingYueActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * Each call builds a fresh intent, so one test can override carnum without touching the
	 * others.
	 */
	private static Intent car() {
		return new Intent(RuntimeEnvironment.getApplication(), DingYueActivity.class)
				.putExtra("carnum", "京A12345").putExtra("frame", "123456").putExtra("engine", "654321")
				.putExtra("city", "北京");
	}

	@Test
	public void subscribesACarWithTheBoundPhone() throws Exception {
		Backend.login("13800000001", "123456");
		ActivityController<DingYueActivity> c = Robolectric.buildActivity(DingYueActivity.class, car()).setup();
		DingYueActivity a = c.get();
		// a user with a phone needs no code
		assertEquals("13800000001", ((EditText) a.findViewById(R.id.editText_ding_yue_phone)).getText().toString());
		// The code row stays hidden because the logged-in user already has a phone.
		assertEquals(View.GONE, a.findViewById(R.id.view_ding_yue_key).getVisibility());

		Backend.tap(a.findViewById(R.id.text_ding_yue_commit));
		Backend.settle(2000);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// gone, as after finish(): the later user refresh no longer subscribes again
		c.pause().stop().destroy();
		Backend.settle(1000);
	}

	@Test
	public void checksANewUsersPhoneAndCode() throws Exception {
		// logged out: the page asks first; "no account" asks for phone, code and password
		DingYueActivity a = Robolectric.buildActivity(DingYueActivity.class, car()).setup().get();
		// The dialog is the latest one shown during setup, and tapping its no button reveals the
		// rows a new account needs.
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_ding_yue_no));
		assertEquals(View.VISIBLE, a.findViewById(R.id.view_ding_yue_key).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.view_ding_yue_pwd).getVisibility());
		EditText phone = (EditText) a.findViewById(R.id.editText_ding_yue_phone);

		Backend.tap(a.findViewById(R.id.text_ding_yue_key));
		// The code button and the commit button each check the empty phone themselves and show
		// different messages.
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		Backend.tap(a.findViewById(R.id.text_ding_yue_commit));
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		// a phone that has an account gets no code
		phone.setText("13800000001");
		Backend.tap(a.findViewById(R.id.text_ding_yue_key));
		// This refusal comes back from the back end, so the toast is waited for before the
		// assertion reads it.
		Backend.until(() -> "该手机号已被其它帐号绑定,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("该手机号已被其它帐号绑定,请重新输入", ShadowToast.getTextOfLatestToast());

		// a new phone gets a code; another phone or a wrong code is refused
		phone.setText("13700000077");
		Backend.tap(a.findViewById(R.id.text_ding_yue_key));
		// After a code is sent for one phone, committing with another is refused with the phone
		// message even though no code was typed. So the phone is checked before the code.
		Backend.settle(2000);
		phone.setText("13700000078");
		Backend.tap(a.findViewById(R.id.text_ding_yue_commit));
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("13700000077");
		((EditText) a.findViewById(R.id.editText_ding_yue_key)).setText("x");
		Backend.tap(a.findViewById(R.id.text_ding_yue_commit));
		// With the original phone back, a wrong code is refused and the page stays open.
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void aNewUserRegistersAndSubscribesTheCar() throws Exception {
		// logged out: "no account", a new phone, the code the SMS brings, a password
		final String phone = "13700000091";
		Intent intent = car().putExtra("carnum", "京N77091");
		ActivityController<DingYueActivity> c = Robolectric.buildActivity(DingYueActivity.class, intent).setup();
		final DingYueActivity a = c.get();
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_ding_yue_no));
		((EditText) a.findViewById(R.id.editText_ding_yue_phone)).setText(phone);
		Backend.tap(a.findViewById(R.id.text_ding_yue_key));
		// The code the back end issued is fetched over HTTP and typed in, as a user would copy it
		// from the SMS.
		Backend.until(() -> sms(phone).length() > 0);
		((EditText) a.findViewById(R.id.editText_ding_yue_key)).setText(sms(phone));
		((EditText) a.findViewById(R.id.editText_ding_yue_pwd_1)).setText("pass91");
		((EditText) a.findViewById(R.id.editText_ding_yue_pwd_2)).setText("pass91");

		Backend.tap(a.findViewById(R.id.text_ding_yue_commit));
		Backend.until(() -> a.isFinishing());
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// the new account has the car
		String userId = Backend.ask("login", "account", phone, "password", "pass91").getJSONObject("data").getString("UserID");
		assertTrue("the car goes to the user just registered (the API layer saves the register answer as the login)",
				Backend.ask("s_http_new_car_info_cheak_save_car_info", "userID", userId).toString().contains("京N77091"));
		c.pause().stop().destroy();
		Backend.settle(1000);
	}

	/**
	 * Reads the whole response body as one token, since the \A delimiter matches only at the start
	 * of input, and returns the code field of its JSON.
	 */
	private static String sms(String phone) throws Exception {
		InputStream in = new URL("http://api.carlife.example/debug/sms?phone=" + phone).openConnection().getInputStream();
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return new JSONObject(body).getString("code");
	}
}
