/*
 * Keeps link navigation inside the fragment's WebView.
 */
package com.zenvorio.carlife.information;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that the find-car page links to inside the fragment's WebView instead of
 * handing them to a browser.
 */
class FindCarWebViewClient extends WebViewClient {

	InformationFindCar fragment;

	FindCarWebViewClient(InformationFindCar fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The same view loads the link, and returning true stops the system from opening it
		// anywhere else.
		view.loadUrl(url);
		return true;
	}
}
