/*
 * Handles taps in O2OSearchActivity's result list the same way ListItemClickListener does. The
 * row's item is fetched through the adapter view, and only an O2OSearchInfo opens
 * O2OMerchantActivity, with its id as a String and a slide from the right.
 */
package com.zenvorio.carlife.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.O2OSearchInfo;

/**
 * A merchant picked in the search results opens its detail screen; the list's header and footer
 * rows do nothing.
 */
class O2OSearchItemClickListener implements AdapterView.OnItemClickListener {

	O2OSearchActivity activity;

	O2OSearchItemClickListener(O2OSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Non-merchant rows, null items included, fail instanceof and are ignored.
		if (!(item instanceof O2OSearchInfo)) {
			return;
		}
		Intent intent = new Intent(activity, O2OMerchantActivity.class);
		intent.putExtra("id", "" + ((O2OSearchInfo) item).id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
