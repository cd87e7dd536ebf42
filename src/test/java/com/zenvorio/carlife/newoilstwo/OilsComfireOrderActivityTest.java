/*
 * Tests the oil recharge confirmation screen from two entry paths. The first test builds the
 * screen's extras by hand for an instant recharge, checks the amount shown, and pays to an order
 * that stays unpaid. It then opens the completion page as payment would and follows it to the
 * order detail. The second test starts from the oil home in package mode and takes the
 * confirmation intent it sends. It then applies the best coupon and part of the balance, and opens
 * the month-by-month breakdown. Every amount asserted is traced from the inputs in the comments
 * below.
 */
package com.zenvorio.carlife.newoilstwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newoils.OilsPayCompleteActivity;
import com.zenvorio.carlife.object.SerializableMap;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OilsComfireOrderActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void confirmsADirectOrderThatStaysUnpaidAndCompletes() throws Exception {
		// These keys feed the direct-discount extra: amount 200 with giftAway 3, firstGiftAway 6
		// and discount 1.
		Map<String, String> price = new HashMap<String, String>();
		price.put("oilCompany", "中国石化");
		price.put("amount", "200");
		price.put("giftAway", "3");
		price.put("firstGiftAway", "6");
		price.put("invoiceGiftAway", "0");
		price.put("isUseDoubleDiscount", "false");
		price.put("discount", "1");
		SerializableMap map = new SerializableMap();
		map.setMap(price);
		// coupon_balance carries a whole JSON reply as one string: couponValue 10 under couponID
		// c1, balanceValue 12, and isFirstOrder false.
		Intent in = new Intent().putExtra("charge_type", "即时充值").putExtra("realName", "张三")
				.putExtra("oilCard", "1000113100012345678").putExtra("company", "中国石化").putExtra("drict_discount_map", map)
				.putExtra("coupon_balance", "{\"success\":true,\"code\":1000,\"msg\":\"\",\"data\":{\"couponValue\":\"10\","
						+ "\"couponID\":\"c1\",\"couponGroup\":\"oil\",\"balanceValue\":\"12\",\"isFirstOrder\":\"false\"}}");
		OilsComfireOrderActivity a = Robolectric.buildActivity(OilsComfireOrderActivity.class, in).setup().get();
		// The 19-digit card is shown in groups of four, which leaves a last group of three digits.
		assertEquals("1000 1131 0001 2345 678", ((TextView) a.findViewById(R.id.text_user_card)).getText().toString());
		// the gift (3) does not add up with a coupon: 200 - 3, the coupon stays unused
		assertEquals("未使用", ((TextView) a.findViewById(R.id.coupons_text)).getText().toString());
		// ¥197 is 200 minus giftAway 3, not minus firstGiftAway 6, and discount 1 leaves the 200
		// unscaled.
		assertEquals("¥197", ((TextView) a.findViewById(R.id.charge_money_text)).getText().toString());
		Backend.tap(a.findViewById(R.id.order_pay));
		Backend.settle(2000);
		// The pay screen's intent is kept, because its charge_data extra holds the orderID used
		// again below.
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(OilsPayOrderActivity.class.getName(), pay.getComponent().getClassName());
		OilsPayOrderActivity p = Robolectric.buildActivity(OilsPayOrderActivity.class, pay).setup().get();
		Backend.settle(2000);
		ListView ways = p.findViewById(R.id.oils_pay_order_list);
		// The pay screen lists two payment ways.
		assertEquals(2, ways.getAdapter().getCount());
		Backend.tap(p.findViewById(R.id.makesure_pay_order));
		Backend.settle(2000);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		// After the failed payment the toast reports it unfinished and the status still reads
		// unpaid.
		assertEquals("待支付", ((TextView) p.findViewById(R.id.order_status)).getText().toString());
		// the payment stand-in never pays: the completion page as the payment screen opens it once paid
		String orderId = ((SerializableMap) pay.getSerializableExtra("charge_data")).getMap().get("orderID");
		// The completion page gets success, the arrival notice and the order id under mOrderId.
		// Tapping its status container must open the order detail with that same id under orderID.
		Intent done = new Intent().putExtra("success", true).putExtra("ArrivalNotice", "充值成功后1-3个工作日到账")
				.putExtra("mOrderId", orderId).putExtra("type", "即时充值");
		OilsPayCompleteActivity c = Robolectric.buildActivity(OilsPayCompleteActivity.class, done).setup().get();
		assertEquals("充值成功后1-3个工作日到账", ((TextView) c.findViewById(R.id.oils_pay_status_success_notication)).getText().toString());
		Backend.tap(c.findViewById(R.id.oils_pay_status_container));
		Intent detail = shadowOf(c).getNextStartedActivity();
		assertEquals(OilsOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(orderId, detail.getStringExtra("orderID"));
	}

	@Test
	public void aPackageOfTheOilHomeTakesCouponAndBalanceAndShowsItsMonths() throws Exception {
		final OilsNewHomeActivity home = Robolectric.buildActivity(OilsNewHomeActivity.class, new Intent()).setup().get();
		final android.widget.GridView prices = home.findViewById(R.id.oils_home_price_grideView);
		// Backend.until is given a condition instead of a time. The price grid filling shows the
		// home data has loaded before package mode is chosen.
		Backend.until(() -> prices.getAdapter().getCount() > 0);
		Backend.tap(home.findViewById(R.id.text_taocan_container));
		// the package pages show their offer; the user goes to the 12-month one
		final android.support.v4.view.ViewPager pager = home.findViewById(R.id.oils_home_viewpager);
		Backend.until(() -> pager.getAdapter().getCount() == 3);
		// 9.8折 is the offer of the page shown first; the 12-month package is page index 2.
		assertEquals("9.8折", ((TextView) home.findViewById(R.id.discount_text)).getText().toString());
		pager.setCurrentItem(2);
		Backend.settle(1000);
		Backend.tap(home.findViewById(R.id.oils_home_checkbox));
		((android.widget.EditText) home.findViewById(R.id.advance_per_money_edit)).setText("100");
		Backend.tap(home.findViewById(R.id.oils_home_button_recharge));
		// peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
		// can still take it.
		Backend.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent confirm = shadowOf(home).getNextStartedActivity();
		assertEquals("套餐充值", confirm.getStringExtra("charge_type"));

		OilsComfireOrderActivity a = Robolectric.buildActivity(OilsComfireOrderActivity.class, confirm).setup().get();
		// 12 x 100 at 9.5折 = 1140; no gift on this package, so the best coupon (10) counts; then the balance (12)
		assertEquals("-¥10", ((TextView) a.findViewById(R.id.coupons_text)).getText().toString());
		// The coupon brings 1140 down to 1130.
		assertEquals("¥1130", ((TextView) a.findViewById(R.id.charge_money_text)).getText().toString());
		Backend.tap(a.findViewById(R.id.yu_e_container));
		android.app.Dialog balance = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) balance.findViewById(R.id.edit_price)).setText("20");
		// 20 is more than the balance of 12, so the dialog refuses it by toast. 12 is then
		// accepted and 1130 - 12 = 1118.
		Backend.tap(balance.findViewById(R.id.text_ok));
		assertEquals("超出可用金额", ShadowToast.getTextOfLatestToast());
		((android.widget.EditText) balance.findViewById(R.id.edit_price)).setText("12");
		Backend.tap(balance.findViewById(R.id.text_ok));
		assertEquals("-¥12", ((TextView) a.findViewById(R.id.yu_e_text)).getText().toString());
		assertEquals("¥1118", ((TextView) a.findViewById(R.id.charge_money_text)).getText().toString());
		// The advance-charge section is opened before its more-detail link is tapped.
		Backend.tap(a.findViewById(R.id.advance_charge_container));
		Backend.tap(a.findViewById(R.id.more_charge_detail));
		Intent months = shadowOf(a).getNextStartedActivity();
		assertEquals(OilsPackageChargeDetailActivity.class.getName(), months.getComponent().getClassName());
		OilsPackageChargeDetailActivity d = Robolectric.buildActivity(OilsPackageChargeDetailActivity.class, months).setup().get();
		// The months page shows the undiscounted total, 12 x 100 = 1200, with one row per month.
		assertEquals("12个月充值1200元", ((TextView) d.findViewById(R.id.charge_desc)).getText().toString());
		assertEquals(12, ((ListView) d.findViewById(R.id.detail_listView)).getAdapter().getCount());
	}
}
