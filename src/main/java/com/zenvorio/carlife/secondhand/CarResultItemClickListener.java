/*
 * Stores the tapped row's label as the result and hands it back through returnResult.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the result list: returns its label (and, for the sources list, the site's id).
 */
class CarResultItemClickListener implements AdapterView.OnItemClickListener {
	private final SecondHandCarResultActivity activity;

	CarResultItemClickListener(SecondHandCarResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside items return nothing.
		if (position < 0 || position >= activity.items.size()) {
			return;
		}
		activity.result = activity.items.get(position);
		// Only the sources list carries site ids. The size check keeps a row with no matching site
		// from failing; siteId then keeps its earlier value.
		if ("二手车来源".equals(activity.title) && position < activity.sites.size()) {
			activity.siteId = activity.sites.get(position).websiteId;
		}
		activity.returnResult();
	}
}
