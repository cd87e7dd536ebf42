/*
 * Opens the article for one page position of the news view pager adapter. It reads that adapter's
 * items and context at tap time and passes id, title and link to the article screen.
 */
package com.zenvorio.carlife.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenvorio.carlife.InformationWebViewActivity;
import com.zenvorio.carlife.model.InformationItem;

/**
 * A tap on a news page opens the article; an item without a link does nothing.
 */
class InformationItemClickListener implements View.OnClickListener {

	InformationViewPagerNewAdapter adapter;
	int position;

	InformationItemClickListener(InformationViewPagerNewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		InformationItem item = adapter.items.get(position);
		if (!TextUtils.isEmpty(item.link)) {
			Intent intent = new Intent(adapter.context, InformationWebViewActivity.class);
			intent.putExtra("id", item.id);
			intent.putExtra("title", item.title);
			intent.putExtra("url", item.link);
			// The title is sent twice, as "title" and as "text".
			intent.putExtra("text", item.title);
			adapter.context.startActivity(intent);
		}
	}
}
