/*
 * Checks that the offers screen loads its list from the backend, holds two offers, and renders the
 * first offer's title in its row layout.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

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
public class PreferentialActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsTheOffers() throws Exception {
		// The list is filled by an asynchronous request, so the adapter is read only after
		// settling.
		PreferentialActivity a = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
		Backend.settle(2000);
		ListView list = (ListView) a.findViewById(R.id.listView_preferential);
		assertEquals(2, list.getAdapter().getCount());
		// Building row 0 through the adapter, with no view to recycle, exercises the same binding
		// the ListView uses on screen.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("周末洗车半价", ((TextView) row.findViewById(R.id.text_preferential_item_title)).getText().toString());
	}
}
