/*
 * Builds the car owners' page for one city and waits for the weather to load. A single list header
 * means the weather head has replaced the limit-rules head. The test also opens the older
 * CarOwnerInfoActivity, which shows a limit rule given by extra under a title made from the city.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
public class CarOwnersNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The car owners' page of a city shows the weather head with today's limits; the older limit page shows the rule it is given. */
	@Test
	public void showsTheCitysLimitsAndWeather() throws Exception {
		// The city comes only from the "city" extra.
		CarOwnersNewActivity owners = Robolectric.buildActivity(CarOwnersNewActivity.class, new Intent().putExtra("city", "北京")).setup().get();
		// The weather head replaces the rules head only after loading, so the header count is read
		// after this wait.
		Backend.settle(2500);
		assertEquals("北京", text(owners, R.id.car_owner_city_name));
		ListView list = (ListView) owners.findViewById(R.id.car_owner_xlistview);
		assertEquals(View.VISIBLE, list.getVisibility());
		// the weather head with today's limits replaces the limit-rules head once the weather has come
		assertEquals(1, list.getHeaderViewsCount());

		Intent info = new Intent().putExtra("Limitdesc", "尾号1和6限行").putExtra("city", "北京");
		CarOwnerInfoActivity old = Robolectric.buildActivity(CarOwnerInfoActivity.class, info).setup().get();
		// The title is the city name followed by the limit-rules wording.
		assertEquals("北京限行规则", text(old, R.id.text_activity_car_owner_title));
		// Limitdesc is shown exactly as given.
		assertEquals("尾号1和6限行", text(old, R.id.text_activity_car_owner_info));
	}
}
