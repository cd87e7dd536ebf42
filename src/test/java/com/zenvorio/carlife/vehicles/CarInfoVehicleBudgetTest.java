/*
 * Checks the car's maintenance page and the budget screen of a project. The maintenance page is
 * opened for the first seeded car and lists its projects to check. A click on a project starts the
 * budget screen, built here from the recorded intent, which loads the handbook's advice. The
 * budget screen can also be opened directly with project extras. When the car has no record of
 * that project, it hides its record panel and shows its no-record panel.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarInfoVehicleBudgetTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** A project to check on the car's maintenance page opens its budget with the handbook's advice. */
	@Test
	public void showsTheBudgetOfAProject() throws Exception {
		Intent intent = new Intent().putExtra("CarId", "20001").putExtra("carNumbe", "京A12345")
				.putExtra("status", "开启").putExtra("change", 2);
		CarInfoVehicleNewActivity car = Robolectric.buildActivity(CarInfoVehicleNewActivity.class, intent).setup().get();
		// The project list loads asynchronously, so its size is read only after the back end
		// settles.
		Backend.settle(3000);
		ListView projects = (ListView) car.findViewById(R.id.car_info_vehicle_listview2);
		assertTrue(projects.getAdapter().getCount() > 0);
		// The header is the list's row count followed by a fixed phrase, so it is checked against
		// the adapter and not a constant.
		assertEquals(projects.getAdapter().getCount() + "个项目可检查",
				((TextView) car.findViewById(R.id.carinfo_vehicle_project_num2)).getText().toString());
		// The click uses the first row's view and position, as a touch on that row would.
		projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);
		Intent open = shadowOf(car).getNextStartedActivity();
		assertEquals(CarInfoVehicleBudget.class.getName(), open.getComponent().getClassName());
		CarInfoVehicleBudget budget = Robolectric.buildActivity(CarInfoVehicleBudget.class, open).setup().get();
		Backend.settle(2000);
		// Only the start of the advice is checked, because the rest depends on the project.
		assertTrue(((TextView) budget.findViewById(R.id.carinfo_vehicle_budget_bot_title1)).getText().toString()
				.startsWith("官方保养手册给出保养"));
	}

	/** A project the car has no record of shows the no-record panel. */
	@Test
	public void aProjectWithoutARecordShowsTheNoRecordPanel() throws Exception {
		// Car 20002, project 4, its cycle and the mileages are passed as the maintenance page
		// would pass them, for a project the test data has no record of.
		Intent intent = new Intent().putExtra("CarId", "20002").putExtra("projectCode", "4").putExtra("cycle", "10000")
				.putExtra("NextMile", "10000").putExtra("projectName", "空调滤清器").putExtra("currentMile", "12000").putExtra("tag", "");
		CarInfoVehicleBudget budget = Robolectric.buildActivity(CarInfoVehicleBudget.class, intent).setup().get();
		Backend.settle(2000);
		// Exactly one of the two panels shows: the record panel is gone and the no-record panel
		// visible.
		assertEquals(View.GONE, budget.findViewById(R.id.carinfo_vehicle_budget_mian1).getVisibility());
		assertEquals(View.VISIBLE, budget.findViewById(R.id.carinfo_vehicle_budget_mian2).getVisibility());
	}
}
