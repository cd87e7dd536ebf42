/*
 * Fills the long-press menu of a collected seller with a title and one item.
 */
package com.zenvorio.carlife.function;

import android.view.ContextMenu;
import android.view.View;

/**
 * 长按收藏的商家：菜单"取消收藏"（0），由页面的 onContextItemSelected 处理。
 */
class SellerMenuListener implements View.OnCreateContextMenuListener {

	CollectActivity activity;

	SellerMenuListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("商家");
		// Group 0, item id 0, order 0: the page's menu handler tells the item apart by this id.
		menu.add(0, 0, 0, "取消收藏");
	}
}
