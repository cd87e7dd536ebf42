/*
 * Fragment that hosts a fixed start page in a WebView, with a title bar whose look follows the
 * page history. onCreateView inflates the layout, stores the WebView, title bar, title text and
 * back view in static fields, then configures and loads the page through setupWebView. The static
 * fields let the host call the static onBackPressed and setTitleMode without an instance, so they
 * point at whichever view onCreateView built last. onViewCreated registers FragmentThemeReceiver
 * for the theme-refresh broadcast, and onDestroy unregisters it.
 */
package com.zenvorio.carlife.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.ThemeItem;
import com.zenvorio.carlife.widget.PhoneCallDialer;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FindNewFragment extends Fragment{
	/**
	 * Set to the host activity in onCreateView. It is used to register and unregister the receiver
	 * and to send the back broadcast.
	 */
	static Context context;

	static WebView webView;
	private static View titleContainer ;
	private static TextView titleText;
	/**
	 * Constant and non-empty, so the check in onCreateView always passes and setupWebView always
	 * runs.
	 */
	private final String url = "http://app.example/dch5/index.html";
	static View backView;
	PhoneCallDialer clickHelper;
	FragmentThemeReceiver themeReceiver;
	IntentFilter filter;
	UserData themeManager;
	ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		context = this.getActivity();
		// Inflated without a parent, so the fragment manager attaches the returned view itself.
		View findView = inflater.inflate(R.layout.activity_find_new_fragment, null);
		
		webView = (WebView)findView.findViewById(R.id.webview_two);
		backView = findView.findViewById(R.id.view_back);
		titleContainer = findView.findViewById(R.id.new_find_title_container);
		titleText = (TextView) findView.findViewById(R.id.new_find_title_text);
		if (!url.equals("") && url != null)
		{
			setupWebView();
		}

		webView.setOnClickListener(new FindClickListener());
		backView.setOnClickListener(new FindFragmentBackClickListener(this));
		return findView;
	}

	static void setTitleMode(int mode)
	{
		switch (mode){
			case 1:
				titleContainer.setBackgroundResource(R.drawable.bg_top_bar_1);
				titleText.setTextColor(Color.parseColor("#333333"));
				Log.e("tag", "显示++++++++我来了");
				backView.setVisibility(View.VISIBLE);
				break;
			case 2:
				titleText.setTextColor(Color.parseColor("#ffffff"));
				titleContainer.setBackgroundResource(R.drawable.icon_shou_ye_bg);
				backView.setVisibility(View.INVISIBLE);
				break;
		}
	}

	/**
	 * Static so the host can forward back presses. After stepping back, the title stays in mode 1
	 * while more history remains and switches to mode 2 otherwise. With no history, the host is
	 * told through the "com.zenvorio.open.2" broadcast.
	 */
	public static void onBackPressed() {
		if (webView.canGoBack())
		{
			webView.goBack();
			Log.e("tag", "返回按钮");
			if(webView.canGoBack()){
				FindNewFragment.setTitleMode(1);
			}else{
				FindNewFragment.setTitleMode(2);
			}
		} else {
			context.sendBroadcast(new Intent("com.zenvorio.open.2"));
		}
	}

	class FindClickListener implements	View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			}
		}
	}
	
	@Override
	public void onViewCreated(View view,  Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Registered with the activity context. onDestroy unregisters it through the same static
		// context, so the two calls must stay paired.
		themeManager = new UserData(context);
		filter = new IntentFilter();
		themeReceiver = new FragmentThemeReceiver();
		filter.addAction("com.zenvorio.refresh.app.theme");
		context.registerReceiver(themeReceiver, filter);
	}	

	class FragmentThemeReceiver extends BroadcastReceiver
	{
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
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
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
		// The load starts right after the WebViewClient is set, before the settings and chrome
		// client below are applied.
		webView.setWebViewClient(new FindFragmentWebViewClient(this));
		Log.w("mStrURL", url);
		webView.loadUrl(url);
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
		// in hideZoomControls to hide the buttons.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			hideZoomControls(webView);
		}
		// Unlike FindNewActivtiy, this screen allows local file access. Cached content is used
		// before the network, and DOM storage and web databases are on for pages that keep data.
		settings.setAllowFileAccess(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		webView.setWebChromeClient(new FindFragmentChromeClient(this));
	}

	// Hides the zoom buttons on older WebViews by swapping in a hidden controller
	private void hideZoomControls(View view) {
		try {
			Field mZoomButtonsController;
			// If the private field is absent, NoSuchFieldException reaches the outer catch and the
			// default zoom buttons stay.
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
		// Pairs with the registration in onViewCreated and uses the same static context.
		context.unregisterReceiver(themeReceiver);
		super.onDestroy();
	}

}
