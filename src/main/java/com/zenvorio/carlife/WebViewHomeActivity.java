/*
 * Shows one web page from an Intent (URL, title, optional query suffix and share fields) and turns
 * some in-page links into native screens or dialogs. onCreate reads the extras, rewrites the older
 * details-page paths, registers a receiver for login and share broadcasts, and then calls
 * WebViewInit to install the clients and load the page. The WebViewClient reads share title,
 * content and image from finished URLs and intercepts tel:, btbo, apk and pageType links. The
 * chrome client keeps a stack of page titles that setBackData pops on back navigation. Fields such
 * as titile, content, image, ssUrl, reload and urls2 are shared between these callbacks and the
 * receiver.
 */
package com.zenvorio.carlife;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.dialog.ShareNewDialog;
import com.zenvorio.carlife.fragment.FindActivity;
import com.zenvorio.carlife.friends.GoodFriendActivity;
import com.zenvorio.carlife.function.InsuranceOrderActvity;
import com.zenvorio.carlife.function.NewCouponActivity;
import com.zenvorio.carlife.newinformation.InformationNewActivity;
import com.zenvorio.carlife.newmap.NewMapActivity;
import com.zenvorio.carlife.newoilstwo.OilsNewHomeActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalHomeNewActivity;
import com.zenvorio.carlife.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WebViewHomeActivity extends BaseActivity {

    BtboApp mApp;
    Context mContext;
    WebView mWebView;
    String mStrURL = "";
    String mStrTitle = "";
    String mStrText = "";
    boolean IsShareShow = false;//是否显示分享
    boolean IsPushJump = false;//是否有推送跳转
    View mBack;
    TextView mTitle;

    private View img_web_view_share;

    MyReceiver mReceiver;
    IntentFilter mFilter;

    /**
     * Appended as-is to mStrURL in onCreate when non-empty; no separator is added, so the caller
     * must include any "?" or "&".
     */
    String paramStr = "";

    LoadingDialog mDialog;

    /**
     * 分享时用，标题
     */
    String titile = "";
    /**
     * 分享时用，图片
     */
    String image = "";
    /**
     * 分享时用，文字描述
     */
    String content = "";

    /**
     * Link handed to ShareNewDialog; it is set only from the "shareUrl" extra when the share flag
     * is true, otherwise it stays "".
     */
    String mUrl = "";

    /**
     * Holds "-1" until a login-success broadcast replaces it with the stored UserID, which then
     * replaces username=-1 in urls2.
     */
    String uid = "-1";
    /**
     * Last URL reported by onPageFinished (after any redirects); the login receiver reloads it
     * with the user id filled in.
     */
    String urls2 = "";
    /**
     * Every non-empty page title in the order received, duplicates included; setBackData pops the
     * last one so the header follows back navigation.
     */
    List<String> mTitleStrs = new ArrayList<>();

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only while an upload callback is pending; a cancelled result or missing data is
        // reported as a null Uri.
        if (mUploadMessage != null) {
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent
                    .getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so the same callback is never answered a second time.
            mUploadMessage = null;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);
        Utils.initStatusBar(this);
        mApp = (BtboApp) getApplication();

        mContext = this;

        mDialog = new LoadingDialog(this);
        // Fallback that dismisses the loading dialog after 10 seconds even if no page callback
        // fires; onPageFinished and onReceivedTitle also dismiss it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
            }
        }, 10 * 1000);

        Intent intent = getIntent();
        mStrTitle = intent.getStringExtra("title");
        mStrURL = intent.getStringExtra("url");
        // Both older details-page paths are mapped onto the found path, the same mapping
        // shouldOverrideUrlLoading applies before opening FindActivity.
        mStrURL = mStrURL.replace("http://dc.host.example/dch5/details.html?", "http://dc.host.example/found/details.html?")
                .replace("http://dc.host.example/newdch5/details.html?", "http://dc.host.example/found/details.html?");
        Log.e("TAG", mStrURL);
        mStrText = intent.getStringExtra("text");
        paramStr = intent.getStringExtra("param");
        IsShareShow = intent.getBooleanExtra("share", false);
        IsPushJump = intent.getBooleanExtra("push_jump", false);
        mTopBar = findViewById(R.id.view_top_bar_web_view);
        img_web_view_share = findViewById(R.id.img_web_view_share);
        mInsuranceOrder = findViewById(R.id.img_search);
        mBack = findViewById(R.id.view_back_web_view);
        mTitle = (TextView) findViewById(R.id.text_web_view_title);

        // Share fields are read only when the share button is shown; otherwise they stay "" until
        // onPageFinished or the share defaults fill them.
        if (IsShareShow) {
            img_web_view_share.setVisibility(View.VISIBLE);
            image = intent.getStringExtra("shareImage");
            content = intent.getStringExtra("shareContent");
            titile = intent.getStringExtra("shareTitle");
            mUrl = intent.getStringExtra("shareUrl");
        }

        // At this point titile is set only from the share extras, so the insurance-order button
        // shows only when the share title equals "车险".
        if ("车险".equals(titile)) {
            mInsuranceOrder.setVisibility(View.VISIBLE);
        }

        // Registered here and unregistered in onDestroy; MyReceiver answers these three actions by
        // re-injecting user data, reloading, going back or refreshing.
        mFilter = new IntentFilter();
        mReceiver = new MyReceiver();
        mFilter.addAction("com.zenvorio.login.success");
        mFilter.addAction("com.zenvorio.login.cancel");
        mFilter.addAction("com.zenvorio.share.success");
        registerReceiver(mReceiver, mFilter);

        mWebView = (WebView) findViewById(R.id.webView_web_view);
        if (paramStr != null && !paramStr.equals("")) {
            mStrURL += paramStr;
        }

        // WebViewInit installs the clients and also starts the load, so it must run after
        // mWebView, the views and the final mStrURL are set.
        WebViewInit();

        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                setBackData();
            }
        });
        mInsuranceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, InsuranceOrderActvity.class));
            }
        });
    }

    @SuppressLint({"NewApi", "JavascriptInterface", "SetJavaScriptEnabled"})
    private void WebViewInit() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // urls2 keeps the URL as the page finally finished loading, which the login
                // receiver later rewrites and reloads.
                urls2 = url;//把最终的url地址传值给URls2
                String Aurl = url;//用Aurl记录下url变量里的地址

                // Pages on the activity host carry either a native shortcut key or share data
                // (title, content, img) in their query string.
                if (url.contains("http://activity.host.example/v4OnlineActivity")) {

                    // The query is everything after the first "?"; only the text before the first
                    // "=" is tested as a shortcut key, e.g. "jiayouchongzhi=1&x=2" yields
                    // "jiayouchongzhi" and opens the oil screen.
                    String strUrl = url.substring(url.indexOf("?") + 1, url.length());
                    String BUrl = strUrl;
                    String[] split = strUrl.split("=");

                    if (split[0].equals("jiayouchongzhi")) {
                        Intent in = new Intent(mContext, OilsNewHomeActivity.class);
                        startActivity(in);
                    } else if (split[0].equals("personalCenterYouhuiquan")) {
                        Intent in = new Intent(mContext, NewCouponActivity.class);
                        startActivity(in);
                    } else {
                        // indexOf("") is 0, so ssUrl becomes the URL cut at its first "?"; ssUrl
                        // is the default share content when none is set.
                        ssUrl = Aurl.indexOf("?") < 0 ? Aurl : Aurl.substring(Aurl.indexOf(""), Aurl.indexOf("?")).toString();
                        String[] split2 = BUrl.split("&");
                        for (int i = 0; i < split2.length; i++) {
                            // Each pair is split on "=", so split3[1] holds only the text up to
                            // the next "="; pairs with no value are skipped by the length checks.
                            String[] split3 = split2[i].split("=");

                            if (split3[0].equals("title") && split3.length > 1) {
                                titile = split3[1];
                                try {
                                    // Title and content arrive as Base64 (NO_WRAP) of UTF-8 text;
                                    // on bad Base64 the IllegalArgumentException is caught and the
                                    // raw value is kept.
                                    byte[] decode = Base64.decode(titile.getBytes(), Base64.NO_WRAP);
                                    titile = new String(decode, "UTF-8");
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (split3[0].equals("content") && split3.length > 1) {
                                content = split3[1];
                                try {
                                    byte[] decode = Base64.decode(content.getBytes(), Base64.NO_WRAP);
                                    content = new String(decode, "UTF-8");
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (split3[0].equals("img") && split3.length > 1) {
                                // The image value is stored as received, with no decoding.
                                image = split3[1];
                            }
                        }

                    }
                } else {
                    // Any other page uses its full URL as the default share content.
                    ssUrl = Aurl.substring(Aurl.indexOf(""), Aurl.length()).toString();
                }


                mDialog.dismiss();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // On every navigation to an http or https page on the dc host, the user object is
                // injected as the page starts.
                if (isDcHostUrl(url)) {
                    loadJavaSript();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("pageType>>" + url);
                boolean result = false;
                // Details pages on the dc host open in FindActivity rather than in this WebView;
                // returning true stops the WebView from loading them.
                if (url.contains("details.html") && url.contains("http://dc.host.example")) {
                    String s = url.replace("http://dc.host.example/dch5/details.html?", "http://dc.host.example/found/details.html?")
                            .replace("http://dc.host.example/newdch5/details.html?", "http://dc.host.example/found/details.html?");
                    mContext.startActivity(new Intent(mContext, FindActivity.class).putExtra("url", s).putExtra("baseurl", "http://dc.host.example/found/details.html?"));
                    result = true;
                } else {
                    share_url = url;
                    // Matches "tel:" anywhere in the URL; the number passed to PhoneDialog is the
                    // trimmed URL with that prefix removed.
                    if (url.contains("tel:")) {
                        PhoneDialog dialog = new PhoneDialog(null, mContext);
                        dialog.ShowDialog(url.trim().replace("tel:", ""));
                        result = true;
                    } else if (url.contains("btbo:like=")) {
                        // The like state is chosen by whether the whole URL contains the character
                        // '1', not by parsing the value.
                        if (url.contains("1")) {
                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show();
                        }
                        result = true;
                    } else if (url.contains("btbo://comment")) {
                        // For a comment link, only a logged-out user is sent to login; a logged-in
                        // user gets no action beyond the link being consumed.
                        boolean show = new UserData(mContext).GetIsAlreadyLogin();
                        if (!show) {
                            Intent i6 = new Intent(mContext, PersonLoginActivity.class);
                            startActivity(i6);
                        }
                        result = true;
                    } else if (url.contains("btbo://invite")) {
                        boolean show = new UserData(mContext).GetIsAlreadyLogin();
                        // Logged-in users go to the friends screen; others go through
                        // Utils.DoLogin.
                        if (show) {
                            mContext.startActivity(new Intent(mContext, GoodFriendActivity.class));
                        } else {
                            Utils.DoLogin(mContext);
                        }

                        result = true;
                    } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                        Uri uri = Uri.parse(url);
                        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                        startActivity(viewIntent);
                        result = true;
                    } else if (url.contains("pageType=")) {
                        String[] urlarr;
                        // type1 stays -1 when pageType is missing or not a number, so no case
                        // matches but the URL is still consumed.
                        int type1 = -1;
                        String strUrl = url.substring(url.indexOf("?"), url.length());
                        // Every "?" is removed before splitting, so the leading "?" kept by
                        // substring does not end up in the first key.
                        urlarr = strUrl.replace("?", "").split("&");
                        String[] parm;
                        System.out.println("strUrl" + strUrl);
                        for (int i = 0; i < urlarr.length; i++) {
                            parm = urlarr[i].split("=");
                            for (int j = 0; j < parm.length; j++) {
                                if (parm[j].equals("pageType") && parm.length > 1) {
                                    try {
                                        type1 = Integer.parseInt(parm[1]);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (parm[j].equals("reload") && parm.length > 1) {
                                    // Saving reload makes later login, cancel and share broadcasts
                                    // reload, go back or refresh; mStrURL is updated so
                                    // setBackData's details-page check sees this URL.
                                    reload = parm[1];
                                    mStrURL = url;
                                }
                            }
                        }

                        // Case 0 shares with the same defaults as the share button, 1 closes, 2
                        // broadcasts and closes, 3, 4, 7 and 8 open native screens, 6 prompts
                        // login; 5 and other values do nothing.
                        switch (type1) {
                            case 0:
                                if (TextUtils.isEmpty(image)) {
                                    image = "http://uc.host.example/iconimages.png";
                                }
                                if (TextUtils.isEmpty(titile)) {
                                    titile = "车生活";
                                }

                                if (TextUtils.isEmpty(content)) {
                                    content = ssUrl;
                                }

                                new ShareNewDialog(mContext, mUrl, titile, content, image, "WebViewHomeActivity").ShowDialog();
                                break;
                            case 1:
                                finish();
                                break;
                            case 2:
                                mContext.sendBroadcast(new Intent("com.zenvorio.open.4"));
                                finish();
                                break;
                            case 3:
                                Intent i3 = new Intent(mContext, IllegalHomeNewActivity.class);
                                startActivity(i3);
                                break;
                            case 4:
                                Intent i4 = new Intent(mContext, OilsNewHomeActivity.class);
                                startActivity(i4);
                                break;
                            case 6:
                                boolean show = new UserData(mContext).GetIsAlreadyLogin();
                                if (!show) {
                                    Utils.DoLogin(mContext);
                                }
                                break;
                            case 7:
                                Intent i7 = new Intent(mContext, InformationNewActivity.class);
                                startActivity(i7);
                                break;
                            case 8:
                                Intent i8 = new Intent(mContext, NewMapActivity.class);
                                startActivity(i8);
                                break;
                        }
                        // Every pageType URL is consumed, whether or not a case matched.
                        result = true;
                    } else {
                        // Links not handled above go to the default WebViewClient decision.
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return result;
            }
        });

        // Empty share fields are filled with the default icon, the app name and ssUrl before the
        // dialog opens; the filled values stay in the fields for later shares.
        img_web_view_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (TextUtils.isEmpty(image)) {
                    image = "http://uc.host.example/iconimages.png";
                }
                if (TextUtils.isEmpty(titile)) {
                    titile = "车生活";
                }

                if (TextUtils.isEmpty(content)) {
                    content = ssUrl;
                }
                System.out.println("mUrl>>" + mUrl);
                new ShareNewDialog(mContext, mUrl, titile, content, image, "WebViewHomeActivity").ShowDialog();
            }
        });

        mWebView.loadUrl(mStrURL);

        WebSettings setting = mWebView.getSettings();

        // JavaScript must be enabled for the javascript: URLs that loadJavaSript loads to run.
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);

        // Wide viewport plus overview mode scale the page to fit the screen width.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

        // LOAD_NO_CACHE makes every load fetch from the network instead of using cached responses.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格
        // From API 11 the on-screen zoom buttons are hidden through settings; older versions use
        // the reflection helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// API 11
            mWebView.getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlGone(mWebView);

        }

        setting.setAllowFileAccess(true);

        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);

        // Titles drive the header text and the insurance-order button; receiving a title also
        // dismisses the loading dialog.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                if (!TextUtils.isEmpty(title)) {
                    mTitleStrs.add(title);
                    // The insurance-order button shows only when both the page title and the
                    // launch title are "车险".
                    if ("车险".equals(title) && "车险".equals(mStrTitle)) {
                        mInsuranceOrder.setVisibility(View.VISIBLE);
                    } else {
                        mInsuranceOrder.setVisibility(View.GONE);
                    }
                    mTitle.setText(title);
                } else {
                    // An empty page title falls back to the title passed in the Intent.
                    mTitle.setText(mStrTitle);
                }

                mDialog.dismiss();
            }

        });

    }

    /**
     * Shared by the header back button and onBackPressed. A page launched on a details URL and
     * still showing one closes instead of going back; otherwise the WebView goes back and the
     * title stack is popped, e.g. [A, B, C] becomes [A, B] and the header shows B; with one entry
     * or fewer the launch title is shown.
     */
    private void setBackData() {
        if (mWebView.canGoBack()) {
            if (mStrURL.contains("details.html") && mWebView.getUrl().contains("details.html")) {
                finish();
            } else {
                mWebView.goBack();
                if (mTitleStrs.size() > 1) {
                    mTitleStrs.remove(mTitleStrs.size() - 1);
                    String title = mTitleStrs.get(mTitleStrs.size() - 1);
                    mTitle.setText(title);
                    if ("车险".equals(title) && "车险".equals(mStrTitle)) {
                        mInsuranceOrder.setVisibility(View.VISIBLE);
                    } else {
                        mInsuranceOrder.setVisibility(View.GONE);
                    }
                } else {
                    mTitle.setText(mStrTitle);
                }
            }

        } else {
            // With no WebView history, back closes the activity.
            finish();
        }
    }

    /**
     * Null until a pageType link carries a reload parameter; MyReceiver compares it with "1"
     * inside its catch-all try.
     */
    String reload;
    String share_url;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Replaces WebView's private mZoomButtonsController field with a controller whose zoom
     * controls are GONE; any exception, such as a missing field, is caught and printed. It is
     * called only below API 11.
     */
    private void setZoomControlGone(View view) {
        Class classType;
        Field field;
        try {
            classType = WebView.class;
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(
                    view);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            field.set(view, zoomButtonsController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        setBackData();

    }

    /**
     * On login success it refreshes uid, then either re-injects user data (launch URL is a details
     * page and the current page is on the dc host) or, with reload "1", loads urls2 with
     * username=-1 replaced, e.g. "&username=-1" becomes "&username=42". With reload "1", login
     * cancel goes back and share success reloads. Every exception is discarded.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            try {
                if (arg1.getAction().equals("com.zenvorio.login.success")) {
                    uid = new UserData(mContext).GetPersonCenterInfo().UserID;

                    if (mStrURL.contains("details.html?")) {
                        if (isDcHostUrl(mWebView.getUrl())) {
                            loadJavaSript();
                        }
                    } else if (reload.equals("1")) {
                        // 拼接用户id
                        String newurls2 = urls2.replace("&username=-1", "&username=" + uid);
                        mWebView.loadUrl(newurls2);
                    }

                } else if (arg1.getAction().equals("com.zenvorio.login.cancel")) {
                    if (reload.equals("1")) {
                        mWebView.goBack();
                    }
                } else if (arg1.getAction().equals("com.zenvorio.share.success")) {
                    if (reload.equals("1")) {
                        mWebView.reload();
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * True only for http or https URLs whose host is exactly the dc host, ignoring case;
     * subdomains, other schemes, URLs with no host and null are false.
     */
    private static boolean isDcHostUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "dc.host.example".equalsIgnoreCase(host);
    }

    // 转义后可安全放入单引号包围的 JS 字符串
    private static String escapeJs(String value) {
        // Null comes back as null, and string concatenation then writes the text "null" into the
        // script.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Loads a javascript: URL that sets window.BTBOJS.user to device, nickname, avatar and
     * username. Only when logged in are the fields filled and the page's readyCallback() called;
     * logged out, the fields are empty and no callback runs. It is called from onPageStarted and
     * from the login receiver.
     */
    private void loadJavaSript() {
        String username = "";
        String userAvatar = "";
        String userNickName = "";
        String url = "";
        UserData us = new UserData(mContext);
        if (us.GetIsAlreadyLogin()) {
            username = escapeJs(us.GetPersonCenterInfo().UserID);
            userAvatar = escapeJs(us.GetPersonCenterInfo().UserPortrait);
            userNickName = escapeJs(us.GetPersonCenterInfo().NickName);

            url = "javascript:window.BTBOJS = {"
                    + "user: {" + "device: '" + Utils.getDeviceMac(mContext)
                    + "'," + "userNickName: '" + userNickName + "',"
                    + "userAvatar: '" + userAvatar + "'," + "username: '"
                    + username + "'}"
                    + "};readyCallback();";

        } else {
            url = "javascript:window.BTBOJS = {"
                    + "user: {" + "device: '" + Utils.getDeviceMac(mContext)
                    + "'," + "userNickName: '" + userNickName + "',"
                    + "userAvatar: '" + userAvatar + "'," + "username: '"
                    + username + "'}"
                    + "};";
        }
        Log.e("tag", url);
        mWebView.loadUrl(url);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        mContext.unregisterReceiver(mReceiver);
    }

    View mTopBar;// 顶部标题栏
    private View mInsuranceOrder;// 车险

    private ValueCallback<Uri> mUploadMessage;

    /**
     * Default share content, set on every page finish; it is null until the first page finishes.
     */
    public String ssUrl = null;
}
