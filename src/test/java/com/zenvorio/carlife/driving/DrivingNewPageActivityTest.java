/*
 * Builds the company page with the extras that DrivingNewActivity's company list would send. It
 * waits for the page's content to load, then checks that booking starts DaiJiaActivity with the
 * page's url and company.
 */
package com.zenvorio.carlife.driving;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.function.DaiJiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrivingNewPageActivityTest {
	@Test
	public void showsTheCompanyAndBooksThroughItsPage() throws Exception {
		// The class has no @Before, so the backend is started inside the test itself.
		Backend.start();
		// The page reads "CompanyName" with a capital C. The booking intent it starts uses
		// "companyName".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrivingNewPageActivity.class)
				.putExtra("typeid", "1").putExtra("CompanyName", "e代驾")
				.putExtra("url", "http://uc.carservice.example/daijia/Driving.html")
				.putExtra("big_logo", "http://images.example/dj/e_big.png");
		DrivingNewPageActivity a = Robolectric.buildActivity(DrivingNewPageActivity.class, intent).setup().get();
		// The attention text and the item list are filled after setup, so they are read after this
		// wait.
		Backend.settle(2000);
		assertEquals("e代驾", ((TextView) a.findViewById(R.id.textView_logo)).getText().toString());
		assertEquals("10公里内39元", ((TextView) a.findViewById(R.id.text_attention)).getText().toString());
		assertEquals(2, ((ListView) a.findViewById(R.id.listView_item)).getAdapter().getCount());

		// Tapping text_shang passes the url extra through unchanged to DaiJiaActivity.
		Backend.tap(a.findViewById(R.id.text_shang));
		Intent book = shadowOf(a).getNextStartedActivity();
		assertEquals(DaiJiaActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("http://uc.carservice.example/daijia/Driving.html", book.getStringExtra("url"));
		assertEquals("e代驾", book.getStringExtra("companyName"));
	}
}
