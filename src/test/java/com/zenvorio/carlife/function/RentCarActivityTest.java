/*
 * Tests the oldest rental page. It shows the cheapest car for the city and will not open the price
 * comparison until a pickup area is picked. The areas come from the city data stored when the
 * older launcher starts, so that launcher runs first.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The oldest rental page (opened from the discover tab): the city's cheapest car, and the area it needs from the city's areas. */
@RunWith(RobolectricTestRunner.class)
public class RentCarActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void showsTheCitysCheapestCarAndWantsAnAreaBeforeComparing() throws Exception {
		// Without this call the stored rental cities and areas are missing, and the area list has
		// nothing to offer.
		IllegalActivityTest.startOlderLauncher(); // it stores the rental cities and their areas
		RentCarActivity a = Robolectric.buildActivity(RentCarActivity.class, new Intent()).setup().get();
		TextView car = a.findViewById(R.id.text_rent_car_name);
		// The car is loaded asynchronously, so the test waits until its name is shown.
		Backend.until(() -> car.getText().length() > 0);
		assertEquals("雪佛兰科鲁兹", car.getText().toString());
		assertEquals("经济型", ((TextView) a.findViewById(R.id.text_rent_car_type)).getText().toString());
		// Querying with no area shows a toast and starts nothing.
		Backend.tap(a.findViewById(R.id.text_rent_query));
		assertEquals("请选择取车区域", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		Backend.tap(a.findViewById(R.id.view_rent_area));
		// The popup's items list the stored areas in their stored order.
		assertEquals(Arrays.asList("朝阳区", "海淀区", "丰台区"), a.popupItems);
		// Position 1 selects the second item, "海淀区", which then fills the area text.
		a.popupList.performItemClick(null, 1, 1);
		assertEquals("海淀区", ((TextView) a.findViewById(R.id.text_rent_area)).getText().toString());
		Backend.tap(a.findViewById(R.id.text_rent_query));
		// With an area chosen, the query opens the comparison page.
		assertEquals(RentCompareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
