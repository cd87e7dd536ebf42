package com.zenvorio.carlife;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Lets the page pick a file: the WebView asks through openFileChooser, the picker opens with
 * request code 1, and WebViewHome.onActivityResult hands the choice to the kept callback.
 */
class WebViewHomeChromeClient extends WebChromeClient {

	WebViewHome activity;

	WebViewHomeChromeClient(WebViewHome activity) {
		this.activity = activity;
	}

	public void openFileChooser(ValueCallback<Uri> callback) {
		openFileChooser(callback, "", "");
	}

	public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
		openFileChooser(callback, acceptType, "");
	}

	public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
		activity.fileChooserCallback = callback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
		activity.startActivityForResult(Intent.createChooser(intent, null), 1);
	}
}
