/*
 * Opens the store detail screen for the order's pick-up store. It passes the store's name,
 * address, coordinates, logo and rental company as intent extras.
 */
package com.zenvorio.carlife.rentcar;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.gson.RentOrderDetail;

/**
 * Opens the order's pick-up store on the map.
 */
class MapTitleClickListener implements View.OnClickListener {

	private final RentOrderDetailActivity activity;

	MapTitleClickListener(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RentOrderDetail detail = activity.orderDetail;
		// orderDetail stays null until the detail answer has been parsed, so an early tap is
		// ignored.
		if (detail == null) {
			return;
		}
		Intent intent = new Intent(activity, RentDetailActivity.class);
		intent.putExtra("rentName", detail.getC_rent_pickup_store());
		intent.putExtra("rentAddress", detail.getC_rent_address());
		intent.putExtra("lng", detail.getC_longitude());
		intent.putExtra("lat", detail.getC_latitude());
		intent.putExtra("imgPath", detail.getC_logo());
		intent.putExtra("commpayId", detail.getC_cooperator_id());
		intent.putExtra("commpayName", detail.getC_cooperator_name());
		// The distance is sent as the fixed text "0". The extra names, spelling included, are the
		// keys the receiving screen must look up.
		intent.putExtra("distance", "0");
		activity.startActivity(intent);
	}
}
