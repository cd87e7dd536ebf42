/*
 * Handles a tap in the city picker's province list: row 0 or "全国" is chosen and returned, and any
 * other row loads that province's cities.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.model.CityItem;

/**
 * A row of the province list: the current city (row 0) and "全国" are chosen at once; a province
 * shows its cities.
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	private final SecondHandCityActivity activity;

	ProvinceItemClickListener(SecondHandCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityItem item = activity.cityItems.get(position);
		if (position == 0 || "全国".equals(item.value)) {
			// A null value becomes "", so selectedCity is never null on this path.
			activity.selectedCity = item.value == null ? "" : item.value;
			activity.goBack();
		} else {
			// The province's value is the key that loadCities uses to look up its cities.
			activity.loadCities(item.value);
		}
	}
}
