/*
 * Builds the long-press menu for a saved news item. The handling of the choice lives in the page.
 */
package com.zenvorio.carlife.function;

import android.view.ContextMenu;
import android.view.View;

/**
 * 长按收藏的资讯：菜单"分享"（0）和"取消收藏"（1），由页面的 onContextItemSelected 处理。
 */
class InformationMenuListener implements View.OnCreateContextMenuListener {

	CollectActivity activity;

	InformationMenuListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("资讯");
		// The second argument is the item id the page switches on, and the third keeps share
		// listed first.
		menu.add(0, 0, 0, "分享");
		menu.add(0, 1, 1, "取消收藏");
	}
}
