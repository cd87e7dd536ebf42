/*
 * Maps a tapped position to the fragment's items list and opens that entry through openFeature.
 */
package com.zenvorio.carlife.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a discover category opens its feature.
 */
class FindItemClickListener implements AdapterView.OnItemClickListener {

	FindFragment fragment;

	FindItemClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items directly, so items must have the same order and size as what the
		// adapter shows.
		fragment.openFeature(fragment.items.get(position));
	}
}
