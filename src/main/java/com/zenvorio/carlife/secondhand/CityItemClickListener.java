/*
 * Takes the city at the tapped position from cities. showingProvinces is set true before goBack,
 * so goBack acts as it does when the province level is showing.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;
import android.widget.AdapterView;

/** A city of the chosen province: returns it to the caller. */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final SecondHandCityActivity activity;

	CityItemClickListener(SecondHandCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedCity = activity.cities.get(position);
		activity.showingProvinces = true;
		activity.goBack();
	}
}
