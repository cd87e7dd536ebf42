/*
 * Narrows the used-car list by city, price range and brand, then opens a car, and checks keyword
 * search. City and brand pickers are not run. Their results are fed back with receiveResult under
 * the request codes the activity expects, 120 for city and 100 for brand. Each filter reloads
 * cars, which is read after settling.
 */
package com.zenvorio.carlife.secondhand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondHandCarActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void cityBrandAndPriceNarrowTheListAndACarOpens() throws Exception {
		SecondHandCarActivity a = Robolectric.buildActivity(SecondHandCarActivity.class).setup().get();
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.view_activity_second_car_city_choose));
		Intent city = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondHandCityActivity.class.getName(), city.getComponent().getClassName());
		// The picker's result is delivered as if the city screen returned "北京", which leaves three
		// cars.
		shadowOf(a).receiveResult(city, 120, new Intent().putExtra("city", "北京"));
		Backend.settle(2000);
		assertEquals(3, a.cars.size());

		Backend.tap(a.findViewById(R.id.view_activity_second_car_search_price));
		// The price list has no public accessor, so it is reached through reflection.
		java.lang.reflect.Field f = SecondHandCarActivity.class.getDeclaredField("priceListView");
		f.setAccessible(true);
		shadowOf((android.widget.ListView) f.get(a)).performItemClick(3); // 5-10万
		Backend.settle(2000);
		// The price filter stacks on the city, so three cars become two.
		assertEquals(2, a.cars.size());

		Backend.tap(a.findViewById(R.id.view_activity_second_car_brand));
		Intent brand = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(brand, 100, new Intent().putExtra("cartype", "丰田"));
		Backend.settle(2000);
		// The brand stacks on both, leaving the one car whose name is checked next.
		assertEquals(1, a.cars.size());
		assertEquals("丰田 卡罗拉 2018款 1.2T 自动精英版", a.cars.get(0).carName);

		shadowOf(a.listView).performItemClick(a.listView.getHeaderViewsCount());
		Intent info = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondHandCarInfoActivity.class.getName(), info.getComponent().getClassName());
		// The first real row opens the info screen with that car's id as the "id" extra, here 2.
		assertEquals(2, info.getIntExtra("id", 0));
	}

	@Test
	public void emptySearchIsRefusedAndAKeywordSearches() throws Exception {
		SecondHandCarActivity a = Robolectric.buildActivity(SecondHandCarActivity.class).setup().get();
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.view_activity_second_car_city_choose));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 120, new Intent().putExtra("city", "全国"));
		Backend.settle(2000);
		// "全国" removes the city limit, so all four cars show.
		assertEquals(4, a.cars.size());
		Backend.tap(a.findViewById(R.id.view_activity_second_car_search1)); // opens the search field
		EditText edit = a.findViewById(R.id.edit_second_car_search);
		// A blank-only entry counts as empty: it is refused, and the list keeps its four cars.
		edit.setText(" ");
		Backend.tap(a.findViewById(R.id.text_activity_second_car_search));
		Backend.settle(1000);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(4, a.cars.size());
		edit.setText("雅阁");
		Backend.tap(a.findViewById(R.id.text_activity_second_car_search));
		Backend.settle(2000);
		// The keyword narrows the four cars to one.
		assertEquals(1, a.cars.size());
	}
}
