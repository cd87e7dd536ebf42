/*
 * Tests the welfare detail page. Given a welfare id, type and code, it shows the code, the rule
 * and the place, and for an unknown id it shows the backend's failure message as a toast. A user
 * is logged in first.
 */
package com.zenvorio.carlife.function;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelfareDetailsTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheWelfareAndItsCodeOrTheFailure() throws Exception {
		// c_code is passed in the extras and shown as it is; the other fields come from the
		// backend reply for c_id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareDetails.class)
				.putExtra("c_id", "fl1").putExtra("types", "1").putExtra("c_code", "FL-2026-0001");
		WelfareDetails a = Robolectric.buildActivity(WelfareDetails.class, intent).setup().get();
		// The detail is fetched asynchronously, so the fields are read after settling.
		Backend.settle(2000);
		assertEquals("FL-2026-0001", text(a, R.id.you_hui_ma));
		assertEquals("每位用户限领一次", text(a, R.id.activity_res));
		assertEquals("全国加油卡充值", text(a, R.id.city));

		// an unknown welfare: the answer's message
		intent = new Intent(RuntimeEnvironment.getApplication(), WelfareDetails.class)
				.putExtra("c_id", "nothing").putExtra("types", "1").putExtra("c_code", "");
		// Only the toast matters here, so the second activity is not kept.
		Robolectric.buildActivity(WelfareDetails.class, intent).setup();
		Backend.settle(2000);
		// The backend's message for the unknown id is shown unchanged.
		assertEquals("福利不存在", ShadowToast.getTextOfLatestToast());
	}
}
