/*
 * Tests the traffic-violation path. The home screen picks a city through IllegalCityNewActivity,
 * checks the plate, frame and engine numbers, and on a valid query opens
 * IllegalQueryResultNewActivity, whose rows open IllegalDetailNewActivity. homeInBeijing runs the
 * city round trip by hand, building the city screen from the home's for-result Intent and feeding
 * its result back, so each query test starts from a home that shows the city and its plate prefix.
 * The detail test also reads the map's centre through the map's projection.
 */
package com.zenvorio.carlife.newtrafficviolation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IllegalHomeNewActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** Picks 北京 on the city screen that the home opens and hands the answer back to the home. */
	private IllegalHomeNewActivity homeInBeijing() throws Exception {
		final IllegalHomeNewActivity home = Robolectric.buildActivity(IllegalHomeNewActivity.class).setup().get();
		Backend.tap(home.findViewById(R.id.traffic_home_city_container));
		// getNextStartedActivityForResult removes the Intent along with its request code, and
		// receiveResult later matches the answer to that Intent.
		ShadowActivity.IntentForResult forCity = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(IllegalCityNewActivity.class.getName(), forCity.intent.getComponent().getClassName());
		IllegalCityNewActivity cities = Robolectric.buildActivity(IllegalCityNewActivity.class, forCity.intent).setup().get();
		final ListView list = cities.findViewById(R.id.select_city_listview);
		// The wait needs both an adapter and a second row, since the adapter may not be set yet
		// when the city screen is built.
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(null, 1, 0); // row 0 is the hot-city header
		// Picking a city both sets the result and finishes the city screen.
		assertTrue(cities.isFinishing());
		Intent chosen = shadowOf(cities).getResultIntent();
		assertEquals("北京", chosen.getStringExtra("city"));
		// receiveResult hands the city screen's result Intent to the home's onActivityResult.
		shadowOf(home).receiveResult(forCity.intent, Activity.RESULT_OK, chosen);
		shadowOf(home).getNextStartedActivity(); // the city screen, already handled
		assertEquals("北京", ((TextView) home.findViewById(R.id.traffic_home_city)).getText().toString());
		// The abbreviation view shows the picked city's plate prefix, which the query later puts
		// in front of the typed plate.
		assertEquals("京", ((TextView) home.findViewById(R.id.traffic_home_city_abbreviation)).getText().toString());
		return home;
	}

	/** A tap on the hot-city header, beside its city buttons, picks nothing and leaves the city list open. */
	@Test
	public void aTapOnTheHotCityHeaderPicksNoCity() throws Exception {
		// The city screen is built on its own, with no Intent from the home.
		IllegalCityNewActivity cities = Robolectric.buildActivity(IllegalCityNewActivity.class).setup().get();
		final ListView list = cities.findViewById(R.id.select_city_listview);
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// Unlike homeInBeijing's click, this passes the real header view as the clicked view.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(cities.isFinishing());
	}

	@Test
	public void queriesACarAndShowsTheListAndADetail() throws Exception {
		IllegalHomeNewActivity home = homeInBeijing();
		((EditText) home.findViewById(R.id.traffic_home_carNumEdt)).setText("a12345");
		((EditText) home.findViewById(R.id.traffic_home_frameNumEdt)).setText("123456");
		((EditText) home.findViewById(R.id.traffic_home_engineNumEdt)).setText("654321");
		// The plate is typed in lower case with no prefix; the Intent carries it upper-cased
		// behind the city prefix, so "a12345" becomes "京A12345".
		Backend.tap(home.findViewById(R.id.traffic_home_qurey));
		// peekNextStartedActivity leaves the Intent in place, so the wait ends as soon as the
		// query has started the result screen and getNextStartedActivity can still take it.
		Backend.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent toResult = shadowOf(home).getNextStartedActivity();
		assertEquals(IllegalQueryResultNewActivity.class.getName(), toResult.getComponent().getClassName());
		assertEquals("京A12345", toResult.getStringExtra("carpai"));

		IllegalQueryResultNewActivity result = Robolectric.buildActivity(IllegalQueryResultNewActivity.class, toResult).setup().get();
		// The result screen shows the prefix and the plate's first letter on their own, "京" plus
		// "A" from "京A12345".
		assertEquals("京A", ((TextView) result.findViewById(R.id.traffic_query_pre_text)).getText().toString());
		assertEquals("您共有3条未处理的违章记录", ((TextView) result.findViewById(R.id.query_count_text)).getText().toString());
		ListView canPay = result.findViewById(R.id.traffic_can_payList);
		ListView noPay = result.findViewById(R.id.traffic_not_payList);
		// The three records split into two payable and one not payable, which matches the count
		// text.
		assertEquals(2, canPay.getAdapter().getCount());
		assertEquals(1, noPay.getAdapter().getCount());
		// both payable ones start selected: 200 + 150 fines
		assertEquals("350元", ((TextView) result.findViewById(R.id.traffic_query_result_total_money)).getText().toString());

		// performItemClick with a null view still runs the list's click listener for row 0, the
		// first payable record.
		canPay.performItemClick(null, 0, 0);
		Intent toDetail = shadowOf(result).getNextStartedActivity();
		IllegalDetailNewActivity detail = Robolectric.buildActivity(IllegalDetailNewActivity.class, toDetail).setup().get();
		assertEquals("机动车违反禁令标志指示", ((TextView) detail.findViewById(R.id.traffic_traffic_reason)).getText().toString());
		assertEquals("北京市朝阳区东三环中路国贸桥", ((TextView) detail.findViewById(R.id.traffic_detail_location)).getText().toString());
		assertEquals("罚金: 200元", ((TextView) detail.findViewById(R.id.traffic_detail_chargeAmount)).getText().toString());

		Backend.tap(result.findViewById(R.id.oils_result_back));
		assertTrue(result.isFinishing());
	}

	@Test
	public void aShortPlateOrEngineNumberShowsTheHintAndSendsNothing() throws Exception {
		IllegalHomeNewActivity home = homeInBeijing();
		// add_car_new_warm_tv holds the validation hint, and each failing field puts its own text
		// there.
		TextView warm = home.findViewById(R.id.add_car_new_warm_tv);
		((EditText) home.findViewById(R.id.traffic_home_carNumEdt)).setText("A123");
		// With frame and engine still empty, the hint is about the plate, so a four-character
		// plate fails before the other fields are checked.
		Backend.tap(home.findViewById(R.id.traffic_home_qurey));
		assertEquals("请输入车牌号后6位", warm.getText().toString());

		((EditText) home.findViewById(R.id.traffic_home_carNumEdt)).setText("A12345");
		((EditText) home.findViewById(R.id.traffic_home_frameNumEdt)).setText("123456");
		((EditText) home.findViewById(R.id.traffic_home_engineNumEdt)).setText("654");
		// Plate and frame now have six characters, so the three-character engine number is the
		// first failure.
		Backend.tap(home.findViewById(R.id.traffic_home_qurey));
		assertEquals("请输入发动机号后6位", warm.getText().toString());
		// The settle leaves time for any query to answer before the null check, so the null shows
		// no result screen was started.
		Backend.settle(1500);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** A violation's detail places its marker where it happened: the map centres just east of the spot. */
	@Test
	public void aViolationsDetailShowsItsPlaceOnTheMap() throws Exception {
		IllegalHomeNewActivity home = homeInBeijing();
		((EditText) home.findViewById(R.id.traffic_home_carNumEdt)).setText("A12345");
		((EditText) home.findViewById(R.id.traffic_home_frameNumEdt)).setText("123456");
		((EditText) home.findViewById(R.id.traffic_home_engineNumEdt)).setText("654321");
		Backend.tap(home.findViewById(R.id.traffic_home_qurey));
		Backend.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		IllegalQueryResultNewActivity result = Robolectric.buildActivity(IllegalQueryResultNewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		((ListView) result.findViewById(R.id.traffic_not_payList)).performItemClick(null, 0, 0);
		// The not-payable list's only record is the one whose location is checked next; its detail
		// screen holds the map.
		IllegalDetailNewActivity detail = Robolectric.buildActivity(IllegalDetailNewActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
		assertEquals("京港澳高速K15", ((TextView) detail.findViewById(R.id.traffic_detail_location)).getText().toString());
		MapView map = detail.findViewById(R.id.illegal_detail_map);
		Backend.settle(1000);
		// fromScreenLocation turns the centre pixel, half the width and half the height, back into
		// a LatLng.
		LatLng centre = map.getMap().getProjection().fromScreenLocation(new Point(map.getWidth() / 2, map.getHeight() / 2));
		assertEquals(39.8030, centre.latitude, 1e-4);
		// The expected longitude is the spot's plus 0.002 degrees at the same latitude, both
		// compared within 1e-4.
		assertEquals(116.2580 + 0.002, centre.longitude, 1e-4);
	}
}
