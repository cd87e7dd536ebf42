/*
 * Drop-down row handler: position indexes NaviActivity's filteredPoiList directly, so the
 * drop-down adapter must show that same list in the same order, with no header rows.
 */
package com.zenvorio.carlife.map;

import android.view.View;
import android.widget.AdapterView;

/**
 * A place picked from the navigation page's search drop-down: closes the drop-down and shows the
 * place on the map.
 */
class PoiItemClickListener implements AdapterView.OnItemClickListener {

	NaviActivity activity;

	PoiItemClickListener(NaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.popupWindow.dismiss();
		activity.moveToPoi(activity.filteredPoiList.get(position));
	}
}
