/*
 * Drives the pickers of the older second-hand list and checks what each hands back. Each picker is
 * started with a result_code extra and returns that same code with its choice, which the tests
 * read through the activity's shadow. Robolectric only records activities that get started, so the
 * accurate search's option list is built by hand from the recorded intent, and its reply is fed
 * back with receiveResult. The search then recounts the matching cars from the back end, so each
 * count is read after the back end settles.
 */
package com.zenvorio.carlife.secondhand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older list's pickers: brand, city, the accurate search and its option lists. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandPickersTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void brandPickerReturnsASeries() throws Exception {
		SecondHandCarBrandActivity a = Robolectric.buildActivity(SecondHandCarBrandActivity.class,
				new Intent().putExtra("result_code", 100)).setup().get();
		Backend.settle(2000);
		// The brand's row is found by name, so the test does not depend on the order the back end
		// lists brands in.
		int vw = -1;
		for (int i = 0; i < a.brandItems.size(); i++) {
			if ("大众".equals(a.brandItems.get(i).brandName)) {
				vw = i;
			}
		}
		shadowOf(a.brandListView).performItemClick(vw);
		// The chosen brand has two series in the test data, and row 1 is the one expected back as
		// the cartype extra.
		assertEquals(2, a.seriesListView.getAdapter().getCount());
		shadowOf(a.seriesListView).performItemClick(1);
		// The activity answers with the code passed in result_code, not RESULT_OK.
		assertEquals(100, shadowOf(a).getResultCode());
		assertEquals("朗逸", shadowOf(a).getResultIntent().getStringExtra("cartype"));
	}

	@Test
	public void cityPickerReturnsACityOfAProvince() throws Exception {
		SecondHandCityActivity a = Robolectric.buildActivity(SecondHandCityActivity.class,
				new Intent().putExtra("result_code", 120)).setup().get();
		int hebei = -1;
		for (int i = 0; i < a.cityItems.size(); i++) {
			if ("河北".equals(a.cityItems.get(i).value)) {
				hebei = i;
			}
		}
		shadowOf(a.provinceList).performItemClick(hebei);
		// The first city is read before the click, so the expected value follows whatever list the
		// province fills in.
		String first = a.cities.get(0);
		shadowOf(a.cityList).performItemClick(0);
		assertEquals(120, shadowOf(a).getResultCode());
		assertEquals(first, shadowOf(a).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void accurateSearchCountsAndReturnsItsChoice() throws Exception {
		SecondHandAccurateSearchActivity a = Robolectric.buildActivity(SecondHandAccurateSearchActivity.class,
				new Intent().putExtra("city", "全国").putExtra("price", "不限").putExtra("carType", "全部品牌")
						.putExtra("result_code", 110)).setup().get();
		// The count request is asynchronous; with every filter open (all cities, any price, all
		// brands), four cars match.
		Backend.settle(2000);
		TextView count = a.findViewById(R.id.text_second_hand_accurate_7);
		assertEquals("共4条车源信息", count.getText().toString());

		// The mileage row starts the shared option list, whose intent is built into a result
		// activity below.
		Backend.tap(a.findViewById(R.id.view_second_hand_accrate_type_4)); // mileage options
		Intent options = shadowOf(a).getNextStartedActivity();
		SecondHandCarResultActivity r = Robolectric.buildActivity(SecondHandCarResultActivity.class, options).setup().get();
		ListView list = r.findViewById(R.id.list_activity_second_hand_car_result);
		// The row is found by its label, so a change in the option order does not break the click.
		int i = r.items.indexOf("3-6万公里");
		shadowOf(list).performItemClick(i);
		// The option list answers with code 104, which the accurate search receives as the mileage
		// choice.
		assertEquals(104, shadowOf(r).getResultCode());
		// Passing the result back by hand is what makes the search recount, and the count must be
		// read only after it settles.
		shadowOf(a).receiveResult(options, 104, shadowOf(r).getResultIntent());
		Backend.settle(2000);
		assertEquals("共2条车源信息", count.getText().toString()); // 6.5 and 4.0万公里

		Backend.tap(a.findViewById(R.id.view_second_hand_accrate_bt_2));
		assertEquals(110, shadowOf(a).getResultCode());
		// The confirm button returns the passed result code with the mileage choice coded as "3",
		// not as the label tapped.
		assertEquals("3", shadowOf(a).getResultIntent().getStringExtra("mMileage"));
	}
}
