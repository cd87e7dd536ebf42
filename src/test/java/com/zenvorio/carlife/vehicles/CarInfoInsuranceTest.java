/*
 * Checks the insurance screens of a car, each opened with the car's id and plate as extras. The
 * policy screen loads the car's policy; its edit button starts the edit form, whose company row
 * starts the company list, whose add button starts an own-company form. The tests build each
 * screen by hand from the intent the previous one recorded. A choice made in the company list or
 * the own-company form shows on the edit form without any result being passed back. Saving the
 * edit form starts the policy screen again rather than only finishing.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarInfoInsuranceTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Returns the displayed text of a TextView looked up by id.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The car's policy shows its company; editing it with another company from the list saves the change. */
	@Test
	public void showsAndChangesThePolicyCompany() throws Exception {
		Intent intent = new Intent().putExtra("CarId", "20001").putExtra("carNumbe", "京A12345");
		CarInfoInsurance policy = Robolectric.buildActivity(CarInfoInsurance.class, intent).setup().get();
		// The policy loads asynchronously; the seeded car 20001 has a company and phone.
		Backend.settle(2500);
		assertEquals("平安保险", text(policy, R.id.carinfo_insurance_company_name));
		assertEquals("95511", text(policy, R.id.carinfo_insurance_company_phone));

		Backend.tap(policy.findViewById(R.id.car_new_edition));
		CarInfoInsuranceAdd edit = Robolectric.buildActivity(CarInfoInsuranceAdd.class, shadowOf(policy).getNextStartedActivity()).setup().get();
		// The edit form opens with the policy's current company.
		assertEquals("平安保险", text(edit, R.id.carinfo_insurance_company_text));
		Backend.tap(edit.findViewById(R.id.carinfo_insurance_company));
		CarInfoInsuranceCompany companies = Robolectric.buildActivity(CarInfoInsuranceCompany.class, shadowOf(edit).getNextStartedActivity()).setup().get();
		Backend.settle(2500);
		ListView list = (ListView) companies.findViewById(R.id.carinfo_insurance_company_mes);
		// The back end lists three companies, and row 1 is the one expected on the form below.
		assertEquals(3, list.getAdapter().getCount());
		// The row view is built from the adapter and passed with its position, so the list's item
		// listener runs as it would for a touch.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Backend.settle(500);
		// The edit form already shows the new company, with no receiveResult call.
		assertEquals("人保财险", text(edit, R.id.carinfo_insurance_company_text));

		Backend.tap(edit.findViewById(R.id.carinfo_new_insurance_save));
		Backend.settle(2500);
		// Save starts the policy screen instead of only finishing, so its intent is checked for
		// that target.
		Intent back = shadowOf(edit).getNextStartedActivity();
		assertEquals(CarInfoInsurance.class.getName(), back.getComponent().getClassName());
		// A policy screen built from that intent reads the policy again from the back end, so this
		// proves the change was stored.
		CarInfoInsurance again = Robolectric.buildActivity(CarInfoInsurance.class, back).setup().get();
		Backend.settle(2500);
		assertEquals("人保财险", text(again, R.id.carinfo_insurance_company_name));
	}

	/** A new policy without its start date is refused with the screen's message and nothing is sent. */
	@Test
	public void refusesAPolicyWithoutDate() throws Exception {
		Intent intent = new Intent().putExtra("CarId", "20002").putExtra("carNumbe", "沪B67890");
		CarInfoInsuranceAdd add = Robolectric.buildActivity(CarInfoInsuranceAdd.class, intent).setup().get();
		Backend.tap(add.findViewById(R.id.carinfo_new_insurance_save));
		// The date check runs before any request, so the toast is there at once, without settling.
		assertEquals("请输入上保时间", ShadowToast.getTextOfLatestToast());
		Backend.settle(1500);
		// Even after a wait no screen has been started, so no save went through.
		assertNull(shadowOf(add).getNextStartedActivity());
	}

	/** The company list's own-company form refuses an empty name or phone; a full one becomes the policy's company. */
	@Test
	public void addsAnOwnCompany() throws Exception {
		Intent intent = new Intent().putExtra("CarId", "20002").putExtra("carNumbe", "沪B67890");
		CarInfoInsuranceAdd add = Robolectric.buildActivity(CarInfoInsuranceAdd.class, intent).setup().get();
		Backend.tap(add.findViewById(R.id.carinfo_insurance_company));
		CarInfoInsuranceCompany companies = Robolectric.buildActivity(CarInfoInsuranceCompany.class, shadowOf(add).getNextStartedActivity()).setup().get();
		Backend.settle(1500);
		// The add button of the company list opens the own-company form.
		Backend.tap(companies.findViewById(R.id.carinfo_insurance_company_add));
		CarInfoInsuranceCompanyAdd own = Robolectric.buildActivity(CarInfoInsuranceCompanyAdd.class, shadowOf(companies).getNextStartedActivity()).setup().get();

		Backend.tap(own.findViewById(R.id.carinfo_company_save));
		// An empty form fails on the name first.
		assertEquals("保险公司不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) own.findViewById(R.id.carinfo_company_name_ed)).setText("阳光保险");
		Backend.tap(own.findViewById(R.id.carinfo_company_save));
		// With a name but no phone, the form fails on the phone.
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		Backend.settle(300);
		// The failed saves leave the edit form's company empty.
		assertEquals("", text(add, R.id.carinfo_insurance_company_text));

		((TextView) own.findViewById(R.id.carinfo_company_phone_ed)).setText("95510");
		Backend.tap(own.findViewById(R.id.carinfo_company_save));
		Backend.settle(500);
		// The full own company reaches the edit form two screens back, again with no result fed
		// back.
		assertEquals("阳光保险", text(add, R.id.carinfo_insurance_company_text));
	}
}
