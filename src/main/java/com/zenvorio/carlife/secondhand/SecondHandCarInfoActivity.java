/*
 * Shows one second-hand car's details. onCreate binds the views, sizes the ad pager, registers
 * InfoReceiver for the success broadcast and asks ApiClient.o2oRequester for the car whose id came
 * in the launching intent. The data arrives only through that broadcast: InfoReceiver parses its
 * JSON, fills or hides each detail row, cuts the '|'-separated image list into pages of up to
 * three images and hands them to setupAds, which rebuilds the adapter and starts the Timer-driven
 * rotation. adItems, adViews, adCount and autoScrollEnabled are shared by the receiver, the pager
 * listener and the rotation code. The phone number the receiver keeps is what the call button
 * later passes to PhoneDialog, and onDestroy cancels the timer and unregisters the receiver.
 */
package com.zenvorio.carlife.secondhand;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.SecondCarAdAdapter;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.model.CarAdItem;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.SecondCarViewPagerStateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 展示二手车的详细信息
 * 
 */
public class SecondHandCarInfoActivity extends Activity {
    Context context;
    
    final int requestCode = 1001;
    
    /* 请求等待的对话框 */
    LoadingDialog dataLoader;
    
    /* 显示车主信息的文本控件 */
    TextView carNameText, priceText, mileageText, colorText, envirProtectionText,
    buyRecordText, phoneText, contactText, addressText, onTheCardTimeText, limitedTimeText,
    trafficInsuranceTimeText, insuranceTimeText, qualityInsuranceTimeText, descText;
    
    /* 相关绑定的Layout */
    LinearLayout mileageLayout, colorLayout, envirProtectionLayout,
    buyRecordLayout, phoneLayout, addressLayout, onTheCardTimeLayout, limitedTimeLayout,
    trafficInsuranceLayout, insuranceLayout, qualityInsuranceLayout, descLayout; 
    
    /* 电话描述 */
    private String[] phoneParts;
    
    /* 电话按钮*/
    TextView callButton;
    
    /* 返回容器 */
    LinearLayout backLayout;
    
    /* 车辆信息 */
    String contact, carColor, displacement, buyRecord,
    envirProtection, phone, mileage,
    onTheCardTime, limitedTime, trafficInsuranceTime, insuranceTime,
    qualityInsuranceTime, desc, imageUrls, address;
    /* 以下为信息接收广播所需字段 */
    private InfoReceiver infoReceiver;
    /**
     * Matches only the single success action added in onCreate; InfoReceiver checks the action
     * again before parsing.
     */
    private IntentFilter intentFilter;
    
    
    /* 存放广告Layout */
    List<View> adViews = new ArrayList<View>();
    
    /* ad数据 */
    int adCount = 0;
    /**
     * adItems and adViews are kept the same length: initEmptyAds adds one of each, and the
     * receiver adds adCount items before setupAds adds adCount views.
     */
    List<CarAdItem> adItems = new ArrayList<CarAdItem>();
    
    /* 判断是否要重置ad */
    boolean autoScrollEnabled = true;
    
    /* ad的布局容器 */
    View pagerContainer;
    
    /* 轮播视图 */
    ViewPager adPager;
    
    /* 计时器 */
    Timer timer;
    
    /* ad适配器 */
    SecondCarAdAdapter adAdapter;
    
    /* ad状态显示 */
    SecondCarViewPagerStateView pagerStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after requestWindowFeature, because asking for a window feature once content
        // has been set throws.
        setContentView(R.layout.activity_second_car_info);
        context = this;
        dataLoader = new LoadingDialog(this);
        
        /* 获得布局*/

        // 获得电话按钮、返回按钮布局
        callButton = (TextView)findViewById(R.id.img_activity_second_car_phone);
        backLayout = (LinearLayout)findViewById(R.id.linearLayout_activity_second_car_info);
        
