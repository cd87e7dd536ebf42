/*
 * Opens the web view screen with a title, a url and a param, then checks that the loaded address
 * is the url with the param appended as given and that the title shows in the header.
 */
package com.zenvorio.carlife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	@Test
	public void opensTheGivenUrlWithItsParamUnderItsTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("title", "活动").putExtra("url", "http://uc.carservice.example/page.html")
				.putExtra("param", "?userid=7");
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView_web_view);
		// The param already starts with its question mark, so it is joined to the url with no
		// separator.
		assertEquals("http://uc.carservice.example/page.html?userid=7", shadowOf(web).getLastLoadedUrl());
		assertEquals("活动", ((TextView) a.findViewById(R.id.text_web_view_title)).getText().toString());
	}
}
