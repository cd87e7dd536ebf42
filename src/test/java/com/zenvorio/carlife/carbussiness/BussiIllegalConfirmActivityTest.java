/*
 * Covers the car-service violation flow, signed in with a known account: querying a plate, placing
 * the order, confirming it with its fees and trying to pay. It also covers the query's input
 * checks and the paid and unpaid result page. Each screen is built from the intent the previous
 * one started. Waits poll until the back end's data shows on screen, with fixed delays used only
 * where nothing changes. Two helpers read the latest toast after draining the main looper and read
 * a TextView's text by id.
 */
package com.zenvorio.carlife.carbussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

/** The car-service violation order: confirm and pay (the pay channels do not pay), and the paid page. */
@RunWith(RobolectricTestRunner.class)
public class BussiIllegalConfirmActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		// Every test runs signed in as this account.
		Backend.login("13800000001", "123456");
	}

	private static String toast() {
		// Runs the pending main-looper tasks, so a toast posted through a handler is shown before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void confirmsANewOrderAndItsPaymentStaysUnpaid() throws Exception {
		// the car-service home (chosen city 深圳) places the order of the car's two payable violations
		final BussiIllegalHomeActivity home = Robolectric.buildActivity(BussiIllegalHomeActivity.class).setup().get();
		((EditText) home.findViewById(R.id.edit_car_num)).setText("京A12345");
		((EditText) home.findViewById(R.id.edit_car_engine)).setText("654321");
		Backend.tap(home.findViewById(R.id.text_query));
		// The result list must fill before the handle button is tapped.
		Backend.until(() -> ((ListView) home.findViewById(R.id.listview1)).getAdapter().getCount() > 0);
		Backend.tap(home.findViewById(R.id.tv_goHandle));
		// peek leaves the intent queued, so getNextStartedActivity takes it on the next line.
		Backend.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent toConfirm = shadowOf(home).getNextStartedActivity();
		assertEquals(BussiIllegalConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());
		// The order number is kept to check that the pay screen receives the same one under
		// orderId.
		String orderId = toConfirm.getStringExtra("orderno");

		final BussiIllegalConfirmActivity confirm = Robolectric.buildActivity(BussiIllegalConfirmActivity.class, toConfirm).setup().get();
		Backend.until(() -> text(confirm, R.id.tv_city).length() > 0);
		assertEquals("确认订单", text(confirm, R.id.title_name));
		assertEquals("深圳", text(confirm, R.id.tv_city));
		// The fees add up: a 350 penalty plus a 35 service fee with no coupon gives the 385 total.
		assertEquals("¥350", text(confirm, R.id.tv_PenaltyFee));
		assertEquals("¥35", text(confirm, R.id.tv_ServiceFee));
		assertEquals("无可用优惠券", text(confirm, R.id.tv_wait_CouponFee));
		assertEquals("¥385", text(confirm, R.id.tv_totalMoney));

		Backend.tap(confirm.findViewById(R.id.tv_goPay));
		Backend.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(BussiIllegalPayActivity.class.getName(), toPay.getComponent().getClassName());
		// The money extra is the bare total, without the currency sign.
		assertEquals("385", toPay.getStringExtra("money"));
		assertEquals(orderId, toPay.getStringExtra("orderId"));

		final BussiIllegalPayActivity pay = Robolectric.buildActivity(BussiIllegalPayActivity.class, toPay).setup().get();
		final ListView channels = pay.findViewById(R.id.oils_pay_order_list);
		Backend.until(() -> channels.getAdapter().getCount() > 0);
		assertEquals("¥385", text(pay, R.id.pay_amount_text));
		assertEquals(2, channels.getAdapter().getCount());
		Backend.tap(pay.findViewById(R.id.makesure_pay_order)); // WeChat, the first channel
		// Polls for any toast, because the payment result arrives asynchronously.
		Backend.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast()); // the WeChat stand-in does not pay
		assertNull(shadowOf(pay).getNextStartedActivity());
		// Finishes the pay screen so it does not linger after the test.
		pay.finish();
	}

	@Test
	public void aShortPlateOrEngineNumberShowsItsMessageAndSendsNothing() throws Exception {
		BussiIllegalHomeActivity home = Robolectric.buildActivity(BussiIllegalHomeActivity.class).setup().get();
		((EditText) home.findViewById(R.id.edit_car_num)).setText("京A1234");
		((EditText) home.findViewById(R.id.edit_car_engine)).setText("654321");
		Backend.tap(home.findViewById(R.id.text_query));
		assertEquals("请输入完整的车牌号", toast());
		((EditText) home.findViewById(R.id.edit_car_num)).setText("京A12345");
		((EditText) home.findViewById(R.id.edit_car_engine)).setText("6543");
		Backend.tap(home.findViewById(R.id.text_query));
		assertEquals("请输入发动机号后6位", toast());
		// Waits to show that neither refused query fills the list later.
		Backend.settle(1500);
		assertEquals(0, ((ListView) home.findViewById(R.id.listview1)).getAdapter().getCount());
		// Relies on the screen having created its loading dialog; that dialog not showing means no
		// query is running.
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no query is loading
	}

	@Test
	public void thePaidPageLeadsToTheOrder() throws Exception {
		// success is passed as the string false or true, and mOrderId names the order.
		BussiSuccessActivity unpaid = Robolectric.buildActivity(BussiSuccessActivity.class,
				new Intent().putExtra("success", "false").putExtra("mOrderId", "60001")).setup().get();
		assertEquals("抱歉！支付失败", text(unpaid, R.id.text_success));
		assertEquals("继续支付", text(unpaid, R.id.text_order));
		final BussiSuccessActivity paid = Robolectric.buildActivity(BussiSuccessActivity.class,
				new Intent().putExtra("success", "true").putExtra("mOrderId", "60001")).setup().get();
		assertEquals("支付成功！", text(paid, R.id.text_success));
		assertEquals("查看订单", text(paid, R.id.text_order));
		Backend.until(() -> paid.findViewById(R.id.view_order).hasOnClickListeners()); // it takes clicks after two seconds
		Backend.tap(paid.findViewById(R.id.view_order));
		Intent toOrder = shadowOf(paid).getNextStartedActivity();
		assertEquals(BussiIllegalConfirmActivity.class.getName(), toOrder.getComponent().getClassName());
		// activityType 1 opens the confirm screen on an existing order, whose status, id and total
		// are read below.
		assertEquals(1, toOrder.getIntExtra("activityType", 0));

		final BussiIllegalConfirmActivity order = Robolectric.buildActivity(BussiIllegalConfirmActivity.class, toOrder).setup().get();
		// Waits on the status field, which stays empty until the order has loaded.
		Backend.until(() -> text(order, R.id.tv_order_status).length() > 0);
		assertEquals("订单详情", text(order, R.id.title_name));
		assertEquals("已完成", text(order, R.id.tv_order_status));
		assertEquals("60001", text(order, R.id.tv_order_id));
		assertEquals("¥115", text(order, R.id.tv_order_total_money));
	}
}
