/*
 * Checks the older guide page: it searches for the address passed in the intent, lists the places
 * found, copies a picked place's name into its search field, and starts RoutePlanActivity from a
 * map control. The chosen city is saved before the activity is built, because setup reads the
 * stored city. The list is only read after the search has filled it.
 */
package com.zenvorio.carlife.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NaviActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		// Stored before any activity is built, so the page's setup already finds "北京" as the city
		// to search.
		new UserData(RuntimeEnvironment.getApplication()).SaveChooseCityName("北京");
	}

	/** The older guide page searches the city for the address typed on the home page; a picked place leads to its route planning. */
	@Test
	public void findsTheAddressAndPlansARouteToIt() throws Exception {
		ActivityController<NaviActivity> controller = Robolectric.buildActivity(NaviActivity.class,
				new Intent().putExtra("address", "加油站")).setup();
		NaviActivity navi = controller.get();
		final ListView places = navi.popListView;
		// The adapter stays null until the search answers, so the test polls rather than waiting a
		// fixed time; places is final so the lambda may capture it.
		Backend.until(() -> places.getAdapter() != null);
		assertEquals(4, places.getAdapter().getCount());

		// A row view is built with getView at position 1 because performItemClick needs a view, a
		// position and an id; position 1 is the second place.
		places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1);
		Backend.settle(500);
		String picked = ((EditText) navi.findViewById(R.id.editText_map_search)).getText().toString();
		// The adapter position doubles as the index into filteredPoiList, so this holds only while
		// the list has no header rows.
		assertEquals(navi.filteredPoiList.get(1).name, picked);
		ViewGroup map = (ViewGroup) navi.findViewById(R.id.mapview_right_fragment);
		// The route control is taken to be the last child added to the map container; adding a
		// view after it would make this tap hit something else.
		Backend.tap(map.getChildAt(map.getChildCount() - 1));
		Intent route = shadowOf(navi).getNextStartedActivity();
		assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(picked, route.getStringExtra("mEndName"));
		// Runs the rest of the lifecycle so the activity is torn down before the test ends.
		controller.pause().stop().destroy();
	}
}
