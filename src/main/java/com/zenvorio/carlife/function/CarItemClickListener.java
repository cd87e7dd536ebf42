/*
 * Takes the tapped model from displayedCarModels, which is the list as currently shown.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.AdapterView;

/**
 * 车型选择页面的车型列表点击: 记下所选车系, 把"品牌   车系"交回添加车辆页面并关闭页面。
 */
class CarItemClickListener implements AdapterView.OnItemClickListener {

	CarModelChooseActivity activity;

	CarItemClickListener(CarModelChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position outside the shown list is ignored instead of throwing.
		if (position < 0 || position >= activity.displayedCarModels.size()) {
			return;
		}
		// model is set before returnResult, so the answer uses this choice.
		activity.model = activity.displayedCarModels.get(position).name;
		activity.returnResult();
	}
}
