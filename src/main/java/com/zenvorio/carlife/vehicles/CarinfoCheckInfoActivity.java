/*
 * Shows how much time is left before a car's annual inspection and the related reminder date, as
 * two animated arc gauges, using data fetched from a server for the car ID passed in the intent.
 * onCreate builds the views, creates a Volley-backed HttpHandler, then sends the requests. The
 * info callback parses the response into the shared data field and posts SUCCESS or FAILURE to the
 * main-thread Handler, which sets texts and colors and starts two Timers that move each arc toward
 * its target. If the server says the reminder is not switched on, the screen opens the settings
 * activity and closes. Edit, skip and result paths all end by calling getInfo again.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.CarInfoTitleBean;
import com.zenvorio.carlife.gson.CarinfoCheckInfoBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.vehicles.view.ArcProgress_copy;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CarinfoCheckInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView apply_date;
	/**
	 * Both gauges run on a 0–1000 scale; settingData sets the target and the timer tasks animate
	 * toward it.
	 */
	private ArcProgress_copy arc_apply_date, arc_online_date;
	/**
	 * rl_regNormal is shown while time remains; rl_regWarn replaces it once the rate is zero or
	 * below.
	 */
	private RelativeLayout rl_regNormal ,rl_regWarn;
	private TextView online_date;
	private RelativeLayout rl_warnNormal,rl_warnWarn;
	private Context mContext;
	LoadingDialog mDialog;
	/**
	 * A cancelled java.util.Timer cannot schedule again, so new instances are created before each
	 * animation run.
	 */
	private Timer timer1 = new Timer();
	private Timer timer2 = new Timer();
	
	/**
	 * Stays null until the first info response with code 1000 parses; onClick checks for null
	 * before opening the edit screen.
	 */
	private CarinfoCheckInfoBean data;
	
	private HttpHandler hHandler;
	private RequestQueue queue;
	
	private String iCarID;
	private String mCarNum;
	
	private final String INFOURL = "http://cm.carservice.example/s/CarInfor/GetCarAnnualInsurance?";
	private static final String TITLEURL="http://cm.carservice.example/s/CarInfor/GetCarBrandSeries?";
	/**
	 * Holds only carID and is reused for every refetch of the inspection info.
	 */
	HashMap<String, String> initParms = new HashMap<String, String>();
	Gson gson=new Gson();
	
	private TextView passBt1,passBt2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before the requests start because the response path writes into the
		// views, and initNetWork must run before initData because the requests use hHandler.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		initNetWork();
		initData();
	}
	private void initNetWork() {
		queue = Volley.newRequestQueue(this);
	    BtboApp mApp=(BtboApp) getApplication();
		hHandler=new HttpHandler(mApp, getApplicationContext(), queue);
	}
	/**
	 * Reads the "icarID" and "carNumber" extras; if an extra is absent, carID is sent as null.
	 */
	private void initData() {
		Intent intent=getIntent();
		iCarID = intent.getStringExtra("icarID");
		mCarNum = intent.getStringExtra("carNumber");
		initParms.put("carID", iCarID);
		getInfo(initParms);
		loadingTitle(iCarID);
	}
	private void loadingTitle(String iCarID) {
		
		HashMap<String, String> titleParms = new HashMap<String, String>();
		titleParms.put("carID", iCarID);
		// Asks the brand/series endpoint for the same car, using its own parameter map.
		hHandler.getRequestDataNew(TITLEURL, titleParms, new HttpCallBackInterface() {
			
			@Override
			public void onFilare(Exception e) {
				
			}

			@Override
			public void onSuccess(int code, Object object) {
				
				CarInfoTitleBean titleBean=gson.fromJson(object.toString(),CarInfoTitleBean.class);
				if(titleBean.getSuccess()){
				}else{
					
				}
			}
		});
	}
	/**
	 * Only responses with code 1000 are handled; any other code, a failure callback or a parse
	 * exception leaves the screen unchanged.
	 */
	private void getInfo(HashMap<String, String> infoParms) {
		hHandler.getRequestDataNew(INFOURL,  infoParms, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					if (code == 1000) {
						JSONObject jsonObject = new JSONObject(object.toString());
						JSONObject jsonObjectData = jsonObject.getJSONObject("data");
						// data is assigned before the success flag is checked, so later steps read
						// whatever the "data" object held.
						data = gson.fromJson(jsonObjectData.toString(), CarinfoCheckInfoBean.class);
						// A false success flag posts FAILURE with the raw response text, which the
						// Handler shows in a toast.
						if(!jsonObject.getBoolean("success")){
							Message msg = handler.obtainMessage(FAILURE);
							msg.obj = object.toString();
							msg.sendToTarget();
						}
						// Any status other than the "开启" string hands off to the settings screen
						// with the car ID and number, and this activity finishes so Back does not
						// return to it.
						if(!data.c_annual_status.equals("开启")){
							Intent mJump=new Intent(CarinfoCheckInfoActivity.this,CarinfoCheckSettingActivity.class);
							mJump.putExtra("carID", iCarID);
							mJump.putExtra("carNumbe", mCarNum);
							startActivityForResult(mJump, 0);
							CarinfoCheckInfoActivity.this.finish();
						 }else{
							 // Posts SUCCESS so that the view updates and timers start from the
							 // Handler's handleMessage.
							 handler.obtainMessage(SUCCESS).sendToTarget();
						 }
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onFilare(Exception e) {
			}
		});
	}

	private void initView() {
		mDialog=new LoadingDialog(this);
		setContentView(R.layout.activity_carinfo_check);
		mContext = this;
		BtboApp.getInstance().addActivity(this);
		findViewById(R.id.iv_carinfo_check_back).setOnClickListener(this);
		findViewById(R.id.ll_carinfo_check_edition).setOnClickListener(this);
		apply_date = (TextView) findViewById(R.id.tv_carinfo_check_apply_afterdate_time);
		arc_apply_date = (ArcProgress_copy) findViewById(R.id.arc_carinfo_check_progress1);
		// Both gauges are put into check mode before any data arrives.
		arc_apply_date.setIsCheck(true);
		arc_online_date = (ArcProgress_copy) findViewById(R.id.arc_carinfo_check_progress2);
		online_date=(TextView) findViewById(R.id.tv_carinfo_check_online);
		arc_online_date.setIsCheck(true);
		Button mBaike = (Button) findViewById(R.id.bt_carinfo_check_baike);
		mBaike.setOnClickListener(this);
		//年审
		rl_regNormal=(RelativeLayout) findViewById(R.id.carInfo_check_warndate_waring);
		rl_regWarn=(RelativeLayout) findViewById(R.id.rl_carinfo_check_regdate_warning);
		//提醒
		rl_warnNormal = (RelativeLayout) findViewById(R.id.rl_carinfo_check_warndate_normal);
		rl_warnWarn = (RelativeLayout) findViewById(R.id.rl_carinfo_check_warndate_warning);
		//跳过按钮
		passBt1 = (TextView) findViewById(R.id.carinfo_check_pass_bt1);
		passBt2 = (TextView) findViewById(R.id.carinfo_check_pass_bt2);
		passBt1.setOnClickListener(this);
		passBt2.setOnClickListener(this);
		// Tapping either gauge leads to the same edit screen as the edit area.
		arc_apply_date.setOnClickListener(this);
		arc_online_date.setOnClickListener(this);
		mDialog.dismiss();
	}
	/**
	 * Values of Message.what that the handler below tells apart.
	 */
	protected static final int FAILURE = 0;
	protected static final int SUCCESS = 1;
	private Handler handler = new Handler() {
		// Targets for the two animations, read by the timer tasks on every tick.
		private int rest_pro;
		private int online_pro;
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case FAILURE:
				Toast.makeText(getApplicationContext(), "获取失败，失败原因：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case SUCCESS:
				settingData();
				break;
			default:
				break;
			}

		};
		
		// Rates that fail to parse stay 0 and are drawn as expired; rates above 1 are clamped to
		// 0.999.
		private void settingData() {
			float rest_rate = 0,online_rate=0;
			// 倒计时也是一样初始化定时器
			timer2 = new Timer();
			timer1 = new Timer();
			try {
				rest_rate = Float.valueOf(data.c_annual_date_rest_rate);
				online_rate = Float.valueOf(data.c_annual_date_online_rest_rate);
			} catch (Exception e) {
			}
			
			if(rest_rate>1) rest_rate = 0.999f;
			if(online_rate>1) online_rate = 0.999f;
			
			System.out.println("rest_rate========= " + rest_rate);
			arc_apply_date.setMax(1000);
			if (rest_rate > 0) {
				// The arc shows elapsed time: a rate of 0.25 gives (1 - 0.25) * 1000 = 750. A
				// clamped 0.999 gives about 1, and a result of 0 is raised to 1.
				rest_pro = ((int) ((1-rest_rate) * 1000));
				if(rest_pro==0)rest_pro=1;
			}else{
				// Zero or negative rate means expired: the target is the full 1000.
				rest_pro=1000;
				arc_apply_date.setFinishedStrokeColor(0xFFFF9898);
			}
			// Starting from 0 makes every refresh replay the animation from empty.
			arc_apply_date.setProgress(0);
			// Bands: rate ≤ 0 shows the fixed "年检已过期" text and the warning layout; ≤ 0.25 and ≤
			// 0.5 use two warning text colors; anything higher uses black.
			if (rest_rate <= 0) {
				apply_date.setTextColor(0xFFFD7A7C);
				apply_date.setText("年检已过期");
				rl_regNormal.setVisibility(View.INVISIBLE);
				rl_regWarn.setVisibility(View.VISIBLE);
				startRestCircle();
			} else if (rest_rate <= 0.25) {
				apply_date.setTextColor(0xFFFD7A7C);
				apply_date.setText(data.c_annual_date_rest);
				rl_regNormal.setVisibility(View.VISIBLE);
				rl_regWarn.setVisibility(View.INVISIBLE);
				startRestCircle();
			}else if (rest_rate <= 0.5) {
				apply_date.setTextColor(0xFFFFBB17);
				apply_date.setText(data.c_annual_date_rest);
				rl_regNormal.setVisibility(View.VISIBLE);
				rl_regWarn.setVisibility(View.INVISIBLE);
				startRestCircle();
			} else {
				apply_date.setTextColor(Color.BLACK);
				apply_date.setText(data.c_annual_date_rest);
				rl_regNormal.setVisibility(View.VISIBLE);
				rl_regWarn.setVisibility(View.INVISIBLE);
				startRestCircle();
			}
			
			arc_online_date.setMax(1000);
			if (online_rate > 0) {
				online_pro = ((int) ((1 - online_rate) * 1000));
				if(online_pro==0)online_pro=1;
			}else{
				online_pro=1000;
				arc_online_date.setFinishedStrokeColor(0xFFFF9898);
			}
			
			arc_online_date.setProgress(0);
			
			if (online_rate <= 0) {
				online_date.setTextColor(0xFFFD7A7C);
				online_date.setText("年检已过期");
				rl_warnNormal.setVisibility(View.INVISIBLE);
				rl_warnWarn.setVisibility(View.VISIBLE);
				startOnlineCircle();
			}else if (online_rate <= 0.25) {
				online_date.setTextColor(0xFFFD7A7C);
				online_date.setText(data.c_annual_date_online_rest);
				rl_warnNormal.setVisibility(View.VISIBLE);
				rl_warnWarn.setVisibility(View.INVISIBLE);
				startOnlineCircle();
			}else if (online_rate <= 0.5) {
				online_date.setTextColor(0xFFFFBB17);
				online_date.setText(data.c_annual_date_online_rest);
				// Each timer tick sets the stroke color again from the current progress, so this
				// color only lasts until the first step.
				arc_online_date.setFinishedStrokeColor(0xFFFFCF4F);
				rl_warnNormal.setVisibility(View.VISIBLE);
				rl_warnWarn.setVisibility(View.INVISIBLE);
				startOnlineCircle();
			} else {
				online_date.setTextColor(Color.BLACK);
				online_date.setText(data.c_annual_date_online_rest);
				rl_warnNormal.setVisibility(View.VISIBLE);
				rl_warnWarn.setVisibility(View.INVISIBLE);
				startOnlineCircle();
			}
			
			// c_annual_date_rest must parse as an integer, or Integer.parseInt throws
			// NumberFormatException.
			if(!data.c_is_check&&Integer.parseInt(data.c_annual_date_rest)<=30){//只有剩余时间小于等于30天且没有跳过才显示
				
				passBt1.setVisibility(View.VISIBLE);
			}else{
				passBt1.setVisibility(View.GONE);
			}
			if(!data.c_is_check&&Integer.parseInt(data.c_annual_date_online_rest)<=30){//只有剩余时间小于等于30天且没有跳过才显示
				passBt2.setVisibility(View.VISIBLE);
			}else{
				passBt2.setVisibility(View.GONE);
			}
		}
		
		private void startRestCircle() {

			// Runs every 3 ms starting at once; a full target of 1000 takes about 1000 ticks,
			// roughly 3 seconds, with each step posted to the UI thread.
			timer1.schedule(new TimerTask() {
				
				@Override
				public void run() {
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// timer1 is read when the tick runs, so it cancels whichever Timer the
							// field holds at that moment.
							if(arc_apply_date.getProgress()==rest_pro){
								timer1.cancel();
							}else{
								arc_apply_date.setProgress(arc_apply_date.getProgress()+1);
								// Color follows progress: above 750 one color, above 500 another,
								// otherwise a third, so a full arc passes through all three bands.
								if (arc_apply_date.getProgress() > 750) {
									
									arc_apply_date.setFinishedStrokeColor(0xFFFF9898);
									
								} else if (arc_apply_date.getProgress() > 500) {
									
									arc_apply_date.setFinishedStrokeColor(0xFFFFCF4F);
									
								} else {
									
									arc_apply_date.setFinishedStrokeColor(0xFF00C3FF);
									
								}
							}
							
						}
					});
				}
			}, 0, 3); // 开始试图是0ms; 间隔3ms
		}
			// Same stepping as startRestCircle, but for the reminder gauge, using timer2 and
			// online_pro.
			private void startOnlineCircle() {

			timer2.schedule(new TimerTask() {

				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if(arc_online_date.getProgress()==online_pro){
								timer2.cancel();
							}else{
								arc_online_date.setProgress(arc_online_date.getProgress()+1);
								if (arc_online_date.getProgress() > 750) {
									
									arc_online_date.setFinishedStrokeColor(0xFFFF9898);
								} else if (arc_online_date.getProgress() > 500) {
									
									arc_online_date.setFinishedStrokeColor(0xFFFFCF4F);
									
								} else {
									
									arc_online_date.setFinishedStrokeColor(0xFF00C3FF);
								}
							}
							
						}
					});

				}

			}, 0, 3); // 开始试图是0ms; 间隔3ms
		}

	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_carinfo_check_back:
			finish();
			break;
		case R.id.ll_carinfo_check_edition:
		case R.id.arc_carinfo_check_progress1:
		case R.id.arc_carinfo_check_progress2:
			if(data==null){
				Toast.makeText(mContext, "数据未获取", Toast.LENGTH_SHORT).show();
				return;
			}
			// The edit screen gets the car ID plus the current inspection and reminder dates, with
			// request code 0; onActivityResult refetches only when it returns result code 3.
			Intent intent = new Intent(this,CarinfoCheckEditActivity.class);
			intent.putExtra("carID", iCarID);
			intent.putExtra("regtime", data.c_annual_date);
			intent.putExtra("warntime", data.c_remind_annual_date);
			startActivityForResult(intent, 0);
			break;
		case R.id.carinfo_check_pass_bt1:
		// Both skip buttons send the same request for the whole car; the request does not say
		// which button was tapped.
		case R.id.carinfo_check_pass_bt2:
			PassCheck();
			break;
		case R.id.bt_carinfo_check_baike:
			//百科
			Intent intent1 = new Intent(getApplicationContext(), WebViewHomeActivity.class);
			intent1.putExtra("title", "年检百科");
			intent1.putExtra("url", "http://dc.carservice.example/found/big.html?detailType=2&modelName=年检百科");
			startActivity(intent1);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the shared HttpHandler instance and an endpoint address from string resources. On a
	 * true "success" flag it stores the car ID in AppData, sends the "btbo.car.new.info"
	 * broadcast, and calls getInfo to redraw both gauges; a false flag does nothing.
	 */
	private void PassCheck() {
		
		Map<String, String> map=new HashMap<String, String>();
		map.put("carID", iCarID);
		HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.new_car_info_check_update_annual), map, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonObject=new JSONObject(object.toString());
					if (jsonObject.optBoolean("success")) {
						Toast.makeText(mContext, "已进入下一次倒计时", Toast.LENGTH_LONG).show();
						AppData.CARID=iCarID;
						mContext.sendBroadcast(new Intent("btbo.car.new.info"));
						Toast.makeText(mContext, "已进入下一次倒计时", Toast.LENGTH_SHORT).show();
						getInfo(initParms);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}
			
			@Override
			public void onFilare(Exception e) {
				
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3 is handled: both arcs go back to zero and the info is fetched again,
		// and settingData then starts the animation with new Timers.
		if(resultCode==3){
			arc_apply_date.setProgress(0);
			arc_online_date.setProgress(0);
			// 倒计时也是一样初始化定时器
			timer1 = new Timer();
			timer2 = new Timer();
			getInfo(initParms);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here stops both animations wherever they are; a gauge moves again only when
		// settingData runs on a later response.
		if(timer1!=null)
		timer1.cancel();
		if(timer2!=null)
		timer2.cancel();
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both timers so that no queued tick touches the views after the activity is
		// destroyed.
		if(timer1!=null)
		timer1.cancel();
		if(timer2!=null)
		timer2.cancel();
	}

}
