/*
 * Each banner gets its own listener holding the banner adapter and the banner's index. On a tap it
 * reads the AdItem from adapter.ads and passes its function as the URL to WebViewActivity, with
 * the title and sharing turned on.
 */
package com.zenvorio.carlife.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.model.AdItem;

/**
 * A tap on a home banner opens the banner's function when that is a web address; other banners
 * (the default one has none) do nothing.
 */
class MainAdNewClickListener implements View.OnClickListener {

	MainAdNewAdapter adapter;
	int position;

	MainAdNewClickListener(MainAdNewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AdItem ad = adapter.ads.get(position);
		String url = ad.getFunction();
		// Any value starting with "http" passes, so "https" links open too; a null or empty
		// function stops at isEmpty before startsWith is reached.
		if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
			Intent intent = new Intent(adapter.context, WebViewActivity.class);
			intent.putExtra("title", ad.getTitle());
			intent.putExtra("url", url);
			intent.putExtra("text", ad.getTitle());
			intent.putExtra("share", true);
			adapter.context.startActivity(intent);
		}
	}
}
