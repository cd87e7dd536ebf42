/*
 * Shows a confirmation step for paying a batch of traffic violations: it reads vehicle, order and
 * fee details from the launching Intent, lists the violations copied from AppData.illegalist, and
 * works out the amount to pay from the order total, a coupon, an optional account balance and an
 * activity discount. The coupon query response triggers the first getCount; later coupon picks
 * (onActivityResult) and balance amounts posted to the static mHandler run it again, all through
 * the shared fields count, maxcouponValue, balancePrice, discountAmount and price. Tapping
 * text_shang_chuan calls CreateOrder_V2, which opens the payment screen only when the server's
 * payMoney equals the locally computed price. A dialog can also lead to the owner-guarantee
 * screens, fetching their state first when isEffective is true.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeHomeActivity;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeStatuActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新订单确认页面
 *
 */
public class IllegalNewConfirmOrderActivity extends BaseActivity{

    private ImageView img_check;
    View view_check;
    View view_shuo_ming;
    private TextView text_price;
    TextView text_shang_chuan;
    TextView text_price_count;
    TextView text_fee_price;
    TextView text_activity_price;
    ImageView img_fee;
    TextView text_coupon_price;
    TextView text_yu_price;
    View view_coupon_price;
    View view_yue_price;
    View view_back;

    Context mContext;
    UserData mUserData;
    /**
     * Order total as a string from the Intent; it is sent as totalfee and parsed with
     * Integer.parseInt in getCount, so it must hold a whole number.
     */
    String count;
    String couponID;
    boolean is_close;
    String mCity;
    String mEngineNum;
    String mFrameNum;
    String mCarpaiNum;
    ListView listview1;
    ArrayList<Map<String, String>> mData = new ArrayList<Map<String, String>>();
    IllegalNewConfirmOrderAdapter adapter;
    String balance;
    String maxcouponValue;
    String maxcouponId;
    String feePrice;
    String chargeAmount;
    String orderCode;
    String uniqueCode;
    /**
     * Amount to pay as last computed by getCount, never below 1; CreateOrder_V2 compares the
     * server's payMoney against it.
     */
    int price = 0;
    /**
     * Part of the balance applied to this order; set from a PRICE message and possibly reduced or
     * zeroed by getCount, then sent as balanceValue.
     */
    int balancePrice = 0;
    /**
     * Raw JSON text of the coupon query response, passed unparsed to the coupon picker screen.
     */
    String coupon;
    /**
     * Holds one of two literal strings that the img_check click handler toggles between; the
     * current value is sent as isNeedReceipt.
     */
    String NeedReceipt = "不需要";
    boolean isEffective;

    private TextView mPreCarNum;
    private TextView mLastCarNum;

    private LoadingDialog mloadingDialog;

    CarLifeDialog mDialog;

    /**
     * True until getCount first runs; the first run ignores balancePrice and leaves the balance
     * label as set by the coupon query.
     */
    boolean frist = true;

    /**
     * Public and static, so it is reachable from outside this activity; it is replaced on every
     * onCreate, and a PRICE message must carry an Integer in obj.
     */
    public static Handler mHandler;
    public static final int PRICE = 0;

    private ObservableScrollView view_scroll;
    private TextView mTitleView, mOrderService;
    private ImageView mBackView;
    private View mTopView;

    /**
     * Scroll distance, in pixels, over which the top bar fades from transparent to fully visible.
     */
    private float mScrollHeigh;

