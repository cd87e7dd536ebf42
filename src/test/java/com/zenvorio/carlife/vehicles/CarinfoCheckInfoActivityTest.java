/*
 * Checks the annual inspection screens for three cars. Seeded car 20001 has an inspection: the
 * info page's day count is checked against one worked out in the test, and its edit screen saves
 * and closes. A new car whose inspection is set 97 days away checks both counts. Seeded car 20002
 * has none, so the info page opens the setting screen itself. There a save with no date is
 * refused, and a picked date fills in the reminder, saves and leads back to the info page.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarinfoCheckInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** The annual inspection of a car with one set shows the days left; its edit screen saves the dates. */
	@Test
	public void showsAndEditsTheInspection() throws Exception {
		Intent intent = new Intent().putExtra("icarID", "20001").putExtra("carNumber", "京A12345");
		CarinfoCheckInfoActivity info = Robolectric.buildActivity(CarinfoCheckInfoActivity.class, intent).setup().get();
		Backend.settle(2500);
		// inspected every two years from its registration on 2025-03-15: the days from today to the next one
		Calendar due = new GregorianCalendar(2025, Calendar.MARCH, 15);
		// Moves the due date on two years at a time while its whole day lies in the past, so a due
		// date of today is kept and counts 0.
		while (due.getTimeInMillis() + 86400000L <= System.currentTimeMillis()) {
			due.add(Calendar.YEAR, 2);
		}
		// The added 86399999 makes the division round up. A due date 1.5 days ahead gives
		// (129600000 + 86399999) / 86400000 = 2. At noon of the due day the difference is
		// -43200000, which gives 0.
		long days = (due.getTimeInMillis() - System.currentTimeMillis() + 86399999L) / 86400000L;
		assertEquals(String.valueOf(days), ((TextView) info.findViewById(R.id.tv_carinfo_check_apply_afterdate_time)).getText().toString());

		Backend.tap(info.findViewById(R.id.ll_carinfo_check_edition));
		// The edit screen is built from the intent the info page started, so it gets the same
		// extras the app would pass.
		CarinfoCheckEditActivity edit = Robolectric.buildActivity(CarinfoCheckEditActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		assertEquals("2025-03-15", ((TextView) edit.findViewById(R.id.tv_carinfo_check_regdate_show)).getText().toString());
		Backend.tap(edit.findViewById(R.id.bt_carinfo_check_edit_save));
		Backend.settle(2000);
		assertTrue(edit.isFinishing());
		// The edit screen is expected to finish with result code 3 after a save.
		assertEquals(3, shadowOf(edit).getResultCode());
	}

	/** An inspection 97 days away counts 97 days to it and 7 to going online for it, which is not yet expired. */
	@Test
	public void countsTheDaysLeft() throws Exception {
		// Runs as a separate new user with a new car, so no seeded inspection affects the counts.
		Backend.ask("register", "phone", "13500000261", "password", "pass61");
		String user = Backend.login("13500000261", "pass61").UserID;
		String car = Backend.ask("s_http_new_car_info_save_car_info", "userID", user, "carNum", "京Q7T215", "city", "北京")
				.getJSONObject("data").getString("carID");
		Calendar reg = Calendar.getInstance();
		// Adding 97 days and then taking off two years puts the next two-yearly inspection 97 days
		// from today.
		reg.add(Calendar.DAY_OF_MONTH, 97);
		reg.add(Calendar.YEAR, -2);
		Backend.ask("CarInforAction/AddAnnualInspect", "carID", car, "registeredDate", new SimpleDateFormat("yyyy-MM-dd").format(reg.getTime()));
		Intent intent = new Intent().putExtra("icarID", car).putExtra("carNumber", "京Q7T215");
		CarinfoCheckInfoActivity info = Robolectric.buildActivity(CarinfoCheckInfoActivity.class, intent).setup().get();
		Backend.settle(2500);
		assertEquals("97", ((TextView) info.findViewById(R.id.tv_carinfo_check_apply_afterdate_time)).getText().toString());
		// The page is expected to show a count 90 days below the inspection count: 97 - 90 = 7.
		assertEquals("7", ((TextView) info.findViewById(R.id.tv_carinfo_check_online)).getText().toString());
	}

	/** A car without inspection goes to the reminder setting: saving without a date is refused, a picked date is saved. */
	@Test
	public void setsTheInspectionReminder() throws Exception {
		Intent intent = new Intent().putExtra("icarID", "20002").putExtra("carNumber", "沪B67890");
		CarinfoCheckInfoActivity info = Robolectric.buildActivity(CarinfoCheckInfoActivity.class, intent).setup().get();
		Backend.settle(2500);
		// With no inspection for car 20002, the info page starts the setting screen on its own,
		// with no tap.
		Intent open = shadowOf(info).getNextStartedActivity();
		assertEquals(CarinfoCheckSettingActivity.class.getName(), open.getComponent().getClassName());
		CarinfoCheckSettingActivity setting = Robolectric.buildActivity(CarinfoCheckSettingActivity.class, open).setup().get();

		Backend.tap(setting.findViewById(R.id.bt_carinfo_check_setting_save));
		assertEquals("请设置日期！", ShadowToast.getTextOfLatestToast());
		Backend.settle(1000);
		// The refused save starts no activity.
		assertNull(shadowOf(setting).getNextStartedActivity());

		Backend.tap(setting.findViewById(R.id.et_carinfo_check_reg_date));
		Backend.settle(300);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		DatePicker date = findDatePicker((ViewGroup) picker.getWindow().getDecorView());
		// registered three years ago (less ten days): the inspection of its second year has passed, that of
		// its fourth is next, and the reminder comes 30 days before it
		Calendar reg = Calendar.getInstance();
		reg.add(Calendar.YEAR, -3);
		// Three years ago plus ten days: the two-year inspection fell just under a year ago, and
		// the four-year one is one year and ten days ahead.
		reg.add(Calendar.DAY_OF_MONTH, 10);
		// Calendar.MONTH and DatePicker both count months from 0, so the month passes over as it
		// is.
		date.updateDate(reg.get(Calendar.YEAR), reg.get(Calendar.MONTH), reg.get(Calendar.DAY_OF_MONTH));
		Backend.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		Backend.settle(2000);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(day.format(reg.getTime()), ((TextView) setting.findViewById(R.id.et_carinfo_check_reg_date)).getText().toString());
		// From the registration day, four years on less 30 days is the date the reminder field is
		// expected to show, at 10:00.
		reg.add(Calendar.YEAR, 4);
		reg.add(Calendar.DAY_OF_MONTH, -30);
		assertEquals(day.format(reg.getTime()) + " 10:00", ((TextView) setting.findViewById(R.id.et_carinfo_check_warning_date)).getText().toString());
		Backend.tap(setting.findViewById(R.id.bt_carinfo_check_setting_save));
		Backend.settle(2000);
		Intent back = shadowOf(setting).getNextStartedActivity();
		assertEquals(CarinfoCheckInfoActivity.class.getName(), back.getComponent().getClassName());
		// The info page is reopened for the same car.
		assertEquals("20002", back.getStringExtra("icarID"));
	}

	/**
	 * Searches the dialog's view tree depth first and returns the first DatePicker found, or null
	 * when there is none.
	 */
	private static DatePicker findDatePicker(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			if (g.getChildAt(i) instanceof DatePicker) {
				return (DatePicker) g.getChildAt(i);
			}
			if (g.getChildAt(i) instanceof ViewGroup) {
				DatePicker d = findDatePicker((ViewGroup) g.getChildAt(i));
				if (d != null) {
					return d;
				}
			}
		}
		return null;
	}
}
