/*
 * Handles taps in O2OActivity's merchant list by asking the adapter view for the row's item and
 * opening O2OMerchantActivity with the merchant's id. Header, footer and empty-state rows are
 * filtered out by the item's type rather than by arithmetic on the position.
 */
package com.zenvorio.carlife.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.O2OSearchInfo;

/**
 * A merchant picked in the merchant list opens its detail screen. Rows are counted after the
 * list's header; a tap on the empty-state row or the footer does nothing.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

	O2OActivity activity;

	ListItemClickListener(O2OActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof O2OSearchInfo)) {
			return;
		}
		Intent intent = new Intent(activity, O2OMerchantActivity.class);
		// Concatenating with an empty string sends the id as a String extra.
		intent.putExtra("id", "" + ((O2OSearchInfo) item).id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
