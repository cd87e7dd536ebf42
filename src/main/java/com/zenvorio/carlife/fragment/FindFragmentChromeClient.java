/*
 * A chrome client for the discover fragment's WebView that overrides nothing, leaving all
 * WebChromeClient defaults in force.
 */
package com.zenvorio.carlife.fragment;

import android.webkit.WebChromeClient;

/**
 * Browser-window callbacks of the discover page's WebView (the default ones).
 */
class FindFragmentChromeClient extends WebChromeClient {

	FindNewFragment fragment;

	FindFragmentChromeClient(FindNewFragment fragment) {
		this.fragment = fragment;
	}
}
