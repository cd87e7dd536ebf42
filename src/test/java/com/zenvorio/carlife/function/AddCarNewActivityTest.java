/*
 * Covers the save rules of AddCarNewActivity and its brand-and-series model picker. Setup logs in
 * as user 10001, runs IllegalActivityTest.startOlderLauncher and stores 深圳 as the chosen city, so
 * a new screen starts with 粤B unless a test changes the city. Refused saves are checked by
 * counting the user's cars on the back end before and after. The successful save runs under a
 * newly registered user, so the count it changes belongs to that save alone.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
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
public class AddCarNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
		IllegalActivityTest.startOlderLauncher(); // the city table whose plate rules the add-car screens read
		// The screen reads the chosen city when it is created, so the city must be stored before
		// buildActivity.
		new UserData(RuntimeEnvironment.getApplication()).SaveChooseCityName("深圳");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Saving without a model is refused; the model comes from the brand and series picker; a short plate is refused and nothing is sent. */
	@Test
	public void picksTheModelAndRefusesAnUnfinishedCar() throws Exception {
		// The user's car count before the attempts. The final comparison uses it to show that no
		// refused save reached the back end.
		int cars = Backend.ask("s_http_new_car_info_cheak_save_car_info", "userID", "10001").getJSONArray("data").length();
		AddCarNewActivity add = Robolectric.buildActivity(AddCarNewActivity.class, new Intent()).setup().get();
		assertEquals("粤B", text(add, R.id.text_add_car_city_code));
		// With no model set, the save is refused with the model message before the empty plate,
		// engine or frame is checked.
		Backend.tap(add.findViewById(R.id.button_add_car_save));
		assertEquals("未选择车型,请选择车型", ShadowToast.getTextOfLatestToast());

		Backend.tap(add.findViewById(R.id.view_add_car_choose_car_model));
		Intent open = shadowOf(add).getNextStartedActivity();
		CarModelChooseActivity models = Robolectric.buildActivity(CarModelChooseActivity.class, open).setup().get();
		ListView brands = (ListView) models.findViewById(R.id.listview_car_model_choose_1);
		// Clicks brand index 1, using a view from the brand list's own adapter. The series list is
		// filled afterwards, which the settle allows for.
		brands.performItemClick(brands.getAdapter().getView(1, null, brands), 1, 1);
		Backend.settle(300);
		ListView series = (ListView) models.findViewById(R.id.listview_car_model_choose_2);
		// That brand shows five series. Clicking the second of them, index 1, makes the picker
		// finish with its result.
		assertEquals(5, series.getAdapter().getCount());
		series.performItemClick(series.getAdapter().getView(1, null, series), 1, 1);
		assertTrue(models.isFinishing());
		// The picker's result code and intent are passed to the add screen by hand, so
		// onActivityResult sees exactly what the picker set. The model text joins brand and series
		// with three spaces.
		shadowOf(add).receiveResult(open, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
		assertEquals("宝马   3系", text(add, R.id.text_add_car_car_model));

		((EditText) add.findViewById(R.id.edit_add_car_car_pai)).setText("1234");
		Backend.tap(add.findViewById(R.id.button_add_car_save));
		assertEquals("请输入车牌号后5位", ShadowToast.getTextOfLatestToast());
		Backend.settle(1500);
		assertEquals(cars, Backend.ask("s_http_new_car_info_cheak_save_car_info", "userID", "10001").getJSONArray("data").length());
	}

	/** With no city picked yet (the stored 未选择), a new car starts in the located city with its plate prefix. */
	@Test
	public void noCityPickedStartsInTheLocatedCity() throws Exception {
		UserData user = new UserData(RuntimeEnvironment.getApplication());
		user.SaveChooseCityName("未选择");
		user.SaveLocationCityName("北京");
		AddCarNewActivity add = Robolectric.buildActivity(AddCarNewActivity.class, new Intent()).setup().get();
		assertEquals("北京", text(add, R.id.text_add_car_city));
		assertEquals("京", text(add, R.id.text_add_car_city_code));
	}

	/** A plate the back end cannot read is refused with the screen's message; a good car is saved to the logged-in user. */
	@Test
	public void savesACar() throws Exception {
		Backend.ask("register", "phone", "13500000141", "password", "pass41");
		// Registers 13500000141 and logs in as that user. Its car count is measured on its own and
		// does not mix with the cars of 10001.
		String user = Backend.login("13500000141", "pass41").UserID; // a user of its own: the my-cars tests start from none
		int cars = Backend.ask("s_http_new_car_info_cheak_save_car_info", "userID", user).getJSONArray("data").length();
		AddCarNewActivity add = Robolectric.buildActivity(AddCarNewActivity.class, new Intent()).setup().get();
		Backend.tap(add.findViewById(R.id.view_add_car_choose_car_model));
		Intent open = shadowOf(add).getNextStartedActivity();
		// Only the model result is supplied here, and the picker screen itself is never built.
		shadowOf(add).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("car_model", "宝马   3系"));
		((EditText) add.findViewById(R.id.edit_add_car_car_pai)).setText("C23#5");
		((EditText) add.findViewById(R.id.edit_add_car_fa_dong_ji)).setText("E12345");
		((EditText) add.findViewById(R.id.edit_add_car_che_jia)).setText("F12345");
		// C23#5 passes the local length check because it has five characters, but the back end
		// refuses it. The refusal arrives later as a toast, so Backend.until waits for that toast.
		Backend.tap(add.findViewById(R.id.button_add_car_save));
		Backend.until(() -> "添加失败,请检查数据后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("添加失败,请检查数据后重试", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edit_add_car_car_pai)).setText("C2345");
		// The same screen is used again with only the plate corrected. The screen finishing is the
		// sign that the save was accepted.
		Backend.tap(add.findViewById(R.id.button_add_car_save));
		Backend.until(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Exactly one more car for the new user shows that a single save reached the back end, and
		// that the refused one added none.
		assertEquals(cars + 1, Backend.ask("s_http_new_car_info_cheak_save_car_info", "userID", user).getJSONArray("data").length());
	}
}
