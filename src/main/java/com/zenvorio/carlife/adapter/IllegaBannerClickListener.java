/*
 * Handles taps on one banner of the violation home banner adapter, identified by position. It
 * reads the adapter's banners and context only at tap time, so the url used is the one current
 * when the tap happens.
 */
package com.zenvorio.carlife.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenvorio.carlife.WebViewHomeActivity;

/**
 * A tap on a violation-home banner opens its page ("bannerUrl"); a banner without one does nothing.
 */
class IllegaBannerClickListener implements View.OnClickListener {

	IllegaHomeBannerAdapter adapter;
	int position;

	IllegaBannerClickListener(IllegaHomeBannerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String url = adapter.banners.get(position).get("bannerUrl");
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(adapter.context, WebViewHomeActivity.class);
			// The context may not be an activity, so a new task is requested to start the web
			// page.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("share", false);
			intent.putExtra("url", url);
			adapter.context.startActivity(intent);
		}
	}
}
