/*
 * Checks that the points screen shows the balance and the record count that Backend returns for
 * user 10001 when asked directly, after logging in as that user. The expected values are fetched
 * first, so the test does not fix any numbers.
 */
package com.zenvorio.carlife.personcenter;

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
public class IntegrationActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void showsThePointsAndTheirRecord() throws Exception {
		String points = Backend.ask("getScoreBalance", "userId", "10001").getJSONObject("data").getString("Integral");
		int records = Backend.ask("getIntegrationList", "userId", "10001").getJSONArray("data").length();
		IntegrationActivity a = Robolectric.buildActivity(IntegrationActivity.class).setup().get();
		// The screen loads its data after setup, so the fields are read only after settling.
		Backend.settle(2000);
		assertEquals(points, ((TextView) a.findViewById(R.id.sum_integration)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.integration_list);
		// This guards against a pass where the list and Backend are both empty.
		assertTrue(records > 0);
		assertEquals(records, list.getAdapter().getCount());
	}
}
