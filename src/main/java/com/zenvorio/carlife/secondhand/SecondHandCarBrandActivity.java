/*
 * Lets the user pick a used-car brand and returns it to the caller as a result. onCreate requests
 * the brand list from ApiClient and registers BrandListReceiver. The receiver parses the broadcast
 * reply into brandItems, after a leading all-brands entry, and into a flat seriesItems list, then
 * shows the brands. Both list views share one screen, and showingSeries records which one is
 * visible, so goBack and the back key step from series to brands before leaving. returnCarType
 * sends carTypeName back under the result code that the caller supplied.
 */
package com.zenvorio.carlife.secondhand;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.BrandAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.model.CarBrandItem;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondHandCarBrandActivity extends Activity {

    /**
     * Index 0 is the all-brands entry added in onCreate; brands from the response follow in
     * response order.
     */
    List<CarBrandItem> brandItems = new ArrayList<CarBrandItem>();
    /**
     * Series from every brand in one list, each tagged with its own brand name.
     */
    List<CarBrandItem> seriesItems = new ArrayList<CarBrandItem>();
    List<CarBrandItem> allItems = new ArrayList<CarBrandItem>();
    List<String> brandNames = new ArrayList<String>();

    int selectedBrandIndex = -1;
    int resultCode = -1;
    /**
     * showingSeries is true while the series list replaces the brand list.
     */
    boolean showingSeries = false, brandSelected = false;

    /*
     * UI 控件
     */
    ListView brandListView, seriesListView;
    CarBrandItem brandItem, seriesItem, selectedItem;
    BrandAdapter adapter;
    Context context;
    String carTypeName, brandName;
    View topBarView;

    /*
     * 接收
     */
    private BrandListReceiver receiver;
    private IntentFilter receiverFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_second_hand_car_brand);

        context = this;
        ApiClient.instance.requestSecondHandCarBrands();
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("btbo.request.second.hand.car.brand.success");
        receiver = new BrandListReceiver();
        // On Android 13 and later the receiver is registered as not exported; on older versions
        // the app permission limits which senders can reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, receiverFilter, Manifest.permission.APP_BROADCAST, null);
        }

        brandListView = (ListView) findViewById(R.id.list_activity_second_hand_car_brand1);
        seriesListView = (ListView) findViewById(R.id.list_activity_second_hand_car_brand2);

        // The result code the caller expects back, or -1 if none was passed.
        resultCode = getIntent().getIntExtra("result_code", -1);
        topBarView = findViewById(R.id.view_top_bar_activity_second_car_brand);

        topBarView.setOnClickListener(new BrandTopBarClickListener(this));

        // Added before any response, so the catch-all choice is always first in the brand list.
        brandItem = new CarBrandItem();
        brandItem.brandName = "全部品牌";
        brandItems.add(brandItem);

        // click事件
        brandListView.setOnItemClickListener(new BrandListItemClickListener(this));

        // click事件
        seriesListView.setOnItemClickListener(new SeriesListItemClickListener(this));

    }

    final void returnCarType() {
        // An empty selection returns nothing and keeps the screen open; a non-empty one goes back
        // under resultCode, which is 100 when opened from the used-car list screen.
        if (carTypeName.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("cartype", carTypeName);
            setResult(resultCode, intent);
            finish();
        }
    }

    final void goBack() {
        // Back from the series view returns to the brands instead of closing.
        if (showingSeries) {
            // 品牌
            showingSeries = false;
            brandListView.setVisibility(View.VISIBLE);
            seriesListView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Consumes the back key so the default finish does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, getString(R.string.count_Second_Hand_Car_Brand_Activity));
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, getString(R.string.count_Second_Hand_Car_Brand_Activity));
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /*
     * 接收器
     */
    class BrandListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {

            if (arg1.getAction().equals(
                    "btbo.request.second.hand.car.brand.success")) {
                String jsonString = arg1.getStringExtra("data");

                try {
                    JSONObject root = new JSONObject(jsonString);
                    int code = root.getInt("code");

                    if (code == 0) {
                        JSONArray cs = root.getJSONArray("data");
                        // An empty array leaves the list without an adapter.
                        if (cs.length() > 0) {
                            for (int i = 0; i < cs.length(); i++) {
                                JSONObject c = (JSONObject) cs.get(i);
                                brandName = c.getString("brand_name");
                                brandItem = new CarBrandItem();
                                brandItem.brandName = brandName;
                                // brandItems is not cleared here, so each successful broadcast
                                // appends its brands after the existing entries.
                                brandItems.add(brandItem);

                                JSONArray seriesArray = c.getJSONArray("carseriesList");
                                for (int j = 0; j < seriesArray.length(); j++) {
                                    seriesItem = new CarBrandItem();
                                    JSONObject seriesJSON = (JSONObject) seriesArray.get(j);
                                    seriesItem.seriesName = seriesJSON.getString("series_name");
                                    seriesItem.brandName = seriesJSON.getString("brand_name");
                                    seriesItems.add(seriesItem);
                                }
                            }
                            // The adapter is rebuilt once, after all brands are parsed, with the
                            // current brandSelected flag.
                            adapter = new BrandAdapter(context, brandItems, brandSelected);
                            brandListView.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; entries added before the failure stay in the
                    // lists, but no adapter is set.
                    e.printStackTrace();
                }
            }
        }
    }

}
