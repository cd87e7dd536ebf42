/*
 * On a tap it builds a violation query for the car at the stored index and starts
 * IllegalResultNewActivity with that car's city, plate (sent as "carpai"), frame number and engine
 * number.
 */
package com.zenvorio.carlife.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.function.IllegalResultNewActivity;
import com.zenvorio.carlife.model.CarInfo;

/**
 * A tap on a car page's notice opens the violation result of that car.
 */
class MyPagerNoticeClickListener implements View.OnClickListener {

	MyViewPagerAdapter adapter;
	int position;

	MyPagerNoticeClickListener(MyViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CarInfo car = adapter.cars.get(position);
		Intent intent = new Intent(adapter.context, IllegalResultNewActivity.class);
		intent.putExtra("city", car.city);
		intent.putExtra("carpai", car.plate);
		intent.putExtra("frame", car.frameNo);
		intent.putExtra("engine", car.engineNo);
		// type is sent as the string "0" for every car opened from this pager.
		intent.putExtra("type", "0");
		adapter.context.startActivity(intent);
	}
}
