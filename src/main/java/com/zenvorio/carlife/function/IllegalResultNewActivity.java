/*
 * Shows the traffic-violation query result for one car and lets the user build a payment order
 * from it. onCreate reads the car details and query type from the launching intent, shows a
 * loading dialog, registers IllegalResultReceiver and fires the violation, car-list and (when
 * logged in) coupon requests. Every reply comes back as a broadcast: the receiver fills two lists
 * (rows that can be processed and rows that cannot) and switches between the result, no-violation
 * and error views. refreshTotal rebuilds the bottom order popup from the checked rows, the fees
 * and the chosen or server-sent coupon, and it runs again after each data, check-toggle, login,
 * pay-count and coupon-picker event.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.adapter.IllegalListAdapter;
import com.zenvorio.carlife.adapter.NoManagerListAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PaymentDialog;
import com.zenvorio.carlife.dialog.TipDialog;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.gson.IllegalResultBean;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.ScollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.stat.StatService;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coupon state is spread over several fields: a coupon picked in the picker lives in couponValue
 * with couponApplied true, a server-offered one lives in serverCouponValue, and refreshTotal
 * chooses between them.
 */
public class IllegalResultNewActivity extends Activity {
    LoadingDialog loadingDialog;
    IllegalListAdapter haveAdapter;
    NoManagerListAdapter noManagerAdapter;
    /**
     * Rows whose CanProcess is "1". They are the only rows that can be checked and summed into the
     * order. The list object is kept for the adapter's life and refilled with clear/add, so
     * notifyDataSetChanged is enough to show new data.
     */
    ArrayList<IllegalResultBean> haveList = new ArrayList<IllegalResultBean>();
    /**
     * Rows that cannot be processed. They are always stored unchecked and never counted in
     * refreshTotal.
     */
    ArrayList<IllegalResultBean> noManagerList = new ArrayList<IllegalResultBean>();
    Handler handler;
    BtboApp app;
    Context context;
    /**
     * Set from the launching intent in onCreate. Because these fields are public and static, they
     * outlive this instance and are overwritten by the next instance created.
     */
    public static String carPlate = "";
    public static String frameNo = "";
    public static String engineNo = "";
    public static String city = "";
    /**
     * Compared only against "0" and "1". "1" allows the empty-record footer and keeps the
     * no-violation save text visible. Any value other than "0", including a null from a missing
     * extra, shows the save-car button.
     */
    public static String queryType = "0"; //查询类型
    TipDialog tipDialog;

    RelativeLayout illegalTitle;
    RelativeLayout noManagerTitle;
    TextView carPlateText;
    TextView haveNumText;

    LinearLayout shareLayout;

    ImageView errorImage;

    LinearLayout rootLayout;
    TextView cancelText;
    TextView submitText;
    TextView sumText;
    TextView costMoneyText;
    TextView serviceFeeText;
    TextView totalText;
    TextView couponText;
    TextView countView;
    TextView descView;
    ImageView cancelImage;
    LinearLayout couponLayout;
    TextView noSaveText;
    TextView haveSaveText;
    TextView noSubscribeText;
    TextView haveSubscribeText;
    private TextView saveCarButton;
    
    /**
     * Set from the c_* keys of the pay-count broadcast and null until it arrives. countText and
     * descText feed the popup, and descVisible "1" makes descView visible while any other value
     * leaves it invisible.
     */
    private String descText ;
    private String countText ;
    String afterContent ;
    String linkContent ;
    String linkTitle ;
    String linkUrl ;
    String descVisible ;
    String imageUrl ;
    String orderShareUrl ;
    String orderShareTitle ;
    String orderContent ;
    String orderAfterContent ;

    /**
     * Order summary shown at the bottom while at least one row is checked. Its child views are
     * looked up once in initPopup.
     */
    PopupWindow popupWindow;
    IllegalResultReceiver resultReceiver;

    View rootView;
    View haveView, noView, errorView, backView, topBarView, saveMoreView, dividerView;
    View footerView;
    View popView;

    ListView haveListView;
    ScollListView noManagerListView;
    TextView errorText;

