/*
 * Returns the tapped series' name as the car type. allItems holds the series that the brand tap
 * filtered for the chosen brand.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;
import android.widget.AdapterView;

/** A series row: returns the series name as the chosen car type. */
class SeriesListItemClickListener implements AdapterView.OnItemClickListener {
	private final SecondHandCarBrandActivity activity;

	SeriesListItemClickListener(SecondHandCarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes allItems directly, because the series list adds no header rows.
		activity.carTypeName = activity.allItems.get(position).seriesName;
		activity.returnCarType();
	}
}
