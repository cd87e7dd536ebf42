/*
 * Opens the oil service explanation list with Backend started and no user logged in. It checks
 * that the list holds exactly one item between its header and footer views, and that clicking that
 * item starts ExplainDetailActivity.
 */
package com.zenvorio.carlife.newoils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OilExplainActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void listsTheServicePromisesAndOpensOne() throws Exception {
		OilExplainActivity a = Robolectric.buildActivity(OilExplainActivity.class, new Intent()).setup().get();
		Backend.settle(2000);
		ListView list = a.findViewById(R.id.lv_oil_info);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// The click position is offset by the header count, because adapter positions include
		// headers.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ExplainDetailActivity.class.getName(), next.getComponent().getClassName());
	}
}
