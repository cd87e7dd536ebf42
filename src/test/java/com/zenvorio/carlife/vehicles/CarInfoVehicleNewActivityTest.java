/*
 * Builds CarInfoVehicleNewActivity under Robolectric for a car of the user logged in by setUp,
 * calls Backend.settle, then reads its views or the intent it starts next. One test uses seeded
 * car 20002, with mileage 12000 and no maintenance record, and checks that the records link opens
 * the add form with that mileage. The other creates a car and a record through Backend.ask, reads
 * the last-maintenance line of two projects, and types a mileage into the dialog. It then builds
 * the page a second time from the same intent, so the mileage must have been kept beyond the first
 * page's views.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
		// The extra keys are those the activity reads, carNumbe included as spelled.
		Intent intent = new Intent().putExtra("CarId", "20002").putExtra("carNumbe", "沪B67890")
				.putExtra("status", "未开启").putExtra("change", 2);
		CarInfoVehicleNewActivity car = Robolectric.buildActivity(CarInfoVehicleNewActivity.class, intent).setup().get();
		Backend.settle(2500);
		assertEquals("12000", ((TextView) car.findViewById(R.id.carinfo_current_mile)).getText().toString());

		Backend.tap(car.findViewById(R.id.car_new_edition_1));
		Intent next = shadowOf(car).getNextStartedActivity();
		assertEquals(CarInfoMantainModifyActivity.class.getName(), next.getComponent().getClassName());
		// The form is opened with type 1 here; MyMaintainActivityTest opens an existing record
		// with type 2 and its maintainID.
		assertEquals(1, next.getIntExtra("type", 0));
		// The form starts from the same 12000 the page showed.
		assertEquals("12000", next.getStringExtra("currentMile"));
	}

	/** The last maintenance of each project comes from the car's records; the mileage the user gives is kept. */
	@Test
	public void remindsFromTheRecordsAndKeepsTheMileageGiven() throws Exception {
		String car = Backend.ask("s_http_new_car_info_save_car_info", "userID", "10001", "carNum", "京N2R821", "city", "北京",
				"modelId", "3201").getJSONObject("data").getString("carID");
		// The only record of this new car: maintainType 003 at 21000 km, which the assertion below
		// pairs with 空气滤清器, while 机油, with no record, reads 0Km.
		Backend.ask("CarInforAction/AddCarMaintainRecord", "carID", car, "lastMaintainDate", "2026-06-01",
				"lastMaintainMileage", "21000", "currentMile", "21000", "maintainType", "003", "cost", "90", "remark", "");
		Intent intent = new Intent().putExtra("CarId", car).putExtra("carNumbe", "京N2R821").putExtra("status", "开启");
		CarInfoVehicleNewActivity a = Robolectric.buildActivity(CarInfoVehicleNewActivity.class, intent).setup().get();
		Backend.settle(3000);
		// lastOf looks in both lists, so the test does not depend on which list holds a project.
		assertEquals("上次保养 21000Km", lastOf(a, "空气滤清器"));
		assertEquals("上次保养 0Km", lastOf(a, "机油"));

		Backend.tap(a.findViewById(R.id.carinfo_current_mile_container));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.layout_vehicle_edit)).setText("26800");
		Backend.tap(dialog.findViewById(R.id.text_dialog_send));
		Backend.settle(2000);
		// A new activity is built rather than reading the first one, so 26800 passes only if it
		// was stored, not just written into the old page's view.
		CarInfoVehicleNewActivity again = Robolectric.buildActivity(CarInfoVehicleNewActivity.class, intent).setup().get();
		Backend.settle(3000);
		assertEquals("26800", ((TextView) again.findViewById(R.id.carinfo_current_mile)).getText().toString());
	}

	/** The "上次保养" line of the project's row in either list of the page. */
	private static String lastOf(CarInfoVehicleNewActivity a, String project) {
		// Rows come from each adapter's getView with no convertView, so rows scrolled out of sight
		// are found too. With no row of that title it returns null, and the assertEquals in the
		// caller fails with null.
		for (int id : new int[] { R.id.car_info_vehicle_listview, R.id.car_info_vehicle_listview2 }) {
			ListView list = a.findViewById(id);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (project.equals(((TextView) row.findViewById(R.id.car_info_vehicle_title)).getText().toString())) {
					return ((TextView) row.findViewById(R.id.car_info_vehicle_first)).getText().toString();
				}
			}
		}
		return null;
	}
}
