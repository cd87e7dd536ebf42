/*
 * Unchecks every item in haveList, then redraws the list and recomputes the total.
 */
package com.zenvorio.carlife.function;

import android.view.View;

import com.zenvorio.carlife.gson.IllegalResultBean;

/** "Cancel" in the order panel: drops every picked violation, which closes the panel. */
class CancelClickListener implements View.OnClickListener {

	IllegalResultNewActivity activity;

	CancelClickListener(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (IllegalResultBean bean : activity.haveList) {
			bean.isCheck = false;
		}
		// Both calls are needed: notifyDataSetChanged updates the checkboxes, and refreshTotal
		// updates the totals that decide the panel.
		activity.haveAdapter.notifyDataSetChanged();
		activity.refreshTotal();
	}
}
