/*
 * Shows the violation-guarantee status of the signed-in user's cars and offers the matching
 * actions. getCarPaiData loads the car list, setCarListData builds a row of plate tabs, and
 * getCarStatus fetches the selected car's status; setCarStatus and setIllegalRecordList then show
 * or hide containers and buttons according to ActivityStatus and WZStatus. mCarLists and
 * currentPosition are shared state: getCarStatus, getTicket, getWeiZhangDetail, createOrder and
 * the list's item click all act on mCarLists.get(currentPosition). A receiver registered in
 * onCreate and unregistered in onDestroy closes the screen when the pay-success broadcast arrives.
 */
package com.zenvorio.carlife.newtrafficviolation.guarantee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.IllgelaStatusRecordAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.IllegalGuaranteeRuleDialog;
import com.zenvorio.carlife.dialog.IllegalStatusGetCopDialog;
import com.zenvorio.carlife.dialog.IllegalStatusNoticeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.function.NewCouponActivity;
import com.zenvorio.carlife.gson.IllegalServiceBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newtrafficviolation.IllegalDetailNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalQueryResultNewActivity;
import com.zenvorio.carlife.object.CarInfoNew;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.toast.WarningToast;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.IllegalStatusTimeDownView;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title:IllegalGuaranteeStatuActivity
 * Description: 违章保障状态页面
 */

public class IllegalGuaranteeStatuActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Countdown view; startDownTime feeds it day, hour, minute and second values and starts it
     * only if it is not already running.
     */
    IllegalStatusTimeDownView mTimeDownView;
    ImageView mTimeTypeImg;
    /**
     * Tab row used when the list has two or more cars; mCarPaiContainer1 is used when there is
     * exactly one car, and both are emptied on each reload.
     */
    LinearLayout mCarPaiContainer;
    TextView mFinishStutasDesText;
    TextView mNoStartStutasDesText;
    View mNoStartStatusContainer;
    View mStartStatusContainer;
    View mErrorIllegalRecordContainer;
    View mOKIllegalRecordContainer;
    View mNoIllegalRecordContainer;
    View getIllegalCoupContainer;
    View mErrorIllegakText;
    View mViewContainert;
    View mScrollView;
    View text_call_phone1;
    View text_call_phone;
    HorizontalScrollView mHorizontalScrollView;
    LinearLayout mCarPaiContainer1;

    Context mContext;
    List<CarInfoNew> mCarLists;
    /**
     * Plate to preselect. setCarListData compares each plate against it to pick currentPosition,
     * and getTicket clears it after a fuel-coupon claim. It is static, so its value outlives this
     * instance.
     */
    public static String currentCarPai = "";// 默认显示的车牌


    MyReceiver mReceiver;
    //缓存的违章数据集合
    List<Map<String, String>> illegalRecordData = new ArrayList<>();
    IllgelaStatusRecordAdapter mAdapter;
    /**
     * Index into mCarLists and into the tab container's children at the same time; it starts at 0
     * and is kept when a reload finds no plate equal to currentCarPai.
     */
    int currentPosition;//当前选中的
    LoadingDialog mLoadingDialog;
    /**
     * These status strings hold the last response from setCarStatus, so setIllegalRecordList,
     * onClick and getTicket always act on whichever car was loaded most recently.
     */
    String ActivityStatus;
    String refuelImg;
    String violationImg;
    String expireTime;
    String residueTime;
    String WZStatus;
    String refuelMoney;
    String continuePayPrice;
    /**
     * Stays null when the response has no WZRecord array, because optJSONArray returns null;
     * setIllegalRecordList then leaves the record list empty.
     */
    JSONArray mWZRecordArray;

    PhoneDialog dialog;
    IllegalStatusGetCopDialog mDialog;
    /**
     * Becomes true after a successful fuel-coupon claim. If the next car-list load returns no
     * cars, it makes setCarListData send the home-status broadcast and close the screen.
     */
    boolean isGetOilCoup;//判断是否获取后了加油券

    View mIllgelBoticeHelpBtn;
    TextView mGetOiuCoupBtn;
    TextView mGetIlllegalCoupBtn;
    TextView mContinueBuyBtn;

    TextView illegalCoupNoticeTextView;//提示文字


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call cannot move below
        // the next line.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐去标题栏（应用程序的名字）
        setContentView(R.layout.activity_illegal_guarantee_status);
        mContext = this;
        mCarLists = new ArrayList<>();
        mLoadingDialog = new LoadingDialog(mContext);
        mReceiver = new MyReceiver();
        // Registered before the first request, so a pay-success broadcast that arrives while data
        // is still loading still closes the screen; onDestroy undoes this registration.
        registerReceiver(mReceiver, new IntentFilter("btbo.pay.success"));
        // initView must come first because the car-list callback writes into views that initView
        // looks up.
        initView();
        getCarPaiData();
    }

    private void initView() {
        findViewById(R.id.activity_rule).setOnClickListener(this);
        mErrorIllegakText = findViewById(R.id.error_illegal_help_text);
        mViewContainert = findViewById(R.id.view_container);
        mScrollView = findViewById(R.id.scollerView);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        ListView illegalListView = (ListView) findViewById(R.id.illegal_list);
        // The adapter reads illegalRecordData, which the status callbacks refill later. Until the
        // first status arrives the list is empty.
        mAdapter = new IllgelaStatusRecordAdapter(illegalRecordData);
        illegalListView.setAdapter(mAdapter);
        //红色三个按钮
        mContinueBuyBtn = (TextView) findViewById(R.id.button1);
        TextView allMoneyBuyBtn = (TextView) findViewById(R.id.button5);
        // This static flag from the home screen is read only once, here. When it is false, button1
        // and button5 get no click listener and are restyled white on the grey order background,
        // so they stay visible but do nothing.
        if (IllegalGuaranteeHomeActivity.IllgalAcitityIsOpen) {
            mContinueBuyBtn.setOnClickListener(this);
            allMoneyBuyBtn.setOnClickListener(this);
        } else {
            mContinueBuyBtn.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
            mContinueBuyBtn.setTextColor(Color.WHITE);
            allMoneyBuyBtn.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
            allMoneyBuyBtn.setTextColor(Color.WHITE);
        }

        mGetOiuCoupBtn = (TextView) findViewById(R.id.button2);
        mGetOiuCoupBtn.setOnClickListener(this);
        mGetIlllegalCoupBtn = (TextView) findViewById(R.id.button3);
        mGetIlllegalCoupBtn.setOnClickListener(this);

        illegalCoupNoticeTextView = (TextView) findViewById(R.id.get_illegal_coup_notice);
        mIllgelBoticeHelpBtn = findViewById(R.id.button4);
        mIllgelBoticeHelpBtn.setOnClickListener(this);

        text_call_phone1 = findViewById(R.id.text_call_phone1);
        text_call_phone = findViewById(R.id.text_call_phone);
        text_call_phone.setOnClickListener(this);
        text_call_phone1.setOnClickListener(this);

        findViewById(R.id.back_btn).setOnClickListener(this);

        // One shared dialog shown after a successful coupon claim. Its callbacks get the label of
        // the pressed button and decide what happens next.
        mDialog = new IllegalStatusGetCopDialog(mContext);
        mDialog.setOnButtonClickLostener(new IllegalStatusGetCopDialog.OnButtonClickLostener() {
            @Override
            public void onButtonClick(String str) {
                mDialog.disMiss();
                // When the pressed label equals the pay-now text, the pay-on-behalf lookup starts.
                // Any other label opens the coupon list and reloads the cars, which redraws the
                // screen after a fuel claim has reset the selection to the first car.
                if ("立即代缴违章".equals(str)) {
                    getWeiZhangDetail();
                } else {
                    Intent i = new Intent(mContext, NewCouponActivity.class);
                    startActivity(i);
                    getCarPaiData();
                }
            }

            @Override
            public void onBackButtonClick(String str) {
                mDialog.disMiss();
                // Closing the dialog also reloads the cars, unless the label is the pay-now text;
                // in that case the current state stays on screen.
                if (!"立即代缴违章".equals(str)) {
                    getCarPaiData();
                }
            }
        });
        mCarPaiContainer = (LinearLayout) findViewById(R.id.cai_pai_container);
        mCarPaiContainer1 = (LinearLayout) findViewById(R.id.cai_pai_container1);
        getIllegalCoupContainer = findViewById(R.id.get_illegal_coup_container);
        mTimeDownView = (IllegalStatusTimeDownView) findViewById(R.id.time_down_view);
        mTimeTypeImg = (ImageView) findViewById(R.id.time_type_img);
        mNoStartStatusContainer = findViewById(R.id.no_start_status_container);
        mStartStatusContainer = findViewById(R.id.start_status_container);
        mFinishStutasDesText = (TextView) findViewById(R.id.finish_status_text);
        mNoStartStutasDesText = (TextView) findViewById(R.id.no_start_status_text);
        mOKIllegalRecordContainer = findViewById(R.id.illegal_record_ok);
        mErrorIllegalRecordContainer = findViewById(R.id.illegal_record_error);
        mErrorIllegalRecordContainer = findViewById(R.id.illegal_record_error);
        mNoIllegalRecordContainer = findViewById(R.id.illegal_record_empty);

        // Sends the tapped record (wrapped in SerializableMap so it can go into an Intent)
        // together with the selected car's city. The position indexes illegalRecordData, which is
        // the list the adapter shows.
        illegalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SerializableMap serializableMap = new SerializableMap();
                Map<String, String> map = illegalRecordData.get(position);
                serializableMap.setMap(map);
                String city = mCarLists.get(currentPosition).CarCity;
                mContext.startActivity(new Intent(mContext, IllegalDetailNewActivity.class).putExtra("map", serializableMap).putExtra("city", city));
            }
        });
    }


    /**
     * Only status 1000 is handled. Other statuses and network failures leave the screen as it was,
     * and a parse error is only printed.
     */
    private void getCarPaiData() {
        Map<String, String> mapparams = new HashMap<>();
        UserData data = new UserData(mContext);
        String userId = data.GetPersonCenterInfo().UserID;
        mapparams.put("userId", userId);
        HttpHandler handler = HttpHandler.getInstance(mContext);
        handler.getRequestDataNew(getString(R.string.illegal_getCarList), mapparams, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int status, Object o) {
                if (status == 1000) {
                    try {
                        setCarListData(o.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFilare(Exception e) {

            }
        });
    }

    /**
     * Splits the remaining milliseconds into parts. For example, 90061000 ms gives 90061 s, which
     * is 1 day, 1 hour (25 % 24), 1 minute (1501 % 60) and 1 second (90061 % 60). A negative
     * remainder gives zero or negative parts, because integer division truncates toward zero.
     */
    private void startDownTime(String endTime) {
        long time = cuclateStartTime(endTime);
        int mDay = (int) (time / 1000 / 60 / 60 / 24);
        int mHour = (int) (time / 1000 / 60 / 60 % 24);
        int mMinute = (int) (time / 1000 / 60 % 60);
        int mSecond = (int) (time / 1000 % 60);
        int times[] = new int[]{mDay, mHour, mMinute, mSecond};
        mTimeDownView.setTimes(times);
        // Later status loads only replace the times, so switching cars does not start a second run
        // of the countdown.
        if(!mTimeDownView.isRun()){
            mTimeDownView.run();
        }
    }

    /**
     * Returns the target time minus the corrected current time, in milliseconds: positive while
     * the target is still ahead, negative once it has passed. Callers must pass a non-null string,
     * because contains is called outside the try block.
     */
    private long cuclateStartTime(String StartTime) {
        String type = "yyyy/MM/dd HH:mm:ss";
        // A value containing a dash is parsed with the dashed pattern, any other value with the
        // slash pattern. Both patterns use the device's default time zone and locale.
        if (StartTime.contains("-")) {
            type = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat df = new SimpleDateFormat(type);
        Date date = null;
        long time = 0;
        try {
            date = df.parse(StartTime);
            // AppData.GETTIME is added to the local clock before subtracting. If parsing fails,
            // time keeps its initial 0, and callers that test for > 0 or < 0 treat that result as
            // neither.
            time = date.getTime() - (System.currentTimeMillis() + AppData.GETTIME);//获取服务器时间，因为本地时间是可以改变的，而服务器时间永远是真实时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * getJSONArray throws when "data" is missing; getCarPaiData catches that, and the tabs and
     * list already shown stay untouched because the clearing below has not run yet.
     */
    private void setCarListData(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        JSONArray data_array = jsonObject.getJSONArray("data");
        // Both containers are emptied because a change between one car and several moves the tabs
        // from one container to the other.
        mCarPaiContainer.removeAllViews();
        mCarPaiContainer1.removeAllViews();
        mCarLists.clear();
        for (int i = 0; i < data_array.length(); i++) {
            CarInfoNew mCarInfo = new CarInfoNew();
            JSONObject object = data_array.getJSONObject(i);
            mCarInfo.CarId = object.optString("carID");
            mCarInfo.CarPlateNum = object.optString("plateNum");
            mCarInfo.CarEngineNum = object.optString("engineNum");
            mCarInfo.CarFrameNum = object.optString("frameNum");
            mCarInfo.CarCity = object.optString("cityName");
            mCarLists.add(mCarInfo);// 车辆全息信息
            // A later plate match overrides an earlier one. When nothing matches, currentPosition
            // keeps its old value, which getCarStatus checks against the new list size.
            if (mCarInfo.CarPlateNum.equals(currentCarPai)) {
                currentPosition = i;
            }
        }
        // With no cars, the screen closes only after a fuel-coupon claim; otherwise it just hides
        // the content area and returns before any status request.
        if (mCarLists.size() == 0) {//证明没有车辆
            if (isGetOilCoup) {
                //需要去刷新一下首页的状态
                mContext.sendBroadcast(new Intent("btbo.no.illegal.activity.status"));
                finish();
            }
            mViewContainert.setVisibility(View.GONE);
            return;
        } else {
            mViewContainert.setVisibility(View.VISIBLE);
        }

        LinearLayout linearlayout;
        if (mCarLists.size() == 1) {
            linearlayout = mCarPaiContainer1;
        } else {
            linearlayout = mCarPaiContainer;
        }
        for (int i = 0; i < mCarLists.size(); i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_illegal_status_car_pai, null);
            final TextView carPaiText = (TextView) itemView.findViewById(R.id.text_car_pai_num);
            // Each tab is 83dp wide and 32dp high, with a 15dp left margin; only the last one also
            // gets a 15dp right margin so the row ends with padding. Together these give the 98dp
            // step that getCarStatus uses for scrolling.
            RelativeLayout.LayoutParams paramsRl = new RelativeLayout.LayoutParams(Utils.dip2px(mContext, 83), Utils.dip2px(mContext, 32));
            paramsRl.addRule(RelativeLayout.CENTER_VERTICAL);
            if (i == mCarLists.size() - 1) {
                paramsRl.leftMargin = Utils.dip2px(mContext, 15);
                paramsRl.rightMargin = Utils.dip2px(mContext, 15);
            } else {
                paramsRl.leftMargin = Utils.dip2px(mContext, 15);
                paramsRl.rightMargin = 0;
            }
            carPaiText.setLayoutParams(paramsRl);
            if (i == currentPosition) {
                carPaiText.setBackgroundResource(R.drawable.bg_carpai_select);
            } else {
                carPaiText.setBackgroundResource(R.drawable.bg_carpai_unselect);
            }
            carPaiText.setText(mCarLists.get(i).CarPlateNum);
            // The index and container are copied into finals so each listener keeps its own tab
            // position and container after the loop variable moves on.
            final int finalI = i;
            final LinearLayout layout = linearlayout;
            carPaiText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentPosition != finalI) {//若果点击的是同一个则不做处理
                        // Children are looked up by index, which works because tabs are added in
                        // list order, so child i belongs to car i. The previous tab is then
                        // deselected through the old currentPosition before that value is
                        // overwritten.
                        View tvS = layout.getChildAt(finalI).findViewById(R.id.text_car_pai_num);
                        tvS.setBackgroundResource(R.drawable.bg_carpai_select);
                        View tvUn = layout.getChildAt(currentPosition).findViewById(R.id.text_car_pai_num);
                        tvUn.setBackgroundResource(R.drawable.bg_carpai_unselect);
                        currentPosition = finalI;
                        // Shows the loading dialog before the request; getCarStatus dismisses it
                        // in both its success and failure callbacks.
                        mLoadingDialog.show();
                        getCarStatus();
                    }
                }
            });
            linearlayout.addView(itemView);
        }
        // Loads the status of the car chosen above, whether it was matched by plate or kept from
        // the previous selection.
        getCarStatus();
    }

    /**
     * 获取当前车辆的状态
     */
    private void getCarStatus() {
        // Guards against a stale index after the car list shrank. In that case no status request
        // is sent and the previous status stays on screen.
        if (currentPosition > mCarLists.size() - 1) {
            return;
        }
        final CarInfoNew carInfoNew = mCarLists.get(currentPosition);

        Map<String, String> params = new HashMap<>();
        UserData userData = new UserData(mContext);
        String userId = userData.GetPersonCenterInfo().UserID;
        params.put("userId", userId);
        params.put("userPhone", new UserData(mContext).GetPersonCenterInfo().Phone);
        params.put("city", carInfoNew.CarCity);
        params.put("carNum", carInfoNew.CarPlateNum);
        params.put("engineNum", carInfoNew.CarEngineNum);
        params.put("frameNum", carInfoNew.CarFrameNum);
        // Besides the car's own identifiers, the request sends fixed channel values and the device
        // MAC from Utils.
        params.put("deviceID", Utils.getDeviceMac(mContext));
        params.put("channelId", "2");
        params.put("channels", "Android");
        HttpHandler handler = HttpHandler.getInstance(mContext);
        handler.getRequestDataNew(getString(R.string.illegal_MyStatus), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int status, Object o) {
                if (status == 1000) {
                    try {
                        // The scroll view is made visible before its content is filled, so
                        // setPhoneVisibility below measures the finished layout.
                        mScrollView.setVisibility(View.VISIBLE);
                        setCarStatus(o.toString());
                        // Keeps the selected tab about two places from the left edge, one tab
                        // being 83dp plus 15dp of margin. For example, position 5 scrolls to 98dp
                        // * 3, while positions 0 to 2 scroll back to the start.
                        if (currentPosition - 2 > 0) {
                            mHorizontalScrollView.scrollTo(Utils.dip2px(mContext, 98) * (currentPosition - 2), 0);
                        } else {
                            mHorizontalScrollView.scrollTo(0, 0);
                        }
                        setPhoneVisibility();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every status code, including error codes that are not handled above, so
                // the loading dialog never stays up after a response.
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFilare(Exception e) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 添加手机号码出现的位置
     */
    private void setPhoneVisibility() {
        // Measuring with UNSPECIFIED in both directions gives the content's full natural height,
        // whatever room the screen actually has.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        mScrollView.measure(w, h);

        int mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // Free space is the screen height minus the content, the status bar, the title bar and a
        // fixed 54dp. getStutasHeight returns 0 when its lookup fails, which makes the free space
        // larger by the status-bar height.
        int spulusHeight = mScreenHeight - (int) (mScrollView.getMeasuredHeight()+getStutasHeight() + getResources().getDimension(R.dimen.new_title_height)+Utils.dip2px(mContext,54));
        // Switches between the two phone links only when the free space crosses 40dp in the
        // relevant direction. At exactly 40dp neither branch applies and the current link stays.
        if (text_call_phone.getVisibility() == View.VISIBLE) {
            if (spulusHeight > Utils.dip2px(mContext,40)) {//如果下面的距离多于40dp 就切一下地方
                text_call_phone.setVisibility(View.GONE);
                text_call_phone1.setVisibility(View.VISIBLE);
            }
        } else {
            if (spulusHeight < Utils.dip2px(mContext,40)) {//如果下面的距离少于40dp 就切一下地方
                text_call_phone.setVisibility(View.VISIBLE);
                text_call_phone1.setVisibility(View.GONE);
            }
        }

        Log.e("Tag", "mScrollView" + mScrollView.getMeasuredHeight());
    }

    /**
     * Every field is read with getString, so a missing key throws JSONException. Fields already
     * assigned keep their new values, later ones keep the old car's values, and getCarStatus
     * catches and prints the exception.
     */
    private void setCarStatus(String result) throws Exception {
        JSONObject mObject = new JSONObject(result);
        JSONObject data_object = mObject.getJSONObject("data");
        ActivityStatus = data_object.getString("ActivityStatus");
        refuelImg = data_object.getString("refuelImg");
        violationImg = data_object.getString("violationImg");
        expireTime = data_object.getString("expireTime");
        residueTime = data_object.getString("residueTime");
        WZStatus = data_object.getString("WZStatus");
        refuelMoney = data_object.getString("refuelMoney");
        continuePayPrice = data_object.getString("continuePayPrice");
        mFinishStutasDesText.setText(data_object.getString("WZStatusText"));
        // The fuel-coupon button label is built from refuelMoney for every status, even when the
        // button is hidden afterwards.
        mGetOiuCoupBtn.setText("兑换" + refuelMoney + "元加油券");
        // In the not-started state all record containers and action buttons are hidden and
        // WZRecord is not read, so illegalRecordData keeps the previous car's records.
        if ("未开始".equals(ActivityStatus)) {
            mNoStartStatusContainer.setVisibility(View.VISIBLE);
            mStartStatusContainer.setVisibility(View.GONE);
            mFinishStutasDesText.setVisibility(View.GONE);
            mNoStartStutasDesText.setText(data_object.getString("ActivityStatusText"));
            mContinueBuyBtn.setVisibility(View.GONE);
            mOKIllegalRecordContainer.setVisibility(View.GONE);
            mErrorIllegalRecordContainer.setVisibility(View.GONE);
            mNoIllegalRecordContainer.setVisibility(View.GONE);
            mGetOiuCoupBtn.setVisibility(View.GONE);
        } else {
            // Any other ActivityStatus continues into setIllegalRecordList, which only handles the
            // ended and not-ended values; for anything else it just refreshes the list.
            mWZRecordArray = data_object.optJSONArray("WZRecord");
            setIllegalRecordList();
        }
    }

    /**
     * Also called from getTicket after WZStatus is changed locally, which redraws the buttons
     * without a new request. It reads mWZRecordArray, ActivityStatus and WZStatus as left by the
     * last status load.
     */
    private void setIllegalRecordList() {
        try {
            //缓存违章记录
            illegalRecordData.clear();
            if (mWZRecordArray != null) {
                for (int i = 0; i < mWZRecordArray.length(); i++) {
                    JSONObject object = mWZRecordArray.getJSONObject(i);
                    Map<String, String> maps = new HashMap();
                    // optString stores an empty string for each missing key, so the adapter and
                    // the detail screen never get a null value from these maps.
                    maps.put("processStatus", object.optString("processStatus"));//处理状态
                    maps.put("processMsg", object.optString("processMsg"));//处理状态文字描述
                    maps.put("chargeAmount", object.optString("chargeAmount"));//扣款金额
                    maps.put("feeAmount", object.optString("feeAmount"));//罚款金额
                    maps.put("demeritPoint", object.optString("demeritPoint"));//扣分
                    maps.put("reason", object.optString("reason"));//违章描述
                    maps.put("time", object.optString("time"));//时间
                    maps.put("location", object.optString("location"));
                    maps.put("mapLocation", object.optString("mapLocation"));
                    maps.put("orderCode", object.optString("orderCode"));
                    maps.put("uniqueCode", object.optString("uniqueCode"));
                    maps.put("noctice", object.optString("noctice"));
                    illegalRecordData.add(maps);
                }
            }
            // Ended state. The coupon area, notice-help button and coupon button are hidden first,
            // and each WZStatus case then shows only what it needs. A WZStatus value that no case
            // matches leaves the record containers as they were.
            if ("已结束".equals(ActivityStatus)) {//已经结束
                mGetOiuCoupBtn.setVisibility(View.GONE);
                mNoStartStatusContainer.setVisibility(View.GONE);
                mStartStatusContainer.setVisibility(View.VISIBLE);
                mFinishStutasDesText.setVisibility(View.VISIBLE);
                getIllegalCoupContainer.setVisibility(View.GONE);
                mIllgelBoticeHelpBtn.setVisibility(View.GONE);
                mGetIlllegalCoupBtn.setVisibility(View.GONE);
                switch (WZStatus) {
                    case "未使用": //显示给个加油券
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mContinueBuyBtn.setText(continuePayPrice + "元续购违章保障");
                        mContinueBuyBtn.setVisibility(View.VISIBLE);
                        mIllgelBoticeHelpBtn.setVisibility(View.GONE);
                        mTimeTypeImg.setImageResource(R.drawable.icon_illegal_time_surplus_exchange);
                        // In the exchange cases the countdown runs toward residueTime. The fuel
                        // button is shown and clickable only once that time has passed; a
                        // residueTime that fails to parse gives 0 and keeps the button hidden.
                        startDownTime(residueTime);
                        if (cuclateStartTime(residueTime) < 0) {
                            mGetOiuCoupBtn.setVisibility(View.VISIBLE);
                            mGetOiuCoupBtn.setBackgroundResource(R.drawable.bg_yellow_button);
                            mGetOiuCoupBtn.setTextColor(Color.parseColor("#DD493E"));
                            mGetOiuCoupBtn.setClickable(true);
                        } else {
                            mGetOiuCoupBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "已使用":
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mTimeTypeImg.setImageResource(R.drawable.icon_illegal_time_surplus_protect);
                        // In the protect cases the countdown runs toward expireTime instead, and
                        // no fuel-coupon button is offered.
                        startDownTime(expireTime);
                        mContinueBuyBtn.setVisibility(View.GONE);
                        break;
                    case "不可代缴": //不显示加油券
                        mTimeTypeImg.setImageResource(R.drawable.icon_illegal_time_surplus_protect);
                        startDownTime(expireTime);
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mContinueBuyBtn.setVisibility(View.GONE);
                        illegalCoupNoticeTextView.setText("您没有可用与违章代缴的抵扣券");
                        mIllgelBoticeHelpBtn.setVisibility(View.VISIBLE);
                        mGetIlllegalCoupBtn.setVisibility(View.GONE);
                        getIllegalCoupContainer.setVisibility(View.VISIBLE);
                        break;
                    case "无法查询":
                        mTimeTypeImg.setImageResource(R.drawable.icon_illegal_time_surplus_protect);
                        startDownTime(expireTime);
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mOKIllegalRecordContainer.setVisibility(View.GONE);
                        mContinueBuyBtn.setVisibility(View.GONE);
                        // Here the error container is shown without its help text, whereas the
                        // not-ended variant of this case shows the help text.
                        mErrorIllegakText.setVisibility(View.GONE);
                        break;
                    case "代缴失败":
                        mTimeTypeImg.setImageResource(R.drawable.icon_illegal_time_surplus_protect);
                        startDownTime(expireTime);
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mContinueBuyBtn.setVisibility(View.GONE);
                        illegalCoupNoticeTextView.setText("您没有可用与违章代缴的抵扣券");
                        mIllgelBoticeHelpBtn.setVisibility(View.VISIBLE);
                        mGetIlllegalCoupBtn.setVisibility(View.GONE);
                        getIllegalCoupContainer.setVisibility(View.VISIBLE);
                        break;

                    case "无违章": //显示给个加油券
                        mNoIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.GONE);
                        mContinueBuyBtn.setText(continuePayPrice + "元续购违章保障");
                        mContinueBuyBtn.setVisibility(View.VISIBLE);
                        mTimeTypeImg.setImageResource(R.drawable.icon_illegal_time_surplus_exchange);
                        startDownTime(residueTime);
                        if (cuclateStartTime(residueTime) < 0) {
                            mGetOiuCoupBtn.setVisibility(View.VISIBLE);
                            mGetOiuCoupBtn.setBackgroundResource(R.drawable.bg_yellow_button);
                            mGetOiuCoupBtn.setTextColor(Color.parseColor("#DD493E"));
                            mGetOiuCoupBtn.setClickable(true);
                        } else {
                            mGetOiuCoupBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "可领券":
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mTimeTypeImg.setImageResource(R.drawable.icon_illegal_time_surplus_exchange);
                        startDownTime(residueTime);
                        illegalCoupNoticeTextView.setText("你有一张抵扣券可用于违章代缴!");
                        getIllegalCoupContainer.setVisibility(View.VISIBLE);
                        // The label set here also decides what button3 does: onClick claims a
                        // coupon when the label contains the claim word, and otherwise starts the
                        // pay-on-behalf lookup.
                        mGetIlllegalCoupBtn.setText("立即领取");
                        mGetIlllegalCoupBtn.setVisibility(View.VISIBLE);
                        mContinueBuyBtn.setVisibility(View.GONE);
                        if (cuclateStartTime(residueTime) < 0) {
                            mGetOiuCoupBtn.setVisibility(View.VISIBLE);
                            mGetOiuCoupBtn.setTextColor(Color.parseColor("#DD493E"));
                            mGetOiuCoupBtn.setBackgroundResource(R.drawable.bg_yellow_button);
                            mGetOiuCoupBtn.setClickable(true);
                        } else {
                            mGetOiuCoupBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "已领券":
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mTimeTypeImg.setImageResource(R.drawable.icon_illegal_time_surplus_exchange);
                        getIllegalCoupContainer.setVisibility(View.VISIBLE);
                        // With the pay-now label, a button3 click goes to getWeiZhangDetail
                        // instead of claiming another coupon.
                        mGetIlllegalCoupBtn.setText("立即代缴");
                        mGetIlllegalCoupBtn.setVisibility(View.VISIBLE);
                        illegalCoupNoticeTextView.setText("你已领券,可用于代缴违章!");
                        mContinueBuyBtn.setVisibility(View.GONE);
                        startDownTime(residueTime);
                        if (cuclateStartTime(residueTime) < 0) {
                            mGetOiuCoupBtn.setVisibility(View.VISIBLE);
                            mGetOiuCoupBtn.setTextColor(Color.parseColor("#DD493E"));
                            mGetOiuCoupBtn.setBackgroundResource(R.drawable.bg_yellow_button);
                            mGetOiuCoupBtn.setClickable(true);
                        } else {
                            mGetOiuCoupBtn.setVisibility(View.GONE);
                        }
                        break;
                }
            } else if ("未结束".equals(ActivityStatus)) {
                mContinueBuyBtn.setVisibility(View.VISIBLE);
                mNoStartStatusContainer.setVisibility(View.GONE);
                mStartStatusContainer.setVisibility(View.VISIBLE);
                mFinishStutasDesText.setVisibility(View.GONE);
                mContinueBuyBtn.setVisibility(View.GONE);
                mTimeTypeImg.setImageResource(R.drawable.icon_illegal_time_surplus_protect);
                mGetOiuCoupBtn.setVisibility(View.GONE);
                // While the guarantee is not ended, the countdown always targets expireTime and
                // the fuel-coupon button stays hidden, whatever WZStatus says.
                startDownTime(expireTime);
                switch (WZStatus) {
                    case "可领券":
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        illegalCoupNoticeTextView.setText("你有一张抵扣券可用于违章代缴!");
                        mIllgelBoticeHelpBtn.setVisibility(View.GONE);
                        mGetIlllegalCoupBtn.setVisibility(View.VISIBLE);
                        getIllegalCoupContainer.setVisibility(View.VISIBLE);
                        mGetIlllegalCoupBtn.setText("立即领取");
                        break;
                    case "已领券":
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        illegalCoupNoticeTextView.setText("你已领券,可用于代缴违章!");
                        mIllgelBoticeHelpBtn.setVisibility(View.GONE);
                        mGetIlllegalCoupBtn.setVisibility(View.VISIBLE);
                        getIllegalCoupContainer.setVisibility(View.VISIBLE);
                        mGetIlllegalCoupBtn.setText("立即代缴");
                        break;
                    case "已使用"://不显示抵扣券
                    // The used and not-payable statuses share this branch: no coupon button, and
                    // the notice-help button shown instead.
                    case "不可代缴"://不显示抵扣券
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        illegalCoupNoticeTextView.setText("您没有可用与违章代缴的抵扣券");
                        mIllgelBoticeHelpBtn.setVisibility(View.VISIBLE);
                        mGetIlllegalCoupBtn.setVisibility(View.GONE);
                        getIllegalCoupContainer.setVisibility(View.VISIBLE);
                        break;
                    case "无违章":
                        mNoIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.GONE);
                        break;
                    case "无法查询":
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.VISIBLE);
                        mOKIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegakText.setVisibility(View.VISIBLE);
                        break;
                    case "代缴失败":
                        mNoIllegalRecordContainer.setVisibility(View.GONE);
                        mErrorIllegalRecordContainer.setVisibility(View.GONE);
                        mOKIllegalRecordContainer.setVisibility(View.VISIBLE);
                        getIllegalCoupContainer.setVisibility(View.GONE);
                        break;
                }
            }
            // Refreshes the list after the branches so the adapter shows the records loaded above,
            // including an empty list when WZRecord was missing.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.activity_rule:
                IllegalGuaranteeRuleDialog mRuleDialog = new IllegalGuaranteeRuleDialog(mContext);
                UserData data = new UserData(mContext);
                // The rule text comes from a JSON string cached under this key and is parsed with
                // Gson into IllegalServiceBean, whose four fields fill the dialog.
                String json = data.getCacheData("illegal_guarantee_rule");
                Gson gson = new Gson();
                IllegalServiceBean bean = gson.fromJson(json, IllegalServiceBean.class);
                mRuleDialog.ShowDialog(bean.e_activity_object,bean.e_activity_time,bean.e_activity_flow,bean.e_activity_rule);
                break;
            case R.id.text_call_phone:
            case R.id.text_call_phone1:
                // The phone dialog is created on the first tap and reused afterwards.
                if (dialog == null) {
                    dialog = new PhoneDialog(null, mContext);
                }
                dialog.ShowDialog("400-000-0000");
                break;
            case R.id.button3:
                // The claim-or-pay choice depends on the button's text, which setIllegalRecordList
                // and getTicket set for each WZStatus.
                if (mGetIlllegalCoupBtn.getText().toString().contains("领取")) {//证明是领取优惠券
                    getTicket("违章券");
                } else {
                    getWeiZhangDetail();
                }
                break;
            case R.id.button4:
                IllegalStatusNoticeDialog mNoticeDialog = new IllegalStatusNoticeDialog(mContext);
                mNoticeDialog.ShowDialog(null);
                break;
            case R.id.button1:
                // While residueTime is still ahead, a confirmation dialog is shown before ordering
                // a renewal. Once it has passed, or when it cannot be parsed (result 0), the order
                // is created straight away. The dialog is built once and its listener reused.
                if (cuclateStartTime(residueTime) > 0) {//证明没有结束
                    if (carLifeDialog == null) {
                        carLifeDialog = new CarLifeDialog(mContext);
                        carLifeDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
                            @Override
                            public void onButton1Click(View v) {
                                carLifeDialog.dismiss();
                            }

                            @Override
                            public void onButton2Click(View v) {
                                carLifeDialog.dismiss();
                                // The dialog is dismissed before the order request starts, so it
                                // is gone when createOrder shows the loading dialog.
                                createOrder();
                            }
                        });
                    }
                    carLifeDialog.ShowDialog("倒计时后续购", "立即续购", "因违章信息披露存在延时,倒计时期间仍可能出现保障期内违章记录,如果现在续购将不可代缴此类可能存在的违章,是否继续?", null, "#999999", "#ff6701", 3, 3);
                } else {
                    createOrder();
                }
                break;
            case R.id.button2:
                getTicket("加油券");
                break;
            case R.id.button5:
                mContext.startActivity(new Intent(mContext, IllegalGuaranteeAddCarActivity.class));
                break;
        }
    }

    /**
     * Created on the first renewal click that needs confirmation; the same instance serves later
     * clicks.
     */
    CarLifeDialog carLifeDialog;

    /**
     * 领取违章券或加油券
     */
    private void getTicket(final String type) {
        // Claims a coupon for the selected car. The server type is "0" for the violation coupon
        // and "1" for any other type string, including the fuel coupon.
        final CarInfoNew carInfoNew = mCarLists.get(currentPosition);
        Map<String, String> params = new HashMap<>();
        params.put("userId", new UserData(mContext).GetPersonCenterInfo().UserID);
        params.put("carId", carInfoNew.CarId);
        params.put("carNum", carInfoNew.CarPlateNum);
        if ("违章券".equals(type)) {
            params.put("type", "0");
        } else {
            params.put("type", "1");
        }
        // The current token is read when the request is built, so a retry after a token refresh
        // sends the new token.
        params.put("ticket", Utils.getTokens());
        mLoadingDialog.show();
        HttpHandler handler = HttpHandler.getInstance(mContext);
        handler.getRequestDataNew(getString(R.string.illegal_GetTicket), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int status, Object o) {

                try {
                    if (status == 1000) {
                        if ("违章券".equals(type)) {
                            // After a violation-coupon claim, WZStatus is set locally to the
                            // claimed value and the screen is redrawn, which turns button3 into
                            // the pay-now action without a new status request.
                            WZStatus = "已领券";
                            setIllegalRecordList();
                            mDialog.ShowDialog(type, violationImg);
                        } else {
                            // The fuel button is disabled and greyed so it cannot be claimed
                            // twice. The selection is reset to the first car and isGetOilCoup is
                            // set, so the reload started when the dialog closes can close the
                            // screen if no cars remain.
                            mGetOiuCoupBtn.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
                            mGetOiuCoupBtn.setTextColor(Color.WHITE);
                            mGetOiuCoupBtn.setClickable(false);
                            mContinueBuyBtn.setVisibility(View.GONE);
                            currentCarPai = "";// 默认显示的车牌
                            currentPosition = 0;
                            isGetOilCoup = true;
                            mDialog.ShowDialog(type, refuelImg);
                        }
                    } else {
                        String code = new JSONObject(o.toString()).getString("code");
                        // Code 1001 creates a new token and sends the same request again with the
                        // same type. Any other failure shows the server's msg.
                        if ("1001".equals(code)) {//表示是token过期
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            // The early return skips the dismiss below, so the loading dialog
                            // stays up and the retried call shows it again.
                            getTicket(type);
                            return;
                        } else {
                            Toast.makeText(mContext, new JSONObject(o.toString()).optString("msg"), Toast.LENGTH_SHORT).show();

                        }
                    }
                    // Reached on success and on the error-message path; a parse exception skips it
                    // and goes straight to the catch block.
                    mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFilare(Exception e) {
                mLoadingDialog.dismiss();

            }
        });
    }

    /**
     * 违章代缴功能
     */
    private void getWeiZhangDetail() {
        // Recreates the loading dialog if it is null, since this method can be reached from the
        // claim dialog's callback as well as from button3.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
        final CarInfoNew carInfoNew = mCarLists.get(currentPosition);
        Map<String, String> params = new HashMap<>();
        params.put("city", carInfoNew.CarCity);
        params.put("plateNum", carInfoNew.CarPlateNum);
        params.put("frameNum", carInfoNew.CarFrameNum);
        params.put("engineNum", carInfoNew.CarEngineNum);
        params.put("deviceID", Utils.getDeviceMac(mContext));
        params.put("channelid", "2");
        // Unlike getCarStatus, this request sends the app's channel version and the version name
        // instead of fixed channel values.
        params.put("channels", Utils.GetChannelVersion(this));
        params.put("ticket", Utils.getTokens());
        params.put("userID", new UserData(mContext).GetPersonCenterInfo().UserID);
        params.put("user_tel", new UserData(mContext).GetPersonCenterInfo().Phone);
        params.put("app_version", Utils.getVersionName(this));
        HttpHandler handler = HttpHandler.getInstance(mContext);
        handler.getRequestDataNew(getString(R.string.traffic_home_GetWeiZhangDetail), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int status, Object o) {
                if (status == 1000) {
                    Intent i = new Intent(mContext, IllegalQueryResultNewActivity.class);
                    i.putExtra("city", carInfoNew.CarCity);
                    i.putExtra("carpai", carInfoNew.CarPlateNum);
                    i.putExtra("frame", carInfoNew.CarFrameNum);
                    i.putExtra("engine", carInfoNew.CarEngineNum);
                    i.putExtra("result", o.toString());
                    // REORDER_TO_FRONT brings an existing result screen forward instead of
                    // stacking a new one. The raw response is passed on for that screen to parse.
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(i);
                } else {
                    try {
                        String code = new JSONObject(o.toString()).getString("code");
                        if ("1001".equals(code)) {//表示是token过期
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            // After refreshing the token the same lookup is sent again; the early
                            // return keeps the loading dialog up for the retry.
                            getWeiZhangDetail();
                            return;
                        } else {
                            WarningToast.show(mContext, new JSONObject(o.toString()).optString("msg"), getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFilare(Exception e) {
                // The busy message appears only when the network is available, so a failure while
                // offline only dismisses the loading dialog.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    WarningToast.show(mContext, "系统繁忙，请稍后再试", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Orders a renewal for the selected car; on success the loading dialog is dismissed and
     * startPayOrder opens the payment screen.
     */
    private void createOrder() {
        final CarInfoNew carInfoNew = mCarLists.get(currentPosition);
        Map<String, String> params = new HashMap<>();
        UserData data = new UserData(mContext);
        String userId = data.GetPersonCenterInfo().UserID;
        params.put("userID", userId);
        params.put("userPhone", new UserData(mContext).GetPersonCenterInfo().Phone);
        params.put("carNum", carInfoNew.CarPlateNum);
        params.put("frameNum", carInfoNew.CarFrameNum);
        params.put("engineNum", carInfoNew.CarEngineNum);
        params.put("carCity", carInfoNew.CarCity);
        params.put("type", "1");
        params.put("channelId", "2");
        params.put("channels", "Android");
        params.put("versions", Utils.getVersionName(mContext));
        params.put("carId", carInfoNew.CarId);
        params.put("ticket", Utils.getTokens());
        mLoadingDialog.show();
        HttpHandler handler = HttpHandler.getInstance(mContext);
        handler.getRequestDataNew(getString(R.string.illegal_CreateOrder), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int status, Object o) {
                try {
                    if (status == 1000) {
                        mLoadingDialog.dismiss();
                        startPayOrder(o.toString());
                    } else {
                        // msg and code are read with optString, so a reply without them gives
                        // empty strings and falls through to the warning toast.
                        String msg = new JSONObject(o.toString()).optString("msg");
                        String code = new JSONObject(o.toString()).optString("code");
                        if ("1001".equals(code)) {//表示是token过期
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            // A token refresh leads to a retry that keeps the loading dialog up;
                            // it is dismissed only by the final success, error or failure path.
                            createOrder();
                        } else {
                            WarningToast.show(mContext, msg, getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                            mLoadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFilare(Exception e) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * getJSONObject throws when "data" is missing; createOrder catches that, so no payment screen
     * opens. The plate comes from the car selected now, and type "1" matches the type of the order
     * request.
     */
    private void startPayOrder(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        JSONObject data_obj = jsonObject.getJSONObject("data");
        startActivity(new Intent(mContext, IllegalGuaranteePayActivity.class)
                .putExtra("orderId", data_obj.optString("orderId"))
                .putExtra("payPrice", data_obj.optString("payPrice"))
                .putExtra("carPai", mCarLists.get(currentPosition).CarPlateNum)
                .putExtra("type", "1")
                .putExtra("createTime", data_obj.optString("createTime")));
    }


    /**
     * 获取手机顶部状态栏的高度
     *
     * @return
     */
    private int getStutasHeight() {
        // Reads the status-bar height through reflection: the id comes from the internal dimen
        // class's status_bar_height field and is then resolved as a pixel size. Any exception
        // leaves the result at 0.
        Class<?> c;
        Object obj;
        Field field;
        int x;
        int sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * Finishes this screen on the pay-success broadcast registered in onCreate, so the screen
     * closes after a payment made from the payment screen.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            IllegalGuaranteeStatuActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without this call the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(mReceiver);
    }
}
