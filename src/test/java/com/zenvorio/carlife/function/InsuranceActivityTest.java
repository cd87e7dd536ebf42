/*
 * Checks that the older insurance page, once its advert has loaded, lists three insurer products
 * in its list view, not counting header and footer rows.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsuranceActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** The older insurance page lists the insurers' products once its advert has arrived. */
	@Test
	public void listsTheInsurers() throws Exception {
		InsuranceActivity insurance = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
		// The list fills only after the advert's request returns, so the clock is run forward
		// before rows are counted.
		Backend.settle(3000);
		ListView list = (ListView) insurance.findViewById(R.id.xListView_insurance);
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
