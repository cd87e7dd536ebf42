/*
 * Follows the launch path across two starts in one test. The first LoadNewActivity start opens the
 * guide in first_mode. A leftward drag on the guide's last page opens MainActivity exactly once. A
 * second LoadNewActivity start skips the guide and reaches MainActivity after its countdown. The
 * steps must run in this order, because the second launch depends on the first run already being
 * recorded in the same application.
 */
package com.zenvorio.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void firstRunGoesThroughTheGuideOnceThenStraightToMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(LoadNewActivity.class).setup();
		Intent guide = shadowOf(app).getNextStartedActivity();
		assertEquals(GuideNewActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(guide.getBooleanExtra("first_mode", false));

		// a left drag on the guide's last page opens the main screen
		GuideNewActivity g = Robolectric.buildActivity(GuideNewActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) g.findViewById(R.id.viewPager_guide);
		// The last page index is the adapter count minus one, and the drag below is made on that
		// page.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		long now = SystemClock.uptimeMillis();
		// The finger moves 300 pixels, from x 400 down to x 100, which is a left drag. No
		// ACTION_UP is ever sent, so the move event alone must start MainActivity.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(g.isFinishing());
		// the drag's further moves open it no second time
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
		assertNull(shadowOf(app).getNextStartedActivity());

		// the second launch counts down the advert and goes to the main screen without the guide
		Robolectric.buildActivity(LoadNewActivity.class).setup();
		// The settle of 6000 has to outlast the advert countdown. The null check after the
		// assertion shows that exactly one start was recorded, and that it was not the guide.
		Backend.settle(6000);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
