/*
 * Follows an unpaid order through the new order list, its detail page and deletion, with the first
 * seed user logged in. unpaidOrder submits the order over a plain HTTP request. The test then
 * opens NewOilOrderActivity, clicks the first row, builds OilsOrderDetailActivity from the started
 * intent and cancels the order there. Finally it returns to the list's finished tab and deletes
 * the order by long press. The list activity stays alive while the detail page is open, so its
 * views are reused after the cancel.
 */
package com.zenvorio.carlife.newoils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newoilstwo.OilsOrderDetailActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewOilOrderActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** An unpaid order of the first user, as the confirmation screen submits it. */
	private static String unpaidOrder() throws Exception {
		// The query values are percent-encoded by hand, because the URL is opened directly without
		// any encoding step.
		InputStream in = new URL("http://api.carlife.example/oil_card_ZhiChongSubmitOrder?userID=10001&cardNum=1000113100012345678"
				+ "&oilCompany=%E4%B8%AD%E5%9B%BD%E7%9F%B3%E5%8C%96&topUpValue=100&paymentAmount=99").openConnection().getInputStream();
		// The \A delimiter makes the Scanner return the whole response body as one token. That
		// body is parsed as JSON, and only data.orderID is used.
		String orderId = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getString("orderID");
		in.close();
		return orderId;
	}

	@Test
	public void listsOpensCancelsAndDeletesAnOrder() throws Exception {
		String orderId = unpaidOrder();
		NewOilOrderActivity a = Robolectric.buildActivity(NewOilOrderActivity.class, new Intent()).setup().get();
		Backend.settle(2000);
		ListView list = a.findViewById(R.id.oil_new_order_list);
		int header = list.getHeaderViewsCount();
		// other tests leave unpaid orders of this user too: the newest, this test's, comes first
		assertTrue(list.getAdapter().getCount() - header - list.getFooterViewsCount() >= 1);
		shadowOf(list).performItemClick(header);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(orderId, open.getStringExtra("orderID"));

		OilsOrderDetailActivity d = Robolectric.buildActivity(OilsOrderDetailActivity.class, open).setup().get();
		Backend.settle(2000);
		assertEquals("待支付", ((TextView) d.findViewById(R.id.text_order_status)).getText().toString());
		TextView cancel = d.findViewById(R.id.button1);
		assertEquals("取消订单", cancel.getText().toString());
		Backend.tap(cancel);
		// The first button of the latest dialog confirms the cancel. The detail page is then
		// expected to finish itself.
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_car_life_dialog_button1));
		Backend.settle(2000);
		assertTrue(d.isFinishing());

		// the cancelled order is under 已完成; a long press deletes it
		Backend.tap(a.findViewById(R.id.rl_state_finished));
		Backend.settle(2000);
		// The row count is taken after the finished tab has loaded, so the drop by one is measured
		// within that same tab.
		int rows = list.getAdapter().getCount() - header - list.getFooterViewsCount();
		// A long press at the header count targets the first finished order, which is expected to
		// be the one cancelled above.
		list.getOnItemLongClickListener().onItemLongClick(list, null, header, 0);
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_car_life_dialog_button1));
		Backend.settle(2000);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(rows - 1, list.getAdapter().getCount() - header - list.getFooterViewsCount());
	}
}
