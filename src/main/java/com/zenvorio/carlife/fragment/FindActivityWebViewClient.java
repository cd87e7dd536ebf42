/*
 * Intercepts every navigation in the find activity's WebView: tel: links go to PhoneCallDialer
 * with the activity as context, and anything else loads in the same view.
 */
package com.zenvorio.carlife.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvorio.carlife.widget.PhoneCallDialer;

/**
 * Keeps the page's links inside its WebView; phone links open the dialer.
 */
class FindActivityWebViewClient extends WebViewClient {

	FindNewActivtiy activity;

	FindActivityWebViewClient(FindNewActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			new PhoneCallDialer(activity).dial(url);
		} else {
			view.loadUrl(url);
		}
		// Returning true tells the WebView the load was handled here, so for non-tel links the
		// explicit loadUrl is what actually navigates.
		return true;
	}
}
