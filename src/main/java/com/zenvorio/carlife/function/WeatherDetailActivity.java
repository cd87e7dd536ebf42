/*
 * Shows three days of weather, the driving-restriction text and four fuel prices for one city, all
 * drawn from the WeatherInfo stored in UserData rather than fetched here. onCreate builds the
 * views, registers a receiver and calls updateWeather once. Choosing a city makes the receiver
 * request basic info for it, and the later success broadcast runs updateWeather again.
 * Pull-to-refresh also reruns updateWeather over the same stored data and then closes the refresh
 * indicator. updateWeather sets limitDesc and city, and the click listener reads them to decide
 * whether the restriction detail screen may open and what to pass it.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.FeedbackHelper;
import com.zenvorio.carlife.model.WeatherInfo;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.utils.BitmapCache;
import com.zenvorio.carlife.view.xlistview.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows weather for three days, the driving restriction and four fuel prices for the chosen city,
 * all read from UserData, and redraws them when the broadcasts registered in onCreate arrive.
 */
public class WeatherDetailActivity extends Activity implements XListView.IXListViewListener {
    Context context;
    View headerView;
    XListView listView;
    TextView cityText, detailText, todayDescText, weatherDetailApi, limitDescText, limitText1, limitText2;
    /**
     * Slots 0, 1 and 2 are today, tomorrow and the day after, in the order onCreate looks them up;
     * weatherIcons and weatherTexts use the same order.
     */
    TextView[] tempTexts = new TextView[3];
    ImageView[] weatherIcons = new ImageView[3];
    TextView[] weatherTexts = new TextView[3];
    LinearLayout cityLayout, topBar, limitLayout;
    /**
     * priceTexts[i] and riseTexts[i] show the two halves of priceList[i]; they are written only
     * when priceList has at least four entries.
     */
    TextView[] priceTexts = new TextView[4];
    TextView[] riseTexts = new TextView[4];
    ImageLoader imageLoader;
    WeatherBroadcastReceiver infoReceiver;
    private LayoutInflater inflater;
    boolean loaded = false;
    /**
     * Written by updateWeather and read by WeatherClickListener, both to decide whether the detail
     * screen opens and as the Limitdesc extra it receives.
     */
    String limitDesc;
    String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_owner);
        context = this;
        // Volley loader backed by BitmapCache; updateWeather uses it to fetch each day's
        // WeatherPic into the matching icon.
        imageLoader = new ImageLoader(ApiClient.imageOptions,
                new BitmapCache());
        inflater = LayoutInflater.from(context);
        topBar = (LinearLayout) findViewById(R.id.view_top_bar_car_owner);
        cityLayout = (LinearLayout) findViewById(R.id.view_activity_city);
        cityText = (TextView) findViewById(R.id.text_activity_city_choose);
        // Inflated with no parent because it is attached later as the list's header, which is why
        // every lookup below goes through headerView and not the activity.
        headerView = inflater.inflate(R.layout.layout_car_owner_main, null);
        limitText1 = (TextView) headerView.findViewById(R.id.text_car_owner_limit1);
        limitText2 = (TextView) headerView.findViewById(R.id.text_car_owner_limit2);
        weatherDetailApi = (TextView) headerView.findViewById(R.id.text_activity_car_owner_explain);
        detailText = (TextView) headerView.findViewById(R.id.text_activity_car_owner_detail);
        todayDescText = (TextView) headerView.findViewById(R.id.text_activity_car_owner_today_desc);
        limitDescText = (TextView) headerView.findViewById(R.id.text_car_owner_limitdesc);
        tempTexts[0] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_today_temp);
        tempTexts[1] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_tomorrow_temp);
        tempTexts[2] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_after_tomorrow_temp);
        weatherIcons[0] = (ImageView) headerView.findViewById(R.id.img_activity_car_owner_today);
        weatherIcons[1] = (ImageView) headerView.findViewById(R.id.img_activity_car_owner_tomorrow);
        weatherIcons[2] = (ImageView) headerView.findViewById(R.id.img_activity_car_owner_after_tomorrow);
        weatherTexts[0] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_today_weather);
        weatherTexts[1] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_tomorrow_weather);
        weatherTexts[2] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_after_tomorrow_weather);
        riseTexts[0] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_rise1);
        riseTexts[1] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_rise2);
        riseTexts[2] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_rise3);
        riseTexts[3] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_rise4);
        priceTexts[0] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_price1);
        priceTexts[1] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_price2);
        priceTexts[2] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_price3);
        priceTexts[3] = (TextView) headerView.findViewById(R.id.text_activity_car_owner_price4);
        limitLayout = (LinearLayout) headerView.findViewById(R.id.text_car_owner_ll);

        // Each view gets its own listener instance, but the listener only switches on the view id,
        // so any instance handles any of these views the same way.
        topBar.setOnClickListener(new WeatherClickListener());
        cityLayout.setOnClickListener(new WeatherClickListener());
        weatherDetailApi.setOnClickListener(new WeatherClickListener());
        detailText.setOnClickListener(new WeatherClickListener());
        limitLayout.setOnClickListener(new WeatherClickListener());
        // Both actions are needed: a city choice starts a request, and only that request's success
        // broadcast redraws the screen. The receiver is unregistered in onDestroy.
        infoReceiver = new WeatherBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvorio.city.choose.success");
        filter.addAction("com.zenvorio.get.main.basic.info.success");
        registerReceiver(infoReceiver, filter);
        View content = headerView.findViewById(R.id.view_xlistview_car_owner);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // Makes the header's content block fill the screen less a 50 dp bar; with heightPixels
        // 1920 and 50 dp converting to 150 px, the block becomes 1770 px tall.
        params.height = context.getResources().getDisplayMetrics().heightPixels
                - AppUtils.dpToPx(context, 50.0F);
        content.setLayoutParams(params);

        listView = (XListView) findViewById(R.id.xListView_car_owner);
        listView.addHeaderView(headerView);
        listView.setPullLoadEnable(false); // 不允许加载更多
        // The list has no rows; it only hosts the header and supplies the pull-to-refresh gesture
        // that calls onRefresh.
        listView.setAdapter(null);
        listView.setXListViewListener(this);
        // First draw uses whatever is already stored, before any broadcast arrives.
        updateWeather();
    }

    /**
     * 更新天气、限号、油价
     */
    private void updateWeather() {
        try {
            // When the chosen-city name equals the placeholder checked here, the located city is
            // shown instead.
            city = new UserData(context).GetChooseCityName();
            if (city.equals("未选择")) {
                city = new UserData(context).GetLocaitonCityName();
            }
            cityText.setText(city);
            WeatherInfo weatherInfo = new UserData(context).getWeatherInfo();
            limitDesc = weatherInfo.limitDesc;
            String limitText = weatherInfo.limitText;

            // Both an empty string and the literal text null count as no restriction: the detail
            // link is hidden and a fixed message replaces the description.
            if (limitDesc.equals("") || limitDesc.equals("null")) {
                detailText.setVisibility(View.GONE);
                limitDescText.setText("该城市不限行");
            } else {
                limitDescText.setText(limitDesc);
                detailText.setVisibility(View.VISIBLE);
            }

            if (limitText.equals("") || limitText.equals("null")) {
                limitText1.setText("-");
                limitText2.setText("-");
            } else {
                // The pipe is escaped because split takes a regex. For "1,6|2,7", limitText1 shows
                // "1,6" and limitText2 shows "2,7". Parts after the second are ignored, and with
                // no pipe only limitText1 changes while limitText2 keeps its previous text.
                String[] limits = limitText.split("\\|");
                if (limits.length >= 1) {
                    limitText1.setText(limits[0]);
                }
                if (limits.length >= 2) {
                    limitText2.setText(limits[1]);
                }
            }

            // An empty todayJson shows N/A and the default sun icon. Otherwise the JSON must have
            // Weather, Temperature and WeatherPic, since getString throws JSONException on a
            // missing key and that jumps to the catch, skipping every later section.
            if (weatherInfo.todayJson == "" || weatherInfo.todayJson.equals("")) {
                tempTexts[0].setText("N/A");
                weatherTexts[0].setText("N/A");
                todayDescText.setText("N/A");
                weatherIcons[0].setImageResource(R.drawable.icon_activity_car_owner_big_sun);
            } else {
                JSONObject todayJson = new JSONObject(weatherInfo.todayJson);
                String todayWeather = todayJson.getString("Weather");
                String todayTemp = todayJson.getString("Temperature");
                String todayPic = todayJson.getString("WeatherPic");
                // The same resource is given as both the placeholder and the error image, so it
                // stays in view until the bitmap arrives and remains there if loading fails.
                ImageLoader.ImageListener displayOptions = ImageLoader
                        .getImageListener(weatherIcons[0],
                                R.anim.animation_image_load,
                                R.anim.animation_image_load);
                imageLoader.get(todayPic,
                        displayOptions);
                // Only today's label does this: weather text of six or more characters switches it
                // to size 10.
                if (todayWeather.length() > 5) {
                    weatherTexts[0].setTextSize(10);
                }
                tempTexts[0].setText(todayTemp);
                weatherTexts[0].setText(todayWeather);
                // todayDesc is shown only for today; the other two days have no description view.
                todayDescText.setText(weatherInfo.todayDesc);
            }
            // Same handling as today, minus the description and the text-size change.
            if (weatherInfo.tomorrowJson == "" || weatherInfo.tomorrowJson.equals("")) {
                tempTexts[1].setText("N/A");
                weatherTexts[1].setText("N/A");
                weatherIcons[1].setImageResource(R.drawable.icon_activity_car_owner_big_sun);
            } else {
                JSONObject tomorrowJson = new JSONObject(weatherInfo.tomorrowJson);
                String tomorrowWeather = tomorrowJson.getString("Weather");
                String tomorrowTemp = tomorrowJson.getString("Temperature");
                String todayPic = tomorrowJson.getString("WeatherPic");
                ImageLoader.ImageListener displayOptions = ImageLoader
                        .getImageListener(weatherIcons[1],
                                R.anim.animation_image_load,
                                R.anim.animation_image_load);
                imageLoader.get(todayPic,
                        displayOptions);
                tempTexts[1].setText(tomorrowTemp);
                weatherTexts[1].setText(tomorrowWeather);
            }

            if (weatherInfo.afterTomorrowJson == "" || weatherInfo.afterTomorrowJson.equals("")) {
                tempTexts[2].setText("N/A");
                weatherTexts[2].setText("N/A");
                weatherIcons[2].setImageResource(R.drawable.icon_activity_car_owner_big_sun);
            } else {
                // Here the texts are set before the icon load starts; the order has no effect on
                // what is displayed.
                JSONObject AftertomorrowJson = new JSONObject(weatherInfo.afterTomorrowJson);
                String todayWeather = AftertomorrowJson.getString("Weather");
                String todayTemp = AftertomorrowJson.getString("Temperature");
                String todayPic = AftertomorrowJson.getString("WeatherPic");
                tempTexts[2].setText(todayTemp);
                weatherTexts[2].setText(todayWeather);
                ImageLoader.ImageListener displayOptions = ImageLoader
                        .getImageListener(weatherIcons[2],
                                R.anim.animation_image_load,
                                R.anim.animation_image_load);
                imageLoader.get(todayPic,
                        displayOptions);
            }
            // Each entry is split at its first comma: the part before becomes the price with a ￥
            // prefix, and the rest becomes the change. For "7.52,+0.10" the views show "￥7.52" and
            // "+0.10". An entry must contain a comma, because indexOf returns -1 without one and
            // subSequence then throws an unchecked exception that the catch below does not handle.
            if (weatherInfo.priceList.length >= 4) {
                priceTexts[0].setText("￥"
                        + weatherInfo.priceList[0].subSequence(0,
                        weatherInfo.priceList[0].indexOf(",")));
                riseTexts[0]
                        .setText(weatherInfo.priceList[0]
                                .subSequence(
                                        weatherInfo.priceList[0]
                                                .indexOf(",") + 1,
                                        weatherInfo.priceList[0]
                                                .length()));
                priceTexts[1].setText("￥"
                        + weatherInfo.priceList[1].subSequence(0,
                        weatherInfo.priceList[1].indexOf(",")));
                riseTexts[1]
                        .setText(weatherInfo.priceList[1]
                                .subSequence(
                                        weatherInfo.priceList[1]
                                                .indexOf(",") + 1,
                                        weatherInfo.priceList[1]
                                                .length()));
                priceTexts[2].setText("￥"
                        + weatherInfo.priceList[2].subSequence(0,
                        weatherInfo.priceList[2].indexOf(",")));
                riseTexts[2]
                        .setText(weatherInfo.priceList[2]
                                .subSequence(
                                        weatherInfo.priceList[2]
                                                .indexOf(",") + 1,
                                        weatherInfo.priceList[2]
                                                .length()));
                priceTexts[3].setText("￥"
                        + weatherInfo.priceList[3].subSequence(0,
                        weatherInfo.priceList[3].indexOf(",")));
                riseTexts[3]
                        .setText(weatherInfo.priceList[3]
                                .subSequence(
                                        weatherInfo.priceList[3]
                                                .indexOf(",") + 1,
                                        weatherInfo.priceList[3]
                                                .length()));
            }

        } catch (JSONException e) {
            // Only logs. Views already set earlier in this call keep their new values, and the
            // rest keep whatever they showed before.
            e.printStackTrace();
        }

    }

    class WeatherBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The city name is read again from UserData, not from the intent, and shown at once
            // while the matching weather data is requested.
            if (intent.getAction().equals("com.zenvorio.city.choose.success")) {
                city = new UserData(WeatherDetailActivity.this.context)
                        .GetChooseCityName();
                cityText.setText(city);
                // The result of this request is not read here; it comes back as the
                // "com.zenvorio.get.main.basic.info.success" broadcast, which calls updateWeather.
                ApiClient.o2oRequester.requestBasicInfo(city);
            } else if (intent.getAction().equals(
                    "com.zenvorio.get.main.basic.info.success")) {
                updateWeather();
            }
        }

    }

    private void finishLoading() {
        // updateWeather runs synchronously on the stored data, so the indicator can be closed
        // right after it returns.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    class WeatherClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_top_bar_car_owner:
                    // Same exit and slide animation as the back key in onKeyDown.
                    WeatherDetailActivity.this.finish();
                    WeatherDetailActivity.this.overridePendingTransition(
                            R.anim.in_from_left,
                            R.anim.out_to_right);
                    break;
                case R.id.view_activity_city:
                    // Started without asking for a result, so a new city reaches this screen only
                    // through the receiver's broadcast.
                    context.startActivity(new Intent(context,
                            CityChoiceActivity.class));
                    AppUtils.statEvent(context,
                            context.getString(R.string.str_count_weather_city));
                    break;
                case R.id.text_activity_car_owner_explain:
                    FeedbackHelper helper = new FeedbackHelper(context);
                    helper.show();
                    AppUtils.statEvent(context,
                            context.getString(R.string.str_count_weather_feedback));
                    break;
                case R.id.text_car_owner_ll:
                    // Uses the same empty or "null" test that hides detailText in updateWeather,
                    // so tapping the block does nothing when no restriction is shown.
                    if (!(limitDesc.equals("") || limitDesc.equals("null"))) {
                        Intent intent1 = new Intent(
                                WeatherDetailActivity.this,
                                CarOwnerInfoActivity.class);
                        intent1.putExtra("Limitdesc", limitDesc);
                        intent1.putExtra("city", city);
                        startActivity(intent1);
                        AppUtils.statEvent(context,
                                context.getString(R.string.str_count_weather_detail));
                    }
                    break;
                case R.id.text_activity_car_owner_detail:
                    // Same action as tapping the restriction block, including the statistics
                    // event.
                    if (!(limitDesc.equals("") || limitDesc.equals("null"))) {
                        Intent intent1 = new Intent(
                                WeatherDetailActivity.this,
                                CarOwnerInfoActivity.class);
                        intent1.putExtra("Limitdesc", limitDesc);
                        intent1.putExtra("city", city);
                        startActivity(intent1);
                        AppUtils.statEvent(context,
                                context.getString(R.string.str_count_weather_detail));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Redraws from stored data only; no new request is sent, so the refresh cannot bring newer
        // values than UserData already holds.
        updateWeather();
        finishLoading();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that the closing animation matches the top bar's; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            this.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume began, so every visible period is counted once.
        com.tencent.stat.StatService.trackEndPage(context,
                context.getString(R.string.count_WeatherDetail_activity));
        com.tencent.stat.StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.tencent.stat.StatService.trackBeginPage(context,
                context.getString(R.string.count_WeatherDetail_activity));
        com.tencent.stat.StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(infoReceiver);
        super.onDestroy();
    }
}
