/*
 * Walks the car-rental flow for a logged-in user. The home screen lists nearby stores with their
 * economy-car count and lowest price, a store opens its detail screen with the matching cars, and
 * a car opens the order confirmation carrying its daily price. Each screen is built by hand from
 * the intent its predecessor recorded, so the values passed between screens are checked directly.
 * Further tests cover a store with a blank pick-up time, a default locale that writes decimals
 * with a comma, and the refusal of a return date before the pick-up day.
 */
package com.zenvorio.carlife.newrentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.map.NavigationActivity;
import com.zenvorio.carlife.object.SerializableMap;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RentCarHomeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsStoresThenAStoresCarsWithPricesThenOpensTheConfirmation() throws Exception {
		RentCarHomeActivity home = Robolectric.buildActivity(RentCarHomeActivity.class, new Intent()).setup().get();
		// The store list depends on answers that arrive after setup, so the long settle comes
		// before the adapter is read.
		Backend.settle(7000);
		ListView stores = home.findViewById(R.id.new_rent_home_listView);
		// the city's stores with an economy car, nearest first: the distance from the user's place,
		// the count and lowest price of its economy cars
		assertEquals(3, stores.getAdapter().getCount());
		// Calling getView with no recycled view builds the first row from scratch, so its texts
		// reflect the adapter's data for position 0.
		View first = stores.getAdapter().getView(0, null, stores);
		assertEquals("5.3Km", ((TextView) first.findViewById(R.id.item_rent_store_distance)).getText().toString());
		assertEquals("共有1种经济车型", ((TextView) first.findViewById(R.id.item_rent_car_count)).getText().toString());
		assertEquals("128", ((TextView) first.findViewById(R.id.item_new_rent_car_price)).getText().toString());
		shadowOf(stores).performItemClick(0);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(RentCarStoreDetailActivity.class.getName(), store.getComponent().getClassName());

		// the store's cars of the type picked: its economy car, not its comfort or business ones
		RentCarStoreDetailActivity detail = Robolectric.buildActivity(RentCarStoreDetailActivity.class, store).setup().get();
		Backend.settle(3000);
		ListView cars = detail.findViewById(R.id.rent_car_detail_listView);
		assertEquals(1, cars.getAdapter().getCount());
		assertEquals("大众朗逸", ((TextView) cars.getAdapter().getView(0, null, cars).findViewById(R.id.item_rent_car_detail_type)).getText().toString());
		shadowOf(cars).performItemClick(0);
		Intent confirm = shadowOf(detail).getNextStartedActivity();
		assertEquals(RentCarComfireOrderActivity.class.getName(), confirm.getComponent().getClassName());
		// The daily charge passed to the confirmation equals the 128 shown as the store's lowest
		// economy price, since this store has just the one economy car.
		assertEquals("128", ((com.zenvorio.carlife.object.SerializableMap) confirm.getSerializableExtra("data")).getMap().get("c_day_rent_charge"));
	}

	/** A store whose answer lacks its pick-up time still opens with its navigation: the tap leads to the store. */
	@Test
	public void aStoreWithoutItsPickUpTimeStillNavigates() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the navigation engine's storage
		RentCarHomeActivity home = Robolectric.buildActivity(RentCarHomeActivity.class, new Intent()).setup().get();
		Backend.settle(7000);
		shadowOf((ListView) home.findViewById(R.id.new_rent_home_listView)).performItemClick(0);
		// The store map is copied into a new HashMap before c_renttime is blanked, so the change
		// does not reach the map held by the home's intent.
		SerializableMap store = new SerializableMap();
		store.setMap(new HashMap<String, String>(((SerializableMap) shadowOf(home).getNextStartedActivity().getSerializableExtra("data")).getMap()));
		store.getMap().put("c_renttime", "");
		RentCarStoreDetailActivity detail = Robolectric.buildActivity(RentCarStoreDetailActivity.class, new Intent().putExtra("data", store)).setup().get();
		Backend.settle(1000);
		Backend.tap(detail.findViewById(R.id.rent_car_store_detail_daohang));
		Backend.settle(1000);
		Intent navigation = shadowOf(detail).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
		// The navigation target's name is the store's own c_store_name from the map passed in.
		assertEquals(store.getMap().get("c_store_name"), navigation.getStringExtra("end_name"));
	}

	@Test
	public void listsTheStoresWhereNumbersUseADecimalComma() throws Exception {
		Locale locale = Locale.getDefault();
		// Switches the JVM-wide default locale to one that writes decimals with a comma. The list
		// must still hold all 3 stores.
		Locale.setDefault(Locale.GERMANY);
		try {
			RentCarHomeActivity home = Robolectric.buildActivity(RentCarHomeActivity.class, new Intent()).setup().get();
			Backend.settle(7000);
			ListView stores = home.findViewById(R.id.new_rent_home_listView);
			assertEquals(3, stores.getAdapter().getCount());
		} finally {
			// The default locale is shared by every later test in the JVM, so it is restored even
			// when an assertion fails.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void aReturnTimeBeforeThePickUpDayIsRefused() throws Exception {
		RentCarHomeActivity home = Robolectric.buildActivity(RentCarHomeActivity.class, new Intent()).setup().get();
		Backend.settle(7000);
		Backend.tap(home.findViewById(R.id.home_return_car_dataContainer));
		Backend.settle(300);
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The picker dialog's DatePicker has no id the test uses, so it is found by walking the
		// dialog's decor view.
		DatePicker date = find(picker.getWindow().getDecorView(), DatePicker.class);
		Calendar c = Calendar.getInstance();
		// The calendar is set to the picker's current date and moved back 3 days. Calendar.add
		// rolls the month and year over, so the result stays a valid date even near the start of a
		// month.
		c.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
		c.add(Calendar.DAY_OF_MONTH, -3);
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Backend.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		Backend.settle(300);
		assertEquals("还车时间和不能小于取车时间的1天", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Depth-first search that returns v itself if it is of the given type, otherwise the first
	 * match among its children in order, or null when the tree holds none. A leaf that is not a
	 * ViewGroup and not of the type ends its branch with null.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
