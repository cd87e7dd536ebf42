/*
 * Runs CityChoiceActivity twice in one test. Opened without extras, a province tap fills the city
 * list, and a city tap stores the name in UserData, broadcasts the choose-success action and
 * finishes. Opened with a result_code extra, one tap on a province row returns that code with the
 * city name as the activity result.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityChoiceActivityTest {

	@Test
	public void choosesACityOfAProvince() throws Exception {
		// opened from the home screen without extras: the choice is kept and announced
		CityChoiceActivity a = Robolectric.buildActivity(CityChoiceActivity.class).setup().get();
		ListView provinces = (ListView) a.findViewById(R.id.listView_city_choice_province);
		com.zenvorio.carlife.Backend.until(() -> provinces.getAdapter() != null);
		// Searches backwards from the last row for the province named 广东, so the test does not
		// depend on where it sits in cityItems.
		int guangdong = a.cityItems.size() - 1;
		while (!"广东".equals(a.cityItems.get(guangdong).name)) {
			guangdong--;
		}
		shadowOf(provinces).performItemClick(guangdong);
		ListView cities = (ListView) a.findViewById(R.id.listView_city_choice_city);
		// The city list is filled from a.provinces after the province click, so the two sizes must
		// match.
		assertEquals(a.provinces.size(), cities.getAdapter().getCount());
		shadowOf(cities).performItemClick(a.provinces.indexOf("东莞"));
		assertTrue(a.isFinishing());
		assertEquals("东莞", new UserData(RuntimeEnvironment.getApplication()).GetChooseCityName());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.zenvorio.city.choose.success".equals(i.getAction())));

		// opened by the driving screen with a result code: the city goes back to it
		a = Robolectric.buildActivity(CityChoiceActivity.class, new Intent().putExtra("result_code", 100)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView_city_choice_province);
		com.zenvorio.carlife.Backend.until(() -> list.getAdapter() != null);
		// With a result_code present, row 2 of the province list resolves straight to 上海 and is
		// returned without a second list.
		shadowOf(list).performItemClick(2);
		assertEquals(100, shadowOf(a).getResultCode());
		assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra("city"));
	}
}
