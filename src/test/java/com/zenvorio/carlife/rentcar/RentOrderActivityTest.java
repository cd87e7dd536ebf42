/*
 * Tests the rental order screens with Robolectric against Backend, logging in before each test.
 * Orders are created directly through createRentOrder, and the id in the answer's data field is
 * then matched against what the list, the detail intent and the cancel show. The last test parses
 * RentOrderDetail with Gson alone, without opening any screen.
 */
package com.zenvorio.carlife.rentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.RentOrderDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older order list: the user's open orders, an order's detail, cancelling from the list. */
@RunWith(RobolectricTestRunner.class)
public class RentOrderActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsTheOpenOrdersOpensOneAndCancelsIt() throws Exception {
		// Creates an order at store 901 for model m2, paid at the store, so it is listed as open.
		String id = Backend.ask("createRentOrder", "userid", "10001", "name", "赵六", "phone", "13800000001", "rentstoreid", "901",
				"returnstoreid", "901", "carmodelid", "m2", "paytype", "到店支付", "renttime", "2027-02-01 09:00:00",
				"returntime", "2027-02-03 09:00:00", "totalcharge", "876").getString("data");
		RentOrderActivity a = Robolectric.buildActivity(RentOrderActivity.class, new Intent()).setup().get();
		ListView list = a.findViewById(R.id.order_list);
		// The list fills asynchronously, and orders stays null until the server's answer has been
		// read.
		Backend.until(() -> a.orders != null);
		// Kept so that the cancel can be detected as the list shrinking by exactly one.
		int open = a.orders.size();
		// Lets the rows be laid out before a child view is read from the ListView.
		Backend.settle(500);
		// getChildAt indexes only the views on screen, so the first data position is shifted by
		// the first visible position. With one header and no scrolling, that gives child 1.
		View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()); // the row on the screen
		assertEquals("别克GL8    已下单", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(RentOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getStringExtra("orderid"));

		// Taken from the same row view read above: the first child of the row's fifth child.
		View cancel = ((ViewGroup) ((ViewGroup) row).getChildAt(4)).getChildAt(0);
		assertEquals("取消订单", ((TextView) cancel).getText().toString());
		Backend.tap(cancel);
		// Waits for the reloaded list instead of sleeping for a fixed time.
		Backend.until(() -> a.orders.size() == open - 1);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// Checks that the cancelled order is gone from the data, not just from the screen.
		assertTrue(a.orders.stream().noneMatch(o -> id.equals(o.c_order_id)));
	}

	/** An order at a store of 至尊租车 left unpaid: its detail names the company and offers to go on paying. */
	@Test
	public void anUnpaidOrderOffersToGoOnPaying() throws Exception {
		// An order at store 904 to be paid online, never paid, so its detail shows as awaiting
		// payment.
		String id = Backend.ask("createRentOrder", "userid", "10001", "name", "赵六", "phone", "13800000001", "rentstoreid", "904",
				"returnstoreid", "904", "carmodelid", "m7", "paytype", "在线支付", "renttime", "2027-03-01 09:00:00",
				"returntime", "2027-03-02 09:00:00", "totalcharge", "188").getString("data");
		RentOrderDetailActivity d = Robolectric.buildActivity(RentOrderDetailActivity.class, new Intent().putExtra("orderid", id)).setup().get();
		Backend.until(() -> d.orderDetail != null);
		assertEquals("待支付", ((TextView) d.findViewById(R.id.order_status)).getText().toString());
		assertEquals("至尊租车", ((TextView) d.findViewById(R.id.rent_c_name)).getText().toString());
		// Continue paying; the screen it opens is checked only through its htmlCode extra.
		Backend.tap(d.findViewById(R.id.jxzf_btn));
		Backend.settle(2000);
		assertTrue(shadowOf(d).getNextStartedActivity().getStringExtra("htmlCode").contains("未支付"));
	}

	/** The detail's car line is the gear and the seat count, the same on every read; a part the order lacks adds no slash. */
	@Test
	public void theCarLineIsTheGearAndTheSeatCount() throws Exception {
		RentOrderDetail order = new Gson().fromJson("{\"c_engine_gear\":\"1.6L自动\",\"c_seat_count\":\"5\"}", RentOrderDetail.class);
		assertEquals("1.6L自动/5", order.getC_engine_gear());
		// Read a second time to show that calling the getter does not change what it returns.
		assertEquals("1.6L自动/5", order.getC_engine_gear());
		// With only the gear given, no slash is appended.
		assertEquals("1.6L自动", new Gson().fromJson("{\"c_engine_gear\":\"1.6L自动\"}", RentOrderDetail.class).getC_engine_gear());
		// With only the seat count given, it stands alone with no leading slash.
		assertEquals("5", new Gson().fromJson("{\"c_seat_count\":\"5\"}", RentOrderDetail.class).getC_engine_gear());
	}
}
