/*
 * Intercepts every link in OilsHomeWebViewActivity's web view. A "tel:" link goes to a
 * PhoneCallDialer that is made on first use and kept in activity.webLoader; any other link loads
 * in the same view.
 */
package com.zenvorio.carlife.newoils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvorio.carlife.widget.PhoneCallDialer;

/**
 * Keeps the oil pages inside OilsHomeWebViewActivity's web view; a "tel:" link opens the dialer
 * instead.
 */
class HomeWebViewClient extends WebViewClient {

	OilsHomeWebViewActivity activity;

	HomeWebViewClient(OilsHomeWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			if (activity.webLoader == null) {
				activity.webLoader = new PhoneCallDialer(activity);
			}
			activity.webLoader.dial(url);
			return true;
		}
		// Returning true after loadUrl stops the web view from handling the link a second time.
		view.loadUrl(url);
		return true;
	}
}
