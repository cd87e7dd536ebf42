/*
 * Shows a web store page in a WebView for the signed-in user. onCreate registers a receiver for a
 * network-ready broadcast and creates a hidden loading dialog. It then calls WebViewInit, which
 * calls SetURL to append the URL-encoded user id to the fixed authorization address and loads the
 * result. Page start and page finish show and hide the dialog, and the receiver reloads the same
 * URL whenever its broadcast arrives. The on-screen back control and the hardware back key follow
 * one rule: step back through the WebView history while possible, otherwise finish.
 */
package com.zenvorio.carlife.function;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;

import java.net.URLEncoder;

public class MallActivity extends BaseActivity{
	Context mContext;
	
	WebView mWebView;
	View mTopBar,mBack;
	
	/**
	 * Filled by SetURL; if building it throws, it keeps its initial value, and both the first load
	 * and every receiver reload use that value.
	 */
	String URL="";
	// the encoded user id is appended to this address
	String url="http://203.0.113.10/test/authorize_uid.php?appid=YOUR_APP_ID" +
	"&redirect_uri=http://203.0.113.10/test/dt.php&response_type=code" +
	"&scope=snsapi_base&state=http://203.0.113.10/test/wap.php?shop_id=9&uid=";
	
	MyReceiver mReceiver;
	LoadingDialog mDia;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mall);
		
		mContext = this;
		
		mBack = findViewById(R.id.view_back_mall);
		mTopBar = findViewById(R.id.view_top_bar_mall);
		mWebView = (WebView)findViewById(R.id.webView_mall);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenvorio.network.set.ok");
		mReceiver = new MyReceiver();
		// Registered here and unregistered in onDestroy, so the reload hook lives exactly as long
		// as the activity.
		registerReceiver(mReceiver,filter);

		mDia = new LoadingDialog(mContext);
		mDia.setText("请稍候......");
		// The dialog starts hidden; onPageStarted shows it and onPageFinished hides it, once per
		// navigation.
		mDia.dismiss();
		
		WebViewInit();
	
		mBack.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				if(mWebView.canGoBack())
				{
					mWebView.goBack();
				}
				else
				{
					finish();
				}		
			}
		});
	}
	
	private void SetURL()
	{
		try {
			UserData mUserData = new UserData(mContext);
			// Encoding as UTF-8 keeps characters such as a space or an ampersand in the id from
			// breaking the query, so an id of "a b" is appended as "a+b". Any exception from
			// reading the profile or from encoding is caught below and leaves URL unchanged.
			String uid = URLEncoder.encode(mUserData.GetPersonCenterInfo().UserID,"utf-8");
			URL = url+uid;
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void WebViewInit()
	{
		SetURL();
		
		mWebView.loadUrl(URL);
			
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url) 
			{
				super.onPageFinished(view, url);
				mDia.dismiss();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				mDia.show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Every link is loaded inside this same WebView rather than handed to another app,
				// so it joins the history that the back handling walks.
				view.loadUrl(url);
				return true;
			}
			
		});
		
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
	    setting.setLoadWithOverviewMode(true);
	    setting.setGeolocationEnabled(true);
	    setting.setAllowFileAccess(false);
        
        // A cached copy is used whenever one exists, even a stale one, and the network is used
        // only on a cache miss.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        setting.setDomStorageEnabled(true);

        setting.setDatabaseEnabled(true);
        
        mWebView.setWebChromeClient(new WebChromeClient());
	}
	
	class MyReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if(intent.getAction().equals("com.zenvorio.network.set.ok"))
			{
				mWebView.loadUrl(URL);
			}
			
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean res;
		// The back key is consumed in both branches, so the default handling never runs for it.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(mWebView.canGoBack())
			{
				mWebView.goBack();
			}
			else
			{
				finish();
			}
			res = true;
		}
		else
		{
			res = super.onKeyDown(keyCode, event);
		}
		
		return res;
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
	
	@Override
	public void onDestroy()
	{
		// Pairs with the registerReceiver call in onCreate.
		mContext.unregisterReceiver(mReceiver);
		
		super.onDestroy();
	}
	
}
