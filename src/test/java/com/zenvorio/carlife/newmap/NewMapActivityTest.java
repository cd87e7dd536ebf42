package com.zenvorio.carlife.newmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class NewMapActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Around the user's place the map lists nearby gas stations (map search) and 4S stores (the app's server). */
	@Test
	public void listsNearbyMerchantTypes() throws Exception {
		NewMapActivity map = Robolectric.buildActivity(NewMapActivity.class).setup().get();
		Backend.settle(2500);
		TextView count = (TextView) map.findViewById(R.id.id_tv_search_num);
		ListView list = (ListView) map.findViewById(R.id.id_lv_pop);

		Backend.tap(map.findViewById(R.id.id_tv_gasStation));
		Backend.settle(2000);
		assertTrue(rows(list) >= 4);
		assertEquals("共找到  “加油站”  相关" + rows(list) + "个结果", count.getText().toString());

		Backend.tap(map.findViewById(R.id.id_tv_4s));
		Backend.settle(2500);
		assertEquals(3, rows(list));
		assertEquals("共找到  “4S店”  相关3个结果", count.getText().toString());
	}
}
