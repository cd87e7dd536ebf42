/*
 * Checks that the route-planning screen shows a route's time and length and hands the route on to
 * navigation. A NewMapActivity is set up first, and the plan screen is built only after it. The
 * plan screen is built from an intent holding start and end names and coordinates. The test reads
 * the two text views it fills, then checks that its navigation button starts NavigationActivity,
 * and builds that activity from the same intent.
 */
package com.zenvorio.carlife.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newmap.NewMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapRoutePlanInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** From the map, a route from the user's place to a chosen place shows its time and length; navigation opens with it. */
	@Test
	public void plansARouteAndNavigates() throws Exception {
		// a phone with its storage mounted; the map screen starts the navigation engine there
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(NewMapActivity.class).setup();
		// Waits after the map screen's setup so that whatever it starts is ready before the plan
		// screen is built from the intent below.
		Backend.settle(1500);
		Intent intent = new Intent().putExtra("mStartName", "我的位置").putExtra("mEndName", "王府井加油站")
				.putExtra("mStartLatitude", 39.915).putExtra("mStartLongitude", 116.404)
				.putExtra("mEndLatitude", 39.917).putExtra("mEndLongitude", 116.416);
		// The plan screen is built only after the map screen has settled.
		MapRoutePlanInfoActivity plan = Robolectric.buildActivity(MapRoutePlanInfoActivity.class, intent).setup().get();
		Backend.settle(2000);
		assertEquals("我的位置-->王府井加油站", ((TextView) plan.findViewById(R.id.text_Start_end)).getText().toString());
		String info = ((TextView) plan.findViewById(R.id.text_route_plan_info)).getText().toString();
		// Matches whole minutes, then a length of exactly one kilometre with at most one decimal
		// digit: "12分钟(1.3公里)" passes, while "12分钟(2公里)" and "12分钟(1.35公里)" fail. The text is also
		// the failure message, so a mismatch shows what was rendered.
		assertTrue(info, info.matches("\\d+分钟\\(1(\\.\\d)?公里\\)"));

		Backend.tap(plan.findViewById(R.id.button_activity_routeplanInfo_navigation));
		Backend.settle(1000);
		// Robolectric returns null when nothing was started, so a missing launch surfaces as a
		// NullPointerException on the next line.
		Intent navi = shadowOf(plan).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), navi.getComponent().getClassName());
		// No assertion follows: the step passes if NavigationActivity can be set up from the
		// forwarded intent without throwing.
		Robolectric.buildActivity(NavigationActivity.class, navi).setup();
	}
}
