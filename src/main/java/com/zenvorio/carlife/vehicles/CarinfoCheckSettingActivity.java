/*
 * Lets the user pick a car's registration date, fetches the matching annual-inspection countdown
 * from the server, animates it on two arc gauges, and saves the date. onCreate builds the views,
 * the Volley-backed HttpHandler and the car identifiers from the intent. Picking a date sends a
 * BACKURL request; its success stores the response in data and posts FRESH to the handler, which
 * resets both timers and calls settingData to redraw and animate the gauges. Saving needs both
 * date fields filled, posts to ADDURL, then opens CarinfoCheckInfoActivity. isChange, set by any
 * date pick, makes back navigation ask for confirmation first.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zenvorio.carlife.dialog.AddCarNoticeDialog;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.gson.CarinfoCheckBackBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.vehicles.view.ArcProgress_copy;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimeListener;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimePicker;
import com.zenvorio.carlife.view.CustomScoreToast;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CarinfoCheckSettingActivity extends BaseActivity implements View.OnClickListener{
        
		private HttpHandler hHandler;
		private RequestQueue queue;
		private View warmView1,warmView2,unitView1,unitView2;
		private TextView mNoticeText1, mNoticeText2;
		private TextView regDate;
		/**
		 * Registration date last chosen in the picker; it is sent, formatted, when saving.
		 */
		private Date aDate; 
		private TextView warnDate;
		/**
		 * Formats dates as yyyy-MM-dd, both for display and for the parameters of the two
		 * requests.
		 */
		private SimpleDateFormat regFormatter = new SimpleDateFormat("yyyy-MM-dd");
		private static final String ADDURL="http://cm.carservice.example/s/CarInforAction/AddAnnualInspect?";// 申请年检
		private TextView apply_date, online_date;
		private ArcProgress_copy arc_apply_date, arc_online_date;
		private Gson gson = new Gson();
		protected static final String BACKURL="http://cm.carservice.example/s/CarInfor/GetAnnual_Rest?";// 获取年检信息
		/**
		 * Initial date shown by the picker: now plus the AppData.GETTIME offset, later replaced by
		 * each picked date.
		 */
		private Date wDate=new Date(System.currentTimeMillis()+(AppData.GETTIME));
		/**
		 * Server response for the picked date; it stays null until the first successful BACKURL
		 * reply.
		 */
		private CarinfoCheckBackBean.DataEntity data;
		private String carID;
		private String carNumbe;
		/**
		 * Target progress (1 to 1000) at which the first gauge's timer stops, set by settingData.
		 */
		int rest_pro;
		int online_pro;
		
		private Timer timer1 = new Timer();
		private Timer timer2 = new Timer();
		protected final static int FRESH = 0;
		CarLifeDialog hintDialog;
		private Boolean isChange = false;
		/**
		 * Built during activity construction, so it is bound to the main looper; network callbacks
		 * reach the UI through it.
		 */
		private Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case FRESH:
						// A cancelled java.util.Timer cannot schedule again, so both are replaced
						// before settingData starts new animations.
						timer1.cancel();
						timer2.cancel();
						timer1 = new Timer();
						timer2 = new Timer();
						// Both gauges restart from 0, because the timers step up by 1 until
						// progress equals the target exactly.
						arc_apply_date.setProgress(0);
						arc_online_date.setProgress(0);
						settingData();
					break;
				}
			}
		};
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			 //隐藏标题栏
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			initView();		
			initNetWork();
			initData();
			
		}
		private void initData() {
			Intent intent=getIntent();
			carID=intent.getStringExtra("carID");
			carNumbe = intent.getStringExtra("carNumbe");
		}
		private void initView() {
			setContentView(R.layout.activity_carinfo_check_setting);
			findViewById(R.id.iv_carinfo_check_setting_back).setOnClickListener(this);
			ImageView mQuestion=(ImageView) findViewById(R.id.iv_carinfo_check_setting_question);
			mQuestion.setOnClickListener(this);
			regDate=(TextView) findViewById(R.id.et_carinfo_check_reg_date);
			regDate.setOnClickListener(this);
			warnDate=(TextView) findViewById(R.id.et_carinfo_check_warning_date);
			mNoticeText1=(TextView) findViewById(R.id.text1_carinfo_check_setting);
			mNoticeText2=(TextView) findViewById(R.id.text2_carinfo_check_setting);
			warmView1=findViewById(R.id.warm_text1);
			warmView2=findViewById(R.id.warm_text2);
			unitView1=findViewById(R.id.textView2);
			unitView2=findViewById(R.id.textView4);
			
			apply_date = (TextView) findViewById(R.id.tv_carinfo_check_apply_after_info_date);
			arc_apply_date = (ArcProgress_copy) findViewById(R.id.arc_carinfo_check_setting_progress1);

			arc_apply_date.setIsCheck(true);	
			online_date = (TextView) findViewById(R.id.tv_carinfo_check_apply_online_date);// 剩余时间
			arc_online_date = (ArcProgress_copy) findViewById(R.id.arc_carinfo_check_setting_progress2);
			arc_online_date.setIsCheck(true);	
			
			Button mBaike=(Button) findViewById(R.id.bt_carinfo_check_edit_bike);
			mBaike.setOnClickListener(this);
			Button mSave=(Button) findViewById(R.id.bt_carinfo_check_setting_save);
			mSave.setOnClickListener(this);
		}
		@Override
		public boolean onKeyDown(int keycode, KeyEvent event) {
			boolean retval = false;
			switch (keycode) {
			// With unsaved changes the back key opens the confirm dialog instead of closing;
			// either way the key is consumed.
			case KeyEvent.KEYCODE_BACK: {
				if(isChange)
					dialog();
				else
					finish();
				retval = true;
				break;
			}
			default : {
				retval = super.onKeyDown(keycode, event);
				break;
			}
			}
			return retval;
		}
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.iv_carinfo_check_setting_back:
				if(isChange)
					dialog();
				else
					finish();
				break;
			case R.id.iv_carinfo_check_setting_question:
				new AddCarNoticeDialog(this, R.drawable.add_car_help_bg).ShowDialog();
				break;
			case R.id.et_carinfo_check_reg_date:
				// The picker opens at the last picked date and cannot go past now plus the
				// AppData.GETTIME offset.
				new SlideDateTimePicker.Builder(getSupportFragmentManager())
			     .setListener(regListener)
			     .setInitialDate(wDate)
			     .setMaxDate(new Date(System.currentTimeMillis()+(AppData.GETTIME)))
			     .build()
			     .show();
				break;
			case R.id.bt_carinfo_check_setting_save:
				// warnDate is filled only by settingData and regDate only by a pick, so this check
				// also means aDate and data are set.
				if(!TextUtils.isEmpty(regDate.getText().toString().trim())&&!TextUtils.isEmpty(warnDate.getText().toString().trim())){
					HashMap<String, String> addParms = new HashMap<String, String>();
					addParms.put("carID",carID);						
					addParms.put("registeredDate",regFormatter.format(aDate).toString());
					// The reminder date comes from the latest BACKURL response, not from the text
					// in warnDate.
					addParms.put("remindTime", data.c_remind_annual_date);
					hHandler.getRequestDataNew(ADDURL, addParms, new HttpCallBackInterface() {
						
						@Override
						public void onSuccess(int tag, Object object) {
							Log.i("carinfocheckEditInfo", "success:"+object.toString());
							
							try {
								JSONObject jsonObject = new JSONObject(object.toString());
								// On success the "Integral" value from the data object is shown as
								// a score toast, but only when it is positive.
								if (jsonObject.optBoolean("success")) {
									JSONObject dateJsonObject = jsonObject.optJSONObject("data");
									int score = dateJsonObject.optInt("Integral");
									if (score > 0) {
										new CustomScoreToast(1, "+" + score).ToastShow(CarinfoCheckSettingActivity.this);
									}
								} else {
									Toast.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
								return;
							}
							
							 // After a successful save, a broadcast goes out and AppData.CARID is
							 // updated, then the info screen opens and this one closes.
							 Intent intent = new Intent("btbo.car.new.info");
							 CarinfoCheckSettingActivity.this.getApplication().sendBroadcast(intent);
							 AppData.CARID=carID;
							 Intent i=new Intent(CarinfoCheckSettingActivity.this,CarinfoCheckInfoActivity.class);
							 // The next screen gets the keys "icarID" and "carNumber", not the
							 // keys this activity received.
							 i.putExtra("icarID", carID);
							 i.putExtra("carNumber", carNumbe);
								startActivity(i);
								CarinfoCheckSettingActivity.this.finish();
							
						}
						
						@Override
						public void onFilare(Exception error) {
							Log.i("carinfocheckEditInfo", "fail:"+error.toString());
						}
					});
				}else{
					Toast.makeText(getApplicationContext(), "请设置日期！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.bt_carinfo_check_edit_bike:
				Intent intent = new Intent(getApplicationContext(), WebViewHomeActivity.class);
				intent.putExtra("title", "年检百科");
				intent.putExtra("url", "http://dc.carservice.example/found/big.html?detailType=2&modelName=年检百科");
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			default:
				break;
			}
		}
		
		private SlideDateTimeListener regListener=new SlideDateTimeListener() {
		
		@Override
		public void onDateTimeSet(Date date) {
			regDate.setText(regFormatter.format(date));
			aDate=date;
			wDate=date;
			warnDate.setText("");
			isChange = true;
			HashMap<String, String> backParms = new HashMap<String, String>();
			// Only the formatted date is sent; carID is not part of this request.
			backParms.put("date", regFormatter.format(date));
			hHandler.getRequestDataNew(BACKURL, backParms, 
					new HttpCallBackInterface() {
						
						@Override
						public void onSuccess(int tag, Object object) {
							System.out.println(object.toString());
							CarinfoCheckBackBean backBean = gson.fromJson(object.toString(), CarinfoCheckBackBean.class);
							if (backBean.success) {
								data=backBean.data;
								// The UI is refreshed through the handler rather than directly
								// inside the callback.
								handler.obtainMessage(FRESH).sendToTarget();
							}else{
								Log.i("checkBackInfo", "返回值不成功");
							}
						}
						
						@Override
						public void onFilare(Exception error) {
							
						}
					});
		}
		
		@Override
		public void onDateTimeCancel() {
			
		}
	};
	private void initNetWork() {
		// One request queue per activity instance, wrapped by HttpHandler together with the
		// application object.
		queue = Volley.newRequestQueue(this); // 这里获取到requestQueue
		BtboApp mApp = (BtboApp) getApplication();
		hHandler = new HttpHandler(mApp, getApplicationContext(), queue);
	}
	private void startRestCircle() {
		// Every 3 ms the task posts a one-step increment to the UI thread, so a full 1000-step arc
		// takes about 3 s at the nominal rate.
		timer1.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (arc_apply_date.getProgress() == rest_pro) {
							timer1.cancel();
						} else {
							arc_apply_date.setProgress(arc_apply_date
									.getProgress() + 1);
							
							// The colour follows the current progress, changing as it passes 500
							// and 750, whatever colour settingData set first.
							if(arc_apply_date
									.getProgress()>750){
								arc_apply_date.setFinishedStrokeColor(0xFFFF9898);
							}else if(arc_apply_date
									.getProgress()>500){
								arc_apply_date.setFinishedStrokeColor(0xFFFFCF4F);
							}else{
								arc_apply_date.setFinishedStrokeColor(0xFF00C3FF);
							}
						}
					}
				});
			}
		}, 0, 3);
	}

	private void startOnlineCircle() {
		// Same animation as startRestCircle, but it drives the second gauge toward online_pro
		// using timer2.
		timer2.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (arc_online_date.getProgress() == online_pro) {
							timer2.cancel();
						} else {
							arc_online_date.setProgress(arc_online_date
									.getProgress() + 1);
							if(arc_online_date
									.getProgress()>750){
								arc_online_date.setFinishedStrokeColor(0xFFFF9898);
							}else if(arc_online_date
									.getProgress()>500){
								arc_online_date.setFinishedStrokeColor(0xFFFFCF4F);
							}else{
								arc_online_date.setFinishedStrokeColor(0xFF00C3FF);
							}
						}
					}
				});
			}
		}, 0, 3);
	}
	
	private void settingData() {
		// Rates that fail to parse, or a missing data object, stay 0 and take the "update soon"
		// branch.
		float rest_rate = 0, online_rate = 0;
		try {
			warnDate.setText(data.c_remind_annual_date + " 10:00");
		} catch (Exception e) {
		}
		try {
			rest_rate = Float.valueOf(data.c_annual_date_rest_rate);
			online_rate = Float.valueOf(data.c_annual_date_online_rest_rate);
		} catch (Exception e) {
		}

		// Rates above 1 are capped at 0.999 so the gauge still shows a small amount of progress
		// instead of none.
		if (rest_rate > 1) {
			rest_rate = (float) 0.999;
		}
		if (online_rate > 1) {
			online_rate = (float) 0.999;
		}

		arc_apply_date.setMax(1000);
		arc_apply_date.setProgress(0);
		if (rest_rate > 0) {
			// Progress is the elapsed share: a rate of 0.3 gives (1 - 0.3) * 1000 = 700 steps and
			// falls in the <= 0.50 colour tier.
			rest_pro = (int) ((1 - rest_rate) * 1000);
			// If truncation gives 0, the target is raised to 1, so the arc still moves and the
			// timer has a reachable stop value.
			if (rest_pro == 0) {
				rest_pro = 1;
			}
			if (rest_rate <= 0.25) {
				apply_date.setTextColor(0xFFFD7A7C);
				apply_date.setText(data.c_annual_date_rest);
				arc_apply_date.setFinishedStrokeColor(0xFFFF9898);
				startRestCircle();
			} else if (rest_rate <= 0.50) {
				apply_date.setTextColor(0xFFFFBB17);
				apply_date.setText(data.c_annual_date_rest);
				arc_apply_date.setFinishedStrokeColor(0xFFFFCF4F);
				startRestCircle();
			} else {
				apply_date.setTextColor(0xFF000000);
				apply_date.setText(data.c_annual_date_rest);
				arc_apply_date.setFinishedStrokeColor(0xFF00C3FF);
				startRestCircle();
			}
			apply_date.setVisibility(View.VISIBLE);
			unitView1.setVisibility(View.VISIBLE);
			mNoticeText1.setText("申请年检标志");
			warmView1.setVisibility(View.GONE);
		} else {
			rest_pro = 1000;
			arc_apply_date.setFinishedStrokeColor(0xFFFF9898);
			mNoticeText1.setText("尽快更新年检");
			warmView1.setVisibility(View.VISIBLE);
			apply_date.setVisibility(View.INVISIBLE);
			unitView1.setVisibility(View.INVISIBLE);
			startRestCircle();
		}
		arc_online_date.setMax(1000);
		arc_online_date.setProgress(0);
		// Mirrors the first gauge's logic, using the online rate and its own text, unit and
		// warning views.
		if (online_rate > 0) {
			online_pro = (int) ((1 - online_rate) * 1000);
			if (online_pro == 0) {
				online_pro = 1;
			}
			if (online_rate <= 0.25) {
				online_date.setTextColor(0xFFFD7A7C);
				online_date.setText(data.c_annual_date_online_rest);
				arc_online_date.setFinishedStrokeColor(0xFFFF9898);
				startOnlineCircle();
			} else if (online_rate <= 0.50) {
				
				online_date.setTextColor(0xFFFFBB17);
				online_date.setText(data.c_annual_date_online_rest);
				arc_online_date.setFinishedStrokeColor(0xFFFFCF4F);
				startOnlineCircle();
			} else {
				online_date.setTextColor(0xFF000000);
				online_date.setText(data.c_annual_date_online_rest);
				arc_online_date.setFinishedStrokeColor(0xFF00C3FF);
				startOnlineCircle();
			}
			mNoticeText2.setText("上线年检");
			warmView2.setVisibility(View.GONE);
			online_date.setVisibility(View.VISIBLE);
			unitView2.setVisibility(View.VISIBLE);
		} else {
			online_pro = 1000;
			arc_online_date.setFinishedStrokeColor(0xFFFF9898);
			mNoticeText2.setText("尽快更新年检");
			warmView2.setVisibility(View.VISIBLE);
			online_date.setVisibility(View.INVISIBLE);
			unitView2.setVisibility(View.INVISIBLE);
			startOnlineCircle();
		}


	}
	/**
	 * The dialog is built once and reused. The first button closes the dialog and finishes the
	 * activity 500 ms later. The second button only closes the dialog.
	 */
	public void dialog() {
		if (hintDialog == null) {
			hintDialog = new CarLifeDialog(this);
			hintDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
				@Override
				public void onButton1Click(View v) {
					hintDialog.dismiss();
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							finish();

						}
					}, 500);
				}

				@Override
				public void onButton2Click(View v) {
					hintDialog.dismiss();

				}
			});
		}
		hintDialog.ShowDialog("知道了", "取消", "提  示",
				"亲，数据还未保存哦！", "#E94946", "#04A9F4", 17, 17);
	}
}
