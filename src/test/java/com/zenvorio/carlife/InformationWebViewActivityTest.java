/*
 * Drives the news screens under Robolectric. A tapped row on the home list yields the intent that
 * opens the article screen, and the article screen is then built from that same intent and checked
 * for its title, its loaded URL and its share dialog. A second test runs the article screen
 * through its whole lifecycle and then scans the receivers the application still holds for the
 * login-success action.
 */
package com.zenvorio.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvorio.carlife.information.InformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InformationWebViewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void anOlderListRowOpensTheArticleToReadAndShare() throws Exception {
		InformationActivity home = Robolectric.buildActivity(InformationActivity.class).setup().get();
		// The list is read only after this settle, so the news rows loaded by the home screen are
		// in place before the click.
		Backend.settle(3000);
		android.widget.ListView list = home.findViewById(R.id.xListView_information_news);
		// Position getHeaderViewsCount() is the first row below the list's header views, so the
		// click lands on a news item and not on a header.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(InformationWebViewActivity.class.getName(), next.getComponent().getClassName());

		// Built from the intent the home screen started, so the title and URL asserted below come
		// from the tapped row's extras.
		InformationWebViewActivity a = Robolectric.buildActivity(InformationWebViewActivity.class, next).setup().get();
		Backend.settle(1000);
		assertEquals("2027年新能源汽车购置税政策解读", ((TextView) a.findViewById(R.id.text_information_web_view_title)).getText().toString());
		// The WebView's last loaded URL carries news id n1 together with the coopCode and fontSize
		// query parameters.
		assertEquals("http://ns.vendor.example/news/details.html?newsID=n1&coopCode=carlife&fontSize=2",
				shadowOf((WebView) a.findViewById(R.id.webView_information_web_view)).getLastLoadedUrl());
		Backend.tap(a.findViewById(R.id.img_information_web_view_share));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq));
	}

	/** Closing the page lets go of its receiver, which no longer answers broadcasts for a closed page. */
	@Test
	public void closingThePageUnregistersItsReceiver() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), InformationWebViewActivity.class)
				.putExtra("title", "新闻").putExtra("url", "http://ns.vendor.example/news/details.html?newsID=n1");
		// Running pause, stop and destroy in order takes the screen through its full shutdown. The
		// loop below then finds no IllegalInfoReceiver among the receivers for the login-success
		// action.
		Robolectric.buildActivity(InformationWebViewActivity.class, open).setup().pause().stop().destroy();
		for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.zenvorio.login.success"))) {
			assertFalse(r instanceof InformationWebViewActivity.IllegalInfoReceiver);
		}
	}
}
