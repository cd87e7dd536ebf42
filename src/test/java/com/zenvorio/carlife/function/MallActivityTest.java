/*
 * Checks that the mall page loads its WebView with the logged-in user's id as the last query
 * parameter.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void opensTheMallForTheUser() throws Exception {
		MallActivity a = Robolectric.buildActivity(MallActivity.class).setup().get();
		String url = shadowOf((WebView) a.findViewById(R.id.webView_mall)).getLastLoadedUrl();
		// 10001 is the seed user's id, the same value other tests pass as userid; the URL is
		// printed if the check fails.
		assertTrue(url, url.endsWith("&uid=10001"));
	}
}
