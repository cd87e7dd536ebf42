package com.zenvorio.carlife.newmap;

import static org.junit.Assert.assertEquals;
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
		int first = groups.getHeaderViewsCount();
		for (int i = first; i < groups.getAdapter().getCount() - groups.getFooterViewsCount(); i++) {
			View row = groups.getAdapter().getView(i, null, groups);
			String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
			titles.append(i == first ? "" : ",").append(title);
			if ("加油站".equals(title)) {
				gas = row;
			}
		}
		assertEquals("洗车,加油站,停车场,4S店", titles.toString());

		// the row on the screen
		for (int i = 0; i < groups.getChildCount(); i++) {
			TextView title = (TextView) groups.getChildAt(i).findViewById(R.id.tv_title);
			if (title != null && "加油站".equals(title.getText().toString())) {
				gas = groups.getChildAt(i);
			}
		}
		GridView kinds = (GridView) gas.findViewById(R.id.gv_content);
		Backend.tap(kinds.getChildAt(0).findViewById(R.id.rl_gridview_click));
		Intent list = shadowOf(more).getNextStartedActivity();
		assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("加油站", list.getStringExtra("keyword"));
		assertEquals(39.915, list.getDoubleExtra("latitude", 0), 1e-9);
	}
}
