/*
 * Tests the rental car-type picker. CarTypeChooseActivity is opened for a city, area and time, and
 * lists that type's cars once loaded. The type buttons reload the list: a type without cars hides
 * it behind the empty background. Picking a car finishes the picker with result code 100 and the
 * car's name and model.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarTypeChooseActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** The rental's car type choice lists the cars of a type, shows the empty state for a type without cars, and hands a picked car back. */
	@Test
	public void listsTheCarsOfATypeAndHandsOneBack() throws Exception {
		Intent intent = new Intent().putExtra("city", "北京").putExtra("area", "朝阳区").putExtra("time", "2026-12-20");
		CarTypeChooseActivity choose = Robolectric.buildActivity(CarTypeChooseActivity.class, intent).setup().get();
		final ListView list = (ListView) choose.findViewById(R.id.listView_car_type);
		// The adapter stays null until the first load, so the test waits for it before counting.
		Backend.until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());

		final View empty = choose.findViewById(R.id.view_activity_car_type_no_data_bg);
		// Type 5 has no cars, so the empty background shows and the list is GONE.
		Backend.tap(choose.findViewById(R.id.viewCarType5));
		Backend.until(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());

		// Type 4 brings the list back with its single car.
		Backend.tap(choose.findViewById(R.id.viewCarType4));
		Backend.until(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(choose.isFinishing());
		// The result code is 100, not RESULT_OK, so a caller must check for 100.
		assertEquals(100, shadowOf(choose).getResultCode());
		Intent result = shadowOf(choose).getResultIntent();
		assertEquals("本田CR-V", result.getStringExtra("name"));
		assertEquals("SUV 2.0L 自动", result.getStringExtra("model"));
	}
}
