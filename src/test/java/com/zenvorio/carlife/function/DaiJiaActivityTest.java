/*
 * Starts DaiJiaActivity with url and companyName extras. It checks that the name becomes the title
 * text and that the WebView loads the given url with an os=android query appended.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaiJiaActivityTest {
	@Test
	public void opensTheCompanysBookingPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaiJiaActivity.class)
				.putExtra("url", "http://uc.carservice.example/daijia/Driving.html").putExtra("companyName", "e代驾");
		DaiJiaActivity a = Robolectric.buildActivity(DaiJiaActivity.class, intent).setup().get();
		assertEquals("e代驾", ((TextView) a.findViewById(R.id.textView1)).getText().toString());
		String loaded = shadowOf((WebView) a.findViewById(R.id.webview_dai_jia)).getLastLoadedUrl();
		// startsWith leaves room for further parameters after os=android. The loaded url is passed
		// as the failure message, so a mismatch shows what was actually loaded.
		assertTrue(loaded, loaded.startsWith("http://uc.carservice.example/daijia/Driving.html?os=android"));
	}
}
