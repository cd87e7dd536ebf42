/*
 * Shows one web page full-screen under a title bar, and the back key steps through the page's own
 * history before it closes the screen. The url and title come from the intent and stay empty
 * strings when absent.
 */
package com.zenvorio.carlife.vehicles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvorio.carlife.R;

/**
 * 网页页面: 标题栏显示 intent 的 "title", 网页打开 intent 的 "url"。
 */
public class CarInfoWebViewActivtiy extends Activity implements View.OnClickListener {

	WebView webView;
	TextView titleText;

	String url = "";
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_carinfo_new_webview_activtiy);
		Intent intent = getIntent();
		if (intent.hasExtra("url")) {
			url = intent.getStringExtra("url");
		}
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		findViewById(R.id.carinfo_webview_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.carinfo_webview_title);
		titleText.setText(title);
		webView = (WebView) findViewById(R.id.carinfo_webview);
		WebSettings webSettings = webView.getSettings();
		// Scripts and DOM storage are on for the loaded pages, and a plain WebViewClient keeps
		// link navigation inside this WebView instead of handing it to another app.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carinfo_webview_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key walks back through visited pages first, and both exit paths close with the
		// same slide-out animation.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}
}
