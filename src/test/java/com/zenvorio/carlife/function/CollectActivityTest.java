/*
 * Checks the two-tab collection screen. A news item and merchant 801 are kept through the back end
 * for user 10001, and the screen then lists them, opens the news as an article and drops it
 * through the context-menu handler. rows, which CollectNewActivityTest also uses, counts list
 * items without the pull header and footer. Other tests may keep more items for the same user, so
 * the news row is found by its title and not by its position. The merchant collect is undone at
 * the end.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.InformationWebViewActivity;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** The rows between the list's pull header and its footer. */
	static int rows(ListView list) {
		// The adapter count includes header and footer views. For example, an adapter of 5 with
		// one header and one footer gives 3 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void listsTheCollectedNewsAndMerchantsAndDropsANews() throws Exception {
		// kept from the article screen and the merchant screen
		Backend.ask("GetBookMark", "user_id", "10001", "news_id", "n2", "coop_code", "carlife", "type", "1");
		Backend.ask("RequestO2OMerchantCollect", "userID", "10001", "id", "801");
		ActivityController<CollectActivity> c = Robolectric.buildActivity(CollectActivity.class).setup();
		CollectActivity a = c.get();
		ListView news = (ListView) a.findViewById(R.id.xListView_collect_information);
		ListView sellers = (ListView) a.findViewById(R.id.xListView_collect_seller);
		// the merchants come after the news and the location (other tests may keep more)
		Backend.until(() -> rows(sellers) > 0);
		// The news count before the removal, which must drop by exactly one.
		int kept = rows(news);
		int first = news.getHeaderViewsCount();
		// Starts past the headers and walks forward until a row's first child shows the n2 title.
		// The GetBookMark call above is what puts that title among the rows.
		while (!"冬季汽车保养的五个要点".equals(((TextView) ((ViewGroup) news.getAdapter().getView(first, null, news))
				.getChildAt(0)).getText().toString())) {
			first++;
		}
		Backend.tap(a.findViewById(R.id.collectTabView2));
		boolean seller = false;
		// Scans the visible merchant rows, which sit between the headers and the footer, for the
		// merchant's name. A match in any of them is enough.
		for (int i = sellers.getHeaderViewsCount(); i < sellers.getHeaderViewsCount() + rows(sellers); i++) {
			seller |= "车之家洗车".equals(((TextView) sellers.getAdapter().getView(i, null, sellers)
					.findViewById(R.id.text_o2o_collect_list_item_name)).getText().toString());
		}
		assertTrue(seller);

		// a news opens its article
		Backend.tap(a.findViewById(R.id.collectTabView1));
		// Clicked at the adapter position found above, which counts the headers, and with no view
		// passed.
		news.performItemClick(null, first, first);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(InformationWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("冬季汽车保养的五个要点", next.getStringExtra("title"));
		assertTrue(next.getStringExtra("url").contains("newsID=n2"));

		// "取消收藏" from its long-press menu
		final int row = first;
		// Menu item id 1 is the cancel-collect choice. The menu info carries the row position, so
		// the handler knows which news to drop.
		a.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, row, row);
			}
		});
		// The removal goes through the back end, so the test waits until the list has reloaded one
		// row shorter.
		Backend.until(() -> rows(news) == kept - 1);
		assertEquals(kept - 1, rows(news));
		// Removes the merchant kept above. The controller then takes the screen through pause,
		// stop and destroy.
		Backend.ask("RequestO2OMerchantCancelCollect", "userID", "10001", "id", "801");
		c.pause().stop().destroy();
	}
}
