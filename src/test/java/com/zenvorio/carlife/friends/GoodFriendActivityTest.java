/*
 * Robolectric tests of the invite-friends screen. Each test logs in a seed user, builds
 * GoodFriendActivity, waits for its amounts to load and follows a tap to the next page through the
 * intent Robolectric recorded. The first user has one invited friend, shown again on
 * GoodFriendInfoActivity. The second user has none, and that test checks the rule and
 * more-activities pages instead.
 */
package com.zenvorio.carlife.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodFriendActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void showsTheInvitationAndTheInvitedFriends() throws Exception {
		GoodFriendActivity a = Robolectric.buildActivity(GoodFriendActivity.class).setup().get();
		Backend.settle(2000);
		// text_price holds the reward amount; the info page shows the same value.
		assertEquals("10", ((TextView) a.findViewById(R.id.text_price)).getText().toString());
		// one friend joined: one reward
		assertEquals("10", ((TextView) a.findViewById(R.id.text_get_price)).getText().toString());

		Backend.tap(a.findViewById(R.id.view_info));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodFriendInfoActivity.class.getName(), next.getComponent().getClassName());
		// The info page is built from the intent the invite screen started, so it gets exactly
		// those extras.
		GoodFriendInfoActivity info = Robolectric.buildActivity(GoodFriendInfoActivity.class, next).setup().get();
		Backend.settle(2000);
		assertEquals("10", ((TextView) info.findViewById(R.id.text_price)).getText().toString());
		// One row is expected, matching the one joined friend.
		assertEquals(1, ((ListView) info.findViewById(R.id.listview)).getAdapter().getCount());
	}

	/** A user who has invited nobody has earned nothing; the rule and more activities open their pages. */
	@Test
	public void aUserWithoutInvitationsHasNoRewardAndTheRuleOpensItsPage() throws Exception {
		// This replaces the first user logged in by setUp with one who has invited nobody.
		Backend.login("13900000002", "abcdef");
		GoodFriendActivity a = Robolectric.buildActivity(GoodFriendActivity.class).setup().get();
		Backend.settle(2000);
		assertEquals("0", ((TextView) a.findViewById(R.id.text_get_price)).getText().toString());

		Backend.tap(a.findViewById(R.id.text_gui));
		Intent rule = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodFriendWebView.class.getName(), rule.getComponent().getClassName());
		assertTrue(rule.getStringExtra("url"), rule.getStringExtra("url").matches("http://.+\\.html"));
		Backend.tap(a.findViewById(R.id.view_more));
		// More activities opens its page the same way, checked only through the url pattern.
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").matches("http://.+\\.html"));
	}
}
