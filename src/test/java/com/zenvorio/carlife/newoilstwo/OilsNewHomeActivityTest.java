/*
 * Tests the oil home screen after logging in as 13800000001. The first test checks that the main
 * card and four price cells load, and that recharge opens the confirmation with the card and
 * instant type. The other two switch to package mode. One feeds out-of-range amounts and expects
 * each to be corrected in place without any screen being opened. The other toggles modes and
 * expects the package pager not to grow.
 */
package com.zenvorio.carlife.newoilstwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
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
public class OilsNewHomeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void showsMainCardAndPricesAndRechargeOpensTheConfirmation() throws Exception {
		OilsNewHomeActivity a = Robolectric.buildActivity(OilsNewHomeActivity.class, new Intent()).setup().get();
		Backend.settle(3000);
		// Spaces are stripped because the card number is displayed in groups.
		assertEquals("1000113100012345678", ((TextView) a.findViewById(R.id.oils_home_card_num)).getText().toString().replace(" ", ""));
		GridView prices = (GridView) a.findViewById(R.id.oils_home_price_grideView);
		assertEquals(4, prices.getAdapter().getCount());
		// The checkbox is tapped before recharge in every test here that presses recharge.
		Backend.tap(a.findViewById(R.id.oils_home_checkbox));
		Backend.tap(a.findViewById(R.id.oils_home_button_recharge));
		Backend.settle(2000);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OilsComfireOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1000113100012345678", next.getStringExtra("oilCard"));
		assertEquals("即时充值", next.getStringExtra("charge_type"));
	}

	@Test
	public void packageModeShowsThePackagesAndCorrectsAnAmountOutOfRange() throws Exception {
		OilsNewHomeActivity a = Robolectric.buildActivity(OilsNewHomeActivity.class, new Intent()).setup().get();
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.text_taocan_container));
		Backend.settle(2000);
		assertEquals(3, ((android.support.v4.view.ViewPager) a.findViewById(R.id.oils_home_viewpager)).getAdapter().getCount());
		Backend.tap(a.findViewById(R.id.oils_home_checkbox));
		EditText amount = a.findViewById(R.id.advance_per_money_edit);
		// Each row is input, expected toast and corrected value: 50 is raised to the minimum 100,
		// 15000 is lowered to the maximum 10000, and 150 is rounded up to 200.
		String[][] cases = { { "50", "最低起购金额为100元", "100" }, { "15000", "最高购买金额为10000元", "10000" },
				{ "150", "金额需为100元倍数", "200" } };
		for (String[] c : cases) {
			amount.setText(c[0]);
			// There is no settle inside the loop, because the amount checks answer before any
			// request.
			Backend.tap(a.findViewById(R.id.oils_home_button_recharge));
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertEquals(c[2], amount.getText().toString());
		}
		Backend.settle(1000);
		// None of the three out-of-range taps started the confirmation.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void packageModeKeepsOnePagePerPackageWhenShownAgain() throws Exception {
		OilsNewHomeActivity a = Robolectric.buildActivity(OilsNewHomeActivity.class, new Intent()).setup().get();
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.text_taocan_container));
		Backend.settle(2000);
		// Going back to instant mode and then to package mode again must still give three pages,
		// one per package, not added pages.
		Backend.tap(a.findViewById(R.id.text_jishi_container));
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.text_taocan_container));
		Backend.settle(2000);
		assertEquals(3, ((android.support.v4.view.ViewPager) a.findViewById(R.id.oils_home_viewpager)).getAdapter().getCount());
	}
}
