/*
 * Activity that shows the page named by the "url" extra in a full-screen WebView and steps back
 * through the page history before closing. onCreate sets up the WebView only when that URL is
 * non-empty, then registers ActivityThemeReceiver for the theme-refresh broadcast. onDestroy
 * unregisters the receiver, so the two calls must stay paired. setupWebView applies the clients
 * and settings and loads the page last. The context and WebView sit in static fields, so they
 * refer to the instance created most recently.
 */
package com.zenvorio.carlife.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.ThemeItem;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FindNewActivtiy extends Activity{
	/**
	 * Static and overwritten by each onCreate. Both registering and unregistering the receiver go
	 * through this field.
	 */
	static Context context;

	static WebView webView;
	ActivityThemeReceiver themeReceiver;
	IntentFilter filter;
	UserData themeManager;
	ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();

	String url;
	View backView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_new_activtiy);
		context = this;
		webView = (WebView)findViewById(R.id.webview_two);
		// When the extra is missing or empty, the WebView stays blank and a back press just
		// finishes the activity.
		url = getIntent().getStringExtra("url");
		backView = findViewById(R.id.view_back);

		if (url != null && !url.equals(""))
		{
			setupWebView();
		}
		themeManager = new UserData(context);
		filter = new IntentFilter();
		themeReceiver = new ActivityThemeReceiver();
		filter.addAction("com.zenvorio.refresh.app.theme");
		// Registered on this activity. onDestroy must unregister it, or the receiver leaks past
		// the activity.
		context.registerReceiver(themeReceiver,filter);

		backView.setOnClickListener(new FindActivityBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		Log.w("....","123456");
		if (webView.canGoBack()) {// 当按下返回按钮且存在返回条目时，返回上一条目
			webView.goBack();
		} else {
			finish();
		}
	}


	class ActivityThemeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the theme-refresh action leads to refreshTheme, which reads the chosen theme id
			// from UserData.
			if(action.equals("com.zenvorio.refresh.app.theme"))
			{

				refreshTheme();
			}
		}
	}
	private void refreshTheme() {
		int theme_id = new UserData(context).GetChooseTheme();
		switch(theme_id)
		{

		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
	@SuppressLint({ "NewApi", "JavascriptInterface" })
	private void setupWebView() {
		webView.setWebViewClient(new FindActivityWebViewClient(this));
		final WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		this.webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		// Scroll bars are off in both directions and drawn inside the content, so the page keeps
		// the full width.
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setVerticalScrollbarOverlay(false);
		this.webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		this.webView.setHorizontalScrollbarOverlay(false);
		this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// webview滚动条
		// setDisplayZoomControls exists from API 11. Older releases go through the reflection path
		// in hideZoomControls.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			hideZoomControls(webView);
		}
		// Local file access is off. Cached content is used before the network, and DOM storage and
		// web databases are enabled.
		settings.setAllowFileAccess(false);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		webView.setWebChromeClient(new FindActivityChromeClient(this));
		// Loaded only after every setting and both clients are in place, so the first page already
		// runs with them.
		webView.loadUrl(url);
	}
	// Hides the zoom buttons on older WebViews by swapping in a hidden controller
	private void hideZoomControls(View view) {
		try {
			Field mZoomButtonsController;
			// A missing field throws NoSuchFieldException, which the outer catch takes, leaving
			// the default buttons.
			mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
			mZoomButtonsController.setAccessible(true);
			ZoomButtonsController mZoomButtonsController2 = new ZoomButtonsController(view);
			mZoomButtonsController2.getZoomControls().setVisibility(View.GONE);
			try {
				// Swaps in a controller whose zoom controls are already GONE.
				mZoomButtonsController.set(view, mZoomButtonsController2);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		// Uses the static context, the same field the receiver was registered with.
		context.unregisterReceiver(themeReceiver);
		super.onDestroy();
	}

}
