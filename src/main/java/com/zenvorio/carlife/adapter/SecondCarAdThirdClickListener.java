/*
 * Opens the picture viewer on a car's third picture. The car comes from the adapter's cars at tap
 * time, so position must still point at it in that list.
 */
package com.zenvorio.carlife.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.model.CarAdItem;
import com.zenvorio.carlife.secondhand.SecondHandCarInfoImgActivity;

/**
 * A tap on the third picture of a car page opens the picture viewer on it, with the page's pictures to swipe through.
 */
class SecondCarAdThirdClickListener implements View.OnClickListener {

	SecondCarAdAdapter adapter;
	int position;

	SecondCarAdThirdClickListener(SecondCarAdAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CarAdItem car = adapter.cars.get(position);
		String imgs = "";
		// Collects the non-null URLs with "|" between them; e.g. null, "b" and "c" give "b|c".
		for (String url : new String[] { car.firstImageUrl, car.secondImageUrl, car.thirdImageUrl }) {
			if (url != null) {
				imgs += imgs.length() == 0 ? url : "|" + url;
			}
		}
		Intent intent = new Intent(adapter.context, SecondHandCarInfoImgActivity.class);
		intent.putExtra("imgs", imgs);
		// The viewer starts on the third picture; "url" is null when that URL is null.
		intent.putExtra("url", car.thirdImageUrl);
		adapter.context.startActivity(intent);
	}
}
