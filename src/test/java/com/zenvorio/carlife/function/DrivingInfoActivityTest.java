/*
 * Opens DrivingInfoActivity by its typeid extra. A known id fills the company name, and an unknown
 * one ends in a failure toast. For id 1, the booking button starts an intent which, replayed into
 * DaiJiaActivity, loads that company's booking page under its name.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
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
public class DrivingInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void showsACompanyOrSaysTheQueryFailed() throws Exception {
		DrivingInfoActivity a = Robolectric.buildActivity(DrivingInfoActivity.class, info("2")).setup().get();
		Backend.settle(2000);
		assertEquals("安心代驾", ((TextView) a.findViewById(R.id.textView_logo)).getText().toString());

		// The second activity is not kept, and only the toast it raises after the failed lookup is
		// checked.
		Robolectric.buildActivity(DrivingInfoActivity.class, info("99")).setup();
		Backend.settle(2000);
		assertEquals("数据查询失败", ShadowToast.getTextOfLatestToast());
	}

	/** The e-driving company's 预约 opens its booking page with the company's page and name. */
	@Test
	public void booksWithTheEDrivingCompany() throws Exception {
		DrivingInfoActivity a = Robolectric.buildActivity(DrivingInfoActivity.class, info("1")).setup().get();
		// The test waits until the booking row is shown, so the tap lands after the company detail
		// has loaded.
		Backend.until(() -> a.findViewById(R.id.viewDrivinginfoSub).isShown());
		Backend.tap(a.findViewById(R.id.img_phone_subscribe));
		// The started intent is fed into a new DaiJiaActivity, checking the extras end to end
		// rather than one by one.
		DaiJiaActivity page = Robolectric.buildActivity(DaiJiaActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("e代驾", ((TextView) page.findViewById(R.id.textView1)).getText().toString());
		String loaded = shadowOf((WebView) page.findViewById(R.id.webview_dai_jia)).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith("http://uc.carservice.example/daijia/Driving.html?os=android"));
	}

	private static Intent info(String typeid) {
		return new Intent(RuntimeEnvironment.getApplication(), DrivingInfoActivity.class).putExtra("typeid", typeid);
	}
}
