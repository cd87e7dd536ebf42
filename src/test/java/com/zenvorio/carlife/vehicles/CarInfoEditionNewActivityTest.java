/*
 * Checks that the edit button of the my-cars tab opens the car shown there, the first car because
 * setUp clears the car that AppData keeps between tests. The edit form is built from the recorded
 * intent and opens filled with that car's plate and its edit title. It refuses a short plate
 * locally and leaves the form open. A valid save finishes the form with a toast.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarInfoEditionNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
		// the first car opens, not one that another test picked (the app keeps it in AppData)
		AppData.CARID = "";
		AppData.IsCarParClick = false;
	}

	/** The edit button of the my-cars tab opens the shown car; a short plate is refused, a valid edit is saved. */
	@Test
	public void editsTheShownCar() throws Exception {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		Backend.settle(1500);
		Backend.tap(main.findViewById(R.id.bottom_view_2));
		// The car list arrives asynchronously, and the edit button needs a car loaded.
		Backend.settle(3000);
		Backend.tap(main.findViewById(R.id.car_new_edit_bt));
		Intent open = shadowOf(main).getNextStartedActivity();
		CarInfoEditionNewActivity edit = Robolectric.buildActivity(CarInfoEditionNewActivity.class, open).setup().get();
		EditText plate = (EditText) edit.findViewById(R.id.edit_add_car_car_pai);
		// The form is filled from the car it was opened for.
		assertEquals("A12345", plate.getText().toString());
		assertEquals("编辑车辆", ((TextView) edit.findViewById(R.id.car_add_new_title_tv)).getText().toString());

		// Three characters fail the six-character check before anything is sent.
		plate.setText("A12");
		Backend.tap(edit.findViewById(R.id.button_add_car_save));
		assertEquals("请输入车牌号后6位", ((TextView) edit.findViewById(R.id.add_car_new_warm_tv)).getText().toString());
		assertFalse(edit.isFinishing());

		// The plate goes back to its seeded value, which other tests expect on the first car; only
		// the engine number changes.
		plate.setText("A12345");
		((EditText) edit.findViewById(R.id.edit_add_car_fa_dong_ji)).setText("E99999");
		Backend.tap(edit.findViewById(R.id.button_add_car_save));
		// The save answers asynchronously, and the form finishes only after the back end accepts.
		Backend.settle(2500);
		assertTrue(edit.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		home.pause().stop().destroy();
	}
}
