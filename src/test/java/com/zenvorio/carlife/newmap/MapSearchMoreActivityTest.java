/*
 * Drives the search "more" page in Robolectric against Backend, which setUp starts before every
 * test. Each test builds MapSearchMoreActivity from an intent carrying openNew and a latitude and
 * longitude, lets Backend settle, and then reads the group ListView. One test walks the adapter to
 * check the group titles in order; the other walks the laid-out children to check each group's
 * grid. Tapping a kind's click area must start SearchListActivity with the kind's keyword and the
 * same latitude the page was given.
 */
package com.zenvorio.carlife.newmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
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
public class MapSearchMoreActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** The search's "more" page lists the nearby kinds by group; a kind opens the result list around the user. */
	@Test
	public void listsKindsAndSearchesOne() throws Exception {
		Intent intent = new Intent().putExtra("openNew", true).putExtra("latitude", 39.915).putExtra("longitude", 116.404);
		MapSearchMoreActivity more = Robolectric.buildActivity(MapSearchMoreActivity.class, intent).setup().get();
		Backend.settle(2500);
		ListView groups = (ListView) more.findViewById(R.id.lv_map_search_content);
		StringBuilder titles = new StringBuilder();
		View gas = null;
		// Adapter positions include header views, so titles are read from the first position after
		// the headers up to the last one before the footers. first also marks the title that gets
		// no leading comma, which gives a joined text such as "A,B".
		int first = groups.getHeaderViewsCount();
		for (int i = first; i < groups.getAdapter().getCount() - groups.getFooterViewsCount(); i++) {
			// getView with a null convertView inflates a fresh row that is not attached to the
			// list. That is why the gas row is looked up again among the list's laid-out children
			// below before anything inside it is tapped.
			View row = groups.getAdapter().getView(i, null, groups);
			String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
			titles.append(i == first ? "" : ",").append(title);
			if ("加油停车".equals(title)) {
				gas = row;
			}
		}
		assertEquals("洗车美容,加油停车,保养维修,4S店改装", titles.toString());

		// the row on the screen
		for (int i = 0; i < groups.getChildCount(); i++) {
			TextView title = (TextView) groups.getChildAt(i).findViewById(R.id.tv_title);
			if (title != null && "加油停车".equals(title.getText().toString())) {
				gas = groups.getChildAt(i);
			}
		}
		// A grid has children only after layout, so the first child of the on-screen row is its
		// first kind. Tapping it must search the gas-station keyword.
		GridView kinds = (GridView) gas.findViewById(R.id.gv_content);
		Backend.tap(kinds.getChildAt(0).findViewById(R.id.rl_gridview_click));
		Intent list = shadowOf(more).getNextStartedActivity();
		assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("加油站", list.getStringExtra("keyword"));
		// The 1e-9 delta compares the double extra with the latitude put on the page's intent. The
		// 0 is only the default for a missing extra, and a missing extra would fail this check.
		assertEquals(39.915, list.getDoubleExtra("latitude", 0), 1e-9);
	}

	/** Each group shows its two kinds whole in one row; the second kind of a group searches that kind. */
	@Test
	public void eachGroupShowsItsKindsWhole() throws Exception {
		Intent intent = new Intent().putExtra("openNew", true).putExtra("latitude", 31.236).putExtra("longitude", 121.48);
		MapSearchMoreActivity more = Robolectric.buildActivity(MapSearchMoreActivity.class, intent).setup().get();
		Backend.settle(2500);
		ListView groups = (ListView) more.findViewById(R.id.lv_map_search_content);
		View repair = null;
		for (int i = 0; i < groups.getChildCount(); i++) {
			GridView kinds = (GridView) groups.getChildAt(i).findViewById(R.id.gv_content);
			// Children without a gv_content grid are skipped, so they neither fail the cast nor
			// the count of two.
			if (kinds == null) {
				continue;
			}
			assertEquals(2, kinds.getChildCount());
			for (int k = 0; k < 2; k++) {
				View kind = kinds.getChildAt(k);
				// A kind counts as shown whole when it has been laid out with a positive height
				// and its bottom edge lies within the grid's height. A clipped second kind fails
				// here.
				assertTrue(kind.getHeight() > 0 && kind.getBottom() <= kinds.getHeight());
			}
			if ("保养维修".equals(((TextView) groups.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
				repair = kinds.getChildAt(1);
			}
		}
		// repair stays null if no on-screen group carries the repair title, and this line then
		// throws instead of asserting.
		assertEquals("汽车维修", ((TextView) repair.findViewById(R.id.tv_content)).getText().toString());
		Backend.tap(repair.findViewById(R.id.rl_gridview_click));
		Intent list = shadowOf(more).getNextStartedActivity();
		assertEquals("汽车维修", list.getStringExtra("keyword"));
		assertEquals(31.236, list.getDoubleExtra("latitude", 0), 1e-9);
	}
}
