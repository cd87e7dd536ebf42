/*
 * Exercises the rental search for the city that setUp saves before each test. One test picks a car
 * type, searches, opens the first store found and counts its cars. Another opens the nearby search
 * and taps a store's marker on the Baidu map. A third rejects a return date earlier than the
 * pick-up. Asynchronous loads are awaited with Backend.until on fields or labels the screens fill,
 * and each next screen is built from the intent the last one started.
 */
package com.zenvorio.carlife.rentcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The older rental screens: search, the stores found, a store's cars. */
@RunWith(RobolectricTestRunner.class)
public class RentCarActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// The search screen reads the chosen city, so it must be saved before the activity is
		// built.
		new UserData(RuntimeEnvironment.getApplication()).SaveChooseCityName("北京");
	}

	@Test
	public void searchesByCarTypeListsTheStoresAndAStoresCars() throws Exception {
		RentCarActivity a = Robolectric.buildActivity(RentCarActivity.class, new Intent()).setup().get();
		// The type dialog is filled from carTypes, so tapping before they load would show an empty
		// list.
		Backend.until(() -> !a.carTypes.isEmpty());
		Backend.tap(a.findViewById(R.id.view_new_illegal_city_choose_car_type));
		AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// List item 1 becomes the label checked next, and it is the one that travels on as typeid
		// "2".
		shadowOf(types.getListView()).performItemClick(1);
		Backend.settle(300);
		assertEquals("舒适型", ((TextView) a.findViewById(R.id.text_illegal_new_city_name_choose_car_type)).getText().toString());
		Backend.tap(a.findViewById(R.id.button_add_car_find));
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(LBSRentActivity.class.getName(), search.getComponent().getClassName());

		LBSRentActivity lbs = Robolectric.buildActivity(LBSRentActivity.class, search).setup().get();
		TextView count = lbs.findViewById(R.id.data_count);
		// The count label is waited on until it gets the prefix the result text starts with.
		Backend.until(() -> count.getText().toString().startsWith("共"));
		assertEquals("共2家门店", count.getText().toString());
		ListView stores = lbs.findViewById(R.id.rent_list);
		// Passing getHeaderViewsCount as the position clicks the first store row rather than a
		// header.
		shadowOf(stores).performItemClick(stores.getHeaderViewsCount());
		Intent store = shadowOf(lbs).getNextStartedActivity();
		assertEquals(RentCarChooseActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("2", store.getStringExtra("typeid"));

		RentCarChooseActivity choose = Robolectric.buildActivity(RentCarChooseActivity.class, store).setup().get();
		ListView cars = choose.findViewById(R.id.list_rent_car_choose);
		Backend.until(() -> cars.getAdapter() != null);
		assertEquals("北京国贸门店", ((TextView) choose.findViewById(R.id.text_store_name)).getText().toString());
		// the store's comfort cars only
		assertEquals(1, cars.getAdapter().getCount());
	}

	@Test
	public void nearbyShowsTheStoresOnTheMapAndOpensATappedOne() throws Exception {
		RentCarActivity a = Robolectric.buildActivity(RentCarActivity.class, new Intent()).setup().get();
		TextView place = a.findViewById(R.id.text_illegal_new_city_name);
		// Nearby needs a located place, so the test waits until the label leaves its unset text.
		Backend.until(() -> !"未选择".equals(place.getText().toString()));
		Backend.tap(a.findViewById(R.id.view_new_illegal_city_choose_near));
		Intent near = shadowOf(a).getNextStartedActivity();
		assertEquals(LBSRentActivity.class.getName(), near.getComponent().getClassName());

		LBSRentActivity lbs = Robolectric.buildActivity(LBSRentActivity.class, near).setup().get();
		Backend.until(() -> lbs.rents != null);
		// Nearby returns three stores, unlike the two of the type search.
		assertEquals(3, lbs.rents.size());
		// The store's coordinate is projected to a screen point on the live map. A down and an up
		// event 10 ms apart, two pixels above that point, act as the tap that opens this store's
		// popup.
		Point p = lbs.baiduMap.getProjection().toScreenLocation(new LatLng(39.909, 116.460));
		MapView map = lbs.findViewById(R.id.mapview_right_fragment);
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
		assertEquals("北京国贸门店", ((TextView) lbs.findViewById(R.id.rent_name)).getText().toString());
		Backend.tap(lbs.findViewById(R.id.map_near_pop));
		Intent store = shadowOf(lbs).getNextStartedActivity();
		assertEquals(RentCarChooseActivity.class.getName(), store.getComponent().getClassName());
		// The popup opens the store page for store 901.
		assertEquals("901", store.getStringExtra("storeid"));
	}

	@Test
	public void aReturnTimeBeforeThePickUpIsRefused() throws Exception {
		RentCarActivity a = Robolectric.buildActivity(RentCarActivity.class, new Intent()).setup().get();
		TextView returnDay = a.findViewById(R.id.text_illegal_new_city_name_back_car_time_0);
		// The current return date is kept to show a refused pick leaves it unchanged.
		String shown = returnDay.getText().toString();
		Backend.tap(a.findViewById(R.id.back_tine_ll));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The picker sits somewhere inside the dialog's view tree, so it is found by searching.
		DatePicker date = datePicker(dialog.getWindow().getDecorView());
		Calendar c = Calendar.getInstance();
		c.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
		// The picker's date moves back three days; Calendar.add carries across month ends, so the
		// 2nd becomes the 30th of the month before when that month has 31 days.
		c.add(Calendar.DAY_OF_MONTH, -3);
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Backend.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Backend.settle(300);
		assertEquals("还车时间必须晚于取车时间", ShadowToast.getTextOfLatestToast());
		assertEquals(shown, returnDay.getText().toString());
	}

	/**
	 * Searches depth-first and returns the first DatePicker found, or null if there is none. The
	 * loop condition tests instanceof on each pass, so a leaf that is not a group skips the loop
	 * and returns null.
	 */
	static DatePicker datePicker(View v) {
		if (v instanceof DatePicker) {
			return (DatePicker) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			DatePicker d = datePicker(((ViewGroup) v).getChildAt(i));
			if (d != null) {
				return d;
			}
		}
		return null;
	}
}
