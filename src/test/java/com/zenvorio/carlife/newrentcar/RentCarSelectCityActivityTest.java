/*
 * Checks the rental city picker: once its list has loaded, a click on row 1 ends the screen with
 * RESULT_OK and the picked city in the "city" extra, while a click on row 0, the header row,
 * leaves the screen open.
 */
package com.zenvorio.carlife.newrentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
public class RentCarSelectCityActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void listsTheRentalCitiesAndReturnsThePickedOne() throws Exception {
		RentCarSelectCityActivity a = Robolectric.buildActivity(RentCarSelectCityActivity.class, new Intent()).setup().get();
		Backend.settle(3000);
		ListView list = a.findViewById(R.id.select_city_listview);
		// More than one row is needed because row 0 is not a city, and row 1 is clicked next.
		assertTrue(list.getAdapter().getCount() > 1);
		shadowOf(list).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		String city = shadowOf(a).getResultIntent().getStringExtra("city");
		assertEquals("北京", city);
	}

	@Test
	public void aTapOnTheHeaderRowPicksNoCity() throws Exception {
		RentCarSelectCityActivity a = Robolectric.buildActivity(RentCarSelectCityActivity.class, new Intent()).setup().get();
		Backend.settle(3000);
		ListView list = a.findViewById(R.id.select_city_listview);
		shadowOf(list).performItemClick(0);
		// isFinishing stays false, so the header click did not finish the activity.
		assertFalse(a.isFinishing());
	}
}
