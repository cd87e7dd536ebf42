/*
 * Shows one rental-car order, fetched from the server by the "orderid" intent extra, and lets the
 * user pay, cancel, phone the store or open a customer-service chat. onCreate binds views and
 * listeners, then getOrderDetail loads JSON whose "data" object paserOrderData flattens into mMap
 * and setDeatilData draws. Every action handler reads its ids, prices and phone numbers from that
 * same map, so the actions depend on the detail load having succeeded. A payment-success broadcast
 * triggers a reload. The chat path picks or registers an EaseMob account, logs in, loads
 * conversations and opens ChatActivity, sharing one progress dialog and a stored record of the
 * last chat account.
 */
package com.zenvorio.carlife.newrentcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.function.LoadHtmlWebViewActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.huanxinkefu.activity.ChatActivity;
import com.zenvorio.carlife.huanxinkefu.com.easemob.applib.controller.HXSDKHelper;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新租车订单详情
 */
public class RentCarOrederDetailActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    private ImageView mCarImage;
    private TextView mCompanyNameView;
    private TextView mCarNameView;
    /**
     * mPreChargeView1 is a second copy of the pre-authorisation notice, shown only once the page
     * has scrolled past mScrollHeigh (see the scroll callback in initView).
     */
    private TextView mStoreNameView, mPreChargeView, mPreChargeView1;
    private TextView mOrderStatus;
    private TextView mOrderId;
    private TextView mOrderTime;
    private TextView mOrderPayWay;
    private TextView mPersonView;
    private TextView mPhoneView;
    private TextView mPickPositionView;
    private TextView mReturnPositionView;
    private TextView mRentTimeView, mReturnTimeView;
    private TextView mAmountPriceView;
    private ImageLoader mImageLoader;
    private ObservableScrollView mScrollView;
    /**
     * Scroll distance in pixels, from R.dimen.scroll_title_heigh, over which the title bar fades
     * in; scrollY is divided by it to get the title alpha.
     */
    private float mScrollHeigh;
    private View mTitleContainer;
    /**
     * Order fields keyed by the server's JSON names, filled by paserOrderData and read by the
     * display, notice, pay, cancel and phone actions; before a successful load every get returns
     * null.
     */
    Map<String, String> mMap = new HashMap<>();
    Context mContext;
    private View mPayView, mCancleView;
    /**
     * Order id from the launching intent, used as the query for the detail request; cancel and pay
     * send ids taken from mMap instead.
     */
    private String orderid;
    /**
     * Created on the first tap of the store-phone button and reused afterwards.
     */
    private PhoneDialog mDialog;
    private TextView mTitleText;
    private ImageView mTitleImage, mNoticeImage;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private MyBroadcastReceiver mReceiver;
    /**
     * Built once on the first cancel tap, with this activity as its button listener (see
     * onClick(DialogInterface, int)).
     */
    private AlertDialog mAlertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window feature requests
        // made after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rent_car_order_detail);
        mContext = this;

        mScrollHeigh = getResources().getDimension(R.dimen.scroll_title_heigh);
        mImageLoader = new ImageLoader();

        // Holds the last chat account under the key "account"; the editor created below writes it
        // back in createRandomAccountAndLoginChatServer.
        sp = getSharedPreferences("CUSTOMER_ACCOUBT", Context.MODE_PRIVATE);
        mUserData = new UserData(getApplicationContext());

        mReceiver = new MyBroadcastReceiver();

        // Any broadcast with this action reloads the order, so a payment finished elsewhere
        // redraws the status and buttons here.
        registerReceiver(mReceiver, new IntentFilter("btbo.rent_car_pay_success"));


        // Read once here; the chat login logic compares its Phone with the stored chat account, so
        // profile changes made later are not seen until the activity is recreated.
        getPersonCenterInfo = mUserData.GetPersonCenterInfo();
        // First connection listener; customer_login swaps in a new instance, and onDestroy removes
        // whichever one is current.
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        editor = sp.edit();

        orderid = getIntent().getStringExtra("orderid");
        // initView must run before getOrderDetail, because the response callback touches
        // mScrollView and the text views.
        initView();
        getOrderDetail();
        Utils.getReportCount("订单", this);
    }

    /**
     * Only a response code of 1000 reveals the scroll view and parses the body. Other codes and
     * transport failures leave the page hidden, as initView left it, and show no message. Called
     * from onCreate and on each payment-success broadcast.
     */
    private void getOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_rent_car_get_order_detail), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                System.out.println(object.toString());
                if (code == 1000) {
                    mScrollView.setVisibility(View.VISIBLE);
                    paserOrderData(object.toString());
                }
            }

            @Override
            public void onFilare(Exception e) {

            }
        });
    }

    /**
     * Copies each field of the response's "data" object into mMap with optString, so a key absent
     * from the response is stored as an empty string rather than left out. A body without a "data"
     * object throws, and nothing in mMap is updated.
     */
    private void paserOrderData(String respond) {
        try {
            JSONObject data_obj = new JSONObject(respond).getJSONObject("data");
            mMap.put("c_rent_model_type_img", data_obj.optString("c_rent_model_type_img"));
            mMap.put("c_order_status", data_obj.optString("c_order_status"));
            mMap.put("c_create_time", data_obj.optString("c_create_time"));
            mMap.put("c_rent_return_city", data_obj.optString("c_rent_return_city"));
            mMap.put("c_passenger_name", data_obj.optString("c_passenger_name"));
            mMap.put("c_rent_address", data_obj.optString("c_rent_address"));
            mMap.put("c_total_fee", data_obj.optString("c_total_fee"));
            mMap.put("c_rent_pickup_store", data_obj.optString("c_rent_pickup_store"));
            mMap.put("c_rent_pickup_store_id", data_obj.optString("c_rent_pickup_store_id"));

            mMap.put("c_system_order_id", data_obj.optString("c_system_order_id"));
            mMap.put("c_latitude", data_obj.optString("c_latitude"));
            mMap.put("c_logo", data_obj.optString("c_logo"));
            mMap.put("c_passenger_phone", data_obj.optString("c_passenger_phone"));
            mMap.put("c_pre_auth_charge", data_obj.optString("c_pre_auth_charge"));
            mMap.put("c_rent_desc_url", data_obj.optString("c_rent_desc_url"));
            mMap.put("c_user_couponid", data_obj.optString("c_user_couponid"));
            mMap.put("c_rent_charge", data_obj.optString("c_rent_charge"));
            mMap.put("c_rent_pickup_city", data_obj.optString("c_rent_pickup_city"));
            mMap.put("c_longitude", data_obj.optString("c_longitude"));
            mMap.put("c_conpon_value", data_obj.optString("c_conpon_value"));
            mMap.put("c_rent_model_id", data_obj.optString("c_rent_model_id"));
            mMap.put("c_seat_count", data_obj.optString("c_seat_count"));
            mMap.put("c_cooperator_name", data_obj.optString("c_cooperator_name"));
            mMap.put("c_user_id", data_obj.optString("c_user_id"));
            mMap.put("c_cooperator_order_id", data_obj.optString("c_cooperator_order_id"));
            mMap.put("c_payment_type", data_obj.optString("c_payment_type"));
            mMap.put("c_payment_amount", data_obj.optString("c_payment_amount"));
            mMap.put("c_insurance_charge", data_obj.optString("c_insurance_charge"));
            mMap.put("c_rent_return_store_id", data_obj.optString("c_rent_return_store_id"));
            mMap.put("c_rent_pickup_time", data_obj.optString("c_rent_pickup_time"));
            mMap.put("c_engine_gear", data_obj.optString("c_engine_gear"));
            mMap.put("c_carlife_phone", data_obj.optString("c_carlife_phone"));
            mMap.put("c_order_id", data_obj.optString("c_order_id"));
            mMap.put("c_rent_return_time", data_obj.optString("c_rent_return_time"));
            mMap.put("c_store_phone", data_obj.optString("c_store_phone"));
            mMap.put("c_rent_model_type", data_obj.optString("c_rent_model_type"));
            mMap.put("c_cooperator_id", data_obj.optString("c_cooperator_id"));
            mMap.put("c_diffcity_charge", data_obj.optString("c_diffcity_charge"));
            mMap.put("c_rent_return_store", data_obj.optString("c_rent_return_store"));
            mMap.put("c_submit_status", data_obj.optString("c_submit_status"));
            mMap.put("c_update_time", data_obj.optString("c_update_time"));
            mMap.put("c_service_charge", data_obj.optString("c_service_charge"));

            // setDeatilData runs inside this try, so an exception raised while filling views is
            // also caught and printed here, and views set before it keep their new values.
            setDeatilData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pay and cancel buttons start visible and are only ever hidden here. Completed, renting,
     * cancelled and paid orders hide both; a placed order hides only pay; any other status, such
     * as awaiting payment, keeps both. A reload can therefore hide buttons but never bring them
     * back.
     */
    private void setDeatilData() {
        mImageLoader.loadImage(mMap.get("c_rent_model_type_img"), mCarImage);
        mCompanyNameView.setText(mMap.get("c_cooperator_name"));
        mCarNameView.setText(mMap.get("c_rent_model_type"));
        mStoreNameView.setText(mMap.get("c_rent_pickup_store"));
        mPreChargeView.setText("温馨提示: 预售权金额为" + mMap.get("c_pre_auth_charge") + "元");
        mPreChargeView1.setText("温馨提示: 预售权金额为" + mMap.get("c_pre_auth_charge") + "元");

        String orderStatusStr = mMap.get("c_order_status");
        if ("已完成".equals(orderStatusStr) || "租赁中".equals(orderStatusStr) || "已取消".equals(orderStatusStr) || "已支付".equals(orderStatusStr)) {
            mPayView.setVisibility(View.GONE);
            mCancleView.setVisibility(View.GONE);
        } else if ("已下单".equals(orderStatusStr)) {
            mPayView.setVisibility(View.GONE);
        }
        // Awaiting payment, placed or renting, and paid or completed each get their own colour;
        // any other status text falls back to grey.
        if ("待支付".equals(orderStatusStr)) {
            mOrderStatus.setTextColor(Color.parseColor("#00aaee"));
        } else if ("已下单".equals(orderStatusStr) || "租赁中".equals(orderStatusStr)) {
            mOrderStatus.setTextColor(Color.parseColor("#00c854"));
        } else if ("已支付".equals(orderStatusStr) || "已完成".equals(orderStatusStr)) {
            mOrderStatus.setTextColor(Color.parseColor("#ff6600"));
        } else {
            mOrderStatus.setTextColor(Color.parseColor("#989898"));
        }
        mOrderStatus.setText(orderStatusStr);
        mOrderId.setText("" + mMap.get("c_system_order_id"));
        // Server times use slashes, and swapping them for dashes keeps the length: "yyyy/MM/dd
        // HH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss".
        mOrderTime.setText(mMap.get("c_create_time").replaceAll("/", "-"));
        mOrderPayWay.setText(mMap.get("c_payment_type"));
        mPersonView.setText(mMap.get("c_passenger_name"));
        mPhoneView.setText(mMap.get("c_passenger_phone"));
        mPickPositionView.setText(mMap.get("c_rent_pickup_store"));
        mReturnPositionView.setText(mMap.get("c_rent_return_store"));
        // Because the slash-to-dash swap keeps the length, the original's length minus 3 trims the
        // last three characters of the converted text and drops the seconds: "yyyy/MM/dd HH:mm:ss"
        // is shown as "yyyy-MM-dd HH:mm".
        mRentTimeView.setText(mMap.get("c_rent_pickup_time").replaceAll("/", "-").subSequence(0
                , mMap.get("c_rent_pickup_time").length() - 3));
        mReturnTimeView.setText(mMap.get("c_rent_return_time").replaceAll("/", "-").subSequence(0
                , mMap.get("c_rent_return_time").length() - 3));
        mAmountPriceView.setText("¥" + mMap.get("c_payment_amount"));
    }

    /**
     * Binds views and click listeners, and keeps the scroll view hidden until getOrderDetail
     * succeeds. The back, notice, pay, phone, chat and cancel buttons all route to onClick(View).
     */
    private void initView() {
        mScrollView = (ObservableScrollView) findViewById(R.id.view_scroll);
        mScrollView.setVisibility(View.GONE);

        findViewById(R.id.view_back_new_oils).setOnClickListener(this);
        findViewById(R.id.rent_car_notice).setOnClickListener(this);

        mCarImage = (ImageView) findViewById(R.id.img_car);
        mCompanyNameView = (TextView) findViewById(R.id.text_company_name);
        mCarNameView = (TextView) findViewById(R.id.text_car_name);
        mStoreNameView = (TextView) findViewById(R.id.text_store_name);

        mPreChargeView = (TextView) findViewById(R.id.pre_charge_money);
        mPreChargeView1 = (TextView) findViewById(R.id.pre_charge_money1);
        mOrderStatus = (TextView) findViewById(R.id.text_order_type);
        mOrderId = (TextView) findViewById(R.id.text_order_id);
        mOrderTime = (TextView) findViewById(R.id.text_order_creat_time);
        mOrderPayWay = (TextView) findViewById(R.id.text_order_pay_way);
        mPersonView = (TextView) findViewById(R.id.order_detail_person);
        mPhoneView = (TextView) findViewById(R.id.order_detail_phone);
        mPickPositionView = (TextView) findViewById(R.id.order_detail_pick_position);
        mReturnPositionView = (TextView) findViewById(R.id.order_detail_return_position);
        mRentTimeView = (TextView) findViewById(R.id.order_detail_rent_time);
        mReturnTimeView = (TextView) findViewById(R.id.order_detail_return_time);
        mAmountPriceView = (TextView) findViewById(R.id.order_detail_amount_price);

        mPayView = findViewById(R.id.order_detail_pay);
        mPayView.setOnClickListener(this);

        findViewById(R.id.order_detail_connection).setOnClickListener(this);
        findViewById(R.id.order_detail_online).setOnClickListener(this);
        mCancleView = findViewById(R.id.order_detail_cancle);
        mCancleView.setOnClickListener(this);

        mTitleContainer = findViewById(R.id.view_top_bar_city_choice);
        mTitleText = (TextView) findViewById(R.id.title_name);
        mTitleImage = (ImageView) findViewById(R.id.oils_order_back_img);

        mNoticeImage = (ImageView) findViewById(R.id.rent_car_notice_img);

        // The title bar uses this listener too, but onClick has no case for its id, so a tap on it
        // reaches the default branch.
        mTitleContainer.setOnClickListener(this);


        // Fades the title bar in as the page scrolls, with alpha equal to scrollY divided by
        // mScrollHeigh. With a 200px threshold, scrollY 50 gives 0.25, so the white text and first
        // icon set show at 0.75 opacity. scrollY 150 gives 0.75, which switches to dark text and
        // the second icon set at 0.75. Past the threshold the duplicate pre-charge notice appears.
        mScrollView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @SuppressLint("NewApi")
            @Override
            public void onScroll(int x, int scrollY) {
                float alpha = (float) (1.0 * scrollY / mScrollHeigh);
                if (scrollY > mScrollHeigh) {
                    mPreChargeView1.setVisibility(View.VISIBLE);
                } else {
                    mPreChargeView1.setVisibility(View.GONE);
                }

                mTitleContainer.setAlpha(alpha);

                // Below 0.5 the light foreground fades out as the bar fades in. From 0.5 upward
                // the dark variants fade in with the bar, so the swap happens when both sets are
                // near half opacity.
                if (alpha < 0.5) {
                    mTitleText.setTextColor(Color.WHITE);
                    mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back);
                    mNoticeImage.setImageResource(R.drawable.icon_rent_car_user_notice1);

                    mTitleText.setAlpha(1.f - alpha);
                    mTitleImage.setAlpha(1.f - alpha);
                    mNoticeImage.setAlpha(1.f - alpha);
                } else if (alpha >= 0.5) {
                    mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back2);
                    mNoticeImage.setImageResource(R.drawable.icon_rent_car_user_notice2);

                    mTitleText.setTextColor(Color.parseColor("#333333"));
                    mTitleText.setAlpha(alpha);
                    mTitleImage.setAlpha(alpha);
                    mNoticeImage.setAlpha(alpha);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back_new_oils:
                finish();
                break;
            // Opens the rental notice page at the URL from the loaded order; before the load
            // finishes, the URL extra is null.
            case R.id.rent_car_notice:
                if (mMap != null) {
                    Intent i = new Intent(this,
                            WebViewHomeActivity.class);
                    i.putExtra("title", "租车须知");
                    i.putExtra("url", mMap.get("c_rent_desc_url"));
                    startActivity(i);
                }
                break;
            // The pay and chat actions check connectivity first and stop with a toast when
            // offline.
            case R.id.order_detail_pay:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // orderid is passed, but continuePayOrder builds its request from mMap fields.
                continuePayOrder(orderid);
                break;
            case R.id.order_detail_connection:
                if (mDialog == null) {
                    mDialog = new PhoneDialog(null, this);
                }
                // Shows the pickup store's phone number from the loaded order.
                mDialog.ShowDialog(mMap.get("c_store_phone"));
                break;
            case R.id.order_detail_online:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                customer_login();
                break;
            // The "确定" (confirm) label sits on the negative button and "考虑一下" (think again) on the
            // positive one. Only the negative button, which arrives as -2 in
            // onClick(DialogInterface, int), cancels the order.
            case R.id.order_detail_cancle:
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog.Builder(this)
                            .setNegativeButton("确定", this)
                            .setPositiveButton("考虑一下", this)
                            .setTitle("取消订单")
                            .setMessage("亲,你确定要取消订单吗 ？")
                            .create();
                }
                mAlertDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to cancel, using the internal order id, the cooperator's order id and the
     * cooperator id from mMap. Code 1000 sets RESULT_OK so the caller can refresh, then closes the
     * screen. Any other code shows the server's "msg" field, and a transport failure shows a
     * generic cancel-failed toast.
     */
    private void cancleOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", mMap.get("c_order_id"));
        params.put("TPorderid", mMap.get("c_cooperator_order_id"));
        params.put("companyid", mMap.get("c_cooperator_id"));
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_rent_car_cancle_order)
                , params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                System.out.println(object.toString());
                if (code == 1000) {
                    // setResult must come before finish, or the caller does not receive the
                    // result.
                    setResult(Activity.RESULT_OK);
                    finish();
                    Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Toast.makeText(RentCarOrederDetailActivity.this
                                , new JSONObject(object.toString()).optString("msg")
                                , Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFilare(Exception e) {
                Toast.makeText(RentCarOrederDetailActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //-------------------------------------------聊天功能实现--begin-----------------------------------------
    private MyConnectionListener connectionListener;
    //开始聊天的时候，用户选择的界面
    private int selectedIndex;
    /**
     * messageToIndex and selectedIndex are copied from this activity's launching intent in
     * customer_login and passed unchanged to ChatActivity; both default to 0.
     */
    private int messageToIndex;
    /**
     * Profile read in onCreate; for signed-in users its Phone doubles as the chat account.
     */
    private PersonCenterInfo getPersonCenterInfo;
    /**
     * True while a chat login is pending; cancelling the progress dialog clears it, so login
     * callbacks that arrive later are ignored.
     */
    private boolean progressShow;
    /**
     * Chat account chosen by createRandomAccountAndLoginChatServer and saved to preferences once
     * registration succeeds.
     */
    private String account;

    /**
     * Decides how to get a chat session before opening ChatActivity. If the SDK already has a
     * session and the signed-in user's stored chat account equals their phone, that session is
     * reused. A signed-in user with a different stored account is logged out and re-registered
     * under their phone. A signed-out user whose stored account equals the profile phone gets a
     * fresh random account; otherwise the stored account is logged in again. With no SDK session,
     * it always goes through registration.
     */
    private void customer_login() {
        // 注册连接监听
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        // Replaces the listener registered in onCreate so that only one instance stays attached;
        // onDestroy removes the field's current value.
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        Intent intent = getIntent();
        selectedIndex = intent.getIntExtra("img_selected", 0);
        messageToIndex = intent.getIntExtra("message_to", 0);

        // Only the reuse case reaches the progress dialog below; every other branch returns after
        // handing off to a login path.
        if (EMChat.getInstance().isLoggedIn()) {// 如果已经登录过环信客服服务器
            if (mUserData.GetIsAlreadyLogin()) {
                String login_account = sp.getString("account", "");
                if (!login_account.equals(getPersonCenterInfo.Phone)) {
                    // step1:注销环信
                    EMChatManager.getInstance().logout();
                    // step2:注册并登录
                    createRandomAccountAndLoginChatServer();
                    return;
                }
            } else {
                String login_account = sp.getString("account", "");
                if (login_account.equals(getPersonCenterInfo.Phone)) {
                    // step1:注销环信
                    EMChatManager.getInstance().logout();
                    createRandomAccountAndLoginChatServer();
                } else {
                    EMChatManager.getInstance().logout();
                    loginHuanxinServer(login_account, "111111");
                }
                return;
            }
            progressDialog = getProgressDialog();
            progressDialog
                    .setMessage(getResources().getString(R.string.is_contact_customer));
            progressDialog.show();
            // loadAllConversations runs on a worker thread, and toChatActivity then moves back to
            // the UI thread. A load failure is printed and the chat still opens.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // 加载loadAllConversations
                        EMChatManager.getInstance().loadAllConversations();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    toChatActivity();
                }
            }).start();
        } else {// 如果没有登录
            createRandomAccountAndLoginChatServer();
        }
    }

    // 登录环信服务器(账号、密码)
    public void loginHuanxinServer(final String uname, final String upwd) {

        // On success, stores the credentials in HXSDKHelper, loads conversations and opens
        // ChatActivity. The SDK calls back off the UI thread, which is why the error path uses
        // runOnUiThread and toChatActivity posts its own work. If the user cancelled the progress
        // dialog in the meantime, both callbacks return without acting.
        progressShow = true;
        progressDialog = getProgressDialog();
        progressDialog
                .setMessage(getResources().getString(R.string.is_contact_customer));
        // Registration success reaches this point with the dialog still up, so the dialog is shown
        // only if hidden.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // 登录
        EMChatManager.getInstance().login(uname, upwd, new EMCallBack() {// 回调
            @Override
            public void onSuccess() {
                if (!progressShow) {
                    return;
                }
                // 登录成功保存用户名密码
                HXSDKHelper.getInstance().setHXId(uname);
                HXSDKHelper.getInstance().setPassword(upwd);
                try {
                    // 加载loadAllConversations
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here means the chat does not open, even though the login itself
                    // succeeded.
                    return;
                }
                toChatActivity();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                if (!progressShow) {
                    return;
                }
                RentCarOrederDetailActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(
                                RentCarOrederDetailActivity.this,
                                getResources().getString(
                                        R.string.is_contact_customer_failure_seconed)
                                        + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * One dialog shared by every chat path; getProgressDialog creates it once and reuses it, so
     * its message is set again on each use.
     */
    private ProgressDialog progressDialog;

    /**
     * Touches outside the dialog don't dismiss it, but a back-key cancel does, and that clears
     * progressShow to abandon the pending login.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            progressShow = false;
                        }
                    });
        }
        return progressDialog;
    }

    //开始填写聊天所需的参数
    private void toChatActivity() {
        // Posts to the UI thread because its callers run on worker or SDK threads. The dialog is
        // dismissed only while the activity is still alive, and ChatActivity is started either way
        // with the two indices from customer_login.
        runOnUiThread(new Runnable() {
            public void run() {
                if (!RentCarOrederDetailActivity.this.isFinishing()) {
                    progressDialog.dismiss();
                }
                startActivity(new Intent(RentCarOrederDetailActivity.this, ChatActivity.class)
                        .putExtra("img_selected", selectedIndex).putExtra(
                                "message_to", messageToIndex));
            }
        });
    }

    /**
     * Reports whether the app user is signed in; created in onCreate.
     */
    private UserData mUserData;
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;

    /**
     * 自动注册登录到环信服务器
     */
    public void createRandomAccountAndLoginChatServer() {
        // 如果登录了
        if (mUserData.GetIsAlreadyLogin()) {
            // Signed-in users chat under their phone number; anyone else gets a new account from
            // CommonUtils.getRandomAccount.
            account = getPersonCenterInfo.Phone;
        } else {
            account = CommonUtils.getRandomAccount();
        }

        // Final copy so the anonymous callbacks can use it.
        final String randomAccount = account;
        progressDialog = getProgressDialog();
        progressDialog
                .setMessage(getResources().getString(R.string.is_contact_customer));
        progressDialog.show();
        // 自动注册密码默认是111111
        createAccountToServer(randomAccount, "111111",
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Registration reports on a worker thread, so success moves to the UI
                        // thread. There it saves the account as the "account" preference, which
                        // the next customer_login compares against, and logs in with the same
                        // credentials.
                        RentCarOrederDetailActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                editor.putString("account", account);
                                editor.commit();
                                loginHuanxinServer(randomAccount,
                                        "111111");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(final int errorCode, final String message) {
                        RentCarOrederDetailActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // The dialog is dismissed before the error is handled; the -1015
                                // branch then shows it again through loginHuanxinServer.
                                if (!RentCarOrederDetailActivity.this.isFinishing()) {
                                    progressDialog.dismiss();
                                }
                                String errorMsg = null;
                                switch (errorCode) {
                                    // Meanings follow the messages and comments: -1001 network
                                    // unavailable, -1015 the account already exists so login is
                                    // tried instead, -1021 open registration not permitted, -1025
                                    // illegal username. Any other code shows the SDK's message
                                    // after a registration-failed prefix.
                                    case -1001:
                                        errorMsg = "网络不可用";
                                        Toast.makeText(getApplicationContext(),
                                                errorMsg, Toast.LENGTH_SHORT).show();
                                        break;
                                    case -1015:
                                        // 已经注册了，登录
                                        loginHuanxinServer(randomAccount,
                                                "111111");
                                        break;
                                    case -1021:
                                        // 无用户注册权限
                                        errorMsg = "无开放注册权限";
                                        Toast.makeText(getApplicationContext(),
                                                errorMsg, Toast.LENGTH_SHORT).show();
                                        break;
                                    case -1025:
                                        // 用户名非法
                                        errorMsg = "用户名非法";
                                        Toast.makeText(getApplicationContext(),
                                                errorMsg, Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        Toast.makeText(
                                                getApplicationContext(),
                                                "注册失败：" + message,
                                                Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 注册到到环信服务器
     */
    private void createAccountToServer(final String uname, final String pwd,
                                       final EMCallBack callback) {
        // Runs the blocking createAccountOnServer off the UI thread and reports the outcome
        // through callback on that worker thread. Only EaseMobException becomes onError, carrying
        // the SDK error code, and a null callback makes the result silent.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMChatManager.getInstance().createAccountOnServer(uname, pwd);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (EaseMobException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Attached to the SDK in onCreate and customer_login. On a disconnect with code -1023 or
     * -1014, it logs out through HXSDKHelper and closes any open ChatActivity, doing this on the
     * UI thread. Other codes and onConnected are ignored.
     */
    public class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            RentCarOrederDetailActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == -1023) {
                        HXSDKHelper.getInstance().logout(null);
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                    } else if (error == -1014) {
                        HXSDKHelper.getInstance().logout(null);
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                    }
                }
            });
        }
    }

    //-------------------------------------------聊天功能实现--end-------------------------------------------

    private void continuePayOrder(String orderId) {
        // Builds the payment form from the loaded order and posts it through
        // HttpHandler.payZizunPost; LoadHtmlWebViewActivity then shows the HTML the server
        // returns. "formorderType" and "paytype" are fixed values here.
        Map<String, String> params = new HashMap<>();
        params.put("formorderType", "21");
        params.put("paytype", "1");
        params.put("formorderid", mMap.get("c_cooperator_order_id"));
        double price;
        try {
            // If c_payment_amount is not a number, for example empty before the order loads,
            // parsing fails and the method returns with no request and no message. A parsed value
            // is sent through Double's string form, so "128" goes out as "128.0".
            price = Double.parseDouble(mMap.get("c_payment_amount"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        params.put("formprice", price + "");
        params.put("formpickuptime", mMap.get("c_rent_pickup_time"));
        params.put("formpickupaddress", mMap.get("c_rent_address"));
        params.put("formcarModelName", mMap.get("c_rent_model_type"));
        params.put("successUrl", "http://pay.example/WZZCillustrate/success.html");

        HttpHandler.getInstance(mContext).payZizunPost(params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                // The code argument is not checked; the response is cast to String and handed on
                // whole.
                String hml = (String) object;

                Intent intent = new Intent(RentCarOrederDetailActivity.this, LoadHtmlWebViewActivity.class);
                intent.putExtra("htmlCode", hml);
                startActivity(intent);
            }

            @Override
            public void onFilare(Exception e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and customer_login registered, the broadcast receiver and the
        // current chat connection listener, since either one left registered keeps this finished
        // activity referenced.
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is -2, DialogInterface.BUTTON_NEGATIVE, for the confirm-labelled button, and only
        // that button starts cancleOrder; the dialog is dismissed whichever button was pressed.
        switch (which) {
            case -2:
                cancleOrder();
                break;
            default:
                break;
        }
        mAlertDialog.dismiss();
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the order on each payment-success broadcast; the response redraws the status
            // and hides buttons that no longer apply.
            getOrderDetail();
        }
    }
}
