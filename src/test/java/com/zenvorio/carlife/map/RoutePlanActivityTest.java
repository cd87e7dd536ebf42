/*
 * Checks the older route form that a merchant opens. The form plans from the user's position to
 * the merchant passed in the intent. An O2OActivity is set up first so that a position exists.
 * Pressing check with an address forwards the names and coordinates to MapRoutePlanInfoActivity;
 * with the address cleared it only shows a toast.
 */
package com.zenvorio.carlife.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** The older route form (from a merchant) plans from the user's place; an empty address is refused with its message. */
	@Test
	public void plansFromMyPlaceAndRefusesAnEmptyAddress() throws Exception {
		// the older merchant map locates the user first
		Robolectric.buildActivity(O2OActivity.class).setup();
		// Waits after the merchant map's setup so that the user's position is known before the
		// route form is built.
		Backend.settle(2500);
		// The input keys are mEndLat and mEndLon, while the output intent uses mEndLatitude; the
		// form translates between them.
		Intent intent = new Intent().putExtra("mEndLat", 39.99).putExtra("mEndLon", 116.47).putExtra("mEndName", "车之家洗车");
		RoutePlanActivity route = Robolectric.buildActivity(RoutePlanActivity.class, intent).setup().get();
		Backend.tap(route.findViewById(R.id.button_activity_routeplan_check));
		Intent plan = shadowOf(route).getNextStartedActivity();
		assertEquals(MapRoutePlanInfoActivity.class.getName(), plan.getComponent().getClassName());
		assertEquals("我的位置", plan.getStringExtra("mStartName"));
		assertEquals("车之家洗车", plan.getStringExtra("mEndName"));
		// The delta of 1e-9 allows for double comparison, and the default of 0 makes an absent
		// extra fail.
		assertEquals(39.99, plan.getDoubleExtra("mEndLatitude", 0), 1e-9);

		((TextView) route.findViewById(R.id.editText_activity_routeplan_end)).setText("");
		Backend.tap(route.findViewById(R.id.button_activity_routeplan_check));
		assertEquals("亲，地址不能为空", ShadowToast.getTextOfLatestToast());
		// The first launch was consumed when it was read for the checks above, so null here means
		// the second tap started nothing.
		assertNull(shadowOf(route).getNextStartedActivity());
	}
}
