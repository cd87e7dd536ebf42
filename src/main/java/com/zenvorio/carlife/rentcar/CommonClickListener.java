/*
 * Dispatches the order detail's buttons by view id. Every action except back needs the loaded
 * orderDetail and does nothing while it is null.
 */
package com.zenvorio.carlife.rentcar;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.widget.PhoneCallDialer;

/**
 * The order detail's back, rental notes, calls (store, customer service) and navigation to the
 * pick-up store (it locates the user first; the detail's location listener starts the navigator).
 */
class CommonClickListener implements View.OnClickListener {

	private final RentOrderDetailActivity activity;

	CommonClickListener(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_city_choice:
			activity.finish();
			break;
		case R.id.tip_rent_title:
			// The notes page opens only for a non-null, non-empty URL; otherwise the tap is
			// ignored.
			if (activity.orderDetail != null && activity.orderDetail.getC_rent_desc_url() != null
					&& activity.orderDetail.getC_rent_desc_url().length() > 0) {
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("title", "租车须知");
				intent.putExtra("url", activity.orderDetail.getC_rent_desc_url());
				activity.startActivity(intent);
			}
			break;
		case R.id.call_cstore:
			if (activity.orderDetail != null) {
				// The store number goes through PhoneCallDialer, while the customer-service call
				// goes through the activity's callCarlife.
				new PhoneCallDialer(activity).dial(activity.orderDetail.getC_store_phone());
			}
			break;
		case R.id.call_carlife:
			if (activity.orderDetail != null) {
				activity.callCarlife(activity.orderDetail.getC_carlife_phone());
			}
			break;
		case R.id.start_nav:
			if (activity.orderDetail != null) {
				// showLoading runs before locating starts, so the dialog covers the wait for a
				// fix. This listener never hides it.
				activity.loadingDialog.showLoading();
				activity.locationClient.start();
			}
			break;
		default:
			break;
		}
	}
}
