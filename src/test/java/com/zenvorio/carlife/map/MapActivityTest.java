/*
 * Tests the older nearby map. The O2O map is opened first so the user is located. On MapActivity,
 * the test drags a known shop's position to the map centre, which searches around it, then taps
 * just above the centre until a new child view appears. Tapping that child opens the shop's page,
 * whose guide button starts navigation. The list mode shows the nearest shop first. The touch
 * helper dispatches raw motion events to the map view.
 */
package com.zenvorio.carlife.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
	@Before
	public void setUp() throws Exception {
		// No login: the map and shop pages need only the backend's answers.
		Backend.start();
		// the navigation engine keeps its data on the device's storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The older nearby map looks for beauty shops where the user moves it; a shop's marker opens its page, which shows it and guides there. */
	@Test
	public void findsAShopOnTheMapAndGuidesToIt() throws Exception {
		// the older merchant map locates the user first
		Robolectric.buildActivity(O2OActivity.class).setup();
		// Gives the location time to be found before the map is opened.
		Backend.settle(2500);
		ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, new Intent()).setup();
		final MapActivity map = controller.get();
		final ViewGroup view = (ViewGroup) map.findViewById(R.id.mapview_right_fragment);
		// The map searches and draws around the user, so the test waits for its location and then
		// lets the map settle.
		Backend.until(() -> map.myLocation != null);
		Backend.settle(1000);

		// the user drags the shop's place to the middle of the map, which searches around it, and taps its marker
		Point shop = map.baiduMap.getProjection().toScreenLocation(new LatLng(39.9300, 116.4170));
		final int x = view.getWidth() / 2, y = view.getHeight() / 2;
		touch(view, MotionEvent.ACTION_DOWN, shop.x, shop.y);
		// The move goes halfway between the shop and the centre, for example from (100, 200) to a
		// centre of (240, 400) through (170, 300), so the map sees a drag rather than a tap.
		touch(view, MotionEvent.ACTION_MOVE, (shop.x + x) / 2, (shop.y + y) / 2);
		// Releasing at the centre leaves the shop at the centre of the map, where the search is
		// run.
		touch(view, MotionEvent.ACTION_UP, x, y);
		final int children = view.getChildCount();
		// The marker appears only after the search answers, so the test keeps tapping just above
		// the centre until the map view gains a child.
		Backend.until(() -> {
			touch(view, MotionEvent.ACTION_DOWN, x, y - 2);
			touch(view, MotionEvent.ACTION_UP, x, y - 2);
			return view.getChildCount() > children;
		});
		// The newest child is the one the tap produced, and tapping it opens the shop's page.
		Backend.tap(view.getChildAt(view.getChildCount() - 1));
		Intent open = shadowOf(map).getNextStartedActivity();
		assertEquals(SellerActivity.class.getName(), open.getComponent().getClassName());

		// The seller page is built from the started intent, so it shows the shop's name, address
		// and phone from its extras.
		SellerActivity seller = Robolectric.buildActivity(SellerActivity.class, open).setup().get();
		View page = seller.getWindow().getDecorView();
		assertEquals("京华汽车美容", text(page, R.id.text_seller_activity_name));
		assertEquals("北京市东城区东四北大街66号", text(page, R.id.text_seller_activity_address));
		assertEquals("010-64000014", text(page, R.id.text_seller_activity_phone));
		Backend.settle(1000);
		// The guide starts navigation to the shop, passing its name as end_name.
		Backend.tap(seller.findViewById(R.id.button_seller_guide));
		Backend.settle(1000);
		Intent navi = shadowOf(seller).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), navi.getComponent().getClassName());
		assertEquals("京华汽车美容", navi.getStringExtra("end_name"));
		// Ends the map's lifecycle before the test returns.
		controller.pause().stop().destroy();
	}

	/** 列表 lists the beauty shops around the user, nearest first, from the search's first page. */
	@Test
	public void listsTheShopsAround() throws Exception {
		Robolectric.buildActivity(O2OActivity.class).setup();
		Backend.settle(2500);
		ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, new Intent()).setup();
		MapActivity map = controller.get();
		Backend.until(() -> map.myLocation != null);
		// The switcher swaps the map for the list of shops found around the user.
		Backend.tap(map.findViewById(R.id.text_map_model_switcher));
		Backend.until(() -> map.listView.isShown());
		// Header rows come first in the list, so the first shop row is at the header count.
		View first = map.listView.getChildAt(map.listView.getHeaderViewsCount());
		assertEquals("京华汽车美容", text(first, R.id.text_poi_list_item_name));
		controller.pause().stop().destroy();
	}

	/**
	 * Builds a motion event with a down time of 0, the current time and no meta state, sends it to
	 * the view, and recycles it once dispatched.
	 */
	private static void touch(View view, int action, int x, int y) {
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}
}
