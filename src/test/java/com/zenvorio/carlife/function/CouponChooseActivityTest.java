/*
 * Opens CouponChooseActivity with a result_code extra of 100 and, once the four coupons have
 * loaded, clicks rows to test both outcomes. A used coupon only raises a toast and keeps the
 * screen open. An unused one finishes it, echoing the code back with the coupon's value and id as
 * int extras.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponChooseActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void choosesAnUnusedCouponAndRefusesAUsedOne() throws Exception {
		// as the violation result screen opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponChooseActivity.class)
				.putExtra("result_code", 100);
		CouponChooseActivity a = Robolectric.buildActivity(CouponChooseActivity.class, intent).setup().get();
		Backend.settle(1500);
		ListView list = (ListView) a.findViewById(R.id.listView_coupon_choose);
		assertEquals(4, list.getAdapter().getCount());

		// the rent coupon (third) is used: a message, no result
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals("此优惠券已使用", ShadowToast.getTextOfLatestToast());
		// The refusal sets no result and does not finish, so the same page can take the next
		// click.
		assertFalse(a.isFinishing());

		// the oil coupon (first) goes back with its value and id
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowActivity shadow = shadowOf(a);
		assertTrue(a.isFinishing());
		assertEquals(100, shadow.getResultCode());
		// Both extras are read with a default of -1, so a missing extra fails here instead of
		// matching a zero.
		assertEquals(10, shadow.getResultIntent().getIntExtra("result", -1));
		assertEquals(1, shadow.getResultIntent().getIntExtra("id", -1));
	}
}
