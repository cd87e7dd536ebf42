/*
 * Checks that a subscribed source opens its own news list. The news home page is opened on its
 * subscription tab, and the second source in the grid is tapped. The intent it starts carries
 * coopCode "chezhu". SecondSubscribeInfoActivity is built from that intent, and must show the
 * source's name and its three articles.
 */
package com.zenvorio.carlife.newinformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondSubscribeInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		// a fresh process: no news tab shown yet, the first tab selected
		AppData.isinformatinshow = false;
		// Both statics are reset because the home page reads them at startup and would otherwise
		// keep values set by an earlier test.
		InformationNewActivity.mCurPositons = 0;
	}

	@Test
	public void aSubscribedSourceListsItsNews() throws Exception {
		InformationNewActivity home = Robolectric.buildActivity(InformationNewActivity.class).setup().get();
		// The sixth tab's view selects fragment index 5.
		Backend.tap(home.findViewById(R.id.view_information_item_new_6));
		Backend.settle(2000);
		GridView grid = home.mFragments.get(5).getView().findViewById(R.id.gridview);
		// Without populateItems the grid has no child views and getChildAt would return null.
		shadowOf(grid).populateItems();
		// The tap goes to view_bg inside the cell, not to the cell itself.
		Backend.tap(grid.getChildAt(1).findViewById(R.id.view_bg)); // 车主之家
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals("chezhu", next.getStringExtra("coopCode"));

		SecondSubscribeInfoActivity a = Robolectric.buildActivity(SecondSubscribeInfoActivity.class, next).setup().get();
		Backend.settle(2000);
		assertEquals("车主之家", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
		assertEquals(3, a.list.size()); // n3, n6, n7
	}
}
