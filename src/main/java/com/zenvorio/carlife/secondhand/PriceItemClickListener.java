/*
 * Applies the chosen price filter to the second-hand list, closes the popup if there is one, and
 * requests page 1 with all current filters.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.data.api.ApiClient;

/**
 * A price row of the popup: row i of priceOptions is price code i ("" for "不限"); shows the label,
 * closes the popup and asks for the first page again.
 */
class PriceItemClickListener implements AdapterView.OnItemClickListener {
	private final SecondHandCarActivity activity;

	PriceItemClickListener(SecondHandCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 clears the filter; row 3 sends price "3".
		activity.price = position == 0 ? "" : "" + position;
		activity.priceText.setText(activity.priceLabels.get(position));
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		// The seventh argument is always "" here. The last argument, 1, restarts paging from the
		// first page.
		ApiClient.instance.requestSecondHandCars(activity.city, activity.carType, activity.price,
				activity.mileage, activity.year, activity.sourceId, "", activity.keyword, 1);
	}
}
