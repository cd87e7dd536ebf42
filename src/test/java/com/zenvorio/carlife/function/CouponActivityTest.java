/*
 * Logs in as the first test user and opens CouponActivity. After a fixed wait for the back end, it
 * checks that the list shows all four of that user's coupons and that the first row renders its
 * title and amount.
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
public class CouponActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsAllTheUsersCoupons() throws Exception {
		CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
		Backend.settle(2000);
		ListView list = (ListView) a.findViewById(R.id.list_view_coupon);
		// All four coupons, the used ones included, share this one list, unlike the two tabs
		// CouponNewActivity splits them into.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("加油卡充值券", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("10元", ((TextView) row.findViewById(R.id.money)).getText().toString());
	}
}
