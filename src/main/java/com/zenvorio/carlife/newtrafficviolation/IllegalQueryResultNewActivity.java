/*
 * Shows the traffic-violation results for one plate. The query JSON either arrives as the "result"
 * extra or is fetched by getWeiZhangDetail. paserJSONData then sorts each record by its
 * processStatus into a list that cannot be paid online (noPayData) and one that can (canPayData,
 * payable records first), and setListData fills both ListViews and their count headers. The
 * can-pay adapter tracks the selected records; its change listener, the select-all toggle and
 * setResource keep the total amount, the select-all icon and the pay button in step. The pay
 * button leads to startOrderActivity, which opens order confirmation or login; a login-success
 * broadcast reloads the saved cars and retries the order.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.TrafficQueryDetailAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.SaveDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章查询结果Activity
 */
public class IllegalQueryResultNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the first two characters of the plate; mLastCarNum shows the rest, both set in
     * onCreate.
     */
    private TextView mPreCarNum;
    private TextView mLastCarNum;
    private TextView mCountView;
    /**
     * Title-bar background whose alpha follows the scroll offset in the scroll callback set up in
     * initView.
     */
    private View mTopView;
    private ObservableScrollView mScrollView;
    private View mProtectIllegal;

    /**
     * Bottom pay bar, made visible when the first record with status "可代缴" is parsed.
     */
    private View mPayContainer;

    private ListView noPayListView;
    private ListView canPayListView;

    private TextView canPayCountView;
    private TextView noPayCountView;


    /**
     * Header rows for the two lists; each is hidden in setListData when its list is empty.
     */
    View canPayCountContainer;
    View noPayCountConatienr;

    private TrafficQueryDetailAdapter mNoPayAdapter;
    private TrafficQueryDetailAdapter mCanPayAdapter;
    /**
     * Four divider views: index 0 goes with the can-pay list, 1 sits between the two lists (shown
     * only when both have rows), 2 goes with the no-pay list, and 3 appears with the pay bar.
     */
    private View[] mLines;
    private View mEmptyView;

    private ImageView mSelectAllView;

    private TextView mTotalMoneyView;
    /**
     * Mirrors the select-all icon: flipped when the select container is tapped, and re-read from
     * the adapter whenever its selection changes.
     */
    private boolean isSelectAll;
    private TextView traffic_order_ok;


    /**
     * Backs canPayListView: records with status "可代缴" followed by the other records whose status
     * is not "不可代缴"; rebuilt on each parse.
     */
    private ArrayList<Map<String, String>> canPayData = new ArrayList<Map<String, String>>();

    /**
     * Backs noPayListView: only records whose processStatus is "不可代缴".
     */
    private ArrayList<Map<String, String>> noPayData = new ArrayList<Map<String, String>>();
    private View traffic_query_select_container;
    private TextView mTitleView;
    private ImageView mBackImageView;

    private View mViewWarm;

    private TextView mWarmTv;

    private UserData mUserData;

    /**
     * Plates already saved to the user's account, from the "carPaiInfo" extra or reloaded by
     * getCarInfo; judyCanSave checks it against the limit of six.
     */
    private ArrayList<String> mCarPaiInfos;

    private MyBroadcastReceiver mReceiver;

    private Bitmap bmp2;
    private String mCarpaiNum;
    private String mFrameNum;
    private String mEngineNum;
    private String mCity;
    /**
     * Created lazily on the first successful save and reused after that.
     */
    private SaveDialog mDialog;

    /**
     * Scroll distance in pixels at which the title bar becomes fully opaque, read from a dimension
     * resource.
     */
    private float mScrollHeigh;

    private View view_top;

    Context mContext;
    /**
     * Taken from the response's "isEffective" flag; it toggles the protect banner and is passed on
     * to the order screen.
     */
    boolean isEffective;

    /**
     * Sent as "deviceID" with the violation query; stays null when the device ID cannot be read.
     */
    private String iMEI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_traffic_qurey_result);
        mContext = this;
        BtboApp.getInstance().addActivity3(this);
        // Must be allocated before initView, which fills the four slots.
        mLines = new View[4];
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            iMEI = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // The device ID is not readable here, so it stays unset as on devices without one.
            iMEI = null;
        }
        Intent intent = getIntent();
        mCity = intent.getStringExtra("city");
        mCarpaiNum = intent.getStringExtra("carpai");
        mFrameNum = intent.getStringExtra("frame");
        mEngineNum = intent.getStringExtra("engine");
        mCarPaiInfos = intent.getStringArrayListExtra("carPaiInfo");
        mUserData = new UserData(this);
        mScrollHeigh = getResources().getDimension(R.dimen.scroll_new_title_heigh);
        initView();
        // Requires a non-null plate of at least two characters; for a seven-character plate, two
        // go to mPreCarNum and the remaining five to mLastCarNum.
        mPreCarNum.setText(mCarpaiNum.subSequence(0, 2));
        mLastCarNum.setText(mCarpaiNum.substring(2));


        // Listens for login success so that a login started from startOrderActivity resumes the
        // order; unregistered in onDestroy.
        mReceiver = new MyBroadcastReceiver();
        registerReceiver(mReceiver, new IntentFilter("com.zenvorio.login.success"));
        // Auto-saving is only checked when the saved-plate list came with the intent and the user
        // is logged in; otherwise getCarInfo rebuilds the list after a login.
        if (mCarPaiInfos != null && new UserData(this).GetIsAlreadyLogin()) {
            judyCanSave();
        }

        // Both adapters must exist before any parse, because setListData notifies them. The int
        // argument is the adapter's own mode: 1 for the no-pay list, 0 for the can-pay list.
        mNoPayAdapter = new TrafficQueryDetailAdapter(noPayData, 1);
        noPayListView.setAdapter(mNoPayAdapter);
        mCanPayAdapter = new TrafficQueryDetailAdapter(canPayData, 0);
        canPayListView.setAdapter(mCanPayAdapter);
        // A result handed over by the caller is parsed directly with no second request; otherwise
        // the server is queried with the plate, frame and engine numbers.
        String result = intent.getStringExtra("result");
        if (result != null) {
            paserJSONData(result);
        } else {
            getWeiZhangDetail(mCity, mCarpaiNum, mFrameNum, mEngineNum);
        }

        canPayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes canPayData directly because that same list backs the
                // adapter.
                startIllegalDetail(canPayData.get(position));
            }
        });

        noPayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startIllegalDetail(noPayData.get(position));
            }
        });
        // Fires when the adapter's selection changes. It rewrites the total, syncs isSelectAll and
        // the icon, and lets setResource restyle the pay button from the new total text.
        mCanPayAdapter.setOnOrderSelectChangeListener(new TrafficQueryDetailAdapter.OrderSelectChangeListener() {
            @Override
            public void onChange(boolean ischange) {
                if (ischange) {
                    Log.d("wy", "mTotalMoneyView.getText().toString().trim()" + mTotalMoneyView.getText().toString().trim());
                    // The total is written as the amount followed by "元"; setResource compares the
                    // text with "0元", so this format has to stay the same everywhere it is set.
                    mTotalMoneyView.setText(mCanPayAdapter.getCurrentchargeAmount() + "元");
                    isSelectAll = mCanPayAdapter.getIsAllSelected();
                    if (isSelectAll) {
                        mSelectAllView.setSelected(true);
                    } else {
                        mSelectAllView.setSelected(false);
                    }
                    setResource();
                }

            }
        });
    }


    /**
     * Wraps the record map in SerializableMap so it can travel in a Bundle, and passes the city
     * along with it.
     */
    private void startIllegalDetail(Map<String, String> map) {
        Intent intent = new Intent(this, IllegalDetailNewActivity.class);
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        bundle.putSerializable("map", serializableMap);
        bundle.putString("city", mCity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Saves the queried car only when fewer than six plates are stored and this plate is not among
     * them. For example, 5 stored plates and a new plate triggers a save; 6 stored plates does
     * nothing. Requires mCarPaiInfos to be non-null.
     */
    private void judyCanSave() {
        if (mCarPaiInfos.size() < 6 && !mCarPaiInfos.contains(mCarpaiNum)) {
            saveCurrentCar();
        }
    }

    private void initView() {
        mProtectIllegal = findViewById(R.id.illegal_protect);
        // The protect banner stays hidden until paserJSONData finds isEffective true.
        mProtectIllegal.setVisibility(View.GONE);
        mSelectAllView = (ImageView) findViewById(R.id.traffic_query_result_select_all);
        mPreCarNum = (TextView) findViewById(R.id.traffic_query_pre_text);
        mLastCarNum = (TextView) findViewById(R.id.traffic_query_last_text);
        mCountView = (TextView) findViewById(R.id.query_count_text);
        view_top = findViewById(R.id.view_top);
        mLines[0] = findViewById(R.id.traffic_line0);
        mLines[1] = findViewById(R.id.traffic_line1);
        mLines[2] = findViewById(R.id.traffic_line2);
        mLines[3] = findViewById(R.id.traffic_line3);


        noPayListView = (ListView) findViewById(R.id.traffic_not_payList);
        canPayListView = (ListView) findViewById(R.id.traffic_can_payList);
        canPayCountView = (TextView) findViewById(R.id.traffic_can_payCount);
        noPayCountView = (TextView) findViewById(R.id.traffic_not_payCount);
        canPayCountContainer = findViewById(R.id.traffic_can_container);
        noPayCountConatienr = findViewById(R.id.traffic_not_container);
        mPayContainer = findViewById(R.id.traffic_pay_container);
        mPayContainer.setOnClickListener(this);

        mEmptyView = findViewById(R.id.traffic_query_emptyView);

        mViewWarm = findViewById(R.id.add_car_new_warm);
        mWarmTv = (TextView) findViewById(R.id.add_car_new_warm_tv);
        traffic_query_select_container = findViewById(R.id.traffic_query_select_container);
        mTotalMoneyView = (TextView) findViewById(R.id.traffic_query_result_total_money);
        mScrollView = (ObservableScrollView) findViewById(R.id.traffic_result_scrollView);
        traffic_order_ok = (TextView) findViewById(R.id.traffic_order_ok);
        traffic_order_ok.setOnClickListener(this);
        findViewById(R.id.oils_result_back).setOnClickListener(this);
        findViewById(R.id.traffic_title_container).setOnClickListener(this);
        mTopView = findViewById(R.id.illegal_top_view);
        mTitleView = (TextView) findViewById(R.id.illegal_title_text);
        mBackImageView = (ImageView) findViewById(R.id.illegal_query_back);
        traffic_query_select_container.setOnClickListener(this);
        mScrollView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @SuppressLint("NewApi")
            @Override
            public void onScroll(int l, int t) {
                // alpha is the offset divided by mScrollHeigh. With mScrollHeigh 200, t = 50 gives
                // 0.25, so the light back icon and white title are drawn at alpha 0.75. At t = 150
                // alpha is 0.75, so the dark icon and the #333333 title are drawn at 0.75.
                float alpha = (float) (1.0 * t / mScrollHeigh);
                mTopView.setAlpha(alpha);
                // At the 0.5 threshold the icon and title colour swap: the light style fades out
                // as the bar darkens, and the dark style fades in on the now-opaque bar.
                if (alpha < 0.5) {
                    mBackImageView.setAlpha(1 - alpha);
                    mBackImageView.setImageResource(R.drawable.icon_sencond_hand_car_back);
                    mTitleView.setTextColor(Color.WHITE);
                    mTitleView.setAlpha(1 - alpha);
                } else if (alpha >= 0.5) {
                    mBackImageView.setAlpha(alpha);
                    mBackImageView.setImageResource(R.drawable.icon_sencond_hand_car_back2);
                    mTitleView.setTextColor(Color.parseColor("#333333"));
                    mTitleView.setAlpha(alpha);
                }
            }
        });
    }

    /**
     * Expects an object with a "data" array and a boolean "isEffective". If either is missing, a
     * JSONException is thrown before any list changes; it is only printed, so the screen keeps its
     * previous contents.
     */
    private void paserJSONData(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONArray jsonArr = jsonObj.getJSONArray("data");
            isEffective = jsonObj.getBoolean("isEffective");
            if (isEffective) {
                mProtectIllegal.setVisibility(View.VISIBLE);
            } else {
                mProtectIllegal.setVisibility(View.GONE);
            }
            // The lists are cleared only for a non-empty array; an empty array hides the pay bar
            // and header area and shows the empty view.
            if (jsonArr.length() > 0) {
                mCanSelectData.clear();
                noPayData.clear();
                canPayData.clear();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject item_obj = jsonArr.getJSONObject(i);
                    // opt returns the raw value, so only an exact string match on "不可代缴" routes
                    // the record to the no-pay list.
                    if ("不可代缴".equals(item_obj.opt("processStatus"))) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("processStatus", item_obj.optString("processStatus"));
                        map.put("processMsg", item_obj.optString("processMsg"));
                        map.put("chargeAmount", item_obj.optString("chargeAmount"));
                        map.put("feeAmount", item_obj.optString("feeAmount"));
                        map.put("demeritPoint", item_obj.optString("demeritPoint"));
                        map.put("reason", item_obj.optString("reason"));
                        map.put("time", item_obj.optString("time"));
                        map.put("location", item_obj.optString("location"));
                        map.put("uniqueCode", item_obj.optString("uniqueCode"));
                        map.put("orderCode", item_obj.optString("orderCode"));
                        map.put("mapLocation", item_obj.optString("mapLocation"));
                        map.put("noctice", item_obj.optString("noctice"));
                        noPayData.add(map);
                    } else {
                        // Every other status is also copied field by field; whether it becomes
                        // selectable is decided by the nested check below.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("processStatus", item_obj.optString("processStatus"));
                        map.put("processMsg", item_obj.optString("processMsg"));
                        map.put("chargeAmount", item_obj.optString("chargeAmount"));
                        map.put("feeAmount", item_obj.optString("feeAmount"));
                        map.put("demeritPoint", item_obj.optString("demeritPoint"));
                        map.put("reason", item_obj.optString("reason"));
                        map.put("time", item_obj.optString("time"));
                        map.put("location", item_obj.optString("location"));
                        map.put("uniqueCode", item_obj.optString("uniqueCode"));
                        map.put("mapLocation", item_obj.optString("mapLocation"));
                        map.put("orderCode", item_obj.optString("orderCode"));
                        map.put("noctice", item_obj.optString("noctice"));
                        // Payable records are staged first. The first one ever seen reveals the
                        // pay bar and its divider; isfrist keeps that to a single time.
                        if ("可代缴".equals(item_obj.opt("processStatus"))) {
                            if (isfrist) {
                                mLines[3].setVisibility(View.VISIBLE);
                                mPayContainer.setVisibility(View.VISIBLE);
                                isfrist = false;
                            }
                            // Discount fields are kept only for payable records, since only those
                            // reach the order screen as selected items.
                            map.put("isActivityCoupon", item_obj.optString("isActivityCoupon"));
                            map.put("discountRate", item_obj.optString("discountRate"));
                            map.put("discountAmount", item_obj.optString("discountAmount"));
                            map.put("maxDiscountAmount", item_obj.optString("maxDiscountAmount"));
                            mCanSelectData.add(map);
                        } else {
                            // Non-payable, non-blocked records are staged to follow the payable
                            // ones, and a "代缴失败" status also raises count.
                            mNoSelectData.add(map);
                            if ("代缴失败".equals(item_obj.opt("processStatus"))) {
                                count++;
                            }
                        }
                    }

                }
                mEmptyView.setVisibility(View.GONE);
                // Payable records go first, then the rest. For data [A "可代缴", B "代缴失败", C "可代缴"],
                // canPayData becomes [A, C, B].
                for (int i = 0; i < mCanSelectData.size(); i++) {
                    canPayData.add(mCanSelectData.get(i));
                }

                for (int i = 0; i < mNoSelectData.size(); i++) {
                    canPayData.add(mNoSelectData.get(i));
                }
                setListData();
            } else {
                mPayContainer.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                view_top.setVisibility(View.GONE);
            }
            // The header total is payable records plus no-pay records plus failed ones. With the
            // example above plus D "不可代缴", it reads 2 + 1 + 1 = 4; records with any other status
            // are not counted.
            mCountView
                    .setText("您共有" + (mCanSelectData.size() + noPayData.size() + count) + "条未处理的违章记录");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Staging lists for the payable and non-payable groups, concatenated in that order into
     * canPayData.
     */
    ArrayList<Map<String, String>> mCanSelectData = new ArrayList<Map<String, String>>();
    ArrayList<Map<String, String>> mNoSelectData = new ArrayList<Map<String, String>>();

    /**
     * Makes sure the pay bar and mLines[3] are revealed only once, on the first payable record.
     */
    boolean isfrist = true;

    private void setListData() {
        if (noPayData.size() > 0) {
            // Html.fromHtml colours only the count, e.g. 3 rows give the label with an orange "3".
            String htmltext = "不可在线代办" + "<font color='#ff6600'>" + noPayData.size() + "</font>条";
            noPayCountView.setText(Html.fromHtml(htmltext));
            noPayCountConatienr.setVisibility(View.VISIBLE);
            mLines[2].setVisibility(View.VISIBLE);
        } else {
            noPayCountConatienr.setVisibility(View.GONE);
            mLines[2].setVisibility(View.GONE);
        }
        if (canPayData.size() > 0) {
            String htmltext = "可在线代办" + "<font color='#ff6600'>" + canPayData.size() + "</font>条";
            canPayCountView.setText(Html.fromHtml(htmltext));
            canPayCountContainer.setVisibility(View.VISIBLE);
            mLines[0].setVisibility(View.VISIBLE);
        } else {
            canPayCountContainer.setVisibility(View.GONE);
            mLines[0].setVisibility(View.GONE);
        }
        mNoPayAdapter.notifyDataSetChanged();
        // Every can-pay order starts out selected, so the initial total is the sum over all
        // selectable rows.
        mCanPayAdapter.setAllOrderSelected(true);
        // The total and select-all state are only shown when the pay bar is visible, which means a
        // payable record was seen.
        if (mPayContainer.getVisibility() == View.VISIBLE) {
            mTotalMoneyView.setText(mCanPayAdapter.getCurrentchargeAmount() + "元");
            isSelectAll = true;
            mSelectAllView.setSelected(true);
        }
        if (noPayData.size() > 0 && canPayData.size() > 0) {
            mLines[1].setVisibility(View.VISIBLE);
        } else {
            mLines[1].setVisibility(View.GONE);
        }
        // Both ListViews sit inside the ScrollView; they are made non-focusable and the view is
        // reset to the top after the data loads.
        canPayListView.setFocusable(false);
        noPayListView.setFocusable(false);
        mScrollView.scrollTo(0, 0);
        // With nothing to pay, the select toggle is disabled and the icon cleared; setResource may
        // re-enable both if the adapter reports a fee above zero.
        if (canPayData.size() == 0 || mTotalMoneyView.getText().toString().trim().equals("0元")) {
            traffic_query_select_container.setClickable(false);
            mSelectAllView.setSelected(false);
        }
        setResource();
    }

    /**
     * Derives the pay button state from the total text. "0元" gives a grey, listener-less "无可代缴违章"
     * button, unless the adapter's fee amount is positive; for example, charge 0 and fee 10 still
     * enables "立即代缴" and the select toggle. Any other total enables the button.
     */
    public void setResource() {
        if (mTotalMoneyView.getText().toString().trim().equals("0元")) {
            traffic_order_ok.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
            // Removing the click listener is what disables the button; setting it back to this
            // activity re-enables it.
            traffic_order_ok.setOnClickListener(null);
            traffic_order_ok.setText("无可代缴违章");
            mTotalMoneyView.setTextColor(Color.parseColor("#999999"));
            if (mCanPayAdapter.getCurrentFeeAmount() > 0) {
                traffic_order_ok.setBackgroundResource(R.drawable.icon_oils_order_ok_bg);
                traffic_order_ok.setOnClickListener(this);
                mTotalMoneyView.setTextColor(Color.parseColor("#ff6600"));
                traffic_order_ok.setText("立即代缴");
                traffic_query_select_container.setClickable(true);
                mSelectAllView.setSelected(true);
            }
        } else {
            traffic_order_ok.setBackgroundResource(R.drawable.icon_oils_order_ok_bg);
            traffic_order_ok.setOnClickListener(this);
            mTotalMoneyView.setTextColor(Color.parseColor("#ff6600"));
            traffic_order_ok.setText("立即代缴");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.traffic_query_select_container:
                // The toggle starts from the adapter's last reported state, so tapping after a
                // partial selection selects everything.
                isSelectAll = !isSelectAll;
                mSelectAllView.setSelected(isSelectAll);
                mCanPayAdapter.setAllOrderSelected(isSelectAll);
                mTotalMoneyView.setText(mCanPayAdapter.getCurrentchargeAmount() + "元");
                setResource();
                break;
            case R.id.traffic_order_ok:
                startOrderActivity();
                break;
            case R.id.oils_result_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: network first, then at least one selected record, then login. Only a
     * logged-in user reaches the confirmation screen.
     */
    public void startOrderActivity() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            WarmShow("请连接网络");
        } else if (mCanPayAdapter.getSelectedUniqueCode().size() == 0) {
            WarmShow("请选择需缴的违章记录");
        } else {
            if (mUserData.GetIsAlreadyLogin()) {
                // Joins unique codes with "|", e.g. ["a","b"] becomes "a|b". deleteCharAt drops
                // the trailing separator, which relies on at least one selected record.
                StringBuffer buffer = new StringBuffer();
                for (String uniquecode : mCanPayAdapter.getSelectedUniqueCode()) {
                    buffer.append(uniquecode + "|");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                StringBuffer buffer11 = new StringBuffer();
                for (String uniquecode : mCanPayAdapter.getSelectedOrderCode()) {
                    buffer11.append(uniquecode + "|");
                }
                buffer11.deleteCharAt(buffer11.length() - 1);
                Intent i = new Intent(this, IllegalNewConfirmOrderActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The selected record list goes through the static AppData.illegalist rather than
                // the intent extras.
                AppData.illegalist = mCanPayAdapter.getSelectedList();
                // "count" is fee plus charge, e.g. charge 200 and fee 20 give "220"; both parts
                // are also sent separately.
                int count = mCanPayAdapter.getCurrentFeeAmount() + mCanPayAdapter.getCurrentchargeAmount();
                i.putExtra("count", count + "");
                i.putExtra("uniqueCode", buffer.toString());
                i.putExtra("orderCode", buffer11.toString());
                i.putExtra("plateNum", mCarpaiNum);
                i.putExtra("engineNum", mEngineNum);
                i.putExtra("frameNum", mFrameNum);
                i.putExtra("isEffective", isEffective);
                i.putExtra("cityName", mCity);
                i.putExtra("feePrice", mCanPayAdapter.getCurrentFeeAmount() + "");
                i.putExtra("chargeAmount", mCanPayAdapter.getCurrentchargeAmount() + "");
                startActivity(i);
            } else {
                // Without a login the user is sent to log in; the login-success broadcast later
                // calls this method again through MyBroadcastReceiver.
                Intent intent = new Intent(this, PersonLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    private void saveCarInfo() {
        // Enforces the six-car limit with a warning instead of skipping silently as judyCanSave
        // does.
        if (mCarPaiInfos.size() >= 6) {
            WarmShow("只能保存6辆车,请删除部分车");
        } else {
            saveCurrentCar();
        }
    }

    /**
     * Posts the current car to the user's account. A result of 1000 clears AppData.CARID and
     * broadcasts the add-car success action; other results show the server's "msg", and request
     * failures are ignored.
     */
    private void saveCurrentCar() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", mUserData.GetPersonCenterInfo().UserID);
        params.put("plateNum", mCarpaiNum);
        params.put("engineNum", mEngineNum);
        params.put("frameNum", mFrameNum);
        params.put("city", mCity);
        HttpHandler httpHandler = HttpHandler.getInstance(mContext);
        httpHandler.getRequestDataNew(getString(R.string.traffic_result_AddCarinfo), params, new HttpCallBackInterface() {

            @Override
            public void onSuccess(int flag, Object result) {
                if (flag == 1000) {
                    if (mDialog == null) {
                        mDialog = new SaveDialog(IllegalQueryResultNewActivity.this);
                    }
                    AppData.CARID = "";
                    Intent intent = new Intent("btbo.request.add.car.info.success");
                    sendBroadcast(intent);
                } else {
                    try {
                        JSONObject jsonObj = new JSONObject(result.toString());
                        WarmShow(jsonObj.optString("msg"));
                    } catch (JSONException e) {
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
     * Cancels any pending hide message first, so a new warning gets its full two seconds before
     * fading; the fade-in lasts one second.
     */
    private void WarmShow(String text) {
        if (mHandler.hasMessages(38)) {
            mHandler.removeMessages(38);
        }
        mViewWarm.setVisibility(View.VISIBLE);
        mWarmTv.setText(text);
        AlphaAnimation aAnima = new AlphaAnimation(0, 1);
        aAnima.setDuration(1000);
        mViewWarm.startAnimation(aAnima);
        // hide the warning again after two seconds
        Message msg = new Message();
        msg.what = 38;
        mHandler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Message 38 fades the warning banner out over 300 ms and marks it invisible.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 38:
                    AlphaAnimation aAnima = new AlphaAnimation(1, 0);
                    aAnima.setDuration(300);
                    mViewWarm.startAnimation(aAnima);
                    mViewWarm.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bmp2 != null) {
            bmp2.recycle();
        }
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On login it reloads the saved plates asynchronously, which may auto-save this car,
            // and immediately retries the order now that the user is logged in.
            if ("com.zenvorio.login.success".equals(action)) {
                getCarInfo();
                startOrderActivity();
            }
        }
    }


    /**
     * Number of "代缴失败" records seen by paserJSONData, added to the header total.
     */
    int count = 0;

    /**
     * Rebuilds mCarPaiInfos from the account's saved plates and then runs the auto-save check
     * against the fresh list. Parse errors are printed and the list is left as just rebuilt.
     */
    private void getCarInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", mUserData.GetPersonCenterInfo().UserID);
        HttpHandler httpHandler = HttpHandler.getInstance(mContext);
        httpHandler.getRequestDataNew(getString(R.string.traffic_GetUserSavedCarInfo), params,
                new com.zenvorio.carlife.appinterface.HttpCallBackInterface() {
                    @Override
                    public void onSuccess(int flag, Object result) {
                        if (flag == 1000) {
                            try {
                                JSONObject jsonObj = new JSONObject(result.toString());
                                JSONArray array = jsonObj.getJSONArray("data");
                                mCarPaiInfos = new ArrayList<String>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject itemObj = array.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("plateNum", itemObj.optString("plateNum"));//车牌号
                                    map.put("prePlateNum", itemObj.optString("prePlateNum"));
                                    map.put("carID", itemObj.optString("carID"));//车辆ID
                                    mCarPaiInfos.add(itemObj.optString("plateNum"));
                                }
                                judyCanSave();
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
     * Sends the vehicle data, device ID and a token; a user who is not logged in sends empty
     * strings for userID and user_tel.
     */
    private void getWeiZhangDetail(final String city, final String plateNum, final String frameNum, final String engineNum) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("city", city);
        params.put("plateNum", plateNum);
        params.put("frameNum", frameNum);
        params.put("engineNum", engineNum);
        params.put("deviceID", iMEI);
        params.put("ticket", Utils.getTokens());
        String mUserID = "";
        String mUserPhone = "";
        if (mUserData.GetIsAlreadyLogin()) {
            mUserID = mUserData.GetPersonCenterInfo().UserID;
            mUserPhone = mUserData.GetPersonCenterInfo().Phone;
        }
        params.put("userID", mUserID);
        params.put("user_tel", mUserPhone);
        params.put("app_version", Utils.getVersionName(this));
        HttpHandler httpHandler = HttpHandler.getInstance(mContext);
        httpHandler.getRequestDataNew(getString(R.string.traffic_home_GetWeiZhangDetail), params,
                new com.zenvorio.carlife.appinterface.HttpCallBackInterface() {
                    @Override
                    public void onSuccess(int flag, Object result) {
                        // A result of 1000 is the violation payload; any other result is read for
                        // its "code" and "msg".
                        Log.e("tag", result.toString());
                        if (flag == 1000) {
                            paserJSONData(result.toString());
                        } else {
                            try {
                                JSONObject jsonObj = new JSONObject(result.toString());
                                String code = jsonObj.getString("code");
                                if ("1001".equals(code)) {
                                    // token rejected: create a new one and query again
                                    HttpHandler.getInstance(mContext);
                                    HttpHandler.CreateToken(mContext);
                                    // Retries with the same arguments after refreshing the token;
                                    // each further 1001 reply triggers another attempt.
                                    getWeiZhangDetail(city, plateNum, frameNum, engineNum);
                                } else {
                                    WarmShow(jsonObj.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFilare(Exception e) {
                        // A transport failure only shows a warning and leaves the empty screen in
                        // place.
                        WarmShow("违章查询失败");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Calls Utils.getReportCount with this screen's label before the default back handling
        // closes the activity.
        Utils.getReportCount("违章查询", IllegalQueryResultNewActivity.this);
        super.onBackPressed();
    }
}
