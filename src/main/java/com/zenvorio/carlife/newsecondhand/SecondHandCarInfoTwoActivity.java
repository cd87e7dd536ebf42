/*
 * Opens the web page named by the "url" extra inside this screen. While a page loads, a loading
 * dialog covers it. The back key walks back through the page history before it leaves the screen,
 * and the back button in the layout always leaves at once.
 */
package com.zenvorio.carlife.newsecondhand;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.LoadingDialog;

/**
 * A report page of a second-hand car (inspection report, map, configuration) opened from the
 * car's detail: shows the "url" extra in a web view. Back goes back in the page's history first.
 */
public class SecondHandCarInfoTwoActivity extends BaseActivity {

    WebView mWebView;
    LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be turned off before setContentView; Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_second_hand_car_info_two);
        mDialog = new LoadingDialog(this);
        mWebView = (WebView) findViewById(R.id.webview_second);
        findViewById(R.id.linearLayout_second_car_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings setting = mWebView.getSettings();
        // JavaScript is on because the report pages are shown as full web pages rather than static
        // text.
        setting.setJavaScriptEnabled(true);
        // The client keeps every link inside this web view. It shows the dialog at each page start
        // and hides it at each finish, so in-page navigation also shows it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mDialog.dismiss();
            }
        });
        String url = getIntent().getStringExtra("url");
        // A null or empty url loads nothing and leaves a blank page with no dialog.
        if (url != null && url.length() > 0) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is used up only while the web view has history; on the first page it falls through
        // and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so a page still loading cannot leave the dialog
        // attached to a destroyed activity.
        mDialog.dismiss();
        super.onDestroy();
    }
}
