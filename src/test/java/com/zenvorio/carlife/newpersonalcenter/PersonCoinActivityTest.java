/*
 * Tests the coin screen for user 13800000001. It shows 58 coins, 5 frozen and three tasks, and
 * tapping the coin area opens CoinDetailActivity. That screen repeats the same two totals and
 * lists three log rows.
 */
package com.zenvorio.carlife.newpersonalcenter;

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
public class PersonCoinActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void showsTheCoinsTheTasksAndTheDetail() throws Exception {
		PersonCoinActivity a = Robolectric.buildActivity(PersonCoinActivity.class).setup().get();
		// The totals and tasks come from the back end, hence the settle before reading them.
		Backend.settle(3000);
		assertEquals("58", ((TextView) a.findViewById(R.id.rtv_coin)).getText().toString());
		assertEquals("5", ((TextView) a.findViewById(R.id.tv_frozen)).getText().toString());
		assertEquals(3, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());

		Backend.tap(a.findViewById(R.id.ll_Coin));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CoinDetailActivity.class.getName(), next.getComponent().getClassName());
		CoinDetailActivity d = Robolectric.buildActivity(CoinDetailActivity.class, next).setup().get();
		Backend.settle(3000);
		assertEquals("5", ((TextView) d.findViewById(R.id.tv_frozen)).getText().toString());
		assertEquals("58", ((TextView) d.findViewById(R.id.rtv_coin)).getText().toString());
		ListView log = (ListView) d.findViewById(R.id.listView);
		// Header and footer views count in the adapter, so they are subtracted to leave only the
		// three log rows.
		assertEquals(3, log.getAdapter().getCount() - log.getHeaderViewsCount() - log.getFooterViewsCount());
	}
}
