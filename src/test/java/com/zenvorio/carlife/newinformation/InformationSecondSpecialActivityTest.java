/*
 * Checks the two topic screens. Each is built from an intent carrying only topic_id, and for "t1"
 * each shows the topic title and three articles. The newer screen exposes them through mList, the
 * older one through its specialList adapter. An unknown id only shows the message the server
 * returned.
 */
package com.zenvorio.carlife.newinformation;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformationSecondSpecialActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * Both screens read the same single extra, so one helper builds their intents.
	 */
	private static Intent topic(String id) {
		return new Intent().putExtra("topic_id", id);
	}

	@Test
	public void topicShowsItsArticles() throws Exception {
		InformationSecondSpecialActivity a = Robolectric.buildActivity(InformationSecondSpecialActivity.class, topic("t1")).setup().get();
		Backend.settle(2000);
		assertEquals("冬季用车专题", ((TextView) a.findViewById(R.id.text_second_special_title)).getText().toString());
		// Three articles for "t1", with the winter maintenance article first.
		assertEquals(3, a.mList.size());
		assertEquals("冬季汽车保养的五个要点", a.mList.get(0).n_title);
	}

	@Test
	public void olderTopicScreenShowsItsArticles() throws Exception {
		InformationNewSpecialActivity a = Robolectric.buildActivity(InformationNewSpecialActivity.class, topic("t1")).setup().get();
		Backend.settle(2000);
		assertEquals("冬季用车专题", ((TextView) a.findViewById(R.id.text_special_title)).getText().toString());
		// The time is shown in exactly this form, seconds included.
		assertEquals("2026-12-11 09:00:00", ((TextView) a.findViewById(R.id.text_special_time)).getText().toString());
		assertEquals(3, a.specialList.getAdapter().getCount());
	}

	@Test
	public void unknownTopicShowsTheServersMessage() throws Exception {
		// No reference is kept; the only effect checked is the toast.
		Robolectric.buildActivity(InformationSecondSpecialActivity.class, topic("t9")).setup();
		Backend.settle(2000);
		assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
	}
}
