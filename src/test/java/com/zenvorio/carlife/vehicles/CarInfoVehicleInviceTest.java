package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newmap.NewMapActivity;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarInfoVehicleInviceTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** On the appointment page guidance without a chosen store is refused; the 4S tab lists the brand's 4S stores
	 * near the user, each once (the map's move that the tab makes reloads the list after the first answer is in)
	 * and nearest first, with their markers on the map; the other tab lists the repair shops of every kind, nearest first. */
	@Test
	public void listsTheBrandsStores() throws Exception {
		// the map has located the user
		Robolectric.buildActivity(NewMapActivity.class).setup();
		Backend.settle(1500);
		CarInfoVehicleInvice stores = Robolectric.buildActivity(CarInfoVehicleInvice.class, new Intent().putExtra("brand", "大众")).setup().get();
		ListView list = (ListView) stores.findViewById(R.id.xListView1);
		Backend.settle(2000);
		// the store card's guidance shows only once a store is picked, so this refusal is reached by a click, not a tap
		stores.findViewById(R.id.vehicle_guidance_2).performClick();
		assertEquals("亲,地址不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(stores).getNextStartedActivity());
		Backend.tap(stores.findViewById(R.id.carinfo_vehicle_4s_shop_view));
		Backend.until(() -> rows(list) > 0);
		Backend.settle(2000);
		assertEquals(2, rows(list));
		assertEquals("1、北京大众4S店（朝阳）", title(list, 0));
		assertEquals("2、北京大众4S店（丰台）", title(list, 1));
		// their markers, which the screen draws from a worker thread, are on the map: a tap on one names its store
		MapView map = stores.findViewById(R.id.mapview_o2o);
		Point p = map.getMap().getProjection().toScreenLocation(new LatLng(39.91, 116.49));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
		assertEquals("1、北京大众4S店（朝阳）", ((TextView) stores.findViewById(R.id.text_vehicle_map_marker_name)).getText().toString());

		Backend.tap(stores.findViewById(R.id.carinfo_vehicle_company_view));
		Backend.until(() -> rows(list) > 0);
		Backend.settle(2000);
		assertEquals(3, rows(list));
		assertEquals("1、安途轮胎", title(list, 0));
		assertEquals("3、车之家洗车", title(list, 2));
	}

	/** A user in Shanghai is offered none of the Beijing repair shops. */
	@Test
	public void listsOnlyTheRepairShopsNearTheUser() throws Exception {
		System.setProperty("carlife.lat", "31.2304");
		System.setProperty("carlife.lng", "121.4737");
		try {
			Robolectric.buildActivity(NewMapActivity.class).setup();
			Backend.settle(1500);
			CarInfoVehicleInvice stores = Robolectric.buildActivity(CarInfoVehicleInvice.class, new Intent().putExtra("brand", "大众")).setup().get();
			ListView list = (ListView) stores.findViewById(R.id.xListView1);
			Backend.tap(stores.findViewById(R.id.carinfo_vehicle_company_view));
			Backend.until(() -> list.getAdapter() != null);
			Backend.settle(2000);
			assertEquals(0, rows(list));
		} finally {
			System.clearProperty("carlife.lat");
			System.clearProperty("carlife.lng");
		}
	}

	/** Where the brand has more than a page of 4S stores, the list's footer loads the next page under the first; a drag
	 * of the map to a new centre then lists the first page around it again. */
	@Test
	public void loadsTheNextPageAndADragListsTheFirstAgain() throws Exception {
		System.setProperty("carlife.lat", "30.62");
		System.setProperty("carlife.lng", "104.08");
		try {
			Robolectric.buildActivity(NewMapActivity.class).setup();
			Backend.settle(1500);
			CarInfoVehicleInvice stores = Robolectric.buildActivity(CarInfoVehicleInvice.class, new Intent().putExtra("brand", "别克")).setup().get();
			ListView list = (ListView) stores.findViewById(R.id.xListView1);
			Backend.tap(stores.findViewById(R.id.carinfo_vehicle_4s_shop_view));
			Backend.until(() -> rows(list) > 0);
			Backend.settle(2000);
			assertEquals(20, rows(list));
			// the footer, at the list's end, loads the next page
			list.setSelection(list.getAdapter().getCount() - 1);
			Backend.settle(200);
			Backend.tap(list.getChildAt(list.getChildCount() - 1));
			Backend.settle(2000);
			assertEquals(21, rows(list));

			Backend.tap(stores.findViewById(R.id.carinfo_vehicle_list_map));
			Backend.settle(2500);
			MapView map = stores.findViewById(R.id.mapview_o2o);
			int x = map.getWidth() / 2, y = map.getHeight() / 2;
			map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x + 60, y, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + 60, y, 0));
			Backend.settle(2000);
			assertEquals(20, rows(list));
		} finally {
			System.clearProperty("carlife.lat");
			System.clearProperty("carlife.lng");
		}
	}

	/** Opened before the map has located the user, the screen shows the card of a store picked from its list once
	 * the place is known. */
	@Test
	public void picksAStoreWhenOpenedBeforeTheUserIsLocated() throws Exception {
		CarInfoVehicleInvice stores = Robolectric.buildActivity(CarInfoVehicleInvice.class, new Intent().putExtra("brand", "大众")).setup().get();
		Robolectric.buildActivity(NewMapActivity.class).setup();
		Backend.settle(1500);
		ListView list = (ListView) stores.findViewById(R.id.xListView1);
		Backend.tap(stores.findViewById(R.id.carinfo_vehicle_4s_shop_view));
		Backend.until(() -> rows(list) > 0);
		Backend.settle(2000);
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		Backend.settle(500);
		assertEquals("1、北京大众4S店（朝阳）", ((TextView) stores.findViewById(R.id.text_vehicle_map_marker_name)).getText().toString());
	}

	/** A pull to refresh that finds no network ends, on either tab: the list's header no longer shows it loading. */
	@Test
	public void aRefreshWithoutNetworkEnds() throws Exception {
		Robolectric.buildActivity(NewMapActivity.class).setup();
		Backend.settle(1500);
		CarInfoVehicleInvice stores = Robolectric.buildActivity(CarInfoVehicleInvice.class, new Intent().putExtra("brand", "大众")).setup().get();
		HomeMXListView list = stores.findViewById(R.id.xListView1);
		TextView hint = list.findViewById(R.id.xlistview_header_hint_textview);
		String port = System.getProperty("http.proxyPort");
		try {
			for (int tab : new int[] { R.id.carinfo_vehicle_4s_shop_view, R.id.carinfo_vehicle_company_view }) {
				System.setProperty("http.proxyPort", port);
				Backend.tap(stores.findViewById(tab));
				Backend.until(() -> rows(list) > 0);
				Backend.settle(2000);
				System.setProperty("http.proxyPort", "1"); // offline: nothing answers there
				list.setRefreshing(true);
				Backend.settle(2000);
				assertEquals(stores.getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
			}
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Once the screen is left, it no longer polls the user's place. */
	@Test
	public void stopsPollingThePlaceWhenLeft() throws Exception {
		Robolectric.buildActivity(NewMapActivity.class).setup();
		Backend.settle(1500);
		ActivityController<CarInfoVehicleInvice> controller = Robolectric.buildActivity(CarInfoVehicleInvice.class, new Intent().putExtra("brand", "大众")).setup();
		Backend.settle(500);
		controller.pause().stop().destroy();
		controller.get().mCurLocation = null;
		Thread.sleep(3500);
		assertNull(controller.get().mCurLocation);
	}

	private static String title(ListView list, int i) {
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
		return ((TextView) row.findViewById(R.id.carinfo_4s_title)).getText().toString();
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
