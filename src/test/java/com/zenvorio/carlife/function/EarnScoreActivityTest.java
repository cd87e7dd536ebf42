/*
 * Logs in as the second test user, opens EarnScoreActivity and checks its two earning entries,
 * then signs in twice. The first tap adds 10 points to the balance read from getScoreBalance, and
 * the second is refused, leaving the balance unchanged.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EarnScoreActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13900000002", "abcdef");
	}

	/**
	 * Reads the Integral field of the back end's balance answer, so the points are checked on the
	 * server and not on the screen.
	 */
	private static int points() throws Exception {
		return Backend.ask("getScoreBalance", "userId", "10002").getJSONObject("data").getInt("Integral");
	}

	@Test
	public void listsTheWaysToEarnAndSignsInOnceADay() throws Exception {
		EarnScoreActivity a = Robolectric.buildActivity(EarnScoreActivity.class).setup().get();
		Backend.settle(2000);
		assertEquals(2, ((ListView) a.findViewById(R.id.listView_earn_score)).getAdapter().getCount());
		int before = points();

		Backend.tap(a.findViewById(R.id.text_earn_score_qian_dao));
		Backend.settle(2000);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		// Compared with the earlier reading, since earlier runs may already have changed the
		// balance.
		assertEquals(before + 10, points());

		// a second sign-in the same day is refused
		Backend.tap(a.findViewById(R.id.text_earn_score_qian_dao));
		Backend.settle(2000);
		assertEquals("签到失败,请重试", ShadowToast.getTextOfLatestToast());
		// The refused sign-in adds nothing, so the balance stays at before + 10.
		assertEquals(before + 10, points());
	}
}
