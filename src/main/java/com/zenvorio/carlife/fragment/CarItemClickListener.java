/*
 * Reads the fragment's adapter, editMode and context on every tap, so it always follows the
 * fragment's current state.
 */
package com.zenvorio.carlife.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.function.AddCarNewActivity;

/**
 * A tap on a car of the list: while editing it asks whether to delete the car, otherwise it opens
 * the car for editing.
 */
class CarItemClickListener implements AdapterView.OnItemClickListener {

	CarInfoFragment fragment;

	CarItemClickListener(CarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the adapter's count, such as a footer row, are ignored.
		if (position >= fragment.adapter.getCount()) {
			return;
		}
		if (fragment.editMode) {
			fragment.showDeleteDialog(position);
		} else {
			Intent intent = new Intent(fragment.context, AddCarNewActivity.class);
			// The list position goes as the "edit_model" extra, so AddCarNewActivity must find the
			// car by that index in the same order as the list.
			intent.putExtra("edit_model", position);
			fragment.context.startActivity(intent);
		}
	}
}
