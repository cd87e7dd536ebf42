/*
 * Dispatches clicks in the store map's title bar by view id. Back closes the screen, the location
 * button recentres the map, the title toggles between map and list view, and any other view goes
 * to onTabClick.
 */
package com.zenvorio.carlife.rentcar;

import android.view.View;

import com.zenvorio.carlife.R;

/**
 * The store map's title bar and tabs: back, my position, switching between map and list, and the
 * sort and filter tabs.
 */
class TabClickListener implements View.OnClickListener {

	private final LBSRentActivity activity;

	TabClickListener(LBSRentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_city_choice:
			activity.finish();
			break;
		case R.id.img_o2o_map_go_location:
			activity.moveMapToLocation();
			break;
		case R.id.map_title:
			// isLbsMode true means the map is showing. The title text and moreIcon switch to match
			// the mode now shown.
			activity.isLbsMode = !activity.isLbsMode;
			if (activity.isLbsMode) {
				activity.mapContent.setVisibility(View.VISIBLE);
				activity.listContent.setVisibility(View.GONE);
				activity.titleText.setText("门店地图");
				activity.moreIcon.setImageResource(R.drawable.lbs_list);
			} else {
				activity.listContent.setVisibility(View.VISIBLE);
				activity.mapContent.setVisibility(View.GONE);
				activity.titleText.setText(activity.defaultTitle);
				activity.moreIcon.setImageResource(R.drawable.map_lbs);
			}
			break;
		default:
			activity.onTabClick(v);
			break;
		}
	}
}
