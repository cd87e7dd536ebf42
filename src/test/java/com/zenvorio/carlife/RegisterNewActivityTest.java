/*
 * Exercises the three registration screens in the order the app opens them: phone number, then SMS
 * code, then password. Each screen is built from the intent the previous one started. phoneScreen
 * fills in and submits a number, smsCode fetches the code the back end issued over HTTP, and
 * enterCode types that code into the four code boxes. The other tests check the messages shown for
 * a bad number, a taken number, a wrong code, a short password and mismatched passwords. They also
 * check that a screen opened while offline still works once the network returns.
 */
package com.zenvorio.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.data.UserData;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterNewActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** The SMS code the stand-in keeps for the phone. */
	public static String smsCode(String phone) throws Exception {
		// The Scanner's delimiter \A matches only the start of the input, so next() returns the
		// whole body. An empty body would make next() throw. The code is taken from the JSON field
		// code.
		InputStream in = new URL("http://api.carlife.example/debug/sms?phone=" + phone).openConnection().getInputStream();
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return new JSONObject(body).getString("code");
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static RegisterNewActivity phoneScreen(String phone) throws Exception {
		// The datas extra is shown on text2 with each bar-separated part on its own line, as the
		// first test asserts. The number goes into edit1, and text_xia submits it.
		RegisterNewActivity a = Robolectric.buildActivity(RegisterNewActivity.class,
				new Intent().putExtra("datas", "注册送积分|绑定车辆送金币")).setup().get();
		((EditText) a.findViewById(R.id.edit1)).setText(phone);
		Backend.tap(a.findViewById(R.id.text_xia));
		Backend.settle(5000);
		return a;
	}

	private static void enterCode(RegisterNewCodeActivity a, String code) throws Exception {
		// Puts one character into each of edit1 to edit4. The code needs at least four characters,
		// or substring throws. No button is pressed, so the screen has to act on the filled boxes
		// by itself.
		int[] boxes = { R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4 };
		for (int i = 0; i < 4; i++) {
			((EditText) a.findViewById(boxes[i])).setText(code.substring(i, i + 1));
		}
		Backend.settle(3000);
	}

	@Test
	public void registersWithPhoneSmsCodeAndPassword() throws Exception {
		RegisterNewActivity first = phoneScreen("13700000003");
		// The bar in the datas extra comes out as a line break in the shown text.
		assertEquals("注册送积分\n绑定车辆送金币", text(first, R.id.text2));
		Intent toCode = shadowOf(first).getNextStartedActivity();
		assertEquals(RegisterNewCodeActivity.class.getName(), toCode.getComponent().getClassName());

		RegisterNewCodeActivity code = Robolectric.buildActivity(RegisterNewCodeActivity.class, toCode).setup().get();
		Backend.settle(3000);
		// The run of spaces between the words and the number is part of the screen's text, so the
		// match must keep them.
		assertEquals("验证码已发到    13700000003，请查收", text(code, R.id.text_code));
		enterCode(code, smsCode("13700000003"));
		Intent toPwd = shadowOf(code).getNextStartedActivity();
		assertEquals("13700000003", toPwd.getStringExtra("phone"));

		RegisterNewPwdActivity pwd = Robolectric.buildActivity(RegisterNewPwdActivity.class, toPwd).setup().get();
		((EditText) pwd.findViewById(R.id.edit1)).setText("pass77");
		((EditText) pwd.findViewById(R.id.edit2)).setText("pass77");
		Backend.tap(pwd.findViewById(R.id.text_ok));
		Backend.settle(3000);
		// A fresh UserData reads what the password screen stored. After the registration, the
		// stored person-center info holds the new phone as both Phone and NickName.
		UserData data = new UserData(RuntimeEnvironment.getApplication());
		assertEquals("13700000003", data.GetPersonCenterInfo().Phone);
		assertEquals("13700000003", data.GetPersonCenterInfo().NickName);
	}

	/** The server's refusal of the registration itself is shown on the password screen. */
	@Test
	public void aTakenPhoneIsToldOnThePasswordScreen() throws Exception {
		// Built directly with a phone extra, which skips the first two screens. The back end
		// already holds 13800000001, because the other test classes log in with it.
		RegisterNewPwdActivity pwd = Robolectric.buildActivity(RegisterNewPwdActivity.class,
				new Intent().putExtra("phone", "13800000001")).setup().get();
		((EditText) pwd.findViewById(R.id.edit1)).setText("123456");
		((EditText) pwd.findViewById(R.id.edit2)).setText("123456");
		Backend.tap(pwd.findViewById(R.id.text_ok));
		Backend.settle(1000);
		assertEquals("该号码已注册！", text(pwd, R.id.text1));
	}

	@Test
	public void aScreenOpenedOfflineWorksOnceTheNetworkIsBack() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is saved so it can be restored once the screen has been created
		// with no network.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		RegisterNewActivity a = Robolectric.buildActivity(RegisterNewActivity.class,
				new Intent().putExtra("datas", "注册送积分")).setup().get();
		shadowOf(cm).setActiveNetworkInfo(online);
		// The tap and the submit both come after the network is restored. Reaching the
		// wrong-number message on text1 shows that the screen answers input even though it was
		// created offline.
		Backend.tap(a.findViewById(R.id.view_qq));
		((EditText) a.findViewById(R.id.edit1)).setText("1380000");
		Backend.tap(a.findViewById(R.id.text_xia));
		Backend.settle(1000);
		assertEquals("手机号输入错误,请重试", text(a, R.id.text1));
	}

	@Test
	public void wrongInputsShowTheCodesMessages() throws Exception {
		RegisterNewActivity first = phoneScreen("1380000");
		assertEquals("手机号输入错误,请重试", text(first, R.id.text1));
		// Each phoneScreen call builds a fresh screen, so first now refers to the second screen.
		first = phoneScreen("13800000001");
		assertEquals("该号码已注册！", text(first, R.id.text1));
		assertNull(shadowOf(first).getNextStartedActivity());

		RegisterNewCodeActivity code = Robolectric.buildActivity(RegisterNewCodeActivity.class,
				new Intent().putExtra("phone", "13700000004").putExtra("type", "1")).setup().get();
		Backend.settle(3000);
		String sent = smsCode("13700000004");
		// Chooses a code that is sure to differ from the one sent: 4321 if the sent code is 1234,
		// otherwise 1234.
		enterCode(code, sent.equals("1234") ? "4321" : "1234");
		assertEquals("验证码输入错误,请重试", text(code, R.id.text1));
		assertNull(shadowOf(code).getNextStartedActivity());

		RegisterNewPwdActivity pwd = Robolectric.buildActivity(RegisterNewPwdActivity.class,
				new Intent().putExtra("phone", "13700000004")).setup().get();
		((EditText) pwd.findViewById(R.id.edit1)).setText("12345");
		((EditText) pwd.findViewById(R.id.edit2)).setText("12345");
		Backend.tap(pwd.findViewById(R.id.text_ok));
		// No settle comes before this check, so the length rule must give its message at once.
		// 12345 has five characters, fewer than six.
		assertEquals("密码为6-12位数", text(pwd, R.id.text1));
		((EditText) pwd.findViewById(R.id.edit1)).setText("123456");
		((EditText) pwd.findViewById(R.id.edit2)).setText("654321");
		Backend.tap(pwd.findViewById(R.id.text_ok));
		assertEquals("2次输入的密码不一致", text(pwd, R.id.text1));
		Backend.settle(1000);
		// After settling, no user id is stored, so neither refused attempt registered or logged in
		// anyone.
		assertNull(new UserData(RuntimeEnvironment.getApplication()).GetPersonCenterInfo().UserID);
	}
}
