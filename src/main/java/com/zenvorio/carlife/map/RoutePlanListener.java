/*
 * Clicking the route button starts RoutePlanActivity with the merchant's latitude, longitude and
 * store name as the end point, then slides the new screen in from the right.
 */
package com.zenvorio.carlife.map;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.R;

/**
 * The merchant screen's route button: opens route planning with the merchant as the destination.
 */
class RoutePlanListener implements View.OnClickListener {

	O2OMerchantActivity activity;

	RoutePlanListener(O2OMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RoutePlanActivity.class);
		// The three values are read from the activity at click time, not when the listener is
		// built, so values the activity sets later are still the ones sent.
		intent.putExtra("mEndLat", activity.latitude);
		intent.putExtra("mEndLon", activity.longitude);
		intent.putExtra("mEndName", activity.storeName);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
