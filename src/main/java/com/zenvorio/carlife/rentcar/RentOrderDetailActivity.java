/*
 * Shows one rental car order, fetched by the id passed in the launching intent, and offers cancel,
 * delete, continue-pay, call and navigate-to-pickup actions on it. onCreate sends the detail
 * request with an OrderDetailCallback bound to this activity, then looks up the views, wires the
 * click listeners and sets up the location client and the navigation engine. refreshUi copies the
 * fields of orderDetail into the views and picks which status section to show. A location fix
 * reaching LocationReceiver hides the loading dialog and starts a route from that fix to the
 * pickup store. payOrder, cancelOrder and deleteOrder each build a parameter map and pass it to
 * ApiClient with a callback bound to this activity, and all of them share orderDetail and
 * loadingDialog.
 */
package com.zenvorio.carlife.rentcar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.RentOrderDetail;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.widget.ClickHelper;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.widget.PhoneCallDialer;

import java.util.HashMap;
import java.util.Map;

public class RentOrderDetailActivity extends Activity {
    
    private LinearLayout backLayout;
     
    private LinearLayout payTipLayout;
    private TextView rentTitleText;//租车标题
    
    //订单信息
    private TextView orderStatusText;//订单状态
    private TextView orderNoText;//订单编号
    private TextView orderTimeText;//下单时间
    private TextView payTypeText;//支付方式
    private TextView orderPriceText;//订单总价
    private ImageView priceHelpIcon;//订单总价帮助图标
    
    
    private ImageView carImage;//车辆图片
    private TextView payTipText;//支付提示
    private TextView carNameText;//车名字
    private TextView companyNameText;//租车公司名字
    private TextView engineGearText;//车的属性
    private TextView startAddressText;//提车地址
    private TextView endAddressText;//还车地址
    private TextView startTimeText;//提车时间
    private TextView endTimeText;//还车时间
    private TextView userNameText;//承租人
    private TextView phoneNumText;//承租人手机号
    private TextView cancelOrderButton;//取消订单按钮
    private TextView cancelOrderButton2;//取消订单按钮2
    private TextView deleteOrderButton;//删除订单
    private TextView continuePayButton;//继续支付按钮

    private LinearLayout unpaidLayout; //待支付layout
    private RelativeLayout cancelledLayout;//已取消layout
    private RelativeLayout closedLayout;// 已关闭
    private RelativeLayout reviewLayout;// 评价订单layout
    private RelativeLayout callCarlifeLayout; // 联系客服
    private RelativeLayout callStoreLayout; // 联系取车门店
    TextView reviewText; // 评价
    RelativeLayout mapTitleLayout;
    private LinearLayout orderStatusLayout;//订单总体layout
    
    private ImageLoader imageLoader;
    private BtboApp app;
    private LinearLayout startNavLayout; //开始导航layout
     
    /**
     * Replaced in onCreate by the "orderid" intent extra, which is null when the extra is absent;
     * that value is sent as is in the detail request.
     */
    String orderId = "";
    boolean hasPendingRequest = false;
    LoadingDialog loadingDialog;
    ClickHelper clickHelper = null;
     
