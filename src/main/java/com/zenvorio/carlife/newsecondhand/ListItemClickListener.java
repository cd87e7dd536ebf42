/*
 * Records the tapped brand as selectedCar and asks the activity to show its series. The row
 * position indexes carModels directly, so the list must show carModels in the same order.
 */
package com.zenvorio.carlife.newsecondhand;

import android.view.View;
import android.widget.AdapterView;

/** A brand of the model picker: shows its series. */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final ChooseCarModelsActivity activity;

	ListItemClickListener(ChooseCarModelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedCar = activity.carModels.get(position);
		activity.selectCar(activity.selectedCar);
	}
}
