/*
 * Clears every per-row pick of IllegalResultActivity, then redraws the rows and recomputes the
 * total.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * "Cancel" in the order panel: drops every picked violation, which closes the panel.
 */
class PopCancelClickListener implements View.OnClickListener {

	IllegalResultActivity activity;

	PopCancelClickListener(IllegalResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Flags are set false in place, so checkedList keeps one entry per row.
		for (int i = 0; i < activity.checkedList.size(); i++) {
			activity.checkedList.set(i, false);
		}
		activity.adapter.notifyDataSetChanged();
		activity.updateTotal();
	}
}
