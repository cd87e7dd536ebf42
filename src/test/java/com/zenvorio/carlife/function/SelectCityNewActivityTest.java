/*
 * Checks the city list page. Tapping a row returns the city and also stores it as the chosen city,
 * typing pinyin initials fills a separate search list, and a stored list with an empty hot-city
 * part still builds its rows.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectCityNewActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void choosesACityFromTheList() throws Exception {
		SelectCityNewActivity a = Robolectric.buildActivity(SelectCityNewActivity.class).setup().get();
		// The list is filled after setup, so the test lets the back end's answer arrive before
		// reading the adapter.
		Backend.settle(5000);
		ListView list = (ListView) a.findViewById(R.id.select_city_listview);
		assertTrue(list.getAdapter().getCount() > 2);
		// Position 2 is used because the list's row at 0 is the hot-city header, as the last test
		// here shows.
		shadowOf(list).performItemClick(2);
		String city = shadowOf(a).getResultIntent().getStringExtra("city");
		assertTrue(city.length() > 0);
		// The pick is kept in UserData as well as returned, so other pages read the same city.
		assertEquals(city, new UserData(RuntimeEnvironment.getApplication()).GetChooseCityName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void findsACityByItsPinyinInitials() throws Exception {
		SelectCityNewActivity a = Robolectric.buildActivity(SelectCityNewActivity.class).setup().get();
		Backend.settle(5000);
		((EditText) a.findViewById(R.id.edit_city_choice_search)).setText("bj");
		ListView found = (ListView) a.findViewById(R.id.search_city_listview);
		assertEquals("北京", found.getAdapter().getItem(0));
	}

	/** A stored list whose hot-city list is empty still opens, listing its cities under an empty grid. */
	@Test
	public void opensAListWithoutHotCities() throws Exception {
		// The list is saved before the page is built and no settle follows, so the page builds its
		// rows from the stored copy as it is created.
		new UserData(RuntimeEnvironment.getApplication()).saveHomeCityList("{\"success\":true,\"data\":{\"cityList\":"
				+ "[{\"pinyin\":\"B\",\"citylist\":[{\"cityname\":\"北京\"}]}],\"hotCityList\":[]}}");
		SelectCityNewActivity a = Robolectric.buildActivity(SelectCityNewActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.select_city_listview);
		// One city in the stored JSON gives two rows once the header is added: 1 + 1.
		assertEquals(2, list.getAdapter().getCount()); // the hot-city header and 北京
		assertEquals("北京", ((Map<?, ?>) list.getAdapter().getItem(1)).get("cityname"));
	}
}
