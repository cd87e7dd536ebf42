/*
 * Tests the activities list. ActivityActivity loads two entries sorted by time, newest first.
 * Switching the filter to heat reorders them and shows the heat on each row. A row tap opens
 * WebViewActivity with the entry's url and title. The title helper builds a fresh row view for a
 * position, so rows can be read without any layout.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * Passing null as the convertView makes the adapter inflate a new row for position i.
	 */
	private static String title(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_activity_item_title))
				.getText().toString();
	}

	@Test
	public void listsTheActivitiesNewestOrHottestFirstAndOpensOne() throws Exception {
		ActivityController<ActivityActivity> c = Robolectric.buildActivity(ActivityActivity.class).setup();
		ActivityActivity a = c.get();
		ListView list = (ListView) a.findViewById(R.id.listView_activity);
		// The list fills after setup, so the test waits until both entries are present.
		Backend.until(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, list.getAdapter().getCount());
		// by time: the newest (highest id) first
		assertEquals("新用户洗车1元", title(list, 0));

		// by heat, from the filter's pop-up
		Backend.tap(a.findViewById(R.id.view_activity_filter));
		Backend.tap(((View) a.filterLayout.findViewById(R.id.text_activity_filter_mode)));
		// The sort arrives after the tap, so the test waits for the first title to change.
		Backend.until(() -> "冬季免费车检".equals(title(list, 0)));
		assertEquals("冬季免费车检", title(list, 0));
		assertEquals("热度", ((TextView) a.findViewById(R.id.text_activity_filter)).getText().toString());
		// Under heat sorting, each row shows the word for heat followed by the count.
		assertEquals("热度 35", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.text_activity_item_hot)).getText().toString());

		// The click goes to the row view itself, not to the list's item click.
		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.carservice.example/activity/check.html", next.getStringExtra("url"));
		assertEquals("冬季免费车检", next.getStringExtra("title"));
		// The controller is torn down so the activity leaves its resumed state before the next
		// test.
		c.pause().stop().destroy();
	}
}
