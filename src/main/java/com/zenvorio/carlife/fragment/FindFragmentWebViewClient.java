/*
 * Handles navigation and page completion in the discover fragment's WebView. tel: links go to the
 * dialer using the WebView's own context, other links load in place, and each finished page resets
 * the title mode through a static call on FindNewFragment.
 */
package com.zenvorio.carlife.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvorio.carlife.widget.PhoneCallDialer;

/**
 * Keeps the discover page's links inside its WebView (phone links open the dialer) and shows the
 * inner-page title bar while there is history to go back to.
 */
class FindFragmentWebViewClient extends WebViewClient {

	FindNewFragment fragment;

	FindFragmentWebViewClient(FindNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			new PhoneCallDialer(view.getContext()).dial(url);
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Mode 1 when the WebView has history, 2 on the first page; e.g. after following one link
		// canGoBack is true, so mode 1, and after going back to the start it becomes 2.
		FindNewFragment.setTitleMode(view.canGoBack() ? 1 : 2);
	}
}
