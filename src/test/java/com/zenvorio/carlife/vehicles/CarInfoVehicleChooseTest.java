/*
 * Checks the model chooser that the car form opens. Brands, series and models load one after
 * another from the back end, each list filling after the click on the one before, so every click
 * is followed by a settle. A click on a model finishes the chooser with RESULT_OK. It returns the
 * model's id together with a sales name built from the brand and series.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.CarInfoModels;
import com.zenvorio.carlife.object.CarInfoModelsSeries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarInfoVehicleChooseTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Clicks a row of a list as a touch would.
	 */
	private static void click(ListView list, int position) {
		// The row view comes from the adapter, and its position is passed as both position and id,
		// so a listener that reads either gets the same index.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The model chooser of the car form goes brand, series, model and hands the model back to the form. */
	@Test
	public void choosesBrandSeriesAndModel() throws Exception {
		Intent intent = new Intent().putExtra("carInfo", "新版车辆");
		CarInfoVehicleChoose choose = Robolectric.buildActivity(CarInfoVehicleChoose.class, intent).setup().get();
		Backend.settle(2500);
		ListView brands = (ListView) choose.findViewById(R.id.new_choose_car_list_content);
		ListAdapter b = brands.getAdapter();
		// The brand is looked up through each item's mCarBrand, so the brand list's order does not
		// matter.
		int vw = -1;
		for (int i = 0; i < b.getCount(); i++) {
			if ("大众".equals(((CarInfoModels) b.getItem(i)).mCarBrand)) {
				vw = i;
			}
		}
		// A missing brand fails here, before a click on position -1.
		assertTrue(vw >= 0);
		click(brands, vw);
		Backend.settle(2000);
		ListView series = (ListView) choose.findViewById(R.id.search_list);
		// The chosen brand has two series in the test data.
		assertEquals(2, series.getAdapter().getCount());
		// Either order of the two series is accepted: the named one is picked whether it is first
		// or second.
		int sagitar = "速腾".equals(series.getAdapter().getItem(0)) ? 0 : 1;
		click(series, sagitar);
		Backend.settle(2000);
		ListView models = (ListView) choose.findViewById(R.id.new_choose_car_list_model);
		assertEquals(2, models.getAdapter().getCount());
		// Row 0 of the model list carries the year group's title.
		assertEquals("2016款", ((TextView) models.getAdapter().getView(0, null, models).findViewById(R.id.group_title)).getText().toString());
		// The expected id is taken from the row's own item, so the check follows the data.
		String id = ((CarInfoModelsSeries) models.getAdapter().getItem(0)).ModelID;
		click(models, 0);
		// A click on a model finishes the chooser at once, with no request in between.
		assertTrue(choose.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		assertEquals(id, shadowOf(choose).getResultIntent().getStringExtra("modelID"));
		// The sales name returned is the brand and series joined, not the model's own name.
		assertEquals("大众速腾", shadowOf(choose).getResultIntent().getStringExtra("salesName"));
	}
}
