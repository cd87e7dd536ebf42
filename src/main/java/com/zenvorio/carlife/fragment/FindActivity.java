/*
 * Shows web content from the intent's "url" extra in a WebView and connects it to native features.
 * After a page from the app's own http host finishes loading, and again on a login broadcast, it
 * injects a window.BTBOJS user object through a javascript: URL. The client parses details.html
 * query parameters into the share fields, which the share button then reads. It also intercepts
 * tel, like and comment links. Titles are stacked as pages report them, and back navigation pops
 * them.
 */
package com.zenvorio.carlife.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.dialog.ShareNewDialog;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FindActivity extends BaseActivity {
	Context mContext;
	WebView mWebView;
	UserData us;
	IntentFilter mFilter;
	MyReceiver mReceiver;
	String uid = "-1";
	String mStrURL;
	/**
	 * onPageStarted and shouldOverrideUrlLoading fill these from a details.html query string. A
	 * field keeps its last value when a later URL lacks that parameter. The field url holds the
	 * "baseurl" extra, which is used as the share link prefix.
	 */
	String share_title, share_img, share_url, news_ID, detailType, statu, url;
	ImageView img_share;
	View view_back;
	private PhoneDialog mDialog;
	TextView mTitle;
	/**
	 * Page titles are kept in the order WebChromeClient reports them. setBackButton pops from the
	 * end to restore the previous title.
	 */
	List<String> mTitleStrs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_new);
		mContext = FindActivity.this;
		mStrURL = getIntent().getStringExtra("url");
		url = getIntent().getStringExtra("baseurl");
		mWebView = (WebView) findViewById(R.id.webview);

		img_share = (ImageView) findViewById(R.id.img_share1);

		view_back = findViewById(R.id.view_back);
		us = new UserData(mContext);
		mFilter = new IntentFilter();
		mReceiver = new MyReceiver();

		mFilter.addAction("com.zenvorio.login.success");
		mTitle = (TextView) findViewById(R.id.new_find_title_text);
		// This registration is paired with the unregisterReceiver call in onDestroy.
		mContext.registerReceiver(mReceiver, mFilter);
		WebViewInit();
		img_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// share_title arrives Base64-encoded in the query. If no details page has set
					// it yet, it is null, the exception is caught below, and no dialog appears.
					String share_title1String = new String(Base64.decode(share_title.getBytes(), Base64.DEFAULT));
					Log.e("TAG", share_title + "  解密后:" + share_title1String);
					// The parameters are appended directly after baseurl with no separator, so
					// baseurl must already end where a query parameter can start.
					new ShareNewDialog(mContext, url + "news_ID=" + news_ID + "&detailType=" + detailType + "&statu=" + statu, "车生活", share_title1String, share_img, "FindActivity")
					.ShowDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		view_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBackButton();
			}
		});

	}

	/**
	 * Escapes a value for use inside a single-quoted JavaScript string literal.
	 */
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are replaced first so the backslashes added for quotes and line breaks are
		// not doubled again. For example, it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Whether the given URL belongs to the app's own web host.
	 */
	private static boolean isAppPage(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		// Only the plain http scheme passes, in any letter case, so https pages on the same host
		// do not get the injection.
		return "http".equalsIgnoreCase(uri.getScheme()) && "dc.app.example".equalsIgnoreCase(uri.getHost());
	}

	private void loadJavaSript() {
		String userNickName = "";
		String userAvatar = "";
		String username = "";
		String url;
		// When logged in, the profile values are escaped and readyCallback() is called after
		// BTBOJS is set. When logged out, the three values are empty and no callback is invoked.
		if (us.GetIsAlreadyLogin()) {
			username = us.GetPersonCenterInfo().UserID;
			userAvatar = us.GetPersonCenterInfo().UserPortrait;
			userNickName = us.GetPersonCenterInfo().NickName;

			url = "javascript:window.BTBOJS = {user: {device: '" + Utils.getDeviceMac(mContext) + "',userNickName: '" + escapeJs(userNickName) + "',userAvatar: '" + escapeJs(userAvatar)
					+ "',username: '" + escapeJs(username) + "'}};readyCallback();";
		} else {

			url = "javascript:window.BTBOJS = {user: {device: '" + Utils.getDeviceMac(mContext) + "',userNickName: '" + userNickName + "',userAvatar: '" + userAvatar
					+ "',username: '" + username + "'}};";
		}
		Log.e("tag", url);
		// A javascript: URL runs the script in the current page instead of navigating away.
		mWebView.loadUrl(url);

	}

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	private void WebViewInit() {

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Injection happens only once an app page has finished loading, so the script runs
				// against that page.
				if (isAppPage(url)) {
					loadJavaSript();
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The share button shows only for details pages. Example:
				// ...details.html?news_ID=5&statu=1 gives the pieces news_ID=5 and statu=1, and
				// each piece is split on "=" with parm[1] taken as the value.
				if (url.contains("details.html?")) {
					Log.e("TAG", url);
					img_share.setVisibility(View.VISIBLE);
					String interceptString = url.substring(url.indexOf("?"), url.length());
					String[] urlarr = interceptString.replace("?", "").split("&");

					for (int i = 0; i < urlarr.length; i++) {
						String[] parm = urlarr[i].split("=");
						// Pieces without both a key and a value are skipped.
						if (parm.length < 2)
							continue;
						for (int j = 0; j < parm.length; j++) {
							if (parm[j].equals("news_ID")) {
								news_ID = parm[1];
							}
							if (parm[j].equals("share_img")) {
								share_img = parm[1];
							}
							if (parm[j].equals("share_title")) {
								if (parm.length > 1) {
									share_title = parm[1];
								}
							}
							if (parm[j].equals("statu")) {
								statu = parm[1];
							}
							if (parm[j].equals("detailType")) {
								detailType = parm[1];
							}
						}

					}
				} else {
					img_share.setVisibility(View.GONE);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every URL is recorded here, including the custom schemes handled below.
				share_url = url;
				Log.e("Url", url);
				// The number is the text after the last colon. The dialog is created once and
				// reused.
				if (url.contains("tel:")) {
					if (mDialog == null)
						mDialog = new PhoneDialog(null, mContext);
					mDialog.ShowDialog(url.substring(url.lastIndexOf(":") + 1));
				} else if (url.contains("btbo:like=")) {
					// Any "1" anywhere in the URL counts as liked. The state is written to the
					// global AppData fields together with the current news_ID.
					if (url.contains("1")) {
						Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
						AppData.NEWS_LIKE = "1";
					} else {
						AppData.NEWS_LIKE = "0";
						Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show();
					}
					AppData.NEWS_ID = news_ID;

				} else if (url.contains("btbo://comment")) {
					UserData us = new UserData(mContext);
					// This only opens the login screen. Returning true below keeps the WebView
					// from trying to load the scheme.
					if (!us.GetIsAlreadyLogin()) {// 没有登录
						Intent i = new Intent(mContext, PersonLoginActivity.class);
						startActivity(i);

					}

				} else {
					// Ordinary links refresh the share fields from a details URL and then fall
					// back to the default WebViewClient handling.
					if (url.contains("details.html?")) {

						String interceptString = url.substring(url.indexOf("?"), url.length());
						String[] urlarr = interceptString.replace("?", "").split("&");

						for (int i = 0; i < urlarr.length; i++) {
							String[] parm = urlarr[i].split("=");
							if (parm.length < 2)
								continue;
							for (int j = 0; j < parm.length; j++) {
								System.out.println("parm[0] " + j + parm[0]);
								if (parm[j].equals("news_ID")) {
									news_ID = parm[1];
								}
								if (parm[j].equals("share_img")) {
									share_img = parm[1];
								}
								if (parm[j].equals("share_title")) {
									if (parm.length > 1) {
										share_title = parm[1];
									}
								}
								if (parm[j].equals("statu")) {
									statu = parm[1];
								}
								if (parm[j].equals("detailType")) {
									detailType = parm[1];
								}
							}

						}
					}
					return super.shouldOverrideUrlLoading(view, url);
				}

				// Returning true consumes tel, like and comment URLs.
				return true;
			}
		});
		Log.w("mStrURL", mStrURL);
		// The first page load starts before the settings below are applied.
		mWebView.loadUrl(mStrURL);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
		setting.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 将图片调整到适合webview的大小
		setting.setSupportZoom(true); // 支持缩放
		setting.setBuiltInZoomControls(true);// 显示放大缩小 controler
		setting.setUseWideViewPort(true);
		// 缩放至屏幕的大小
		setting.setLoadWithOverviewMode(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// This cache mode is replaced further down by LOAD_CACHE_ELSE_NETWORK, which is the one in
		// effect.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// On API 11 and later the zoom buttons are hidden through settings. Older versions go
		// through the reflection helper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.getSettings().setDisplayZoomControls(false);
		} else {
			// Below honeycomb
			// Replace the zoom controller via reflection to hide the zoom controls
			setZoomControlGone(mWebView);
		}
		// 设置可以访问文件
		setting.setAllowFileAccess(true);

		// 设置WebView优先加载缓存
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 开启DOM storage API 功能
		setting.setDomStorageEnabled(true);
		// 开启database storage API 功能
		setting.setDatabaseEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				mTitle.setText(title);
				// Every reported title is appended, so the list grows by one for each title a page
				// sends.
				mTitleStrs.add(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				Log.e("TAG", "newProgress=" + newProgress);
			}

		});

	}

	/**
	 * Sets the zoom control to gone
	 * 
	 * @param view
	 */
	@SuppressWarnings("Since15")
	private void setZoomControlGone(View view) {
		Class classType;
		Field field;

		try {
			classType = WebView.class;
			// This replaces the WebView's private mZoomButtonsController field with a controller
			// whose controls are hidden. Any failure is printed and the default controls stay.
			field = classType.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);

			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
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
		setBackButton();
	}

	private void setBackButton() {

		if (mWebView.canGoBack()) {
			// Backing out of a details page always closes the activity, even when the WebView has
			// history.
			if (mWebView.getUrl().contains("details.html")) {
				FindActivity.this.finish();
			} else {
				mWebView.goBack();
				// The current title is dropped and the previous one shown, so at least two titles
				// must be recorded at this point.
				mTitleStrs.remove(mTitleStrs.size() - 1);
				mTitle.setText(mTitleStrs.get(mTitleStrs.size() - 1));
			}
		} else {
			FindActivity.this.finish();
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onCreate.
		mContext.unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// After a login, user data is injected again, but only if the current page is an app
			// page, so it receives the logged-in values.
			if (intent.getAction().equals("com.zenvorio.login.success") && isAppPage(mWebView.getUrl())) {
				loadJavaSript();
			}
		}
	}
}
