/*
 * Lets the user set used-car search filters and shows a live count of the cars that match. The
 * current choices live in string fields, which are seeded from AppData and the launching Intent.
 * Each change updates the matching label in mTvs and calls setFinalCountText, which asks the count
 * endpoint for a new total; that total is drawn in the last label and switches the result button
 * on or off. One slide-in right panel is reused for seven option lists, and currentID selects
 * which list it shows. Its header row means "no restriction". Tapping the total returns the
 * choices in the result Intent and writes them back to AppData.
 */
package com.zenvorio.carlife.newsecondhand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.RangeBar;
import com.zenvorio.carlife.view.RangeBar.OnRangeBarChangeListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手车筛选
 */
public class SecondHandCarAccurateFilterActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, OnTouchListener,
        OnClickListener {
    /**
     * Message code that mHandler checks before it shows the mask; it is not a time value.
     */
    private static final int MASK_DELAY = 10;
    /**
     * City sent with every count request and handed on to the brand picker; it comes only from the
     * "city" extra.
     */
    private String mCity = "";
    // 最后请求数据的参数
    String mCarType = "";
    String mSeries = "";
    String mDisplacement = "";
    String mYear = "";
    String mPrice = "";
    String mMileage = "";
    String mCoopCode = "";
    String mSourceType = "";
    String mLabel = "";
    String mCertification = "";

    /**
     * Names of the information sources. They are filled by setSourceContent and stay null until
     * that request succeeds with a non-empty list.
     */
    String mCoopCodes[];

    /**
     * Count endpoint. The query string is built from the params map in setFinalCountText.
     */
    String SEARCH_COUNT_BASE_URL = "http://api.usedcar.example/s/V2/UsedCarQuery/searchCount?";

    // 右侧弹出窗的字符串数组
    String mCarTypes[] = {"轿车", "跑车", "商务车", "SUV", "MPV"};
    /**
     * Displacement, year and mileage are stored as 1-based index strings into these arrays, so "1"
     * means the first entry; every lookup subtracts one.
     */
    String mDisplacements[] = {"1.0L及以下", "1.1L-1.6L", "1.7L-2.0L", "2.1L-2.5L",
            "2.6L-3.0L", "3.1L-4.0L", "4.0L以上"};
    String mMileages[] = {"1万公里以内", "1-3万公里", "3-6万公里", "6-10万公里", "10万公里以上"};
    String mYears[] = {"1年以内", "3年以内", "5年以内", "8年以内", "10年以上"};
    String mLabels[] = {"准新车", "保障车", "促销车", "推荐车"};

    /**
     * Which list the right panel is showing: 0 level, 1 displacement, 2 year, 3 mileage, 4 source,
     * 5 origin, 6 label. The matching label in mTvs is always currentID + 2.
     */
    int currentID = 0;

    /**
     * Labels by index: 0 price, 1 brand/series, 2 level, 3 displacement, 4 year, 5 mileage, 6
     * source, 7 origin, 8 label, 9 total count.
     */
    private TextView mTvs[];
    private ListView mRightListView;
    private TextView mRightTitle;
    private MyRightListViewAdapter mAdapter;
    private View mRightView;
    private View resultView;
    private View mMaskView;
    private RangeBar mBar;
    /**
     * A fling must move more than this many pixels horizontally to close the panel; any nonzero
     * velocity is enough.
     */
    private static final float FLING_MIN_DISTANCE = 50;
    private static final float FLING_MIN_VELOCITY = 0;
    private GestureDetector mGestureDetector;
    /**
     * Request code matched in onActivityResult to recognise the brand picker's reply.
     */
    private static final int SEARCH_REQUEST_CODE = 1990;
    private LoadingDialog mLoadingDialog;
    private View mHeadView;
    private View mSelectlimited;
    private View mUnselectlimited;

    /**
     * True when the panel opened with no value chosen for its category. A tap on the header row
     * then only closes the panel instead of clearing and re-querying.
     */
    private boolean isSelect;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView, or
        // Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_car_accurate_filter);
        mContext = this;
        // Allocated before initView, which fills all ten slots; initData and setFinalCountText
        // both index into this array.
        mTvs = new TextView[10];

        Intent intent = getIntent();

        // The certification flag is only forwarded in count queries; it is not returned in the
        // result or stored in AppData.
        mCertification = intent.getStringExtra("c_is_certification");
        mCity = intent.getStringExtra("city");

        // Order matters: initView binds the labels and sets the default price, initData then
        // overwrites the other filters from AppData, and only then is the first count requested
        // with the full parameter set.
        initView();
        initData();
        setFinalCountText();
        mGestureDetector = new GestureDetector(this, new MyGuesterListener());
    }

    /**
     * Copies the saved filters from AppData and renders them. Price is not read here, so it keeps
     * the default from setStarPrice.
     */
    private void initData() {
        mSeries = AppData.mSeries;
        mCarType = AppData.mCarType;
        mDisplacement = AppData.mDisplacement;
        mYear = AppData.mYear;
        mMileage = AppData.mMileage;
        mCoopCode = AppData.mCoopCode;
        mSourceType = AppData.mSourceType;
        mLabel = AppData.mLabel;

        // The position argument is shifted by one inside setChangeText, so 0 writes the brand
        // label mTvs[1] and 7 writes the tag label mTvs[8].
        setChangeText(mSeries, 0);
        setChangeText(mCarType, 1);
        setChangeText(mCoopCode, 5);
        setChangeText(mSourceType, 6);
        setChangeText(mLabel, 7);
        // A non-empty stored value must parse to a number from 1 to the array length; for example
        // "3" shows mDisplacements[2], "1.7L-2.0L".
        if (!"".equals(mDisplacement)) {
            setChangeText(mDisplacements[Integer.parseInt(mDisplacement) - 1], 2);
        } else {
            setChangeText(mDisplacement, 2);
        }

        if (!"".equals(mYear)) {
            setChangeText(mYears[Integer.parseInt(mYear) - 1], 3);
        } else {
            setChangeText(mYear, 3);
        }

        if (!"".equals(mMileage)) {
            setChangeText(mMileages[Integer.parseInt(mMileage) - 1], 4);
        } else {
            setChangeText(mMileage, 4);
        }
    }

    /**
     * Shows "不限" in the filter colour for an empty value, or otherwise the value in the chosen
     * colour. The label written is mTvs[position + 1].
     */
    private void setChangeText(String msg, int position) {
        if ("".equals(msg)) {
            mTvs[position + 1].setText("不限");
            mTvs[position + 1].setTextColor(getResources().getColor(
                    R.color.second_hand_car_filter_textcolor));
        } else {
            mTvs[position + 1].setText(msg);
            mTvs[position + 1].setTextColor(getResources().getColor(
                    R.color.car_models_chose_textcolor));
        }
    }

    /**
     * 设置最终总数
     */
    private void setFinalCountText() {
        // Sends every current filter, empty ones included, so the server sees the full state. For
        // example, right after the price default is set, price is "10|40".
        Map<String, String> params = new HashMap<String, String>();
        params.put("city", mCity);
        params.put("series", mSeries);
        params.put("c_displacement", mDisplacement);
        params.put("price", mPrice);
        params.put("year", mYear);
        params.put("label", mLabel);
        params.put("mileage", mMileage);
        params.put("coop_code", mCoopCode);
        params.put("source_type", mSourceType);
        params.put("c_car_type", mCarType);
        params.put("c_is_certification", mCertification);

        // The reply comes back through the callback. Success goes to setFilterData; failure only
        // dismisses the loading dialog that onItemClick may have shown.
        HttpHandler.getInstance(mContext).getRequestDataNew(
                SEARCH_COUNT_BASE_URL, params, new HttpCallBackInterface() {

                    @Override
                    public void onSuccess(int code, Object object) {

                        // 设置过滤的总数
                        setFilterData(object.toString());
                    }

                    @Override
                    public void onFilare(Exception e) {
                        e.printStackTrace();
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Parses the count reply. It dismisses the loading dialog only when "success" is true, so a
     * reply with success false leaves the dialog showing.
     */
    private void setFilterData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.optBoolean("success")) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                // optInt returns 0 when "count" is missing, so a missing count is treated like no
                // matches: the button turns grey and cannot be clicked.
                int count = object.optInt("count");
                if (count == 0) {
                    resultView.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
                    // 设置不可点击
                    resultView.setClickable(false);
                    Toast.makeText(this, "暂时没有该条件车型", Toast.LENGTH_SHORT).show();
                } else {
                    resultView.setBackgroundResource(R.drawable.second_hand_car_total_bg);
                    resultView.setClickable(true);
                }
                // The total is shown in any successful reply, including "共有0辆车".
                mTvs[9].setText("共有" + count + "辆车");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the labels, the right panel with its mask and header row, the reset button and the
     * price range bar, then applies the default price.
     */
    private void initView() {
        mTvs[0] = (TextView) findViewById(R.id.second_hand_car_price_text);
        mTvs[1] = (TextView) findViewById(R.id.second_hand_car_brand_text);
        mTvs[2] = (TextView) findViewById(R.id.second_hand_car_level_text);
        mTvs[3] = (TextView) findViewById(R.id.second_hand_car_displacement_text);
        mTvs[4] = (TextView) findViewById(R.id.second_hand_car_year_text);
        mTvs[5] = (TextView) findViewById(R.id.second_hand_car_mileage_text);
        mTvs[6] = (TextView) findViewById(R.id.second_hand_car_message_text);
        mTvs[7] = (TextView) findViewById(R.id.second_hand_car_source_text);
        mTvs[8] = (TextView) findViewById(R.id.second_hand_car_tab_text);
        mTvs[9] = (TextView) findViewById(R.id.second_hand_car_total_text);

        mRightView = findViewById(R.id.second_hand_car_view);

        // The mask sits inside the panel. Clicking it closes the panel through onClick, and
        // touching it feeds the gesture detector so a rightward fling closes the panel too.
        mMaskView = mRightView.findViewById(R.id.hand_car_mask);
        mMaskView.setOnClickListener(this);
        mMaskView.setOnTouchListener(this);

        mRightTitle = (TextView) mRightView
                .findViewById(R.id.popwindow_bar_second_car_height_textView);
        mRightListView = (ListView) mRightView
                .findViewById(R.id.popwindow_type_listview);
        mRightListView.setOnItemClickListener(this);
        mRightListView.setOnTouchListener(this);

        // The header is inflated as list row 0, so option rows start at position 1 and position n
        // maps to array index n - 1.
        mHeadView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_second_hand_car_headview, null);
        mSelectlimited = mHeadView.findViewById(R.id.popwindow_type_unlimited);
        mUnselectlimited = mHeadView.findViewById(R.id.popupwindow_unlimited_text);
        mRightListView.addHeaderView(mHeadView);
        resultView = findViewById(R.id.second_hand_car_total);
        findViewById(R.id.second_hand_car_reset).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clear();
                    }
                });
        mBar = (RangeBar) findViewById(R.id.second_hand_car_price_rangebar);
        mBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {

            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
                                              int rightThumbIndex) {
                // A right thumb above 100 means "no upper limit". For example, left 20 and right
                // 101 give "20|100000000" and "20万以上"; left 0 and right 101 clear the price
                // filter; left 10 and right 40 give "10|40".
                if (rightThumbIndex > 100 && leftThumbIndex != 0) {
                    mPrice = leftThumbIndex + "|" + 100000000;
                    mTvs[0].setText(leftThumbIndex + "万以上");
                    mTvs[0].setTextColor(getResources().getColor(
								R.color.car_models_chose_textcolor));
                } else if (leftThumbIndex == 0 && rightThumbIndex > 100) {
                    mTvs[0].setText("不限");
                    mTvs[0].setTextColor(getResources().getColor(
								R.color.second_hand_car_filter_textcolor));
                    mPrice = "";
                } else {
                    mTvs[0].setText(leftThumbIndex + "-" + rightThumbIndex + "万");
                    mPrice = leftThumbIndex + "|" + rightThumbIndex;
                    mTvs[0].setTextColor(getResources().getColor(
								R.color.car_models_chose_textcolor));
                }
                // Each thumb move sends a new count request.
                setFinalCountText();
            }
        });
        // Writes the "10|40" default directly, without going through the range bar listener.
        setStarPrice();
    }

    /**
     * Creates the dialog once and reuses it. When offline it shows a toast instead, so later
     * dismiss calls are harmless.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            mLoadingDialog.show();
        } else {
            Toast.makeText(this, "请连接网络...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Default price range, kept in step with the label text; clear relies on this to restore the
     * initial state.
     */
    private void setStarPrice() {
        mTvs[0].setText("10-40万");
        mPrice = "10|40";
        mTvs[0].setTextColor(getResources().getColor(R.color.car_models_chose_textcolor));
    }

    /**
     * Routes filter-row clicks by view id. The list panels receive the value currently chosen so
     * the matching row can be highlighted.
     */
    public void clickView(View view) {
        // No branch, including back and the total button, runs without a network.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "请连接网络...", Toast.LENGTH_SHORT).show();
            return;
        }
        String currentName = "";
        switch (view.getId()) {
            case R.id.second_hand_car_back:// 返回
                finish();
                break;
            case R.id.second_hand_car_brand:// 品牌
                Intent intent = new Intent(this, ChooseCarModelsFilterActivity.class);
                intent.putExtra("cityName", mCity);
                startActivityForResult(intent, SEARCH_REQUEST_CODE);
                break;
            case R.id.second_hand_car_level:// 级别
                setRightView(0, mCarTypes, "级别", view, mCarType);
                break;
            case R.id.second_hand_car_displacement:// 排量
                // The stored 1-based index is turned back into its display text, because the
                // adapter highlights rows by comparing text.
                if (!"".equals(mDisplacement)) {
                    currentName = mDisplacements[Integer.parseInt(mDisplacement) - 1];
                }
                setRightView(1, mDisplacements, "排量", view, currentName);
                break;
            case R.id.second_hand_car_year:// 车龄
                if (!"".equals(mYear)) {
                    currentName = mYears[Integer.parseInt(mYear) - 1];
                }
                setRightView(2, mYears, "车龄", view, currentName);
                break;
            case R.id.second_hand_car_mileage:// 里程
                if (!"".equals(mMileage)) {
                    currentName = mMileages[Integer.parseInt(mMileage) - 1];
                }
                setRightView(3, mMileages, "里程", view, currentName);
                break;
            case R.id.second_hand_car_message:// 信息源
                // When the sources have not loaded yet, the fetch starts and the panel opens with
                // an empty list right away. setSourceContent fills the list later if the panel is
                // still open on this category.
                if (mCoopCodes == null) {
                    getSourceContent();
                }
                setRightView(4, mCoopCodes, "信息源", view, mCoopCode);
                break;
            case R.id.second_hand_car_source:// 来源
                setRightView(5, mSourceTypes, "来源", view, mSourceType);
                break;
            case R.id.second_hand_car_tab:// 标签
                setRightView(6, mLabels, "标签", view, mLabel);
                break;
            case R.id.second_hand_car_total:// 共有xx辆车
                // 携带筛选参数返回
                setFinalResult();
                break;
            default:
                break;
        }
    }

    /**
     * Origin options. The chosen text itself is stored as the filter value.
     */
    private String[] mSourceTypes = {"商家", "个人"};

    /**
     * 设置最后结果
     */
    private void setFinalResult() {
        // Returns every filter except the certification flag to the caller. Price goes in the
        // Intent, but unlike the other filters it is not written to AppData.
        Intent intent = new Intent();
        intent.putExtra("series", mSeries);
        intent.putExtra("c_displacement", mDisplacement);
        intent.putExtra("price", mPrice);
        intent.putExtra("year", mYear);
        intent.putExtra("label", mLabel);
        intent.putExtra("mileage", mMileage);
        intent.putExtra("coop_code", mCoopCode);
        intent.putExtra("source_type", mSourceType);
        intent.putExtra("c_car_type", mCarType);

        // Saving to AppData lets the next launch of this screen restore the same choices in
        // initData.
        AppData.mSeries = mSeries;
        AppData.mDisplacement = mDisplacement;
        AppData.mYear = mYear;
        AppData.mLabel = mLabel;
        AppData.mMileage = mMileage;
        AppData.mSourceType = mSourceType;
        AppData.mCarType = mCarType;
        AppData.mCoopCode = mCoopCode;

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Fetches the source list with no parameters. Failures are ignored, so mCoopCodes stays null
     * and the next click on the source row tries again.
     */
    private void getSourceContent() {
        String url = "http://api.usedcar.example/s/V2/UsedCarQuery/QueryCoop?";
        HttpHandler.getInstance(mContext).getRequestDataNew(url, null,
                new HttpCallBackInterface() {

                    @Override
                    public void onSuccess(int code, Object object) {
                        try {
                            setSourceContent(object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFilare(Exception e) {
                    }
                });
    }

    /**
     * Keeps the "c_name" of each entry in mCoopCodes, in server order.
     */
    private void setSourceContent(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        if (object.optBoolean("success")) {
            JSONArray array = object.optJSONArray("data");
            // An empty "data" array leaves mCoopCodes as it was; a null one is reused in the loop
            // below.
            if (array.length() > 0) {
                mCoopCodes = new String[array.length()];
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject item_obj = array.getJSONObject(i);
                mCoopCodes[i] = item_obj.optString("c_name");
            }
        }
        // The open adapter is refreshed only when the panel is still visible and still showing
        // sources, so a late reply does not replace another category's list.
        if (mRightView.getVisibility() == View.VISIBLE && currentID == 4) {
            mAdapter.addData(mCoopCodes);
        }
    }

    /**
     * Runs on the main thread's looper, so it can show the mask directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MASK_DELAY) {
                mMaskView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * @param i        请求的id
     * @param strs     显示的文字数组
     * @param str      标头名
     * @param view     点击的view
     * @param currentN 当前tv显示的文字
     */
    private void setRightView(int i, String strs[], String str, View view,
                              String currentN) {
        // Opens the panel for category i. The header state, currentID and adapter are set before
        // the delayed mask message is posted.
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.fade_in));

        // An empty current value shows the selected form of the header and hides the other;
        // onItemClick reads isSelect to decide what a header tap does.
        if ("".equals(currentN)) {
            mSelectlimited.setVisibility(View.VISIBLE);
            mUnselectlimited.setVisibility(View.GONE);
            isSelect = true;
        } else {
            mUnselectlimited.setVisibility(View.VISIBLE);
            mSelectlimited.setVisibility(View.GONE);
            isSelect = false;
        }

        currentID = i;
        initRightView(strs, str, currentN);
        // The mask becomes visible 200 ms after the panel opens. It stays shown until
        // setRightViewGone hides it.
        android.os.Message msg = android.os.Message.obtain();
        msg.what = MASK_DELAY;
        mHandler.sendMessageDelayed(msg, 200);
    }

    /**
     * 清空
     */
    private void clear() {
        // Resets labels 1 through 8. Price at index 0 is reset by setStarPrice, and the total at
        // index 9 is updated by the count request.
        for (int i = 1; i < mTvs.length - 1; i++) {
            mTvs[i].setText("不限");
            mTvs[i].setTextColor(getResources().getColor(
                    R.color.second_hand_car_filter_textcolor));
        }
        // Setting price to empty is immediately replaced by "10|40" in setStarPrice, so after a
        // reset the price is the default, not unrestricted.
        mPrice = "";
        mCarType = "";
        mSeries = "";
        mDisplacement = "";
        mYear = "";
        mMileage = "";
        mCoopCode = "";
        mSourceType = "";
        mLabel = "";

        AppData.mCarType = mCarType;
        AppData.mSeries = mSeries;
        AppData.mDisplacement = mDisplacement;
        AppData.mYear = mYear;
        AppData.mMileage = mMileage;
        AppData.mCoopCode = mCoopCode;
        AppData.mSourceType = mSourceType;
        AppData.mLabel = mLabel;

        // The bar is reset before setStarPrice writes the default text and value, so the default
        // label is the one left showing.
        mBar.initRangeBarPosition();
        setStarPrice();
        setFinalCountText();
    }

    /**
     * 不限
     */
    private void setUnLimitText() {
        // Clears only the category of the open panel; the label index is currentID + 2. A reset
        // always sends a new count request, even if the value was already empty.
        switch (currentID) {
            case 0:
                mCarType = "";
                mTvs[2].setText("不限");
                mTvs[2].setTextColor(getResources().getColor(
                        R.color.second_hand_car_filter_textcolor));
                break;
            case 1:
                mDisplacement = "";
                mTvs[3].setText("不限");
                mTvs[3].setTextColor(getResources().getColor(
                        R.color.second_hand_car_filter_textcolor));
                break;
            case 2:
                mYear = "";
                mTvs[4].setText("不限");
                mTvs[4].setTextColor(getResources().getColor(
                        R.color.second_hand_car_filter_textcolor));
                break;
            case 3:
                mMileage = "";
                mTvs[5].setText("不限");
                mTvs[5].setTextColor(getResources().getColor(
                        R.color.second_hand_car_filter_textcolor));
                break;
            case 4:
                mCoopCode = "";
                mTvs[6].setText("不限");
                mTvs[6].setTextColor(getResources().getColor(
                        R.color.second_hand_car_filter_textcolor));
                break;
            case 5:
                mSourceType = "";
                mTvs[7].setText("不限");
                mTvs[7].setTextColor(getResources().getColor(
                        R.color.second_hand_car_filter_textcolor));
                break;
            case 6:
                mLabel = "";
                mTvs[8].setText("不限");
                mTvs[8].setTextColor(getResources().getColor(
                        R.color.second_hand_car_filter_textcolor));
                break;
            default:
                break;
        }
        setFinalCountText();
        setRightViewGone();
    }

    /**
     * A new adapter is created every time the panel opens, carrying the list and the current value
     * used to highlight the matching row.
     */
    private void initRightView(String strs[], String str, String currentN) {
        mRightTitle.setText(str);
        mAdapter = new MyRightListViewAdapter(this, strs, currentN);
        mRightListView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, Back closes it instead of leaving the activity.
        if (mRightView.getVisibility() == View.VISIBLE) {
            mRightView.setVisibility(View.GONE);
            mRightView.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.fade_out));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles a row tap in the panel. Row 0 is the header; row n picks entry n - 1 of the current
     * category's array.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        int id = 0;
        String newStr = "";
        String oldStr = "";

        // The dialog is shown first. Every path that sends no request dismisses it again, and the
        // count reply dismisses it otherwise.
        showLoadingDialog();
        // On the header row, an empty category just closes the panel; otherwise setUnLimitText
        // clears it and asks for a new count.
        if (position == 0) {
            if (isSelect) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                setRightViewGone();
            } else {
                setRightViewGone();
                setUnLimitText();
            }
        } else {
            // oldStr is kept so that setBackSelectText can skip the request when the user taps the
            // value already chosen.
            switch (currentID) {
                case 0: // 级别
                    newStr = mCarTypes[position - 1];
                    oldStr = mCarType;
                    mCarType = newStr;
                    id = 2;
                    mTvs[id].setText(mCarType);
                    break;
                case 1: // 排量
                    oldStr = mDisplacement;
                    // Index-coded filters store the row position itself. For example, tapping
                    // position 2 in the displacement list stores "2" and shows mDisplacements[1],
                    // "1.1L-1.6L".
                    mDisplacement = "" + position;
                    newStr = mDisplacement;
                    id = 3;
                    mTvs[id].setText(mDisplacements[position - 1]);
                    break;
                case 2: // 车龄
                    oldStr = mYear;
                    mYear = "" + position;
                    newStr = mYear;
                    id = 4;
                    mTvs[id].setText(mYears[position - 1]);
                    break;
                case 3: // 里程
                    oldStr = mMileage;
                    mMileage = "" + position;
                    newStr = mMileage;
                    id = 5;
                    mTvs[id].setText(mMileages[position - 1]);
                    break;
                case 4: // 信息源
                    oldStr = mCoopCode;
                    // Source, origin and label store the chosen text, not an index.
                    mCoopCode = mCoopCodes[position - 1];
                    newStr = mCoopCode;
                    id = 6;
                    mTvs[id].setText(mCoopCode);
                    break;
                case 5: // 来源
                    id = 7;
                    oldStr = mSourceType;
                    mSourceType = mSourceTypes[position - 1];
                    newStr = mSourceType;
                    mTvs[id].setText(mSourceType);
                    break;
                case 6: // 标签
                    id = 8;
                    oldStr = mLabel;
                    mLabel = mLabels[position - 1];
                    newStr = mLabel;
                    mTvs[id].setText(mLabel);
                    break;
                default:
                    break;
            }
            
            // The label text was already set above; this call only recolours it and re-queries
            // when the value actually changed.
            setBackSelectText(id, newStr, oldStr);
        }
    }

    /**
     * Fades the panel out only if it is visible, but always hides the mask, since the mask can
     * appear after the panel has closed.
     */
    private void setRightViewGone() {
        if (mRightView.getVisibility() == View.VISIBLE) {
            mRightView.setVisibility(View.GONE);
            mRightView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        }
        mMaskView.setVisibility(View.GONE);
    }

    /**
     * 设置id的tv和总数
     */
    private void setBackSelectText(int id, String newStr, String oldStr) {
        // 当前字符串和现在字符串不等的时候，就刷新数据
        if (!oldStr.equals(newStr)) {
            // The label is recoloured only when the value changed, because an unchanged value
            // already carries the chosen colour.
            setFinalCountText();
            mTvs[id].setTextColor(getResources().getColor(R.color.car_models_chose_textcolor));
        } else if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        setRightViewGone();
    }

    /**
     * Lists one category's option texts and highlights the row equal to the current value by
     * showing the second text view and hiding the first.
     */
    class MyRightListViewAdapter extends BaseAdapter {

        private Context mcontext;
        private String msges[];
        private String currentName;

        public MyRightListViewAdapter(Context context, String msges[], String n) {
            this.mcontext = context;
            this.msges = msges;
            this.currentName = n;
        }

        @Override
        public int getCount() {
            // A null list, such as sources that have not loaded yet, shows no rows.
            return msges == null ? 0 : msges.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read by position from the activity's arrays, so item objects and ids are
            // not used.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(
                        R.layout.popwindow_second_hand_car_listview_item, null);
            }
            TextView tv1 = (TextView) convertView.findViewById(R.id.popwindow_item_tv1);
            View viewContainer = convertView.findViewById(R.id.popupwindow_left_container);
            TextView tv2 = (TextView) viewContainer.findViewById(R.id.popwindow_item_tv2);

            // The match is by exact text, which is why index-coded filters are converted to their
            // display text before the panel opens.
            if (currentName != null && currentName.equals(msges[position])) {
                tv2.setTextColor(getResources().getColor(R.color.car_models_chose_textcolor));
                tv2.setText(msges[position]);
                viewContainer.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.GONE);
            }
            tv1.setText(msges[position]);
            return convertView;
        }

        /**
         * Replaces the list in place, without creating a new adapter, when the source list arrives
         * while the panel is open.
         */
        public void addData(String[] names) {
            msges = names;
            notifyDataSetChanged();
        }
    }

    /**
     * Used by both the mask and the list. Its result comes from the gesture detector, and since
     * onDown returns false the touch is not consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // The brand picker's reply carries the series under the key "searies"; an empty value
            // shows "不限".
            mSeries = data.getStringExtra("searies");
            if ("".equals(mSeries)) {
                mTvs[1].setText("不限");
                mTvs[1].setTextColor(getResources().getColor(
                        R.color.second_hand_car_filter_textcolor));
            } else {
                mTvs[1].setText(mSeries);
                mTvs[1].setTextColor(getResources().getColor(
                        R.color.car_models_chose_textcolor));
            }
            setFinalCountText();
        }
    }

    /**
     * The mask closes the panel. The two header views split as in onItemClick: the selected form
     * only closes, and the other clears the category.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popwindow_type_unlimited:
            case R.id.hand_car_mask:
                setRightViewGone();
                break;
            case R.id.popupwindow_unlimited_text:
                setUnLimitText();
                break;
        }
    }

    /**
     * Watches for a horizontal fling over the panel; all other gestures return false or do
     * nothing.
     */
    class MyGuesterListener implements OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {

            return false;
        }

        /**
         * A fling more than FLING_MIN_DISTANCE pixels from left to right closes the panel.
         * Returning false leaves the touch unconsumed.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                setRightViewGone();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

    }

    /**
     * Adds nothing to the default teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
