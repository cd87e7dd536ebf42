/*
 * Holds the owning CarInfoFragment and reads its editMode and context at click time, so changes to
 * them take effect on the next tap. Outside edit mode, a tap opens AddCarNewActivity with no
 * extras and records an analytics event whose name comes from a string resource.
 */
package com.zenvorio.carlife.fragment;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.function.AddCarNewActivity;
import com.zenvorio.carlife.utils.AppUtils;

/**
 * The "add car" footer of the car list; ignored while the list is being edited.
 */
class CarFooterClickListener implements View.OnClickListener {

	CarInfoFragment fragment;

	CarFooterClickListener(CarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.editMode) {
			fragment.context.startActivity(new Intent(fragment.context, AddCarNewActivity.class));
			AppUtils.trackEvent(fragment.context, fragment.context.getString(R.string.str_count_car_add_car));
		}
	}
}
