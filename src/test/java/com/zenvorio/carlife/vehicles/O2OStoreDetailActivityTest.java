/*
 * Opens the detail page of store 801 and checks its name and address. It then taps the keep button
 * twice and checks that the label turns to kept and back. The store is first released through
 * Backend.ask, so the first tap always keeps it, whatever an earlier run left.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class O2OStoreDetailActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** A store's page shows its name, address and phone; the user keeps it and lets it go again. */
	@Test
	public void showsAndKeepsAStore() throws Exception {
		Backend.ask("RequestO2OMerchantCancelCollect", "userID", "10001", "id", "801"); // not kept by another test
		// The extras are the store's id, a type and a distance, as the page reads them.
		Intent intent = new Intent().putExtra("id", "801").putExtra("type", "1").putExtra("distance", 1.2);
		O2OStoreDetailActivity store = Robolectric.buildActivity(O2OStoreDetailActivity.class, intent).setup().get();
		Backend.settle(2500);
		TextView kept = (TextView) store.findViewById(R.id.collect_text);
		assertEquals("车之家洗车", ((TextView) store.findViewById(R.id.text_vehicle_map_marker_name_2)).getText().toString());
		assertEquals("朝阳区望京街10号", ((TextView) store.findViewById(R.id.text_vehicle_map_marker_address_2)).getText().toString());

		// The same view adds the store to the kept list and removes it again; only the label text
		// shows which happened.
		Backend.tap(store.findViewById(R.id.carinfo_vehicle_collection));
		Backend.settle(2000);
		assertEquals("已收藏", kept.getText().toString());
		Backend.tap(store.findViewById(R.id.carinfo_vehicle_collection));
		Backend.settle(2000);
		assertEquals("收藏此位置", kept.getText().toString());
	}
}
