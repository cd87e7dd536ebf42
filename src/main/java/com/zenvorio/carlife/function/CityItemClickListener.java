/*
 * Records the tapped entry as selectedCity, then steps back twice through handleBack.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市列表点击：选定该城市，回到省份列表并结束选择
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {

	private CityChoiceActivity activity;

	public CityItemClickListener(CityChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedCity = activity.provinces.get(position);
		// The first handleBack leaves the city list for the provinces, and the second, now at the
		// province level, saves the choice and closes.
		activity.handleBack();
		activity.handleBack();
	}
}
