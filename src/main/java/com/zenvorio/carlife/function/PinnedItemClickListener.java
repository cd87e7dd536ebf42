/*
 * Turns a tap on a brand into a new list of series: the brand picked from carModels fills
 * displayedCarModels, and the page redraws through its static refreshHandler instead of here.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.model.CarModel;

/**
 * 车型选择页面的品牌列表点击: 记下品牌, 清空已选车型, 把该品牌的车系放进车型列表并刷新。
 */
class PinnedItemClickListener implements AdapterView.OnItemClickListener {

	CarModelChooseActivity activity;

	PinnedItemClickListener(CarModelChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside carModels are ignored.
		if (position < 0 || position >= activity.carModels.size()) {
			return;
		}
		CarModel brand = activity.carModels.get(position);
		activity.brand = brand.name;
		// The model is cleared because it belonged to the previous brand's list.
		activity.model = "";
		activity.displayedCarModels.clear();
		// Each series name becomes a row carrying the brand's initial and logo.
		for (String series : brand.seriesNames) {
			CarModel item = new CarModel();
			item.name = series;
			item.initial = brand.initial;
			item.logo = brand.logo;
			activity.displayedCarModels.add(item);
		}
		CarModelChooseActivity.refreshHandler.sendEmptyMessage(0);
	}
}
