/*
 * Each oil-home banner gets its own listener holding the banner adapter and index. On a tap it
 * reads that banner's map from adapter.banners and starts WebViewHomeActivity with sharing turned
 * off.
 */
package com.zenvorio.carlife.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenvorio.carlife.WebViewHomeActivity;

/**
 * A tap on an oil-home banner opens its article ("c_article_url", titled "c_title"); a banner
 * without one does nothing.
 */
class OilsBannerClickListener implements View.OnClickListener {

	OilsHomeBannerCarViewPagerAdapter adapter;
	int position;

	OilsBannerClickListener(OilsHomeBannerCarViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String url = adapter.banners.get(position).get("c_article_url");
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(adapter.context, WebViewHomeActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when adapter.context is not an
			// Activity, such as an application context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("share", false);
			intent.putExtra("url", url);
			intent.putExtra("title", adapter.banners.get(position).get("c_title"));
			adapter.context.startActivity(intent);
		}
	}
}
