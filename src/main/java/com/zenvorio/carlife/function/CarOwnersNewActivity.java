/*
 * Shows, for one city, today's weather and traffic-restriction numbers, three more days of
 * forecast, oil prices, life indices and clothing advice, plus a detail header with the city's
 * restriction rules. onCreate picks the city from the intent or the stored location, builds two
 * ListView headers, then sends a rule request and a weather request. The weather reply is parsed
 * into the seven-entry mData list, and the set methods fill views by fixed index. Tapping today's
 * restriction box swaps the weather header for the detail header with slide animations; back or
 * the pick text slides back, then a delayed PICK_LIMIT message swaps the headers again. A
 * background task blurs a saved screen image into the page background.
 */
package com.zenvorio.carlife.function;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarOwnerNewDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.FastBlurs;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.RiseNumberTextView;
import com.zenvorio.carlife.view.RotateImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CarOwnersNewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for SelectCityNewActivity; onActivityResult reloads data only when this code
	 * comes back with RESULT_OK.
	 */
	private static final int CITY_SELECT_REQUESTCODE = 20;
	/**
	 * Posted by setbackWeather 550 ms ahead, just after the 500 ms slide-out animations end, so
	 * the header swap does not cut them off.
	 */
	private static final int PICK_LIMIT = 110;
	private ListView mListView;
	/**
	 * headView1 is the weather header and headView2 the restriction detail header; after the first
	 * load only one of them is attached to mListView at a time.
	 */
	private View mTrafficContainer1, mTrafficContainer2, headView2;
	private View mapClickView;
	private ScrollView headView1;
	private View mLimitContainer1, mLimitContainer2;
	private TextView mLimitText1, mLimitText2, mLimitDate, mOilText,
			mLimitRoad, mLimitTime, mLimitObject, mLimitRules, mCityView,
			mLimitRulesText, mLimitCity;
	/**
	 * mTodayViews has 6 slots and mOtherdayViews has 15, in groups of 5 per day (week, two
	 * restriction digits, temperature, wash text).
	 */
	private TextView[] mTodayViews, mOtherdayViews, mDressView, mOilPriceView,
			mIndexView;
	/**
	 * Slots 4 to 6 hold the clothing images set in initClothesView; the array is sized 7 in
	 * initView.
	 */
	private ImageView[] mIvs;// 0代表今日天气图片，其他1,2,3
	private CarOwnerNewDialog mCarDialog;
	private View mBgView;
	private RequestQueue mQueue;
	/**
	 * Set as a side effect of getTimeString; setOtherData adds 1 to 3 to it for the following
	 * days' labels.
	 */
	private int week;// 0 代表星期天
	private String mCity = "";
	private String mRules;
	/**
	 * Order matters: 0 today, 1 to 3 the next three days, 4 oil prices, 5 indices, 6 clothing.
	 * paserJson adds them in this order, and every reader indexes by position.
	 */
	private List<Map<String, String>> mData;
	Context mContext;
	/**
	 * Measured once, on the first successful load, and used as the slide distances for both limit
	 * containers.
	 */
	private int x, y;// 限行窗口的初始值
	/**
	 * mBitmap is the decoded screen image and overlay its one-third-size copy; both are recycled
	 * in onDestroy or in the task's onCancelled.
	 */
	private Bitmap mBitmap, overlay;
	private MyAsyncTask mBlurTask;
	private ImageLoader imageLoader;
	private String detailsUrl;
	/**
	 * Cleared after the first data arrives, so reloads after a city change keep the first x and y.
	 */
	boolean isfrist = true;// 是否是第一次启动，第一次启动需要计算窗口的高度
	/**
	 * True while the detail header is shown; onBackPressed reads it to decide between sliding back
	 * and finishing.
	 */
	boolean isCanBack = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == PICK_LIMIT) {

				// removeHeaderView returns true only if the detail header is attached, so a second
				// queued PICK_LIMIT message does nothing.
				if (mListView.removeHeaderView(headView2)) {
					mListView.addHeaderView(headView1);
					mListView.setSelection(0);
					// Fades the weather header in from fully transparent over 200 ms.
					ObjectAnimator animator = ObjectAnimator.ofFloat(headView1,
							"alpha", new float[] { 0, 1.0f });
					animator.setDuration(200);
					animator.start();

					// 重新初始化滚动数字的值
					reSetRasiseText();
				}
			}
		}

		// Restarts today's temperature count-up and the restriction counters for days 0 to 3 after
		// the header is re-added; it reads mData indices 0 to 3, so the data must be loaded.
		private void reSetRasiseText() {
			setTemptext(mData.get(0).get("Temp"), mTodayViews[3]);
			setLimitsText(mData.get(0).get("Limit").split("\\|"),
					mTodayViews[1], mTodayViews[2]);
			setLimitsText(mData.get(1).get("Limit").split("\\|"),
					mOtherdayViews[1], mOtherdayViews[2]);
			setLimitsText(mData.get(2).get("Limit").split("\\|"),
					mOtherdayViews[6], mOtherdayViews[7]);
			setLimitsText(mData.get(3).get("Limit").split("\\|"),
					mOtherdayViews[11], mOtherdayViews[12]);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_new_owners);
		mContext = this;
		Utils.initStatusBar(this);
		// Called early only to set week; the returned date string is discarded here.
		getTimeString();
		Intent intent = getIntent();

		imageLoader = new ImageLoader();

		// "未选择" marks that no city was chosen; in that case the stored location city is used when
		// it exists and is not that same marker.
		if (!"未选择".equals(intent.getStringExtra("city"))) {
			mCity = intent.getStringExtra("city");
		} else {
			String city = new UserData(this).GetLocaitonCityName();
			if (city != null && !"未选择".equals(city)) {
				mCity = city;
			} else {
				Toast.makeText(this, "定位失败,请手动选择城市", Toast.LENGTH_SHORT).show();
				// The marker is kept as the city, so the requests below are still sent with it.
				mCity = "未选择";
			}
		}

		mData = new ArrayList<Map<String, String>>();
		mQueue = Volley.newRequestQueue(this);
		// initView must run before requestData, because both callbacks write to views it looks up.
		initView();
		requestData();
		// Started after initView, since onPostExecute sets the background of mBgView.
		mBlurTask = new MyAsyncTask();
		mBlurTask.execute();

	}

	/**
	 * Both requests share one params map, and their replies can arrive in either order, since each
	 * writes only its own views.
	 */
	private void requestData() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("city", mCity);
		requestLimitRule(params);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.car_owner_weather), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int status, Object object) {
						// addAll appends, so onActivityResult clears mData before requesting
						// again; a failed parse adds nothing, and the list is hidden.
						mData.addAll(paserJson(object.toString()));
						if (mData.size() > 0) {
							mListView.setVisibility(View.VISIBLE);
							set2UI();
							// headView2 was attached as INVISIBLE in initView; an invisible view
							// still takes part in layout, so its containers have a height and
							// width to read here.
							if (isfrist) {
								isfrist = false;
								y = mLimitContainer1.getHeight();
								x = mLimitContainer2.getWidth();
								if (headView2.getVisibility() == View.INVISIBLE) {
									headView2.setVisibility(View.VISIBLE);
								}
								// After measuring, the detail header is swapped out for the
								// weather header.
								mListView.removeHeaderView(headView2);
								mListView.addHeaderView(headView1);
							}
						} else {
							mListView.setVisibility(View.GONE);
						}

					}

					@Override
					public void onFilare(Exception e) {
						// A failed request leaves the list and mData as they were.
						e.fillInStackTrace();
					}
				});

	}

	/**
	 * Fills the detail header's road, time, object and rule texts; Html.fromHtml turns the
	 * server's HTML markup into styled text.
	 */
	private void requestLimitRule(Map<String, String> params) {
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.car_owner_limit_rule), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int status, Object object) {
						try {
							JSONObject json_data = new JSONObject(object
									.toString());
							// When success is false the rule views keep their previous text.
							if (json_data.optBoolean("success")) {
								JSONObject jsonObject = json_data
										.getJSONObject("data");
								mLimitTime.setText(Html.fromHtml(jsonObject
										.optString("limitTime")));
								mLimitObject.setText(Html.fromHtml(jsonObject
										.optString("limitObject")));
								mLimitRoad.setText(Html.fromHtml(jsonObject
										.optString("limitLoad")));
								// 过滤一些空格和换行符
								mRules = Html
										.fromHtml(
												jsonObject
														.optString("limitRule"))
										.toString()
										.replaceAll("[\\t]", "")
										.replaceAll("\\n{1,}", "\n");
								// mRules has tabs removed and each run of newlines collapsed to
								// one, so "A\n\n\tB" becomes "A\nB".
								mLimitRules.setText(mRules);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFilare(Exception e) {
						e.printStackTrace();
					}
				});

	}

	private void initView() {
		mBgView = findViewById(R.id.car_owners_container);

		mListView = (ListView) findViewById(R.id.car_owner_xlistview);
		findViewById(R.id.car_owner_cancel).setOnClickListener(this);
		mCityView = (TextView) findViewById(R.id.car_owner_city_name);
		mCityView.setText(mCity);
		findViewById(R.id.car_owner_city).setOnClickListener(this);

		// Inflated with no parent because it is attached only as a ListView header.
		headView1 = (ScrollView) LayoutInflater.from(this).inflate(
				R.layout.car_owner_xlistview_child, null);

		headView2 = (View) LayoutInflater.from(this).inflate(
				R.layout.car_owner_xlistview_child2, null);
		mTrafficContainer1 = headView1
				.findViewById(R.id.today_traffic_controls_container1);
		mTrafficContainer1.setOnClickListener(this);

		mTrafficContainer2 = headView1
				.findViewById(R.id.today_traffic_controls_container2);

		RotateImageView rotateImageView = (RotateImageView) headView1
				.findViewById(R.id.rotate_imageView);
		// Starts a slow, continuous rotation of the header's rotating image.
		rotateImageView.startRotate(this, true, RotateImageView.AnimationSpeed.SLOW);

		mOilText = (TextView) headView1.findViewById(R.id.car_owner_oil_text);

		// The header is added before setAdapter, which older ListView versions require; the detail
		// header starts invisible so it can be measured without being seen.
		mListView.addHeaderView(headView2);
		mListView.setAdapter(null);
		headView2.setVisibility(View.INVISIBLE);
		// Seven slots: 0 today, 1 to 3 the following days, 4 to 6 clothing; it must exist before
		// the init methods below fill it.
		mIvs = new ImageView[7];// 0代表今日天气图片，其他1,2,3

		initTodayView();
		initOtherdayView();
		initOilPriceView();
		initIndexView();
		initClothesView();
		initLimitView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initLimitView() {
		mLimitContainer1 = headView2.findViewById(R.id.limit_container1);
		mLimitContainer2 = headView2.findViewById(R.id.limit_container2);

		// num2 goes to the first field and num1 to the second, the same crossing as in
		// initTodayView, so setLimitsText writes limit[0] into num2 in both headers.
		mLimitText1 = (TextView) headView2
				.findViewById(R.id.check_traffic_controls_num2);
		mLimitText2 = (TextView) headView2
				.findViewById(R.id.check_traffic_controls_num1);
		TextView checkView = (TextView) headView2
				.findViewById(R.id.car_owner_check_text);
		// setFlags replaces all paint flags, so anti-aliasing is switched back on right after.
		checkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		checkView.getPaint().setAntiAlias(true);
		checkView.setText("我要纠错");
		checkView.setOnClickListener(this);
		mLimitRulesText = (TextView) headView2.findViewById(R.id.check_news);
		headView2.findViewById(R.id.limit_pick_text).setOnClickListener(this);

		mLimitCity = (TextView) headView2.findViewById(R.id.limit_city_tv);

		mLimitDate = (TextView) headView2.findViewById(R.id.limit_date_text);
		mLimitRoad = (TextView) headView2.findViewById(R.id.car_owner_limit_road);
		mLimitTime = (TextView) headView2.findViewById(R.id.car_owner_limit_time);
		mLimitObject = (TextView) headView2.findViewById(R.id.car_owner_limit_object);
		mLimitRules = (TextView) headView2.findViewById(R.id.car_owner_limit_rules);

	}

	/**
	 * Replaces WebView's private mZoomButtonsController field through reflection with a controller
	 * whose zoom buttons are hidden; if the field does not exist on the platform, the exception is
	 * caught and printed and the view keeps its own controller.
	 */
	private void setZoomControlGone(View view) {
		Field field;
		try {
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the seven maps and adds them only at the end, so any JSONException (for example a
	 * missing "Tomorrow" object) returns an empty list. optString gives "" for a missing key and
	 * "null" for a JSON null.
	 */
	private List<Map<String, String>> paserJson(String data) {
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>();

		try {
			JSONObject json_data = new JSONObject(data);
			if (json_data.optBoolean("success")) {
				JSONObject jsonObject = json_data.getJSONObject("data");
				// 今天天气数据
				JSONObject today_obj = jsonObject.getJSONObject("Today");
				Map<String, String> todayMap = new HashMap<String, String>();
				todayMap.put("Temp", today_obj.optString("Temp"));
				todayMap.put("Temperature", today_obj.optString("Temperature"));
				todayMap.put("Weather", today_obj.optString("Weather"));
				todayMap.put("WeatherPic", today_obj.optString("WeatherPic"));
				todayMap.put("Wash", today_obj.optString("Wash"));
				todayMap.put("Limit", today_obj.optString("Limit"));
				todayMap.put("LimitUrl", today_obj.optString("LimitUrl"));
				todayMap.put("LimitDesc", today_obj.optString("LimitDesc"));
				todayMap.put("LimitMap", today_obj.optString("LimitMap"));

				// 明天天气数据
				Map<String, String> tomorrowMap = new HashMap<String, String>();
				JSONObject tomorrow_obj = jsonObject.getJSONObject("Tomorrow");
				tomorrowMap.put("Weather", tomorrow_obj.optString("Weather"));
				tomorrowMap.put("Temperature",
						tomorrow_obj.optString("Temperature"));
				tomorrowMap.put("WeatherPic",
						tomorrow_obj.optString("WeatherPic"));
				tomorrowMap.put("WeatherWash",
						tomorrow_obj.optString("WeatherWash"));
				tomorrowMap.put("Limit", tomorrow_obj.optString("Limit"));

				// 后天数据
				Map<String, String> thirddayMap = new HashMap<String, String>();
				JSONObject thirdday_obj = jsonObject.getJSONObject("Thirdday");
				thirddayMap.put("Weather", thirdday_obj.optString("Weather"));
				thirddayMap.put("Temperature",
						thirdday_obj.optString("Temperature"));
				thirddayMap.put("WeatherPic",
						thirdday_obj.optString("WeatherPic"));
				thirddayMap.put("WeatherWash",
						thirdday_obj.optString("WeatherWash"));
				thirddayMap.put("Limit", thirdday_obj.optString("Limit"));

				// 大后天
				Map<String, String> fourdayMap = new HashMap<String, String>();
				JSONObject fourday_obj = jsonObject.getJSONObject("Fourday");
				fourdayMap.put("Weather", fourday_obj.optString("Weather"));
				fourdayMap.put("Temperature",
						fourday_obj.optString("Temperature"));
				fourdayMap.put("WeatherPic",
						fourday_obj.optString("WeatherPic"));
				fourdayMap.put("WeatherWash",
						fourday_obj.optString("WeatherWash"));
				fourdayMap.put("Limit", fourday_obj.optString("Limit"));

				// 油价数据
				Map<String, String> oilpriceMap = new HashMap<String, String>();
				JSONObject oilprice_obj = jsonObject
						.getJSONObject("OilpriceList");
				oilpriceMap.put("OilPrice1", oilprice_obj.optString("OilPrice1"));
				oilpriceMap.put("OilPrice2", oilprice_obj.optString("OilPrice2"));
				oilpriceMap.put("OilPrice3", oilprice_obj.optString("OilPrice3"));
				oilpriceMap.put("OilPrice4", oilprice_obj.optString("OilPrice4"));
				
				oilpriceMap.put("OilpriceRose", oilprice_obj.optString("OilpriceRose"));

				// 指数
				Map<String, String> indexMap = new HashMap<String, String>();
				JSONObject index_obj = jsonObject.getJSONObject("IndexList");
				indexMap.put("Air_index", index_obj.optString("Air_index"));
				indexMap.put("Uc_Index", index_obj.optString("Uc_Index"));
				indexMap.put("Humidity", index_obj.optString("Humidity"));
				indexMap.put("wind_strength",
						index_obj.optString("wind_strength"));

				// 穿衣指数
				Map<String, String> dressingMap = new HashMap<String, String>();
				JSONObject dressing_obj = jsonObject
						.getJSONObject("DressingList");
				dressingMap.put("blousesName",
						dressing_obj.optString("blousesName"));
				dressingMap.put("blousesPic",
						dressing_obj.optString("blousesPic"));
				dressingMap.put("PantsName", dressing_obj.optString("PantsName"));
				dressingMap.put("PantsPic", dressing_obj.optString("PantsPic"));
				dressingMap.put("OilpriceRose", dressing_obj.optString("OilpriceRose"));
				dressingMap.put("ShoesName", dressing_obj.optString("ShoesName"));
				dressingMap.put("ShoesPic", dressing_obj.optString("ShoesPic"));

				datas.add(todayMap);
				datas.add(tomorrowMap);
				datas.add(thirddayMap);
				datas.add(fourdayMap);
				datas.add(oilpriceMap);
				datas.add(indexMap);
				datas.add(dressingMap);

			} else {
				// A reply with success false shows a toast and returns an empty list, which hides
				// the list view.
				Toast.makeText(this, "请求天气数据失败", Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * 初始化今日穿衣指数
	 */
	private void initClothesView() {
		mDressView = new TextView[3];
		mDressView[0] = (TextView) headView1
				.findViewById(R.id.car_owen_Tops_text);
		mDressView[1] = (TextView) headView1
				.findViewById(R.id.car_owen_pants_text);
		mDressView[2] = (TextView) headView1
				.findViewById(R.id.car_owen_shoe_text);

		mIvs[4] = (ImageView) headView1.findViewById(R.id.car_owen_Tops);
		mIvs[5] = (ImageView) headView1.findViewById(R.id.car_owen_pants);
		mIvs[6] = (ImageView) headView1.findViewById(R.id.car_owen_shoe);

	}

	/**
	 * 初始化今日生活指数view
	 */
	private void initIndexView() {
		mIndexView = new TextView[4];
		mIndexView[0] = (TextView) headView1.findViewById(R.id.car_owner_air);
		mIndexView[1] = (TextView) headView1
				.findViewById(R.id.car_owner_electric);
		mIndexView[2] = (TextView) headView1.findViewById(R.id.car_owner_wet);
		mIndexView[3] = (TextView) headView1.findViewById(R.id.car_owner_sun);
	}

	/**
	 * 初始化油价的view
	 */
	private void initOilPriceView() {
		mOilPriceView = new TextView[4];
		mOilPriceView[0] = (TextView) headView1.findViewById(R.id.oil_price1);
		mOilPriceView[1] = (TextView) headView1.findViewById(R.id.oil_price2);
		mOilPriceView[2] = (TextView) headView1.findViewById(R.id.oil_price3);
		mOilPriceView[3] = (TextView) headView1.findViewById(R.id.oil_price4);

	}

	/**
	 * 初始化明天、后天、大后天view
	 */
	private void initOtherdayView() {
		mOtherdayViews = new TextView[15];
		// 15 个数 0-4 明天，5-9 后天, 10-14 大后天
		View tomorrowView = headView1.findViewById(R.id.tomorrow_view);
		mOtherdayViews[0] = (TextView) tomorrowView
				.findViewById(R.id.car_owners_child_item_week);
		mOtherdayViews[1] = (TextView) tomorrowView
				.findViewById(R.id.car_owners_child_item_num1);
		mOtherdayViews[2] = (TextView) tomorrowView
				.findViewById(R.id.car_owners_child_item_num2);
		mOtherdayViews[3] = (TextView) tomorrowView
				.findViewById(R.id.car_owners_child_item_temperature);
		mOtherdayViews[4] = (TextView) tomorrowView
				.findViewById(R.id.car_owners_child_item_wash);

		View affterView = headView1.findViewById(R.id.after_tomorrow_view);
		mOtherdayViews[5] = (TextView) affterView
				.findViewById(R.id.car_owners_child_item_week);
		mOtherdayViews[6] = (TextView) affterView
				.findViewById(R.id.car_owners_child_item_num1);
		mOtherdayViews[7] = (TextView) affterView
				.findViewById(R.id.car_owners_child_item_num2);
		mOtherdayViews[8] = (TextView) affterView
				.findViewById(R.id.car_owners_child_item_temperature);
		mOtherdayViews[9] = (TextView) affterView
				.findViewById(R.id.car_owners_child_item_wash);

		View twoAfterView = headView1
				.findViewById(R.id.after_after_tomorrow_view);
		mOtherdayViews[10] = (TextView) twoAfterView
				.findViewById(R.id.car_owners_child_item_week);
		mOtherdayViews[11] = (TextView) twoAfterView
				.findViewById(R.id.car_owners_child_item_num1);
		mOtherdayViews[12] = (TextView) twoAfterView
				.findViewById(R.id.car_owners_child_item_num2);
		mOtherdayViews[13] = (TextView) twoAfterView
				.findViewById(R.id.car_owners_child_item_temperature);
		mOtherdayViews[14] = (TextView) twoAfterView
				.findViewById(R.id.car_owners_child_item_wash);
		mIvs[1] = (ImageView) tomorrowView
				.findViewById(R.id.car_owners_child_item_iv);
		mIvs[2] = (ImageView) affterView
				.findViewById(R.id.car_owners_child_item_iv);
		mIvs[3] = (ImageView) twoAfterView
				.findViewById(R.id.car_owners_child_item_iv);

	}

	/**
	 * 初始化今天view
	 */
	private void initTodayView() {
		// Slots: 0 date, 1 and 2 restriction digits, 3 live temperature, 4 weather text, 5
		// restriction time.
		mTodayViews = new TextView[6];
		mTodayViews[0] = (TextView) headView1.findViewById(R.id.car_owner_date_text);
		mTodayViews[1] = (TextView) headView1.findViewById(R.id.today_traffic_controls_num2);
		mTodayViews[2] = (TextView) headView1.findViewById(R.id.today_traffic_controls_num1);
		mTodayViews[3] = (TextView) headView1.findViewById(R.id.today_temperature);
		// Loaded from the app assets; createFromAsset throws if the font file is absent.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/ROBOTO-THIN_0.TTF");
		mTodayViews[3].setTypeface(tf);
		mTodayViews[4] = (TextView) headView1.findViewById(R.id.today_weather_text);
		mTodayViews[5] = (TextView) headView1.findViewById(R.id.today_news);
		mIvs[0] = (ImageView) headView1.findViewById(R.id.today_weather_iv);
	}

	/**
	 * Needs all seven mData entries; onSuccess calls it only when the list is not empty, and
	 * paserJson returns either seven entries or none.
	 */
	private void set2UI() {
		setTodayData();
		setOtherData();
		setOilPriceData();
		setIndexData();
		setDressingData();
	}

	/**
	 * 给穿衣指数设置数据
	 */
	private void setDressingData() {
		Map<String, String> map = mData.get(6);
		mDressView[0].setText(map.get("blousesName"));
		mDressView[1].setText(map.get("PantsName"));
		mDressView[2].setText(map.get("ShoesName"));
		imageLoader.loadImage(map.get("blousesPic"), mIvs[4]);
		imageLoader.loadImage(map.get("PantsPic"), mIvs[5]);
		imageLoader.loadImage(map.get("ShoesPic"), mIvs[6]);

	}

	private void setIndexData() {
		Map<String, String> map = mData.get(5);
		mIndexView[0].setText(map.get("Air_index"));
		mIndexView[1].setText(map.get("wind_strength"));
		mIndexView[2].setText(map.get("Humidity"));
		mIndexView[3].setText(map.get("Uc_Index"));

	}

	private void setOilPriceData() {
		Map<String, String> map = mData.get(4);
		mOilText.setText(map.get("OilpriceRose"));
		
		// Only OilPrice1 is checked for the "null" that a JSON null becomes; in that case all four
		// prices show "--.-".
		if("null".equals(map.get("OilPrice1"))){
			mOilPriceView[0].setText("--.-");
			mOilPriceView[1].setText("--.-");
			mOilPriceView[2].setText("--.-");
			mOilPriceView[3].setText("--.-");
		}else{
			// Keeps the text before the first comma, so "7.35,0.12" shows as "7.35".
			mOilPriceView[0].setText(map.get("OilPrice1").split("\\,")[0]);
			mOilPriceView[1].setText(map.get("OilPrice2").split("\\,")[0]);
			mOilPriceView[2].setText(map.get("OilPrice3").split("\\,")[0]);
			mOilPriceView[3].setText(map.get("OilPrice4").split("\\,")[0]);
		}
	}

	private void setOtherData() {
		Map<String, String> torrowMap = mData.get(1);
		// getWeekString wraps values above 6, so with week 6 (Saturday) tomorrow is 7, which
		// becomes 0 and shows 日.
		mOtherdayViews[0].setText("周" + getWeekString(week + 1) + "-限行");
		// A Limit such as "1|6" splits on the literal pipe into the two restricted tail numbers.
		String[] limit = torrowMap.get("Limit").split("\\|");
		mOtherdayViews[3].setText(torrowMap.get("Temperature"));
		mOtherdayViews[4].setText(torrowMap.get("WeatherWash"));
		imageLoader.loadImage(torrowMap.get("WeatherPic"), mIvs[1]);
		setLimitsText(limit, mOtherdayViews[1], mOtherdayViews[2]);

		Map<String, String> thridMap = mData.get(2);
		mOtherdayViews[5].setText("周" + getWeekString(week + 2) + "-限行");
		String[] limit1 = thridMap.get("Limit").split("\\|");
		mOtherdayViews[8].setText(thridMap.get("Temperature"));
		mOtherdayViews[9].setText(thridMap.get("WeatherWash"));
		imageLoader.loadImage(thridMap.get("WeatherPic"), mIvs[2]);
		setLimitsText(limit1, mOtherdayViews[6], mOtherdayViews[7]);

		Map<String, String> fourMap = mData.get(3);
		mOtherdayViews[10].setText("周" + getWeekString(week + 3) + "-限行");
		String[] limit2 = fourMap.get("Limit").split("\\|");
		mOtherdayViews[13].setText(fourMap.get("Temperature"));
		mOtherdayViews[14].setText(fourMap.get("WeatherWash"));
		imageLoader.loadImage(fourMap.get("WeatherPic"), mIvs[3]);
		setLimitsText(limit2, mOtherdayViews[11], mOtherdayViews[12]);

	}

	private void setTodayData() {
		// 设置日期
		mTodayViews[0].setText(getTimeString());
		Map<String, String> map = mData.get(0);
		// 设置限行
		String[] limit = map.get("Limit").split("\\|");
		setLimitsText(limit, mTodayViews[1], mTodayViews[2]);
		// 设置温度和描述
		mTodayViews[4].setText((String) map.get("Weather") + "  "
				+ (String) map.get("Temperature"));

		String limitDesc = map.get("LimitDesc");
		// With no restriction description, the clickable container1 is hidden and container2 is
		// shown instead, so the detail header cannot be opened from today's box.
		if (limitDesc == null || "null".equals(limitDesc)
				|| "".equals(limitDesc)) {
			mTrafficContainer1.setVisibility(View.GONE);
			mTrafficContainer2.setVisibility(View.VISIBLE);
		} else {
			mTrafficContainer1.setVisibility(View.VISIBLE);
			mTrafficContainer2.setVisibility(View.GONE);
			mTodayViews[5].setText("限行时间: " + Html.fromHtml(limitDesc));
		}
		imageLoader.loadImage(map.get("WeatherPic"), mIvs[0]);

		// 设置实时温度
		setTemptext(map.get("Temp"), mTodayViews[3]);

		// 设置限行规则顶部的设置
		setLimitsText(limit, mLimitText1, mLimitText2);
		// The LimitUrl value from today's data is kept in detailsUrl.
		detailsUrl = map.get("LimitUrl");
		mLimitDate.setText(getTimeString());
		// "".endsWith(mCity) is true only for an empty mCity, so the labels are set for any
		// non-empty city name, the "未选择" marker included.
		if (mCity != null && !"".endsWith(mCity)) {
			mLimitCity.setText(mCity + "市限行范围");
			mLimitRulesText.setText(mCity + "市限行规则");
		}

	}

	/**
	 * 设置温度
	 * 
	 * @param num
	 */
	private void setTemptext(String num, TextView tempView) {
		// The view must be a RiseNumberTextView, and num must parse as an int (parseInt throws on
		// ""). It counts up from 0 at 20 ms per degree: 30 takes 600 ms, and -5 takes 100 ms.
		RiseNumberTextView tv = (RiseNumberTextView) tempView;
		int endNum = Integer.parseInt(num);
		tv.withNumber(endNum);
		tv.setFromNumber(0);
		tv.setDuration(Math.abs(endNum) * 20);
		tv.start();

	}

	/**
	 * 设置限行文字,限行动画
	 * 
	 * @param limit
	 * @param tv1
	 * @param tv2
	 */
	private void setLimitsText(String[] limit, TextView tv1, TextView tv2) {
		// A value without a pipe is read as two characters, so "16" shows "1" and "6"; the string
		// needs at least two characters.
		if (limit.length == 1) {
			tv1.setText("" + limit[0].charAt(0));
			tv2.setText("" + limit[0].charAt(1));
		} else {
			// "-|-" shows the dashes as plain text. Any other pair must be two integers, each
			// counted up from 0 at 180 ms per unit: "3|8" runs 540 ms and 1440 ms.
			if ("-".equals(limit[0]) && "-".equals(limit[1])) {
				tv1.setText(limit[0]);
				tv2.setText(limit[1]);
			} else {
				RiseNumberTextView rtv1 = (RiseNumberTextView) tv1;
				RiseNumberTextView rtv2 = (RiseNumberTextView) tv2;
				rtv1.withNumber(Integer.parseInt(limit[0]));
				rtv1.setFromNumber(0);
				rtv1.setDuration(Integer.parseInt(limit[0]) * 180);
				rtv1.start();
				rtv2.withNumber(Integer.parseInt(limit[1]));
				rtv2.setFromNumber(0);
				rtv2.setDuration(Integer.parseInt(limit[1]) * 180);
				rtv2.start();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.car_owner_city:
			Intent cityIntent = new Intent(this, SelectCityNewActivity.class);
			startActivityForResult(cityIntent, CITY_SELECT_REQUESTCODE);
			break;
		case R.id.car_owner_cancel:
			finish();
			break;

		case R.id.today_traffic_controls_container1: {

			// Proceeds only if the weather header is attached, so repeated taps do not stack
			// animations.
			if (mListView.removeHeaderView(headView1)) {
				mListView.addHeaderView(headView2);
				mListView.setSelection(0);
				isCanBack = true;
				// Container1 slides down from -y to 0 and container2 slides in from x to 0, both
				// over 500 ms; setbackWeather plays the reverse.
				ObjectAnimator animator1 = ObjectAnimator.ofFloat(
						mLimitContainer1, "y", new float[] { -y, 0 });
				animator1.setDuration(500);
				animator1.start();
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(
						mLimitContainer2, "x", new float[] { x, 0 });
				animator2.setDuration(500);
				animator2.start();
				// Restarts the detail header's counters, because it has just been re-added.
				setLimitsText(mData.get(0).get("Limit").split("\\|"),
						mLimitText1, mLimitText2);

			}

		}
			break;
		case R.id.limit_pick_text:
			setbackWeather();
			break;
		case R.id.car_owner_check_text:
			// The dialog is created on first use and reused after that.
			if (mCarDialog == null) {
				mCarDialog = new CarOwnerNewDialog(this);
			}
			mCarDialog.ShowDialog();
			break;
		default:
			break;
		}

	}

	/**
	 * Clears isCanBack first, so a back press during the slide-out finishes the activity instead
	 * of animating again.
	 */
	private void setbackWeather() {
		isCanBack = false;
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLimitContainer1,
				"y", new float[] { 0, -y });
		animator1.setDuration(500);
		animator1.start();
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLimitContainer2,
				"x", new float[] { 0, x });
		animator2.setDuration(500);
		animator2.start();
		Message message = Message.obtain();
		message.what = PICK_LIMIT;
		mHandler.sendMessageDelayed(message, 550);

	}


	/**
	 * Returns null for an empty array and throws on a null one; decodeByteArray itself returns
	 * null for bytes it cannot decode.
	 */
	public static Bitmap Bytes2Bimap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}

	}

	@SuppressLint("NewApi")
	private Bitmap blur(Bitmap bkg) {
		long startMs = System.currentTimeMillis();
		float scaleFactor = 3;
		float radius = 10;

		overlay = Bitmap.createBitmap((int) (bkg.getWidth() / scaleFactor),
				(int) (bkg.getHeight() / scaleFactor), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(overlay);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		Log.i("tester", "blur time:" + (System.currentTimeMillis() - startMs));

		return FastBlurs.doBlur(overlay, (int) radius, true);

	}

	@Override
	protected void onDestroy() {

		// cancel(false) does not interrupt doInBackground; onCancelled runs only after it returns,
		// so the bitmaps are recycled when the task is no longer drawing them.
		if (mBlurTask != null && mBlurTask.getStatus() != AsyncTask.Status.FINISHED) {
			// The task recycles its bitmaps in onCancelled once it has stopped drawing them.
			mBlurTask.cancel(false);
		} else {
			if (mBitmap != null) {
				mBitmap.recycle();
			}
			if (overlay != null) {
				overlay.recycle();
			}
		}
		super.onDestroy();
	}

	/**
	 * doInBackground decodes and blurs off the main thread; onPostExecute runs on the main thread
	 * and sets the page background, but it is skipped when the task was cancelled.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(Void... params) {
			// Reads carOwner.jpg from the directory in Utils.SCREEN_PATH.
			mBitmap = BitmapFactory.decodeFile(Utils.SCREEN_PATH + "carOwner.jpg");
			return blur(mBitmap);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			mBgView.setBackground(new BitmapDrawable(getResources(), result));
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled(Bitmap result) {
			if (mBitmap != null) {
				mBitmap.recycle();
			}
			if (overlay != null) {
				overlay.recycle();
			}
			if (result != null) {
				result.recycle();
			}
			super.onCancelled(result);
		}
	}

	/**
	 * Uses the current time plus the AppData.GETTIME offset. Time.month is zero-based, hence month
	 * + 1. It also stores the weekday in week as a side effect.
	 */
	public String getTimeString() {
		Time time = new Time();
		time.set(System.currentTimeMillis() + AppData.GETTIME);
		int year = time.year;
		int month = time.month;
		int day = time.monthDay;
		week = time.weekDay;

		String weekString = "今天是" + year + "年 " + (month + 1) + "月 " + day
				+ "日    星期" + getWeekString(week);
		return weekString;

	}

	/**
	 * Accepts 0 to 13: one subtraction of 7 maps 7 to 13 onto 0 to 6. Any value still outside 0 to
	 * 6 returns "".
	 */
	public String getWeekString(int week) {
		String weekStr = "";
		if (week > 6) {
			week = week - 7;
		}
		switch (week) {
		case 0:
			weekStr = "日";
			break;
		case 1:
			weekStr = "一";
			break;
		case 2:
			weekStr = "二";
			break;
		case 3:
			weekStr = "三";
			break;
		case 4:
			weekStr = "四";
			break;
		case 5:
			weekStr = "五";
			break;
		case 6:
			weekStr = "六";
		}
		return weekStr;

	}
	
	/**
	 * onPause and onResume only call the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// While the detail header is shown, back slides it away instead of closing the page.
		if (isCanBack) {
			setbackWeather();
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK from the city picker; any other result leaves the page as it was.
		if (resultCode == RESULT_OK) {
			if (requestCode == CITY_SELECT_REQUESTCODE) {
				mListView.setVisibility(View.GONE);
				if (isCanBack) {
					// If the detail header is up, the weather header is put back right away, with
					// no animation.
					if (mListView.removeHeaderView(headView2)) {
						mListView.addHeaderView(headView1);
						mListView.setSelection(0);
					}
				}

				mCity = data.getStringExtra("city");
				mCityView.setText(mCity);
				// Cleared because onSuccess appends, so the new reply again fills indices 0 to 6.
				mData.clear();
				requestData();
				mListView.setSelection(0);

			}
		}
	}

}
