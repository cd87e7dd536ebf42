/*
 * Checks the second-hand detail and picture screens under Robolectric against the test back end.
 * The detail screen is opened with a car id and fills its name, price and city views once the back
 * end answers. The picture viewer builds one image view for each entry of its pipe-separated
 * picture list.
 */
package com.zenvorio.carlife.secondhand;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondHandCarInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void detailShowsTheCar() throws Exception {
		SecondHandCarInfoActivity a = Robolectric.buildActivity(SecondHandCarInfoActivity.class,
				new Intent().putExtra("id", 1)).setup().get();
		// The detail request answers asynchronously, so the back end gets time to settle before
		// the three views are read.
		Backend.settle(2000);
		assertEquals("大众 速腾 2016款 1.6L 自动舒适型", ((TextView) a.findViewById(R.id.text_activity_second_car_info_carname)).getText().toString());
		assertEquals("8.2", ((TextView) a.findViewById(R.id.text_activity_second_car_info_price)).getText().toString());
		assertEquals("北京", ((TextView) a.findViewById(R.id.text_activity_second_car_info_address)).getText().toString());
	}

	@Test
	public void pictureViewerShowsEachPicture() throws Exception {
		SecondHandCarInfoImgActivity a = Robolectric.buildActivity(SecondHandCarInfoImgActivity.class,
				new Intent().putExtra("imgs", "http://images.example/a.png|http://images.example/b.png")
						.putExtra("url", "http://images.example/b.png")).setup().get();
		// Two addresses joined by "|" give two image views, whichever one the url extra names.
		assertEquals(2, a.imageViews.size());
	}
}
