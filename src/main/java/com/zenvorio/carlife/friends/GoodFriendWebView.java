/*
 * Full-screen page that shows one web address in a WebView under a given title. The top back view
 * closes the page at once, while the back key first steps back through the WebView's history.
 */
package com.zenvorio.carlife.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

/**
 * 好车友活动的网页（规则、更多活动）：打开 intent 的 "url"，标题为 "title"。
 */
public class GoodFriendWebView extends BaseActivity {

	Context mContext;

	View view_back;

	TextView text_title;

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_friend_webview);
		Utils.initStatusBar(GoodFriendWebView.this);

		mContext = this;

		// Either extra may be absent: a null title leaves the title text empty, and a null url
		// leaves the WebView blank.
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");

		view_back = findViewById(R.id.view_back);
		text_title = (TextView) findViewById(R.id.text_title);
		webview = (WebView) findViewById(R.id.webview);

		text_title.setText(title);

		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to an outside browser.
		webview.setWebViewClient(new WebViewClient());
		if (url != null) {
			webview.loadUrl(url);
		}

		view_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish ignores the WebView history, unlike onBackPressed below.
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// E.g. after two links from the first page, two back presses return to it and the third
		// closes the page.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
