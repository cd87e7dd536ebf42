/*
 * Shows one article in a WebView, loaded from the URL in the launching intent, and tracks whether
 * the logged-in user has saved it. onCreate reads the intent extras and registers
 * IllegalInfoReceiver for four broadcast actions. When an article id is present and the user is
 * logged in, it asks ApiClient for the saved status, then configures the page and its listeners.
 * The receiver parses JSON replies into the collected flag and passes results to
 * MessageHub.handler, and a login broadcast repeats the status request. A rightward fling or Back
 * with no page history closes the screen with a slide animation.
 */
package com.zenvorio.carlife;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.util.MessageHub;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the gesture listener itself so that onTouchEvent can route the activity's touches
 * through its own GestureDetector.
 */
public class InformationWebViewActivity extends Activity implements GestureDetector.OnGestureListener
{
	 BtboApp app;
	 GestureDetector gestureDetector;
	 Context context;
	 LoadingDialog dataHelper;
	 UserData userStore;
	 View topBar;
	 View backView;
	 View shareView;
	 TextView titleView;
	 WebView webView;
	 
	 /**
	  * -1 means no article id was passed; in that case onCreate skips the saved-status request.
	  */
	 int id = -1;
	 String url = "";
	 String title = "";
	 String text = "";
	 
	 private IllegalInfoReceiver receiver;
	 private IntentFilter receiverFilter;
	 
