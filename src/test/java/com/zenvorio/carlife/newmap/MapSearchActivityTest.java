package com.zenvorio.carlife.newmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.map.MapRoutePlanInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapSearchActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	private static void enter(TextView field) {
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** From the map: an empty search is refused with the screen's message; a keyword opens the result list of the places found. */
	@Test
	public void searchesPlacesByKeyword() throws Exception {
		// the home screen locates the user first (the search's city)
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		Backend.settle(2000);
		// closed again: its news ticker keeps the main looper busy
		home.pause().stop().destroy();
		NewMapActivity map = Robolectric.buildActivity(NewMapActivity.class).setup().get();
		Backend.settle(2000);
		Backend.tap(map.findViewById(R.id.img_search));
		MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
		TextView field = (TextView) search.findViewById(R.id.act_map_search);
		enter(field);
		assertEquals("请输入你要搜索的内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		field.setText("加油站");
		Backend.settle(1000);
		enter(field);
		Intent list = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("加油站", list.getStringExtra("keyword"));

		SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, list).setup().get();
		Backend.settle(2000);
		ListView rows = (ListView) results.findViewById(R.id.id_lv_pop);
		int found = rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
		assertTrue(found >= 4);
		assertEquals("共找到   “加油站”  相关" + found + "个结果",
				((TextView) results.findViewById(R.id.id_tv_search_num)).getText().toString());

		// a place of the list shows on the map with its panel, whose "go there" plans the route to it
		int first = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
		Backend.settle(1000);
		String name = ((MyPoiInfo) rows.getAdapter().getItem(first)).name;
		assertEquals("1." + name, ((TextView) results.findViewById(R.id.tv_handle_default_name)).getText().toString());
		Backend.tap(results.findViewById(R.id.iv_showHandle_go_there)); // the opened panel's go-there
		Intent route = shadowOf(results).getNextStartedActivity();
		assertEquals(MapRoutePlanInfoActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(name, route.getStringExtra("mEndName"));
	}

	/** Around the user's place the result bar under the map tells how many places were found; tapping it opens their list. */
	@Test
	public void resultBarOpensTheList() throws Exception {
		// the map locates the user first
		Robolectric.buildActivity(NewMapActivity.class).setup();
		Backend.settle(2000);
		Intent intent = new Intent().putExtra("keyword", "加油站").putExtra("latitude", 39.915).putExtra("longitude", 116.404);
		SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
		final TextView count = (TextView) results.findViewById(R.id.id_tv_search_num);
		Backend.until(() -> count.getText().length() > 0);
		ListView rows = (ListView) results.findViewById(R.id.id_lv_pop);
		int found = rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
		assertEquals("共找到   “加油站”  相关" + found + "个结果", count.getText().toString());

		Backend.tap(results.findViewById(R.id.id_ll_searchNum));
		Backend.settle(500);
		assertEquals(View.VISIBLE, results.findViewById(R.id.ll_list).getVisibility());
		assertTrue(found >= 4 && rows.getChildCount() > 0);
	}

	/** Opened before the app knows where the user is, the result list still finds the places around the given point. */
	@Test
	public void resultListOpensBeforeTheUserIsLocated() throws Exception {
		Intent intent = new Intent().putExtra("keyword", "加油站").putExtra("latitude", 39.915).putExtra("longitude", 116.404);
		SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
		final TextView count = (TextView) results.findViewById(R.id.id_tv_search_num);
		Backend.until(() -> count.getText().length() > 0);
		assertTrue(count.getText().toString().startsWith("共找到   “加油站”  相关"));
		ListView rows = (ListView) results.findViewById(R.id.id_lv_pop);
		assertTrue(rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() >= 4);
	}

	/** A 4S search far from every store finds none and says so. */
	@Test
	public void aFourSSearchFarFromAnyStoreFindsNone() throws Exception {
		assertEquals("共找到   “4S店”  相关0个结果", fourSSearchCount(23.1291, 113.2644));
	}

	/** A 4S search near the stores counts them. */
	@Test
	public void aFourSSearchNearTheStoresListsThem() throws Exception {
		assertEquals("共找到   “4S店”  相关3个结果", fourSSearchCount(39.915, 116.404));
	}

	/** The result count a 4S search around the place shows, once the map has located the user. */
	private static String fourSSearchCount(double latitude, double longitude) throws Exception {
		Robolectric.buildActivity(NewMapActivity.class).setup();
		Backend.settle(2000);
		Intent intent = new Intent().putExtra("keyword", "4S店").putExtra("latitude", latitude).putExtra("longitude", longitude);
		SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
		Backend.settle(2000);
		return ((TextView) results.findViewById(R.id.id_tv_search_num)).getText().toString();
	}
}
