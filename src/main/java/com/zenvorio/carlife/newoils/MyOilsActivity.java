/*
 * Shows the user's oil card page. initViews fills the name and avatar from the locally stored user
 * info and loads the page animation. loadOilsData then requests oil figures for that user and a
 * city, and hands the reply to a LoadOilsCallback built around this activity. animateNumbers turns
 * three numeric strings into counting animations on the RiseNumberTextViews, then starts a
 * RiseNumberThread. handler is public and is assigned last in onCreate, after the request has been
 * issued, and both buttons use ButtonClickListener, which switches on the clicked view's id.
 */
package com.zenvorio.carlife.newoils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.UserInfo;
import com.zenvorio.carlife.view.CircularImage;
import com.zenvorio.carlife.view.RiseNumberTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的油卡卡页面
 */
public class MyOilsActivity extends Activity {
    private TextView userNameText;// 用户名
    private TextView findFormText;// 查看表单
    TextView refuelingText;
    private RiseNumberTextView keepMoneyText;// 可用金额
    private RiseNumberTextView selfValueText;// 自营油价
    private RiseNumberTextView sufValueText;// 省公司
    View refuelingView;
    private CircularImage userPic;// 用户头像
    private Context context;// 上下文
    private UserData dataManager;// 数据管理接口
    private UserInfo userInfo;// 用户数据
    private ImageView backImage;// 返回
    String text1, text2, text3, text4;

    /**
     * Static singleton shared by every instance; Universal Image Loader must already be
     * initialised with a configuration when displayImage runs in initViews.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();

    protected Animation animation;// 加油页动画资源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_oils);
        context = this;
        // Must exist before initViews and loadOilsData, which both read the stored user and city
        // data through it.
        dataManager = new UserData(context);
        initViews();
        loadOilsData();
        handler = new OilsHandler(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Name and avatar come from the stored profile, not from the network reply.
        UserInfo info = dataManager.GetPersonInfo();
        keepMoneyText = (RiseNumberTextView) findViewById(R.id.my_oils_keep_money);
        selfValueText = (RiseNumberTextView) findViewById(R.id.my_oils_sef_valus_mon);
        sufValueText = (RiseNumberTextView) findViewById(R.id.my_oils_suf_value_num);
        refuelingText = (TextView) findViewById(R.id.my_oils_refueling_tv);
        findFormText = (TextView) findViewById(R.id.my_oils_find_form);
        userNameText = (TextView) findViewById(R.id.my_oils_user_name);
        userNameText.setText(info.userName);
        findFormText.setOnClickListener(new ButtonClickListener());
        backImage = (ImageView) findViewById(R.id.oils_home_back);
        backImage.setOnClickListener(new ButtonClickListener());
        animation = AnimationUtils.loadAnimation(this, R.anim.my_oils_anim);//加载动画资源
        refuelingView = findViewById(R.id.my_oils_refueling);
        userPic = (CircularImage) findViewById(R.id.my_oils_user_pic);
        imageLoader.displayImage(info.portrait, userPic);
    }

    /**
     * 用户数据请求
     */
    private void loadOilsData() {
        userInfo = dataManager.GetPersonInfo();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", userInfo.Uid);
        // equals is called on the chosen city name, so GetChooseCityName must not return null;
        // only the exact placeholder "未选择" switches to the location city.
        if (!dataManager.GetChooseCityName().equals("未选择")) {// 用户未选择城市时，改用默认城市
            params.put("cityName", dataManager.GetChooseCityName());
        } else {
            params.put("cityName", dataManager.GetLocaitonCityName());
        }
        // The request URL comes from a string resource; userID and cityName go with it as
        // parameters.
        ApiClient.httpRequester.requestOilsInfo(params, context.getString(R.string.oils_my_oils_message), new LoadOilsCallback(this));
    }

    /**
     * 数字滚动
     */
    final void animateNumbers(String keepMoney, String selfValue, String sufValue) {
        // parseInt accepts only whole-number strings: "300" becomes 300, while "12.5", an empty
        // string or null throws NumberFormatException before any animation starts.
        int keepMoneyValue = Integer.parseInt(keepMoney);
        int selfValueNum = Integer.parseInt(selfValue);
        int sufValueNum = Integer.parseInt(sufValue);
        keepMoneyText.withNumber(keepMoneyValue);// 可用金额数据填充
        selfValueText.withNumber(selfValueNum);// 自营数据填充
        sufValueText.withNumber(sufValueNum);// 省公司数据填充
        // All three views get the same duration and are started back to back, so they run side by
        // side.
        keepMoneyText.setDuration(1200L);
        selfValueText.setDuration(1200L);
        sufValueText.setDuration(1200L);
        keepMoneyText.start();
        selfValueText.start();
        sufValueText.start();
        new RiseNumberThread(this).start();
    }

    public Handler handler;

    /**
     * Inner class, so it can call the activity's finish, overridePendingTransition and context
     * directly.
     */
    class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.oils_home_back:// 返回
                    finish();
                    // overridePendingTransition must come right after finish or startActivity to
                    // apply to that transition.
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;
                case R.id.my_oils_find_form:// 查看表单
                    context.startActivity(new Intent(context, OilsOrderActivity.class));
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only delegates to Activity.finish.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
