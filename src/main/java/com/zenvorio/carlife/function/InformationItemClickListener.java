/*
 * Opens a saved news item in InformationWebViewActivity. It passes the item's id, title and
 * localUrl, with the title sent both as "title" and "text".
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.InformationWebViewActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.InformationItem;

/**
 * 点收藏的一条资讯：打开这篇资讯。列表第 0 行是下拉刷新的头，所以条目是 position - 1。
 */
class InformationItemClickListener implements AdapterView.OnItemClickListener {

	CollectActivity activity;

	InformationItemClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 1 maps to index 0. Row 0, the refresh header, gives -1 and is ignored, as is any row
		// past the list.
		int index = position - 1;
		if (index < 0 || index >= activity.shownInformation.size()) {
			return;
		}
		InformationItem item = activity.shownInformation.get(index);
		Intent intent = new Intent(activity, InformationWebViewActivity.class);
		intent.putExtra("id", item.id);
		intent.putExtra("title", item.title);
		intent.putExtra("url", item.localUrl);
		intent.putExtra("text", item.title);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
