/*
 * Opens the second seeded user's answered advice from the list, checks its reply and praises it.
 * The row is located from the server's own feedback count, and the praise is checked both on
 * screen and in the server's stored reply.
 */
package com.zenvorio.carlife.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdviceDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13900000002", "abcdef");
	}

	@Test
	public void likesAnAnsweredAdvice() throws Exception {
		AdviceListActivity list = Robolectric.buildActivity(AdviceListActivity.class).setup().get();
		Backend.settle(2000);
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// The server's list for user id 10002 gives the number of order rows without relying on
		// the adapter.
		JSONArray mine = Backend.ask("PersonalCenter/GetUserFeedback", "userid", "10002").getJSONArray("data");
		// the answered seed advice is the oldest, so the last row
		int last = rows.getHeaderViewsCount() + mine.length() - 1;
		// The click passes the row view, with position and id both set to the last row.
		rows.performItemClick(rows.getAdapter().getView(last, null, rows), last, last);
		Intent next = shadowOf(list).getNextStartedActivity();
		AdviceDetailActivity detail = Robolectric.buildActivity(AdviceDetailActivity.class, next).setup().get();
		assertEquals("已回复", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
		assertEquals("已优化,现在即时到账", ((TextView) detail.findViewById(R.id.back_content)).getText().toString());

		Backend.tap(detail.findViewById(R.id.iv_advice_good));
		Backend.settle(2000);
		// After a praise the opposite button is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.iv_advice_bad).getVisibility());
		mine = Backend.ask("PersonalCenter/GetUserFeedback", "userid", "10002").getJSONArray("data");
		// The server keeps the praise as the String "True"; the last array entry is the same
		// oldest advice as the last row.
		assertEquals("True", mine.getJSONObject(mine.length() - 1).getJSONObject("ReplyModel").getString("UsersPointPraise"));
	}
}
