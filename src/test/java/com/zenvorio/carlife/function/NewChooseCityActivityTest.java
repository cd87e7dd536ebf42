/*
 * Checks the rental city picker after the older launcher has stored the rental cities. Opened with
 * the result code the older rental screen uses, it lists three districts for the first city.
 * Picking the second district finishes the picker with that code and with the city and district
 * names in the result.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewChooseCityActivityTest {

	/** The rental city picker shows the first city's districts; a district goes back with its city. */
	@Test
	public void picksADistrictOfTheStoredRentalCities() throws Exception {
		Backend.start();
		// Must come before the picker is built, since the picker reads the cities this launcher
		// stores.
		IllegalActivityTest.startOlderLauncher(); // it stores the rental cities
		// as the older rental screen opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChooseCityActivity.class).putExtra("mResultCode", 1001);
		NewChooseCityActivity a = Robolectric.buildActivity(NewChooseCityActivity.class, intent).setup().get();
		ListView areas = (ListView) a.findViewById(R.id.area_list);
		assertEquals(3, areas.getAdapter().getCount());
		// Position 1 is the second district, so the picker returns the first city with that
		// district.
		areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
		assertTrue(a.isFinishing());
		assertEquals(1001, shadowOf(a).getResultCode());
		assertEquals("北京", shadowOf(a).getResultIntent().getStringExtra("cityName"));
		assertEquals("海淀区", shadowOf(a).getResultIntent().getStringExtra("areaName"));
	}
}
