/*
 * Checks the car-finance home. With the default city it lists one owner loan and one financing
 * item, and its more link and first offer open their screens. Picking another city through the
 * city screen reloads the loans for that city. The pick is simulated by giving the activity a
 * result intent with a city extra, so the city screen itself never runs.
 */
package com.zenvorio.carlife.carfinance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.function.SelectCityNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarFinanceHomeActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void showsLoansCardsAndFinancingAndOpensThem() throws Exception {
		// The 3000 ms wait after setup gives the loan and financing lists time to fill before they
		// are counted.
		CarFinanceHomeActivity a = Robolectric.buildActivity(CarFinanceHomeActivity.class).setup().get();
		Backend.settle(3000);
		assertEquals(1, ((ListView) a.findViewById(R.id.car_owner_listView)).getAdapter().getCount()); // 深圳's loan
		assertEquals(1, ((ListView) a.findViewById(R.id.financing_listView)).getAdapter().getCount());
		assertEquals("新车贷款", ((TextView) a.findViewById(R.id.home_finance_title)).getText().toString());

		Backend.tap(a.findViewById(R.id.loan_more));
		Intent more = shadowOf(a).getNextStartedActivity();
		assertEquals(CarOwnerLoanActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("loan", more.getStringExtra("type"));
		Backend.tap(a.findViewById(R.id.home_finance_container1));
		Intent offer = shadowOf(a).getNextStartedActivity();
		// The offer screen is matched by its class name as a string.
		assertEquals("com.zenvorio.carlife.WebViewHomeActivity", offer.getComponent().getClassName());
	}

	/** Another city picked: the page lists that city's loans. */
	@Test
	public void aPickedCityShowsItsLoans() throws Exception {
		CarFinanceHomeActivity a = Robolectric.buildActivity(CarFinanceHomeActivity.class).setup().get();
		Backend.settle(3000);
		Backend.tap(a.findViewById(R.id.view_main_choose_city));
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectCityNewActivity.class.getName(), pick.getComponent().getClassName());
		// receiveResult delivers the result as if the started city screen had returned it, with
		// RESULT_OK and the city extra.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
		Backend.settle(3000);
		// Two loans after the reload, against one for the default city.
		assertEquals(2, ((ListView) a.findViewById(R.id.car_owner_listView)).getAdapter().getCount());
	}
}