        // 获得车辆信息文本布局
        carNameText = (TextView)findViewById(R.id.text_activity_second_car_info_carname);
        priceText = (TextView)findViewById(R.id.text_activity_second_car_info_price);
        phoneText = (TextView)findViewById(R.id.text_activity_second_car_info_phone);
        mileageText = (TextView)findViewById(R.id.text_activity_second_car_info_mileage);
        colorText = (TextView)findViewById(R.id.text_activity_second_car_info_color);
        envirProtectionText = (TextView)findViewById(R.id.text_activity_second_car_info_envirprotection);
        buyRecordText = (TextView)findViewById(R.id.text_activity_second_car_info_buy_record);
        addressText = (TextView)findViewById(R.id.text_activity_second_car_info_address);
        onTheCardTimeText = (TextView)findViewById(R.id.text_activity_second_car_info_onthecard_time);
        limitedTimeText = (TextView)findViewById(R.id.text_activity_second_car_info_limited_time);
        trafficInsuranceTimeText = (TextView)findViewById(R.id.text_activity_second_car_info_trafficinsurance_time);
        insuranceTimeText = (TextView)findViewById(R.id.text_activity_second_car_info_insurance_time);
        qualityInsuranceTimeText = (TextView)findViewById(R.id.text_activity_second_car_info_qualityinsurance_time);
        descText = (TextView)findViewById(R.id.text_activity_second_car_info_desc);
        contactText = (TextView)findViewById(R.id.text_activity_second_car_info_contact);
        
