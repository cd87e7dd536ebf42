/*
 * A chrome client that keeps the find activity but overrides nothing, so every callback uses the
 * WebChromeClient defaults.
 */
package com.zenvorio.carlife.fragment;

import android.webkit.WebChromeClient;

/**
 * Browser-window callbacks of the page's WebView (the default ones).
 */
class FindActivityChromeClient extends WebChromeClient {

	FindNewActivtiy activity;

	FindActivityChromeClient(FindNewActivtiy activity) {
		this.activity = activity;
	}
}
