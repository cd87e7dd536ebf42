/*
 * Tests the accurate filter for second-hand cars, whose running total follows the series picked.
 * pickSeries taps the brand field, answers the started picker with a "searies" result and lets
 * Backend settle, so each following assert reads the updated total. A series with no car empties
 * the total and makes it unclickable; a matching series lets a tap on the total return the filter
 * to the caller.
 */
package com.zenvorio.carlife.newsecondhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondHandCarAccurateFilterActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		AppData.mSeries = ""; // a fresh start: no series kept from an earlier pick
	}

	private static void pickSeries(SecondHandCarAccurateFilterActivity a, String series) throws Exception {
		Backend.tap(a.findViewById(R.id.second_hand_car_brand));
		Intent pick = shadowOf(a).getNextStartedActivity();
		// receiveResult passes the answer straight to the activity's onActivityResult, so no
		// picker screen is built.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("searies", series));
		Backend.settle(2000);
	}

	@Test
	public void countFollowsTheSeriesAndTheTotalReturnsTheFilter() throws Exception {
		SecondHandCarAccurateFilterActivity a = Robolectric.buildActivity(SecondHandCarAccurateFilterActivity.class,
				new Intent().putExtra("city", "").putExtra("c_is_certification", "1")).setup().get();
		Backend.settle(2000);
		TextView total = a.findViewById(R.id.second_hand_car_total_text);
		assertEquals("共有1辆车", total.getText().toString()); // of the ordinary cars, 10-40万 leaves the 23.5万 宝马

		pickSeries(a, "朗逸"); // no such car
		assertEquals("暂时没有该条件车型", ShadowToast.getTextOfLatestToast());
		assertEquals("共有0辆车", total.getText().toString());
		// With zero cars the total view is not clickable.
		assertFalse(a.findViewById(R.id.second_hand_car_total).isClickable());

		pickSeries(a, "3系");
		assertEquals("共有1辆车", total.getText().toString());
		Backend.tap(a.findViewById(R.id.second_hand_car_total));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The filter returns the series under "series", not the picker's "searies" key.
		assertEquals("3系", shadowOf(a).getResultIntent().getStringExtra("series"));
	}
}
