/*
 * Checks that the illegal-order entry on the orders screen depends on the login state when tapped.
 * Logged out, it shows a login prompt and starts PersonLoginActivity. After logging in, the same
 * screen opens IllegalOrderListActivity.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void opensTheOrdersOnlyForALoggedInUser() throws Exception {
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
		// No login has happened yet in this test, so the tap goes to the login branch.
		Backend.tap(a.findViewById(R.id.view_order_illegal_order));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(PersonLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Logging in after the activity is built still changes the outcome, so the state is read
		// at tap time, not at creation.
		Backend.login("13800000001", "123456");
		Backend.tap(a.findViewById(R.id.view_order_illegal_order));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(IllegalOrderListActivity.class.getName(), next.getComponent().getClassName());
	}
}
