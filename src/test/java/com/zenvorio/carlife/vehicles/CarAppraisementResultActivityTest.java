/*
 * Checks the appraisal screen reached from the my-cars tab of the main activity.
 * appraisalOfTheFirstCar opens the tab, taps the appraisal item on the first car's page, checks
 * the recorded intent and builds the result activity from it. The app keeps the chosen car in
 * static AppData fields that outlive a test, so setUp clears them before each run. The second test
 * registers a new user so that the car it adds is that user's only car, and therefore the first
 * car of the tab.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class CarAppraisementResultActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
		// the first car opens, not one that another test picked (the app keeps it in AppData)
		AppData.CARID = "";
		AppData.IsCarParClick = false;
	}

	/**
	 * Returns the displayed text of a TextView looked up by id.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the my-cars tab and the appraisal item of the first car's page (the pager holds a page for each car). */
	private static CarAppraisementResultActivity appraisalOfTheFirstCar(MainActivity main) throws Exception {
		// The home screen loads asynchronously, and a tap before it settles could miss the tab's
		// data.
		Backend.settle(1500);
		Backend.tap(main.findViewById(R.id.bottom_view_2));
		Backend.settle(3000);
		// The tab's fragment is found by its "CarInfo" tag; mFragments holds one page per car, and
		// index 0 is the first car's page.
		CarInfoNewFragment cars = (CarInfoNewFragment) main.getSupportFragmentManager().findFragmentByTag("CarInfo");
		Backend.tap(cars.mFragments.get(0).getView().findViewById(R.id.view_appraisement_item));
		Backend.settle(2500);
		// Robolectric does not launch started activities, so the intent is checked for its target
		// and then built into a real activity.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CarAppraisementResultActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(CarAppraisementResultActivity.class, open).setup().get();
	}

	/** The appraisal item of an appraised car asks for a fresh value and shows the model, its new price and the prices. */
	@Test
	public void appraisesTheCar() throws Exception {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		CarAppraisementResultActivity result = appraisalOfTheFirstCar(home.get());
		// The title is the model's sales name, without brand or series.
		assertEquals("2016款 1.6L 自动舒适型", text(result, R.id.title));
		assertEquals("新车指导价：13.49万", text(result, R.id.price));
		// the car's current mileage (a maintenance record added in another test may have raised it)
		assertTrue(text(result, R.id.mile).matches("3\\d{4}公里"));
		// Only the shape of the dealer price is checked (digits, a point and two decimals),
		// because the fresh value asked for can vary.
		assertTrue(text(result, R.id.text_dealer).matches("\\d+\\.\\d\\d万元"));
		// Taking the main activity through pause, stop and destroy ends it, so it does not stay
		// around into later tests.
		home.pause().stop().destroy();
	}

	/** The appraisal of another model shows that model's guide price and the registration date given, not that of a maintenance. */
	@Test
	public void appraisesWithTheModelsPriceAndTheRegistrationDate() throws Exception {
		// A new user keeps this car out of the seeded user's list, so the guide price checked is
		// that of model 3003 alone.
		Backend.ask("register", "phone", "13500000263", "password", "pass63");
		String user = Backend.login("13500000263", "pass63").UserID;
		String car = Backend.ask("s_http_new_car_info_save_car_info", "userID", user, "carNum", "京Q9K417", "city", "北京",
				"modelId", "3003").getJSONObject("data").getString("carID");
		// The registration date is set directly, so the appraisal has a date to show.
		Backend.ask("CarInforAction/AddAnnualInspect", "carID", car, "registeredDate", "2021-06-20");
		// This maintenance record is dated later than the registration, so the time view proves
		// which of the two dates the screen uses.
		Backend.ask("CarInforAction/AddCarMaintainRecord", "carID", car, "lastMaintainDate", "2026-10-02",
				"lastMaintainMileage", "41200", "currentMile", "41200", "maintainType", "001", "cost", "300", "remark", "");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		CarAppraisementResultActivity result = appraisalOfTheFirstCar(home.get());
		// Model 3003's guide price differs from that of the seeded car's model, which shows the
		// price follows the model.
		assertEquals("新车指导价：11.99万", text(result, R.id.price));
		assertEquals("2021-06-20", text(result, R.id.time));
		home.pause().stop().destroy();
	}
}
