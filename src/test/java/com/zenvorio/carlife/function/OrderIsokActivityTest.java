/*
 * Opens the order confirmation screen for the seed user's order 60001 and checks the plate, the
 * fine, the fee, the total and a single violation row. It then taps pay and expects the cancel
 * toast back, since no payment is completed here.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderIsokActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheOrderAndTriesToPayIt() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderIsokActivity.class)
				.putExtra("orderId", "60001");
		OrderIsokActivity a = Robolectric.buildActivity(OrderIsokActivity.class, intent).setup().get();
		// The fields fill only after the order request returns; an empty plate means it has not
		// yet come back.
		Backend.until(() -> text(a, R.id.text_isok_CarNumber).length() > 0);
		assertEquals("京A12345", text(a, R.id.text_isok_CarNumber));
		assertEquals("￥100.00", text(a, R.id.text_isok_fine));
		assertEquals("￥15.00", text(a, R.id.text_isok_servicefee));
		// The total is the fine plus the service fee: 100.00 + 15.00 = 115.00.
		assertEquals("￥115.00", text(a, R.id.text_isok_orderTotal));
		assertEquals(1, ((ListView) a.findViewById(R.id.listview_order_isok)).getAdapter().getCount());

		// the wallet stand-in does not pay
		Backend.tap(a.findViewById(R.id.text_order_isok));
		// The payment reply comes back asynchronously, so a short wait lets its toast appear
		// before it is read.
		Backend.settle(500);
		assertEquals("取消", ShadowToast.getTextOfLatestToast());
	}
}
