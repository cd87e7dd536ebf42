/*
 * Tests that filters on the ordinary-car list stack. A brand answered through receiveResult under
 * "searies" cuts the list to one car, then a price range picked from mGridView removes that car
 * too, and each change shows on its filter label.
 */
package com.zenvorio.carlife.newsecondhand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondHandCarNewOrdinaryActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void brandAndPriceFiltersNarrowTheList() throws Exception {
		SecondHandCarNewOrdinaryActivity a = Robolectric.buildActivity(SecondHandCarNewOrdinaryActivity.class,
				new Intent().putExtra("city", "")).setup().get();
		Backend.settle(2000);
		assertEquals(2, a.list.size()); // the ordinary cars: 丰田 卡罗拉, 宝马 3系

		Backend.tap(a.findViewById(R.id.text_brand));
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(ChooseCarModelsFilterActivity.class.getName(), pick.getComponent().getClassName());
		// The brand picker answers with a brand name under the same "searies" key the series
		// pickers use.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("searies", "宝马"));
		Backend.settle(2000);
		assertEquals("宝马", ((TextView) a.findViewById(R.id.text_brand)).getText().toString());
		assertEquals(1, a.list.size());

		Backend.tap(a.findViewById(R.id.text_price));
		shadowOf(a.mGridView).performItemClick(3); // 10-20万: the 23.5万 car is out
		Backend.settle(2000);
		assertEquals("10-20万", ((TextView) a.findViewById(R.id.text_price)).getText().toString());
		// The brand and price filters apply together: the brand alone left one car, and the price
		// range excludes it.
		assertEquals(0, a.list.size());
	}
}
