/*
 * Displays one car insurance order, passed in as a serialized entity under the "dataEntity" extra.
 * onCreate reads that entity first; initView then fills the text fields, masks the phone number,
 * converts the premium and lists the order detail rows. Those rows sit in a ListView sized to show
 * every row inside a scroll view. A payment status of "0" changes both the labels and what the
 * action button does. Scrolling fades in the top bar, and the title colour and back icon switch
 * once the bar is half opaque.
 */
package com.zenvorio.carlife.function;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CarInsuracneDetailAdapter;
import com.zenvorio.carlife.gson.CarInsuranceBean;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InsuranceDetailActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;

    private LinearLayout view_back_new_oils;

    private TextView tv_order_no;
    private TextView tv_companyName;
    private ImageView iv_company;
    private TextView tv_plateNum;
    private TextView tv_carType;
    private TextView tv_name;
    private TextView tv_phoneNum;
    private TextView tv_cardType;
    private TextView tv_cardNum;
    private TextView tv_money;
    private TextView tv_personType;
    private TextView tv_kindName;
    private TextView tv_order_status;
    private TextView tv_doMain;
    private TextView tv_payTime;
    private TextView tv_end_time;

    /**
     * The order being shown; every field read in initView and onClick comes from it, so it must be
     * set before initView runs.
     */
    private CarInsuranceBean.DataEntity dataEntity;
    private List<CarInsuranceBean.DataEntity.OrderdetailEntity> datas;
    private CarInsuracneDetailAdapter adapter;
    private ImageLoader imageLoader;
    private TextView mTitleText ;
    private View mTitleContainer;
    private ImageView mTitleImage;
    /**
     * Scroll distance in pixels over which the bar goes from transparent to opaque.
     */
    private float mScrollHeigh;//滑动的高度(标题渐变的高度)
    private ObservableScrollView mScollerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_insurance_order_detail);
        getData();
        initView();
    }

    /**
     * 得到数据
     *
     */
    private void getData() {
        datas = new ArrayList<>();
        // The caller must supply this extra, because initView reads its fields without a null
        // check.
        dataEntity = (CarInsuranceBean.DataEntity) getIntent().getSerializableExtra("dataEntity");
        imageLoader = new ImageLoader();
    }

    /**
     * 初始化界面组件
     */
    private void initView() {
        //初始化组件
        listView = (ListView) findViewById(R.id.my_list);
        tv_order_no = (TextView) findViewById(R.id.tv_order_id);
        tv_order_no.setText(dataEntity.orderNO);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);

        mTitleText = (TextView) findViewById(R.id.title_name);
        tv_plateNum = (TextView) findViewById(R.id.tv_plateNum);
        tv_plateNum.setText(dataEntity.plateNum);
        tv_carType = (TextView) findViewById(R.id.tv_carType);
        tv_carType.setText(dataEntity.carModel);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(dataEntity.name);
        tv_phoneNum = (TextView) findViewById(R.id.tv_phoneNum);
        String phone = dataEntity.phone;
        // Keeps the first three characters and everything from the eighth on, e.g. "12345678901"
        // becomes "123****8901". A phone shorter than seven characters makes substring throw.
        String phoneNum = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        tv_phoneNum.setText(phoneNum);
        tv_cardType = (TextView) findViewById(R.id.tv_cardType);
        tv_cardType.setText(dataEntity.cardType);
        tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);
        tv_cardNum.setText(dataEntity.cardNo);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_doMain = (TextView) findViewById(R.id.tv_doMain);
        tv_doMain.setOnClickListener(this);
        tv_payTime = (TextView) findViewById(R.id.tv_payTime);
        // Status "0" means unpaid: the button offers payment and the time shown is the payment
        // deadline. Any other value is shown as paid, with the payment time.
        if (dataEntity.payStatus.equals("0")) {
            tv_order_status.setText("待支付");
            tv_doMain.setText("去支付");
            tv_payTime.setText("支付截止时间：");
            tv_end_time.setText(dataEntity.payEndDate);
        } else {
            tv_order_status.setText("已支付");
            tv_doMain.setText("再来一单");
            tv_payTime.setText("支付时间：");
            tv_end_time.setText(dataEntity.payedtime);
        }
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        tv_companyName.setText(dataEntity.companyName);
        tv_money = (TextView) findViewById(R.id.tv_money);
        String money = dataEntity.totalPremium;
        // The premium string is treated as an amount in hundredths, e.g. "123450" is shown as
        // "¥1234.5". A non-numeric value makes parseDouble throw.
        double dMoney = Double.parseDouble(money);
        tv_money.setText("¥" + (dMoney/ (double) 100));
        tv_personType = (TextView) findViewById(R.id.tv_personType);
        tv_personType.setText(dataEntity.personType);
        tv_kindName = (TextView) findViewById(R.id.tv_kindName);
        tv_kindName.setText(dataEntity.kindname);
        iv_company = (ImageView) findViewById(R.id.iv_company);
        imageLoader.loadImage(dataEntity.logo2, iv_company);
        // Replaces the empty list made in getData with the entity's own detail list, which the
        // adapter then uses.
        datas = dataEntity.orderdetail;
        adapter = new CarInsuracneDetailAdapter(this, datas);
        listView.setAdapter(adapter);
        // Must follow setAdapter, because the height is computed from the adapter's rows.
        setListViewHeightBasedOnChildren(listView);
        /** 为返回按钮添加事件 **/
        view_back_new_oils = (LinearLayout) findViewById(R.id.view_back_new_oils);
        view_back_new_oils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化透明度渐变控件
        mTitleContainer = findViewById(R.id.view_top_bar_city_choice);
        //设置滑动高度
        mScrollHeigh=getResources().getDimension(R.dimen.scroll_title_heigh);
        mTitleImage = (ImageView) findViewById(R.id.oils_order_back_img);
        mScollerView = (ObservableScrollView) findViewById(R.id.observable_scollerView);
        //设置监听器
        mScollerView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            @SuppressLint("NewApi")
            public void onScroll(int l, int t) {
                // Opacity grows linearly with the scroll offset, e.g. with a 200 px height an
                // offset of 50 gives 0.25 and an offset of 150 gives 0.75.
                float alpha= (float) (1.0*t/mScrollHeigh);
                mTitleContainer.setAlpha(alpha);

                // Below half opacity the title stays white with the light back icon, and both fade
                // out as the bar fades in; e.g. 0.25 gives text and icon an alpha of 0.75.
                if(alpha<0.5){
                    mTitleText.setTextColor(Color.WHITE);
                    mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back);
                    mTitleText.setAlpha(1.0f-alpha);
                    mTitleImage.setAlpha(1.0f-alpha);
                }else if(alpha>=0.5){
                    mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back2);
                    mTitleText.setTextColor(Color.parseColor("#333333"));
                    mTitleText.setAlpha(alpha);
                    mTitleImage.setAlpha(alpha);
                }
            }
        });
    }

    /**
     * 注册OnClick事件
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_doMain:
                // Unpaid orders open the payment page at the order's payURL; paid orders start a
                // new insurance purchase and close this screen.
                if (dataEntity.payStatus.equals("0")) {
                    Intent intent2 = new Intent(InsuranceDetailActivity.this, InsurancePayActivity.class);
                    intent2.putExtra("url", dataEntity.payURL);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(InsuranceDetailActivity.this, NewInsuranceActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Gives a ListView an explicit height equal to all its rows, so it shows every row without
     * scrolling on its own when placed inside a scroll view.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with 0, 0 asks each row for its natural size with no width or height
            // limit.
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, e.g. three 40 px rows with a 2 px divider
        // give 124 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);
    }
}
