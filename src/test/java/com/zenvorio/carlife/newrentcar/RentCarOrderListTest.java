package com.zenvorio.carlife.newrentcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RentCarOrderListTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13900000002", "abcdef");
	}

	/** A pay-at-store order of the second user, as the confirmation screen sends it. */
	private static String order() throws Exception {
		String str = new JSONObject().put("user_id", "10002").put("passenger_name", "李四").put("passenger_phone", "13900000002")
				.put("storeid", "901").put("returnstoreid", "901").put("rent_model_id", "m1").put("c_payment_type", "到店支付")
				.put("renttime", "2027-01-05 10:00").put("returntime", "2027-01-07 10:00").put("total_fee", "396").toString();
		InputStream in = new URL("http://api.carlife.example/new_rent_car_creat_order?str=" + URLEncoder.encode(str, "UTF-8"))
				.openConnection().getInputStream();
		String id = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("data");
		in.close();
		return id;
	}

	@Test
	public void listsTheOpenOrdersAndOpensTheDetail() throws Exception {
		String id = order();
		RentCarOrderList a = Robolectric.buildActivity(RentCarOrderList.class, new Intent()).setup().get();
		Backend.settle(2000);
		ListView list = a.findViewById(R.id.rent_car_order_listview);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(id, detail.getStringExtra("orderid"));
		RentCarOrederDetailActivity d = Robolectric.buildActivity(RentCarOrederDetailActivity.class, detail).setup().get();
		Backend.settle(2000);
		assertEquals("已下单", ((TextView) d.findViewById(R.id.text_order_type)).getText().toString());
		assertEquals("李四", ((TextView) d.findViewById(R.id.order_detail_person)).getText().toString());
	}

	@Test
	public void theStoresCommentsAreListed() throws Exception {
		RentCarCommentActvity c = Robolectric.buildActivity(RentCarCommentActvity.class, new Intent().putExtra("storeid", "901"))
				.setup().get();
		Backend.settle(2000);
		ListView list = c.findViewById(R.id.rent_car_comment_list);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
