/*
 * Closes the fragment's delete-car dialog on the cancel button; deletePosition and the car list
 * stay as they were, so nothing is removed.
 */
package com.zenvorio.carlife.fragment;

import android.view.View;

/**
 * "Cancel" in the delete-car dialog: closes it and keeps the car.
 */
class DeleteCancelListener implements View.OnClickListener {

	CarInfoFragment fragment;

	DeleteCancelListener(CarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();
	}
}
