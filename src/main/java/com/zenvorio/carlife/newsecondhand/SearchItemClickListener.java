/*
 * Hands the tapped series, looked up by row position in selectedSeries, to setFinalResult. The
 * series list's rows must match selectedSeries in order, or the wrong series is returned.
 */
package com.zenvorio.carlife.newsecondhand;

import android.view.View;
import android.widget.AdapterView;

/** A series of the chosen brand: returned to the caller (extra "searies"). */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	private final ChooseCarModelsActivity activity;

	SearchItemClickListener(ChooseCarModelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.setFinalResult(activity.selectedSeries.get(position));
	}
}
