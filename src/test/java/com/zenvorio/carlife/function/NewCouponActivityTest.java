/*
 * Checks the coupon list for the seed user in two modes. By default it shows the heading for the
 * user's coupons, warns that one coupon is about to expire and lists two coupons in order. Opened
 * with type 2 it shows the expired-coupons heading and a single expired coupon.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewCouponActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsTheUsersCouponsAndWarnsOfTheExpiring() throws Exception {
		NewCouponActivity a = Robolectric.buildActivity(NewCouponActivity.class).setup().get();
		Backend.settle(1500);
		assertEquals("我的优惠券", ((TextView) a.findViewById(R.id.textView1)).getText().toString());
		assertEquals("您有1张优惠券即将到期！", ((TextView) a.findViewById(R.id.notice_text)).getText().toString());
		// The list view wraps its adapter because of header or footer rows; unwrapping gives
		// positions that start at the first coupon, and each item is a map keyed by Name.
		Adapter rows = ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.coupon_listView)).getAdapter())
				.getWrappedAdapter();
		assertEquals("加油卡充值券", ((Map<?, ?>) rows.getItem(0)).get("Name"));
		assertEquals("违章代缴券", ((Map<?, ?>) rows.getItem(1)).get("Name"));

		// the expired ones, as the link on the list opens them
		Intent expired = new Intent(RuntimeEnvironment.getApplication(), NewCouponActivity.class).putExtra("type", 2);
		NewCouponActivity b = Robolectric.buildActivity(NewCouponActivity.class, expired).setup().get();
		Backend.settle(1500);
		assertEquals("失效的优惠券", ((TextView) b.findViewById(R.id.textView1)).getText().toString());
		rows = ((HeaderViewListAdapter) ((ListView) b.findViewById(R.id.coupon_listView)).getAdapter()).getWrappedAdapter();
		// Exactly one expired coupon is expected for the seed user.
		assertEquals(1, rows.getCount());
		assertEquals("租车券", ((Map<?, ?>) rows.getItem(0)).get("Name"));
	}
}
