/*
 * Keeps the guide fragment's timeBar in step with the list's scroll position; scroll-state changes
 * are ignored.
 */
package com.zenvorio.carlife.information;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the date bar above the list once the list is scrolled away from its top, and hides it
 * again at the top.
 */
class OnScrollListener_GuideList implements AbsListView.OnScrollListener {

	InformationGuide fragment;

	OnScrollListener_GuideList(InformationGuide fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With no bar set on the fragment there is nothing to show or hide.
		if (fragment.timeBar == null) return;
		// firstVisibleItem counts header rows too, so the bar shows as soon as the header leaves
		// the top.
		fragment.timeBar.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
	}
}
