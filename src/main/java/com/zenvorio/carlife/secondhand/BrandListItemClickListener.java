/*
 * Handles a tap in the brand list of the car-brand picker. It records the tapped row and item.
 * Then it either returns the brand at once, or filters seriesItems by brand name into allItems and
 * swaps the brand list for the series list. The two flags set at the end tell the screen that the
 * series level is now showing.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.adapter.BrandAdapter;
import com.zenvorio.carlife.model.CarBrandItem;

/**
 * A brand row: "全部品牌" (row 0) is returned at once; another brand shows its series list, or is
 * returned itself when it has no series.
 */
class BrandListItemClickListener implements AdapterView.OnItemClickListener {
	private final SecondHandCarBrandActivity activity;

	BrandListItemClickListener(SecondHandCarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedBrandIndex = position;
		activity.selectedItem = activity.brandItems.get(position);
		String brand = activity.selectedItem.brandName;
		if (position == 0) {
			activity.carTypeName = brand;
			activity.returnCarType();
			return;
		}
		// allItems is reused between taps, so it is emptied before this brand's series are
		// collected.
		activity.allItems.clear();
		for (CarBrandItem item : activity.seriesItems) {
			// A null brand name matches no series, so that row falls through to being returned
			// directly below.
			if (brand != null && brand.equals(item.brandName)) {
				activity.allItems.add(item);
			}
		}
		if (activity.allItems.isEmpty()) {
			activity.carTypeName = brand;
			activity.returnCarType();
			return;
		}
		activity.brandSelected = true;
		activity.showingSeries = true;
		// The series list gets a new adapter over allItems on every tap, so it always shows the
		// current brand's series.
		activity.seriesListView.setAdapter(new BrandAdapter(activity.context, activity.allItems, true));
		activity.brandListView.setVisibility(View.GONE);
		activity.seriesListView.setVisibility(View.VISIBLE);
	}
}
