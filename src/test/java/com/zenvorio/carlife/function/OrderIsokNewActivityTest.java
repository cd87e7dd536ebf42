/*
 * Tests the order page reached after a violation order is made: it loads order 60001 from the test
 * backend, shows the plate, violation count, fine, service fee and total, and pays through the
 * Baidu wallet stub. Each test starts the backend and logs in first. The first test drives the
 * wallet stub through a cancelled payment and then a paid one. Because the stub's paid flag is
 * static, tearDown clears it after every test.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.paysdk.api.BaiduPay;
import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderIsokNewActivityTest {

	@Before
	public void setUp() throws Exception {
		// The order is fetched for a logged-in user, so every test starts the backend and logs in
		// before the activity is built.
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@After
	public void tearDown() {
		// BaiduPay.setPaid(true) stays set across tests; resetting it here keeps a later test's
		// first payment from being treated as paid.
		BaiduPay.setPaid(false);
	}

	/**
	 * Reads a TextView's current text by id, so assertions compare plain strings.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheOrderAndPaysItWithTheWallet() throws Exception {
		// as the violation result opens it after the order is made
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderIsokNewActivity.class)
				.putExtra("city", "北京").putExtra("carpai", "京A12345").putExtra("frame", "123456")
				.putExtra("engine", "654321").putExtra("orderId", "60001");
		OrderIsokNewActivity a = Robolectric.buildActivity(OrderIsokNewActivity.class, intent).setup().get();
		// The order arrives asynchronously, so the test waits until the plate number is filled
		// before reading the other fields.
		Backend.until(() -> text(a, R.id.text_isok_CarNumber).length() > 0);
		assertEquals("京A12345", text(a, R.id.text_isok_CarNumber));
		assertEquals("(共1次违章)", text(a, R.id.text_acrivity_new_isok_recordscount));
		assertEquals("￥100.00", text(a, R.id.text_isok_fine));
		assertEquals("￥15.00", text(a, R.id.text_isok_servicefee));
		// The total is the fine plus the service fee: 100.00 + 15.00 = 115.00.
		assertEquals("￥115.00", text(a, R.id.text_isok_orderTotal));
		assertEquals(1, ((ListView) a.findViewById(R.id.listview_order_isok)).getAdapter().getCount());

		// the wallet (chosen at start) does not pay: cancelled, the page stays
		Backend.tap(a.findViewById(R.id.text_order_isok));
		// The wallet's answer is handled asynchronously, so the toast is read only after the
		// backend has settled.
		Backend.settle(500);
		assertEquals("取消", ShadowToast.getTextOfLatestToast());

		// paid: the order's detail page follows
		BaiduPay.setPaid(true);
		Backend.tap(a.findViewById(R.id.text_order_isok));
		Backend.settle(500);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// On success the page starts the order's detail page, carrying the same orderId, and
		// finishes itself.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("60001", next.getStringExtra("orderId"));
		assertTrue(a.isFinishing());
	}

	/** When the order's coupon is dropped, the refreshed order still lists its violations. */
	@Test
	public void theRefreshedOrderListsItsViolations() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderIsokNewActivity.class)
				.putExtra("orderId", "60001");
		OrderIsokNewActivity a = Robolectric.buildActivity(OrderIsokNewActivity.class, intent).setup().get();
		Backend.until(() -> text(a, R.id.text_isok_CarNumber).length() > 0);
		// Dropping the coupon through the API client changes the order on the backend. The page
		// then refreshes, and its list must still hold the one violation rather than coming back
		// empty.
		ApiClient.instance.updateOrderCoupon("60001");
		Backend.settle(2000);
		assertEquals(1, ((ListView) a.findViewById(R.id.listview_order_isok)).getAdapter().getCount());
	}
}
