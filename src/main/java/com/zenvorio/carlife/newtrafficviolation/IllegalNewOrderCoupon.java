/*
 * Lets the user pick a coupon for a violation order from a JSON string passed in the intent, and
 * returns the choice to the caller as an activity result. GetPeccancydCoupon parses the "coupon"
 * extra into OilsCouponInfo items, which OilsCouponAdapter shows. Tapping a row or the no-coupon
 * view calls result, which sends couponId and couponValue back and finishes. The refresh view
 * reruns the parse on the same stored string.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newoils.OilsCouponAdapter;
import com.zenvorio.carlife.object.OilsCouponInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IllegalNewOrderCoupon extends BaseActivity {
    ListView mListView;
    Context mContext;
    List<OilsCouponInfo> list = new ArrayList<>();
    OilsCouponInfo mOilsCouponInfo;
    OilsCouponAdapter adapter;
    String orderId;// 需要选择优惠券的订单id
    /**
     * JSON text from the "coupon" extra; it is the only data source for the list.
     */
    String StrCoupon;

    View view_back;
    TextView No;
    View view_listview;
    View shuaxin;
    ImageView img_no_data;
    String couponId;
    String ActualValue;
    String couponValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_illegal_new_order_coupon);

        mContext = IllegalNewOrderCoupon.this;

        mListView = (ListView) findViewById(R.id.listview);
        view_listview = findViewById(R.id.view_listview);
        view_back = findViewById(R.id.view_back);
        shuaxin = findViewById(R.id.view_shuaxin);
        img_no_data = (ImageView) findViewById(R.id.img_no_data);
        No = (TextView) findViewById(R.id.text_coupon_no);
        // The adapter holds this same list instance, so GetPeccancydCoupon refills list in place
        // and then notifies the adapter.
        adapter = new OilsCouponAdapter(mContext, list);
        mListView.setAdapter(adapter);

        orderId = getIntent().getStringExtra("orderId");
        StrCoupon = getIntent().getStringExtra("coupon");

        GetPeccancydCoupon();

        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the chosen coupon by position, which matches the rows because the adapter
                // displays this same list.
                couponId = list.get(position).coupon_id;
                couponValue = list.get(position).value;
                result();
            }
        });

        view_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shuaxin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GetPeccancydCoupon();
            }
        });

        No.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // "0" in both fields tells the caller that no coupon was chosen.
                couponId = "0";
                couponValue = "0";
                result();
            }
        });

    }

    /**
     * Returns RESULT_OK with the couponId and couponValue strings and closes this screen; the
     * caller reads them from the result intent.
     */
    public void result() {
        Intent intent = new Intent();
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponValue", couponValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Expects {"success":"true","data":{"couponList":[...]}}, where each entry holds couponId,
     * endtime, img, name, useRestriction and value as strings.
     */
    public void GetPeccancydCoupon() {

        try {
            // Clearing first means a repeated parse never duplicates entries.
            list.clear();
            JSONObject json = new JSONObject(StrCoupon);
            // When success is not "true", the list stays cleared, the views keep their previous
            // visibility and the adapter is not notified.
            if (json.getString("success").equals("true")) {
                JSONObject data = json.getJSONObject("data");
                JSONArray array = data.getJSONArray("couponList");
                // An empty couponList swaps the list for the no-data image.
                if (array.length() > 0) {
                    view_listview.setVisibility(View.VISIBLE);
                    img_no_data.setVisibility(View.GONE);
                    for (int i = 0; i < array.length(); i++) {
                        mOilsCouponInfo = new OilsCouponInfo();
                        JSONObject jsondata = (JSONObject) array.get(i);
                        mOilsCouponInfo.coupon_id = jsondata
                                .getString("couponId");
                        mOilsCouponInfo.endtime = jsondata.getString("endtime");
                        mOilsCouponInfo.img = jsondata.getString("img");
                        mOilsCouponInfo.name = jsondata.getString("name");
                        mOilsCouponInfo.use_restriction = jsondata
                                .getString("useRestriction");
                        mOilsCouponInfo.value = jsondata.getString("value");
                        list.add(mOilsCouponInfo);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    view_listview.setVisibility(View.GONE);
                    img_no_data.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            // A missing key or malformed JSON stops the parse. Entries added before the bad one
            // stay in the list, but the adapter is not notified.
            e.printStackTrace();
        }

    }

}
