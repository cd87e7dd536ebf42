/*
 * Opens the coupon picker for a top-up value of 200 with the first seed user logged in. It expects
 * exactly one coupon, and checks that clicking it ends the picker with RESULT_OK and the coupon's
 * id and value in the result intent.
 */
package com.zenvorio.carlife.newoils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OilsCouponActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsTheOilCouponsAndReturnsTheChosenOne() throws Exception {
		OilsCouponActivity a = Robolectric.buildActivity(OilsCouponActivity.class, new Intent().putExtra("topUpValue", "200"))
				.setup().get();
		Backend.settle(2000);
		ListView list = a.findViewById(R.id.list_coupon);
		// The raw adapter count and the click position 0 both assume the coupon list has no header
		// views.
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("c1", shadowOf(a).getResultIntent().getStringExtra("couponID"));
		assertEquals("10", shadowOf(a).getResultIntent().getStringExtra("couponValue"));
	}
}
