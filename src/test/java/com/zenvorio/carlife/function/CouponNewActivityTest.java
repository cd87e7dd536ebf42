/*
 * Opens CouponNewActivity for the first test user and checks how it splits the same coupons across
 * two tabs backed by one ListView. The first tab shows the usable coupons with their expiry dates,
 * plus a notice counting those that expire soon. The second tab shows the used and exchanged ones,
 * and tapping the notice hides it.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class CouponNewActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Builds row i through the adapter and returns the text of the view with the given id in it.
	 */
	private static String row(ListView list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void splitsTheCouponsIntoUsableAndSpentTabs() throws Exception {
		// as the person center's coupon entry opens it
		CouponNewActivity a = Robolectric.buildActivity(CouponNewActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_view_coupon);
		// The first tab is read only once the back end has filled the list, since setup alone
		// leaves it empty.
		Backend.until(() -> list.getAdapter().getCount() > 0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("加油卡充值券", row(list, 0, R.id.title));
		assertEquals("10元", row(list, 0, R.id.money));
		assertEquals("到期时间：2027-01-31", row(list, 0, R.id.time));
		// With usable coupons present, the empty-state view stays gone.
		assertEquals(View.GONE, a.findViewById(R.id.nodata).getVisibility());
		// the wz coupon ends six days from today, within 15 days
		assertEquals(View.VISIBLE, a.findViewById(R.id.view_coupon_notice).getVisibility());
		assertEquals("您有1张优惠券即将过期", ((TextView) a.findViewById(R.id.text_coupon_near_notice)).getText().toString());

		// the second tab: the used and the exchanged ones
		Backend.tap(a.findViewById(R.id.couponBton2));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("租车券", row(list, 0, R.id.title));
		assertEquals("洗车券", row(list, 1, R.id.title));
		// A spent coupon shows its state in the money field, where a usable one shows its amount.
		assertEquals("已使用", row(list, 1, R.id.money));

		Backend.tap(a.findViewById(R.id.view_coupon_notice));
		assertEquals(View.GONE, a.findViewById(R.id.view_coupon_notice).getVisibility());
	}
}
