/*
 * Shows the guarantee campaign home screen. onCreate builds the views, registers a receiver and
 * starts two independent requests: one for the home data (closed flag, rule text, images,
 * participant records) and, for a logged-in user, one asking whether they already joined. Either
 * reply may arrive first, so each callback checks flags set by the other (isGetVaHomeSuccess,
 * isGetJoinActivity, is_close) before restyling the join button. The button text set by the
 * join-status reply then decides whether a tap opens the add-car flow or the status page. The
 * static IllgalAcitityIsOpen flag is shared with the pay-success screen.
 */
package com.zenvorio.carlife.newtrafficviolation.guarantee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.Fm.IllegalActivityScrollUpAdvertisementView;
import com.zenvorio.carlife.Fm.IllegalAutoScrollUpTextView;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.IllegalGuaranteeRuleDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.gson.IllegalServiceBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 违章保障主页面
 */

public class IllegalGuaranteeHomeActivity extends BaseActivity implements View.OnClickListener {

    PhoneDialog dialog;
    Context mContext;
    ScrollView mScrollView;//父布局
    TextView mJoinTextButton;//立即参与按钮
    boolean isNeedRefresh;//是否需要刷新
    MyReceiver mReceiver;//广播
    boolean isGetVaHomeSuccess;//是否已经获取到首页数据
    boolean is_close;//活动是否已关闭
    boolean isGetJoinActivity;//是否获取到了是否参与接口
    /**
     * Starts true and is set from is_close once home data parses. Because it is static it outlives
     * this screen, and IllegalGuaranteePaySuccessActivity reads it to decide whether to offer
     * another purchase.
     */
    public static boolean IllgalAcitityIsOpen = true;

    /**
     * Lines for the scrolling participant list. Each home load appends to this list and never
     * clears it.
     */
    ArrayList<String> mDataList = new ArrayList<>();
    IllegalActivityScrollUpAdvertisementView mMainScrollUpAdvertisementView;

