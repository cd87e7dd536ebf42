/*
 * Hosts MainFragment in a bare FragmentActivity and checks it against the same back-end answers it
 * loads. The banner must have one page per served advert, with the first advert's name on the
 * current page. The ticker must hold the served news titles in order, and tapping the page must
 * open the web view at that advert's link. The test reads the fragment's adInfos, newsItems,
 * adPager and adViews fields directly, so they must stay visible to this package.
 */
package com.zenvorio.carlife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older home (nothing hosts it now: shown in a plain host). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

	/** A city change loads the served adverts into the banner and the news into the ticker; an advert opens its page. */
	@Test
	public void showsTheServedAdvertsAndNewsAndOpensAnAdvert() throws Exception {
		Backend.start();
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity host = controller.get();
		final MainFragment home = new MainFragment();
		// commitNow attaches the fragment synchronously, so its view exists before onCityChanged
		// is called.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		// The load is started by hand here; nothing else in this host triggers it.
		home.onCityChanged();
		// Waits for both lists, which are filled from two different requests.
		Backend.until(() -> home.adInfos.size() > 0 && home.newsItems.size() > 0);

		// Asks the back end for the same request, so the expected values come from one source and
		// are not copied into the test.
		JSONArray ads = Backend.ask("requestHomeData").getJSONArray("data");
		assertEquals(ads.length(), home.adPager.getAdapter().getCount());
		// The page at the pager's current item is expected to show the first advert.
		View page = home.adViews.get(home.adPager.getCurrentItem());
		assertEquals(ads.getJSONObject(0).getString("adName"),
				((TextView) page.findViewById(R.id.text_main_ad_item_title)).getText().toString());
		JSONArray news = Backend.ask("requestCommonData").getJSONArray("data");
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < news.length(); i++) {
			titles.add(news.getJSONObject(i).getString("Title"));
		}
		List<String> shown = new ArrayList<String>();
		for (com.zenvorio.carlife.model.NewsItem item : home.newsItems) {
			shown.add(item.title);
		}
		// List equality also checks the order and the count of titles.
		assertEquals(titles, shown);

		Backend.tap(page);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ads.getJSONObject(0).getString("adLink"), next.getStringExtra("url"));
		// Takes the host through destroy, so the fragment is torn down with it at the end of the
		// test.
		controller.pause().stop().destroy();
	}
}
