/*
 * Shows one web page in a titled screen. onCreate sets the "title" extra when it is non-empty,
 * enables JavaScript and DOM storage, and loads the "url" extra when it is non-empty. When a page
 * finishes and the title view is still empty, the page's own title fills it, so a given title
 * always wins. The back key steps through the web view's history before it closes the screen.
 */
package com.zenvorio.carlife.newoils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;

/**
 * 说明详情: a web page with a title, opened with the extras "url" and "title" (the oil service
 * promises, the oil service agreement, the coin rules). Without a title the page's own title is
 * shown.
 */
public class ExplainDetailActivity extends BaseActivity {

	WebView webView;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_explain_detail);
		titleView = (TextView) findViewById(R.id.explain_detail_title);
		webView = (WebView) findViewById(R.id.my_webView);
		// The back view closes the screen at once, unlike the back key, which first goes back
		// through the page history.
		findViewById(R.id.view_back_oil_explain).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// This runs after every finished page, but only while the title is empty. The
				// first page title found therefore stays for later pages.
				if (TextUtils.isEmpty(titleView.getText()) && view.getTitle() != null) {
					titleView.setText(view.getTitle());
				}
			}
		});
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
