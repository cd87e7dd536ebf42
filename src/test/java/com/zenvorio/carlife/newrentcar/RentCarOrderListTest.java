/*
 * Exercises the rental order list, an order's detail, rating a done order and a store's comment
 * list, after setUp logs in the second user. The order helper creates orders straight over HTTP
 * instead of through the screens; tests that need a finished order give it pick-up and return
 * times relative to the current clock. Each test then builds the list screen, lets Backend settle
 * and taps the open or done tab. One test checks that after a row showing a done order is reused
 * for an open order, tapping that row's view button leaves the done tab still holding its one
 * order.
 */
package com.zenvorio.carlife.newrentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RentCarOrderListTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13900000002", "abcdef");
	}

	/** A pay-at-store order of the second user, as the confirmation screen sends it (times as "yyyy-MM-dd H:mm"). */
	private static String order(String rent, String back) throws Exception {
		// The JSON fields mirror what the confirmation screen sends; total_fee is a string, and
		// storeid and returnstoreid tie the order to store 901, which the rating test later asks
		// Backend about.
		String str = new JSONObject().put("user_id", "10002").put("passenger_name", "李四").put("passenger_phone", "13900000002")
				.put("storeid", "901").put("returnstoreid", "901").put("rent_model_id", "m1").put("c_payment_type", "到店支付")
				.put("renttime", rent).put("returntime", back).put("total_fee", "396").toString();
		// The JSON is URL-encoded into the str parameter of a plain GET, and the reply's "data"
		// field is read back as the new order's id.
		InputStream in = new URL("http://api.carlife.example/new_rent_car_creat_order?str=" + URLEncoder.encode(str, "UTF-8"))
				.openConnection().getInputStream();
		// The \A delimiter makes Scanner return the whole stream as one token.
		String id = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("data");
		in.close();
		return id;
	}

	@Test
	public void listsTheOpenOrdersAndOpensTheDetail() throws Exception {
		// Pick-up and return both lie ahead, so the order stays open and is the single row in the
		// default list.
		String id = order("2027-01-05 9:00", "2027-01-07 9:00");
		RentCarOrderList a = Robolectric.buildActivity(RentCarOrderList.class, new Intent()).setup().get();
		Backend.settle(2000);
		ListView list = a.findViewById(R.id.rent_car_order_listview);
		// Header and footer views are subtracted so only order rows are counted.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent detail = shadowOf(a).getNextStartedActivity();
		// The detail Intent carries the order id under "orderid", the same id the create call
		// returned.
		assertEquals(id, detail.getStringExtra("orderid"));
		RentCarOrederDetailActivity d = Robolectric.buildActivity(RentCarOrederDetailActivity.class, detail).setup().get();
		Backend.settle(2000);
		assertEquals("已下单", ((TextView) d.findViewById(R.id.text_order_type)).getText().toString());
		assertEquals("李四", ((TextView) d.findViewById(R.id.order_detail_person)).getText().toString());
		// The order was sent with an unpadded hour ("9:00"), and the detail shows it with two hour
		// digits ("09:00").
		assertEquals("2027-01-05 09:00", ((TextView) d.findViewById(R.id.order_detail_rent_time)).getText().toString());
	}

	/** An order whose return time has passed is done: it is listed under 已完成 and can be rated once. */
	@Test
	public void aReturnedOrderIsDoneAndCanBeRated() throws Exception {
		// The format has an unpadded hour, like the times the helper sends, and both times are
		// taken from the current clock.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd H:mm");
		long day = 86400000L;
		order(f.format(new Date(System.currentTimeMillis() - 3 * day)), f.format(new Date(System.currentTimeMillis() - day)));
		RentCarOrderList a = Robolectric.buildActivity(RentCarOrderList.class, new Intent()).setup().get();
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.rent_order_complete_container));
		Backend.settle(2000);
		ListView list = a.findViewById(R.id.rent_car_order_listview);
		// getChildAt reads the row that is laid out rather than a fresh getView, so the same
		// TextView held in rate is checked again after the rating.
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("已完成", ((TextView) row.findViewById(R.id.rent_order_pay_status)).getText().toString());
		TextView rate = row.findViewById(R.id.rent_order_continue);
		assertEquals("评价订单", rate.getText().toString());
		Backend.tap(rate);
		View dialog = ShadowAlertDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.comment_contentEdit)).setText("取还车都很顺利");
		Backend.tap(dialog.findViewById(R.id.comment_ok));
		Backend.settle(2000);
		// The row's own TextView changes its text after the comment is sent, and the comments
		// fetched for store 901 through Backend.ask contain the typed text.
		assertEquals("已评价", rate.getText().toString());
		assertTrue(Backend.ask("new_rent_car_get_comment", "storeid", "901").getJSONArray("data").toString().contains("取还车都很顺利"));
	}

	/** A row that showed a done order and is reused for an open one does not delete the done order. */
	@Test
	public void aReusedRowsViewButtonDeletesNoOtherOrder() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd H:mm");
		long day = 86400000L;
		// One done order and one open order, so the list shows a different order in its first row
		// on each tab.
		order(f.format(new Date(System.currentTimeMillis() - 3 * day)), f.format(new Date(System.currentTimeMillis() - day)));
		order("2027-01-05 9:00", "2027-01-07 9:00");
		RentCarOrderList a = Robolectric.buildActivity(RentCarOrderList.class, new Intent()).setup().get();
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.rent_order_complete_container));
		Backend.settle(2000);
		// Switching back to the open tab reuses the row that showed the done order.
		Backend.tap(a.findViewById(R.id.rent_order_no_complete_container));
		Backend.settle(2000);
		ListView list = a.findViewById(R.id.rent_car_order_listview);
		TextView view = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.rent_order_cancle);
		assertEquals("查看订单", view.getText().toString());
		// Tapping "查看订单" on the reused row; the done tab is loaded again afterwards to show its
		// order still exists.
		Backend.tap(view);
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.rent_order_complete_container));
		Backend.settle(2000);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void theStoresCommentsAreListed() throws Exception {
		// The comment screen takes the store id as the "storeid" extra; exactly one comment row is
		// expected, headers and footers excluded.
		RentCarCommentActvity c = Robolectric.buildActivity(RentCarCommentActvity.class, new Intent().putExtra("storeid", "901"))
				.setup().get();
		Backend.settle(2000);
		ListView list = c.findViewById(R.id.rent_car_comment_list);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
