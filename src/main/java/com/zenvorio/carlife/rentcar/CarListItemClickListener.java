/*
 * Opens RentCarOrderActivity for a tapped car model. It copies the search and store context from
 * RentCarChooseActivity, plus the chosen model's fields, into Intent extras. Positions outside
 * activity.models are ignored, and rented-out models only show a toast.
 */
package com.zenvorio.carlife.rentcar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenvorio.carlife.model.RentCarModel;

/**
 * Opens the order form for the tapped car of the store.
 */
class CarListItemClickListener implements AdapterView.OnItemClickListener {

	private final RentCarChooseActivity activity;

	CarListItemClickListener(RentCarChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This range check means get() is only called with an index valid for the current models
		// list.
		if (position < 0 || position >= activity.models.size()) {
			return;
		}
		RentCarModel model = activity.models.get(position);
		// rentAvailable is a string. Both "false" and "0" mean sold out; any other value,
		// including null, lets the order open.
		if ("false".equals(model.rentAvailable) || "0".equals(model.rentAvailable)) {
			Toast.makeText(activity, "该车型已租完", Toast.LENGTH_SHORT).show();
			return;
		}
		// Extras are looked up by exact key, so these mixed-style keys must match the reading side
		// character for character.
		Intent intent = new Intent(activity, RentCarOrderActivity.class);
		intent.putExtra("renttime", activity.rentTime);
		intent.putExtra("returntime", activity.returnTime);
		intent.putExtra("rentcity", activity.city);
		intent.putExtra("rentcityid", activity.cityCode);
		intent.putExtra("rentstoreid", activity.storeId);
		intent.putExtra("carmodelid", model.modelId);
		intent.putExtra("companyid", activity.companyId);
		intent.putExtra("seatcount", model.seatCount);
		intent.putExtra("carname", model.modelType);
		intent.putExtra("enginegear", model.engineGear);
		intent.putExtra("carimage", model.imageUrl);
		intent.putExtra("cooperatorName", activity.cooperatorName);
		intent.putExtra("ispayonline", activity.payOnline);
		intent.putExtra("storeName", activity.storeName);
		intent.putExtra("isshow", activity.showIdNumber);
		intent.putExtra("storediscount", model.storeDiscount);
		intent.putExtra("c_rent_desc_url", activity.rentDescUrl);
		activity.startActivity(intent);
	}
}
