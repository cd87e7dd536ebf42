/*
 * Checks the older violation order list against a backend that setUp starts and logs the seed user
 * into before each test. The first test waits for the activity's allOrders to fill and compares it
 * with the list view's rows. It then taps two tabs and checks that filteredOrders holds only
 * orders of the matching OrderStatus. The second test clears the saved login flag first, so
 * tapping the login link starts LoginActivity.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.IllegalOrderManagerBean1;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older violation order list: the user's orders, by tab (the seed user's order 60001 is finished). */
@RunWith(RobolectricTestRunner.class)
public class IllegalOrderNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Linear scan over the orders; calling equals on id means a null orderId in the list is simply
	 * skipped, while a null id would throw.
	 */
	private static boolean has(List<IllegalOrderManagerBean1> orders, String id) {
		for (IllegalOrderManagerBean1 o : orders) {
			if (id.equals(o.orderId)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void listsTheUsersOrdersByTab() throws Exception {
		final IllegalOrderNewActivity list = Robolectric.buildActivity(IllegalOrderNewActivity.class).setup().get();
		final ListView rows = list.findViewById(R.id.listView_order_manager);
		Backend.until(() -> list.allOrders.size() > 0);
		assertEquals(View.VISIBLE, rows.getVisibility());
		// The adapter count includes header and footer views, so both are subtracted; with 1
		// header, 0 footers and an adapter count of 4, the list shows 3 orders and allOrders must
		// hold 3.
		assertEquals(list.allOrders.size(), rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		assertTrue(has(list.filteredOrders, "60001"));
		assertFalse(list.findViewById(R.id.text_order_manager_login).isShown()); // a logged-in user is not asked to log in

		Backend.tap(list.findViewById(R.id.orderManagerButton4)); // 已完成
		// The tab's load shows a dialog, and its closing is the signal that filteredOrders has
		// been replaced; getLatestDialog must already have seen a dialog, or the condition would
		// throw on null.
		Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the tab's orders are in
		assertTrue(has(list.filteredOrders, "60001"));
		// An empty list would pass this loop without checking anything, which is why order 60001
		// is asserted to be present first.
		for (IllegalOrderManagerBean1 o : list.filteredOrders) {
			assertEquals("5", o.OrderStatus);
		}
		Backend.tap(list.findViewById(R.id.orderManagerButton2)); // 未完成
		Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(has(list.filteredOrders, "60001"));
		for (IllegalOrderManagerBean1 o : list.filteredOrders) {
			assertEquals("1", o.OrderStatus);
		}
		// The no-orders notice must be visible exactly when the unfinished tab is empty and gone
		// otherwise, so the check holds whichever way the seed data falls.
		assertEquals(list.filteredOrders.isEmpty() ? View.VISIBLE : View.GONE, list.noMsgView.getVisibility());
	}

	@Test
	public void aLoggedOutUserIsAskedToLogIn() throws Exception {
		// The flag is cleared before buildActivity because the activity reads the login state
		// while it is being set up.
		new UserData(RuntimeEnvironment.getApplication()).SaveIsAlreadyLogin(false);
		IllegalOrderNewActivity list = Robolectric.buildActivity(IllegalOrderNewActivity.class).setup().get();
		Backend.tap(list.findViewById(R.id.text_order_manager_login));
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
