/*
 * Robolectric tests of the driving order list. setUp logs in the first seed user, builds
 * DrivingOrderListActivity, waits for it to load and stores the activity and its ListView in
 * fields that every test uses. The row helper turns an order index into the child view on screen.
 * It also asserts that the current tab holds exactly one order, which keeps index 0 pointing at
 * that order. One test cancels the open order; the other comments on the completed one.
 */
package com.zenvorio.carlife.driving;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
public class DrivingOrderListActivityTest {
	DrivingOrderListActivity a;
	ListView list;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
		a = Robolectric.buildActivity(DrivingOrderListActivity.class).setup().get();
		Backend.settle(2000);
		list = (ListView) a.findViewById(R.id.oils_order_listview);
	}

	@Test
	public void listsOpenOrdersAndCancelsOne() throws Exception {
		// On the default tab, the only order is waiting to be taken, so its action reads as
		// cancel.
		View row = row(0);
		assertEquals("等待接单", text(row, R.id.text_order_status));
		assertEquals("取消订单", text(row, R.id.driving_cancel));
		Backend.tap(row.findViewById(R.id.driving_cancel));
		// The cancel asks for confirmation; button1 of the latest dialog confirms it.
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_car_life_dialog_button1));
		Backend.settle(3000);
		// Row 0 is fetched again after the wait, because the list may have rebuilt its child
		// views.
		assertEquals("已取消", text(row(0), R.id.text_order_status));

		// an order opens its detail
		list.performItemClick(row(0), 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DrivingNewInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("DJ9002", detail.getStringExtra("orderID"));
	}

	@Test
	public void commentsACompletedOrder() throws Exception {
		// The completed container switches the list to finished orders, whose action reads as
		// delete.
		Backend.tap(a.findViewById(R.id.illegal_order_complete_container));
		View row = row(0);
		assertEquals("已完成", text(row, R.id.text_order_status));
		assertEquals("删除订单", text(row, R.id.driving_cancel));
		Backend.tap(row.findViewById(R.id.text_comment));
		Dialog comment = ShadowDialog.getLatestDialog();
		Backend.tap(comment.findViewById(R.id.dialog_star5));
		Backend.tap(comment.findViewById(R.id.comment_ok));
		Backend.settle(2000);
		// The same row view is read after the wait, because the comment only updates its label.
		assertEquals("已评价", text(row, R.id.text_comment));
	}

	/**
	 * Unwraps the HeaderViewListAdapter to count only orders, not the header. Child indexes count
	 * the headers and start at the first visible position. For example, one header, nothing
	 * scrolled and i = 0 give child 1. The short settle lets the rows lay out before getChildAt is
	 * called.
	 */
	private View row(int i) throws Exception {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(1, adapter.getCount());
		Backend.settle(100);
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
