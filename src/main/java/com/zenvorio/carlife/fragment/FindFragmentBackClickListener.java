/*
 * The discover fragment's back button calls the static FindNewFragment.onBackPressed, so it shares
 * the fragment's own back handling.
 */
package com.zenvorio.carlife.fragment;

import android.view.View;

/**
 * The discover page's back button: one step back in the page's history, or back to the home tab.
 */
class FindFragmentBackClickListener implements View.OnClickListener {

	FindNewFragment fragment;

	FindFragmentBackClickListener(FindNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FindNewFragment.onBackPressed();
	}
}
