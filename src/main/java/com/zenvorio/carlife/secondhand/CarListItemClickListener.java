/*
 * Opens the car detail screen for a tapped row of the second-hand list and passes the car's id
 * under "id".
 */
package com.zenvorio.carlife.secondhand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a car row opens its detail (extra "id"). The list's pull header takes position 0;
 * the empty-state row and the footer open nothing.
 */
class CarListItemClickListener implements AdapterView.OnItemClickListener {
	private final SecondHandCarActivity activity;

	CarListItemClickListener(SecondHandCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views shift positions: with one header, the first car is position 1 and index 0.
		int index = position - activity.listView.getHeaderViewsCount();
		// A totalCount of 0 means only the empty-state row is shown. Indexes at or past
		// cars.size() are footer rows.
		if (activity.totalCount == 0 || index < 0 || index >= activity.cars.size()) {
			return;
		}
		Intent intent = new Intent(activity.context, SecondHandCarInfoActivity.class);
		intent.putExtra("id", activity.cars.get(index).id);
		activity.startActivity(intent);
	}
}
