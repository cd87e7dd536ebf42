/*
 * Checks the newer owner overview reached from OilsNewHomeActivity, with the first seed user
 * logged in. Tapping the home screen's entry must start OlisOwnerNewActivity, which is then built
 * from that intent. The test waits until both the total and the refuelling text are filled in,
 * checks the total, gift and litres figures, and checks that the orders entry starts
 * NewOilOrderActivity.
 */
package com.zenvorio.carlife.newoils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newoilstwo.OilsNewHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OlisOwnerNewActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void showsTheRechargeTotalsAndOpensTheOrders() throws Exception {
		OilsNewHomeActivity home = Robolectric.buildActivity(OilsNewHomeActivity.class, new Intent()).setup().get();
		Backend.tap(home.findViewById(R.id.oils_home_myoil));
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(OlisOwnerNewActivity.class.getName(), open.getComponent().getClassName());
		final OlisOwnerNewActivity a = Robolectric.buildActivity(OlisOwnerNewActivity.class, open).setup().get();
		final TextView total = a.findViewById(R.id.my_oils_charge_total);
		final TextView refueling = a.findViewById(R.id.my_oils_refueling_tv);
		// the paid seed orders: 500 + 300, no gifts
		Backend.until(() -> "800.00".equals(total.getText().toString()) && refueling.getText().length() > 0);
		assertEquals("800.00", total.getText().toString());
		assertEquals("0.00", ((TextView) a.findViewById(R.id.my_oils_charge_gift)).getText().toString());
		assertEquals("已经免费加了106.7L油了", refueling.getText().toString());
		Backend.tap(a.findViewById(R.id.my_oils_charge_order));
		assertEquals(NewOilOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