        // 获得车辆信息text的layout
        envirProtectionLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_envirprotection);
        addressLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_address);
        buyRecordLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_buy_record);
        mileageLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_mileage);
        colorLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_color);
        onTheCardTimeLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_onthecard_time);
        limitedTimeLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_limited_time);
        trafficInsuranceLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_trafficinsurance_time);
        insuranceLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_insurance_time);
        qualityInsuranceLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_qualityinsurance_time);
        descLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_info_desc);
        phoneLayout = (LinearLayout)findViewById(R.id.view_activity_second_car_phone);
        
        // 轮播控件
        pagerContainer = findViewById(R.id.view_second_car_merhant_pager);
        adPager = (ViewPager)findViewById(R.id.view_second_car_merchant_viewPager_ad);
        pagerStateView = (SecondCarViewPagerStateView)findViewById(R.id.view_second_car_merchant_viewPagerStateView_ad);
      
        // 设置广告位的大小
        ViewGroup.LayoutParams params = pagerContainer.getLayoutParams();
        // The ad strip is a quarter of the screen width less 10 dp, using integer maths. For
        // example, with widthPixels 1080 and dip2px returning 30: (1080 - 30) * 3 / 12 = 3150 / 12
        // = 262 px.
        params.height = (context.getResources().getDisplayMetrics().widthPixels 
                - AppUtils.dip2px(context, 10.0F)) * 3 / 12;
        pagerContainer.setLayoutParams(params);
        // 设置轮播的监听器
        adPager.setOnPageChangeListener(new AdPageChangeListener());
        // 设置电话、返回按钮的监听器
        callButton.setOnClickListener(new ClickHandler());
        // Each view gets its own ClickHandler instance, and onClick tells the two apart by view
        // id.
        backLayout.setOnClickListener(new ClickHandler());
        
        // 注册广播接收器
        intentFilter = new IntentFilter();
        intentFilter.addAction("btbo.request.second.hand.car.info.success");
        infoReceiver = new InfoReceiver();
        // The receiver is registered before the request below is sent, so the success broadcast
        // has somewhere to go. From API 33 the RECEIVER_NOT_EXPORTED flag limits delivery to this
        // app. Older versions instead require the sender to hold the app's APP_BROADCAST
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(infoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(infoReceiver, intentFilter, Manifest.permission.APP_BROADCAST, null);
        }
        
        // 开始加载数据
        int id = getIntent().getIntExtra("id", 0);
        // 开始加载
        ApiClient.o2oRequester.requestSecondHandCarInfo(id);
        // This first timer has nothing scheduled on it; startAdRotation cancels whatever timer is
        // present and replaces it.
        timer = new Timer();
        // The placeholder gives the pager and its state view one blank page until the broadcast
        // arrives.
        initEmptyAds();
        // handler is static, so each new instance of this activity overwrites the one stored by
        // the previous instance.
        handler = new ActivityHandler(this);
        
    }
    
    /**
     * 初始化空白的轮播视图
     */
    private void initEmptyAds(){
        // Both shared lists are emptied first, so the placeholder is always exactly one item and
        // one view. pagerStateView is then initialised with the same count of 1.
        adViews.clear();
        adItems.clear();
        CarAdItem item = new CarAdItem();
        adItems.add(item);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_second_car_ad_item, 
                        null);
        adViews.add(view);
        adAdapter = new SecondCarAdAdapter(ApiClient.requestQueue, context, adItems, adViews);
        adPager.setAdapter(adAdapter);
        pagerStateView.initState(1, 0);
    }
    
    /**
     * 设置轮播视图数据
     */
    private void setupAds() {
        // Expects adViews to be empty and adItems already filled, as InfoReceiver arranges, and
        // appends adCount views to match. The adapter is rebuilt rather than notified. Any
        // exception is only printed, and in that case rotation may not start.
        try {
            // 设置轮播
            for(int i = 0; i < adCount; i ++) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_second_car_ad_item, 
                                null);
                adViews.add(view);
            }
            
            adAdapter = new SecondCarAdAdapter(ApiClient.requestQueue, context, adItems, adViews);
            adPager.setAdapter(adAdapter);
            pagerStateView.initState(adCount, 0);
            
            // Rotation starts only after the new adapter and state view are in place.
            startAdRotation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 开始广告轮播切换
     */
    private void startAdRotation(){
        // A cancelled Timer cannot schedule again, so a new one is always created. Cancelling
        // first keeps an old task from running alongside the new one. Because each idle after a
        // settled swipe calls this, the 3 s countdown restarts from the user's last swipe.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // AdRotationTask receives this activity and runs on the Timer's own thread: first after
        // 3000 ms, then every 3000 ms.
        timer.schedule(new AdRotationTask(this), 3000, 3000);
    }
    
    /**
     * ad页面改变事件侦听器
     */
    class AdPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int state) {
            // autoScrollEnabled tracks whether the current gesture reached SETTLING. A drag that
            // ends in IDLE without settling is treated as a pull past an end and is wrapped around
            // below.
            switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A drag clears the flag. If the pager then animates to a page, SETTLING sets it
                // back.
                autoScrollEnabled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                autoScrollEnabled = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                
                // Rotation restarts only after a settled page change. In the wrap case below the
                // timer is not restarted.
                if(autoScrollEnabled) {
                    startAdRotation();
                }
                
                // With 4 pages, an unsettled drag on page 3 jumps straight to page 0, and one on
                // page 0 jumps to page 3. The jump is not animated, and the state view is updated
                // to match.
                if(adPager.getCurrentItem() 
                        == adPager.getAdapter().getCount() - 1 && !autoScrollEnabled) {
                    adPager.setCurrentItem(0, false);
                    pagerStateView.setCurrentPage(0);
                } else if(adPager.getCurrentItem() == 0 && !autoScrollEnabled) {
                    adPager.setCurrentItem(adPager.getAdapter().getCount() - 1, 
                            false);
                    pagerStateView.setCurrentPage(adPager.getAdapter().getCount() - 1);
                }
                
                // Reset so that the next gesture starts from the settled state.
                autoScrollEnabled = true;
                break;
            }
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
        }
        
        @Override
        public void onPageSelected(int position) {
            // Keeps the state view on the page the pager reports as selected.
            pagerStateView.setCurrentPage(position);
        }
    }
    
    /**
     * 页面暂停时结束统计
     */
    @Override
    public void onPause(){
        super.onPause();
        // The page name must be the same string passed to trackBeginPage in onResume so the two
        // calls pair up.
        com.tencent.stat.StatService.trackEndPage(context,
                context.getString(R.string.count_Second_Hand_Car_Info_Activity));
        com.tencent.stat.StatService.onPause(this);
    }
    
    /**
     * 界面恢复时开始统计
     */
    @Override
    public void onResume(){
        super.onResume();
        com.tencent.stat.StatService
        .trackBeginPage(context,
                context.getString(R.string.count_Second_Hand_Car_Info_Activity));
        com.tencent.stat.StatService.onResume(this);
    }
    
    /**
     * 页面被销毁的时候清空数据与取消广播接收
     */
    @Override
    public void onDestroy() {
        // Stopping the timer first means no rotation task runs once the activity is gone.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        // Matches the single registerReceiver call in onCreate.
        context.unregisterReceiver(infoReceiver);
        super.onDestroy();
    }
    
    /**
     * 广播接收器 收到广播后加载车辆信息与车辆广告
     */
    class InfoReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("btbo.request.second.hand.car.info.success")) {
                // 获得数据
                String data = intent.getStringExtra("data");
                try {
                    // The lists are emptied before parsing, which drops the placeholder, so the
                    // receiver and setupAds refill them from zero.
                    adViews.clear();
                    adItems.clear();
                    // 将数据转成JSON对象
                    JSONObject jsonObject = new JSONObject(data);
                    // Only code 0 updates the screen and dismisses the loader. Any other code
                    // leaves the views as they were.
                    int code = jsonObject.getInt("code");
                    
                    if(code == 0) {
                        // 获得二手车信息
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        // getString throws for a missing key, which jumps to the empty catch and
                        // leaves the later fields unset. A JSON null comes back as the text
                        // "null", which is why each field below is compared with both "" and
                        // "null".
                        carNameText.setText(dataJson.getString("carname"));
                        priceText.setText(dataJson.getString("price"));
                        phone = dataJson.getString("phone");
                        address = dataJson.getString("address");
                        carColor = dataJson.getString("carcolor");
                        displacement = dataJson.getString("displacement");
                        buyRecord = dataJson.getString("buy_record");
                        envirProtection = dataJson.getString("envirprotection");
                        mileage = dataJson.getString("mileage");
                        desc = dataJson.getString("desc");
                        contact = dataJson.getString("contact");
                        onTheCardTime = dataJson.getString("onthecard_time");
                        limitedTime = dataJson.getString("limited_time");
                        trafficInsuranceTime = dataJson.getString("trafficinsurance_time");
                        insuranceTime = dataJson.getString("insurance_time");
                        qualityInsuranceTime = dataJson.getString("qualityinsurance_time");
                        
                        // 获得车辆的广告图片
                        imageUrls = dataJson.getString("img");
                        // When there are no images, the ad pager keeps whatever visibility it
                        // already had.
                        if(imageUrls == null || imageUrls.equals("") || imageUrls.equals("null")) {
                            
                        }else {
                            // 显示轮播布局
                            pagerContainer.setVisibility(View.VISIBLE);
                            // 将图片分割开来
                            String[] img = imageUrls.split("\\|");
                            // 获得所能轮播的图片数组个数
                            adCount = (img.length + 2)/3;
                            // 将车辆广告存储到列表中
                            for(int i = 0, j = 0; i < adCount; j = (i + 1) * 3, i ++) {
                                // 每个轮播项最多放三张图片
                                CarAdItem adItem = new CarAdItem();
                                // adCount = (n + 2) / 3 rounds up, so 7 urls give 3 items. The
                                // loop sets j to (i + 1) * 3 before i increments, so j runs 0, 3,
                                // 6. The item at j = 6 gets only imageUrl1, and its other two
                                // fields stay unset.
                                if(j < img.length) {
                                    adItem.imageUrl1 = img[j];
                                }
                                if(j + 1 < img.length) {
                                    adItem.imageUrl2 = img[j + 1];
                                }
                                if(j + 2 < img.length) {
                                    adItem.imageUrl3 = img[j + 2];
                                }
                                adItems.add(adItem);
                            }
                            // 设置广告视图轮播
                            if(adItems.size() > 0) {
                                // A string of separators only, such as "|", splits to an empty
                                // array. adCount is then (0 + 2) / 3 = 0, no items are made and
                                // setupAds is skipped.
                                setupAds();
                            }
                        }
                        
                        /* 若有联系电话，则只显示第一个号码的前三位，如：086-xxxx-xxxx
                         * 若无法取得号码，则显示暂无联系电话
                         */
                        if(phone.equals("") || phone.equals("null")) {
                            // 电话都没有，就隐藏了吧
                            phoneLayout.setVisibility(View.GONE);
                        }else {
                            try {
                                // Numbers are '|'-separated, and only the first is kept in phone.
                                // That is the value the call button hands to PhoneDialog.
                                phoneParts = phone.split("\\|");
                                if(phoneParts.length == 1) {
                                    phone = phoneParts[0];
                                    
                                    String temp[] = phone.split("");
                                    if(temp.length >= 3) {
                                        phoneText.setText(
                                            temp[1] + temp[2] + temp[3] + "-xxxx-xxxx");
                                    }
                                }else if(phoneParts.length > 1){
                                    // 联系号码数量大于1，那么取第一个号码
                                    phone = phoneParts[0];
                                        
                                    String temp[] = phone.split("");
                                    if(temp.length >= 3) {
                                        phoneText.setText(temp[1] + temp[2] + temp[3] + "-xxxx-xxxx");
                                    }                                    
                                }else {
                                    // Reached when phone holds nothing but separators; for
                                    // example, "||" splits to an empty array.
                                    phoneText.setText("暂无联系电话");
                                    callButton.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception e) {
                                // 若出现异常，那么显示暂无联系电话
                                phoneText.setText("暂无联系电话");
                                callButton.setVisibility(View.INVISIBLE);
                            }
                        }
                        
                        // Only the contact text is hidden here; the other empty fields hide their
                        // whole row.
                        if(contact.equals("") || contact.equals("null")) {
                            // 名字都没有，就隐藏了吧
                            contactText.setVisibility(View.GONE);                             }else {
                            // 联系人姓名
                            contactText.setText(contact);
                        }
                        
                        if(address.equals("") || address.equals("null")) {
                            addressLayout.setVisibility(View.GONE);                             }else {
                            // 联系人地址
                            addressText.setText(address);
                        }
                        
                        if(buyRecord.equals("") || buyRecord.equals("null")) {
                            buyRecordLayout.setVisibility(View.GONE);                             }else {
                            // 购买记录
                            buyRecordText.setText(buyRecord);
                        }
                        
                        if(carColor.equals("") || carColor.equals("null")) {
                            colorLayout.setVisibility(View.GONE);
                        }else {
                            // 车身颜色
                            colorText.setText(carColor);
                        }
                        
                        if(envirProtection.equals("null") || envirProtection.equals("")) {
                            envirProtectionLayout.setVisibility(View.GONE);
                        }else {
                            // 环保信息
                            envirProtectionText.setText(envirProtection);
                        }

                        if(onTheCardTime.equals("") || onTheCardTime.equals("null")) {
                            onTheCardTimeLayout.setVisibility(View.GONE);
                        }else {
                            // 上牌时间
                            onTheCardTimeText.setText(onTheCardTime);
                        }
                        
                        if(limitedTime.equals("") || limitedTime.equals("null")) {
                            limitedTimeLayout.setVisibility(View.GONE);
                        }else {
                            // 年审到期时间
                            limitedTimeText.setText(limitedTime);
                        }
                        
                        if(trafficInsuranceTime.equals("") || trafficInsuranceTime.equals("null")) {
                            trafficInsuranceLayout.setVisibility(View.GONE);
                        }else {
                            // 交强险到期时间
                            trafficInsuranceTimeText.setText(trafficInsuranceTime);
                        }
                        
                        if(insuranceTime.equals("") ||  insuranceTime.equals("null")) {
                            insuranceLayout.setVisibility(View.GONE);
                        }else {
                            // 商业险到期时间
                            insuranceTimeText.setText(insuranceTime);
                        }
                        
                        if(qualityInsuranceTime.equals("") || qualityInsuranceTime.equals("null")) {
                            qualityInsuranceLayout.setVisibility(View.GONE);
                        }else {
                            // 质量保证到期时间
                            qualityInsuranceTimeText.setText(qualityInsuranceTime);
                        }
                        
                        if(desc.equals("") || desc.equals("null")) {
                            descLayout.setVisibility(View.GONE);
                        }else {
                            // 描述
                            descText.setText(desc);
                        }
                        
                        // Mileage is shown in units of 10,000 km; for example, "3.5" is displayed
                        // as 3.5万公里.
                        if(mileage.equals("") || mileage.equals("null")) {
                            mileageLayout.setVisibility(View.GONE);
                        }else {
                            // 里程表
                            mileageText.setText(mileage + "万公里");
                        }
                        
                        // 加载框消失
                        dataLoader.dismissLoading();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
    
    // 当前界面的消息处理器
    public static Handler handler;
    
    /**
     * OnClick事件侦听器
     */
    class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Views are told apart by id, because the back layout and the call button share this
            // listener class.
            switch (v.getId()) {
            // 返回按钮
            case R.id.linearLayout_activity_second_car_info:
                SecondHandCarInfoActivity.this.finish();
                break;
            // 打电话
            case R.id.img_activity_second_car_phone:
                // 若号码不为空
                if(phone != null && phone.length() > 0) {
                    PhoneDialog phoneCaller = new PhoneDialog(null, context);
                    phoneCaller.ShowDialog(phone);
                }
                // The call event is counted whether or not a number exists.
                AppUtils.countEvent(context, 
                        context.getString(R.string.str_count_second_hand_car_info_call));
                break;
            }
        }
    }
}
