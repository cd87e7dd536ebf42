/*
 * Follows a traffic-violation order as a logged-in user, from the query result through
 * confirmation, coupon choice and payment to the order's info. The screens are built one by one
 * from the intents each records, and Backend.until polls the UI for asynchronous answers instead
 * of a fixed wait. The confirmPage and activityTip helpers reuse the same query-and-confirm path
 * to check where the activity tip leads for a plate with and without a guarantee. A last test
 * checks that the paid screen's order link only starts taking clicks after its delay.
 */
package com.zenvorio.carlife.newtrafficviolation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeHomeActivity;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeStatuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IllegalNewConfirmOrderActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Reads a TextView's text as a String. The waits below use its length to tell when an answer
	 * has filled a field.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void ordersTheViolationsWithoutTheCouponAndTheOrderStaysUnpaid() throws Exception {
		// the result screen as the home opens it, here querying the plate itself
		Intent query = new Intent().putExtra("city", "北京").putExtra("carpai", "京A12345")
				.putExtra("frame", "123456").putExtra("engine", "654321");
		// Declared final because the lambdas passed to Backend.until read it.
		final IllegalQueryResultNewActivity result = Robolectric.buildActivity(IllegalQueryResultNewActivity.class, query).setup().get();
		Backend.until(() -> ((ListView) result.findViewById(R.id.traffic_can_payList)).getAdapter().getCount() > 0);
		Backend.tap(result.findViewById(R.id.traffic_order_ok));
		Intent toConfirm = shadowOf(result).getNextStartedActivity();
		assertEquals("385", toConfirm.getStringExtra("count")); // 350 fines + 35 fees

		final IllegalNewConfirmOrderActivity confirm = Robolectric.buildActivity(IllegalNewConfirmOrderActivity.class, toConfirm).setup().get();
		Backend.until(() -> text(confirm, R.id.text_yu_price).length() > 0);
		// The shown price is the 385 total less the 5 coupon, which gives 380. The available 12
		// listed beside it is not taken off.
		assertEquals("-¥5", text(confirm, R.id.text_coupon_price));
		assertEquals("可用￥12", text(confirm, R.id.text_yu_price));
		assertEquals("¥380", text(confirm, R.id.text_price));

		Backend.tap(confirm.findViewById(R.id.view_coupon_price));
		ShadowActivity.IntentForResult forCoupon = shadowOf(confirm).getNextStartedActivityForResult();
		// The coupon screen is built from the intent the confirm screen started for a result, and
		// its list holds the one coupon offered.
		IllegalNewOrderCoupon coupons = Robolectric.buildActivity(IllegalNewOrderCoupon.class, forCoupon.intent).setup().get();
		assertEquals(1, ((ListView) coupons.findViewById(R.id.listview)).getAdapter().getCount());
		Backend.tap(coupons.findViewById(R.id.text_coupon_no));
		// Robolectric does not route results between separately built activities, so the coupon
		// screen's result intent is handed to the confirm screen by hand. Without the coupon, the
		// price goes back to 385.
		shadowOf(confirm).receiveResult(forCoupon.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		assertEquals("未使用优惠券", text(confirm, R.id.text_coupon_price));
		assertEquals("¥385", text(confirm, R.id.text_price));
		shadowOf(confirm).clearNextStartedActivities(); // the coupon screen, handled

		Backend.tap(confirm.findViewById(R.id.text_shang_chuan));
		// peekNextStartedActivity leaves the intent in place, so the wait can poll it and the next
		// line still takes it.
		Backend.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(IllegalNewOrderPayActivity.class.getName(), toPay.getComponent().getClassName());
		// The confirm screen passes the total on as an int extra, while the result screen passed
		// it in as the string "385".
		assertEquals(385, toPay.getIntExtra("count", 0));
		String orderId = toPay.getStringExtra("mOrderId");

		final IllegalNewOrderPayActivity pay = Robolectric.buildActivity(IllegalNewOrderPayActivity.class, toPay).setup().get();
		Backend.until(() -> ((ListView) pay.findViewById(R.id.oils_pay_order_list)).getAdapter().getCount() > 0);
		// The pay list holds two entries.
		assertEquals(2, ((ListView) pay.findViewById(R.id.oils_pay_order_list)).getAdapter().getCount());
		Backend.tap(pay.findViewById(R.id.makesure_pay_order));
		Backend.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast()); // the WeChat stand-in does not pay
		// A failed payment starts no further screen.
		assertNull(shadowOf(pay).getNextStartedActivity());

		// The info screen is opened with the order ID the pay intent carried, and shows the order
		// still unpaid at the full 385.
		final IllegalNewOrderInfo info = Robolectric.buildActivity(IllegalNewOrderInfo.class,
				new Intent().putExtra("orderID", orderId)).setup().get();
		Backend.until(() -> text(info, R.id.text_price2).length() > 0);
		assertEquals("待支付：", text(info, R.id.text_zhi_fu));
		assertEquals("¥385", text(info, R.id.text_price2));
	}

	/** The activity tip leads a car without a guarantee to the guarantee home, a guarded one (京A12345) to its status. */
	@Test
	public void theActivityTipLeadsToTheGuaranteeOfTheCar() throws Exception {
		assertEquals(IllegalGuaranteeHomeActivity.class.getName(), activityTip("沪B67890"));
		assertEquals(IllegalGuaranteeStatuActivity.class.getName(), activityTip("京A12345"));
	}

	/** Queries the plate in the city and goes on with its payable violations to the confirm page. */
	static IllegalNewConfirmOrderActivity confirmPage(String city, String plate) throws Exception {
		Intent query = new Intent().putExtra("city", city).putExtra("carpai", plate)
				.putExtra("frame", "123456").putExtra("engine", "654321");
		final IllegalQueryResultNewActivity result = Robolectric.buildActivity(IllegalQueryResultNewActivity.class, query).setup().get();
		Backend.until(() -> ((ListView) result.findViewById(R.id.traffic_can_payList)).getAdapter().getCount() > 0);
		Backend.tap(result.findViewById(R.id.traffic_order_ok));
		return Robolectric.buildActivity(IllegalNewConfirmOrderActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
	}

	/** Queries the plate, goes on to the confirm page and taps "查看活动" of its activity tip: the screen that opens. */
	private static String activityTip(String plate) throws Exception {
		final IllegalNewConfirmOrderActivity confirm = confirmPage("北京", plate);
		Backend.tap(confirm.findViewById(R.id.img_activity));
		// The activity tip opens a dialog whose second button leads on. The wait then holds until
		// the confirm screen starts a screen.
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_car_life_dialog_button2));
		Backend.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		return shadowOf(confirm).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void thePaidScreenLeadsToTheOrder() throws Exception {
		Intent paid = new Intent().putExtra("success", "true").putExtra("type", "1").putExtra("mOrderId", "60001");
		// The success screen is built directly from extras, with type "1" and order ID 60001.
		final IllegalNewSuccessActivity success = Robolectric.buildActivity(IllegalNewSuccessActivity.class, paid).setup().get();
		assertEquals("支付成功！", text(success, R.id.text_success));
		assertEquals("查看订单", text(success, R.id.text_order));
		// Sleeps past the two-second delay in real time, so the assertion below shows that elapsed
		// time alone has not attached the listener.
		Thread.sleep(2500);
		assertFalse(success.findViewById(R.id.view_order).hasOnClickListeners()); // set by the main thread, not the timer's
		Backend.until(() -> success.findViewById(R.id.view_order).hasOnClickListeners()); // it takes clicks after two seconds
		Backend.tap(success.findViewById(R.id.view_order));
		Intent toInfo = shadowOf(success).getNextStartedActivity();
		assertEquals(IllegalNewOrderInfo.class.getName(), toInfo.getComponent().getClassName());
		// The order ID from the success screen's extras is passed on as orderID.
		assertEquals("60001", toInfo.getStringExtra("orderID"));
	}
}
