/*
 * Opens the order form's rental notes address in the web viewer under the fixed notes title.
 */
package com.zenvorio.carlife.rentcar;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.WebViewActivity;

/**
 * Opens the rental notes (the store's c_rent_desc_url) in the web page viewer.
 */
class KnowClickListener implements View.OnClickListener {

	private final RentCarOrderActivity activity;

	KnowClickListener(RentCarOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null or empty address leaves the tap without effect.
		if (activity.rentDescUrl == null || activity.rentDescUrl.length() == 0) {
			return;
		}
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", "租车须知");
		intent.putExtra("url", activity.rentDescUrl);
		activity.startActivity(intent);
	}
}
