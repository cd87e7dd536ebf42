/*
 * Lists a user's traffic-violation orders in a pull-to-refresh list with two tabs, incomplete and
 * complete, fetched from the server ten at a time by user ID and status. onCreate and the tab
 * clicks set currentMode and mPageIndex and then call getUserOrder. Its callback passes a reply
 * with code 1000 to setOrderListData, which parses the rows into the mData maps that the adapter
 * displays. Tapping a row opens its detail screen and records the row index, so a later broadcast
 * from that screen can update or remove the row. Long-pressing a deletable row asks for
 * confirmation before deleteOrder runs, and short warnings fade in through WarmShow and fade out
 * through a delayed handler message.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.IllegalOrderListAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IllegalOrderListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The two tab modes: getUserOrder maps each one to a status string for the request, and
     * setTitleVisible maps each one to a highlighted tab label.
     */
    private static final int SELECT_COMPLETE = 1;
    private static final int SELECT_NO_COMPLETE = 2;
    /**
     * Starts on the incomplete tab; pull-to-refresh and load-more always reuse whichever mode is
     * current.
     */
    private int currentMode = SELECT_NO_COMPLETE;
    private Context mContext;
    private TextView mCompleteView;
    private InformationXListView mXlistView;
    private TextView mNOCompleteView;
    private View mViewWarm;
    private TextView mWarmTv;
    private IllegalOrderListAdapter mAdapter;
    /**
     * One map per order, with keys plateNum, orderStatus, feeTotal, orderID, recordCount,
     * createdTime and orderDetail (a list of up to two locations); every change is followed by
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    private UserData mUserData;
    private String userID;
    /**
     * Zero-based mData index of the row last tapped; MyReceiver reads it to know which row a
     * detail-screen broadcast refers to.
     */
    private int mClickPosition;
    MyReceiver mReceiver;
    /**
     * Only message 38 is handled; WarmShow posts it 2000 ms after showing the banner.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // fade the warning banner out
                case 38:

                    // Fades from fully opaque to transparent over 300 ms, and INVISIBLE keeps the
                    // banner's layout space so the list does not jump.
                    AlphaAnimation aAnima = new AlphaAnimation(1, 0);
                    aAnima.setDuration(300);
                    mViewWarm.startAnimation(aAnima);
                    mViewWarm.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
    /**
     * One-based page number sent as pageIndex; it is reset to 1 on refresh or tab switch,
     * incremented by load-more and recomputed from the row count after a delete.
     */
    private int mPageIndex = 1;
    private View mEmptyView;
    private CarLifeDialog deleteDialog;
    /**
     * Raw list position of the long-pressed row, which counts the header, so every read subtracts
     * 1.
     */
    private int clickId;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_illegal_order_list);
        Utils.initStatusBar(this);
        mContext = this;
        mLoadingDialog = new LoadingDialog(mContext);
        // Shown before the first fetch and dismissed in either request callback.
        mLoadingDialog.show();
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter("com.zenvorio.illegal.new.order.info.change");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(mReceiver, filter);
        initView();
        mUserData = new UserData(this);
        // userID has to be set before the first getUserOrder call below, because it is sent as a
        // request parameter.
        userID = mUserData.GetPersonCenterInfo().UserID;
        // Load-more stays off until setOrderListData receives a full page of ten rows.
        mXlistView.setPullLoadEnable(false);
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setRefreshTime(Utils.getRefershTime(System.currentTimeMillis(), Utils.getLastTime("Illegal_list_time", mContext)));
        setTitleVisible(SELECT_NO_COMPLETE);
        mAdapter = new IllegalOrderListAdapter(mData);
        mXlistView.setAdapter(mAdapter);

        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (!NetworkUtils.isNetworkAvailable(IllegalOrderListActivity.this)) {
                    WarmShow("请连接网络");
                } else {
                    // position 0 is the list header
                    mClickPosition = position - 1;
                    // For example, tapping list position 3 opens the order stored at mData index
                    // 2.
                    String orderID = (String) mData.get(position - 1).get("orderID");
                    Intent i1 = new Intent(IllegalOrderListActivity.this,
                            IllegalNewOrderInfo.class);
                    i1.putExtra("orderID", orderID);
                    startActivity(i1);
                }

            }
        });
        mXlistView
                .setXListViewListener(new InformationXListView.IXListViewListener() {

                    @Override
                    public void onRefresh() {
                        // Going back to page 1 makes setOrderListData replace the list instead of
                        // appending to it.
                        mPageIndex = 1;
                        getUserOrder(currentMode);
                    }

                    @Override
                    public void onLoadMore() {
                        mPageIndex++;
                        getUserOrder(currentMode);
                    }

                });
        // The empty view is attached but kept hidden until a fetch fails or returns no rows.
        mXlistView.setEmptyView(mEmptyView);
        mEmptyView.setVisibility(View.GONE);
        mXlistView.setOnItemLongClickListener(this);
        getUserOrder(currentMode);
    }

    private void initView() {
        mXlistView = (InformationXListView) findViewById(R.id.illegal_order_list);
        findViewById(R.id.illegal_order_no_complete_container).setOnClickListener(this);
        findViewById(R.id.illegal_order_complete_container).setOnClickListener(this);
        findViewById(R.id.illegal_order_back).setOnClickListener(this);
        mEmptyView = findViewById(R.id.illegal_order_empty);
        mCompleteView = (TextView) findViewById(R.id.illegal_order_complete_text);
        mNOCompleteView = (TextView) findViewById(R.id.illegal_order_no_complete_text);
        mViewWarm = findViewById(R.id.add_car_new_warm);
        mWarmTv = (TextView) findViewById(R.id.add_car_new_warm_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.illegal_order_back:
                finish();
                break;
            case R.id.illegal_order_no_complete_container:
                // Tapping the tab that is already selected does nothing; without a network the
                // mode stays unchanged and only a warning is shown.
                if (currentMode != SELECT_NO_COMPLETE) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        WarmShow("请连接网络");

                    } else {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.show();
                        }
                        mPageIndex = 1;
                        // Load-more is switched off until the new tab's first page proves to be
                        // full.
                        mXlistView.setPullLoadEnable(false);
                        currentMode = SELECT_NO_COMPLETE;
                        setTitleVisible(SELECT_NO_COMPLETE);
                        getUserOrder(SELECT_NO_COMPLETE);
                    }


                }
                break;
            case R.id.illegal_order_complete_container:
                if (currentMode != SELECT_COMPLETE) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        WarmShow("请连接网络");
                    } else {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.show();
                        }
                        mPageIndex = 1;
                        currentMode = SELECT_COMPLETE;
                        mXlistView.setPullLoadEnable(false);
                        setTitleVisible(SELECT_COMPLETE);
                        getUserOrder(SELECT_COMPLETE);
                    }

                }
                break;
        }
    }

    /**
     * Resets both tab labels to grey text on white, then gives only the selected mode the
     * highlighted background and white text.
     */
    private void setTitleVisible(int mode) {
        initClickTextStyle();
        switch (mode) {
            case SELECT_COMPLETE:
                mCompleteView
                        .setBackgroundResource(R.drawable.bg_selected_totle);
                mCompleteView.setTextColor(Color.WHITE);
                break;
            case SELECT_NO_COMPLETE:
                mNOCompleteView
                        .setBackgroundResource(R.drawable.bg_selected_totle);
                mNOCompleteView.setTextColor(Color.WHITE);
                break;
        }

    }

    private void initClickTextStyle() {
        mNOCompleteView.setBackgroundColor(Color.WHITE);
        mCompleteView.setBackgroundColor(Color.WHITE);

        mNOCompleteView.setTextColor(Color.parseColor("#7a7e83"));
        mCompleteView.setTextColor(Color.parseColor("#7a7e83"));

    }

    /**
     * Clearing any pending hide message stops an earlier warning's timer from hiding a new warning
     * early; each warning fades in over 1000 ms and is hidden 2000 ms after it was posted.
     */
    private void WarmShow(String string) {
        if (mHandler.hasMessages(38)) {
            mHandler.removeMessages(38);
        }
        mViewWarm.setVisibility(View.VISIBLE);
        mWarmTv.setText(string);
        AlphaAnimation aAnima = new AlphaAnimation(0, 1);
        aAnima.setDuration(1000);
        mViewWarm.startAnimation(aAnima);
        Message message = new Message();
        message.what = 38;
        mHandler.sendMessageDelayed(message, 2000L);

    }

    /**
     * Builds the request from the mode's status string, the user ID and the current page; a mode
     * other than the two constants sends an empty status.
     */
    private void getUserOrder(int mode) {
        String orderStatus = "";
        switch (mode) {
            case SELECT_COMPLETE:
                orderStatus = "已完成";
                break;
            case SELECT_NO_COMPLETE:
                orderStatus = "未完成";
                break;
        }
        Map<String, String> params = new HashMap<String, String>();

        params.put("userID", userID);
        params.put("orderStatus", orderStatus);
        params.put("pageIndex", "" + mPageIndex);
        // The page size of 10 must match the threshold of 10 in setOrderListData that decides
        // whether load-more is offered.
        params.put("pageCount", "10");
        HttpHandler.getInstance(mContext).getRequestDataNew(
                getString(R.string.traffic_result_GetUserOrder), params, new HttpCallBackInterface() {

                    @Override
                    public void onFilare(Exception e) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        mXlistView.stopRefresh();
                        mXlistView.setPullLoadEnable(false);
                        mXlistView.stopLoadMore();
                        WarmShow("获取订单失败");
                        if (mData.size() > 0) {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mEmptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int code, Object object) {
                        mXlistView.stopRefresh();
                        // Only code 1000 counts as success; for any other code the msg field of
                        // the reply body is shown as a warning.
                        if (code == 1000) {
                            mXlistView.stopLoadMore();
                            setOrderListData(object.toString());
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            try {
                                WarmShow(new JSONObject(object.toString())
                                        .optString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mXlistView.setPullLoadEnable(false);
                            mXlistView.stopLoadMore();
                        }
                        // The loading dialog is dismissed after either branch.
                        if (null != mLoadingDialog) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Page 1 replaces mData and later pages are appended to it. For example, a reply with 10 rows
     * enables load-more and one with 7 rows disables it.
     */
    private void setOrderListData(String json) {
        Log.e("tag", json);
        try {
            JSONObject object = new JSONObject(json);
            JSONArray data_array = object.getJSONArray("data");
            if (mPageIndex == 1) {
                mData.clear();
            }
            if (data_array.length() > 0) {
                for (int i = 0; i < data_array.length(); i++) {

                    JSONObject data_obj = data_array.getJSONObject(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("plateNum", data_obj.optString("plateNum"));
                    map.put("orderStatus", data_obj.optString("orderStatus"));
                    map.put("feeTotal", data_obj.optString("feeTotal"));
                    map.put("orderID", data_obj.optString("orderID"));
                    map.put("recordCount", data_obj.optString("recordCount"));
                    map.put("createdTime", data_obj.optString("createdTime"));
                    JSONArray orderDetail_array = data_obj
                            .getJSONArray("orderDetail");
                    List<String> orderDetailList = new ArrayList<String>();
                    // only the first two locations are shown
                    for (int j = 0; j < orderDetail_array.length(); j++) {
                        // Only indices 0 and 1 are kept, so an order with five detail entries
                        // contributes two locations.
                        if (j <= 1) {
                            JSONObject orderDetail_obj = orderDetail_array
                                    .getJSONObject(j);
                            orderDetailList.add(orderDetail_obj
                                    .optString("location"));
                        }
                    }
                    map.put("orderDetail", orderDetailList);
                    mData.add(map);
                }
                // A full page of ten suggests more rows exist, so load-more is offered only in
                // that case.
                if (data_array.length() >= 10) {
                    mXlistView.setPullLoadEnable(true);
                } else {
                    mXlistView.setPullLoadEnable(false);
                }
            } else {
                // An empty page turns load-more off and makes the empty view visible.
                mXlistView.setPullLoadEnable(false);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
            if (mPageIndex == 1) {

                // After a first page the list scrolls back to the top.
                mXlistView.setSelection(0);
            }
        } catch (JSONException e) {
            mXlistView.setPullLoadEnable(false);
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Deletes the order at the row chosen by the last long press (clickId), then removes that row
     * locally and refills the list when it gets short.
     */
    public void deleteOrder() {
        Map<String, String> params = new HashMap<String, String>();
        String orderID = (String) mData.get(clickId - 1).get("orderID");
        params.put("orderID", orderID);
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.traffic_list_deleteOrder), params, new HttpCallBackInterface() {

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optBoolean("success")) {
                        mData.remove(clickId - 1);
                        mAdapter.notifyDataSetChanged();
                        // Works out which page to fetch next from the rows left; for example, 15
                        // remaining rows give 15/10+1 = 2.
                        mPageIndex = mData.size() / 10 + 1;
                        // With fewer than ten rows left, mPageIndex is 1, so this fetch reloads
                        // the first page and replaces mData.
                        if (mData.size() < 10) {
                            getUserOrder(currentMode);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(IllegalOrderListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(IllegalOrderListActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed delete request leaves the list unchanged.
            @Override
            public void onFilare(Exception e) {

            }
        });

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
                                   long arg3) {
        if (!NetworkUtils.isNetworkAvailable(IllegalOrderListActivity.this)) {
            Toast.makeText(IllegalOrderListActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
        } else {
            clickId = position;
            String orderStatus = (String) mData.get(clickId - 1).get("orderStatus");
            // orders still in progress or paid cannot be deleted
            if (!"办理中".equals(orderStatus) && !"退款中".equals(orderStatus) && !"已付款".equals(orderStatus) && !"待支付".equals(orderStatus)) {
                // The dialog is created once and reused; deleteOrder reads clickId when the
                // confirm button is pressed, so it acts on the most recently long-pressed row.
                if (deleteDialog == null) {
                    deleteDialog = new CarLifeDialog(this);
                }
                deleteDialog
                        .setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
                            @Override
                            public void onButton1Click(View v) {
                                deleteOrder();
                                deleteDialog.dismiss();
                            }

                            @Override
                            public void onButton2Click(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                deleteDialog.ShowDialog("确定", "取消", "删除订单", "亲，确认要删除订单吗？", "",
                        "", Gravity.CENTER, Gravity.CENTER);
            }
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Handles the detail screen's status-change broadcast for the row at mClickPosition; nothing
     * happens when the broadcast status equals the stored one.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String orderStatus = intent.getStringExtra("orderStatus");
            Map<String,Object> map = mData.get(mClickPosition);
            if (!map.get("orderStatus").equals(orderStatus)) {
                // A cancelled order is removed from the list; any other new status is written into
                // the existing row.
                if ("已取消".equals(orderStatus)) {
                    mData.remove(mClickPosition);
                }else {
                    map.put("orderStatus", intent.getStringExtra("orderStatus"));
                    // The same map object is removed and reinserted at the same index, so the row
                    // keeps its place in the list.
                    mData.remove(mClickPosition);
                    mData.add(mClickPosition, map);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

    }

}
