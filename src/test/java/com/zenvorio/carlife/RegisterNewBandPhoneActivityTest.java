/*
 * Binds a phone to a user who logged in through QQ. setUp sends the third-party login request
 * itself and saves the returned user with an empty phone in UserData, so the bind screen starts
 * from that state. The bind passes through the shared code screen with type 3 and the user's id.
 * Success is checked both in UserData and in the back end's personal centre record.
 */
package com.zenvorio.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A QQ user without a phone, sent here by the phone-register screen's login, binds one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterNewBandPhoneActivityTest {

	/**
	 * The id the back end returned for the QQ user; it is passed to the screen as bandUid and used
	 * to read the user's record back.
	 */
	private String uid;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// The request name comes from the app's string resource, so the test follows whatever that
		// resource holds.
		JSONObject data = Backend.ask(RuntimeEnvironment.getApplication().getString(
				R.string.s_http_request_url_request_personal_center_u2tplogin),
				"uid", "qq-77", "Tptype", "qq", "username", "qq_driver").getJSONObject("data");
		uid = data.getString("UserID");
		PersonCenterInfo info = new PersonCenterInfo();
		info.UserID = uid;
		info.NickName = data.getString("NickName");
		// Saved with an empty phone, so the screens see a logged-in user without one.
		info.Phone = "";
		new UserData(RuntimeEnvironment.getApplication()).SavePersonCenterInfo(info);
	}

	private RegisterNewBandPhoneActivity phoneScreen(String phone) throws Exception {
		RegisterNewBandPhoneActivity a = Robolectric.buildActivity(RegisterNewBandPhoneActivity.class,
				new Intent().putExtra("bandUid", uid)).setup().get();
		((EditText) a.findViewById(R.id.edit_phone)).setText(phone);
		Backend.tap(a.findViewById(R.id.text_xia));
		Backend.settle(3000);
		return a;
	}

	@Test
	public void bindsAPhoneThroughTheCodeScreen() throws Exception {
		// The phone screen must hand over type 3 and the same uid, and the code screen receives
		// them unchanged.
		Intent toCode = shadowOf(phoneScreen("13500000031")).getNextStartedActivity();
		assertEquals("3", toCode.getStringExtra("type"));
		assertEquals(uid, toCode.getStringExtra("bandUid"));
		RegisterNewCodeActivity code = Robolectric.buildActivity(RegisterNewCodeActivity.class, toCode).setup().get();
		Backend.settle(3000);
		String sent = RegisterNewActivityTest.smsCode("13500000031");
		int[] boxes = { R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4 };
		for (int i = 0; i < 4; i++) {
			((EditText) code.findViewById(boxes[i])).setText(sent.substring(i, i + 1));
		}
		UserData data = new UserData(RuntimeEnvironment.getApplication());
		// Success is awaited through UserData's login flag, since the bind starts no next screen
		// that the test could check.
		Backend.until(() -> data.GetIsAlreadyLogin());
		assertEquals("13500000031", data.GetPersonCenterInfo().Phone);
		// The back end's record must carry the phone as well, so the bind reached the server and
		// was not only stored locally.
		assertEquals("13500000031", Backend.ask("personal_center_all_information", "userid", uid)
				.getJSONObject("data").getString("Phone"));
	}

	@Test
	public void wrongInputsShowTheCodesMessages() throws Exception {
		RegisterNewBandPhoneActivity a = phoneScreen("1350000");
		assertEquals("手机号输入错误,请重试", ((TextView) a.findViewById(R.id.text1)).getText().toString());
		a = phoneScreen("13800000001");
		assertEquals("该号码已注册！", ((TextView) a.findViewById(R.id.text1)).getText().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
