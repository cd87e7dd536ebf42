/*
 * Checks that the older violation page shows the plate, place and reason given in its extras.
 * Points and fine are shown as negatives. No backend is started, since the page only reads its
 * extras.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeiZhangActivityTest {
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The older violation page: nothing in the app opens it, so it gets the extras it reads. */
	@Test
	public void showsTheViolationItIsGiven() {
		// Builds the extras the page reads, since nothing in the app opens it.
		Intent one = new Intent().putExtra("carNo", "京A12345").putExtra("costFee", "200").putExtra("costScore", "3")
				.putExtra("illegaDate", "2026-11-03 08:15:00").putExtra("location", "北京市朝阳区东三环中路国贸桥")
				.putExtra("reason", "机动车违反禁令标志指示");
		WeiZhangActivity a = Robolectric.buildActivity(WeiZhangActivity.class, one).setup().get();
		assertEquals("京A12345", text(a, R.id.text_carpai));
		// costScore "3" is shown as "-3", and costFee "200" as "-200".
		assertEquals("-3", text(a, R.id.text_fen));
		assertEquals("-200", text(a, R.id.text_price));
		assertEquals("北京市朝阳区东三环中路国贸桥", text(a, R.id.text_place));
		assertEquals("机动车违反禁令标志指示", text(a, R.id.text_content));
	}
}
