package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;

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
		Backend.settle(1500);
		Backend.tap(main.findViewById(R.id.bottom_view_2));
		Backend.settle(3000);
		ViewGroup titles = (ViewGroup) main.findViewById(R.id.title_container);
		assertEquals(2, titles.getChildCount());
		assertEquals("京A12345", ((TextView) titles.getChildAt(0).findViewById(R.id.car_pai_number_text)).getText().toString());
		assertEquals("沪B67890", ((TextView) titles.getChildAt(1).findViewById(R.id.car_pai_number_text)).getText().toString());
		assertEquals("京A12345", ((TextView) main.findViewById(R.id.car_pai_text)).getText().toString());
		// its annual inspection is due in over a year: the reminder is to apply for the sticker
		CarInfoNewFragment cars = (CarInfoNewFragment) main.getSupportFragmentManager().findFragmentByTag("CarInfo");
		assertEquals("申请年检标志", ((TextView) cars.mFragments.get(0).getView().findViewById(R.id.carinfo_check_warm_text2))
				.getText().toString());
		home.pause().stop().destroy();
	}
}