    /**
     * Activity-discount fields sent with every order; when no violation carries an activity coupon
     * they keep these defaults, so a discount of 0 is sent.
     */
    String useUniqueCode = "";
    String discountRate = "0";
    String discountAmount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_illegal_confirm_order);
        mContext = this;
        BtboApp.getInstance().addActivity3(this);
        mUserData = new UserData(mContext);
        // All order details arrive as Intent extras; mCarpaiNum is split in initView, so it must
        // be non-null and at least two characters long.
        count = getIntent().getStringExtra("count");
        mCity = getIntent().getStringExtra("cityName");
        mCarpaiNum = getIntent().getStringExtra("plateNum");
        mFrameNum = getIntent().getStringExtra("frameNum");
        mEngineNum = getIntent().getStringExtra("engineNum");
        orderCode = getIntent().getStringExtra("orderCode");
        uniqueCode = getIntent().getStringExtra("uniqueCode");
        feePrice = getIntent().getStringExtra("feePrice");
        chargeAmount = getIntent().getStringExtra("chargeAmount");
        isEffective = getIntent().getBooleanExtra("isEffective", false);
        mScrollHeigh = getResources().getDimension(R.dimen.scroll_new_title_heigh);
        // initView must run before the coupon query, since the query's callbacks write to the text
        // views it looks up.
        initView();
        // The query is asynchronous, so the list below is filled and the activity discount read
        // before its callback calls getCount.
        GetWZDJCoupon();
        // The adapter already holds mData, so adding here and calling notifyDataSetChanged later
        // updates the list without a new adapter.
        mData.addAll(AppData.illegalist);

        // 是否有活动
        if (getUserActivityMap() != null) {
            // getUserActivityMap scans mData again; the chosen entry's uniqueCode, discountRate
            // and discountAmount replace the defaults and go into the order request.
            Map<String, String> map = getUserActivityMap();
            useUniqueCode = map.get("uniqueCode");
            discountRate = map.get("discountRate");
            discountAmount = map.get("discountAmount");
        }
        // With the default "0" the label shows the no-discount text; any other non-empty amount is
        // shown as a deduction.
        if (!TextUtils.isEmpty(discountAmount) && !"0".equals(discountAmount)) {
            text_activity_price.setText("-¥" + discountAmount + "元");
        } else {
            text_activity_price.setText("无可抵扣违章");
        }

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PRICE:
                        // Records the balance amount to apply, then getCount recomputes price,
                        // which on any run after the first also subtracts this amount.
                        balancePrice = (Integer) msg.obj;
                        System.out.println("回调");
                        getCount();
                        break;
                }
            }
        };

        mDialog = new CarLifeDialog(mContext);
        mDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
            @Override
            public void onButton1Click(View v) {
                mDialog.dismiss();

            }

            @Override
            public void onButton2Click(View v) {
                mDialog.dismiss();
                // Without an effective guarantee the user is sent to the guarantee home screen;
                // otherwise the guarantee state is fetched first and the status screen opens from
                // its callback.
                if (!isEffective) {
                    mContext.startActivity(new Intent(IllegalNewConfirmOrderActivity.this, IllegalGuaranteeHomeActivity.class));
                } else {
                    getVaHomeData();// 请求车主守护状态的接口返回控制活动是否开启
                }
            }
        });

        text_price_count.setText("¥" + chargeAmount + "元");
        text_fee_price.setText("¥" + feePrice + "元");
        adapter.notifyDataSetChanged();
        view_scroll.setFocusableInTouchMode(true);
        view_scroll.setFocusable(true);
        // Giving the scroll view focus keeps the ListView nested inside it from taking initial
        // focus.
        view_scroll.requestFocus();
    }

    private void initView() {
        text_yu_price = (TextView) findViewById(R.id.text_yu_price);
        text_coupon_price = (TextView) findViewById(R.id.text_coupon_price);
        view_scroll = (ObservableScrollView) findViewById(R.id.view_scroll);
        mTopView = findViewById(R.id.oils_order_topView);
        mBackView = (ImageView) findViewById(R.id.imageView1);
        mOrderService = (TextView) findViewById(R.id.oils_order_service);
        mTitleView = (TextView) findViewById(R.id.activity_o2o_title_name);
        view_back = findViewById(R.id.view_back);
        view_yue_price = findViewById(R.id.view_yue_price);
        text_price = (TextView) findViewById(R.id.text_price);
        view_check = findViewById(R.id.view_check);
        img_check = (ImageView) findViewById(R.id.img_check);
        text_shang_chuan = (TextView) findViewById(R.id.text_shang_chuan);
        text_price_count = (TextView) findViewById(R.id.text_price_count);
        text_fee_price = (TextView) findViewById(R.id.text_fee_price);
        text_activity_price = (TextView) findViewById(R.id.text_activity_price);
        img_fee = (ImageView) findViewById(R.id.img_fee);
        mPreCarNum = (TextView) findViewById(R.id.text_car_pre_num);
        mLastCarNum = (TextView) findViewById(R.id.text_car_last_num);

        view_coupon_price = findViewById(R.id.view_coupon_price);
        view_shuo_ming = findViewById(R.id.view_shuo_ming);
        // The first two characters of the plate go to one view and the rest to another; a plate
        // shorter than two characters throws here.
        mPreCarNum.setText(mCarpaiNum.subSequence(0, 2));
        mLastCarNum.setText(mCarpaiNum.substring(2));
        listview1 = (ListView) findViewById(R.id.listview1);
        adapter = new IllegalNewConfirmOrderAdapter(mData);
        listview1.setAdapter(adapter);
        view_check.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping flips the receipt choice and its icon; nothing else reads the value
                // until the order is created.
                if (NeedReceipt.equals("不需要")) {
                    img_check.setImageResource(R.drawable.icon_button_on);
                    NeedReceipt = "需要";
                } else {
                    img_check.setImageResource(R.drawable.icon_button_off);
                    NeedReceipt = "不需要";
                }
            }
        });
        text_shang_chuan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CreateOrder_V2();
            }
        });
        view_shuo_ming.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = "http://wz.service.example/baidu/AQ.html";
                Intent intent = new Intent(mContext, WebViewHomeActivity.class);
                intent.putExtra("title", "服务说明");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped violation, passing its map and the city.
                startIllegalDetail(position, mData.get(position));
            }
        });
        view_scroll.setOnScrollChangedCallback(new OnScrollChangedCallback() {

            @Override
            @SuppressLint("NewApi")
            public void onScroll(int l, int t) {
                // Opacity grows with scroll offset; for example with mScrollHeigh 200, t = 50
                // gives 0.25, so the bar is faint and the back icon and texts stay white at 0.75
                // opacity, while t = 150 gives 0.75 and switches them to the dark icon and grey
                // text at 0.75 opacity.
                float alpha = (float) (1.0 * t / mScrollHeigh);
                mTopView.setAlpha(alpha);
                if (alpha < 0.5) {
                    mBackView.setAlpha(1 - alpha);
                    mBackView.setImageResource(R.drawable.icon_sencond_hand_car_back);
                    mTitleView.setTextColor(Color.WHITE);
                    mTitleView.setAlpha(1 - alpha);
                    mOrderService.setTextColor(Color.WHITE);
                    mOrderService.setAlpha(1 - alpha);
                } else if (alpha >= 0.5) {
                    mBackView.setAlpha(alpha);
                    mBackView.setImageResource(R.drawable.icon_sencond_hand_car_back2);
                    mTitleView.setTextColor(Color.parseColor("#333333"));
                    mTitleView.setAlpha(alpha);
                    mOrderService.setTextColor(Color.parseColor("#333333"));
                    mOrderService.setAlpha(alpha);
                }
            }
        });
        view_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view_yue_price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // balance is only set by the coupon query callbacks, so taps before the response
                // arrives are ignored; parseInt needs a whole-number string.
                if (TextUtils.isEmpty(balance)) {
                    return;
                }
                new BalanceDialog(mContext, Integer.parseInt(balance), "IllegalNewConfirmOrderActivity").ShowDialog();
            }
        });
        findViewById(R.id.img_activity).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mDialog.ShowDialog("知道了", "查看活动", "参加违章活动获得的抵扣券可抵扣50%的相应违章罚金,只能一次,最高100元", null, null,
                        null, 17, 17);
            }
        });
        img_fee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final CarLifeDialog lifeDialog = new CarLifeDialog(IllegalNewConfirmOrderActivity.this);
                lifeDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {

                    @Override
                    public void onButton2Click(View v) {
                    }

                    @Override
                    public void onButton1Click(View v) {
                        lifeDialog.dismiss();
                    }
                });
                // Only the first button has an action here; the second button's handler is empty.
                lifeDialog.ShowDialog("知道了", "", "", "俗称“跑腿费”，车生活为广大车主提供优质的代办服务。省时、省心、省力", "", "", 17, 17);
            }
        });

        view_coupon_price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, IllegalNewOrderCoupon.class);
                i.putExtra("coupon", coupon);
                // Request code 10 is matched in onActivityResult, which takes the chosen coupon's
                // id and value.
                startActivityForResult(i, 10);
            }
        });
    }

    // 是否有活动
    private Map<String, String> getUserActivityMap() {
        // Keeps the largest positive discountAmount among entries whose isActivityCoupon is
        // "true"; ties keep the earlier entry. For amounts 30 and 50 the second entry is returned;
        // with no such entry the result is null. Each matching entry must carry a whole-number
        // discountAmount or parseInt throws.
        int discountAmount = 0;
        int position = 0;
        for (int i = 0; i < mData.size(); i++) {
            if ("true".equals(mData.get(i).get("isActivityCoupon"))) {
                int dis = Integer.parseInt(mData.get(i).get("discountAmount"));
                if (dis > discountAmount) {
                    discountAmount = dis;
                    position = i;
                }
            }
        }

        return discountAmount > 0 ? mData.get(position) : null;
    }

    public void GetWZDJCoupon() {
        Map<String, String> params = new HashMap<String, String>();
        // totalfee is the order total from the Intent; the response supplies the balance, the best
        // coupon value and that coupon's id.
        params.put("userID", mUserData.GetPersonCenterInfo().UserID);
        params.put("totalfee", "" + count);
        String url = "http://wz.service.example/s/V2/OrderQuery/GetWZDJCoupon_V2?";
        HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {

            @Override
            public void onSuccess(int code, Object object) {
                // The raw response is kept for the coupon picker even if it does not parse or
                // success is not "true".
                coupon = object.toString();
                try {
                    JSONObject json = new JSONObject(object.toString());
                    if (json.getString("success").equals("true")) {
                        JSONObject jsondata = json.getJSONObject("data");
                        balance = jsondata.getString("balance");
                        maxcouponValue = jsondata.getString("maxcouponValue");
                        maxcouponId = jsondata.getString("maxcouponId");
                        // The best coupon is preselected, so an order created without opening the
                        // picker uses it.
                        couponID = maxcouponId;
                        if (balance.equals("0")) {
                            text_yu_price.setText("无可用余额");
                        } else {
                            text_yu_price.setText("可用￥" + balance);
                        }
                        if (maxcouponValue.equals("0")) {
                            text_coupon_price.setText("无适用优惠券");
                        } else {
                            text_coupon_price.setText("-¥" + maxcouponValue);
                        }
                        // Only a successful response reaches getCount; if success is not "true" or
                        // parsing fails, price stays 0 and maxcouponValue unset.
                        getCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFilare(Exception e) {
                Toast.makeText(mContext, "获取优惠信息失败", Toast.LENGTH_SHORT).show();
                // On failure the amounts fall back to "0" so getCount can still parse them and
                // show the total minus the activity discount.
                balance = "0";
                maxcouponValue = "0";
                text_yu_price.setText("无可用余额");
                text_coupon_price.setText("无适用优惠券");
                getCount();
            }
        });
    }

    public void getCount() {
        if (frist) {
            // 第一次付款价格
            price = Integer.parseInt(count) - Integer.parseInt(maxcouponValue);
            if (price < 1) {
                price = 1;
            }
        } else {
            // 计算付款总价
            price = (Integer.parseInt(count) - Integer.parseInt(maxcouponValue) - balancePrice);
            if (price < 1) {
                price = 1;
                // When the balance pushes the price below 1, the applied balance is cut to the
                // remainder after the coupon, but only if the whole balance exceeds that
                // remainder; for count 100, coupon 20 and balance 120 it becomes 80.
                if (Integer.parseInt(balance) > (Integer.parseInt(count) - Integer.parseInt(maxcouponValue))) {
                    balancePrice = (Integer.parseInt(count) - Integer.parseInt(maxcouponValue));
                }
            }
            // A coupon worth at least the total makes the price 1 and drops the balance entirely.
            if (Integer.parseInt(maxcouponValue) >= Integer.parseInt(count)) {
                price = 1;
                balancePrice = 0;
            }
            if (balancePrice == 0) {
                text_yu_price.setText("未使用余额");
                text_yu_price.setTextColor(Color.parseColor("#666666"));
            } else {
                text_yu_price.setText("-¥" + balancePrice);
                text_yu_price.setTextColor(Color.parseColor("#666666"));
            }
        }
        // discountAmount holds "0" unless an activity entry was found, so this normally subtracts
        // 0; the floor of 1 applies again after the discount.
        if (!TextUtils.isEmpty(discountAmount)) {
            price -= Integer.parseInt(discountAmount);
            if (price < 1) {
                price = 1;
            }
        }

        text_price.setText("¥" + price);
        // Cleared after every run, so only the first call takes the coupon-only branch.
        frist = false;
    }

    public void CreateOrder_V2() {
        if (mloadingDialog == null) {
            mloadingDialog = new LoadingDialog(this);
        }
        mloadingDialog.setText("订单生成中,请稍候");
        mloadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", mUserData.GetPersonCenterInfo().UserID);
        params.put("plateNum", mCarpaiNum);
        params.put("engineNum", mEngineNum);
        params.put("frameNum", mFrameNum);
        params.put("orderCode", orderCode);
        params.put("uniqueCode", uniqueCode);
        // The request carries the coupon, applied balance and activity discount exactly as
        // computed, and the server's payMoney is checked against price below.
        params.put("useUniqueCode", useUniqueCode);
        params.put("discountRate", discountRate);
        params.put("discountAmount", discountAmount);
        params.put("cityName", mCity);
        params.put("source", "车生活");
        params.put("couponID", couponID);
        params.put("couponValue", maxcouponValue);
        params.put("balanceValue", "" + balancePrice);
        params.put("isNeedReceipt", NeedReceipt);
        // 渠道
        params.put("channelid", "2");
        params.put("channels", Utils.GetChannelVersion(this));
        params.put("user_tel", mUserData.GetPersonCenterInfo().Phone);
        // The ticket from Utils.getTokens is refreshed and the request retried when the server
        // answers with code "1001".
        params.put("ticket", Utils.getTokens());
        String url = "http://wz.service.example/s/V2/OrderQuery/CreateOrderV3?";
        HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    if (json.getString("success").equals("true")) {
                        JSONObject jsondata = json.getJSONObject("data");
                        if (mloadingDialog != null) {
                            mloadingDialog.dismiss();
                        }
                        String mOrderId = jsondata.getString("orderID");
                        String createTime = jsondata.getString("createTime");
                        String payMoney = jsondata.getString("payMoney");
                        Intent i = new Intent(mContext, IllegalNewOrderPayActivity.class);
                        i.putExtra("mOrderId", mOrderId);
                        i.putExtra("createTime", createTime);
                        i.putExtra("count", Integer.parseInt(payMoney));
                        i.putExtra("plateNum", mCarpaiNum);
                        i.putExtra("type", "1");
                        // The payment screen opens only when the server amount matches the amount
                        // shown here; on a mismatch the loading dialog is already dismissed and
                        // nothing else happens.
                        if (Integer.parseInt(payMoney) == price) {
                            startActivity(i);
                        }
                    } else {
                        String msg = json.getString("msg");
                        String code1 = json.getString("code");
                        // 票据失效时重新获取后再下单
                        if ("1001".equals(code1)) {
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            // The retry sends the whole request again and keeps the loading dialog
                            // showing until its own response arrives.
                            CreateOrder_V2();
                        } else {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            if (mloadingDialog != null) {
                                mloadingDialog.dismiss();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFilare(Exception e) {
                if (mloadingDialog != null) {
                    mloadingDialog.dismiss();
                }
            }
        });
    }

    private void startIllegalDetail(int position, Map<String, String> map) {

        Intent intent = new Intent(this, IllegalDetailNewActivity.class);
        Bundle bundle = new Bundle();
        // The violation map is wrapped in SerializableMap so it can be placed in the Bundle.
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        bundle.putSerializable("map", serializableMap);
        bundle.putString("city", mCity);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // 优惠券
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the coupon id and value as strings; a value of "0" means
                    // no coupon, and getCount then recomputes with the new value.
                    couponID = data.getStringExtra("couponId");
                    maxcouponValue = data.getStringExtra("couponValue");
                    if (maxcouponValue.equals("0")) {
                        text_coupon_price.setText("未使用优惠券");
                    } else {
                        text_coupon_price.setText("-¥" + maxcouponValue);
                    }
                    getCount();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取车主守护信息
     */
    private void getVaHomeData() {
        if (mloadingDialog == null) {
            mloadingDialog = new LoadingDialog(this);
        }
        mloadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // No parameters are sent; the endpoint comes from a string resource.
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.illegal_GetVaHome), params,
                new HttpCallBackInterface() {

                    @Override
                    public void onSuccess(int code, Object object) {
                        mloadingDialog.dismiss();
                        // Only code 1000 stores the guarantee data and opens the status screen;
                        // currentCarPai is set first so that screen has this plate.
                        if (code == 1000) {
                            setVaHomeData(object.toString());
                            IllegalGuaranteeStatuActivity.currentCarPai = mCarpaiNum;
                            mContext.startActivity(new Intent(mContext, IllegalGuaranteeStatuActivity.class));
                        }
                    }

                    @Override
                    public void onFilare(Exception e) {
                        mloadingDialog.dismiss();
                    }
                });
    }

    /**
     * 设置车主守护信息
     *
     * @param jsonString
     */
    private void setVaHomeData(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            object = object.getJSONObject("data");
            // is_close maps to the opposite value of the static IllgalAcitityIsOpen flag.
            is_close = object.getBoolean("is_close");
            if (is_close) {
                IllegalGuaranteeHomeActivity.IllgalAcitityIsOpen = false;
            } else {
                IllegalGuaranteeHomeActivity.IllgalAcitityIsOpen = true;
            }
            JSONObject rule_object = object.getJSONObject("rule");
            UserData userData = new UserData(mContext);
            // The rule object is cached under a fixed key; any parsing error is swallowed, and a
            // flag already set before the error stays set.
            userData.saveCacheData(rule_object.toString(), "illegal_guarantee_rule");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
