/*
 * Maps a tapped row to a collected seller in shownSellers and opens its detail page.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.utils.AppUtils;

/**
 * 点收藏的一个商家：打开商家详情。列表第 0 行是下拉刷新的头，所以条目是 position - 1。
 */
class SellerItemClickListener implements AdapterView.OnItemClickListener {

	CollectActivity activity;

	SellerItemClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 gives shownSellers index 0. The header at position 0 gives -1 and, like
		// positions past the list, is ignored.
		int index = position - 1;
		if (index < 0 || index >= activity.shownSellers.size()) {
			return;
		}
		AppUtils.startShopDetailActivity(activity, activity.shownSellers.get(index).storeid, 0);
	}
}
