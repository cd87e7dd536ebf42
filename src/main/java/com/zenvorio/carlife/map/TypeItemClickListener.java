/*
 * The first list shows service kinds from ApiClient.typeInfos while typeTabActive is true, and
 * merchant brands from ApiClient.merchantInfos otherwise. A leaf kind or a brand sets typeId or
 * sellerId, updates its tab title, closes the pop-up and calls onRefresh. A kind with sub-kinds
 * instead fills subTypeNames and shows the second list, leaving the current filter unchanged until
 * a sub-kind is picked.
 */
package com.zenvorio.carlife.map;

import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.gson.O2OMercharntInfo;
import com.zenvorio.carlife.gson.O2OTypeInfo;

/**
 * A row picked in the first list of the merchant screen's filter pop-up. On the service tab a
 * service kind with sub-kinds shows them in the second list, one without (or "全部") filters the
 * merchants by it; on the merchant tab the picked brand filters them. Filtering closes the pop-up
 * and loads page 1 again.
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {

	O2OActivity activity;

	TypeItemClickListener(O2OActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.typeTabActive) {
			O2OTypeInfo type = ApiClient.typeInfos.get(position);
			activity.typeAdapter.setSelectedPosition(position);
			activity.typeAdapter.notifyDataSetChanged();
			// A null typeList and an empty one are both treated as a leaf kind.
			if (type.typeList == null || type.typeList.isEmpty()) {
				activity.typeId = type.id;
				activity.tab1View.setText(type.typename);
				activity.filterPopup.dismiss();
				activity.onRefresh();
			} else {
				// SubTypeItemClickListener later uses selectedTab to find which kind a second-list
				// position belongs to.
				activity.selectedTab = position;
				activity.subTypeNames.clear();
				for (O2OTypeInfo subType : type.typeList) {
					activity.subTypeNames.add(subType.typename);
				}
				// -1 clears any highlight left over from the kind shown before.
				activity.subTypeAdapter.setSelectedPosition(-1);
				activity.subTypeAdapter.notifyDataSetChanged();
				activity.subTypeListView.setVisibility(View.VISIBLE);
			}
		} else {
			O2OMercharntInfo merchant = ApiClient.merchantInfos.get(position);
			// Only sellerId changes on this tab; typeId keeps whatever value it had before.
			activity.sellerId = merchant.id;
			activity.tab2View.setText(merchant.businessname);
			activity.filterPopup.dismiss();
			activity.onRefresh();
		}
	}
}
