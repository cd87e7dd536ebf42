/*
 * Loads the page named by the "url" extra into a full-screen WebView with JavaScript, zoom, DOM
 * storage and database storage turned on. The zoom buttons are hidden in one of two ways. On API
 * 11 and later a settings call does it, and on older systems a private WebView field is replaced
 * through reflection. Back steps through the page history before closing the activity, while the
 * cancel view closes it at once.
 */
package com.zenvorio.carlife.newoils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.widget.PhoneCallDialer;

import java.lang.reflect.Field;

/** 
 * 网页打开
 */
public class OilsHomeWebViewActivity extends Activity implements View.OnClickListener {

	WebView webView;

	/**
	 * Stays empty when the intent has no "url" extra, and that empty string is then what gets
	 * loaded.
	 */
	String url = "";

	PhoneCallDialer webLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_home_webview);
		Intent intent = getIntent();
		if (intent.hasExtra("url")) {
			url = intent.getStringExtra("url");
		}
		initViews();
		initWebView();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		findViewById(R.id.oils_home_webView_cancel).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.oils_home_webView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oils_home_webView_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's history; only on the first page does it close the
		// activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	/**
	 * 初始化web
	 */
	@SuppressLint("NewApi")
	private void initWebView() {
		// The client is attached before loadUrl so the first navigation already goes through
		// HomeWebViewClient.
		webView.setWebViewClient(new HomeWebViewClient(this));
		webView.loadUrl(url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 启用JavaScript
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 启用WebView对JavaScript打开窗口的支持。
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setSupportZoom(true);// 设定支持显示放大按钮
		webSettings.setBuiltInZoomControls(true);// 设定支持Zoom
		webSettings.setUseWideViewPort(true);// 设定"Viewport"标志
		webSettings.setLoadWithOverviewMode(true);
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 11) {// 隐藏缩放按钮
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			disableZoomControls(webView);
		}
		webSettings.setAllowFileAccess(true);// 设定允许WebView加载本地档
		// Cached resources are used even when expired; the network is used only when nothing is
		// cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webView.setWebChromeClient(new HomeChromeClient(this));
	}

	/** 通过反射隐藏缩放按钮，用于 API 11 以下设备 */
	private void disableZoomControls(View v) {
		try {
			// Swaps the private mZoomButtonsController field for a new controller whose zoom
			// controls are GONE. Any failure, such as the field not existing, is only printed, and
			// the default controls stay.
			Field mDataField = WebView.class
					.getDeclaredField("mZoomButtonsController");
			mDataField.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					v);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			mDataField.set(v, mZoomButtonsController);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