    /**
     * refreshUi, payOrder, startNavigation and callCarlife all read this without a null check, so
     * they assume the detail has already been loaded.
     */
    RentOrderDetail orderDetail;
    Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rent_order_detail_activity);
         
        app = (BtboApp)getApplication();
        context = this;
        
        orderId = getIntent().getStringExtra("orderid");
        
        //加载控件之前先加载数据
        loadOrderDetail(orderId); 
        
        // Created before initViews because refreshUi passes it carImage to load the car picture.
        imageLoader = new ImageLoader();
        
        initViews();
        bindClicks();
        initLocation();
        initNavi();
    }
    
    
    private void initViews() {
        backLayout = (LinearLayout)findViewById(R.id.view_back_city_choice);
        payTipLayout = (LinearLayout)findViewById(R.id.pay_tip_ll);
        rentTitleText = (TextView)findViewById(R.id.tip_rent_title);
        
        orderStatusText = (TextView)findViewById(R.id.order_status);
        orderNoText = (TextView)findViewById(R.id.order_no);
        orderTimeText = (TextView)findViewById(R.id.order_time);
        payTypeText = (TextView)findViewById(R.id.pay_type);
        orderPriceText = (TextView)findViewById(R.id.order_sum_price);
        priceHelpIcon = (ImageView)findViewById(R.id.ask_sum_price);
        
        carImage = (ImageView)findViewById(R.id.car_img);
        payTipText = (TextView)findViewById(R.id.pay_tip);
        carNameText = (TextView)findViewById(R.id.car_name);
        companyNameText = (TextView)findViewById(R.id.rent_c_name);
        engineGearText = (TextView)findViewById(R.id.c_engine_gear);
        startAddressText = (TextView)findViewById(R.id.start_add);
        endAddressText = (TextView)findViewById(R.id.end_add);
        startTimeText = (TextView)findViewById(R.id.start_time);
        endTimeText = (TextView)findViewById(R.id.end_time);
        userNameText = (TextView)findViewById(R.id.user_name);
        phoneNumText = (TextView)findViewById(R.id.phone_num);
        cancelOrderButton = (TextView)findViewById(R.id.qxdd_btn);
        cancelOrderButton2 =  (TextView)findViewById(R.id.qxdd_2);
        deleteOrderButton = (TextView)findViewById(R.id.scdd);
        continuePayButton = (TextView)findViewById(R.id.jxzf_btn);
        
        orderStatusLayout = (LinearLayout)findViewById(R.id.order_status_rl);
        unpaidLayout = (LinearLayout)findViewById(R.id.dzf_rl);
        cancelledLayout = (RelativeLayout)findViewById(R.id.yxd_rl);
        closedLayout = (RelativeLayout)findViewById(R.id.ygb_rl);
        reviewLayout = (RelativeLayout)findViewById(R.id.pjdd_rl);
        reviewText = (TextView)findViewById(R.id.pjdd_text);
        callCarlifeLayout = (RelativeLayout)findViewById(R.id.call_carlife);
        callStoreLayout = (RelativeLayout)findViewById(R.id.call_cstore);
        
        startNavLayout = (LinearLayout)findViewById(R.id.start_nav);
        mapTitleLayout = (RelativeLayout)findViewById(R.id.map_title);
        mapTitleLayout.setOnClickListener(new MapTitleClickListener(RentOrderDetailActivity.this));   
    }
    
    /**
     * Built during construction, before onCreate runs, so the one listener object receives only
     * the activity reference and is shared by the back, title, call and navigation views in
     * bindClicks.
     */
    private View.OnClickListener commonClickListener = new CommonClickListener(RentOrderDetailActivity.this);
    
    private void bindClicks () { 
        backLayout.setOnClickListener(commonClickListener);
        rentTitleText.setOnClickListener(commonClickListener);
        callStoreLayout.setOnClickListener(commonClickListener); // 联系取车门店
        callCarlifeLayout.setOnClickListener(commonClickListener); // 联系客服
        
        cancelOrderButton.setOnClickListener(new CancelOrderClickListener(RentOrderDetailActivity.this));//取消订单
        cancelOrderButton2.setOnClickListener(new SecondCancelClickListener(RentOrderDetailActivity.this));//取消订单
        deleteOrderButton.setOnClickListener(new DeleteOrderClickListener(RentOrderDetailActivity.this));//删除订单
        continuePayButton.setOnClickListener(new ContinuePayClickListener(RentOrderDetailActivity.this));//继续支付
        startNavLayout.setOnClickListener(commonClickListener); // 开始导航
        priceHelpIcon.setOnClickListener(new PriceHelpClickListener(RentOrderDetailActivity.this)); //订单金额问号帮助提示
    }


    /**
     * Dials the number held in the loaded order detail; any exception, including one thrown
     * because orderDetail is still null, is caught and dropped, so the tap then does nothing.
     */
    public void callCarlife(String phoneNumber){
        try{  
            PhoneCallDialer dialer = new PhoneCallDialer(context);
            dialer.dial(orderDetail.getC_carlife_phone());
        }catch (Exception e) { 

        }
    }
    
    
    private BDLocationListener locationListener = new LocationReceiver();
    LocationClient locationClient = null;
    private BNaviEngineManager.NaviEngineInitListener naviInitListener = new NaviInitListener(this);
    
    /**
     * getSdcardPath returns null when external storage is not mounted, and that null is what the
     * engine then receives as its path.
     */
    private void initNavi() {
        BaiduNaviManager.getInstance().initEngine(this, getSdcardPath(),
                naviInitListener, new NaviEngineHandler(this));
    }
    
    
    /**
     * The start point is the device fix handed in by LocationReceiver, and the end point is the
     * pickup store coordinates and name stored in the order detail.
     */
    private void startNavigation(double longitude, double latitude) {
        BNaviPoint startNode = new BNaviPoint(longitude, latitude, "我的位置",
                BNaviPoint.CoordinateType.BD09_MC);

        // Both coordinates arrive as strings, so a null value or a non-numeric one throws here and
        // no navigator is launched.
        Double longitudeEnd = Double.parseDouble(orderDetail.getC_longitude());
        Double latitudeEnd = Double.parseDouble(orderDetail.getC_latitude());
        BNaviPoint endNode = new BNaviPoint(longitudeEnd, latitudeEnd, orderDetail.getC_rent_pickup_store(),
                BNaviPoint.CoordinateType.BD09_MC);
        
        BaiduNaviManager.getInstance().launchNavigator(this, startNode, endNode,
                2,
                true, 1,
                new NavigatorCallback(this));
    }


    /**
     * Each non-null fix is stored on the application object, closes the loading dialog and
     * launches navigation, so navigation starts only once a location arrives.
     */
    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                app.SetBDLocation(location);
                loadingDialog.hideLoading();
                startNavigation(location.getLongitude(), location.getLatitude());
            }  
        }
    }
    
    
    /**
     * Only configures the client and registers LocationReceiver; fixes are delivered to that
     * listener, which then starts navigation.
     */
    private void initLocation() {
        locationClient = new LocationClient(this.context);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Fixes are requested in the bd09ll coordinate type, and those longitude and latitude
        // values go straight into the start point of startNavigation.
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(900);
        locationOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationOption);
        locationClient.registerLocationListener(locationListener);
    }
    
    
    /**
     * Yields the external storage root only when its state is MEDIA_MOUNTED (compared ignoring
     * case); in every other state it returns null.
     */
    private String getSdcardPath() {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equalsIgnoreCase(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString();
        }
        return sdDir;
    }
    
    public void loadOrderDetail(String orderid){
        // On the first call the dialog is only created and showLoading is not called; later calls
        // reuse the existing dialog and show it.
        if (loadingDialog==null) {
            loadingDialog = new LoadingDialog(RentOrderDetailActivity.this.context);
        }else {
            loadingDialog.showLoading();
        } 
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid",orderid);   

        // The response goes to an OrderDetailCallback holding this activity, which is how the
        // result reaches this activity.
        ApiClient.HttpRequester.getRentOrderDetail(params, new OrderDetailCallback(this));
    }
    
    // 根据网络数据加载ui控件
    public void refreshUi() {
        // 通过订单状态隐藏控件
        orderStatusText.setText(orderDetail.getC_order_status());
        // All four status sections are hidden first so that a repeated call never leaves the
        // section of an earlier status visible; a status that matches no branch below shows none
        // of them and keeps the old background.
        unpaidLayout.setVisibility(View.GONE);
        cancelledLayout.setVisibility(View.GONE);
        closedLayout.setVisibility(View.GONE);
        reviewLayout.setVisibility(View.GONE);
        // This branch calls equals on the status itself, so the status must not be null, while the
        // branches below compare from the literal side.
        if (orderDetail.getC_order_status().equals("已下单")) {
            // This is a substring test, so any cooperator id string containing the character 5
            // takes this branch, for example "5" as well as "15".
            if (orderDetail.getC_cooperator_id().contains("5")) {
                unpaidLayout.setVisibility(View.VISIBLE); 
                orderStatusLayout.setBackgroundResource(R.drawable.rent_order_yxd);
            }else{
                closedLayout.setVisibility(View.VISIBLE);
            }
        }else if ("已关闭".equals(orderDetail.getC_order_status())) {
            closedLayout.setVisibility(View.VISIBLE);
            orderStatusLayout.setBackgroundResource(R.drawable.rent_order_satuts_bg);
        }else if ("待支付".equals(orderDetail.getC_order_status())) {
            unpaidLayout.setVisibility(View.VISIBLE);
            orderStatusLayout.setBackgroundResource(R.drawable.rent_order_satuts_bg);
            if (orderDetail.getC_cooperator_id().contains("5")) {
                continuePayButton.setVisibility(View.VISIBLE);
            }else{
                continuePayButton.setVisibility(View.GONE);
            }
        }else if ("已取消".equals(orderDetail.getC_order_status())) {
            cancelledLayout.setVisibility(View.VISIBLE);
            orderStatusLayout.setBackgroundResource(R.drawable.order_cancel);
        }else if ("租赁中".equals(orderDetail.getC_order_status())) {
            // An order in rental gets only a new background; none of the four status sections is
            // shown.
            orderStatusLayout.setBackgroundResource(R.drawable.rent_order_jxzf);
        }else if ("已完成".equals(orderDetail.getC_order_status())) {
            orderStatusLayout.setBackgroundResource(R.drawable.rent_order_yxd);
            reviewLayout.setVisibility(View.VISIBLE); 
        }
        
        orderNoText.setText(orderDetail.getC_system_order_id());//订单编号
        orderTimeText.setText(orderDetail.getC_create_time());//下单时间
        payTypeText.setText(orderDetail.getC_payment_type());//支付方式
        // String concatenation: an amount of "120.5" displays as ￥120.5, and a null amount
        // displays as ￥null.
        orderPriceText.setText("￥" + orderDetail.getC_payment_amount());//订单总价 
        
        engineGearText.setText(orderDetail.getC_engine_gear());//车的属性
        carNameText.setText(orderDetail.getC_rent_model_type());//车名字
        companyNameText.setText(orderDetail.getC_cooperator_name());//租车公司名字
        // City and store are joined by five spaces, for example "CityA     Store 3", and the
        // return address below is built the same way.
        startAddressText.setText(orderDetail.getC_rent_pickup_city()+"     "+orderDetail.getC_rent_pickup_store());//提车地址
        endAddressText.setText(orderDetail.getC_rent_return_city()+"     "+orderDetail.getC_rent_return_store());//还车地址
        startTimeText.setText(orderDetail.getC_rent_pickup_time());//提车时间
        endTimeText.setText(orderDetail.getC_rent_return_time());//还车时间
        userNameText.setText(orderDetail.getC_passenger_name());//承租人
        phoneNumText.setText(orderDetail.getC_passenger_phone());//承租人手机号
        
        imageLoader.loadImage(orderDetail.getC_rent_model_type_img(), carImage);//加载车辆图片
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * Every request field comes from orderDetail; the parsed payment amount decides whether any
     * request is sent at all.
     */
    final void payOrder(String orderid){
        Map<String, String> params = new HashMap<String, String>();

        params.put("formorderType", "21");//产品线类型
        params.put("paytype", "1");//支付渠道
        params.put("formorderid", orderDetail.getC_cooperator_order_id());//合作方订单号
        
        double paymentAmount;
        // If the amount does not parse, the stack trace is printed and the method returns before
        // any pay request is made.
        try {
            paymentAmount = Double.parseDouble(orderDetail.getC_payment_amount());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // HashMap.put replaces the value for an existing key, so the request carries the parsed
        // amount: "120.5" is sent as "120.5" and "120" as "120.0".
        params.put("formprice", "1");//￥支付金额
        params.put("formprice", String.valueOf(paymentAmount));//￥支付金额
        params.put("formpickuptime", orderDetail.getC_rent_pickup_time());//提车时间
        params.put("formpickupaddress", orderDetail.getC_rent_pickup_store());//提车地点
        params.put("formcarModelName", orderDetail.getC_rent_model_type());//车型名称
        
        params.put("successUrl", "http://pay.example/WZZCillustrate/success.html");//支付成功地址 
        
        ApiClient.HttpRequester.payRentOrder(params, new PayCallback(this));
    }
    
    /**
     * loadingDialog is set in loadOrderDetail, which onCreate calls before any button can be
     * tapped, so it is non-null here; the callback receives the order id along with this activity.
     */
    final void cancelOrder(String orderid){
        loadingDialog.showLoading();
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);

        ApiClient.HttpRequester.cancelRentOrder(params, new CancelOrderCallback(this,orderid));
    }
    
    /**
     * Follows the same steps as cancelOrder: show the loading dialog, send the id in a one-entry
     * map, and pass this activity and the id to the callback.
     */
    final void deleteOrder(String orderid){
        loadingDialog.showLoading();
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);

        ApiClient.HttpRequester.deleteRentOrder(params, new DeleteOrderCallback(this,orderid));
    }
}
