/*
 * Confirms a car deletion. It closes the fragment's dialog, records the chosen position on the
 * fragment, and then announces the deletion by broadcast for the fragment to act on.
 */
package com.zenvorio.carlife.fragment;

import android.content.Intent;
import android.view.View;

/**
 * "Delete" in the delete-car dialog: the car at the position is removed from the list (through the
 * fragment's delete-success broadcast); the server hears of it when editing ends.
 */
class DeleteConfirmListener implements View.OnClickListener {

	CarInfoFragment fragment;
	int position;

	DeleteConfirmListener(CarInfoFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();
		// deletePosition is written before sendBroadcast, so any receiver that reads it sees this
		// position.
		fragment.deletePosition = position;
		Intent intent = new Intent("com.zenvorio.delete.car.info.success");
		intent.putExtra("state", "1");
		fragment.context.sendBroadcast(intent);
	}
}
