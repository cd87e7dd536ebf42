/*
 * Tests the second-hand car services list. It loads two services and opens a service's page on a
 * tap. After a network-restored broadcast it asks for the list again, and the list must replace
 * its contents rather than append them.
 */
package com.zenvorio.carlife.function;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondHandActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void listsServicesAndOpensOne() throws Exception {
		SecondHandActivity a = Robolectric.buildActivity(SecondHandActivity.class).setup().get();
		Backend.settle(2000);
		// The activity's services list is checked directly, alongside the first service's title.
		assertEquals(2, a.services.size());
		assertEquals("二手车估价", a.services.get(0).title);
		ListView list = a.findViewById(R.id.listView_second_hand);
		// Tapping a row opens PartInfoActivity.
		shadowOf(list).performItemClick(0);
		assertEquals(PartInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** When the network comes back the list is asked for again and shows each service once. */
	@Test
	public void listsEachServiceOnceAfterTheNetworkReturns() throws Exception {
		SecondHandActivity a = Robolectric.buildActivity(SecondHandActivity.class).setup().get();
		Backend.settle(2000);
		// This broadcast makes the activity request the list again.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.zenvorio.network.set.ok"));
		Backend.settle(2000);
		// Still two: the second answer replaced the first instead of being added to it, which
		// would make four.
		assertEquals(2, a.services.size());
	}
}
