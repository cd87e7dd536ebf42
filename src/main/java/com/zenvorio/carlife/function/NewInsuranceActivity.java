/*
 * Shows the insurance web page in a WebView, with the user id, phone and device id appended as
 * query parameters, and keeps the native title bar in step with the page being loaded. initview
 * must run before WebViewInit, because it builds the query string and finds the views that the
 * WebViewClient callbacks update. Links that carry a pageType parameter are parsed in
 * shouldOverrideUrlLoading, and type 6 starts a login when none is recorded. MyReceiver is
 * registered in onCreate and unregistered in onDestroy; on a login-success broadcast it reloads
 * the page with the new user id and phone.
 */
package com.zenvorio.carlife.function;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.utils.Utils;

import java.lang.reflect.Field;

public class NewInsuranceActivity extends BaseActivity implements
		OnClickListener {

	public WebView mWebView;
	public LinearLayout view_back_new_map;
	private TextView title_name;
	private LoadingDialog mDia;
	/**
	 * Base address that initview extends once with the query string, so the first load in
	 * WebViewInit already carries the user parameters.
	 */
	public String url = "http://cx.insurance.example/index.html";
	private UserData userData;
	/**
	 * Overwritten with the whole intercepted link whenever that link has a reload parameter.
	 */
	String mStrURL = "http://cx.insurance.example/index.html";
	/**
	 * Kept without a query string so that MyReceiver can append fresh parameters without repeating
	 * the ones already added to url.
	 */
	String url2 = "http://cx.insurance.example/index.html";
	/**
	 * Set from the reload parameter of an intercepted link, and set to "1" by MyReceiver before it
	 * reloads.
	 */
	String reload;

	private String UserID;
	private String IMEI;
	private String phoneNum;
	private RelativeLayout map_title;
	IntentFilter mFilter;
	MyReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_insurance);
		initview();
		WebViewInit();
		mFilter = new IntentFilter();
		mReceiver = new MyReceiver();
		mFilter.addAction("com.zenvorio.login.success");
		registerReceiver(mReceiver, mFilter);

	}

	private void initview() {
		mWebView = (WebView) findViewById(R.id.webView);
		userData = new UserData(this);
		// Both fields send -1 unless UserData reports a recorded login.
		UserID = "-1";
		phoneNum = "-1";
		if (userData.GetIsAlreadyLogin()) {
			UserID = userData.GetPersonCenterInfo().UserID;
			phoneNum = userData.GetPersonCenterInfo().Phone;
		}
		IMEI = Utils.getIMEI(this);
		view_back_new_map = (LinearLayout) findViewById(R.id.view_back_new_map);
		view_back_new_map.setOnClickListener(this);
		map_title = (RelativeLayout) findViewById(R.id.map_title);
		map_title.setOnClickListener(this);
		mDia = new LoadingDialog(this);
		mDia.setText("请稍候......");
		title_name = (TextView) findViewById(R.id.title_name);
		// Example: with UserID u7, phone p9 and IMEI d3, the query becomes
		// ?username=u7&telPhone=p9&idfa=d3 after the base address.
		url = url + "?" + "username=" + UserID + "&telPhone=" + phoneNum
				+ "&idfa=" + IMEI;

	}

	@SuppressLint("NewApi")
	private void WebViewInit() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the loading dialog when any page finishes, including pages reached by
				// later navigation.
				mDia.dismiss();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The checks run in order and the first match wins; a URL that matches none leaves
				// the previous title and button state unchanged. The order button (map_title) is
				// visible only on the main index page.
				if (url.contains("bxsc.html")) {
					title_name.setText("保险商城");
					map_title.setVisibility(View.INVISIBLE);
				} else if (url.contains("http://cx.insurance.example/index.html")) {
					title_name.setText("车险");
					map_title.setVisibility(View.VISIBLE);
				} else if (url.contains("lplc.html")) {
					title_name.setText("理赔流程");
					map_title.setVisibility(View.INVISIBLE);
				} else if (url.contains("cxbk.html")) {
					title_name.setText("车险百科");
					map_title.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("url=  ", url);

				boolean result;
				// The link is loaded here before it is parsed, so pageType links still navigate,
				// and returning true below stops the WebView from loading them a second time.
				view.loadUrl(url);
				if (url.contains("pageType=")) {
					// Takes everything from the first '?', drops the '?' and splits on '&' and
					// then '='. Example: a.html?pageType=6&reload=1 gives type 6, reload "1", and
					// mStrURL set to the full link.
					String strUrl = url
							.substring(url.indexOf("?"), url.length());
					String[] urlarr = strUrl.replace("?", "").split("&");
					System.out.println("strUrl" + strUrl);
					int type = -1;
					for (int i = 0; i < urlarr.length; i++) {
						String[] parm = urlarr[i].split("=");
						for (int j = 0; j < parm.length; j++) {
							if (parm[j].equals("pageType")) {
								if (parm[1] != null) {
									type = Integer.parseInt(parm[1]);
								}
							}
							if (parm[j].equals("reload")) {
								reload = parm[1];
								mStrURL = url;
							}
						}
					}

					// Only type 6 acts: it starts the login flow when no login is recorded; every
					// other value is ignored.
					switch (type) {
					case 6:
						UserData us = new UserData(NewInsuranceActivity.this);
						if (!us.GetIsAlreadyLogin()) {
							Utils.DoLogin(NewInsuranceActivity.this);
						}
						break;

					default:
						break;
					}
					return true;
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}
		});
		mWebView.loadUrl(url);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		// From API 11 the on-screen zoom buttons can be hidden directly while pinch zoom stays on;
		// older platforms go through setZoomControlGone instead.
		if (Build.VERSION.SDK_INT >= 11) {
			mWebView.getSettings().setDisplayZoomControls(false);
		} else {
			this.setZoomControlGone(mWebView);
		}
		setting.setAllowFileAccess(false);
		// No cache, so every load fetches the page again with the current query parameters.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// JavaScript alerts are confirmed at once and no dialog is shown.
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				// JavaScript confirms are cancelled at once, so the page always receives a
				// negative answer.
				result.cancel();
				return true;
			}
		});

	}

	// Hides the zoom buttons on old platforms via the WebView's hidden field
	private void setZoomControlGone(View view) {
		// Swaps the WebView's private zoom controller for one whose controls are GONE; any
		// failure, such as the field being absent, is only printed.
		Field field;
		try {
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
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
	public void onBackPressed() {
		// Back steps through the WebView history first and closes the screen only when no history
		// is left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_title:
			// A logged-in user opens the insurance order list; otherwise the login screen is
			// started for a result with request code 1.
			if (userData.GetIsAlreadyLogin()) {
				Intent intent = new Intent(NewInsuranceActivity.this,
						InsuranceOrderActvity.class);
				startActivity(intent);
			} else {
				Intent intents = new Intent(NewInsuranceActivity.this,
						PersonLoginActivity.class);
				startActivityForResult(intents, 1);
			}
			break;
		case R.id.view_back_new_map:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Reads UserData again on each broadcast so that the reload uses the account that just logged
	 * in; IMEI is reused from initview.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.zenvorio.login.success")) {

				if (new UserData(NewInsuranceActivity.this)
						.GetIsAlreadyLogin()) {
					UserID = new UserData(NewInsuranceActivity.this)
							.GetPersonCenterInfo().UserID;
					phoneNum = new UserData(NewInsuranceActivity.this)
							.GetPersonCenterInfo().Phone;
					reload = "1";
					if (reload.equals("1")) {
						mWebView.loadUrl(url2 + "?" + "username=" + UserID
								+ "&telPhone=" + phoneNum + "&idfa=" + IMEI);
					}
				}
			}

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(mReceiver);
	}
}
