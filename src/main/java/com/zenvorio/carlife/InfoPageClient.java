package com.zenvorio.carlife;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the information page inside its WebView and shows the loading dialog while
 * a page loads.
 */
class InfoPageClient extends WebViewClient {

	InformationWebViewActivity activity;

	InfoPageClient(InformationWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (!activity.isFinishing()) {
			activity.dataHelper.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dataHelper.dismiss();
	}
}
