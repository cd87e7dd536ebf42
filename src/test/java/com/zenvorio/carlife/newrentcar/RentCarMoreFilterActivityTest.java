/*
 * Checks the more-filter screen and the store search it leads to, building the filter screen from
 * the extras in fromHome; Backend is started and no user logs in. The first test picks a car type,
 * follows the search Intent into RentCarSelectStoreActivity and then into a store's detail,
 * checking the type and city carried along. The second sets the pick-up to the current hour today
 * and expects a refusal toast, with the shown pick-up time left as it was.
 */
package com.zenvorio.carlife.newrentcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.SerializableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RentCarMoreFilterActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * Extras passed to every filter screen built here: the city name, pick-up and return times as
	 * "yyyy-MM-dd HH:mm" strings two days apart, and the latitude and longitude as doubles.
	 */
	static Intent fromHome() {
		return new Intent().putExtra("city", "北京").putExtra("rentTime", "2027-01-05 10:00")
				.putExtra("returnTime", "2027-01-07 10:00").putExtra("latitude", 39.9).putExtra("longitude", 116.4);
	}

	@Test
	public void filtersByCarTypeThenListsTheCitysStoresAndOpensOne() throws Exception {
		RentCarMoreFilterActivity f = Robolectric.buildActivity(RentCarMoreFilterActivity.class, fromHome()).setup().get();
		assertEquals("北京", ((TextView) f.findViewById(R.id.filter_rent_car_position)).getText().toString());
		// The second type container stands for "舒适型", which the search Intent's "type" extra
		// confirms.
		Backend.tap(f.findViewById(R.id.rent_car_container_mode2));
		Backend.tap(f.findViewById(R.id.rent_car_search_ok));
		Intent search = shadowOf(f).getNextStartedActivity();
		assertEquals(RentCarSelectStoreActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("舒适型", search.getStringExtra("type"));

		RentCarSelectStoreActivity s = Robolectric.buildActivity(RentCarSelectStoreActivity.class, search).setup().get();
		final TextView count = s.findViewById(R.id.new_rent_store_count1);
		// Backend.until is given a condition on the count text rather than a fixed time, so the
		// assert runs only once the text starts with "共有".
		Backend.until(() -> count.getText().toString().startsWith("共有"));
		assertEquals("共有2家门店", count.getText().toString());
		assertEquals("舒适型", ((TextView) s.findViewById(R.id.text_store_mode)).getText().toString());
		ListView list = s.findViewById(R.id.rent_select_store_list);
		// The click position skips the list's header views, so it lands on the first store
		// whatever the header count.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent store = shadowOf(s).getNextStartedActivity();
		assertEquals(RentCarStoreDetailActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("北京国贸门店", ((SerializableMap) store.getSerializableExtra("data")).getMap().get("c_store_name"));
	}

	@Test
	public void aPickUpWithinFourHoursIsRefused() throws Exception {
		RentCarMoreFilterActivity f = Robolectric.buildActivity(RentCarMoreFilterActivity.class, fromHome()).setup().get();
		Backend.tap(f.findViewById(R.id.filter_rent_car_timeContainer));
		Backend.settle(300);
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		Calendar now = Calendar.getInstance();
		RentCarHomeActivityTest.find(picker.getWindow().getDecorView(), DatePicker.class)
				.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		// Today's date with the current hour puts the pick-up less than four hours away, which is
		// the case the toast refuses.
		RentCarHomeActivityTest.find(picker.getWindow().getDecorView(), TimePicker.class).setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
		Backend.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		Backend.settle(300);
		assertEquals("当天只能预约四小时后的车辆", ShadowToast.getTextOfLatestToast());
		// The date text still shows the pick-up time from fromHome, in "MM/dd/HH:mm" form, so the
		// refused pick was not applied.
		assertEquals("01/05/10:00", ((TextView) f.findViewById(R.id.filter_rent_car_date)).getText().toString());
	}
}
