/*
 * Checks the news list of CollectNewActivity. One test keeps n1 for user 10002 and opens it. The
 * other keeps eleven news items for a separately registered user, loads the second page and
 * deletes the first row through the context-menu handler. Row counts leave out the pull header and
 * footer.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class CollectNewActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13900000002", "abcdef");
	}

	@Test
	public void listsTheCollectedNewsAndOpensOne() throws Exception {
		// collected from the article screen
		Backend.ask("GetBookMark", "user_id", "10002", "news_id", "n1", "coop_code", "carlife", "type", "1");
		CollectNewActivity a = Robolectric.buildActivity(CollectNewActivity.class).setup().get();
		Backend.settle(2500);
		ListView news = (ListView) a.findViewById(R.id.xListView_collect_information);
		// Only n1 has been kept for user 10002, so exactly one row lies between the header and the
		// footer.
		assertEquals(1, news.getAdapter().getCount() - news.getHeaderViewsCount() - news.getFooterViewsCount());

		// Position 1 is the first row after the single header view. The started intent carries the
		// news id under n_news_id and the title under text.
		news.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("n1", next.getStringExtra("n_news_id"));
		assertEquals("2027年新能源汽车购置税政策解读", next.getStringExtra("text"));
	}

	@Test
	public void pagesOnPastTheFirstTenAndDeletesOne() throws Exception {
		Backend.ask("register", "phone", "13500000141", "password", "pass41");
		String user = Backend.login("13500000141", "pass41").UserID;
		// news n1 to n11 under their sources
		String[] coops = { "carlife", "carlife", "chezhu", "chexun", "chexun", "chezhu", "chezhu", "carlife", "chexun", "carlife", "chexun" };
		for (int i = 1; i <= 11; i++) {
			Backend.ask("GetBookMark", "user_id", user, "news_id", "n" + i, "coop_code", coops[i - 1], "type", "1");
		}
		CollectNewActivity a = Robolectric.buildActivity(CollectNewActivity.class).setup().get();
		Backend.settle(2500);
		ListView news = (ListView) a.findViewById(R.id.xListView_collect_information);
		// The first load shows the first page. onLoadMore asks for the rest, which brings the
		// total to all 11 rows.
		a.onLoadMore();
		Backend.settle(2500);
		assertEquals(11, CollectActivityTest.rows(news));

		// 删除 from the row's long-press menu
		a.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// Position 1 is the first news row. After the delete and the settle, one row fewer
				// remains.
				return new AdapterView.AdapterContextMenuInfo(null, 1, 1);
			}
		});
		Backend.settle(2500);
		assertEquals(10, CollectActivityTest.rows(news));
	}
}
