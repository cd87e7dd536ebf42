/*
 * Takes the tapped name from the page's searchResults as selectedCity, then calls handleBack
 * twice, once for each of the two steps named above.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果点击：选定该城市，回到省份列表并结束选择
 */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private CityChoiceActivity activity;

	public SearchItemClickListener(CityChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedCity = activity.searchResults.get(position);
		activity.handleBack();
		activity.handleBack();
	}
}
