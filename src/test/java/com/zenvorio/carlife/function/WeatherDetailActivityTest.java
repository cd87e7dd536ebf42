/*
 * Tests the weather detail page. It first shows the empty state with nothing kept. It then picks a
 * city the way the city list does, by storing the name and broadcasting the choice, and checks the
 * weather, the number limit, the prices and the limit's detail page. A stored 未选择 makes the page
 * show the located city instead.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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
public class WeatherDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheWeatherLimitAndPricesOfTheChosenCity() throws Exception {
		// The controller is kept so the page can be taken through pause, stop and destroy at the
		// end of the test.
		ActivityController<WeatherDetailActivity> c = Robolectric.buildActivity(WeatherDetailActivity.class).setup();
		WeatherDetailActivity a = c.get();
		// nothing kept yet
		assertEquals("N/A", text(a, R.id.text_activity_car_owner_today_weather));
		assertEquals("该城市不限行", text(a, R.id.text_car_owner_limitdesc));

		Backend.tap(a.findViewById(R.id.view_activity_city));
		assertEquals(CityChoiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// the city list keeps the pick and announces it, as it does when the user goes back from it
		Application app = RuntimeEnvironment.getApplication();
		// The name is stored before the broadcast is sent, because the page's receiver reads the
		// chosen city from UserData when the broadcast arrives.
		new UserData(app).SaveChooseCityName("北京");
		app.sendBroadcast(new Intent("com.zenvorio.city.choose.success"));
		// The weather loads after the broadcast, so the checks wait until today's weather has
		// changed from N/A.
		Backend.until(() -> "晴".equals(text(a, R.id.text_activity_car_owner_today_weather)));
		assertEquals("北京", text(a, R.id.text_activity_city_choose));
		assertEquals("晴", text(a, R.id.text_activity_car_owner_today_weather));
		assertEquals("-3~6℃", text(a, R.id.text_activity_car_owner_today_temp));
		assertEquals("多云", text(a, R.id.text_activity_car_owner_tomorrow_weather));
		assertEquals("阴", text(a, R.id.text_activity_car_owner_after_tomorrow_weather));
		assertEquals("尾号限行", text(a, R.id.text_car_owner_limitdesc));
		// The limit's two tail digits for 北京 arrive as separate texts.
		assertEquals("1", text(a, R.id.text_car_owner_limit1));
		assertEquals("6", text(a, R.id.text_car_owner_limit2));
		assertEquals("￥7.12", text(a, R.id.text_activity_car_owner_price1));
		assertEquals("0.05", text(a, R.id.text_activity_car_owner_rise1));

		// the limit's detail page
		Backend.tap(a.findViewById(R.id.text_car_owner_ll));
		// The detail page gets the limit text and the city as extras and does not load them again.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CarOwnerInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("尾号限行", next.getStringExtra("Limitdesc"));
		assertEquals("北京", next.getStringExtra("city"));
		c.pause().stop().destroy();
	}

	/** With no city picked yet (the stored 未选择), the page shows the located city. */
	@Test
	public void noCityPickedShowsTheLocatedCity() throws Exception {
		UserData user = new UserData(RuntimeEnvironment.getApplication());
		// The stored 未选择 counts as no pick, so the located 北京 stored next is what the page must
		// show.
		user.SaveChooseCityName("未选择");
		user.SaveLocationCityName("北京");
		ActivityController<WeatherDetailActivity> c = Robolectric.buildActivity(WeatherDetailActivity.class).setup();
		assertEquals("北京", text(c.get(), R.id.text_activity_city_choose));
		c.pause().stop().destroy();
	}
}
