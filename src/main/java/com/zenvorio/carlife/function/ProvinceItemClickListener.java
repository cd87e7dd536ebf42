/*
 * Reads the tapped entry from the page's cityItems, and its group decides whether to open a
 * province or finish with a city.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.model.CityItem;

/**
 * 省份列表点击：省份项打开该省的城市列表；当前城市、热门城市项直接选定并结束选择
 */
public class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

	private CityChoiceActivity activity;

	public ProvinceItemClickListener(CityChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityItem item = activity.cityItems.get(position);
		// Only the group text 省份 opens a city list; every other group is taken as a final pick.
		if ("省份".equals(item.group)) {
			activity.showProvinceCities(item.name);
		} else {
			activity.selectedCity = item.name;
			activity.handleBack();
		}
	}
}
