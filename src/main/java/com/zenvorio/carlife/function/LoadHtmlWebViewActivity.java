/*
 * Renders HTML handed over in the "htmlCode" extra, under the fixed title "支付". The back button
 * closes the screen, and the back key first walks any pages the HTML navigated to.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

/**
 * Shows the HTML page that the caller got from the pay service (extra "htmlCode") in a web view.
 */
public class LoadHtmlWebViewActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		((TextView) findViewById(R.id.text_web_view_title)).setText("支付");
		findViewById(R.id.view_back_web_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webView_web_view);
		// Enabled before loading so scripts in the handed-over HTML can run.
		webView.getSettings().setJavaScriptEnabled(true);
		String htmlCode = getIntent().getStringExtra("htmlCode");
		// A missing extra becomes "", which shows a blank page rather than failing.
		if (htmlCode == null) {
			htmlCode = "";
		}
		// With a null base URL, relative links in the HTML have no real origin to resolve against.
		webView.loadDataWithBaseURL(null, htmlCode, "text/html", "utf-8", null);
	}

	@Override
	public void onBackPressed() {
		// Steps back through pages opened from the HTML before leaving the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
