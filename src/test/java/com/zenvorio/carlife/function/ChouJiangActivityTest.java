/*
 * Starts ChouJiangActivity under Robolectric and checks that its content frame holds exactly one
 * root view. It then pins two generated resource ids to fixed values, so any change in resource
 * numbering fails this test.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.zenvorio.carlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChouJiangActivityTest {
	@Test
	public void showsItsLayout() {
		ChouJiangActivity a = Robolectric.buildActivity(ChouJiangActivity.class).setup().get();
		ViewGroup content = a.findViewById(android.R.id.content);
		// One child under android.R.id.content means a single root layout was set.
		assertEquals(1, content.getChildCount());
		// public.xml keeps the ids that the first commit's R gave
		assertEquals(0x7f0a01ad, R.string.home_GetHomeImage);
		assertEquals(2130903092, R.layout.activity_main);
	}
}
