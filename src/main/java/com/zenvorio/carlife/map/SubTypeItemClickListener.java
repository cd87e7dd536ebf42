/*
 * Handles a tap in the filter pop-up's second list. It finds the sub-kind under the kind stored in
 * selectedTab and marks it selected, then sets typeId and the first tab's title. Finally it closes
 * the pop-up and reloads the merchants through onRefresh.
 */
package com.zenvorio.carlife.map;

import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.gson.O2OTypeInfo;

/**
 * A sub-kind picked in the second list of the filter pop-up (the sub-kinds of the service kind
 * selected in the first list): filters the merchants by it, closes the pop-up and loads page 1
 * again.
 */
class SubTypeItemClickListener implements AdapterView.OnItemClickListener {

	O2OActivity activity;

	SubTypeItemClickListener(O2OActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedTab is set by TypeItemClickListener when it fills the second list, so position
		// indexes the same typeList whose names are shown.
		O2OTypeInfo subType = ApiClient.typeInfos.get(activity.selectedTab).typeList.get(position);
		activity.subTypeAdapter.setSelectedPosition(position);
		activity.subTypeAdapter.notifyDataSetChanged();
		activity.typeId = subType.id;
		activity.tab1View.setText(subType.typename);
		activity.filterPopup.dismiss();
		activity.onRefresh();
	}
}
