package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newmap.NewMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarInfoVehicleInviceTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** The appointment page's 4S tab lists the 4S stores of the car's brand near the user; guidance without a chosen store is refused. */
	@Test
	public void listsTheBrandsStores() throws Exception {
		// the map has located the user
		Robolectric.buildActivity(NewMapActivity.class).setup();
		Backend.settle(1500);
		CarInfoVehicleInvice stores = Robolectric.buildActivity(CarInfoVehicleInvice.class, new Intent().putExtra("brand", "大众")).setup().get();
		Backend.tap(stores.findViewById(R.id.carinfo_vehicle_4s_shop_view));
		Backend.settle(2500);
		ListView list = (ListView) stores.findViewById(R.id.xListView1);
		assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);

		// the store card's guidance shows only once a store is picked, so this refusal is reached by a click, not a tap
		stores.findViewById(R.id.vehicle_guidance_2).performClick();
		assertEquals("亲,地址不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(stores).getNextStartedActivity());
	}
}
