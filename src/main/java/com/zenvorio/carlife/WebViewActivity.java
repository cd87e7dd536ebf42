/*
 * Shows a web page whose URL, title, optional query suffix and share flag come from the launching
 * intent. onCreate builds the final URL, shows the share button when asked, applies the WebView
 * settings and the top-bar theme. Back walks the page history, but it closes the screen as soon as
 * the current URL's last path segment matches the starting one. When there is no history and the
 * screen was opened from a push, MainActivity is started before finishing.
 */
package com.zenvorio.carlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.UserData;

import java.lang.reflect.Field;

public class WebViewActivity extends Activity
{
	 BtboApp app;
	 Context context;
	 LoadingDialog dataHelper;
	 View topBar;
	 View backView;
	 ImageView shareView;
	 TextView titleView;
	 WebView webView;
	 
	 String url = "";
	 String title = "";
	 String text = "";
	 String param = "";
	 /**
	  * Holds the URL as passed in, before param is appended.
	  */
	 String originalUrl = "";
	 boolean share = false;
	 /**
	  * Set from the "push_jump" extra; when true, leaving the screen with no page history opens
	  * MainActivity.
	  */
	 boolean pushJump;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		
		app = (BtboApp)getApplication();
		context = this;
		dataHelper = new LoadingDialog(this);
		
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		text = intent.getStringExtra("text");
		param = intent.getStringExtra("param");
		share = intent.getBooleanExtra("share", false);
		pushJump = intent.getBooleanExtra("push_jump", false);
		originalUrl = url;
		
		topBar = findViewById(R.id.view_top_bar_web_view);
		backView = findViewById(R.id.view_back_web_view);
		shareView = (ImageView)findViewById(R.id.img_web_view_share);
		titleView = (TextView)findViewById(R.id.text_web_view_title);
		titleView.setText(title);
		webView = (WebView)findViewById(R.id.webView_web_view);
		// param is appended with no separator, so it must carry its own, e.g. "page.html" plus
		// "?a=1" gives "page.html?a=1".
		if(param != null && !param.equals(""))
		url += param;
		if(share)
		shareView.setVisibility(View.VISIBLE);
 		
		initWebView();
		
		backView.setOnClickListener(new WebBackClickListener(this));
 	    shareView.setOnClickListener(new WebShareClickListener(this));
 	   
 	   applyTopBarStyle();
	 }
	 
	 /**
	  * Applies the same settings as the article screen: JavaScript on, zoom without buttons, wide
	  * viewport and cache-first loading.
	  */
	 private void initWebView()
	 {
	   webView.setWebViewClient(new WebPageClient(this));
	   webView.loadUrl(url);
	   WebSettings webSettings = webView.getSettings(); 
       webSettings.setJavaScriptEnabled(true);
       webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  
       webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   
       webSettings.setSupportZoom(true);
       webSettings.setBuiltInZoomControls(true);
       webSettings.setUseWideViewPort(true);
       webSettings.setLoadWithOverviewMode(true); 
       // setDisplayZoomControls exists only from API 11; older devices fall back to the reflection
       // in hideZoomControls.
       if(Build.VERSION.SDK_INT >= 11)
       webView.getSettings().setDisplayZoomControls(false);
       else
       hideZoomControls(webView);
       
       webSettings.setAllowFileAccess(true);
       if(Build.VERSION.SDK_INT >= 16)
       {
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
       }
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);// html5  
        webSettings.setDatabaseEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
	 }
	 
	 private void applyTopBarStyle()
	 {
		 UserData user = new UserData(context);
		 
		 switch(user.GetChooseTheme())
		 {
		 case 0:
			 topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			 break;
		 }
	 }
	 
	 /**
	  * Reflectively replaces WebView's private zoom controller with one whose controls are gone;
	  * any failure is printed and leaves zoom unchanged.
	  */
	 private void hideZoomControls(View v)
	 {
		 try 
	      { 
		 Field mZoomControler = WebView.class 
				 .getDeclaredField("mZoomButtonsController");  
		 mZoomControler.setAccessible(true); 
		 
		 ZoomButtonsController zbc = new ZoomButtonsController(v); 
		 zbc.getZoomControls().setVisibility(View.GONE);
		 
		 try {
		 mZoomControler.set(v, zbc);
		 
		 } catch (IllegalAccessException e) {  
	                e.printStackTrace();  
        }
   		 
		 } catch (Exception e) {  
            e.printStackTrace();  
     }  
	 }
	 
		@Override
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Compares everything from the last '/' of the current URL and of the starting URL,
			// query included. For example, ".../a/list.html?x=1" and ".../b/list.html?x=1" both
			// give "/list.html?x=1", so Back finishes even though history remains. That exit skips
			// the MainActivity step below.
			String url = webView.getUrl();
		  if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			  if(webView.canGoBack()) {
				  //如果地址变回到原点，直接退出
				  if(url.substring(url.lastIndexOf('/')).equals(this.url.substring(this.url.lastIndexOf('/'))))
				  finish();
				  else
				  webView.goBack();
			  } else {
				  // Starts MainActivity before finishing so the user lands there when this screen
				  // was opened from a push.
				  if(pushJump)
				  {
					  Intent intent = new Intent(context, MainActivity.class);
					  context.startActivity(intent);
				  }
				  finish();
			  }
			  return true;
		  }
		  return super.onKeyDown(keyCode, event);
		 }
	 
		@Override
	  protected void onPause() {
	   super.onPause();
		  // Page timing is keyed by the title passed in the intent; it begins in onResume and ends
		  // here.
		  com.tencent.stat.StatService.trackEndPage(context, title);
		  com.tencent.stat.StatService.onPause(this);
	  }
	
		@Override
	  protected void onResume() {
	   super.onResume();
		  com.tencent.stat.StatService.trackBeginPage(context, title);
		  com.tencent.stat.StatService.onResume(this);
	  }
		
	@Override
		  protected void onDestroy() {
		   super.onDestroy();
	  }
}
