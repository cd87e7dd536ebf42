/*
 * Shows a pending order passed in by intent extras, runs a 15-minute payment countdown, and lets
 * the user pay through one of the channels the server lists. On start it fetches the channel list,
 * which is cached in UserData under a version string. It fills mData for the list adapter, makes
 * the first channel the default, and decrypts each channel's signing key into fields. Tapping
 * confirm first asks the server for the order status, and only a pending order reaches
 * startThirdPay, which dispatches on the selected channel name to Baidu Wallet, WeChat, Alipay or
 * UnionPay. Results come back through mHandler, the Baidu callback, onActivityResult or a
 * broadcast. Timer expiry or a non-pending status disables the pay button and clears isDialog, so
 * back exits without the cancel prompt.
 */
package com.zenvorio.carlife.newtrafficviolation.guarantee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.BaiduWallet;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OilsPayOrderAdapter;
import com.zenvorio.carlife.alipay.Result;
import com.zenvorio.carlife.alipay.SignUtils;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.baidupay.ResultChecker;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newoilstwo.OilsPayOrderActivity;
import com.zenvorio.carlife.utils.RSAUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.utils.simcpux.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen; the fields below are filled in stages: intent extras in setPayOrderData, channel
 * data and keys in setmData/getKey, and the selected channel on list clicks.
 */
public class IllegalGuaranteePayActivity extends BaseActivity implements View.OnClickListener {
    TextView orderIdTextView,payMountTextView, mSurplusTimeView, carPaiTextView, mOrderStatusView;
    View mPayOrder;
    View mTimeContainer;
    CountDownTimer mDownTimer;
    Context mContext;
    /**
     * SELLER and PARTNER come from string resources in onCreate; RSA_PRIVATE and mSpPri are set
     * only by getKey, so Alipay and Baidu signing need the channel list to have loaded first.
     * channelName and payCallBackUrl always describe the currently selected channel.
     */
    String orderId, payPrice, carPai, channelName, SELLER,PARTNER,RSA_PRIVATE, serverTime, mSpPri, payCallBackUrl;
    /**
     * Static, so it keeps the value from the last opened instance; it is forwarded as the "type"
     * extra on every success path.
     */
    public static String mType;
    ImageView mTimeImge;
    CarLifeDialog hintDialog;
    LoadingDialog loadingDialog;
    private String mSpNO;
    MyReceiver mReceiver;
    OilsPayOrderAdapter mAdapter;
    /**
     * Backing list shared with OilsPayOrderAdapter; each map holds one channel's channelName,
     * payCallBackUrl, channelSummary, cost, privateKey and apiKey, and list positions index
     * straight into it.
     */
    List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
    /**
     * Version sent to the server; it stays "0" until a version has been cached under PAY_VERSION.
     */
    String payInfoVersion = "0";
    private String PAY_VERSION = "illegal_activity_pay_way_version";
    private String PAY_CONTENT = "illegal_activity_pay_way_content";
    /**
     * True while the order can still be paid; it decides whether back shows the cancel-order
     * dialog or finishes at once.
     */
    boolean isDialog = true;
    ScrollView mScrollView;
    View view_ok;
    /**
     * UnionPay transaction number; once fetched it is reused for later taps instead of being
     * requested again.
     */
    String tn=null;
    //  支付后台状态，默认为00
    public String serverMode="00";

