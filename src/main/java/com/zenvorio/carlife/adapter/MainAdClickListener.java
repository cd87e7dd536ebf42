/*
 * Each ad page gets its own listener holding the adapter and that page's index. On a tap it reads
 * the ad from the adapter's list and starts WebViewActivity with the ad's title as page title and
 * share text, its link as the URL, and sharing turned on.
 */
package com.zenvorio.carlife.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.model.InformationItem;

/**
 * A tap on an ad page opens the ad's link in the page viewer; an ad without a link does nothing.
 */
class MainAdClickListener implements View.OnClickListener {

	MainAdAdapter adapter;
	int position;

	MainAdClickListener(MainAdAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The ad is looked up at tap time, so the stored index must still be inside adapter.ads
		// when the tap happens.
		InformationItem ad = adapter.ads.get(position);
		if (!TextUtils.isEmpty(ad.link)) {
			Intent intent = new Intent(adapter.context, WebViewActivity.class);
			intent.putExtra("title", ad.title);
			intent.putExtra("url", ad.link);
			intent.putExtra("text", ad.title);
			intent.putExtra("share", true);
			adapter.context.startActivity(intent);
		}
	}
}
