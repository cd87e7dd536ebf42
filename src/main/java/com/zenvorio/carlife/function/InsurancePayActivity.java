/*
 * Opens the pay address passed as "url" in a web view with JavaScript and DOM storage on. The back
 * button and the back key both leave, after the back key has walked the page history.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvorio.carlife.R;

/**
 * 保险订单支付: 在网页中打开订单的支付地址(intent 的 "url")。
 */
public class InsurancePayActivity extends Activity implements View.OnClickListener {

	WebView webView;

	/**
	 * Stays "" when the extra is missing, and that empty address is what gets loaded.
	 */
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_insurance_pay);
		Intent intent = getIntent();
		if (intent.hasExtra("url")) {
			url = intent.getStringExtra("url");
		}
		findViewById(R.id.insurance_pay_back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.insurance_pay_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this web view instead of handing it
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insurance_pay_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the pay pages first and closes the screen only at the first page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