    String deviceId = "";
    /**
     * While true, refreshTotal subtracts no coupon at all. onActivityResult clears it and sets
     * couponApplied.
     */
    boolean couponPending = false;
    /**
     * When true, refreshTotal subtracts the user-picked couponValue; otherwise it subtracts
     * serverCouponValue.
     */
    boolean couponApplied = false;
    int couponValue = 0;
    /**
     * Last coupon id written, either by the picker result or by the first coupon in a server
     * reply; -1 means none yet.
     */
    int couponId = -1;
    int serverCouponValue = 0;
    boolean unusedFlag = false;
    /**
     * Set by any picker result that carries no chosen coupon. From then on, coupon broadcasts are
     * ignored, so a server reply can no longer change serverCouponValue or couponId.
     */
    boolean resultCancelled = false;

    /**
     * Stays "-1" until a logged-in user id is read. It is passed as it stands to
     * requestIllegalInfo.
     */
    String userId = "-1";
    String companyId = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_illegal_result_new);
        app = (BtboApp) getApplication();
        context = IllegalResultNewActivity.this;
        rootView = findViewById(R.id.view_illegal_result_rootview);

        //init loading dialog
        tipDialog = new TipDialog(context);
        // Dismissed only by the receiver: on the info success or error broadcast, or after an
        // order reply.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("玩命同步交管局数据中…..");
        loadingDialog.show();

        // Must run before anything touches couponText or refreshTotal, because those views and the
        // popup are created here; the not-logged-in branch below writes couponText.
        initPopup();
        deviceId = AppUtils.getDeviceId(context);

        // Registered before any request is fired at the end of onCreate, so no reply broadcast is
        // missed.
        resultReceiver = new IllegalResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("btbo.get.illegal.info.error");
        intentFilter.addAction("btbo.get.illegal.info.success");
        intentFilter.addAction("btbo.open.illegal.pay.activity");
        intentFilter.addAction("com.zenvorio.get.car.info.success");
        intentFilter.addAction("btbo.request.illgal.order.success");
        intentFilter.addAction("btbo.request.my.user.coupon.success");
        intentFilter.addAction("com.zenvorio.login.success");
        intentFilter.addAction("btbo.illega.result.check");
        intentFilter.addAction("com.zenvorio.request.car.info.weizhang.pay.count");
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps the receiver to this app's own
        // broadcasts; older versions instead require senders to hold the APP_BROADCAST permission.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(resultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, intentFilter, Manifest.permission.APP_BROADCAST, null);
        }

        // Receives messages with what 0 (server coupon found) or 1 (empty coupon list) from the
        // coupon-reply branch of the receiver.
        handler = new IllegalResultHandler(IllegalResultNewActivity.this) ;

        // getStringExtra returns null for an absent extra, so these fields can hold null.
        city = getIntent().getStringExtra("city");
        carPlate = getIntent().getStringExtra("carpai");
        frameNo = getIntent().getStringExtra("frame");
        engineNo = getIntent().getStringExtra("engine");
        queryType = getIntent().getStringExtra("type");

        //初始化
        //违章列表布局父控件
        haveView = findViewById(R.id.view_illegal_result_have);
        rootLayout = haveView.findViewById(R.id.root);
        //无违章布局父控件
        noView = findViewById(R.id.view_illegal_result_no);
        //请求失败布局父控件
        errorView = findViewById(R.id.view_illegal_result_error);
        // Inflated without a parent, hidden, then appended to rootLayout. It becomes visible only
        // when a type "1" query returns an empty record list, and it holds the have-violation save
        // and subscribe texts plus saveMoreView.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_illegal_result_footer, null);
        shareLayout = findViewById(R.id.share);
        shareLayout.setOnClickListener(new ShareClickListener(this));
        footerView.setVisibility(View.GONE);
        rootLayout.addView(footerView);
        errorText = errorView.findViewById(R.id.text_illegal_result_error);
        errorImage = errorView.findViewById(R.id.img_illegal_result_error);

        dividerView = findViewById(R.id.view_1);

        illegalTitle = findViewById(R.id.illegal_title);
        noManagerTitle = findViewById(R.id.no_manager_title);

        haveListView = findViewById(R.id.listView_illegal_result_have);
        noManagerListView = findViewById(R.id.listView_illegal_no_manager);
        haveAdapter = new IllegalListAdapter(context, haveList);
        noManagerAdapter = new NoManagerListAdapter(context, noManagerList);
        haveListView.setAdapter(haveAdapter);
        noManagerListView.setAdapter(noManagerAdapter);
      
 // 有违章的车牌和数量
        carPlateText = findViewById(R.id.text_illegal_result_have_carpai);
        haveNumText = findViewById(R.id.text_illegal_result_have_num);

        backView = findViewById(R.id.view_back_illegal_result);
        topBarView = findViewById(R.id.view_top_bar_illegal_result);
        
        saveCarButton = findViewById(R.id.save_car_btn);
        // Example: type "0" keeps the button hidden, while "1" or a null type shows it.
        if(!"0".equals(queryType)){
        	saveCarButton.setVisibility(View.VISIBLE);
        }

        //无违章相关控件
        noSaveText = noView.findViewById(R.id.text_result_no_save);
        noSubscribeText = noView.findViewById(R.id.text_result_no_ding_yue);

        //有违章相关控件
        haveSaveText = footerView.findViewById(R.id.text_result_have_save);
        haveSubscribeText = footerView.findViewById(R.id.text_result_have_ding_yue);

        saveMoreView = footerView.findViewById(R.id.view_result_have_save_more);

        //添加监听器
        backView.setOnClickListener(new BackClickListener2(this));

        //无违章添加监听器
        noSaveText.setOnClickListener(new NoSaveClickListener(this));
        //有违章添加监听器
        haveSaveText.setOnClickListener(new HaveSaveClickListener(this));
        
        
        saveCarButton.setOnClickListener(new SaveCarClickListener(IllegalResultNewActivity.this));
        //ListView添加监听器
        haveListView.setOnItemClickListener(new HaveItemClickListener(this));
        noManagerListView.setOnItemClickListener(new NoManagerItemClickListener(this));

        // Uses the car list cached in the application at this moment; the car-info success
        // broadcast calls it again once fresh data arrives.
        refreshSubscribeState();
        applyTopBarStyle();

        // Coupons can only be requested for a logged-in user; otherwise the popup's coupon label
        // shows "未选择" (not chosen) and no coupon request is made.
        if (new UserData(context).GetIsAlreadyLogin()) {
            userId = new UserData(context).GetPersonCenterInfo().UserID;
            ApiClient.requester.requestUserCoupon(userId, "Illegal");
        }else
        {
           couponText.setText("未选择");
        }
        //任务一：请求交管局数据
        ApiClient.requester.requestIllegalInfo(carPlate, frameNo, engineNo, deviceId, userId, city);
        //任务二：请求车辆信息
        ApiClient.requester.requestCarInfo();
    }

    /**
     * Builds a new PaymentDialog on each call and passes the four values straight to its pay
     * method.
     */
    final void showPayment(final String plateNumber, final String chejiahao, final String fadongji, final String userId) {
        new PaymentDialog(context).pay(plateNumber, chejiahao, fadongji, userId);
    }

    /**
     * Checks the first car in the application list whose plate matches carPlate. A match with
     * subscribed == 1 turns both subscribe labels into "已订阅" and makes them unclickable.
     */
    private void refreshSubscribeState() {
        ArrayList<CarInfo> carList = app.getCarList();
        for (CarInfo car : carList) {
            if (car.plate.equals(carPlate)) {
                if (car.subscribed == 1) {
                    noSubscribeText.setText("已订阅");
                    haveSubscribeText.setText("已订阅");
                    noSubscribeText.setClickable(false);
                    haveSubscribeText.setClickable(false);
                }
                // Later cars with the same plate are never looked at. Nothing in this method makes
                // the labels clickable again.
                break;
            }
        }
    }

    /**
     * Counts the checked rows first. With any checked row it shows the popup and fills in the
     * sums; with none it dismisses the popup. The divider then follows whether the popup ended up
     * showing.
     */
    final void refreshTotal() {
        int checkedAll = 0;
        for (IllegalResultBean bean : haveList) {
            if (bean.isCheck) checkedAll++;
        }

        if (checkedAll > 0) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            saveMoreView.setVisibility(View.VISIBLE);
            int countSum = checkedAll;
            int costMoneySum = 0;
            int fuWuFeiSum = 0;
            for (int i = 0; i < haveList.size(); i++) {
                if (haveList.get(i).isCheck) {
                    IllegalResultBean bean = haveList.get(i);
                    // count and CooperPoundge are parsed as whole integers. Example: checked rows
                    // with count "200" and "50" and fees "20" and "10" give costMoneySum 250,
                    // fuWuFeiSum 30 and total 280.
                    costMoneySum += Integer.parseInt(bean.count);
                    fuWuFeiSum += Integer.parseInt(bean.CooperPoundge);
                }
            }
            int total = costMoneySum + fuWuFeiSum;
            sumText.setText("" + countSum);

            DecimalFormat df = new DecimalFormat("#.00");
            costMoneyText.setText("￥" + df.format(costMoneySum));
            serviceFeeText.setText("￥" + df.format(fuWuFeiSum));
            //处理优惠券相关优惠额度
            if (!couponPending) {
                if (couponApplied) {
                    if (couponValue > 0) {
                        total = total - couponValue;
                    }
                } else {
                    if (serverCouponValue > 0) {
                        total = total - serverCouponValue;
                    }
                }
            }
            totalText.setText("￥" + df.format(total));
            
            countView.setText(countText);
            descView.setText(descText);
            // Only the exact text "1" shows the description. INVISIBLE keeps its space in the
            // layout, whereas GONE would not.
            if("1".equals(descVisible)){
            	descView.setVisibility(View.VISIBLE);
            }else{
            	descView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Reached whenever the last checked row is unchecked, so the popup and saveMoreView
            // disappear together.
            popupWindow.dismiss();
            saveMoreView.setVisibility(View.GONE);
        }

        // Checked after the show/dismiss above, so the divider always matches the popup's
        // visibility.
        if (popupWindow.isShowing()) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    private void initPopup() {
        popView = LayoutInflater.from(context).inflate(R.layout.layout_illegal_order_pop_new, null);
        // Full width and content height. The popup does not take focus or outside touches, so the
        // list underneath keeps receiving touches and keys while it shows.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_pop_up_main_bottom);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        //与订单相关的控件
        sumText = popView.findViewById(R.id.text_illegal_order_sum);
        costMoneyText = popView.findViewById(R.id.cost_money);
        serviceFeeText = popView.findViewById(R.id.text_illegal_order_fu_wu_fei);
        totalText = popView.findViewById(R.id.text_illegal_order_total);
        cancelText = popView.findViewById(R.id.text_illegal_order_cancel);
        submitText = popView.findViewById(R.id.text_illegal_order_submit);
        couponText = popView.findViewById(R.id.text_illegal_order_coupon);
        couponLayout = popView.findViewById(R.id.view_illegal_order_coupon);
        cancelImage = popView.findViewById(R.id.img_illegal_order_cancal);
        countView = popView.findViewById(R.id.count);
        descView = popView.findViewById(R.id.desc);
        //订单相关控件的点击事件
        couponLayout.setOnClickListener(new CouponClickListener2(this));
        cancelImage.setOnClickListener(new CancelIconClickListener(this));
        cancelText.setOnClickListener(new CancelClickListener(this));
        submitText.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Opens the add-car screen prefilled with this query's details, unless a car with the same
     * plate is already in the application's list.
     */
    final void addCar() {
        ArrayList<CarInfo> carList = app.getCarList();
        if (carList.size() > 0) {
            for (CarInfo car : carList) {
                // Any plate match stops here with a toast, and no screen is opened.
                if (car.plate.equals(carPlate)) {
                    Toast.makeText(context, "该车辆已在车辆数据库中", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        Intent intent = new Intent(context, AddCarNewActivity.class);
        intent.putExtra("city", city);
        // Passes the last five characters of the plate. Example: "粤B12345" (length 7) gives
        // "12345"; a plate shorter than five characters is passed whole.
        intent.putExtra("code", carPlate.length() >= 5 ? carPlate.substring(carPlate.length() - 5, carPlate.length()) : carPlate);
        intent.putExtra("engine", engineNo);
        intent.putExtra("frame", frameNo);
        intent.putExtra("edit_model", -10);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with a chosen coupon is read, whatever the request code (the
        // picker's back arrow sends 100 with id -1: nothing chosen). Any other result sets
        // resultCancelled, which makes later server coupon broadcasts be ignored.
        if (100 == resultCode && data.getIntExtra("id", -1) != -1) {
            // "result" is read as the coupon value and "id" as its id.
            Bundle args = data.getExtras();
            couponValue = args.getInt("result");
            couponId = args.getInt("id");
            // A value of 0 resets the label but leaves couponApplied as it was. If it was already
            // true, refreshTotal now subtracts the zero couponValue, so no coupon is taken off.
            if (couponValue > 0) {
                couponApplied = true;
                DecimalFormat df = new DecimalFormat("#.00");
                // Example: a coupon value of 5 shows as "￥-5.00".
                couponText.setText("￥-" + df.format(couponValue));
            } else {
                couponText.setText("未选择");
            }

            // Only while couponPending is set: shows the cancel icon and forces couponApplied, so
            // the picked value is the one refreshTotal subtracts.
            if (couponPending) {
                cancelImage.setVisibility(View.VISIBLE);
                couponPending = false;
                couponApplied = true;
            }
            refreshTotal();
        } else {
            resultCancelled = true;
        }
    }


    /**
     * Only theme 0 sets the top-bar background; any other theme value leaves the layout's own
     * background in place.
     */
    private void applyTopBarStyle() {
        UserData session = new UserData(context);
        int topBarStyle = session.GetChooseTheme();

        switch (topBarStyle) {
            case 0:
                topBarView.setBackgroundResource(R.drawable.bg_top_bar_1);
                break;
        }
    }

    /**
     * Sizes the list to the height of all its rows, so it does not scroll by itself inside the
     * surrounding layout.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;

        int totalHeight = 0;
        // getView is asked for a fresh view per row, and measure(0, 0) passes unspecified specs,
        // so each row reports its natural height.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px each with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // The cast requires the list's parent to supply MarginLayoutParams; setMargins takes
        // pixels, so this is 10 px above and below.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
        mp.setMargins(0, 10, 0, 10);
        listView.setLayoutParams(params);
    }

    /**
     * The statistics end-page call here pairs with the begin-page call in onResume under the same
     * page-name resource.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(context, context.getString(R.string.count_IllegalResult_activity));
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(context, context.getString(R.string.count_IllegalResult_activity));
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed first so it is not left attached to the window being torn down.
        popupWindow.dismiss();
        // Matches the registration in onCreate. Once it is unregistered, no reply broadcast can
        // reach the views of the destroyed activity.
        unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    //接受广播
    class IllegalResultReceiver extends BroadcastReceiver {

        /**
         * Dispatches on the intent action. The onReceive parameter named context shadows the
         * activity field, so the activity's context is reached through
         * IllegalResultNewActivity.this.context.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("btbo.get.illegal.info.success")) {
                //隐藏loading窗口
                loadingDialog.dismiss();
                //隐藏错误窗口

                errorView.setVisibility(View.GONE);
                // The reply is JSON. An empty ErrMessage with HasData "True" fills the lists, an
                // empty ErrMessage otherwise shows the no-violation view, and any other message
                // shows the error view. A parse failure is only printed and leaves the views as
                // they were.
                String illegalData = intent.getStringExtra("data");
                companyId = intent.getStringExtra("companyid");
                try {
                    JSONObject jo = new JSONObject(illegalData);
                    String message = jo.getString("ErrMessage");
                    String noData = jo.getString("HasData");

                    if (message.equals("") && noData.equals("True")) {
                        // Cleared before refilling, so a repeated success broadcast replaces the
                        // rows instead of appending to them.
                        haveList.clear();
                        noManagerList.clear();

                        haveView.setVisibility(View.VISIBLE);
                        noView.setVisibility(View.GONE);

                        String records = jo.getString("Records");
                        JSONArray ar = new JSONArray(records);
                        // An empty array with type "1" shows only the footer. An empty array with
                        // any other type takes the else branch: both titles are hidden, the count
                        // shows "0" and refreshTotal dismisses the popup.
                        if (ar.length() <= 0 && "1".equals(queryType)) {//本次违章记录为空
                            footerView.setVisibility(View.VISIBLE);
                            carPlateText.setVisibility(View.GONE);
                            // This return leaves onReceive before the pay-count request after the
                            // try block, so that request is not sent in this case.
                            return;
                        } else {
                            footerView.setVisibility(View.GONE);
                            carPlateText.setVisibility(View.VISIBLE);
                            for (int i = 0; i < ar.length(); i++) {
                                String data = ar.getString(i);
                                IllegalResultBean bean = new Gson().fromJson(
                                        data, new TypeToken<IllegalResultBean>() {
                                        }.getType());
                                // Processable rows start checked, so the popup opens with every
                                // processable row already selected.
                                if (bean.CanProcess.equals("1")) {
                                    bean.isCheck = true;
                                    haveList.add(bean);
                                } else {
                                    bean.isCheck = false;
                                    noManagerList.add(bean);
                                }
                            }
                            if (haveList.size() > 0) {
                                illegalTitle.setVisibility(View.VISIBLE);
                            } else {
                                illegalTitle.setVisibility(View.GONE);
                            }
                            if (noManagerList.size() > 0) {
                                noManagerTitle.setVisibility(View.VISIBLE);
                            } else {
                                noManagerTitle.setVisibility(View.GONE);
                            }
                            carPlateText.setText(carPlate);
                            haveNumText.setText("" + haveList.size());
                            haveAdapter.notifyDataSetChanged();
                            noManagerAdapter.notifyDataSetChanged();
                            // Only the processable list is resized here. refreshTotal must run
                            // after the lists are rebuilt so that the popup reflects the new
                            // checked rows.
                            setListViewHeight(haveListView);
                            refreshTotal();
                        }
                    } else {
                        if (message.equals("")) {
                            haveView.setVisibility(View.GONE);
                            noView.setVisibility(View.VISIBLE);
                            //隐藏保存按钮
                            if (!"1".equals(queryType)) {
                                noSaveText.setVisibility(View.GONE);
                            }
                        } else {
                            haveView.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so a parse failure still triggers the pay-count
                // request; only the early return above skips it.
                ApiClient.requester.requestPayCount(new UserData(IllegalResultNewActivity.this.context).GetPersonCenterInfo().UserID);
            } else if (intent.getAction().equals("btbo.get.illegal.info.error")) {
                // Without a state extra the value defaults to 0 and the generic error image is
                // used. State 10 (too many queries) also shows a tip dialog.
                int state = intent.getIntExtra("state", 0);
                //隐藏loading窗口
                loadingDialog.dismiss();
                haveView.setVisibility(View.GONE);
                noView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                if (state == 10) {//查询过频
                    tipDialog.show("查询过频，请明天再试", 1, "");
                    errorImage.setImageResource(R.drawable.icon_illega_result_count_full);
                } else {
                    errorImage.setImageResource(R.drawable.icon_wei_zhang_error_bg);
                }
            } else if (intent.getAction().equals("btbo.open.illegal.pay.activity")) {
                try {
                    // The token is built from "btbo" plus plate, frame and engine. Only the plate
                    // and the token are URL-encoded; the frame and engine numbers are appended as
                    // they stand.
                    String token = AppUtils.buildToken("btbo" + carPlate + frameNo + engineNo);
                    String url = IllegalResultNewActivity.this.context.getString(R.string.s_http_request_url_illegal_pay_url) + "&carnumber=" + URLEncoder.encode(carPlate, "utf-8") + "&carcode=" + frameNo + "&cardrive=" + engineNo + "&token=" + URLEncoder.encode(token, "utf-8");
                    Intent intent1 = new Intent(IllegalResultNewActivity.this.context, WebViewActivity.class);
                    intent1.putExtra("title", "违章代缴");
                    intent1.putExtra("url", url);
                    IllegalResultNewActivity.this.context.startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals("com.zenvorio.get.car.info.success")) {
                refreshSubscribeState();
            } else if (intent.getAction().equals("btbo.request.illgal.order.success")) {
                // Code 0 opens the order-confirmation screen with the new orderId and announces
                // the handled order by broadcast. The server's msg is shown as a toast for any
                // code.
                try {
                    String s = intent.getStringExtra("data");
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        JSONObject o = new JSONObject(data);
                        String orderId = o.getString("orderId");
                        Intent intent1 = new Intent(IllegalResultNewActivity.this.context, OrderIsokNewActivity.class);
                        intent1.putExtra("city", city);
                        intent1.putExtra("carpai", carPlate);
                        intent1.putExtra("frame", frameNo);
                        intent1.putExtra("engine", engineNo);
                        intent1.putExtra("orderId", orderId);
                        IllegalResultNewActivity.this.context.startActivity(intent1);
                        IllegalResultNewActivity.this.context.sendBroadcast(new Intent("btbo.request.illegal.order.handle.success"));
                    }
                    Toast.makeText(IllegalResultNewActivity.this.context, msg, Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(IllegalResultNewActivity.this.context, "订单生成失败", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            } else if (intent.getAction().equals("btbo.request.my.user.coupon.success")) {
                // Once a picker result has set resultCancelled, coupon replies are dropped.
                // Non-zero codes and parse errors are dropped silently.
                if (!resultCancelled) {
                    try {
                        String s = intent.getStringExtra("data");
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            String data = jsonObject.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            // An empty coupon list sends what 1 to the handler. Otherwise only the
                            // first coupon is used: its c_value becomes serverCouponValue, its
                            // c_id overwrites couponId, and what 0 is sent.
                            if (jsonArray.length() == 0) {
                                Message m = new Message();
                                m.what = 1;
                                handler.sendMessage(m);
                            } else {
                                JSONObject coupon = jsonArray.getJSONObject(0);
                                serverCouponValue = coupon.getInt("c_value");
                                couponId = coupon.getInt("c_id");
                                Message m = new Message();
                                m.what = 0;
                                handler.sendMessage(m);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            } else if (intent.getAction().equals("com.zenvorio.login.success")) {
                // Re-reads the user id after login and asks for coupons again. The refreshTotal
                // here uses the current coupon values, because the new coupon reply arrives later
                // as its own broadcast.
                if (new UserData(IllegalResultNewActivity.this.context).GetIsAlreadyLogin()) {
                    userId = new UserData(IllegalResultNewActivity.this.context).GetPersonCenterInfo().UserID;
                    ApiClient.requester.requestUserCoupon(userId, "Illegal");
                    refreshTotal();
                }
            } else if (intent.getAction().equals("btbo.illega.result.check")) {
                // A missing item extra gives -1, which fails the bounds check, so the broadcast is
                // ignored.
                int position = intent.getIntExtra("item", -1);
  
                // Only an in-range processable row is toggled. The adapter is notified before
                // refreshTotal so the row and the popup stay in step.
                if (position >= 0 && position < haveList.size() && haveList.get(position).CanProcess.equals("1")) {
                    haveList.get(position).isCheck = !haveList.get(position).isCheck;
                    haveAdapter.notifyDataSetChanged();
                    refreshTotal();
                }
            } else if (intent.getAction().equals("com.zenvorio.request.car.info.weizhang.pay.count")) {
                String s = intent.getStringExtra("data");
				try {
					JSONObject json = new JSONObject(s);
					// optString returns "" for a missing key, so after this broadcast these fields
					// hold empty text rather than null.
					descText = json.optString("c_desc");
					countText = json.optString("c_count");
					imageUrl = json.optString("c_img");
		            descVisible = json.optString("c_isshow");

		            //分享标题、内容以及h5地址
		            linkUrl = json.optString("c_url");
		            linkTitle = json.optString("c_title");
		            linkContent = json.optString("c_content");
		            afterContent = json.optString("c_aftercontent");

		            //订单分享标题、内容以及h5地址
					orderShareUrl = json.optString("c_ordersharpurl");
		            orderShareTitle = json.optString("c_ordersharptitle");
		            orderContent = json.optString("c_ordercontent");
		            orderAfterContent = json.optString("c_orderaftercontent");

		            // Refreshes the popup so the new count and description texts appear; with no
		            // checked rows it only keeps the popup dismissed.
		            refreshTotal();
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        }
    }
}
