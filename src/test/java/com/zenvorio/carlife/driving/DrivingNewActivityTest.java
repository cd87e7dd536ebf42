package com.zenvorio.carlife.driving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newmap.NewMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrivingNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		// the second seed user: the orders of the first are the order list test's
		Backend.login("13900000002", "abcdef");
	}

	@Test
	public void listsCompaniesNearbyAndCallsADriver() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DrivingNewActivity a = Robolectric.buildActivity(DrivingNewActivity.class).setup().get();
		Backend.settle(3000);
		ListView companies = (ListView) a.findViewById(R.id.driving_main_com_listview);
		assertEquals(2, companies.getAdapter().getCount());

		// a company opens its page
		companies.performItemClick(companies.getChildAt(0), 0, 0);
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(DrivingNewPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("1", page.getStringExtra("typeid"));

		// one-key driving shows the nearby drivers; choosing one sends the order and watches it
		Backend.tap(oneKey(a));
		Backend.settle(2000);
		assertEquals("5分钟", ((TextView) a.findViewById(R.id.driving_viewpager_driver_timer)).getText().toString());
		Backend.tap(a.findViewById(R.id.driving_main_choose_driver));
		Backend.settle(2000);
		Intent watch = shadowOf(app).getNextStartedService();
		assertEquals(DrivingService.class.getName(), watch.getComponent().getClassName());
		assertEquals("e代驾", watch.getStringExtra("companyName"));
		assertEquals("10002", watch.getStringExtra("userID"));
	}

	/** Without the service rules agreed, calling a driver is refused with the screen's message and no order is watched. */
	@Test
	public void refusesToCallADriverWithoutTheRulesAgreed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DrivingNewActivity a = Robolectric.buildActivity(DrivingNewActivity.class).setup().get();
		Backend.settle(3000);
		Backend.tap(oneKey(a));
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.checkBox1));
		View refuse = a.findViewById(R.id.driving_main_choose_driver2);
		assertEquals(View.VISIBLE, refuse.getVisibility());
		Backend.tap(refuse);
		assertEquals("请同意《使用规则与代驾服务协议》", ShadowToast.getTextOfLatestToast());
		Backend.settle(1500);
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** One-key driving cancelled while it searches stays cancelled when the drivers' answer comes. */
	@Test
	public void aCancelledSearchDoesNotOfferTheDriversLater() throws Exception {
		DrivingNewActivity a = Robolectric.buildActivity(DrivingNewActivity.class).setup().get();
		// both taps come before the looper reads the nearby drivers' answer
		oneKey(a).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.driving_main_buttom3).getVisibility());
		a.findViewById(R.id.driving_main_buttom3).performClick();
		// a place picked in the search asks for the drivers there
		a.sendBroadcast(new Intent("btbo.driving.new.search").putExtra("lat", 39.908).putExtra("lon", 116.397).putExtra("name", "天安门"));
		Backend.settle(3000);
		assertEquals(View.GONE, a.findViewById(R.id.driving_choose_driver_view).getVisibility());
	}

	/** The one-key button the screen shows: under the company list, or beside phone booking once the map has moved. */
	private static View oneKey(DrivingNewActivity a) {
		View underList = a.findViewById(R.id.driving_main_buttom2);
		return underList.isShown() ? underList : a.findViewById(R.id.driving_main_buttom1_text1);
	}

	/** Once located, the place at the map's centre is the street of the user's fix. */
	@Test
	public void showsTheStreetWhereTheUserIs() throws Exception {
		// the map has located the user
		Robolectric.buildActivity(NewMapActivity.class).setup();
		Backend.settle(1500);
		DrivingNewActivity a = Robolectric.buildActivity(DrivingNewActivity.class).setup().get();
		TextView place = a.findViewById(R.id.map_driving_main_center_mess);
		Backend.until(() -> place.getText().toString().contains("东长安街"));
		assertEquals("东城区东长安街", place.getText().toString());
	}
}
