/*
 * Logs in as the second test user and submits feedback through FeedBackActivity twice.
 * Whitespace-only text is refused with a toast and sends nothing. Real text with an email finishes
 * the page and adds one entry to the user's feedback list read from the back end.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13900000002", "abcdef");
	}

	/**
	 * Counts the data array of the user's feedback answer. The assertions compare against an
	 * earlier count because the list may already hold entries.
	 */
	private static int feedbackCount() throws Exception {
		return Backend.ask("PersonalCenter/GetUserFeedback", "userid", "10002").getJSONArray("data").length();
	}

	@Test
	public void sendsFeedbackButNotAnEmptyOne() throws Exception {
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		int before = feedbackCount();
		((EditText) a.findViewById(R.id.edit_feed_back_text)).setText("   ");
		Backend.tap(a.findViewById(R.id.text_feed_back_ok));
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// The wait gives any late request time to land before the unchanged count is checked.
		Backend.settle(1000);
		assertFalse(a.isFinishing());
		assertEquals(before, feedbackCount());

		((EditText) a.findViewById(R.id.edit_feed_back_text)).setText("违章查询很好用");
		((EditText) a.findViewById(R.id.edit_feed_back_email)).setText("li@mail.example");
		Backend.tap(a.findViewById(R.id.text_feed_back_ok));
		Backend.settle(2000);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals(before + 1, feedbackCount());
	}
}
