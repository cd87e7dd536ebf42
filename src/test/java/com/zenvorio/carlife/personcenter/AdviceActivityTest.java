/*
 * Drives the feedback form through Robolectric against Backend for user id 10001. It first checks
 * that the three required fields are refused one at a time, in order, and that nothing is sent. It
 * then submits feedback with a type picked from the pop-up and follows the new record into the
 * list and detail screens. The server's feedback count, read before and after, shows that exactly
 * one record was added.
 */
package com.zenvorio.carlife.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Counts this user's stored feedback as the length of the data array GetUserFeedback returns.
	 * It serves as a before-and-after measure of what submit really sent.
	 */
	private static int feedbackCount() throws Exception {
		return Backend.ask("PersonalCenter/GetUserFeedback", "userid", "10001").getJSONArray("data").length();
	}

	@Test
	public void sendsAdviceAndListsIt() throws Exception {
		AdviceActivity a = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		// Read before any submit, so later checks compare against the server's state and not a
		// fixed number.
		int before = feedbackCount();

		// the checks in their order, each with the screen's message; nothing sent
		Backend.tap(a.findViewById(R.id.submit));
		assertEquals("请填写您的称呼", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.name)).setText("张先生");
		Backend.tap(a.findViewById(R.id.submit));
		assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.contact)).setText("13800000001");
		Backend.tap(a.findViewById(R.id.submit));
		assertEquals("请写入您的宝贵建议或意见", ShadowToast.getTextOfLatestToast());
		// Gives any request the refused submits might have sent time to land before the count is
		// compared.
		Backend.settle(1000);
		assertEquals(before, feedbackCount());

		((EditText) a.findViewById(R.id.advice_content)).setText("希望增加夜间模式");
		Backend.tap(a.findViewById(R.id.advice_type));
		// The type picker opens as a pop-up window, so its list is found inside the latest
		// pop-up's content view.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list_pop_window);
		// Item 1 is the type the detail later shows as 使用问题.
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		Backend.tap(a.findViewById(R.id.submit));
		Backend.settle(2000);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// An accepted submit both closes the form and opens the list screen.
		assertTrue(a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AdviceListActivity.class.getName(), next.getComponent().getClassName());

		AdviceListActivity list = Robolectric.buildActivity(AdviceListActivity.class, next).setup().get();
		Backend.settle(2000);
		// Exactly one more record means that only the last, complete submit reached the server.
		assertEquals(before + 1, feedbackCount());
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Header and footer views are subtracted, because the adapter count includes them.
		assertEquals(before + 1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

		// the newest opens its detail, not yet answered
		int first = rows.getHeaderViewsCount();
		// The first data row comes after the headers. Its position is passed as both position and
		// id.
		rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
		next = shadowOf(list).getNextStartedActivity();
		AdviceDetailActivity detail = Robolectric.buildActivity(AdviceDetailActivity.class, next).setup().get();
		assertEquals("希望增加夜间模式", ((TextView) detail.findViewById(R.id.content)).getText().toString());
		assertEquals("未回复", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
		assertEquals("使用问题", ((TextView) detail.findViewById(R.id.type)).getText().toString()); // the category, not the contact
	}
}
