/*
 * Tests the two brand-then-series pickers the second-hand screens use. A brand click fills the
 * second list, search_list, with that brand's series, and a series click returns it under the
 * "searies" extra. The filter picker also offers a no-limit row that returns an empty string. That
 * picker keeps its brands in a private field, so the test reads it by reflection.
 */
package com.zenvorio.carlife.newsecondhand;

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
public class ChooseCarModelsActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void aBrandShowsItsSeriesAndASeriesIsReturned() throws Exception {
		ChooseCarModelsActivity a = Robolectric.buildActivity(ChooseCarModelsActivity.class).setup().get();
		Backend.settle(2000);
		// carModels is read directly; its four entries are searched for the one whose series names
		// include "朗逸", the last match winning, and that index is clicked in the brand list.
		assertEquals(4, a.carModels.size());
		int vw = -1;
		for (int i = 0; i < a.carModels.size(); i++) {
			if (a.carModels.get(i).getSeriesNames().contains("朗逸")) {
				vw = i;
			}
		}
		ListView brands = a.findViewById(R.id.new_choose_car_list_content);
		shadowOf(brands).performItemClick(vw);
		ListView series = a.findViewById(R.id.search_list);
		assertEquals(2, series.getAdapter().getCount()); // 速腾, 朗逸
		// Position 1 is the second series, the one the result extra then names.
		shadowOf(series).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("朗逸", shadowOf(a).getResultIntent().getStringExtra("searies"));
	}

	@Test
	public void filterPickerReturnsASeriesOrNoLimit() throws Exception {
		ChooseCarModelsFilterActivity a = Robolectric.buildActivity(ChooseCarModelsFilterActivity.class,
				new Intent().putExtra("cityName", "")).setup().get();
		Backend.settle(2000);
		// The field named list is private, so setAccessible opens it before its CarModels entries
		// are searched by brand name.
		java.lang.reflect.Field f = ChooseCarModelsFilterActivity.class.getDeclaredField("list");
		f.setAccessible(true);
		java.util.List<?> models = (java.util.List<?>) f.get(a);
		int honda = -1;
		for (int i = 0; i < models.size(); i++) {
			if ("本田".equals(((com.zenvorio.carlife.object.CarModels) models.get(i)).getBrandName())) {
				honda = i;
			}
		}
		ListView brands = a.findViewById(R.id.new_choose_car_list_content);
		shadowOf(brands).performItemClick(honda);
		ListView series = a.findViewById(R.id.search_list);
		shadowOf(series).performItemClick(0);
		assertEquals("雅阁", shadowOf(a).getResultIntent().getStringExtra("searies"));

		// The no-limit case uses its own activity, so its result Intent is separate from the one
		// the first picker set.
		ChooseCarModelsFilterActivity b = Robolectric.buildActivity(ChooseCarModelsFilterActivity.class,
				new Intent().putExtra("cityName", "")).setup().get();
		Backend.settle(1000); // the no-limit row shows with the brands
		Backend.tap(b.findViewById(R.id.brand_unlimited_container));
		assertEquals("", shadowOf(b).getResultIntent().getStringExtra("searies"));
	}
}
