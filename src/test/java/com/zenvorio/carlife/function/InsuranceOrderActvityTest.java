/*
 * Follows the insurance flow for the logged-in seed user: the quote page's WebView URL must name
 * that user, and tapping its title opens the order list. The order list is built from the intent
 * the tap started, and after its load it must hold one policy. Clicking that row opens the detail
 * screen, whose order number, plate and car model are checked.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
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
public class InsuranceOrderActvityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** From the insurance quote page the user opens the policy orders and one order's details. */
	@Test
	public void listsOrdersAndShowsOne() throws Exception {
		NewInsuranceActivity quote = Robolectric.buildActivity(NewInsuranceActivity.class).setup().get();
		// the quote page is the insurer's web page, asked for the logged-in user
		String page = shadowOf((WebView) quote.findViewById(R.id.webView)).getLastLoadedUrl();
		// The page URL must carry the logged-in user's id and phone as query parameters; passing
		// page as the message prints the actual URL when the check fails.
		assertTrue(page, page.startsWith("http://cx.insurance.example/index.html?username=10001&telPhone=13800000001&idfa="));
		Backend.tap(quote.findViewById(R.id.map_title));
		Intent open = shadowOf(quote).getNextStartedActivity();
		assertEquals(InsuranceOrderActvity.class.getName(), open.getComponent().getClassName());
		// Building the order list from the captured intent gives it the same extras the quote page
		// sent.
		InsuranceOrderActvity orders = Robolectric.buildActivity(InsuranceOrderActvity.class, open).setup().get();
		Backend.settle(2500);
		ListView list = (ListView) orders.findViewById(R.id.cx_order_list);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// Adapter positions count the header views first, so the first policy sits at the header
		// count; with one header it is position 1.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		// The detail screen is built from the intent the row click started, so the fields it shows
		// come from that row's extras.
		InsuranceDetailActivity detail = Robolectric.buildActivity(InsuranceDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		assertEquals("CX20260401001", ((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString());
		assertEquals("京A12345", ((TextView) detail.findViewById(R.id.tv_plateNum)).getText().toString());
		assertEquals("大众速腾", ((TextView) detail.findViewById(R.id.tv_carType)).getText().toString());
	}
}
