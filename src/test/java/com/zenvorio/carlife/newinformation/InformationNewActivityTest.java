/*
 * Runs the newer news screen, whose six tabs are opened by tapping their header views and checked
 * through the activity's mFragments. The news tab's paging is driven by calling onLoadMore and
 * onRefresh directly. One test opens the screen while the HTTP proxy points nowhere, taps edit on
 * the subscribe tab, and then opens it again online to see that the default subscriptions were
 * kept.
 */
package com.zenvorio.carlife.newinformation;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.object.InformationSubscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformationNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		// a fresh process: no news tab shown yet, the first tab selected
		AppData.isinformatinshow = false;
		// Both fields are static, so without this reset one test's shown state and selected tab
		// would carry over to the next activity built in the same run.
		InformationNewActivity.mCurPositons = 0;
	}

	@Test
	public void eachTabLoadsItsChannel() throws Exception {
		InformationNewActivity a = Robolectric.buildActivity(InformationNewActivity.class).setup().get();
		Backend.settle(2000);
		// Index 0 is the tab selected at start, so it loads without a tap.
		assertEquals(4, ((InformationNewFindCar) a.mFragments.get(0)).mList.size()); // hot news
		Backend.tap(a.findViewById(R.id.view_information_item_new_1));
		Backend.settle(2000);
		assertEquals(10, ((InformationNewNewsActivity) a.mFragments.get(1)).mList.size()); // the first page
		Backend.tap(a.findViewById(R.id.view_information_item_new_2));
		Backend.settle(2000);
		assertEquals(1, ((InformationNewEvaluationActivity) a.mFragments.get(2)).mList.size());
		Backend.tap(a.findViewById(R.id.view_information_item_new_3));
		Backend.settle(2000);
		assertEquals(1, ((InformationNewCarActivity) a.mFragments.get(3)).mList.size());
		Backend.tap(a.findViewById(R.id.view_information_item_new_4));
		Backend.settle(2000);
		assertEquals(3, ((InformationNewGuideActivity) a.mFragments.get(4)).mList.size());
		// The sixth fragment, index 5, is opened by view_information_item_new_6.
		Backend.tap(a.findViewById(R.id.view_information_item_new_6));
		Backend.settle(2000);
		GridView grid = a.mFragments.get(5).getView().findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount()); // the sources subscribed by default
	}

	@Test
	public void newsTabPagesAndRefreshes() throws Exception {
		InformationNewActivity a = Robolectric.buildActivity(InformationNewActivity.class).setup().get();
		Backend.tap(a.findViewById(R.id.view_information_item_new_1));
		Backend.settle(2000);
		InformationNewNewsActivity news = (InformationNewNewsActivity) a.mFragments.get(1);
		assertEquals(10, news.mList.size());
		// The second page adds three items to the first page's ten: 10 + 3 = 13.
		news.onLoadMore();
		Backend.settle(2000);
		assertEquals(13, news.mList.size()); // the channel's second page
		// A third page does not exist, so the list stays at 13 and the toast reports it.
		news.onLoadMore();
		Backend.settle(2000);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(13, news.mList.size());
		// A refresh asks for page one again and replaces the list, taking it from 13 back to 10.
		news.onRefresh();
		Backend.settle(2000);
		assertEquals(10, news.mList.size()); // the first page again, not appended
	}

	/**
	 * Tapping edit while the sources could not be loaded (offline) saves nothing: the default
	 * subscriptions still apply once they load.
	 */
	@Test
	public void editWithoutSourcesKeepsTheDefaults() throws Exception {
		InformationNewActivity.mCurPositons = 5; // left on the subscribe tab last time
		// The old port is saved first so it can be put back once the offline part is over.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // offline: nothing answers there
		try {
			InformationNewActivity a = Robolectric.buildActivity(InformationNewActivity.class).setup().get();
			Backend.settle(2000);
			InformationNewSubscribeFragment f = (InformationNewSubscribeFragment) a.mFragments.get(5);
			// The sources did not load offline, so the subscribe list is empty when edit is
			// tapped.
			assertEquals(0, f.list2.size());
			Backend.tap(f.text_bianji);
			Backend.settle(2000);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// A new screen built after the port is restored loads the sources again, and all three
		// come back with the default 订阅 status, showing that the edit tapped offline saved
		// nothing.
		InformationNewActivity a = Robolectric.buildActivity(InformationNewActivity.class).setup().get();
		Backend.settle(2000);
		InformationNewSubscribeFragment f = (InformationNewSubscribeFragment) a.mFragments.get(5);
		assertEquals(3, f.list2.size());
		for (InformationSubscribe s : f.list2) {
			assertEquals("订阅", s.status);
		}
	}
}
