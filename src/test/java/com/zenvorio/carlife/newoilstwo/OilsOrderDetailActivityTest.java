/*
 * Creates a 12-month package order straight through Backend.ask, then opens its detail screen with
 * the extras the order list uses. It checks the unpaid status and the package summary, and that
 * the detail shows six months while its months page shows all twelve.
 */
package com.zenvorio.carlife.newoilstwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class OilsOrderDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aTwelveMonthPackageOrderShowsSixMonthsAndAllOnItsMonthsPage() throws Exception {
		// Login is done here rather than in setUp; the seed account is 13900000002.
		Backend.login("13900000002", "abcdef");
		// The order fields trace as 12 charges of 100 giving topUpValue 1200, and payAmount 1140
		// being 1200 at 9.5折 with no gift. The reply's data.orderID identifies the new order.
		String orderId = Backend.ask("oil_card_YuChongSubmitOrder", "userID", "10002", "cardNum", "1000113100012345678",
				"oilCompany", "中国石化", "realName", "李四", "prdID", "p12", "chargeNum", "12", "topUpValue", "1200",
				"payAmount", "1140", "giftAwayValue", "0").getJSONObject("data").getString("orderID");
		// as the order list opens it
		Intent open = new Intent().putExtra("orderID", orderId).putExtra("c_order_type", "套餐充值");
		final OilsOrderDetailActivity d = Robolectric.buildActivity(OilsOrderDetailActivity.class, open).setup().get();
		// The unpaid status is the sign that the detail has loaded.
		Backend.until(() -> "待支付".equals(text(d, R.id.text_order_status)));
		assertEquals("9.5折12个月", text(d, R.id.advance_month_text));
		// The detail lists six of the twelve months.
		assertEquals(6, ((ListView) d.findViewById(R.id.package_charge_listView)).getAdapter().getCount());
		// The advance-charge section must be opened before its more-detail link is tapped.
		Backend.tap(d.findViewById(R.id.advance_charge_container));
		Backend.tap(d.findViewById(R.id.more_charge_detail));
		Intent months = shadowOf(d).getNextStartedActivity();
		OilsPackageChargeDetailActivity m = Robolectric.buildActivity(OilsPackageChargeDetailActivity.class, months).setup().get();
		assertEquals("12个月充值1200元", text(m, R.id.charge_desc));
		assertEquals(12, ((ListView) m.findViewById(R.id.detail_listView)).getAdapter().getCount());
	}
}
