/*
 * Keeps a reference to OilsHomeWebViewActivity but overrides nothing, so every chrome event gets
 * WebChromeClient's default handling.
 */
package com.zenvorio.carlife.newoils;

import android.webkit.WebChromeClient;

/**
 * The chrome client of OilsHomeWebViewActivity's web view: the page's own alerts and windows,
 * as the plain WebChromeClient does them.
 */
class HomeChromeClient extends WebChromeClient {

	OilsHomeWebViewActivity activity;

	HomeChromeClient(OilsHomeWebViewActivity activity) {
		this.activity = activity;
	}
}
