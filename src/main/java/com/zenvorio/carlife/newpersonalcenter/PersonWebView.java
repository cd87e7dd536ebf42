/*
 * Shows the agreement in a WebView. With a url extra the page loads in this view, and the plain
 * WebViewClient keeps link navigation inside it. Otherwise the bundled raw text is read,
 * HTML-escaped and wrapped in a pre block that keeps its line breaks but wraps long lines.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvorio.carlife.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 注册页“用户协议”：在网页视图中显示协议。带 "url" 时打开该地址，否则显示应用自带的协议文本（raw/carlife）。
 */
public class PersonWebView extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_web_view);

		webView = (WebView) findViewById(R.id.person_web_view);
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.person_web_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			// htmlEncode escapes characters such as < and &, so the agreement shows as literal
			// text instead of being read as markup.
			webView.loadDataWithBaseURL(null, "<pre style=\"white-space:pre-wrap\">"
					+ TextUtils.htmlEncode(readProtocol()) + "</pre>", "text/html", "utf-8", null);
		}
	}

	/**
	 * Reads the raw resource as UTF-8 and appends a newline after every line, the last included.
	 * On a read error, whatever was read so far is returned, which may be empty.
	 */
	private String readProtocol() {
		StringBuilder text = new StringBuilder();
		try {
			InputStream is = getResources().openRawResource(R.raw.carlife);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				text.append(line).append("\n");
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
