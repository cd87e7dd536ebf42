/*
 * Checks that the rental comparison page, given only a city and empty area, car and time extras,
 * lists more than one company's price.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertTrue;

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
public class RentCompareActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void comparesTheCompaniesPricesOfTheCity() throws Exception {
		RentCompareActivity a = Robolectric.buildActivity(RentCompareActivity.class,
				new Intent().putExtra("city", "北京").putExtra("area", "").putExtra("carname", "").putExtra("time", "")).setup().get();
		// The prices arrive asynchronously, so the list is read after settling.
		Backend.settle(3000);
		ListView list = a.findViewById(R.id.xListView_rent_compare);
		// The adapter count includes the list's header and footer views, so both are subtracted.
		// More than one row left means at least two companies were listed.
		assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 1);
	}
}
