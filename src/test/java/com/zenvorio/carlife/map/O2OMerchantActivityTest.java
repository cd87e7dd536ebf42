/*
 * Checks the merchant page of the older merchant map and the page for one of its services. The
 * merchant page is opened with id "801" and lists two services. Clicking the first service starts
 * the info page, which is built from that intent. The info page must show the service kind, the
 * price and the merchant's name.
 */
package com.zenvorio.carlife.map;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class O2OMerchantActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
	 * is absent from the layout.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A merchant of the older merchant map lists its services; a service opens with its kind and price. */
	@Test
	public void showsAMerchantAndItsService() throws Exception {
		O2OMerchantActivity merchant = Robolectric.buildActivity(O2OMerchantActivity.class, new Intent().putExtra("id", "801")).setup().get();
		Backend.settle(2500);
		assertEquals("车之家洗车", text(merchant, R.id.text_car_merchant_name));
		ListView services = (ListView) merchant.findViewById(R.id.listview_activity_car_merchant);
		// The adapter count is compared directly, so this list is expected to add no header or
		// footer rows.
		assertEquals(2, services.getAdapter().getCount());

		// Position 0 with id 0 selects the first service.
		services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);
		// The intent must be taken straight after the click, since getNextStartedActivity consumes
		// the oldest launch that is still queued.
		O2OMerchantInfoActivity info = Robolectric.buildActivity(O2OMerchantInfoActivity.class, shadowOf(merchant).getNextStartedActivity()).setup().get();
		Backend.settle(2500);
		assertEquals("普通洗车", text(info, R.id.text_activity_car_merchant_info_servicetype));
		// The price is shown with its unit appended, e.g. 30 becomes "30元".
		assertEquals("30元", text(info, R.id.text_activity_car_merchant_info_serviceprice));
		assertEquals("车之家洗车", text(info, R.id.text_activity_car_merchant_info_name));
	}
}
