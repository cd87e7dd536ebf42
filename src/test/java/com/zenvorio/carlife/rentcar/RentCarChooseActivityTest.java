/*
 * Opens the store page for store 901 with the extras the store list passes, after setUp has
 * obtained a real location for the app. From that page it opens the reviews list, whose size must
 * match Backend's comment count for the store, and then the store's map page, whose name and
 * distance come from the page and the extras.
 */
package com.zenvorio.carlife.rentcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older store page (opened from the store list for store 901): its reviews and its place on the map. */
@RunWith(RobolectricTestRunner.class)
public class RentCarChooseActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// the app's start has located the user (the map page centres on that place)
		BtboApp app = (BtboApp) RuntimeEnvironment.getApplication();
		// A LocationClient is started that feeds the app's SetBDLocation. setUp waits until a
		// location is stored and then stops the client, so it does not keep updating during the
		// test.
		LocationClient client = new LocationClient(app);
		client.registerLocationListener(app::SetBDLocation);
		client.start();
		Backend.until(() -> app.GetBDLocation() != null);
		client.stop();
	}

	@Test
	public void opensTheStoresReviewsAndItsMapPage() throws Exception {
		Intent in = new Intent().putExtra("storeid", "901").putExtra("typeid", "1").putExtra("companyid", "1")
				.putExtra("renttime", "2027-01-05 09:00:00").putExtra("returntime", "2027-01-07 09:00:00").putExtra("distance", "3.2");
		RentCarChooseActivity a = Robolectric.buildActivity(RentCarChooseActivity.class, in).setup().get();
		// The reviews tap needs the store's scores loaded, and scoreCount is filled once they are.
		Backend.until(() -> a.scoreCount != null);
		Backend.tap(a.findViewById(R.id.view_appraise));
		Intent reviews = shadowOf(a).getNextStartedActivity();
		assertEquals(RentCarAppraiseActivity.class.getName(), reviews.getComponent().getClassName());
		RentCarAppraiseActivity r = Robolectric.buildActivity(RentCarAppraiseActivity.class, reviews).setup().get();
		ListView list = r.findViewById(R.id.list_appraise);
		Backend.until(() -> list.getAdapter().getCount() > 0);
		// The expected count is fetched directly from Backend, so no review count is fixed in the
		// test.
		int count = Backend.ask("requestStoreComments", "storeId", "901").getJSONArray("data").length();
		assertEquals(count, list.getAdapter().getCount());

		// The store page stays usable after its reviews screen was started, since that screen was
		// only built from an intent.
		Backend.tap(a.findViewById(R.id.view_store_info));
		Intent place = shadowOf(a).getNextStartedActivity();
		assertEquals(RentDetailActivity.class.getName(), place.getComponent().getClassName());
		RentDetailActivity d = Robolectric.buildActivity(RentDetailActivity.class, place).setup().get();
		assertEquals("北京国贸门店", ((TextView) d.findViewById(R.id.rent_name)).getText().toString());
		// The "3.2" distance extra is shown with a "km" suffix.
		assertEquals("3.2km", ((TextView) d.findViewById(R.id.distanse)).getText().toString());
	}
}