    // 微信支付，商户服务器下单
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * 15 × 60 × 1000 = 900000 ms, the same window as the it_b_pay="15m" sent in the Alipay order.
     */
    long mSurplusMillisSeconds = 15 * 60 * 1000;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The receiver is registered before any view work and is unregistered in onDestroy.
        // loadingDialog must exist before setPayOrderData, because setPayWayData shows it
        // immediately.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_illegal_guarantee_pay);
        mContext = this;
        mSpNO = getResources().getString(R.string.baidupay_id);
        PARTNER = getResources().getString(R.string.partner);
        SELLER = getResources().getString(R.string.seller);
        mReceiver=new MyReceiver();
        // Any broadcast with this action closes the screen; see MyReceiver.
        registerReceiver(mReceiver, new IntentFilter("com.zenvorio.carlife.wxapi"));
        loadingDialog = new LoadingDialog(mContext);
        initView();
        setPayOrderData();
    }


    /**
     * Binds views and wires the channel list; it must run before setPayOrderData, which writes
     * into these views.
     */
    private void initView() {
        orderIdTextView = (TextView) findViewById(R.id.order_id_text);
        carPaiTextView = (TextView) findViewById(R.id.car_pai_number_text);
        mOrderStatusView = (TextView) findViewById(R.id.order_status);
        payMountTextView = (TextView) findViewById(R.id.pay_amount_text);
        mSurplusTimeView = (TextView) findViewById(R.id.surplus_time);
        mTimeImge = (ImageView) findViewById(R.id.time_icon);
        mTimeContainer = findViewById(R.id.time_container);
        mPayOrder = findViewById(R.id.makesure_pay_order);
        mPayOrder.setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        view_ok=findViewById(R.id.view_ok);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        ListView mListView = (ListView) findViewById(R.id.oils_pay_order_list);
        mAdapter = new OilsPayOrderAdapter(mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only changes the selection; payment starts from the confirm button, which
                // uses the channelName and payCallBackUrl stored here.
                mAdapter.setCurrentPosition(position);
                channelName = mData.get(position).get("channelName");
                payCallBackUrl = mData.get(position).get("payCallBackUrl");
            }
        });
    }

    /**
     * Reads the order from intent extras, fills the header, then starts the channel fetch and the
     * countdown.
     */
    private void setPayOrderData() {
        orderId = getIntent().getStringExtra("orderId");
        payPrice = getIntent().getStringExtra("payPrice");
        carPai = getIntent().getStringExtra("carPai");
        // Publishes the plate through a static field of the status activity, so it is visible
        // there without an extra.
        IllegalGuaranteeStatuActivity.currentCarPai = carPai;
        mType = getIntent().getStringExtra("type");
        serverTime = getIntent().getStringExtra("createTime");
        orderIdTextView.setText(orderId + "");
        // Puts a space after the first two characters, e.g. "AB1234" becomes "AB 1234"; a plate
        // shorter than two characters makes substring throw.
        String temp = carPai.substring(0, 2) + " " + carPai.substring(2);
        carPaiTextView.setText(temp);
        payMountTextView.setText("¥" + payPrice);
        mOrderStatusView.setText("待支付");
        setPayWayData();
        setSurplusTime();
    }

    /**
     * Ticks once a second over the full window, counted from when this screen opened rather than
     * from createTime. onFinish only changes the local UI and never tells the server.
     */
    private void setSurplusTime() {
        mDownTimer = new CountDownTimer(mSurplusMillisSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSurplusTimeView.setText("支付剩余时间:" + OilsPayOrderActivity.farmatSurplusTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mSurplusTimeView.setText("支付超时");
                mTimeContainer.setBackgroundColor(Color.parseColor("#f95961"));
                // Disabling the button and clearing isDialog puts the screen in the same state as
                // a server-reported non-pending order.
                mPayOrder.setClickable(false);
                mOrderStatusView.setText("已取消");
                mTimeImge.setImageResource(R.drawable.icon_carlife_register_tan);
                mPayOrder.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
                isDialog = false;
            }
        }.start();
    }

    /**
     * Requests the channel list, sending the cached version so the server can report whether the
     * cached content is still current.
     */
    private void setPayWayData() {
        loadingDialog.show();
        if (!TextUtils.isEmpty(new UserData(mContext).getCacheData(PAY_VERSION)))
            payInfoVersion = new UserData(mContext).getCacheData(PAY_VERSION);
        Map<String, String> params = new HashMap<String, String>();
        params.put("appVersion", Utils.getVersionName(mContext));
        params.put("ticket", Utils.getTokens());
        params.put("mobilesystem", "Android");
        params.put("payInfoVersion", payInfoVersion);
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.illegal_GetPaymentModeList), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 1000) {
                    try {
                        mTimeContainer.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.VISIBLE);
                        view_ok.setVisibility(View.VISIBLE);
                        String data = object.toString();
                        String version = new JSONObject(data).getString("payInfoVersion");
                        // Same version: the list is rebuilt from the cached JSON. Otherwise the
                        // new response and its version are cached first, so the next visit can
                        // reuse them.
                        if (version.equals(payInfoVersion)) {
                            String mcontent = new UserData(mContext).getCacheData(PAY_CONTENT);
                            setmData(mcontent);
                        } else {
                            // The whole response is stored, not only its data array, because
                            // setmData reads "data" from whatever it is given.
                            new UserData(mContext).saveCacheData(object.toString(), PAY_CONTENT);
                            new UserData(mContext).saveCacheData(version, PAY_VERSION);
                            setmData(object.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //token过期
                    String code1= null;
                    try {
                        code1 = new JSONObject(object.toString()).getString("code");
                        // 1001 is treated as an expired token: a new one is requested and the
                        // whole fetch runs again through a recursive call.
                        if ("1001".equals(code1)) {
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            setPayWayData();
                        }
                    } catch (Exception e) {
                    }
                }
                // Reached on every onSuccess path, including the retry path, which has already
                // shown the dialog again.
                loadingDialog.dismiss();
            }

            @Override
            public void onFilare(Exception e) {
                e.printStackTrace();
                loadingDialog.dismiss();
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Parses {"data":[...]} into one map per channel and appends them to mData without clearing it
     * first. Missing keys become empty strings through optString.
     */
    public void setmData(String data) {
        try {
            Log.d("WY",data);
            JSONObject dataObject = new JSONObject(data.toString());
            JSONArray data_array = dataObject.getJSONArray("data");
            if (data_array != null) {
                for (int i = 0; i < data_array.length(); i++) {
                    JSONObject data_obj = data_array.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("channelName", data_obj.optString("channelName"));
                    map.put("payCallBackUrl", data_obj.optString("payCallBackUrl"));
                    map.put("channelSummary", data_obj.optString("channelSummary"));
                    map.put("cost", data_obj.optString("cost"));
                    map.put("privateKey", data_obj.optString("privateKey"));
                    map.put("apiKey", data_obj.optString("apiKey"));
                    mData.add(map);
                    // The first channel becomes the default, so confirm works even when the user
                    // never taps the list.
                    if (i == 0) {
                        channelName = data_obj.optString("channelName");
                        payCallBackUrl = data_obj.optString("payCallBackUrl");
                    }
                }
                // Keys are decrypted only after every entry is in mData, because getKey scans the
                // whole list.
                getKey();
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks every channel and decrypts the key for the matching method, chosen by a substring of
     * the Chinese channel name. A later matching entry overwrites an earlier one, and a failed
     * decryption leaves the old value in place.
     */
    public void getKey() {
        String mkey="YOUR_RSA_PRIVATE_KEY";
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).get("channelName").contains("支付宝")) {
                byte[] jie;
                // The Alipay private key arrives Base64-encoded and encrypted; the decrypted bytes
                // read as UTF-8 become the key that sign() uses.
                jie = Utils.decrypt(
                        Base64.decode(mData.get(i).get("privateKey"), Base64.DEFAULT),
                        "YOUR_PRIVATE_KEY_DECRYPT_KEY");
                try {
                    RSA_PRIVATE = new String(jie, "UTF-8");
                }catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (mData.get(i).get("channelName").contains("微信")) {
                String s = mData.get(i).get("apiKey");
                try {
                    // The WeChat API key goes into a shared static on AppData, which genAppSign
                    // appends when signing.
                    AppData.WXAPI_KEY = RSAUtils.decrypt(s, mkey, "utf-8");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(mData.get(i).get("channelName").contains("百度")) {
                String s = mData.get(i).get("apiKey");
                try {
                    // The Baidu key is used both to sign in createOrderInfo and to check the
                    // returned signature in handlepayResult.
                    mSpPri = RSAUtils.decrypt(s, mkey, "utf-8");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackButtonClick();
                break;
            // Setting the flag before the status check is what allows that check to launch a
            // payment.
            case R.id.makesure_pay_order:
                isStartPay = true;
                Utils.addOperateWZActivityData("paypage", "确认支付");
                checkOrderStatus();
                break;
        }
    }

    /**
     * Asks the server for the current order status before paying, so an order already paid or
     * cancelled elsewhere is not paid again.
     */
    public void checkOrderStatus() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderId);
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.illegal_CheckOrderStatus), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 1000) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString()).getJSONObject("data");
                        String orderStatus = jsonObject.optString("orderStatus");
                        // Tests whether the pending label ends with the returned status, so an
                        // exact match passes. An empty status also passes, because every string
                        // ends with "".
                        if ("待支付".endsWith(orderStatus)) {
                            // Only a status check started by a tap launches a payment, because
                            // startThirdPay clears the flag.
                            if (isStartPay)
                                startThirdPay();
                        } else {
                            // Any other status freezes the screen: no payment, no cancel prompt,
                            // and no further countdown.
                            isDialog = false;
                            mPayOrder.setClickable(false);
                            mOrderStatusView.setText(orderStatus);
                            mPayOrder.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
                            mDownTimer.cancel();
                            if ("已取消".equals(orderStatus)) {
                                mSurplusTimeView.setText("支付超时");
                                mTimeImge.setImageResource(R.drawable.icon_carlife_register_tan);
                                mTimeContainer.setBackgroundColor(Color.parseColor("#FC575D"));
                            } else {
                                mTimeContainer.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFilare(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Set by the confirm tap and cleared in startThirdPay, so each tap launches at most one
     * payment.
     */
    boolean isStartPay;

    /**
     * Channel names are matched by substring in a fixed order (Baidu, WeChat, Alipay, UnionPay); a
     * name that matches none does nothing. channelName must already be set by setmData or a list
     * click.
     */
    private void startThirdPay() {
        isStartPay=false;
        if (channelName.contains("百度")) {
            try {
                // Exceptions from building the Baidu order, such as an unparsable createTime, stop
                // here and only print a trace.
                baiduPay(-1, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (channelName.contains("微信")) {
            // Set on the shared AppData before the WeChat request.
            AppData.WEIXINTYPE = 6;
            wxPay();
        } else if (channelName.contains("支付宝")) {
            pay();
        }else if (channelName.contains("银联")) {
            // The first tap fetches a transaction number from the server; later taps reuse the
            // stored tn.
            if (TextUtils.isEmpty(tn)) {
                getTn(orderId);
            } else {
                startUnionPay(tn);
            }
        }
    }



    /**
     * Requests a UnionPay transaction number from the selected channel's callback URL. On success
     * it starts UnionPay; on code 1001 it renews the token and calls itself again.
     */
    public void getTn(final String OrderId) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderID", OrderId);
        params.put("ticket", Utils.getTokens());
        HttpHandler.getInstance(mContext).getRequestDataNew(payCallBackUrl + "?", params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                try {
                    Log.e("TAG",object.toString());
                    JSONObject jsonObject=new JSONObject(object.toString());
                    String code1 = jsonObject.getString("code");
                    if (jsonObject.optBoolean("success")) {
                        JSONObject object1 = jsonObject.optJSONObject("data");
                        tn = object1.optString("tn");
                        startUnionPay(tn);
                    } else if ("1001".equals(code1)) {
                        HttpHandler.getInstance(mContext);
                        HttpHandler.CreateToken(mContext);
                        getTn(OrderId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFilare(Exception e) {
                loadingDialog.dismiss();
            }
        });
    }
    public void startUnionPay(String tn) {
        // serverMode "00" is passed as the mode argument; the outcome returns through
        // onActivityResult.
        UPPayAssistEx.startPay(mContext, null, null, tn, serverMode);
    }
    /**
     * Has the server create the WeChat order through payCallBackUrl, then signs and sends the
     * client PayReq. The request sends the amount in fen.
     */
    private void wxPay() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", "违章保障");
        params.put("out_trade_no", orderId);
        // Converts yuan to fen: "12.5" gives 1250. Rounding absorbs floating error, e.g. 0.29 ×
        // 100 = 28.999999999999996 becomes 29.
        String price = String.valueOf(Math.round(Double.parseDouble(payPrice) * 100));
        params.put("total_fee", price);
        params.put("spbill_create_ip", Utils.getIpAddress(this));
        params.put("ticket", Utils.getTokens());
        HttpHandler.getInstance(mContext).getRequestDataNew(payCallBackUrl + "?", params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                try {
                    String data = (new JSONObject(object.toString())).optString("data");
                    JSONObject json = new JSONObject(data);
                    String prepay_id = json.optString("prepay_id");
                    PayReq req = new PayReq();
                    req.appId = AppData.wxAppId;
                    req.partnerId = "YOUR_WX_PARTNER_ID";
                    req.prepayId = prepay_id;
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = genNonceStr();
                    req.timeStamp = String.valueOf(genTimeStamp());
                    // Parameters are added in ascending key order (appid, noncestr, package,
                    // partnerid, prepayid, timestamp), and genAppSign keeps that order.
                    List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                    signParams.add(new BasicNameValuePair("appid", req.appId));
                    signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                    signParams.add(new BasicNameValuePair("package", req.packageValue));
                    signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                    signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                    signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                    req.sign = genAppSign(signParams);
                    // A false return means the request could not be handed to WeChat; the final
                    // pay result is not handled in this method.
                    boolean b = msgApi.sendReq(req);
                    if (!b)
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFilare(Exception e) {
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * MD5 hex of a random integer from 0 to 9999, so only 10000 different nonces are possible.
     */
    private String genNonceStr() {
        Random random = new Random();
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long genTimeStamp() {
        // Seconds since the epoch, shifted by the AppData.GETTIME offset.
        return System.currentTimeMillis() / 1000 + AppData.GETTIME;
    }

    /**
     * Builds "k1=v1&k2=v2&...&key=" followed by the WeChat API key, then takes the uppercase MD5
     * hex. For example, the six params give "appid=...&timestamp=...&key=K".
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(AppData.WXAPI_KEY);

        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Runs on the main thread, so the Alipay result posted by the background thread in pay() can
     * show toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;

                    // Only 9000 counts as paid and opens the success screen; this screen then
                    // finishes.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(mContext, IllegalGuaranteePaySuccessActivity.class);
                        Utils.addOperateWZActivityData("paypage", "支付成功");
                        i.putExtra("type", mType);
                        startActivity(i);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the Alipay order string, signs it with RSA_PRIVATE and runs PayTask. The amount stays
     * in yuan here, unlike the WeChat and Baidu paths.
     */
    public void pay() {
        String prcie = payPrice;
        String orderInfo = getOrderInfo("违章保障", "违章保障", prcie);
        String sign = sign(orderInfo);
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(IllegalGuaranteePayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // The blocking pay() call has returned by now, and the result string is passed to
                // mHandler under SDK_PAY_FLAG.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Matches the RSA signing done in sign().
        return "sign_type=\"RSA\"";
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        // Needs RSA_PRIVATE from getKey; before the channel list loads, it is still null.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String subject, String body, String price) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + payCallBackUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=\"15m\"";

        // The result has no trailing &, because pay() adds "&sign=..." itself.
        return orderInfo;

    }


    /**
     * Baidu amounts are in fen, as in wxPay ("12.5" becomes "1250"), with a unit count of "1".
     */
    private void baiduPay(int userType, String bduss) throws Exception {
        String price = String.valueOf(Math.round(Double.parseDouble(payPrice) * 100));
        String orderInfo = createOrderInfo("违章保障", price, "1");
        realPay(orderInfo);
    }


    /**
     * When the wallet reports a login, its login type and token go with the request; otherwise the
     * map is sent empty.
     */
    private void realPay(String orderInfo) {
        System.out.println(orderInfo);
        Map<String, String> map = new HashMap<String, String>();

        if (BaiduWallet.getInstance().isLogin()) {
            map.put("userType", String.valueOf(BaiduWallet.getInstance().getLoginType()));
            map.put("tokenValue", BaiduWallet.getInstance().getLoginToken());
        }

        BaiduWallet.getInstance().doPay(this, orderInfo, new PayCallBack() {

            @Override
            public void onPayResult(int stateCode, String payDesc) {
                handlepayResult(stateCode, payDesc);
            }

            @Override
            public boolean isHideLoadingDialog() {
                return false;
            }
        }, map);

    }


    /**
     * Reads the state code between "statecode={" and "};order_no=" in payDesc, e.g.
     * "statecode={0};order_no=..." gives an index of 0 + 11 and an end of 12, so the code is "0".
     * If the end marker is missing, substring throws and the catch shows the failure toast.
     */
    private void handlepayResult(int stateCode, String payDesc) {
        String tradeStatus = "statecode={";
        try {
            int imemoStart = payDesc.indexOf("statecode=");

            imemoStart += tradeStatus.length();
            int imemoEnd = payDesc.indexOf("};order_no=");
            tradeStatus = payDesc.substring(imemoStart, imemoEnd);

            if ("0".equals(tradeStatus)) {
                // Code 0 counts as success only when the returned text checks out against mSpPri,
                // and a checker result of 2 is the only accepted value.
                if (ResultChecker.checkSign(mSpPri, payDesc) == 2) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(mContext, IllegalGuaranteePaySuccessActivity.class);
                    Utils.addOperateWZActivityData("paypage", "支付成功");
                    i.putExtra("type", mType);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(mContext, "返回结果验签不通过", Toast.LENGTH_SHORT).show();
                }
            } else if ("1".equals(tradeStatus)) {
                Toast.makeText(mContext, "支付处理中", Toast.LENGTH_SHORT).show();
            } else if ("2".equals(tradeStatus)) {
                Toast.makeText(mContext, "取消", Toast.LENGTH_SHORT).show();
            } else if ("3".equals(tradeStatus)) {
                Toast.makeText(mContext, "不支持该种支付方式", Toast.LENGTH_SHORT).show();
            } else if ("4".equals(tradeStatus)) {
                // State codes other than 0 through 4 show nothing.
                Toast.makeText(mContext, "无效的登陆状态", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建百度钱包订单信息，签名串用未编码的参数，提交串用GBK编码的参数
     *
     * @param name
     * @return
     * @throws Exception
     */

    private String createOrderInfo(String name, String price, String num) throws Exception {
        // Builds two versions of the same fields in ascending key order. The signature is the MD5
        // of the unencoded form plus "&key=" and mSpPri, and it is appended to the GBK URL-encoded
        // form that is submitted. E.g. price "1250" and num "1" give total_amount 1250 and
        // unit_amount 1250.
        BigDecimal bigPrice = new BigDecimal(price);
        BigDecimal bigNum = new BigDecimal(num);
        BigDecimal bigInterest = bigPrice.multiply(bigNum);
        StringBuffer orderInfo = new StringBuffer("currency=1&extra=");
        SimpleDateFormat date = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // createTime must be in "yyyy/MM/dd HH:mm:ss"; it is rewritten as 14 digits, and a
        // ParseException propagates to startThirdPay.
        Date dates = format.parse(serverTime);
        String CreateTimeData = date.format(dates);
        orderInfo.append("&goods_desc=")
                .append(new String(getUTF8toGBKString("违章保障")))
                .append("&goods_name=")
                .append(new String(getUTF8toGBKString("违章保障" + payPrice + "元:" + carPai)))
                .append("&goods_url=")
                .append("&input_charset=1&order_create_time=" + CreateTimeData + "&order_no=" + orderId + "&pay_type=2&return_url=" + payCallBackUrl)
                .append("&service_code=1&sign_method=1&sp_no=" + mSpNO + "&sp_pass_through=%7B%22offline_pay%22%3A1%7D&total_amount=" + bigInterest + "&transport_amount=0&unit_amount=" + bigPrice.toString()
                        + "&unit_count=" + bigNum.toString() + "&version=2");
        StringBuffer orderInfo1 = new StringBuffer("currency=1&extra=");
        try {
            orderInfo1.append("&goods_desc=")
                    .append(URLEncoder.encode("违章保障", "GBK"))
                    .append("&goods_name=")
                    .append(URLEncoder.encode("违章保障" + payPrice + "元:" + carPai, "GBK"))
                    .append("&goods_url=")
                    .append("&input_charset=1&order_create_time=" + CreateTimeData + "&order_no=" + orderId + "&pay_type=2&return_url=" + payCallBackUrl)
                    .append("&service_code=1&sign_method=1&sp_no=" + mSpNO)
                    .append("&sp_pass_through=")
                    .append(URLEncoder.encode("%7B%22offline_pay%22%3A1%7D", "GBK"))
                    .append("&total_amount=" + bigInterest + "&transport_amount=0&unit_amount=" + bigPrice.toString()
                            + "&unit_count=" + bigNum.toString() + "&version=2");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Signs the unencoded string; the two strings must hold the same fields and values, or the
        // signature will not match the submitted data.
        String signSource = orderInfo.toString() + "&key=" + mSpPri;
        String signed = com.zenvorio.carlife.utils.simcpux.
                MD5.toMD5(signSource);
        String result = orderInfo1.toString() + "&sign=" + signed;
        return result;
    }

    /**
     * Writes each char below 128 as one byte and every other char as three bytes in UTF-8 style.
     * For example, 0x8FDD gives E8 BF 9D. For "ab" plus one such char, the buffer of 9 is trimmed
     * to 5.
     */
    public static byte[] getUTF8toGBKString(String gbkStr) {
        int n = gbkStr.length();
        byte[] utfBytes = new byte[3 * n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            int m = gbkStr.charAt(i);
            if (m < 128 && m >= 0) {
                utfBytes[k++] = (byte) m;
                continue;
            }
            utfBytes[k++] = (byte) (0xe0 | (m >> 12));
            utfBytes[k++] = (byte) (0x80 | ((m >> 6) & 0x3f));
            utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
        }
        // The buffer is sized for the worst case of three bytes per char and is copied down to the
        // bytes actually written.
        if (k < utfBytes.length) {
            byte[] result = new byte[k];
            System.arraycopy(utfBytes, 0, result, 0, k);
            return result;
        }
        return utfBytes;
    }


    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the on-screen back button.
        onBackButtonClick();
    }

    /**
     * While payable, it asks for confirmation before leaving. The dialog is created once and
     * reused; button 1 closes it and finishes 200 ms later, and button 2 only closes it.
     */
    private void onBackButtonClick() {
        if (isDialog) {
            if (hintDialog == null) {
                hintDialog = new CarLifeDialog(mContext);
                hintDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
                    @Override
                    public void onButton1Click(View v) {
                        hintDialog.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }

                    @Override
                    public void onButton2Click(View v) {
                        hintDialog.dismiss();
                    }
                });
            }
            hintDialog.ShowDialog("取消订单",
                    "继续支付",
                    "亲，退出将会取消订单哦~", "", "#999999", "#ff6701",
                    17, 17);
        } else {
            // After timeout or a final server status there is nothing to cancel, so the screen
            // closes at once.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reads the pay_result extra of a returning activity; success opens the success screen,
        // while fail and cancel only show a toast. A null Intent is ignored.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(mContext, IllegalGuaranteePaySuccessActivity.class);
                Utils.addOperateWZActivityData("paypage", "支付成功");
                i.putExtra("type", mType);
                startActivity(i);
                finish();
            } else if (str.equalsIgnoreCase("fail")) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
            } else if (str.equalsIgnoreCase("cancel")) {
                Toast.makeText(this, "用户取消支付", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
    }
    /**
     * Any broadcast with this action closes the screen without checking the Intent's contents.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