    TextView titleView1, titleView2, titleView3, titleView4;
    TextView nameView1, nameView2, nameView3, nameView4;
    ImageView headImage, imageView1, imageView2, imageView3, imageView4;
    ImageLoader loader;
    IllegalGuaranteeRuleDialog mRuleDialog;//活动规则和宣传图文text
    IllegalServiceBean bean;
    CarLifeDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_illegal_guarantee_home);
        Utils.initStatusBar(this);
        mContext =this;
        loader = new ImageLoader();
        mDialog =new CarLifeDialog(mContext);
        // Both buttons only dismiss. The dialog is shown only for the campaign-ended notice.
        mDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
            @Override
            public void onButton1Click(View v) {
                mDialog.dismiss();
            }

            @Override
            public void onButton2Click(View v) {
                mDialog.dismiss();
            }
        });

        // All three actions lead to the same re-query of join status. The receiver is unregistered
        // in onDestroy.
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter("com.zenvorio.login.success");
        filter. addAction("btbo.pay.success");
        filter. addAction("btbo.no.illegal.activity.status");
        registerReceiver(mReceiver,filter);

        // Views must be bound before the requests start, because both callbacks write to them.
        initView();
        getVaHomeData();
        IsJoinActivity();
    }

    private void getVaHomeData() {
        Map<String, String> params = new HashMap<>();
        // Only code 1000 counts as success. On any other code or a failure, isGetVaHomeSuccess
        // stays false, so a join tap only shows a toast, and the scroll view is never made visible
        // here.
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.illegal_GetVaHome), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 1000){
                    setVaHomeData(object.toString());
                    mScrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFilare(Exception e) {

            }
        });
    }

    private void setVaHomeData(String object) {
        // This is set before parsing, so a code-1000 reply whose body then fails to parse still
        // lets the join button proceed.
        isGetVaHomeSuccess=true;
        try {
            JSONObject object1 =new JSONObject(object);
            JSONObject object2 = object1.getJSONObject("data");
            JSONArray record_array = object2.getJSONArray("record");
            is_close = object2.getBoolean("is_close");
            if (is_close){
                IllgalAcitityIsOpen =false;
                // This handles the order where the join-status reply came first and said not
                // joined. In the other order, IsJoinActivity's callback applies the same styling.
                if (isGetJoinActivity && "立即参与".equals(mJoinTextButton.getText())){
                    mJoinTextButton.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
                    mJoinTextButton.setTextColor(Color.WHITE);
                }
                // The ended notice is posted 500 ms later on the main thread rather than shown
                // immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.ShowDialog(null,"知道了","本次活动已经结束","敬请关注车生活更多精彩活动及优惠~\n如果您已成功购买违章保障，可在“我的状态”页面查看详情，并继续享受活动福利。", "#999999", "#ff6701",17,3);
                    }
                },500);
            }else{
                IllgalAcitityIsOpen  =true;
            }

            JSONObject rule_object = object2.getJSONObject("rule");
            Gson gson =new Gson();
            UserData userData =new UserData(mContext);
            // The raw rule JSON is cached under the key illegal_guarantee_rule before it is mapped
            // into bean.
            userData.saveCacheData(rule_object.toString(),"illegal_guarantee_rule");
            bean= gson.fromJson(rule_object.toString(),IllegalServiceBean.class);

            titleView1.setText(""+bean.a_minor_text1_title);
            titleView2.setText(""+bean.a_minor_text2_title);
            titleView3.setText(""+bean.a_minor_text3_title);
            titleView4.setText(""+bean.a_minor_text4_title);
            nameView1.setText(""+bean.a_minor_text1_name);
            nameView2.setText(""+bean.a_minor_text2_name);
            nameView3.setText(""+bean.a_minor_text3_name);
            nameView4.setText(""+bean.a_minor_text4_name);

            loader.loadImage(bean.a_main_img,headImage);
            loader.loadImage(bean.a_minor_img1,imageView1);
            loader.loadImage(bean.a_minor_img2,imageView2);
            loader.loadImage(bean.a_minor_img3,imageView3);
            loader.loadImage(bean.a_minor_img4,imageView4);

            initRecordList(record_array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化控件
    private void initView() {
        findViewById(R.id.activity_rule).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        mJoinTextButton = (TextView) findViewById(R.id.join_button);
        mJoinTextButton.setOnClickListener(this);
        findViewById(R.id.text_call_phone).setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.scollerView);
        mMainScrollUpAdvertisementView = (IllegalActivityScrollUpAdvertisementView) findViewById(R.id.join_record_list);

        titleView1 = (TextView) findViewById(R.id.title1);
        titleView2 = (TextView) findViewById(R.id.title2);
        titleView3 = (TextView) findViewById(R.id.title3);
        titleView4 = (TextView) findViewById(R.id.title4);
        nameView1 = (TextView) findViewById(R.id.name1);
        nameView2 = (TextView) findViewById(R.id.name2);
        nameView3 = (TextView) findViewById(R.id.name3);
        nameView4 = (TextView) findViewById(R.id.name4);
        headImage = (ImageView) findViewById(R.id.head_img);
        imageView1 = (ImageView) findViewById(R.id.image1);
        imageView2 = (ImageView) findViewById(R.id.image2);
        imageView3 = (ImageView) findViewById(R.id.image3);
        imageView4 = (ImageView) findViewById(R.id.image4);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.activity_rule:
                // 规则数据尚未加载
                if (bean == null) {
                    break;
                }
                // The rule dialog is created on first use and reused for later taps.
                if (mRuleDialog == null) {
                    mRuleDialog = new IllegalGuaranteeRuleDialog(mContext);
                }
                mRuleDialog.ShowDialog(bean.e_activity_object,bean.e_activity_time,bean.e_activity_flow,bean.e_activity_rule);
                break;
            case R.id.join_button:
                // Joining is blocked here until the home request has succeeded.
                if (!isGetVaHomeSuccess) {
                    Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Login state is read at tap time, so logging in after this screen opened is
                // honoured.
                if (new UserData(mContext).GetIsAlreadyLogin()){
                    // The button text works as the joined state: 立即参与 means not joined, and any
                    // other text opens the status page. While the campaign is closed, a not-joined
                    // tap does nothing.
                    if ("立即参与".equals(mJoinTextButton.getText()) ){
                        if (!is_close){
                            mContext.startActivity(new Intent(mContext, IllegalGuaranteeAddCarActivity.class));
                            Utils.addOperateWZActivityData("homepage","立即参与");
                        }
                    }else {
                        IllegalGuaranteeStatuActivity.currentCarPai="";
                        mContext.startActivity(new Intent(mContext, IllegalGuaranteeStatuActivity.class));
                    }
                }else {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, PersonLoginActivity.class);
                    // REORDER_TO_FRONT brings an existing login screen forward instead of stacking
                    // a new one. A later login-success broadcast refreshes this screen's join
                    // status.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;
            case R.id.text_call_phone:
                if (dialog == null){
                    dialog =new PhoneDialog(null,mContext);
                }
                dialog.ShowDialog("400-000-0000");
                break;
        }
    }

    //创建滚动列表
    private void initRecordList( JSONArray record_array) throws Exception {
        // Missing keys give empty strings through optString. For example, a record with
        // r_user_phone a and r_name b becomes 手机号 a b.
        for (int i =0;i<record_array.length();i++){
            JSONObject object =record_array.getJSONObject(i);
            mDataList.add("手机号 "+object.optString("r_user_phone")+" "+object.optString("r_name"));
        }
        mMainScrollUpAdvertisementView.setTextSize(12);
        mMainScrollUpAdvertisementView.setTextColor("#ffffff");
        mMainScrollUpAdvertisementView.setData(mDataList);
        mMainScrollUpAdvertisementView.stop();
        mMainScrollUpAdvertisementView.setTimer(1000);
        // Scrolling only starts with at least two entries, so an empty or single-line list stays
        // still.
        if (mDataList.size() > 1) {
            mMainScrollUpAdvertisementView.start();
        }
        mMainScrollUpAdvertisementView.setOnItemClickListener(new IllegalAutoScrollUpTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        // Making the scroll view focusable and scrolling to 0,0 keeps the page at its top after
        // the list is filled in.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setFocusable(true);
        mScrollView.scrollTo(0, 0);
    }


    //是否参与过活动
    public void IsJoinActivity() {
        // When logged out no request is made, so isGetJoinActivity stays false and the button
        // keeps its layout text.
        if (new UserData(mContext).GetIsAlreadyLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", new UserData(mContext).GetPersonCenterInfo().UserID);
            HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.illegal_IsJoinActivity), params, new HttpCallBackInterface() {
                @Override
                public void onSuccess(int code, Object object) {
                    if (1000 == code) {
                        try{
                            // This is set before parsing, so setVaHomeData's check treats the
                            // reply as arrived even if data is unreadable.
                            isGetJoinActivity =true;
                            JSONObject jsonObject =new JSONObject(object.toString());
                            boolean  data =jsonObject.getBoolean("data");
                            // A true data value means the user already joined, so the button
                            // becomes the entry to their status.
                            if (data){
                                mJoinTextButton.setText("查看我的状态");
                            }else{
                                // This mirrors the check in setVaHomeData for the case where the
                                // home reply arrived first and the campaign is closed.
                                if (isGetVaHomeSuccess&&is_close){
                                    mJoinTextButton.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
                                    mJoinTextButton.setTextColor(Color.WHITE);
                                }
                                mJoinTextButton.setText("立即参与");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFilare(Exception e) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the list timer keeps it from running after the screen is destroyed.
        mMainScrollUpAdvertisementView.stop();
        if (mReceiver!= null){
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This marks the list for a restart on the next resume. The first resume is skipped
        // because setVaHomeData starts the list itself.
        isNeedRefresh = true;
        mMainScrollUpAdvertisementView.stop();
        mMainScrollUpAdvertisementView.setSelection(mMainScrollUpAdvertisementView.getCurrentPosition());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is restarted only after a pause, and again only when there are at least two
        // entries, matching initRecordList.
        if(isNeedRefresh)
        {
            try
            {
                isNeedRefresh = false;
                mMainScrollUpAdvertisementView.setTimer(1000);
                if (mDataList.size() > 1) {
                    mMainScrollUpAdvertisementView.start();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * The intent's action is ignored, so every registered broadcast just re-runs IsJoinActivity.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
             IsJoinActivity();
        }
    }
}
