/*
 * Tests the second-hand home and its search path. The home loads certified cars into view_pic and
 * ordinary cars into view_pic2, two of each, keeps them in listCarInfo and listCarInfo2, and opens
 * a car, or either full list, on a tap. The search screen refuses a blank key; otherwise it passes
 * the key and the saved location city to the ordinary list, which shows the single match.
 */
package com.zenvorio.carlife.newsecondhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondHandCarNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void homeShowsCertifiedAndOrdinaryCarsAndOpensThem() throws Exception {
		SecondHandCarNewActivity a = Robolectric.buildActivity(SecondHandCarNewActivity.class).setup().get();
		Backend.settle(2500);
		ViewGroup certified = a.findViewById(R.id.view_pic);
		ViewGroup ordinary = a.findViewById(R.id.view_pic2);
		// Each car becomes one child view of its container, so the child counts equal the two cars
		// in each group.
		assertEquals(2, certified.getChildCount());
		assertEquals(2, ordinary.getChildCount());
		assertEquals("本田 雅阁 2020款 260TURBO", a.listCarInfo.get(1).c_title);
		assertEquals("丰田 卡罗拉 2018款 1.2T 自动精英版", a.listCarInfo2.get(0).c_title);

		// carView[1] opens the car at listCarInfo index 1, whose c_id is u3.
		Backend.tap(a.carView[1]);
		Intent info = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondHandCarInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("u3", info.getStringExtra("c_id"));
		// text_more1 leads to the ordinary list and text_more2 to the certified one, the reverse
		// of the view_pic, view_pic2 order.
		Backend.tap(a.findViewById(R.id.text_more1));
		assertEquals(SecondHandCarNewOrdinaryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Backend.tap(a.findViewById(R.id.text_more2));
		assertEquals(SecondHandCarNewAuthenticationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchOpensTheListForTheKeyAndRefusesAnEmptyOne() throws Exception {
		// The city is saved through UserData before the home is built, and the search later passes
		// it on as the "city" extra.
		new UserData(RuntimeEnvironment.getApplication()).SaveLocationCityName("北京");
		SecondHandCarNewActivity home = Robolectric.buildActivity(SecondHandCarNewActivity.class).setup().get();
		Backend.tap(home.findViewById(R.id.view_activity_second_car_find));
		Intent next = shadowOf(home).getNextStartedActivity();
		SecondHandCarNewSearchActivity s = Robolectric.buildActivity(SecondHandCarNewSearchActivity.class, next).setup().get();
		EditText edit = s.findViewById(R.id.edit_search);
		// A key of only spaces is refused like an empty one.
		edit.setText("  ");
		Backend.tap(s.findViewById(R.id.text_search));
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(s).getNextStartedActivity());

		edit.setText("卡罗拉");
		Backend.tap(s.findViewById(R.id.text_search));
		Intent list = shadowOf(s).getNextStartedActivity();
		assertEquals("卡罗拉", list.getStringExtra("searchKey"));
		assertEquals("北京", list.getStringExtra("city"));
		SecondHandCarNewOrdinaryActivity o = Robolectric.buildActivity(SecondHandCarNewOrdinaryActivity.class, list).setup().get();
		Backend.settle(2000);
		assertEquals(1, o.list.size());
		assertEquals("丰田 卡罗拉 2018款 1.2T 自动精英版", o.list.get(0).c_title);
	}
}
