package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarInfoVehicleNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** The car's maintenance page shows its mileage; with no record yet, the records link opens the add form. */
	@Test
	public void showsMileageAndOpensTheFirstRecord() throws Exception {
		Intent intent = new Intent().putExtra("CarId", "20002").putExtra("carNumbe", "沪B67890")
				.putExtra("status", "未开启").putExtra("change", 2);
		CarInfoVehicleNewActivity car = Robolectric.buildActivity(CarInfoVehicleNewActivity.class, intent).setup().get();
		Backend.settle(2500);
		assertEquals("12000", ((TextView) car.findViewById(R.id.carinfo_current_mile)).getText().toString());

		Backend.tap(car.findViewById(R.id.car_new_edition_1));
		Intent next = shadowOf(car).getNextStartedActivity();
		assertEquals(CarInfoMantainModifyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("type", 0));
		assertEquals("12000", next.getStringExtra("currentMile"));
	}
}
