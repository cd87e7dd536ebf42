/*
 * Robolectric tests of the driving order detail screen. DrivingNewInfoActivity is built with an
 * orderID extra, and the tests wait until its fields fill before reading them through the text
 * helper. The first test opens a seeded finished order. The second reaches the detail through
 * DrivingOrderListActivity's completed tab and leaves a comment. The third commits a fresh order
 * directly with Backend.ask and opens it before any driver takes it.
 */
package com.zenvorio.carlife.driving;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrivingNewInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A finished order's detail (from the order list) shows its company, driver, trip and the company's price times. */
	@Test
	public void showsAFinishedOrder() throws Exception {
		DrivingNewInfoActivity info = Robolectric.buildActivity(DrivingNewInfoActivity.class,
				new Intent().putExtra("orderID", "DJ9001")).setup().get();
		// A non-empty order id is taken as the sign that the detail has loaded; the other fields
		// are read only after it.
		Backend.until(() -> text(info, R.id.text_order_id).length() > 0);
		assertEquals("DJ9001", text(info, R.id.text_order_id));
		assertEquals("已完成", text(info, R.id.text_order_status));
		assertEquals("e代驾", text(info, R.id.text_company));
		assertEquals("刘师傅", text(info, R.id.text_driver2));
		assertEquals("北京市朝阳区建国路88号", text(info, R.id.text_start_point));
		// R.id.view is expected visible for a finished order.
		assertEquals(View.VISIBLE, info.findViewById(R.id.view).getVisibility());
		assertEquals("2026-12-01 22:40:00", text(info, R.id.text_end_time));
		assertEquals("12", text(info, R.id.text_mileage));
		// The price is read through the activity's text_price field rather than by findViewById.
		assertEquals("59", info.text_price.getText().toString());
		assertEquals("联系司机", text(info, R.id.text_fu2));
		// The two list rows are the company's price times.
		assertEquals(2, ((ListView) info.findViewById(R.id.listview)).getAdapter().getCount());
	}

	/** A finished order opened from the order list takes a comment on its driver. */
	@Test
	public void commentsOnTheDriver() throws Exception {
		// This re-login replaces the first user logged in by setUp, so only the second user's
		// orders are listed.
		Backend.login("13900000002", "abcdef"); // an order of its own: the order list's test comments on the first user's
		DrivingOrderListActivity orders = Robolectric.buildActivity(DrivingOrderListActivity.class).setup().get();
		Backend.settle(2000);
		// Tapping the completed container switches the list to finished orders.
		Backend.tap(orders.findViewById(R.id.illegal_order_complete_container));
		ListView list = orders.findViewById(R.id.oils_order_listview);
		// Position 1 skips the list's header, as in DrivingOrderListActivityTest, whose adapter is
		// a HeaderViewListAdapter. No row view is needed for the click.
		list.performItemClick(null, 1, 0);
		DrivingNewInfoActivity info = Robolectric.buildActivity(DrivingNewInfoActivity.class,
				shadowOf(orders).getNextStartedActivity()).setup().get();
		// text_fu1 offers a comment only once the finished order has loaded. The later wait for
		// "已评价" shows that the five-star comment was accepted.
		Backend.until(() -> "评价司机".equals(text(info, R.id.text_fu1)));
		Backend.tap(info.findViewById(R.id.text_fu1));
		Dialog comment = ShadowDialog.getLatestDialog();
		Backend.tap(comment.findViewById(R.id.dialog_star5));
		Backend.tap(comment.findViewById(R.id.comment_ok));
		Backend.until(() -> "已评价".equals(text(info, R.id.text_fu1)));
		assertEquals("已评价", text(info, R.id.text_fu1));
	}

	/** An order no driver has taken yet comes with an empty grade: its detail still shows. */
	@Test
	public void showsAnOrderNotTakenYet() throws Exception {
		// The order is committed with an empty driverId, so no driver has it. Its id is taken from
		// data.BookingID of the reply.
		String id = Backend.ask("new_driving_activity_driver_commit_order", "userID", "10002", "phone", "13900000002",
				"driverId", "", "companyName", "e代驾", "address", "北京市朝阳区建国路88号").getJSONObject("data").getString("BookingID");
		DrivingNewInfoActivity info = Robolectric.buildActivity(DrivingNewInfoActivity.class,
				new Intent().putExtra("orderID", id)).setup().get();
		Backend.until(() -> text(info, R.id.text_order_id).length() > 0);
		assertEquals(id, text(info, R.id.text_order_id));
		assertEquals("等待接单", text(info, R.id.text_order_status));
		assertEquals("e代驾", text(info, R.id.text_company));
	}
}
