package com.zenvorio.carlife;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the page's links inside its WebView.
 */
class WebViewHomeClient extends WebViewClient {

	WebViewHome activity;

	WebViewHomeClient(WebViewHome activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
