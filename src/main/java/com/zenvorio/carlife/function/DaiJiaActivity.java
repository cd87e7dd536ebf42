/*
 * Shows a designated-driver web page inside a WebView and builds its URL from the "url" and
 * "companyName" extras. For the first recognised company name, the page loads at once with an OS
 * flag and the application's stored coordinates. For the second, a location client is started, and
 * the page is only built and loaded once the listener gets a fix that has a city. SetURL changes
 * the shared URL field by appending parameters, so it must run only once per screen; the broadcast
 * receiver later reloads that same URL. Back presses step through WebView history before leaving
 * the screen.
 */
package com.zenvorio.carlife.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;

/**
 * 功能：代驾
 */
public class DaiJiaActivity extends BaseActivity {

    WebView mWebView;
    View mTopBar;
    ImageView mBack;
    Context mContext;
    /**
     * Registered in LocationInit and unregistered in LocationClose; both calls must use this same
     * instance.
     */
    private BDLocationListener myListener = new MyLocationListener();
    boolean IsFirstLocation = true;
    private LocationClient mLocationClient = null;
    /**
     * Location fix captured by the listener for the second company; SetURL reads it, so it stays
     * null until the first fix with a city arrives.
     */
    BDLocation dd;
    MyReceiver mReceiver;
    BtboApp mApp;
    /**
     * Base page URL from the intent, extended in place by onCreate and SetURL and reloaded
     * unchanged by the receiver.
     */
    String URL="";
    TextView textView1;
    String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_dai_jia);

        mApp=(BtboApp)getApplication();
        mContext=DaiJiaActivity.this;
        mBack=(ImageView)findViewById(R.id.img_back_to_menu_dai_jia);
        textView1=(TextView)findViewById(R.id.textView1);
        mTopBar=findViewById(R.id.view_top_bar_dai_jia);
        mWebView=(WebView)findViewById(R.id.webview_dai_jia);

        mBack.setOnClickListener(new MyClick());

        URL=this.getIntent().getStringExtra("url");
        companyName=this.getIntent().getStringExtra("companyName");
        textView1.setText(companyName);

        // Any other company name matches neither branch, so the WebView never loads a page on this
        // screen.
        if("e代驾".equals(companyName)){
            // The query string starts here, which is why SetURL can join its first-company
            // parameters with "&".
            URL=URL+"?os=android";
            WebViewInit();
        }else if("滴滴代驾".equals(companyName)){
            LocationInit();
        }

        //动态注册广播
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.zenvorio.network.set.ok");
        mReceiver=new MyReceiver();
        mContext.registerReceiver(mReceiver, filter);
    }

    private void SetURL(){
        // Both branches depend on the application holding a stored location; with none, URL is
        // left as it is.
        BDLocation b=mApp.GetBDLocation();
        if(b!=null){
            if("e代驾".equals(companyName)){
                URL=URL+"&lng="+b.getLongitude()+"&lat="+b.getLatitude()+"&from=01050020";
                boolean IsLogin=new UserData(mContext).GetIsAlreadyLogin();
                if(IsLogin){
                    PersonCenterInfo info=new UserData(mContext).GetPersonCenterInfo();
                    // The phone parameter is added only for a logged-in user whose stored phone is
                    // neither empty nor the literal text "null".
                    if(!info.Phone.equals("null")&&!info.Phone.equals("")){
                        URL=URL+"&phone="+info.Phone;
                    }
                }
            }else if("滴滴代驾".equals(companyName)){
                // Uses the listener's fix rather than the application location, so this branch
                // relies on onReceiveLocation having already set dd.
                URL=URL+"&daijia_lat="+dd.getLatitude()+"&daijia_lng="+dd.getLongitude();
            }
        }
    }
    private void WebViewInit(){
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any non-empty URL that does not start with "http" (a prefix that also covers
                // "https") goes to another app through ACTION_VIEW, e.g. "tel:..." opens the
                // dialer. If no app handles it, startActivity throws; that exception is dropped
                // and the page stays where it is. Returning true means the WebView never handles
                // the navigation by itself, so http links are loaded explicitly in the else
                // branch.
                if (!TextUtils.isEmpty(url)&&!url.toLowerCase().startsWith("http")) {
                    //非http链接交给外部应用处理
                    final  Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component leaves the choice of target activity to intent
                    // resolution.
                    intent.setComponent(null);
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                    }
                }else{
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // The parameters must be appended before loadUrl reads URL.
        SetURL();

        mWebView.loadUrl(URL);
        WebSettings setting=mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setGeolocationEnabled(true);
        setting.setAllowFileAccess(false);
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
    }
    private void LocationInit(){
        //百度定位
        mLocationClient = new LocationClient(mContext); // 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("gcj02");//国测局坐标类型
        // Updates arrive every 1000 ms until the listener closes the client after a usable fix.
        option.setScanSpan(1000);// 定位间隔1000毫秒
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        mLocationClient.start();
    }
    public void onBackPressed(){
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }
    class MyClick implements View.OnClickListener{
        public void onClick(View v){
            switch(v.getId()){
                case R.id.img_back_to_menu_dai_jia://返回
                    if(mWebView.canGoBack()){
                        mWebView.goBack();
                    }else{
                        finish();
                        // The slide-out animation plays only when leaving the screen, not when
                        // going back in web history.
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                    break;
            }
        }
    }

    private void LocationClose(){
        if(mLocationClient!=null){
            mLocationClient.unRegisterLocationListener(myListener); // 注销掉监听
            mLocationClient.stop(); // 关闭定位SDK
            mLocationClient=null;
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registration in onCreate; LocationClose does nothing when the client was
        // never created or is already closed.
        mContext.unregisterReceiver(mReceiver);
        LocationClose();
    }
    class MyReceiver extends BroadcastReceiver{
        public void onReceive(Context context, Intent intent) {
            // Reloads the already built URL without rerunning SetURL, so no parameters are
            // appended twice.
            mWebView.loadUrl(URL);
        }
    }
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                String city=location.getCity();
                // A fix without a city is ignored and the client keeps reporting; the first fix
                // with a city is kept.
                if(city!=null){
                    dd=location;
                    // Stopping the client before building the page keeps later fixes from calling
                    // WebViewInit again, which would append another set of coordinates to URL.
                    LocationClose();
                    WebViewInit();//初始化Web页面
                }
            }
        }
    }
}
