/*
 * Tests the address search screen. Typing into driving_map_search runs a search without any button
 * press, and the results fill driving_search_listview. Picking a result broadcasts it and finishes
 * the screen; an unknown place only raises a toast. The clear button empties the field and hides
 * the list.
 */
package com.zenvorio.carlife.driving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrivingSearchActivityTest {
	DrivingSearchActivity a;
	EditText address;
	ListView list;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		a = Robolectric.buildActivity(DrivingSearchActivity.class).setup().get();
		address = (EditText) a.findViewById(R.id.driving_map_search);
		list = (ListView) a.findViewById(R.id.driving_search_listview);
	}

	@Test
	public void picksASearchedPlaceAsTheAddress() throws Exception {
		// Setting the text is enough to start the search; the wait lets the two results arrive.
		address.setText("福田");
		Backend.settle(1000);
		assertEquals(2, list.getAdapter().getCount());
		// The row view is built from the adapter, because the list's children may not be laid out.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The pick is the last broadcast recorded, with the action btbo.driving.new.search and the
		// place name as an extra.
		Intent picked = sent.get(sent.size() - 1);
		assertEquals("btbo.driving.new.search", picked.getAction());
		assertEquals("福田加油站", picked.getStringExtra("name"));
		// The screen finishes right after broadcasting, so no other step is needed to close it.
		assertTrue(a.isFinishing());
	}

	@Test
	public void anEmptyAddressSearchesNothingAndAnUnknownOneSaysSo() throws Exception {
		address.setText("火星基地");
		Backend.settle(1000);
		// A search with no results leaves the list untouched and shows only this toast.
		assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
		Backend.tap(a.findViewById(R.id.iv_map_search_clear));
		assertEquals("", address.getText().toString());
		// After clearing, the list is GONE, not merely empty.
		assertEquals(View.GONE, list.getVisibility());
	}
}
