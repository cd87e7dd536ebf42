/*
 * Shows one used-car listing: a swipeable photo pager and price, contact and bookmark controls,
 * with a WebView below for the detail page. onCreate reads the table name, car id and detail URL
 * from the intent. It then starts the header request, whose response fills the text views and,
 * through getUrl, the pager, and it loads the page in the WebView. tableName and c_id are shared
 * state read by the header, bookmark and phone-count requests; when the WebView navigates to
 * another car's detail page, onPageStarted overwrites them and repeats those requests. A login
 * broadcast refreshes the bookmark state, and a fast rightward fling closes the screen.
 */
package com.zenvorio.carlife.newsecondhand;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.SecondHandCarImgNewAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondHandCarInfoActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    Context mContext;
    WebView mWebView;
    GestureDetector mGestureDetector;
    ViewPager mViewPager;
    ListView mlistview;
    ScrollView scrollView;
    View mBack;
    /**
     * Image URLs split from the pipe-separated image list; its size is the denominator of the
     * "n/total" page counter.
     */
    List<String> mList = new ArrayList<>();
    SecondHandCarImgNewAdapter adapter;
    /**
     * One inflated page view per image, handed to the pager adapter together with mList.
     */
    List<View> mAdViews = new ArrayList<View>();
    int fristCur = 1;
    /**
     * url holds the raw pipe-separated image list from the header response; phones holds the full
     * contact number, which is shown masked but dialled in full.
     */
    String url, time, phones, price, sharebrand, sharedesc;
    String detailsUrl, c_id, shareCarName, tableName;
    TextView number, carName, text_penson1, text_penson2;
    View view_top, view_phone, view_collect;
    ImageView imgCollect;
    TextView text_name, text_time, text_price, text_phone, text_collect;
    ImageView img_share, img_back;
    /**
     * False only while the user is dragging the pager; AdPagerListener reads it at idle to detect
     * a drag past the first or last page.
     */
    boolean misScrolled = true;
    /**
     * Stays "-1" until a login is detected, then holds the logged-in UserID sent with bookmark
     * requests.
     */
    String user_id = "-1";
    UserData mUserData;
    /**
     * Mirrors the server's bookmark state; it picks add or remove on click and is checked again in
     * onDestroy.
     */
    boolean isCollect = false;
    private static final String ImgPath = "login.png";
    private Bitmap bmp1 = null;
    private Bitmap bmp2 = null;
    private LoadingDialog mLoadingDialog;
    private IntentFilter mFilter;
    private MyReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_second_car_new_info_img);
        // The dialog is shown before any request and is dismissed by either callback of
        // getUsedCarHeadDetails.
        showLoadingDialog();

        mContext = this;
        mGestureDetector = new GestureDetector(this, this);

        mBack = (View) findViewById(R.id.linearLayout_second_car_back);

        mViewPager = (ViewPager) findViewById(R.id.view_second_car_info_new_img_viewPager_ad);
        text_name = (TextView) findViewById(R.id.text_name);
        carName = (TextView) findViewById(R.id.text_car_name);
        text_time = (TextView) findViewById(R.id.text_time);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_back = (ImageView) findViewById(R.id.img_back);
        number = (TextView) findViewById(R.id.text_second_car_num);
        view_top = findViewById(R.id.framelayout2);
        text_price = (TextView) findViewById(R.id.text_price);
        view_phone = findViewById(R.id.view_phone);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_penson1 = (TextView) findViewById(R.id.text_penson1);
        text_penson2 = (TextView) findViewById(R.id.text_penson2);

        view_collect = findViewById(R.id.view_collect);
        imgCollect = (ImageView) findViewById(R.id.img_collect);
        text_collect = (TextView) findViewById(R.id.text_collect);
        mUserData = new UserData(mContext);

        mWebView = (WebView) findViewById(R.id.webview_second);
        scrollView = (ScrollView) this.findViewById(R.id.scrollView);

        mFilter = new IntentFilter();
        mFilter.addAction("com.zenvorio.login.success");
        mReceiver = new MyReceiver();
        // Registered here and unregistered in onDestroy, so a login completed on another screen
        // updates this one while it exists.
        registerReceiver(mReceiver, mFilter);

        Intent intent = getIntent();
        tableName = intent.getStringExtra("c_tableName");
        c_id = intent.getStringExtra("c_id");
        detailsUrl = intent.getStringExtra("detailsUrl");

        // All three extras are required; if any is missing, neither the header request nor the web
        // page is started.
        if (tableName != null && c_id != null && detailsUrl != null) {
            getUsedCarHeadDetails();
            WebViewInit();
        }

        mViewPager.setOnPageChangeListener(new AdPagerListener());

        // 将WebView的触摸事件交给手势识别处理
        mWebView.setLongClickable(true);
        // Every touch on the page also passes through the gesture detector, so the swipe-to-close
        // in onFling works over the web content too.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        view_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mUserData.GetIsAlreadyLogin()) {
                    // A number of six characters or fewer is treated as unusable, so nothing is
                    // counted or dialled.
                    if (phones != null && phones.length() > 6) {
                        // The count request is sent without waiting for its reply, and the dialog
                        // opens at once with the full number.
                        GetSecondCarAddPhoneCount();
                        new PhoneDialog(null, mContext).ShowDialog(phones);
                    }
                } else {
                    // A blurred bitmap is written to "login.png" before the login screen opens; if
                    // saving fails the error is only printed and login still starts.
                    try {
                        bmp2 = Utils.applyBlur(mContext);
                        Utils.saveFile(bmp2, "login.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(mContext, com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity.class);
                    // REORDER_TO_FRONT brings an existing login activity forward instead of
                    // stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);
                }
            }
        });

        view_collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mUserData.GetIsAlreadyLogin()) {
                    // A bookmarked car sends "0" (remove), otherwise "1" (add); getBookMark flips
                    // isCollect only after the server reports success.
                    if (isCollect) {
                        getBookMark("0");
                    } else {
                        getBookMark("1");
                    }
                } else {

                    Intent intent = new Intent(mContext, PersonLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);
                }
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SecondHandCarInfoActivity.this.finish();
            }
        });
    }

    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, so the activity closes only once the page
        // cannot go back.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Requests the header data for the current tableName and c_id; onPageStarted also calls it
     * after those ids are taken from a new detail URL.
     */
    public void getUsedCarHeadDetails() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("c_tableName", tableName);
        map.put("c_id", c_id);
        HttpHandler.getInstance(mContext).GetSecondCarQueryUsedCarHeadDetails(map,
                new HttpCallBackInterface() {
                    @Override
                    public void onSuccess(int type, Object object) {
                        // Dismissed before parsing, so the dialog closes whether or not the
                        // response is usable.
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            String suc = json.getString("success");
                            // success arrives as a string and must be exactly "true"; any other
                            // value leaves the header unchanged.
                            if (suc.equals("true")) {
                                JSONObject jsonObject = json.getJSONObject("data");
                                url = jsonObject.getString("sc_imglist");
                                time = jsonObject.getString("c_issued_time");
                                price = jsonObject.getString("c_price");
                                shareCarName = jsonObject.getString("c_title");
                                text_price.setText(price);
                                text_time.setText(time);
                                carName.setText(shareCarName);
                                phones = jsonObject.getString("sc_phone");
                                // Only the first three digits are displayed; for example
                                // "12345678901" shows as "123-xxxx-xxxx".
                                String phone = phones.substring(0, 3);
                                sharebrand = jsonObject.getString("c_brand");
                                sharedesc = jsonObject.getString("c_desc");
                                String pensonName = jsonObject.getString("sc_contact");
                                // The contact name is split into its first character and the rest
                                // for two separate views; "ABC" gives "A" and "BC".
                                String name1 = pensonName.substring(0, 1);
                                String name2 = pensonName.substring(1,
                                        pensonName.length());
                                text_penson1.setText(name1);
                                text_penson2.setText(name2);
                                text_phone.setText(phone + "-xxxx-xxxx");
                                // The pager is built only after a successful parse, since getUrl
                                // splits the url field set above.
                                getUrl();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFilare(Exception e) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }

                });

    }

    // 禁用缩放工具
    private void setZoomControlGone(View view) {
        // Used only below API 11, where setDisplayZoomControls is not available. It reflects into
        // WebView's mZoomButtonsController field and installs a controller whose on-screen zoom
        // buttons are hidden, so pinch zoom stays while the buttons do not appear. Any reflection
        // failure is printed and ignored.
        Class classType;
        Field field;
        try {
            classType = WebView.class;
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"NewApi", "JavascriptInterface"})
    private void WebViewInit() {
        mWebView.setWebViewClient(new WebViewClient() {

            private String brand;
            private String city;
            private String searchKey;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only detail-page navigations are inspected; the query string decides whether to
                // open a list screen or reload this screen for another car.
                if (url.contains("http://shc.usedcar.example/V2/UsedCarQuery/carDetail.html?")) {
                    // Stays "-1" when the query carries no is_type, which selects the reload
                    // branch below.
                    String is_type = "-1";
                    // The query is everything after the first '?'; for example
                    // "c_tablename=t1&c_id=42&is_type=1" sets tableName "t1", c_id "42" and
                    // is_type "1".
                    String parms = url.substring(url.indexOf("?"),
                            url.length());
                    parms = parms.replace("?", "");

                    String[] urlarr = parms.split("&");
                    for (int i = 0; i < urlarr.length; i++) {
                        String[] parm = urlarr[i].split("=");
                        // The loop body runs once for each value part after the key, so a
                        // parameter without '=' is ignored and "k=a=b" assigns parm[1] twice.
                        for (int j = 1; j < parm.length; j++) {
                            if (parm[0].equals("c_tablename")) {
                                // These assignments overwrite the activity's shared ids, so the
                                // header and bookmark requests below target the newly opened car.
                                tableName = parm[1];
                            }
                            if (parm[0].equals("c_id")) {
                                c_id = parm[1];
                            }

                            if (parm[0].equals("is_type")) {
                                is_type = parm[1];
                            }
                            if (parm[0].equals("city")) {
                                city = parm[1];
                            }
                            if (parm[0].equals("searchKey")) {
                                searchKey = parm[1];
                            }
                            if (parm[0].equals("brand")) {
                                brand = parm[1];
                            }
                        }
                    }

                    if (is_type.equals("0")) {


                        // is_type "0" opens the authentication list screen and "1" the ordinary
                        // list screen, each with the URL-decoded city and brand.
                        Intent intent = new Intent(mContext, SecondHandCarNewAuthenticationActivity.class);
                        try {
                            // If decoding fails, for example when city or brand was absent from
                            // the query, the remaining extras are skipped but the screen still
                            // opens.
                            intent.putExtra("city", URLDecoder.decode(city, "utf-8"));
                            intent.putExtra("brand", URLDecoder.decode(brand, "utf-8"));
                        } catch (Exception e) {
                        }
                        startActivity(intent);
                    } else if (is_type.equals("1")) {
                        Intent intent = new Intent(mContext, SecondHandCarNewOrdinaryActivity.class);
                        try {
                            intent.putExtra("city", URLDecoder.decode(city, "utf-8"));
                            intent.putExtra("brand", URLDecoder.decode(brand, "utf-8"));
                        } catch (Exception e) {
                        }
                        startActivity(intent);
                    } else if (is_type.equals("-1")) {
                        showLoadingDialog();
                        // The scroll view returns to the top so the refreshed photos and header
                        // are in view.
                        scrollView.scrollTo(0, 0);
                        getUsedCarHeadDetails();
                        // The bookmark state is only queried for a logged-in user; otherwise
                        // user_id keeps its previous value.
                        if (mUserData.GetIsAlreadyLogin()) {
                            user_id = mUserData.GetPersonCenterInfo().UserID;
                            getIsBookMark();
                        }
                    }

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each of the known report, map, config and inspection page prefixes opens in
                // SecondHandCarInfoTwoActivity with the full URL, and true stops this WebView from
                // navigating. Any other URL gets the default handling.
                boolean tag = true;
                if (url.contains("http://shc.usedcar.example/V2/UsedCarQuery/yicheBaozhang.html")) {
                    Intent intent = new Intent(mContext,
                            SecondHandCarInfoTwoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (url.contains("http://shc.usedcar.example/V2/UsedCarQuery/mapTest.html")) {
                    Intent intent = new Intent(mContext,
                            SecondHandCarInfoTwoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (url.contains("http://shc.usedcar.example/V2/UsedCarQuery/ganji_report.html")) {
                    Intent intent = new Intent(mContext,
                            SecondHandCarInfoTwoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (url.contains("http://shc.usedcar.example/V2/UsedCarQuery/carConfig.html")) {
                    Intent intent = new Intent(mContext,
                            SecondHandCarInfoTwoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (url.contains("http://f2e-assets.souche.com/cheniu/detection/index")) {
                    Intent intent = new Intent(mContext,
                            SecondHandCarInfoTwoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (url
                        .contains("http://m.youche.com/detail/detailcheckinfo1")) {
                    Intent intent = new Intent(mContext,
                            SecondHandCarInfoTwoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    tag = super.shouldOverrideUrlLoading(view, url);
                }
                return tag;
            }

        });
        // The URL is the detailsUrl extra, already checked to be non-null before WebViewInit runs.
        mWebView.loadUrl(detailsUrl);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true) ;
        setting.setJavaScriptCanOpenWindowsAutomatically(true);//设置是否允许JS弹窗
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        setting.setSupportZoom(true) ; // 支持缩放
        setting.setBuiltInZoomControls(true);  // 启用内置缩放
        setting.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        setting.setLoadWithOverviewMode(true) ; // 以概览模式加载页面
        mWebView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlGone(mWebView);
        }
        setting.setAllowFileAccess(true);// 设置允许访问文件数据
        // Cached copies are used even when stale, and the network is used only when no cached copy
        // exists.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        // Page alerts are confirmed and confirms are cancelled at once, with no dialog shown;
        // returning true tells the WebView the prompt was handled.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

        });

    }

    /**
     * Wraps the photo pager from one end to the other when the user drags past an edge page.
     */
    class AdPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:// 停止时在首尾页之间循环切换
                    // Reaching idle with misScrolled still false means the drag ended without
                    // settling onto a new page. With 5 images, dragging forward on index 4
                    // therefore jumps to index 0, and dragging back on index 0 jumps to index 4.
                    if (mViewPager.getCurrentItem() == mViewPager.getAdapter()
                            .getCount()
                            - 1 && !misScrolled) {
                        mViewPager.setCurrentItem(0, false);
                    } else if (mViewPager.getCurrentItem() == 0 && !misScrolled) {
                        mViewPager.setCurrentItem(mViewPager.getAdapter()
                                .getCount() - 1, false);
                    }
                    // Reset so the next idle without a fresh drag does not wrap again.
                    misScrolled = true;

                    break;
                case ViewPager.SCROLL_STATE_DRAGGING://正在滑动

                    misScrolled = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // Settling means a real page change is in progress, which rules out the edge
                    // wrap at the following idle.
                    misScrolled = true;
                    break;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Shows a 1-based position; the third of five images reads "3/5".
            number.setText((mViewPager.getCurrentItem() + 1) + "/" + mList.size());

        }
    }

    /**
     * Splits the pipe-separated image list into mList, inflates one page view per image, and
     * installs a new adapter on the pager.
     */
    public void getUrl() {
        String[] img = url.split("\\|");
        mList.clear();
        for (int i = 0; i < img.length; i++) {
            // Matches only when the list has no separator, which gives fristCur the value 0.
            if (url.equals(img[i])) {
                fristCur = i;
            }
            mList.add(img[i]);
        }
        View mImg = null;
        for (int i = 0; i < mList.size(); i++) {
            mImg = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_second_hand_car_info_img, null);
            mAdViews.add(mImg);
        }
        adapter = new SecondHandCarImgNewAdapter(mContext, mList, mAdViews);
        mViewPager.setAdapter(adapter);
        // The adapter was just set, so this shows "1/total" until a page is selected.
        number.setText((mViewPager.getCurrentItem() + 1) + "/" + mList.size());
        ViewGroup.LayoutParams lp1 = mViewPager.getLayoutParams();
        // The pager height is two thirds of the screen width; a 1080-pixel-wide display gives 720
        // pixels.
        lp1.height = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        mViewPager.setLayoutParams(lp1);
    }

    /**
     * Asks whether user_id has bookmarked this car and updates isCollect, the icon and the label
     * to match; a network failure leaves them unchanged.
     */
    public void getIsBookMark() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("coop_code", tableName);
        map.put("c_id", c_id);
        String RequestUrl = mContext.getString(R.string.s_http_request_url_request_sencond_hand_car_query_used_car_is_book_mark);
        HttpHandler.getInstance(mContext).GetSecondCarModel(map, RequestUrl,
                new HttpCallBackInterface() {

                    @Override
                    public void onSuccess(int type, Object object) {
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            String suc = json.getString("success");
                            if (suc.equals("true")) {
                                String msg = json.getString("msg");
                                // A msg of "1" means bookmarked; any other value is treated as not
                                // bookmarked.
                                if (msg.equals("1")) {
                                    isCollect = true;
                                    imgCollect
                                            .setBackgroundResource(R.drawable.icon_second_hand_car_new_collect2);
                                    text_collect.setText("取消收藏");
                                } else {
                                    isCollect = false;
                                    imgCollect
                                            .setBackgroundResource(R.drawable.icon_second_hand_car_new_collect1);
                                    text_collect.setText("收藏");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFilare(Exception e) {

                    }
                });

    }

    /**
     * Records a phone-number view for the current car; the reply is only printed, and failures are
     * ignored.
     */
    public void GetSecondCarAddPhoneCount() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("target", tableName);
        map.put("c_id", c_id);
        String RequestUrl = "AddPhoneCount?";
        HttpHandler.getInstance(mContext).GetSecondCarModel(map, RequestUrl,
                new HttpCallBackInterface() {

                    @Override
                    public void onSuccess(int type, Object object) {
                        System.out.println("ob" + object.toString());
                    }

                    @Override
                    public void onFilare(Exception e) {

                    }
                });

    }

    /**
     * Adds the bookmark when type is "1" and removes it otherwise. The UI and isCollect change
     * only when the server returns success "true", and the server's msg is shown as a toast in
     * every parsed reply.
     */
    public void getBookMark(final String type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("coop_code", tableName);
        map.put("c_id", c_id);
        map.put("type", type);
        String RequestUrl = mContext.getString(R.string.s_http_request_url_request_sencond_hand_car_query_used_car_book_mark);
        HttpHandler.getInstance(mContext).GetSecondCarModel(map, RequestUrl,
                new HttpCallBackInterface() {

                    @Override
                    public void onSuccess(int ty, Object object) {
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            String suc = json.getString("success");
                            String msg = json.getString("msg");

                            if (suc.equals("true")) {
                                if (type.equals("1")) {

                                    text_collect.setText("取消收藏");
                                    // A duration of 0 is Toast.LENGTH_SHORT.
                                    Toast.makeText(mContext, msg, 0).show();
                                    isCollect = true;
                                    imgCollect
                                            .setBackgroundResource(R.drawable.icon_second_hand_car_new_collect2);
                                } else {

                                    text_collect.setText("收藏");
                                    Toast.makeText(mContext, msg, 0).show();
                                    isCollect = false;
                                    imgCollect
                                            .setBackgroundResource(R.drawable.icon_second_hand_car_new_collect1);
                                }
                            } else {
                                Toast.makeText(mContext, msg, 0).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFilare(Exception e) {

                    }
                });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the activity outside the WebView also reach the detector, so the close
        // gesture works anywhere on the screen.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        // Returning false leaves the event unconsumed, so the WebView's own handling of the same
        // touch is not blocked.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        final float x1 = e1.getX();
        final float x2 = e2.getX();
        // 向右快速滑动时关闭页面
        if (x2 - x1 > 400 && Math.abs(velocityX) > 100) {
            finish();
            // The transition slides the closing screen out to the right, matching the swipe
            // direction.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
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
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * Reacts to the login-success broadcast registered in onCreate by loading the user's id and
     * refreshing the bookmark state for the current car.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getAction().equals("com.zenvorio.login.success")) {
                // The login flag is checked again because the broadcast alone does not update the
                // stored user data read here.
                if (mUserData.GetIsAlreadyLogin()) {
                    user_id = mUserData.GetPersonCenterInfo().UserID;
                    getIsBookMark();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; leaving it out would leak the receiver once the
        // activity is gone.
        unregisterReceiver(mReceiver);
        System.out.println("isCollect>>" + isCollect);
        // The cancel broadcast is sent whenever the car is not bookmarked at close, including when
        // the bookmark state was never loaded.
        if (!isCollect) {
            Intent intent = new Intent("btbo.request.second.hand.car.cancel");
            mContext.sendBroadcast(intent);
        }

    }


    /**
     * Creates the dialog once and reuses it, so the null checks in the callbacks dismiss the same
     * instance. Without a network it shows a toast instead of the dialog.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            mLoadingDialog.show();
        } else {
            Toast.makeText(this, "请连接网络...", Toast.LENGTH_SHORT).show();
        }
    }

}