	 /**
	  * Mirrors the server's saved state for this article and is changed only by
	  * IllegalInfoReceiver.
	  */
	 boolean collected = false;
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_information_web_view);
		
		app = (BtboApp)getApplication();
		context = this;
		dataHelper = new LoadingDialog(this);
		gestureDetector = new GestureDetector(this, this);
		
		Intent intent = getIntent();
		id = intent.getIntExtra("id", -1);
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		text = intent.getStringExtra("text");
		
		topBar = findViewById(R.id.view_top_bar_information_web_view);
		backView = findViewById(R.id.view_back_information_web_view);
		shareView = findViewById(R.id.img_information_web_view_share);
		titleView = (TextView)findViewById(R.id.text_information_web_view_title);
		titleView.setText(title);
		webView = (WebView)findViewById(R.id.webView_information_web_view);
		 
		//注册接收器
 	    receiverFilter = new IntentFilter();
 	    // The first three actions carry a JSON "data" extra with an int "code" from the favourite
 	    // requests; the last announces a login.
 	    receiverFilter.addAction("btbo.request.illegal.information.iscollect");
 	    receiverFilter.addAction("btbo.request.illegal.information.success");
 	    receiverFilter.addAction("btbo.request.illegal.information.cancel");
 	    receiverFilter.addAction("com.zenvorio.login.success");
 	    // Kept as a field because the receiver reads the user id from it after a login broadcast.
 	    userStore = new UserData(context);
 	    receiver = new IllegalInfoReceiver();
	 	// Registered before the status request below so the reply broadcast can reach it; it stays
	 	// registered until onDestroy.
	 	registerReceiver(receiver, receiverFilter);
 	    
		//获取该违章文章是否收藏
 		if(id != -1 && userStore.GetIsAlreadyLogin())
 			ApiClient.o2oRequester.collectInfo(userStore.GetPersonCenterInfo().UserID, id + "");
 	 
		initWebView();
		
		backView.setOnClickListener(new BackClickListener(this));
 	    shareView.setOnClickListener(new ShareClickListener(this));
 	   	webView.setLongClickable(true);  
 	   	webView.setOnTouchListener(new WebTouchListener(this));
 	   
 	   applyTopBarStyle();
	 }
	 
	 /**
	  * JavaScript is on, zoom works with its buttons hidden, pages fit a wide viewport, and cached
	  * content is preferred over the network.
	  */
	 private void initWebView()
	 {
	   webView.setWebViewClient(new InfoPageClient(this));
	   webView.loadUrl(url);
	   WebSettings webSettings = webView.getSettings(); 
       webSettings.setJavaScriptEnabled(true);
       webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  
       webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   
       webSettings.setSupportZoom(true);
       webSettings.setBuiltInZoomControls(true);
       webSettings.setUseWideViewPort(true);
       webSettings.setLoadWithOverviewMode(true); 
       // setDisplayZoomControls exists only from API 11, so older devices hide the buttons through
       // hideZoomControls instead.
       if(Build.VERSION.SDK_INT >= 11)
       webView.getSettings().setDisplayZoomControls(false);
       else
       hideZoomControls(webView);
       
       webSettings.setAllowFileAccess(true);
       // These file-URL access setters exist only from API 16, so older versions keep their
       // defaults.
       if(Build.VERSION.SDK_INT >= 16)
       {
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
       }
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired, so a revisited page
        // can show stale content.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);// html5  
        webSettings.setDatabaseEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
	 }
	 
	 /**
	  * Only theme 0 changes the bar background; any other value keeps the layout's default.
	  */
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
	  * Puts a new controller with hidden zoom controls into WebView's private zoom field through
	  * reflection; if the field is missing or cannot be set, the exception is printed and the zoom
	  * buttons stay as they were.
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
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// x is the X of the first touch and y is the X of the second. Example: down at 100, up at
		// 550 with velocityX 800 gives 450 > 400 and 800 > 100, so the page closes. A leftward
		// swipe gives a negative difference and never closes it.
		float x = e1.getX();  
        float y = e2.getX();  
        //向右滑动关闭页面
        if (y - x > 400 && Math.abs(velocityX) > 100)  
        {  
        	this.finish();
      	  	overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
        }
		// Returns false even after finishing, so the fling is never reported as consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	 
	 @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        return gestureDetector.onTouchEvent(event);
	    }
		

		 @Override
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back first steps through the WebView's history and closes the screen only when none is
		  // left, using the same slide animation as the fling.
		  if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			  if(webView.canGoBack()) {
			   webView.goBack();
			  } else {
			   finish();
			   overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			  }
			  return true;
		  }
		  return super.onKeyDown(keyCode, event);
		 }
	 
		@Override
	  protected void onPause() {
	   super.onPause();
		  // Page timing is keyed by the article title; it begins in onResume and ends here.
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
		   // Balances the registerReceiver call in onCreate.
		   unregisterReceiver(receiver);
		   super.onDestroy();
	  }
	
	class IllegalInfoReceiver extends BroadcastReceiver
	{
          @Override  
		  public void onReceive(Context context, Intent intent) {
        	  // Malformed JSON or a missing "code" is printed and leaves collected unchanged.
        	  if(intent.getAction().equals("btbo.request.illegal.information.iscollect"))
        	  {
        		  String data = intent.getStringExtra("data");
        		  
        		  try {
					JSONObject obj = new JSONObject(data);
					int errCode = obj.getInt("code");
					//表示未收藏
					if(errCode == 2014)
					{
						collected = false;
					}
					//表示已经收藏了
					else if(errCode == 2013)
					{
						collected = true;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	 }
        	  else if(intent.getAction().equals("btbo.request.illegal.information.success"))
        	  {
        		  String data = intent.getStringExtra("data");
            	  
            	  try {
    					JSONObject obj = new JSONObject(data);
    					int errCode = obj.getInt("code");
    					
    					// Code 0 sends arg1 3 and sets collected to true, and any other code sends
    					// arg1 5 and sets it false. Both happen only while MessageHub.handler is
    					// non-null, so with no handler the flag keeps its old value.
    					if(errCode == 0)
    					{
    						if(MessageHub.handler != null)
    						{
    							Message msg = new Message();
    							msg.arg1 = 3;
    							
    							MessageHub.handler.sendMessage(msg);
    							
    							collected = true;
    						}
    					}
    					else
    					{
    						if(MessageHub.handler != null)
    						{
    							Message msg = new Message();
    							msg.arg1 = 5;
    							
    							MessageHub.handler.sendMessage(msg);
    							
    							collected = false;
    						}
    					}
    					
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
        	  }
        	  else if(intent.getAction().equals("btbo.request.illegal.information.cancel"))
        	  {
        		  String data = intent.getStringExtra("data");
            	  
            	  try {
    					JSONObject obj = new JSONObject(data);
    					int errCode = obj.getInt("code");
    					
    					// Mirrors the save branch: code 0 sends arg1 4 and clears collected, and
    					// any other code sends arg1 6 and keeps it true, again only when a handler
    					// exists.
    					if(errCode == 0)
    					{
    						if(MessageHub.handler != null)
    						{
    							Message msg = new Message();
    							msg.arg1 = 4;
    							
    							MessageHub.handler.sendMessage(msg);
    							
    							collected = false;
    						}
    					}
    					else
    					{
    						if(MessageHub.handler != null)
    						{
    							Message msg = new Message();
    							msg.arg1 = 6;
    							
    							MessageHub.handler.sendMessage(msg);
    							
    							collected = true;
    						}
    					}
    					
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
        	  }
        	  else if(intent.getAction().equals("com.zenvorio.login.success"))
        	  {
        	  	 // Repeats the saved-status request from onCreate now that a user id is available,
        	  	 // but without the id check made there.
        	  	 ApiClient.o2oRequester.collectInfo(userStore.GetPersonCenterInfo().UserID, id + "");
          	  }
          }
	}
}
