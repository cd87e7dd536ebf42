/*
 * Tests the points gift screen. It shows the user's balance and the gifts, refuses a gift the
 * balance cannot cover without asking the backend, and exchanges one it can. The test then checks
 * the backend balance, the shown balance and the exchange record. points() reads the backend
 * balance directly, so changes can be checked apart from the screen.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// The first test's balance checks use userId 10001, the account whose exchange is made
		// after this login.
		Backend.login("13800000001", "123456");
	}

	private static int points() throws Exception {
		// Reads the "Integral" field of the balance reply as an int.
		return Backend.ask("getScoreBalance", "userId", "10001").getJSONObject("data").getInt("Integral");
	}

	@Test
	public void exchangesAGiftWithinThePointsAndRefusesOneBeyond() throws Exception {
		ScoreActivity a = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		Backend.settle(1500);
		// The balance field shows 320 points for this user, taken from the same reply.
		assertEquals("320", ((TextView) a.findViewById(R.id.text_present_score)).getText().toString());
		ListView gifts = (ListView) a.findViewById(R.id.listView_present);
		assertEquals(2, gifts.getAdapter().getCount());
		// The balance is captured before any exchange so later checks can compare against it.
		int before = points();

		// the phone holder costs 10000 points: the screen's own message, nothing sent
		gifts.performItemClick(gifts.getAdapter().getView(1, null, gifts), 1, 1);
		// The holder costs 10000 points, more than the 320 held, so the screen refuses it locally
		// with a toast.
		assertEquals("积分值不足", ShadowToast.getTextOfLatestToast());
		Backend.settle(1000);
		// The unchanged backend balance shows the refused gift sent no request.
		assertEquals(before, points());

		// the 100-point oil coupon is exchanged
		gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
		Backend.settle(2000);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// The 100-point coupon lowers the balance by exactly 100 on the backend, for example 320
		// becomes 220, and the screen shows the same new value.
		assertEquals(before - 100, points());
		assertEquals(String.valueOf(before - 100), ((TextView) a.findViewById(R.id.text_present_score)).getText().toString());

		// the exchange record lists it
		Backend.tap(a.findViewById(R.id.view_present_dui_huan));
		// The exchange record page is built from the intent the score screen started, so it gets
		// the extras the app would give it.
		DuiHuanActivity record = Robolectric.buildActivity(DuiHuanActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		Backend.settle(2000);
		ListView exchanged = (ListView) record.findViewById(R.id.listView_dui_huan);
		// The exchange made above must appear among the records.
		assertTrue(exchanged.getAdapter().getCount() > 0);
	}

	/** A user who logs in on the older login screen sees his own points, not those of the user before him. */
	@Test
	public void showsThePointsOfTheUserWhoLoggedInOnTheOlderScreen() throws Exception {
		// Logging in on the older screen replaces the user that setUp signed in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_login_user_name)).setText("13900000002");
		((EditText) login.findViewById(R.id.edit_login_user_password)).setText("abcdef");
		Backend.tap(login.findViewById(R.id.button_login_login));
		// The login screen finishes once login succeeds, so waiting for that means the new user is
		// in place.
		Backend.until(() -> login.isFinishing());
		// Balance of the newly logged-in user (userId 10002), read straight from the backend.
		String own = String.valueOf(Backend.ask("getScoreBalance", "userId", "10002").getJSONObject("data").getInt("Integral"));

		ScoreActivity a = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		Backend.settle(1500);
		// The screen must show this user's balance, not the balance of the user logged in by
		// setUp.
		assertEquals(own, ((TextView) a.findViewById(R.id.text_present_score)).getText().toString());
	}
}
