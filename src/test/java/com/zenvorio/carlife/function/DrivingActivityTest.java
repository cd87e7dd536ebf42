/*
 * Opens DrivingActivity without a login and, after a fixed wait, checks the header text counting
 * the companies of the city it names. It also checks that the coupon entry is visible.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrivingActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void listsTheCitysCompaniesAndTheCoupon() throws Exception {
		DrivingActivity a = Robolectric.buildActivity(DrivingActivity.class).setup().get();
		// The wait gives the company and coupon requests time to answer before the views are read.
		Backend.settle(2500);
		assertEquals("深圳共有2家公司选择", ((TextView) a.findViewById(R.id.text_length)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.get_Conpon).getVisibility());
	}
}
