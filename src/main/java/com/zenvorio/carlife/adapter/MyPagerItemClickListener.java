/*
 * Each car-pager page gets its own listener holding its index. On a tap it always starts
 * AddCarNewActivity and adds edit_model only when the index falls inside the car list.
 */
package com.zenvorio.carlife.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.function.AddCarNewActivity;

/**
 * A tap on a car page opens that car for editing; a tap on the last page (the add-car page) opens
 * the add-car screen.
 */
class MyPagerItemClickListener implements View.OnClickListener {

	MyViewPagerAdapter adapter;
	int position;

	MyPagerItemClickListener(MyViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AddCarNewActivity.class);
		// Pages 0 to cars.size()-1 are cars; with 2 cars, index 2 is the add-car page and starts
		// the screen without edit_model.
		if (position < adapter.cars.size()) {
			intent.putExtra("edit_model", position);
		}
		adapter.context.startActivity(intent);
	}
}
