/*
 * Redeems seed package order 41002 and then withdraws the redemption, with the first seed user
 * logged in. The test builds OilsOrderDetailActivity for the order and follows the started intent
 * to OilRedeemActivity. It confirms the redeem and then the cancel in the page's dialogs. After
 * each step it checks the page's status text against the order status that status() reads from
 * Backend, and finally checks what leaving the page hands back.
 */
package com.zenvorio.carlife.newoils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newoilstwo.OilsOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OilRedeemActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String status() throws Exception {
		// Reads the order status from the server directly, so the page's text can be compared with
		// the back end's.
		return Backend.ask("oil_card_CheckOrderStatus", "orderID", "41002").getJSONObject("data").getString("orderStatus");
	}

	@Test
	public void aPackageInProgressIsRedeemedAndTheRedeemWithdrawn() throws Exception {
		// the seed package order of 6 months, 2 recharged, as the order list opens it
		Intent open = new Intent().putExtra("orderID", "41002").putExtra("c_order_type", "套餐充值");
		final OilsOrderDetailActivity d = Robolectric.buildActivity(OilsOrderDetailActivity.class, open).setup().get();
		// Waits for the detail page's status before reading the installment titles: 2 of 6
		// recharged leaves 4 of 6 still to recharge.
		Backend.until(() -> "进行中".equals(text(d, R.id.text_order_status)));
		assertEquals("已充值(2/6)", text(d, R.id.extra_title1));
		assertEquals("待充值(4/6)", text(d, R.id.extra_title2));
		assertEquals("申请赎回", text(d, R.id.button1));
		Backend.tap(d.findViewById(R.id.button1));
		Intent redeem = shadowOf(d).getNextStartedActivity();
		assertEquals(OilRedeemActivity.class.getName(), redeem.getComponent().getClassName());

		final OilRedeemActivity r = Robolectric.buildActivity(OilRedeemActivity.class, redeem).setup().get();
		// The amount text is empty until the page has loaded, so waiting for a non-empty amount
		// gates all three checks.
		Backend.until(() -> text(r, R.id.tv_payAmount).length() > 0);
		assertEquals("¥294.0", text(r, R.id.tv_payAmount));
		assertEquals("2期", text(r, R.id.tv_finish_num));
		assertEquals("4期", text(r, R.id.tv_unfinish_num));

		Backend.tap(r.findViewById(R.id.tv_oil_confirm_redeem));
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_car_life_dialog_button1));
		Backend.until(() -> "申请赎回中".equals(text(r, R.id.tv_redeem_status)));
		assertEquals("申请赎回中", status());

		Backend.tap(r.findViewById(R.id.tv_oil_cancel_redeem));
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_car_life_dialog_button1));
		Backend.until(() -> "申请赎回".equals(text(r, R.id.tv_redeem_status)));
		// Withdrawing must put the order back to 进行中 on the server, the state it had before the
		// redeem.
		assertEquals("进行中", status());
		r.onBackPressed();
		// The back press must set result code 100 and put the current status under the orderStatus
		// extra.
		assertEquals(100, shadowOf(r).getResultCode());
		assertEquals("进行中", shadowOf(r).getResultIntent().getStringExtra("orderStatus"));
	}
}
