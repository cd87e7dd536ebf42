/*
 * Drives the older violation query pages under Robolectric, with each test first starting the
 * Backend helper, logging in one fixed account and running the launcher so the shared city data is
 * stored before any page is built. One test walks the whole path: it picks a city in the picker
 * and hands the picker's result back by hand, queries a plate, reads the result page's counts and
 * total, and ends on the pay page. The other tests check the length messages that refuse a query
 * and the fall-back to the located city. Views are read through small helpers, and toasts are read
 * only after the main looper is idled.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.LoadActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The older violation query: the entry page, its city choice and the result page it opens. */
@RunWith(RobolectricTestRunner.class)
public class IllegalActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
		startOlderLauncher();
	}

	/**
	 * The older pages read the common data (the cities' plate rules, the rental cities) that the older
	 * launcher has stored from the back end (CarLifeApi.refreshData).
	 */
	static void startOlderLauncher() throws Exception {
		Robolectric.buildActivity(LoadActivity.class).setup();
		// The stored last-update time stays -1 until the launcher has saved the back end's common
		// data, so this condition holds only once that data is in place.
		Backend.until(() -> new UserData(RuntimeEnvironment.getApplication()).getLastUpdateTime() != -1);
		Backend.settle(500);
		// Drains the launcher's started activities so that the later getNextStartedActivity
		// checks, such as the null expected after the refused queries, see only what the page
		// under test opened.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the screen the launcher goes on to is not the test's
		}
	}

	/**
	 * The found view is cast and used directly, so an id missing from the activity's layout fails
	 * with a NullPointerException rather than returning an empty string.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// Idling the main looper first runs a toast posted by the tap, so the latest toast is the
		// one that tap produced.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Only the typed part of the plate goes in; the page adds the city code shown beside it, so
	 * A12345 under 京 leaves as 京A12345.
	 */
	private static void type(Activity a, String plate, String frame, String engine) {
		((EditText) a.findViewById(R.id.edit_illegal_car_num)).setText(plate);
		((EditText) a.findViewById(R.id.edit_illegal_car_frame)).setText(frame);
		((EditText) a.findViewById(R.id.edit_illegal_car_engine)).setText(engine);
	}

	@Test
	public void picksACityQueriesACarAndGoesToPay() throws Exception {
		IllegalActivity entry = Robolectric.buildActivity(IllegalActivity.class).setup().get();
		Backend.tap(entry.findViewById(R.id.view_illegal_choose_city));
		// The intent is kept so that receiveResult below can hand the picker's answer back,
		// because Robolectric matches a result to its request by that same intent.
		ShadowActivity.IntentForResult forCity = shadowOf(entry).getNextStartedActivityForResult();
		assertEquals(IllegalCityChoiceActivity.class.getName(), forCity.intent.getComponent().getClassName());
		final IllegalCityChoiceActivity cities = Robolectric.buildActivity(IllegalCityChoiceActivity.class, forCity.intent).setup().get();
		final ListView provinces = cities.findViewById(R.id.listView_city_choice_province);
		// The province list is filled after setup, so the clicks wait for its adapter.
		Backend.until(() -> provinces.getAdapter() != null);
		provinces.performItemClick(null, 1, 0); // the first hot city, 北京, and its cities
		((ListView) cities.findViewById(R.id.listView_city_choice_city)).performItemClick(null, 0, 0);
		Backend.tap(cities.findViewById(R.id.view_back_city_choice));
		// The back view has to finish the picker; its result code and intent are read only after
		// that and then delivered to the entry page.
		assertTrue(cities.isFinishing());
		shadowOf(entry).receiveResult(forCity.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("北京", text(entry, R.id.text_illegal_city_name));
		assertEquals("京", text(entry, R.id.text_illegal_city_code));

		type(entry, "A12345", "123456", "654321");
		Backend.tap(entry.findViewById(R.id.button_illegal_query));
		Intent toResult = shadowOf(entry).getNextStartedActivity();
		assertEquals(IllegalResultNewActivity.class.getName(), toResult.getComponent().getClassName());
		assertEquals("京A12345", toResult.getStringExtra("carpai"));
		shadowOf(entry).clearNextStartedActivities();

		final IllegalResultNewActivity result = Robolectric.buildActivity(IllegalResultNewActivity.class, toResult).setup().get();
		// The count and the coupon arrive separately, and the coupon text leaves 未选择 only once the
		// user's coupon is applied, which the total checked below depends on.
		Backend.until(() -> text(result, R.id.text_illegal_result_have_num).length() > 0
				&& !"未选择".equals(result.couponText.getText().toString()));
		assertEquals("京A12345", text(result, R.id.text_illegal_result_have_carpai));
		assertEquals("2", text(result, R.id.text_illegal_result_have_num));
		// The main list's two rows match the count of 2 shown above, while the other list holds
		// one more row that neither the count nor sumText includes.
		assertEquals(2, ((ListView) result.findViewById(R.id.listView_illegal_result_have)).getAdapter().getCount());
		assertEquals(1, ((ListView) result.findViewById(R.id.listView_illegal_no_manager)).getAdapter().getCount());
		assertEquals("2", result.sumText.getText().toString());
		assertEquals("￥375.00", result.totalText.getText().toString()); // 350 fines + 35 fees - the 10 coupon

		Backend.tap(result.submitText); // the page's receiver opens the pay page
		// The pay page opens only after the receiver runs, so the test waits with peek, which
		// leaves the intent queued for the get that follows.
		Backend.until(() -> shadowOf(result).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(result).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), toPay.getComponent().getClassName());
		assertEquals("违章代缴", toPay.getStringExtra("title"));
		// The typed frame and engine numbers travel into the pay URL as carcode and cardrive.
		assertTrue(toPay.getStringExtra("url").contains("&carcode=123456&cardrive=654321"));
		result.finish();
	}

	@Test
	public void aShortPlateOrEngineNumberShowsItsMessageAndOpensNothing() throws Exception {
		IllegalActivity entry = Robolectric.buildActivity(IllegalActivity.class).setup().get();
		assertEquals("粤B", text(entry, R.id.text_illegal_city_code)); // the chosen city, 深圳
		// C123 has four characters, one short of the five the message asks for, while the frame
		// and engine parts are long enough.
		type(entry, "C123", "123456", "654321");
		Backend.tap(entry.findViewById(R.id.button_illegal_save)); // saving checks the typed part alone
		assertEquals("请输入车牌号后5位", toast());
		// Here only the engine part is short, four of the six characters.
		type(entry, "C1234", "123456", "6543");
		Backend.tap(entry.findViewById(R.id.button_illegal_query));
		assertEquals("请输入发动机号后6位", toast());
		// Here only the frame part is short, four of the six characters.
		type(entry, "C1234", "1234", "654321");
		Backend.tap(entry.findViewById(R.id.button_illegal_query));
		assertEquals("请输入车架号后6位", toast());
		assertNull(shadowOf(entry).getNextStartedActivity());
	}

	/** The query counts only the typed part of the plate, not the city prefix before it. */
	@Test
	public void aQueryWithAShortPlateShowsItsMessageAndOpensNothing() throws Exception {
		IllegalActivity entry = Robolectric.buildActivity(IllegalActivity.class).setup().get();
		assertEquals("粤B", text(entry, R.id.text_illegal_city_code)); // the chosen city, 深圳
		// With the 粤B prefix the whole plate would be six characters (2 + 4), yet the four typed
		// characters are still refused.
		type(entry, "C123", "123456", "654321");
		Backend.tap(entry.findViewById(R.id.button_illegal_query));
		assertEquals("请输入车牌号后5位", toast());
		assertNull(shadowOf(entry).getNextStartedActivity());
	}

	/** With no city picked yet (the stored 未选择), the page takes the located city and its plate rules. */
	@Test
	public void noCityPickedTakesTheLocatedCity() throws Exception {
		UserData user = new UserData(RuntimeEnvironment.getApplication());
		// Both names are stored before the page is built, because the page resolves its city when
		// it is created.
		user.SaveChooseCityName("未选择");
		user.SaveLocationCityName("北京");
		IllegalActivity entry = Robolectric.buildActivity(IllegalActivity.class).setup().get();
		assertEquals("北京", text(entry, R.id.text_illegal_city_name));
		assertEquals("京", text(entry, R.id.text_illegal_city_code));
	}
}
