/*
 * Checks the my-cars tab of the main activity. The tab shows one plate tab per car of the
 * logged-in user, plus a pager whose mFragments hold one page per car. Because AppData keeps a
 * chosen car between tests, setUp clears it so the first car is shown. maintenanceText builds a
 * fresh main activity on each call, so a page reflects the back end's data at that moment. The
 * maintenance test relies on this: it reads the card once, changes the mileage, then reads it
 * again.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CarInfoNewFragmentTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
		// the first car opens, not one that another test picked (the app keeps it in AppData)
		AppData.CARID = "";
		AppData.IsCarParClick = false;
	}

	/** The my-cars tab lists the user's cars as plate tabs, and the first car's page shows its reminders. */
	@Test
	public void myCarsTabListsTheCarsWithTheirReminders() throws Exception {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		// The car list loads asynchronously after start and again after the tab tap, hence the two
		// settles.
		Backend.settle(1500);
		Backend.tap(main.findViewById(R.id.bottom_view_2));
		Backend.settle(3000);
		ViewGroup titles = (ViewGroup) main.findViewById(R.id.title_container);
		// One title per car of the logged-in user, in the order the back end lists them.
		assertEquals(2, titles.getChildCount());
		assertEquals("京A12345", ((TextView) titles.getChildAt(0).findViewById(R.id.car_pai_number_text)).getText().toString());
		assertEquals("沪B67890", ((TextView) titles.getChildAt(1).findViewById(R.id.car_pai_number_text)).getText().toString());
		// The plate above the pager names the first car, since none was chosen.
		assertEquals("京A12345", ((TextView) main.findViewById(R.id.car_pai_text)).getText().toString());
		// its annual inspection is due in over a year: the reminder is to apply for the sticker
		CarInfoNewFragment cars = (CarInfoNewFragment) main.getSupportFragmentManager().findFragmentByTag("CarInfo");
		assertEquals("申请年检标志", ((TextView) cars.mFragments.get(0).getView().findViewById(R.id.carinfo_check_warm_text2))
				.getText().toString());
		home.pause().stop().destroy();
	}

	/** The km to the next maintenance come from the last oil change and its interval, and follow a new mileage. */
	@Test
	public void countsTheKmToTheNextMaintenance() throws Exception {
		// A new user whose only car is added here makes that car the first page of the tab.
		Backend.ask("register", "phone", "13500000262", "password", "pass62");
		String user = Backend.login("13500000262", "pass62").UserID;
		String car = Backend.ask("s_http_new_car_info_save_car_info", "userID", user, "carNum", "京Q8M306", "city", "北京",
				"modelId", "3003").getJSONObject("data").getString("carID");
		// oil changed at 13400 km (every 5000) with 15050 km driven: 3350 km to go
		Backend.ask("CarInforAction/AddCarMaintainRecord", "carID", car, "lastMaintainDate", "2026-07-04",
				"lastMaintainMileage", "13400", "currentMile", "15050", "maintainType", "001", "cost", "260", "remark", "");
		// The remaining km are read from the view the card shows while the due mileage is still
		// ahead.
		assertEquals("3350", maintenanceText(R.id.car_info_new_vehicle_bottom_mess));
		// at 18900 km the oil is due
		Backend.ask("new_car_info_vehicle_main_activity_recommend", "carID", car, "currentMile", "18900");
		// That view holds a due message instead of a number.
		assertEquals("该保养了", maintenanceText(R.id.car_info_new_vehicle_bottom2));
	}

	/** The text of a shown view of the maintenance card on the first car's page of the my-cars tab. */
	private static String maintenanceText(int id) throws Exception {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		Backend.settle(1500);
		Backend.tap(home.get().findViewById(R.id.bottom_view_2));
		Backend.settle(3000);
		CarInfoNewFragment cars = (CarInfoNewFragment) home.get().getSupportFragmentManager().findFragmentByTag("CarInfo");
		TextView text = (TextView) cars.mFragments.get(0).getView().findViewById(id);
		// The card has both a count view and a due view; isShown makes sure the one read is the
		// one on screen.
		assertTrue(text.isShown());
		String shown = text.getText().toString();
		home.pause().stop().destroy();
		return shown;
	}
}
