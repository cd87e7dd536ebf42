/*
 * Full-screen page that loads a URL passed in the launching Intent into a WebView. onCreate builds
 * the URL from the "url" extra plus an optional "param" suffix, attaches the page and chrome
 * clients, and sets up scripting, zoom, caching and storage. The zoom buttons are hidden through
 * the settings API on newer platforms and through hideZoomControls by reflection on older ones.
 * onActivityResult completes a pending file-chooser request by handing the picked Uri to
 * fileChooserCallback.
 */
package com.zenvorio.carlife;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.dialog.LoadingDialog;

import java.lang.reflect.Field;

public class WebViewHome extends Activity{

	WebViewHome activity;
	private BtboApp app;
	private WebView webView;
	private LoadingDialog helper;
	/**
	 * The pending file-chooser reply. onActivityResult answers it once and then clears it to null.
	 */
	ValueCallback<Uri> fileChooserCallback;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		app = (BtboApp)getApplication();
		activity = this;
		helper = new LoadingDialog(this);
		webView = (WebView)findViewById(R.id.webView_web_view);
		
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String mStrURL = intent.getStringExtra("url");
		String text = intent.getStringExtra("text");
		String str = intent.getStringExtra("param");
		// The suffix is appended only when it is non-null and non-empty. For example, "url" A with
		// "param" B loads AB, while a missing "param" loads A unchanged.
		if (str != null && !str.equals("")){
			mStrURL += str;
		}
		webView.setWebViewClient(new WebViewHomeClient(this));
		webView.loadUrl(mStrURL);

		final WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// setDisplayZoomControls exists from API 11. Earlier releases fall back to reflection, so
		// pinch zoom stays while the on-screen buttons are hidden.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			hideZoomControls(this.webView);
		}
		// Pages cannot read local files here. Cached copies are used before the network, and DOM
		// storage and web databases are enabled.
		settings.setAllowFileAccess(false);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		webView.setWebChromeClient(new WebViewHomeChromeClient(this));
	}

	// Hides the zoom buttons on older WebViews by swapping in a hidden controller
	private void hideZoomControls(View view) {
		try {
			Field mZoomButtonsController;
			// If the private field is absent, NoSuchFieldException lands in the outer catch and
			// the default zoom buttons stay.
			mZoomButtonsController = WebView.class
					.getDeclaredField("mZoomButtonsController");
			mZoomButtonsController.setAccessible(true);
			ZoomButtonsController mZoomButtonsController2 = new ZoomButtonsController(
					view);
			mZoomButtonsController2.getZoomControls().setVisibility(View.GONE);
			try {
				// Replaces the WebView's own controller with one whose controls are already GONE.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 1 is handled, and other results are ignored. A cancelled pick or a
		// missing Intent yields null, and the callback still receives that value, so the pending
		// request is always answered.
		if (requestCode == 1) {
			if (fileChooserCallback == null)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			fileChooserCallback.onReceiveValue(result);
			// Cleared so that a later result cannot call the same callback a second time.
			fileChooserCallback = null;
		}
	}


}
