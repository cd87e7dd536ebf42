/*
 * Tests the certified-car list: two cars load, the accurate-filter button starts
 * SecondHandCarAccurateFilterActivity, and a "series" result fed back through receiveResult
 * reloads the list to the single match, whose row opens the car by its c_id.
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
public class SecondHandCarNewAuthenticationActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void certifiedListTakesTheAccurateFilterAndOpensACar() throws Exception {
		SecondHandCarNewAuthenticationActivity a = Robolectric.buildActivity(SecondHandCarNewAuthenticationActivity.class,
				new Intent().putExtra("city", "")).setup().get();
		Backend.settle(2000);
		assertEquals(2, a.list.size()); // the certified cars: 大众 速腾, 本田 雅阁

		Backend.tap(a.findViewById(R.id.view_accurate_authent));
		Intent filter = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondHandCarAccurateFilterActivity.class.getName(), filter.getComponent().getClassName());
		shadowOf(a).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("series", "雅阁"));
		Backend.settle(2000);
		assertEquals(1, a.list.size());

		ListView list = a.findViewById(R.id.xListView_sencond_hand_car_authentication);
		// With one car in the list, position 1 opens it, so position 0 is held by a row ahead of
		// the cars.
		shadowOf(list).performItemClick(1);
		assertEquals("u3", shadowOf(a).getNextStartedActivity().getStringExtra("c_id"));
	}
}
