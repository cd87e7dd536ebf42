/*
 * Checks how AddCarActivity fills its form: from the extras of a car handed over by a violation
 * query, and from the located city when no city has been chosen. Each test logs in as user 10001
 * after IllegalActivityTest.startOlderLauncher has run. The first test counts the user's cars on
 * the back end before and after a refused save, to show that nothing was sent.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
		IllegalActivityTest.startOlderLauncher(); // the city table whose plate rules the add-car screens read
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A car handed over from a violation query fills the form; with a model picked, a short frame number is refused and nothing is sent. */
	@Test
	public void fillsAHandedOverCarAndRefusesAShortFrameNumber() throws Exception {
		// The user's car count before the save. An equal count at the end means the refused save
		// added no car.
		int cars = Backend.ask("s_http_new_car_info_cheak_save_car_info", "userID", "10001").getJSONArray("data").length();
		// The frame extra F123 has four characters, fewer than the six that the hint asks for, and
		// that is what the save below refuses.
		Intent intent = new Intent().putExtra("edit_model", -10).putExtra("city", "深圳").putExtra("code", "C2345")
				.putExtra("engine", "E12345").putExtra("frame", "F123");
		AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, intent).setup().get();
		assertEquals("深圳", text(add, R.id.text_add_car_city));
		// The city 深圳 from the extras is turned into its plate prefix from the city table.
		assertEquals("粤B", text(add, R.id.text_add_car_city_code));
		assertEquals("C2345", text(add, R.id.edit_add_car_car_pai));
		assertEquals("请输入车架号后6位", ((TextView) add.findViewById(R.id.edit_add_car_che_jia)).getHint().toString());

		Backend.tap(add.findViewById(R.id.view_add_car_choose_car_model));
		Intent open = shadowOf(add).getNextStartedActivity();
		assertEquals(CarModelChooseActivity.class.getName(), open.getComponent().getClassName());
		// Hands back a picker result as if the user had chosen a model. With a model set, the save
		// goes on to check the frame number.
		shadowOf(add).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("car_model", "奥迪   A4L"));
		assertEquals("奥迪   A4L", text(add, R.id.text_add_car_car_model));
		Backend.tap(add.findViewById(R.id.button_add_car_save));
		assertEquals("请输入车架号后6位", ShadowToast.getTextOfLatestToast());
		// The settle gives any request the tap might have started time to finish before the count
		// is read again.
		Backend.settle(1500);
		assertEquals(cars, Backend.ask("s_http_new_car_info_cheak_save_car_info", "userID", "10001").getJSONArray("data").length());
	}

	/** With no city picked yet (the stored 未选择), a new car starts in the located city with its plate prefix. */
	@Test
	public void noCityPickedStartsInTheLocatedCity() throws Exception {
		UserData user = new UserData(RuntimeEnvironment.getApplication());
		// The stored 未选择 must be in place before the screen is built, because the screen reads it
		// when it is created.
		user.SaveChooseCityName("未选择");
		user.SaveLocationCityName("北京");
		AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, new Intent()).setup().get();
		assertEquals("北京", text(add, R.id.text_add_car_city));
		assertEquals("京", text(add, R.id.text_add_car_city_code));
	}
}
