/*
 * Shows the car owner's traffic-violation summary: violation count, total fine, a message and a
 * processed-percentage ring. onCreate builds the views, then either requests fresh data when a
 * network is available or reparses the JSON cached in SharedPreferences, and a failed request also
 * falls back to that cache. Every response goes through paserUserWeiZhangInfo, which caches it,
 * copies four fields into mMap and calls setUserWeiZhangData to animate the numbers. When the rate
 * is positive, two timers step the ring and the line view up one unit at a time. The ring timer
 * then hands off to mHander, which rotates the ring back and reveals the detail container.
 */
package com.zenvorio.carlife.newtrafficviolation;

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

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.NetworkUtils;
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

/**
 * 车主的违章界面
 *
 */
public class IllegalOwnerNewActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * SharedPreferences file name; the raw response is stored under the key "my_traffic" so the
	 * last result can be shown offline.
	 */
	private static final String SAVE_MY_TRAFFIC = "SAVE_MY_TRAFFIC";
	private MoveRightView mRightView;       // 带一条彩色线的view
	/**
	 * Holds the four strings taken from the last response's data object; it is cleared before each
	 * refill.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private CircularImage mUserIV;          // 标题用户的图片
	private TextView mDisplayView;          // 内容(包含交款罚金)
	private RiseNumberTextView mTotalFine;  // 总罚金
	private RiseNumberTextView mHandleCount;// 违章次数
	private RiseNumberTextView mProcessRateView;// 环形进度条里面的百分比文字
	private DonutProgress mIllegalProgress;      // 环形进度条
	/**
	 * Counts the one-degree steps the ring has rotated back; mHander stops at 45.
	 */
	private int backProgress;               // 回退动画的执行数字
	private PersonCenterInfo peCenterInfo;
	private Context mContext;
	private ImageLoader imageLoader;
	private View mIlleaglContainer;
	private Animation animation;
	/**
	 * timer drives the ring progress and timer1 the line view; each cancels itself when its view
	 * reaches processRate.
	 */
	private Timer timer,timer1;
	
	private SharedPreferences preferences;
	private final static int OUT_FINISH = 100;
	private final static int DISPLAY_RESULT = 110;
	/**
	 * Target percentage from the response, read by both timer tasks to decide when to stop.
	 */
	private int processRate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_illegal_new_owner);

		mContext = this;
		peCenterInfo = new UserData(this).GetPersonCenterInfo();
		timer = new Timer();
		timer1 = new Timer();
		
		preferences = mContext.getSharedPreferences(SAVE_MY_TRAFFIC, Context.MODE_PRIVATE);
		
		animation = AnimationUtils.loadAnimation(this, R.anim.my_oils_anim);
		initView();
		
		// Offline, only the cached response is shown and the portrait is not loaded; if nothing
		// was ever cached the screen keeps its layout defaults.
		if( NetworkUtils.isNetworkAvailable(this)){
			getUserWeiZhangInfo();
			imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(peCenterInfo.UserPortrait, mUserIV);
		}else{
			String trafficStr = preferences.getString("my_traffic", "");
			if(trafficStr != null && !"".equals(trafficStr))
				paserUserWeiZhangInfo(trafficStr);
		}
	}

	/**
	 * 请求数据接求
	 */
	private void getUserWeiZhangInfo() {
		Map<String, String> params = new HashMap<String, String>();
		UserData mUserData = new UserData(this);
		PersonCenterInfo mPesonInfo = mUserData.GetPersonCenterInfo();
		params.put("userID", mPesonInfo.UserID);

		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.my_traffic_GetUserWeiZhangInfo), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						// Only result code 1000 is parsed; any other code leaves the screen
						// unchanged.
						if (code == 1000)
							paserUserWeiZhangInfo(object.toString());
					}

					@Override
					public void onFilare(Exception e) {
						// On request failure the last cached response, if any, is shown instead.
						String trafficStr = preferences.getString("my_traffic", "");
						if(trafficStr != null && !"".equals(trafficStr))
							paserUserWeiZhangInfo(trafficStr);
					}
				});
	}

	@SuppressLint("NewApi")
	private void startAnimation(View view) {
		// mHander calls this on every rotate-back message, so the animation is restarted on each
		// step.
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * 解析返回的数据
	 * 
	 * @param result
	 */
	private void paserUserWeiZhangInfo(String result) {
		Log.e("tag", result);
		// 保存数据
		preferences.edit().putString("my_traffic", result.toString()).commit();
		
		// The cache is overwritten above before parsing, so even a response that fails to parse
		// replaces the previously cached one.
		try {
			JSONObject object = new JSONObject(result);
			final JSONObject data_obj = object.getJSONObject("data");
			if (data_obj != null) {
				mMap.clear();
				
				// optString gives an empty string for a missing key; setUserWeiZhangData then
				// throws NumberFormatException in parseInt, which the catch below prints, leaving
				// the remaining views unset.
				mMap.put("displayMsg", data_obj.optString("displayMsg"));
				mMap.put("totalFine", data_obj.optString("totalFine"));
				mMap.put("handleCount", data_obj.optString("handleCount"));
				mMap.put("processRate", data_obj.optString("processRate"));
				setUserWeiZhangData();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 对界面数据进行设置
	 */
	private void setUserWeiZhangData() {
		// 设置违章次数
		mHandleCount.withNumber(Integer.parseInt(mMap.get("handleCount")));
		mHandleCount.setDuration(800);
		mHandleCount.start();
		// 设置总罚金
		mTotalFine.withNumber(Integer.parseInt(mMap.get("totalFine")));
		mTotalFine.setDuration(800);
		mTotalFine.start();

		// 设置显示的内容信息
		mDisplayView.setText(mMap.get("displayMsg").replaceAll("/n", "\n"));
		// 设置环形的比例
		processRate = (Integer.parseInt(mMap.get("processRate")));
		
		// A zero rate skips both timers and reveals the container at once; the rate also divides
		// the timer periods below, so a zero value never reaches them.
		if(processRate > 0){
			// 设置环形比例文字
			mProcessRateView.withNumber(processRate);
			mProcessRateView.setDuration(800);
			mProcessRateView.start();
			// The period is an integer division, so the whole run takes about 600 ms: for
			// processRate 30 a tick every 20 ms adds one, reaching 30 after 30 ticks.
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					
					// TimerTask runs on a background thread, so the view change is posted to the
					// UI thread.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Once the ring reaches the target the timer stops and mHander starts
							// the rotate-back sequence.
							if (mIllegalProgress.getProgress() == processRate) {
								timer.cancel();
								Message message = Message.obtain();
								message.what = DISPLAY_RESULT;
								mHander.sendMessage(message);
							} else {
								// 执行环形进度动画
								mIllegalProgress.setProgress(mIllegalProgress
										.getProgress() + 1);
							}
						}
					});
				}
			}, 600/processRate, 600/processRate);
			// The line view runs the same way over about 800 ms, for example 800/30 = 26 ms per
			// step, independently of the ring.
			timer1.schedule(new TimerTask() {
				
				@Override
				public void run() {
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(mRightView.getProgress() == processRate){
								timer1.cancel();
							}else {
								mRightView.setcurrentProgress(mRightView.getProgress() + 1);
							}
						}
					});
				}
			}, 800/processRate, 800/processRate);
		}else{
			startAnimation(mIlleaglContainer);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mRightView = (MoveRightView) findViewById(R.id.my_illegal_right_move);
		mRightView.setPaintColor("#46d4ff");
		mIllegalProgress = (DonutProgress) findViewById(R.id.my_illegal_charge_progress);
		findViewById(R.id.my_traffic_back).setOnClickListener(this);
		mUserIV = (CircularImage) findViewById(R.id.my_traffic_user_pic);
		mDisplayView = (TextView) findViewById(R.id.my_traffic_displayMsg);
		mTotalFine = (RiseNumberTextView) findViewById(R.id.my_traffic_suf_value_num);
		mHandleCount = (RiseNumberTextView) findViewById(R.id.my_traffic_sef_valus_mon);
		mProcessRateView = (RiseNumberTextView) findViewById(R.id.my_illegal_processing_rate);
		findViewById(R.id.my_traffic_find_form).setOnClickListener(this);
		mIlleaglContainer = findViewById(R.id.my_traffic_handle_container);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_traffic_back:
			finish();
			break;
		case R.id.my_traffic_find_form:
			startActivity(new Intent(this, IllegalOrderListActivity.class));
			break;
		}

	}
	
	/**
	 * Handler的运行信息进行判断
	 */
	private Handler mHander = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {

			switch (msg.what) {


			case DISPLAY_RESULT:
				startAnimation(mIlleaglContainer);
				// Each message turns the ring's start angle back one degree and reposts itself
				// after 4 ms, so 45 steps take at least about 180 ms before the chain ends.
				if (backProgress == 45) {
					// 回归完毕
					mHander.removeMessages(DISPLAY_RESULT);
					return;
				}
				backProgress++;
				mIllegalProgress
						.setStartingDegree(mIllegalProgress.getStartingDegree() - 1);

				Message message = Message.obtain();
				message.what = DISPLAY_RESULT;
				mHander.sendMessageDelayed(message, 4);
				break;
			}
		}
	};


}
