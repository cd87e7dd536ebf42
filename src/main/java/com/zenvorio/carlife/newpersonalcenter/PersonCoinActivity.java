/*
 * Shows the user's coin balance and a list of coin-earning tasks fetched from the server, and
 * sends taps to other screens. onCreate calls initView before getData because getData reads
 * mUserData, and its callback writes into rtv_coin, tv_frozen, missionBeans and adapter, all of
 * which initView creates. The HTTP callback stores UserGold and UserFrozenGold, animates the
 * balance and hands the parsed tasks to the adapter. Later, onClick passes UserFrozenGold to the
 * detail screen, and onItemClick maps each task's JumpPage string to a destination.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PersonMissionAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newoils.ExplainDetailActivity;
import com.zenvorio.carlife.newoilstwo.OilsNewHomeActivity;
import com.zenvorio.carlife.newrentcar.RentCarHomeActivity;
import com.zenvorio.carlife.object.ScoreMissionBean;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.RiseNumberTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的金币
 */
public class PersonCoinActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Counts up from 0 to the balance over 1000 ms, using the start value and duration set in
     * initView and started in getData's callback.
     */
    private RiseNumberTextView rtv_coin;
    private TextView tv_frozen;
    private LinearLayout fanhui, coinMall;
    private ListView listView;
    private UserData mUserData;
    private LinearLayout ll_Coin;
    /**
     * Created once in initView and only ever appended to, so a second getData call would list
     * every task twice.
     */
    private List<ScoreMissionBean> missionBeans;
    private PersonMissionAdapter adapter;
    /**
     * Filled only by a successful response; until it arrives both stay 0, so tapping ll_Coin early
     * passes 0 as the frozen amount.
     */
    private int UserGold, UserFrozenGold;
    private ImageView iv_ask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature to run before setContentView; the reverse order
        // throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_coin);
        Utils.initStatusBar(this);
        // Must come before getData, which reads mUserData and fills views and lists that initView
        // creates.
        initView();
        getData();
    }

    private void getData(){
        HashMap<String, String> params = new HashMap<>();
        // The only query parameter is the user ID taken from the stored person-center info.
        params.put("userid", mUserData.GetPersonCenterInfo().UserID);
        HttpHandler.getInstance(this).getRequestDataNew("http://uc.carlife.example/jf/IntegralService/GetGoldTask?", params,
                new HttpCallBackInterface() {
                    @Override
                    public void onSuccess(int requestCode, Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            // optBoolean returns false when the flag is missing, so that case, a
                            // false flag and onFilare all leave the screen at its initial values
                            // with no message.
                            if(jsonObject.optBoolean("success")){
                                JSONObject sObject = jsonObject.getJSONObject("data");
                                // getInt throws JSONException when a field is absent or not
                                // numeric; the catch below then ends parsing, and nothing after
                                // that point is shown.
                                UserGold = sObject.getInt("UserGold");
                                UserFrozenGold = sObject.getInt("UserFrozenGold");
                                // For example, UserGold 350 makes the text count from 0 to 350
                                // over one second.
                                rtv_coin.withNumber(UserGold);
                                rtv_coin.start();
                                tv_frozen.setText(UserFrozenGold + "");

                                // A missing key in any entry throws before setAdapter runs, so no
                                // tasks are listed at all.
                                JSONArray jsonArray = sObject.getJSONArray("GoldEvery");
                                for(int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);
                                    ScoreMissionBean bean = new ScoreMissionBean();
                                    bean.JumpPage = jObject.getString("JumpPage");
                                    bean.Value = jObject.getString("Value");
                                    bean.Events = jObject.getString("Events");

                                    missionBeans.add(bean);
                                }

                                // The adapter is attached only after the loop, so the list appears
                                // once with the full set.
                                adapter.setData(missionBeans);
                                listView.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFilare(Exception ex) {

                    }
                });

    }

    private void initView() {
        missionBeans = new ArrayList<>();
        adapter = new PersonMissionAdapter(this, 2);
        mUserData = new UserData(this);
        tv_frozen = findViewById(R.id.tv_frozen);
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        coinMall = findViewById(R.id.coinMall);
        coinMall.setOnClickListener(this);
        rtv_coin = findViewById(R.id.rtv_coin);
        // Makes every balance animation start at zero and last 1000 ms.
        rtv_coin.setFromNumber((float) 0);
        rtv_coin.setDuration(1000);
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        ll_Coin = findViewById(R.id.ll_Coin);
        ll_Coin.setOnClickListener(this);
        iv_ask = findViewById(R.id.iv_ask);
        iv_ask.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the rules page in ExplainDetailActivity, passing its address under the "url"
            // extra.
            case R.id.iv_ask://活动规则
                String url = "http://uc.carlife.example/jf/GoldRule.html";
                Intent in = new Intent();
                in.setClass(this, ExplainDetailActivity.class);
                in.putExtra("url", url);
                startActivity(in);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            break;
            case R.id.fanhui:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;
            case R.id.ll_Coin:
                Intent intent = new Intent(this, CoinDetailActivity.class);
                // Sends the value from the last successful response, or 0 if none has arrived yet.
                intent.putExtra("UserFrozenGold", UserFrozenGold);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            break;
            case R.id.coinMall://积分商城
                // When the user is not logged in, this tap does nothing.
                if (mUserData.GetIsAlreadyLogin()) {
                    HttpHandler.startDuiBaActivity(this, getString(R.string.presonal_center_DuibaLoginUrl), "main", null);
                }

            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any JumpPage value not matched below is ignored.
        ScoreMissionBean bean = (ScoreMissionBean) parent.getItemAtPosition(position);
        String JumpPage = bean.JumpPage;
        // "comeonz" and "comeony" both open OilsNewHomeActivity and differ only in the "type"
        // extra.
        if (JumpPage.equals("comeonz")) {//即时充值
            Intent intent = new Intent(this, OilsNewHomeActivity.class).putExtra("type", "即时充值");
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (JumpPage.equals("comeony")) {//套餐充值
            Intent intent = new Intent(this, OilsNewHomeActivity.class).putExtra("type", "套餐充值");
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (JumpPage.equals("car")) {//回首页
            Intent intent = new Intent(this, MainActivity.class);
            // The broadcast is sent before MainActivity starts, so listeners receive it as the
            // home screen comes up.
            Intent i = new Intent("com.zenvorio.open.3");
            sendBroadcast(i);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (JumpPage.equals("CarRental")) {//租车
            Intent intent = new Intent(this, RentCarHomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }
}
