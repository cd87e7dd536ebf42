/*
 * Opens RentCarChooseActivity for a store picked on the LBS rent map. The card click uses the
 * selected store, and the static openStore can be called with any LBSRent.
 */
package com.zenvorio.carlife.rentcar;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.gson.LBSRent;

/**
 * Opens the cars of the store shown on the map's store card.
 */
class CardClickListener implements View.OnClickListener {

	private final LBSRentActivity activity;

	CardClickListener(LBSRentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps before a store is selected do nothing.
		if (activity.selectedRent != null) {
			openStore(activity, activity.selectedRent);
		}
	}

	/** Opens the store's car list for the search's times and car type. */
	static void openStore(LBSRentActivity activity, LBSRent rent) {
		String typeId = activity.params.get("typeid");
		// A missing or empty "typeid" search parameter becomes "1".
		if (typeId == null || typeId.length() == 0) {
			typeId = "1";
		}
		Intent intent = new Intent(activity, RentCarChooseActivity.class);
		intent.putExtra("storeid", rent.getC_original_store_id());
		intent.putExtra("typeid", typeId);
		intent.putExtra("companyid", rent.getC_cooperator_id());
		// Both times come straight from the search params; if a key is absent, get returns null
		// and the extra is stored as null.
		intent.putExtra("renttime", activity.params.get("renttime"));
		intent.putExtra("returntime", activity.params.get("returntime"));
		intent.putExtra("distance", rent.getC_distance());
		activity.startActivity(intent);
	}
}
