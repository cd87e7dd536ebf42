/*
 * Checks the map screen's nearby result list against Backend, which is started before each test.
 * Each test builds NewMapActivity with no extras, lets Backend settle, then taps a category tab
 * and reads the one result ListView that every tab refills in place. rows counts only the adapter
 * items between header and footer views, and first reads the name on the first laid-out row.
 */
package com.zenvorio.carlife.newmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class NewMapActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * The adapter count includes header and footer views, so they are subtracted. For example, an
	 * adapter count of 5 with one header and one footer gives 3 rows.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Around the user's place the map lists nearby gas stations (map search) and 4S stores (the app's server). */
	@Test
	public void listsNearbyMerchantTypes() throws Exception {
		NewMapActivity map = Robolectric.buildActivity(NewMapActivity.class).setup().get();
		Backend.settle(2500);
		TextView count = (TextView) map.findViewById(R.id.id_tv_search_num);
		ListView list = (ListView) map.findViewById(R.id.id_lv_pop);

		Backend.tap(map.findViewById(R.id.id_tv_gasStation));
		Backend.settle(2000);
		assertTrue(rows(list) >= 4);
		// The count label embeds the same row count, so the label and the list must agree whatever
		// the search returns.
		assertEquals("共找到  “加油站”  相关" + rows(list) + "个结果", count.getText().toString());

		Backend.tap(map.findViewById(R.id.id_tv_4s));
		Backend.settle(2500);
		assertEquals(3, rows(list));
		assertEquals("共找到  “4S店”  相关3个结果", count.getText().toString());
	}

	/** The open result list shows the rows of the tab the user picks, and none for 违章高发. */
	@Test
	public void theOpenListFollowsTheTab() throws Exception {
		NewMapActivity map = Robolectric.buildActivity(NewMapActivity.class).setup().get();
		Backend.settle(2500);
		ListView list = (ListView) map.findViewById(R.id.id_lv_pop);
		Backend.tap(map.findViewById(R.id.id_tv_carManage));
		Backend.settle(2000);
		// The search-count area is tapped so that the result list's rows are laid out and first
		// can find a name among them.
		Backend.tap(map.findViewById(R.id.id_ll_searchNum));
		Backend.settle(500);
		assertTrue(first(list).contains("交通"));

		Backend.tap(map.findViewById(R.id.id_tv_violateLaw));
		Backend.settle(2000);
		assertEquals(null, first(list));

		Backend.tap(map.findViewById(R.id.id_tv_4s));
		Backend.settle(2500);
		assertEquals("1.北京大众4S店（朝阳）", first(list));
	}

	/** The name on the first row the list lays out (its header and footer aside), or null. */
	private static String first(ListView list) {
		// Children are only the rows currently laid out, not every adapter item. A child without a
		// name view, such as a header or footer, is passed over.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.tv_map_search_list_name);
			if (name != null) {
				return name.getText().toString();
			}
		}
		return null;
	}
}
