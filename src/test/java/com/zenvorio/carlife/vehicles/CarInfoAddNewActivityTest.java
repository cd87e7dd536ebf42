/*
 * Walks the adding of a car from the my-cars tab of a user who has none, so the tab shows its
 * large add button. The form checks its fields locally in a fixed order, first the plate length
 * and then the model, and sends only when both pass. The back end's refusal appears in the same
 * warning view. A successful save finishes the form with a toast, and a fresh main activity then
 * names the new car on its tab.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarInfoAddNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13900000002", "abcdef");
	}

	/** From the empty my-cars tab the user adds a car: a short plate and a missing model are refused, a malformed plate is refused by the back end, then it is saved. */
	@Test
	public void addsACarAfterItsChecks() throws Exception {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		// The home screen's data must arrive before the tab is tapped.
		Backend.settle(2000);
		Backend.tap(main.findViewById(R.id.bottom_view_2));
		Backend.settle(2500);
		Backend.tap(main.findViewById(R.id.add_car_new_bt_big));
		// Robolectric records the started activity instead of opening it, so it is checked and
		// then built.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CarInfoAddNewActivity.class.getName(), open.getComponent().getClassName());
		CarInfoAddNewActivity add = Robolectric.buildActivity(CarInfoAddNewActivity.class, open).setup().get();
		// The form opens with a city already filled in.
		assertEquals("北京", ((TextView) add.findViewById(R.id.car_new_add_cityname)).getText().toString());
		// Every refusal below, local or from the back end, is written to this one view.
		TextView warn = (TextView) add.findViewById(R.id.add_car_new_warm_tv);

		((EditText) add.findViewById(R.id.edit_add_car_car_pai)).setText("A123");
		Backend.tap(add.findViewById(R.id.button_add_car_save));
		// "A123" has four characters, fewer than the six the form asks for, so the save stops at
		// the plate check.
		assertEquals("请输入车牌号后6位", warn.getText().toString());

		((EditText) add.findViewById(R.id.edit_add_car_car_pai)).setText("C76543");
		((EditText) add.findViewById(R.id.edit_add_car_fa_dong_ji)).setText("E76543");
		((EditText) add.findViewById(R.id.edit_add_car_che_jia)).setText("F76543");
		Backend.tap(add.findViewById(R.id.button_add_car_save));
		// With six-character fields but no model chosen, the check moves on to the model, and the
		// form stays open.
		assertEquals("车型不能为空", warn.getText().toString());
		assertFalse(add.isFinishing());

		Backend.tap(add.findViewById(R.id.view_car_model));
		Intent choose = shadowOf(add).getNextStartedActivity();
		// The chooser's reply is given by hand, with RESULT_OK, a model id and a sales name, the
		// extras the chooser returns.
		shadowOf(add).receiveResult(choose, Activity.RESULT_OK,
				new Intent().putExtra("modelID", "3001").putExtra("salesName", "2016款 1.6L 自动舒适型"));
		// a plate with other characters is refused by the back end, whose message is shown
		((EditText) add.findViewById(R.id.edit_add_car_car_pai)).setText("C765#3");
		Backend.tap(add.findViewById(R.id.button_add_car_save));
		// The refusal comes back asynchronously, so the test waits for the message rather than for
		// a fixed time.
		Backend.until(() -> "车牌号格式不正确".equals(warn.getText().toString()));
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.edit_add_car_car_pai)).setText("C76543");
		Backend.tap(add.findViewById(R.id.button_add_car_save));
		Backend.settle(2500);
		// After the back end accepts, the form finishes itself.
		assertTrue(add.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		home.pause().stop().destroy();

		// the my-cars tab names the car by the brand and series of the model chosen
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
		Backend.settle(2000);
		again.get().findViewById(R.id.bottom_view_2).performClick();
		Backend.settle(2500);
		// Brand and series of model 3001, joined without a space.
		assertEquals("大众速腾", ((TextView) again.get().findViewById(R.id.car_brand_text)).getText().toString());
		again.pause().stop().destroy();
	}
}
