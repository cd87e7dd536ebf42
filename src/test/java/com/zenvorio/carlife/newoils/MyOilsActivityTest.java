/*
 * Checks the oil card pages for the logged-in account. The test first places and cancels an order
 * of its own through the back end, so that a deletable order exists. It then reads the recharged
 * total and the refuelling estimate, opens the completed orders list, opens and deletes that
 * order, and confirms the deletion on the back end. A stored 未选择 must still produce the totals for
 * the located city.
 */
package com.zenvorio.carlife.newoils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOilsActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * The adapter's count includes header and footer views, so they are taken off; one header, one
	 * footer and three orders give 5 - 1 - 1 = 3.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsTheTotalsAndTheOlderOrderListOpensAndDeletesAnOrder() throws Exception {
		// an order of this test, cancelled, so that it is under 已完成 and may be deleted
		String orderId = Backend.ask("oil_card_ZhiChongSubmitOrder", "userID", "10001", "cardNum", "1000113100012345678",
				"oilCompany", "中国石化", "topUpValue", "100").getJSONObject("data").getString("orderID");
		// Cancelling the new order is what places it under the completed tab, where the list
		// allows deleting it.
		Backend.ask("oil_card_CancelOrder", "orderID", orderId);

		OilsHomeActivity home = Robolectric.buildActivity(OilsHomeActivity.class, new Intent()).setup().get();
		Backend.tap(home.findViewById(R.id.oils_home_myoil));
		final MyOilsActivity my = Robolectric.buildActivity(MyOilsActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		final TextView recharged = my.findViewById(R.id.my_oils_keep_money);
		// the paid seed orders: 500 + 300
		Backend.until(() -> "800".equals(recharged.getText().toString()));
		assertEquals("800", recharged.getText().toString());
		Backend.until(() -> my.refuelingText.getText().toString().startsWith("约加油"));
		assertEquals("约加油106.7升", my.refuelingText.getText().toString());

		Backend.tap(my.findViewById(R.id.my_oils_find_form));
		OilsOrderActivity orders = Robolectric.buildActivity(OilsOrderActivity.class, shadowOf(my).getNextStartedActivity())
				.setup().get();
		final ListView list = orders.findViewById(R.id.oils_order_listview);
		Backend.tap(orders.findViewById(R.id.illegal_order_complete_text));
		// The wait lasts until this test's order is the first entry of the list's data, so the
		// click and long click below act on that order.
		Backend.until(() -> rows(list) > 0 && orderId.equals(orders.orders.get(0).get("c_order_id")));
		int before = rows(list);
		// Item positions count the header views, so the first order sits at the header count
		// rather than at 0.
		int first = list.getHeaderViewsCount();
		shadowOf(list).performItemClick(first);
		Intent info = shadowOf(orders).getNextStartedActivity();
		assertEquals(OilsOrderInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(orderId, info.getStringExtra("orderID"));

		// The long-click listener is called directly with the first order's position, which brings
		// up the delete dialog confirmed below.
		list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
		Backend.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Backend.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before - 1, rows(list));
		// The back end still answers for the deleted order and marks it deleted, and the list has
		// lost one row.
		assertEquals("true", Backend.ask("oil_card_GetOrderDetail", "orderID", orderId).getJSONObject("data").getString("isDeleted"));
	}

	/** With no city picked yet (the stored 未选择), the totals are asked for the located city and shown. */
	@Test
	public void noCityPickedAsksForTheLocatedCity() throws Exception {
		new UserData(RuntimeEnvironment.getApplication()).SaveChooseCityName("未选择");
		OilsHomeActivity home = Robolectric.buildActivity(OilsHomeActivity.class, new Intent()).setup().get();
		Backend.tap(home.findViewById(R.id.oils_home_myoil));
		MyOilsActivity my = Robolectric.buildActivity(MyOilsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		TextView recharged = my.findViewById(R.id.my_oils_keep_money);
		// The wait also ends on any toast, so an error message stops it early and the assert then
		// shows what was on screen instead of 800.
		Backend.until(() -> "800".equals(recharged.getText().toString()) || ShadowToast.getTextOfLatestToast() != null);
		assertEquals("800", recharged.getText().toString());
	}
}
