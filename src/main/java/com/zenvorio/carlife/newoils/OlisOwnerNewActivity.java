/*
 * Shows the user's oil totals with animations: a gifted total, a self-paid total and an order
 * count. Data comes from a network request when online, and each successful response's text is
 * saved to private preferences. Offline, the last saved text is parsed instead. setData parses the
 * JSON, starts three count-up animations, and posts a delayed message that reveals a refuel label.
 * It also runs two Timers that step a donut progress to the paid share and a side view to the
 * remainder. When the donut finishes, the Handler rotates its start back step by step.
 */
package com.zenvorio.carlife.newoils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.view.CircularImage;
import com.zenvorio.carlife.view.DonutProgress;
import com.zenvorio.carlife.view.MoveRightView;
import com.zenvorio.carlife.view.RiseNumberTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressLint("HandlerLeak") public class OlisOwnerNewActivity extends BaseActivity implements View.OnClickListener {

	private static final String OILS_OWNER_CONTENT = "oils_owner_content";
	private static final String OILS_OWNER_NEW = "oils_owner_new";
	private static final int FINISH_PROGROESS = 0xd3;
	/**
	 * Runs on the main thread, so the Timer tasks route their results here or through
	 * runOnUiThread before touching views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted by setData 800 ms after the counters start, which matches their 800 ms
			// duration, so the label appears once the counting ends.
			case 0x27:
				mRefuelingTv.setText("已经免费加了" + moils + "L油了");
				mRefueling.startAnimation(animation);
				mRefueling.setVisibility(View.VISIBLE);
				break;
			case FINISH_PROGROESS:
				// Each pass lowers the starting degree by one and reposts itself after 4 ms, so
				// the donut turns through 45 steps and then stops.
				if (backProgress == 45) {
					mHandler.removeMessages(FINISH_PROGROESS);
				} else {
					backProgress++;
					mProgress.setStartingDegree(mProgress.getStartingDegree() - 1);
					Message msg1 = Message.obtain();
					msg1.what = FINISH_PROGROESS;
					mHandler.sendMessageDelayed(msg1, 4);
				}
				break;
			default:
				break;
			}
		}

	};

	private RiseNumberTextView mKeepMoney;// 赠送的总额
	private RiseNumberTextView mSelfValusMon;// 自己充值的总额
	private RiseNumberTextView mSelfValusNum;// 充值的次数
	private MoveRightView mRightView;
	private DonutProgress mProgress;

	private View mRefueling;
	private String moils;
	private TextView mRefuelingTv;

	private PersonCenterInfo userInfo;
	private UserData mUserData;
	private ImageLoader imageLoader;

	private Animation animation;
	private Timer timer;
	private Timer timer1;
	/**
	 * Stays -1 when both totals are zero or less, which skips the donut timer below.
	 */
	int processRate = -1;
	private int currtntProgress;
	private int backProgress;

	private SharedPreferences preferences;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_oils_owner);
		mContext=this;
		mUserData = new UserData(this);
		userInfo = mUserData.GetPersonCenterInfo();
		imageLoader = ImageLoader.getInstance();
		animation = AnimationUtils.loadAnimation(this, R.anim.my_oils_anim);
		timer = new Timer();
		timer1 = new Timer();
		// Holds the last response text under OILS_OWNER_CONTENT for use when offline.
		preferences = getSharedPreferences(OILS_OWNER_NEW, Context.MODE_PRIVATE);
		initView();
		boolean NetworkStatus = NetworkUtils.isNetworkAvailable(this);
		if (NetworkStatus) {
			initeData();
		} else {
			// With no network and nothing cached, the screen keeps its empty layout.
			String content = preferences.getString(OILS_OWNER_CONTENT, "");
			if (!"".equals(content)) {
				setData(content);
			}
		}
	}

	private void initView() {
		mKeepMoney = (RiseNumberTextView) findViewById(R.id.my_oils_charge_gift);
		mSelfValusMon = (RiseNumberTextView) findViewById(R.id.my_oils_charge_total);
		mSelfValusNum = (RiseNumberTextView) findViewById(R.id.my_oils_charge_count);
		findViewById(R.id.my_oils_charge_order).setOnClickListener(this);
		findViewById(R.id.my_oils_back).setOnClickListener(this);
		findViewById(R.id.my_oils_share).setOnClickListener(this);
		CircularImage headImg = (CircularImage) findViewById(R.id.my_oils_head_img);
		imageLoader.displayImage(userInfo.UserPortrait, headImg);
		mRefueling = findViewById(R.id.my_oils_refueling);
		mRefuelingTv = (TextView) findViewById(R.id.my_oils_refueling_tv);
		mProgress = (DonutProgress) findViewById(R.id.my_oils_charge_progress);
		mRightView = (MoveRightView) findViewById(R.id.my_oils_right_move);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_oils_back:
			finish();
			break;
		case R.id.my_oils_charge_order://自购油订单
			startActivity(new Intent(this, NewOilOrderActivity.class));
			break;
		default:
			break;
		}

	}

	private void initeData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userInfo.UserID);
		// The chosen city is used unless it equals the placeholder value; otherwise the located
		// city is sent.
		if (!mUserData.GetChooseCityName().equals("未选择")) {
			params.put("cityName", mUserData.GetChooseCityName());
		} else {
			params.put("cityName", mUserData.GetLocaitonCityName());
		}
		HttpHandler.getInstance(mContext).GetMyOilsMessage(params, getString(R.string.oils_my_oils_message),
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int startCode, Object info) {
						// The raw response is cached before parsing, so a response that fails to
						// parse is still stored and reused offline.
						if (preferences != null) {
							preferences.edit().putString(OILS_OWNER_CONTENT, info.toString()).commit();
						}
						setData(info.toString());
					}

					@Override
					public void onFilare(Exception e) {

					}
				});
	}

	/**
	 * Any parse or number-format failure jumps to the empty catch, leaving the views as they were;
	 * a response with success false is ignored.
	 */
	private void setData(String str) {
		try {
			JSONObject jsonobject = new JSONObject(str);
			boolean boo = jsonobject.optBoolean("success");
			if (boo) {
				JSONObject jsonobject2 = jsonobject.getJSONObject("data");
				String mkeep = jsonobject2.optString("giftAwayValueTotal");
				String mMoney = jsonobject2.optString("topUpValueTotal");
				String mNumber = jsonobject2.optString("SumOrder");
				moils = jsonobject2.optString("OilMass");
				Log.w("text", "----" + mkeep + "----" + mMoney + "----" + mNumber + "----" + moils);
				float offence = Float.parseFloat(mkeep);
				float fee = Float.parseFloat(mMoney);
				int degree = Integer.parseInt(mNumber);
				mKeepMoney.withNumber(offence);
				mSelfValusMon.withNumber(fee);
				mSelfValusNum.withNumber(degree);
				mKeepMoney.setDuration(800);
				mSelfValusMon.setDuration(800);
				mSelfValusNum.setDuration(800);
				mKeepMoney.start();
				mSelfValusMon.start();
				mSelfValusNum.start();

				Message msg = new Message();
				msg.what = 0x27;
				mHandler.sendMessageDelayed(msg, 800);

				// The donut target is the paid share of both totals in whole percent; for a gift
				// of 30 and paid 70 the sum is 100 and processRate becomes 70.
				float chushu = offence + fee;
				if (chushu > 0)
					processRate = (int) (fee * 1.0 / chushu * 100);
				// Spreads the donut fill over about 600 ms: with processRate 70 the period is
				// 600/70 = 8 ms by integer division.
				if (processRate > 0)
					timer.schedule(new TimerTask() {
						public void run() {
							runOnUiThread(new Runnable() {
								public void run() {
									// The task adds one point per tick until progress equals
									// processRate, then cancels its timer and starts the
									// FINISH_PROGROESS rotation.
									if (mProgress.getProgress() == processRate) {
										timer.cancel();
										Message msg = Message.obtain();
										msg.what = FINISH_PROGROESS;
										mHandler.sendMessage(msg);
									} else
										mProgress.setProgress(mProgress.getProgress() + 1);
								}
							});
						}
					}, 600 / processRate, 600 / processRate);
				// The side view runs to the remainder, 100 minus processRate, over about 800 ms;
				// for 70 that is 30 steps at 800/30 = 26 ms each.
				if (100 - processRate > 0)
					timer1.schedule(new TimerTask() {
						public void run() {
							runOnUiThread(new Runnable() {
								public void run() {
									// currtntProgress starts at 0 and rises by one per tick, so
									// the timer stops once it reaches the remainder.
									if (currtntProgress == 100 - processRate)
										timer1.cancel();
									else {
										currtntProgress++;
										mRightView.setcurrentProgress(currtntProgress);
									}
								}
							});
						}
					}, 800 / (100 - processRate), 800 / (100 - processRate));
			}
		} catch (Exception e) {
		}
	}
}
