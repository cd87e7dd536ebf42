/*
 * Applies a pick from the store map's popup list to the search parameters and reloads from page 1.
 * Which parameter changes depends on the open tab, held in selectedTab; both tabs read their
 * labels from sortItems.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;
import android.widget.AdapterView;

/**
 * On the store map: the picked sort order ("orderid" = its position) or rental company filter
 * ("cooperatorname"; "全部" drops it) reloads the stores. On the store detail the card only shows
 * the store, so a tap there does nothing.
 */
class PopupItemListener implements AdapterView.OnItemClickListener, View.OnClickListener {

	private LBSRentActivity lbsActivity;

	PopupItemListener(LBSRentActivity activity) {
		this.lbsActivity = activity;
	}

	PopupItemListener(RentDetailActivity activity) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= lbsActivity.sortItems.size()) {
			return;
		}
		String item = lbsActivity.sortItems.get(position);
		// Tab 0 is the sort tab: the row position itself becomes "orderid", so the third row sends
		// "2".
		if (lbsActivity.selectedTab == 0) {
			lbsActivity.tab1Text.setText(item);
			lbsActivity.params.put("orderid", String.valueOf(position));
		} else {
			lbsActivity.tab2Text.setText(item);
			// Row 0 of the filter list is the all entry, so it removes the company filter instead
			// of setting one.
			if (position == 0) {
				lbsActivity.params.remove("cooperatorname");
			} else {
				lbsActivity.params.put("cooperatorname", item);
			}
		}
		lbsActivity.sortPopup.dismiss();
		// Paging restarts at 1, so the new order or filter is never applied to a later page.
		lbsActivity.pageIndex = 1;
		lbsActivity.params.put("pageindex", "1");
		lbsActivity.loadRents(lbsActivity.params, lbsActivity.type);
	}

	@Override
	public void onClick(View v) {
	}
}
