/*
 * Hands the tapped car type back to the caller. Its model, name and imageUrl become the extras
 * "model", "name" and "url" under result code 100, and then the page closes, sliding out to the
 * right.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.CarType;

/**
 * 租车车型列表点击: 把选中车的型号(model)、名称(name)和图片地址(url)以结果码 100 交回租车页并关闭页面。
 */
class CarTypeItemClickListener implements AdapterView.OnItemClickListener {

	CarTypeChooseActivity activity;

	CarTypeItemClickListener(CarTypeChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An out-of-range tap returns with no result and leaves the page open.
		if (position < 0 || position >= activity.carTypes.size()) {
			return;
		}
		CarType carType = activity.carTypes.get(position);
		Intent intent = new Intent();
		intent.putExtra("model", carType.model);
		intent.putExtra("name", carType.name);
		intent.putExtra("url", carType.imageUrl);
		// setResult must come before finish, because the result is delivered as the activity
		// finishes.
		activity.setResult(100, intent);
		activity.finish();
		// overridePendingTransition is called right after finish, so the slide replaces the
		// default closing animation.
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
