/*
 * Lets the user record or edit a car's insurance start date, reminder date and insurer, then sends
 * them to a server. Picking a start date posts it to a server endpoint. The reply's days left,
 * remaining rate and reminder date then drive an animated counter and arc through settingData and
 * startRestCircle. The insurer arrives by a broadcast that MyReceiver catches: it is registered in
 * onCreate and unregistered in onDestroy. The "change" extra picks add mode or edit mode. Edit
 * mode pre-fills from the intent and saves to the update endpoint. Saving and deleting both end by
 * broadcasting a change and calling the app-wide exit.
 */
package com.zenvorio.carlife.vehicles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.function.NewInsuranceActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.vehicles.view.ArcProgress_copy;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimeListener;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimePicker;
import com.zenvorio.carlife.view.CustomScoreToast;
import com.zenvorio.carlife.view.RiseNumberTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoInsuranceAdd extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private TextView mDateText;
	/**
	 * Start date as yyyy-MM-dd. It stays empty until a date is picked or edit mode fills it, and
	 * saveButtom refuses to send while it is empty.
	 */
	private String mDateMes = "";
	/**
	 * Reminder date. It is filled only by settingData from the server reply, or in edit mode from
	 * the "remindTime" extra.
	 */
	private String mEndTimeMes = "";
	/**
	 * Raw strings from the rest endpoint. settingData parses them into the day count, the rate and
	 * the reminder date.
	 */
	private String mDateRest = "";
	private String mDateRate = "";
	private String mRemindDate = "";
	private String mComName = "";
	private String mComPhone = "";
	/**
	 * Insurer id as a string. It comes from the broadcast's "c_id", or in edit mode from an int
	 * extra.
	 */
	private String mComId = "";
	private View mDate;
	private View mBack;
	private View mCompany;
	private View mTrue;
	private RiseNumberTextView apply_date;
	private ArcProgress_copy arc_apply_date;
	private Timer timer1;
	/**
	 * Arc position where the animation stops, on the 1000-step scale set in settingData. It ranges
	 * from 1 to 1000.
	 */
	private int rest_pro;
	private TextView mSave;
	private String mCarId;
	private String mCarNumber;
	private TextView mWarmText;
	private TextView mCompanyText;
	private MyReceiver mReceiver;
	private IntentFilter mFilter;
	private TextView mClanse;
	private TextView mEndTimeText;
	private View mView;
	private TextView mTitle;
	/**
	 * 0 means add mode. Any other value from the intent means edit mode.
	 */
	private int change;
	private View mBottem;
	private TextView mWarmText2;
	private CarLifeDialog carLifeDialog;
	AlertDialog mDeleteDialog;
	private SimpleDateFormat regFormatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Date the picker opens on. It is shifted by AppData.GETTIME, the same offset the picker uses
	 * for its maximum date.
	 */
	private Date mDateTest = new Date(System.currentTimeMillis()
			+ AppData.GETTIME);// 初始化时间
	/**
	 * Becomes true once a date is picked, and is checked by both back paths.
	 */
	private Boolean isChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_carinfo_insurance_add);
		BtboApp.getInstance().addActivity(this);
		mContext = this;
		// The receiver is registered before init so a company choice broadcast can reach this
		// screen while it is alive.
		mReceiver = new MyReceiver();
		mFilter = new IntentFilter();
		mFilter.addAction("btbo.car.new.info.insurance");
		mContext.registerReceiver(mReceiver, mFilter);

		init();
	}

	private void init() {
		mDate = findViewById(R.id.carinfo_insurance_date);
		mDate.setOnClickListener(this);
		mDateText = (TextView) findViewById(R.id.carinfo_insurance_date_text);
		mEndTimeText = (TextView) findViewById(R.id.carinfo_insurance_endtime_text);
		apply_date = (RiseNumberTextView) findViewById(R.id.carinfo_apply_date);
		arc_apply_date = (ArcProgress_copy) findViewById(R.id.arc_carinfo_check_progress1);
		mWarmText = (TextView) findViewById(R.id.carinfo_warm_text);
		mTrue = findViewById(R.id.carinfo_true_text);
		mCompany = findViewById(R.id.carinfo_insurance_company);
		mCompany.setOnClickListener(this);
		mCompanyText = (TextView) findViewById(R.id.carinfo_insurance_company_text);
		mSave = (TextView) findViewById(R.id.carinfo_new_insurance_save);
		mSave.setOnClickListener(this);
		mBack = findViewById(R.id.car_new_back_1);
		mBack.setOnClickListener(this);
		mView = findViewById(R.id.carinfo_insurance_company_view);
		mClanse = (TextView) findViewById(R.id.carinfo_new_insurance_clanse);
		mClanse.setOnClickListener(this);
		mBottem = findViewById(R.id.carinfo_insurance_bottem);
		mWarmText2 = (TextView) findViewById(R.id.carinfo_warm_text2);

		Intent intent = getIntent();
		mCarId = intent.getStringExtra("CarId");
		mCarNumber = intent.getStringExtra("carNumbe");
		change = intent.getIntExtra("change", 0);
		mTitle = (TextView) findViewById(R.id.carinfo_insurance_add_title);

		findViewById(R.id.carinfo_insurance_branches).setOnClickListener(this);
		findViewById(R.id.carinfo_insurance_myself).setOnClickListener(this);

		// Add mode hides delete and shows the bottom area. Edit mode does the reverse and copies
		// the intent's saved values into the fields.
		if (change == 0) {
			mClanse.setVisibility(View.GONE);
			mBottem.setVisibility(View.VISIBLE);
			mView.setVisibility(View.VISIBLE);
		} else {
			mTitle.setText("编辑车险信息");
			mClanse.setVisibility(View.VISIBLE);
			mBottem.setVisibility(View.GONE);
			mView.setVisibility(View.GONE);

			mDateMes = intent.getStringExtra("initDate");
			// If the saved date fails to parse, mDateTest keeps its current-time default, so the
			// picker opens on today.
			try {
				mDateTest = regFormatter.parse(mDateMes);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			mEndTimeMes = intent.getStringExtra("remindTime");
			// A missing id extra defaults to 0, which gives the string "0".
			mComId = "" + intent.getIntExtra("insuranceCompanyID", 0);
			mComName = intent.getStringExtra("cName");
			mComPhone = intent.getStringExtra("cPhone");

			mDateText.setText(mDateMes);
			mEndTimeText.setText(mEndTimeMes);
			mCompanyText.setText(mComName);
		}
	}

	/**
	 * A pick updates the label, the stored string and the picker's start date. It also starts the
	 * server lookup that fills the reminder date and the arc.
	 */
	private SlideDateTimeListener regListener = new SlideDateTimeListener() {
		public void onDateTimeSet(Date date) {
			mDateText.setText(regFormatter.format(date));
			// The request takes the formatted date as its argument, so it does not depend on
			// mDateMes being assigned first.
			initData(regFormatter.format(date));
			mDateMes = regFormatter.format(date);
			mDateTest = date;
			isChange = true;
		}

		// Optional cancel listener
		public void onDateTimeCancel() {

		}
	};

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.car_new_back_1:
			// In add mode a warning dialog appears when a date was picked or when mComName matches
			// the company label's text. Otherwise, and always in edit mode, the screen closes at
			// once.
			if (change == 0) {
				if (isChange
						|| mComName
								.equals(mCompanyText.getText().toString())) {
					// The dialog is built once and reused. Its first button closes the screen and
					// its second only dismisses.
					if (hintDialog == null) {
						hintDialog = new CarLifeDialog(CarInfoInsuranceAdd.this);
						hintDialog
								.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
									@Override
									public void onButton1Click(View view) {
										hintDialog.dismiss();
										finish();
									}

									@Override
									public void onButton2Click(View view) {
										hintDialog.dismiss();
									}
								});
					}
					hintDialog.ShowDialog("知道了", "取消", "亲，数据还未保存哦", "",
							"#999999", "#ff6701", Gravity.CENTER,Gravity.CENTER);
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;

		case R.id.carinfo_new_insurance_save:
			saveButtom();
			break;

		case R.id.carinfo_insurance_date:
			// The picker caps selection at the current offset time, so a start date later than now
			// cannot be chosen.
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
					.setListener(regListener).setInitialDate(mDateTest)
					.setMaxDate(new Date(System.currentTimeMillis() + AppData.GETTIME)).build()
					.show();
			break;

		case R.id.carinfo_insurance_company:
			i = new Intent(this, CarInfoInsuranceCompany.class);
            startActivity(i);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;

		case R.id.carinfo_new_insurance_clanse:
			showDeleteDialog();
			break;
			
		case R.id.carinfo_insurance_branches:
			i = new Intent(mContext, WebViewHomeActivity.class);
			// Opens the in-app web view on a fixed page with a fixed title.
			i.putExtra("url", "http://dc.host.example/found/big.html?detailType=2&modelName=车险百科");
			i.putExtra("title", "车险百科");
			startActivity(i);
			((Activity) mContext).overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
			
		case R.id.carinfo_insurance_myself:
			i =new Intent(mContext, NewInsuranceActivity.class);
			mContext.startActivity(i);
			((Activity) mContext).overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;

		default:
			break;
		}
	}

	CarLifeDialog hintDialog;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (change == 0) {
				if (isChange
						|| mComName
								.equals(mCompanyText.getText().toString())) {
					if (hintDialog == null) {
						hintDialog = new CarLifeDialog(CarInfoInsuranceAdd.this);
						hintDialog
								.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
									@Override
									public void onButton1Click(View view) {
										hintDialog.dismiss();
										finish();
									}

									@Override
									public void onButton2Click(View view) {
										hintDialog.dismiss();
									}
								});
					}
					hintDialog.ShowDialog("知道了", "取消", "亲，数据还未保存哦", "",
							"#999999", "#ff6701", Gravity.CENTER,Gravity.CENTER);
				} else {
					finish();
				}
			} else {
				finish();
			}
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	/**
	 * Lazily builds the delete confirmation. Confirming dismisses it and schedules finish 500 ms
	 * later, then sends the delete request. The screen therefore closes whatever the request's
	 * outcome.
	 */
	private void showDeleteDialog() {
		if (carLifeDialog == null) {
			carLifeDialog = new CarLifeDialog(CarInfoInsuranceAdd.this);
			carLifeDialog
					.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {

						@Override
						public void onButton1Click(View view) {
							carLifeDialog.dismiss();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },500);
							delCarInfoVehicle();
						}

						@Override
						public void onButton2Click(View view) {
							carLifeDialog.dismiss();
						}
					});
		}
		carLifeDialog.ShowDialog("确定", "取消", "确定删除该车的车险信息?", "", "#ff6701",
				"#999999", Gravity.CENTER,Gravity.CENTER);
	}

	/**
	 * Deletes this car's insurance record. On a "success" reply it broadcasts a vehicle change,
	 * stores the car id in AppData.CARID and calls the app exit. A false flag shows a failure
	 * toast, and a transport failure is ignored.
	 */
	private void delCarInfoVehicle() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("carID", mCarId);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_insurance_del), params,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int actionID, Object responseObj) {
						try {
							JSONObject resultObj = new JSONObject(responseObj
									.toString());
							if (resultObj.optBoolean("success")) {
								Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
										.show();
								mContext.sendBroadcast(new Intent(
										"btbo.car.new.info.vehice.change"));
								AppData.CARID = mCarId;
								BtboApp.getInstance().exit();
							} else {
								Toast.makeText(mContext, "删除失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception exception) {
					}
				});
	}

	/**
	 * Checks in a fixed order: start date, then reminder date, then insurer. The first empty one
	 * shows its toast and nothing is sent.
	 */
	private void saveButtom() {
		if ("".equals(mDateMes)) {
			Toast.makeText(mContext, "请输入上保时间", Toast.LENGTH_SHORT).show();
		} else if ("".equals(mEndTimeMes)) {
			Toast.makeText(mContext, "请输入到期提醒时间", Toast.LENGTH_SHORT).show();
		} else if ("".equals(mComName)) {
			Toast.makeText(mContext, "请选择保险公司", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("carID", mCarId);
			params.put("initDate", mDateMes);
			params.put("remindTime", mEndTimeMes);
			params.put("insuranceCompanyID", mComId);
			params.put("cName", mComName);
			params.put("cPhone", mComPhone);
			String url;
			// Add mode posts to the add endpoint and edit mode to the update endpoint, with the
			// same parameters.
			if(change == 0) {
				url = getString(R.string.new_car_info_vehicle_main_activity_get_insurance_add);
			} else {
				url = getString(R.string.new_car_info_vehicle_main_activity_get_insurance_update);
			}
			HttpHandler.getInstance(mContext).getRequestDataNew(url,
					params, new HttpCallBackInterface() {

						@Override
						public void onSuccess(int actionID, Object responseObj) {
							try {
								JSONObject resultObj = new JSONObject(
										responseObj.toString());
								if (resultObj.optBoolean("success")) {
									// Only add mode reads the "Integral" score, and shows a toast
									// only when it is positive.
									if (change == 0) {
										JSONObject data = resultObj.optJSONObject("data");
										int score = data.optInt("Integral");
										if (score > 0) {
											new CustomScoreToast(1, "+" + score).ToastShow(CarInfoInsuranceAdd.this);
										}
									}
									// After a successful save the insurance overview opens with
									// the same car id and number. A broadcast announces the change
									// and the app-wide exit is called.
									Intent mIntent = new Intent(CarInfoInsuranceAdd.this, CarInfoInsurance.class);
									mIntent.putExtra("CarId", mCarId);
									mIntent.putExtra("carNumbe", mCarNumber);
									startActivity(mIntent);
									mContext.sendBroadcast(new Intent("btbo.car.new.info"));
									AppData.CARID = mCarId;
									CarInfoInsuranceAdd.this.overridePendingTransition(
											R.anim.in_from_right,
											R.anim.out_to_left);
									BtboApp.getInstance().exit();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFilare(Exception exception) {
						}
					});
		}
	}

	/**
	 * Posts the picked date to the rest endpoint. On a "success" reply it stores the three
	 * returned fields and calls settingData. Error replies and JSON problems leave the screen
	 * unchanged.
	 */
	private void initData(String date) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("date", date);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_vehicle_main_activity_get_insurance_rest), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int actionID, Object responseObj) {
						try {
							JSONObject resultObj = new JSONObject(responseObj
									.toString());
							if (resultObj.optBoolean("success")) {
								JSONObject data = resultObj
										.getJSONObject("data");
								mDateRest = data.getString("c_insurance_date_rest");
								mDateRate = data.getString("c_insurance_date_rest_rate");
								mRemindDate = data.getString("c_remind_insurance_date");
								settingData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception exception) {
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		arc_apply_date.setProgress(0);
		timer1 = new Timer();
	}

	/**
	 * Every 2 ms, on the UI thread, moves the arc one step and recolours it by position. It stops
	 * once the position equals rest_pro. Example: rest_pro 700 passes 496 to turn yellow, then
	 * stops at 700 after about 1.4 s without reaching red.
	 */
	private void startRestCircle() {
		timer1.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						arc_apply_date
								.setProgress(arc_apply_date.getProgress() + 1);
						// Only exact equality stops the timer, so rest_pro must lie between 1 and
						// 1000, which settingData ensures.
						if (arc_apply_date.getProgress() == rest_pro) {
							timer1.cancel();
						} else if (arc_apply_date.getProgress() > 746) {
							arc_apply_date.setFinishedStrokeColor(0xFFFF9898);
						} else if (arc_apply_date.getProgress() > 496) {
							arc_apply_date.setFinishedStrokeColor(0xFFFFCF4F);
						} else {
							arc_apply_date.setFinishedStrokeColor(0xFF00C3FF);
						}
					}
				});
			}
		}, 0, 2);
	}

	/**
	 * Turns the server reply into the reminder label, the day counter and the arc target. The old
	 * timer is cancelled first because startRestCircle schedules on timer1.
	 */
	private void settingData() {
		// stop an animation still running from an earlier date pick
		if (timer1 != null) {
			timer1.cancel();
		}
		timer1 = new Timer();
		double rest_rate = 0;
		try {
			// The stored reminder is the bare date, while the label adds a fixed 10:00 time.
			mEndTimeText.setText(mRemindDate + " 10:00");
			mEndTimeMes = mRemindDate;
		} catch (Exception e) {
		}

		// An unparsable rate leaves rest_rate at 0, which takes the overdue branch.
		try {
			rest_rate = Float.valueOf(mDateRate);
		} catch (Exception e) {
		}
		// Rates above 1 are capped at 0.999. In float this truncates rest_pro to 0, and the guard
		// below raises it to 1.
		if (rest_rate > 1) {
			rest_rate = (float) 0.999;
		}
		int c_annual_date_rest = Integer.parseInt(mDateRest);

		arc_apply_date.setMax(1000);

		// The arc target is the used share of the period. Example: a rate of 0.3 gives (int)(1000
		// * 0.7) = 700, and a rate of 0.9 gives 100.
		if (rest_rate > 0) {
			rest_pro = (int) (1000 * (1 - rest_rate));
			if (rest_pro == 0) {
				rest_pro = 1;
			}
		} else {
			rest_pro = 1000;
			arc_apply_date.setProgress(1000);
			arc_apply_date.setFinishedStrokeColor(0xFFFF9898);
		}
		// Animated branches restart from zero. The overdue branch below sets the arc back to full
		// without starting a timer.
		arc_apply_date.setProgress(0);

		// A zero or negative rate shows the renew prompt and a full red arc. Below 0.25 the
		// counter is red with a 300 ms count. Below 0.5 it is amber and anything higher is black,
		// both with 600 ms counts.
		if (rest_rate <= 0) {
			mWarmText2.setText("尽快更新车险");
			mWarmText.setVisibility(View.VISIBLE);
			mTrue.setVisibility(View.GONE);
			arc_apply_date.setFinishedStrokeColor(0xFFFF9898);
			arc_apply_date.setProgress(1000);
		} else if (rest_rate < 0.25) {
			mWarmText2.setText("车险到期");
			mTrue.setVisibility(View.VISIBLE);
			apply_date.setTextColor(0xFFFD7A7C);
			apply_date.withNumber(c_annual_date_rest);
			apply_date.setDuration(300);
			apply_date.start();
			mWarmText.setVisibility(View.GONE);
			startRestCircle();
		} else if (rest_rate < 0.5) {
			mWarmText2.setText("车险到期");
			mTrue.setVisibility(View.VISIBLE);
			apply_date.setTextColor(0xFFFFBB17);
			apply_date.withNumber(c_annual_date_rest);
			apply_date.setDuration(600);
			apply_date.start();
			mWarmText.setVisibility(View.GONE);
			startRestCircle();
		} else {
			mWarmText2.setText("车险到期");

			mTrue.setVisibility(View.VISIBLE);
			apply_date.setTextColor(0xFF000000);
			apply_date.withNumber(c_annual_date_rest);
			apply_date.setDuration(600);
			apply_date.start();
			mWarmText.setVisibility(View.GONE);
			startRestCircle();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate and stops any running arc animation, so
		// no timer task touches the views after destroy.
		mContext.unregisterReceiver(mReceiver);
		if (timer1 != null) {
			timer1.cancel();
		}
	}

	/**
	 * Takes the insurer's name, phone and id from a broadcast with this action, replacing whatever
	 * was chosen or pre-filled before, and shows the name.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("btbo.car.new.info.insurance")) {
				mComName = intent.getStringExtra("c_name");
				mComPhone = intent.getStringExtra("c_phone");
				mComId = intent.getStringExtra("c_id");
				mCompanyText.setText(mComName);
			}
		}
	}
}
