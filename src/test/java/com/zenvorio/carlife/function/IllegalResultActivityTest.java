/*
 * Opens the oldest violation result page directly with the city, plate, frame and engine extras it
 * reads, for a logged-in seed user. One test waits for the violations and the coupon answer,
 * checks the count, the picked rows and the money totals, then submits. It expects a
 * WebViewActivity whose URL carries the frame and engine numbers. The other test passes an empty
 * plate and expects the error view instead of the results.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The oldest violation result page: nothing in the app opens it, so it gets the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class IllegalResultActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Only the plate varies between the tests; the other three extras stay fixed, and the frame
	 * and engine values reappear in the payment URL.
	 */
	private static Intent query(String plate) {
		return new Intent().putExtra("city", "北京").putExtra("carpai", plate).putExtra("frame", "123456").putExtra("engine", "654321");
	}

	@Test
	public void showsTheViolationsAndGoesToPay() throws Exception {
		final IllegalResultActivity result = Robolectric.buildActivity(IllegalResultActivity.class, query("京A12345")).setup().get();
		// Both conditions are needed: the coupon row keeps its placeholder text until the coupon
		// answer arrives, so waiting on the count alone could read totals before the coupon is
		// taken off.
		Backend.until(() -> text(result, R.id.text_illegal_result_have_num).length() > 0 && !"未选择".equals(result.couponText.getText().toString())); // the coupon answer is in
		assertEquals("京A12345", text(result, R.id.text_illegal_result_have_carpai));
		assertEquals("3", text(result, R.id.text_illegal_result_have_num));
		ListView rows = result.findViewById(R.id.listView_illegal_result_have);
		// Only footers are subtracted, so this list is expected to have no header rows; three
		// violations come back for this plate.
		assertEquals(3, rows.getAdapter().getCount() - rows.getFooterViewsCount());
		// the two that can be handled start picked: 350 fines, 35 fees, less the user's 10 coupon
		assertEquals("2", result.orderSumText.getText().toString());
		assertEquals("350", result.orderMoneyText.getText().toString());
		assertEquals("35", result.serviceFeeText.getText().toString());
		assertEquals("10", result.couponText.getText().toString());
		// The total is 350 fines plus 35 fees less the 10 coupon: 350 + 35 − 10 = 375.
		assertEquals("375", result.totalText.getText().toString());

		Backend.tap(result.popSubmitText);
		// The payment screen starts after the submit's request returns, so peekNextStartedActivity
		// is polled without consuming it, and getNextStartedActivity then takes it.
		Backend.until(() -> shadowOf(result).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(result).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), toPay.getComponent().getClassName());
		// The query's frame and engine extras are carried into the payment URL as carcode and
		// cardrive.
		assertTrue(toPay.getStringExtra("url").contains("&carcode=123456&cardrive=654321"));
		result.finish();
	}

	@Test
	public void aRefusedQueryShowsTheErrorPage() throws Exception {
		final IllegalResultActivity result = Robolectric.buildActivity(IllegalResultActivity.class, query("")).setup().get();
		// An empty plate makes the query fail, and the page shows its error view while haveView
		// stays hidden.
		Backend.until(() -> result.errorView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, result.haveView.getVisibility());
		result.finish();
	}
}
