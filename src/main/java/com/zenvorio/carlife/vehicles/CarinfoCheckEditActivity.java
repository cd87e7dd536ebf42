/*
 * Edits a car's annual inspection registration date, shows the reminder date the server derives
 * from it, and saves or deletes the record. initData reads the car id and both dates from the
 * intent and writes them into the views, so onCreate must call initView before initData. Picking a
 * date in regListener clears the reminder, sets isChange and asks the server for a new reminder,
 * which is kept in data. Save sends the car id and both dates to the update service. Cancel asks
 * for confirmation before calling the delete service. The back button and the back key both prompt
 * before leaving while isChange is set.
 */
package com.zenvorio.carlife.vehicles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.AddCarNoticeDialog;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.gson.CarinfoCheckBackBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimeListener;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *	车辆年检的编辑界面，可以修改年检时间和提醒时间
 *
 */
public class CarinfoCheckEditActivity extends BaseActivity implements View.OnClickListener
{
	private RequestQueue queue;
	private HttpHandler hHandler;
	private Gson gson =new Gson();
	/**
	 * This holds the last successful reminder lookup. It stays null until a picked date gets an
	 * answer, and saving prefers it over the displayed reminder text.
	 */
	private CarinfoCheckBackBean.DataEntity data;
	private TextView regDate,warnDate;
	private Button mSave,mCancel;
	private ImageView mQuestion;
	/**
	 * This is the picker's starting date. It begins as the current time and is replaced by the
	 * parsed registration date from the intent and then by each picked date.
	 */
	private Date mDateTest = new Date();//初始化时间
	/**
	 * This becomes true on the first date pick and is never reset. It decides whether leaving the
	 * screen shows the unsaved-data prompt.
	 */
	private Boolean isChange=false;
	public Context  mContext ;
	CarLifeDialog hintDialog;
	AlertDialog mDeleteDialog;
	/**
	 * The same year-month-day pattern is used to parse the extra, to display picked dates and to
	 * build request parameters.
	 */
	private SimpleDateFormat regFormatter = new SimpleDateFormat("yyyy-MM-dd");
	
	protected static final String DELETEURL = "http://service.example/s/CarInforAction/DeleteAnnualInspect?";
	protected static final String BACKURL =  "http://service.example/s/CarInfor/GetAnnual_Rest?";
	private static final String EDITURL = "http://service.example/s/CarInforAction/UpdateAnnualInspect?";
	private CarLifeDialog carLifeDialog;
	private String iCarID = "";
	private String iRegTime = ""; 
	private String iWarnTime = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		initNetwork();
		initData();
		
	}

	private void initData() 
	{
		Intent intent = getIntent();
		try
		{
			iCarID = intent.getStringExtra("carID");
			iRegTime = intent.getStringExtra("regtime");
			iWarnTime = intent.getStringExtra("warntime");
		}catch (Exception e){};
		// If the registration text does not parse, the exception is printed and mDateTest keeps
		// the current time, so the picker opens at today.
		try {
			mDateTest = regFormatter.parse(iRegTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		regDate.setText(iRegTime);
		warnDate.setText(iWarnTime);
	}

	/****
	 *	初始化网络加载框架
	 */
	private void initNetwork() 
	{
		
		// This Volley queue and hHandler serve the save and lookup requests. The delete request
		// goes through HttpHandler.getInstance instead.
		queue=Volley.newRequestQueue(this);
		BtboApp mApp = (BtboApp) getApplication();
		hHandler=new HttpHandler(mApp,getApplicationContext(), queue);
		
	}

	/******
	 *	findviewbyid集合
	 */
	private void initView()
	{
		setContentView(R.layout.activity_carinfo_check_edit);
		// Registering with the application object lets delCarInfoVehicle call its exit() after a
		// successful delete.
		BtboApp.getInstance().addActivity(this);
		mContext = this;
		
		regDate=(TextView) findViewById(R.id.tv_carinfo_check_regdate_show);
		regDate.setOnClickListener(this);
		warnDate=(TextView) findViewById(R.id.tv_carinfo_check_warndate_show);
		mSave=(Button) findViewById(R.id.bt_carinfo_check_edit_save);
		mSave.setOnClickListener(this);
		mCancel=(Button) findViewById(R.id.bt_carinfo_check_edit_cancel);
		mCancel.setOnClickListener(this);
		mQuestion=(ImageView) findViewById(R.id.iv_carinfo_check_setting_edit_question);
		mQuestion.setOnClickListener(this);
		findViewById(R.id.iv_carinfo_check_edit_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.iv_carinfo_check_edit_back:
			if(isChange)
			{
				// The prompt dialog is built once and shared with onKeyDown, so whichever path
				// creates it first sets its button listener. In this path the first button leaves
				// after a 500 ms delay and the second only closes the dialog.
				if(hintDialog==null)
				{
				hintDialog = new CarLifeDialog(this);
				hintDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() 
				{
					@Override
					public void onButton1Click(View v) 
					{
						new Handler().postDelayed(new Runnable() 
						{
									@Override
									public void run() 
									{
										hintDialog.dismiss();
										CarinfoCheckEditActivity.this.finish();
									}
						}, 500);
					}

					@Override
					public void onButton2Click(View v) {
						hintDialog.dismiss();
					}
				 });
				}
				hintDialog.ShowDialog("知道了", "取消", "亲，数据还未保存哦", "", "#999999", "#ff6701", 
						17, 17);
			}
			else
			{
				finish();
			}
			break;
		case R.id.iv_carinfo_check_setting_edit_question:
			new AddCarNoticeDialog(this, R.drawable.add_car_help_bg).ShowDialog();
			break;
		case R.id.tv_carinfo_check_regdate_show:
			// The picker opens at mDateTest, and its maximum is now, so a future registration date
			// cannot be chosen.
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
				.setListener(regListener)
				.setInitialDate(mDateTest)
				.setMaxDate(new Date(System.currentTimeMillis()))
				.build()
				.show();
			break;
		case R.id.bt_carinfo_check_edit_save:
			// endsWith is true when the shown text is a suffix of the fixed label, including an
			// empty text. An empty reminder, left by a date pick whose lookup has not answered,
			// therefore blocks the save with a toast.
			if("提醒日期".endsWith(warnDate.getText().toString()))
			{
				Toast.makeText(this, "请设置注册日期", Toast.LENGTH_SHORT).show();
				break;
			}
			HashMap<String, String> editParms = new HashMap<String, String>();
			editParms.put("carID", iCarID);
			editParms.put("registeredDate", regDate.getText().toString());
			if(data!=null)
			{
				editParms.put("remindTime", data.c_remind_annual_date);
			}
			else
			{
				// Otherwise the reminder comes from the displayed text. Removing the last five
				// characters drops a trailing "10:00", and trim removes the space left before it.
				String warmText = warnDate.getText().toString();
				editParms.put("remindTime", warmText.substring(0, warmText.length()-5).trim());
			}
			hHandler.getRequestDataNew(EDITURL,editParms, new HttpCallBackInterface() {
				
				@Override
				public void onSuccess(int code, Object object) {
					Log.i("checkInfoEdit", "sucess:"+object.toString());
					// On success, other screens are told to reload and the caller gets result 3.
					// On failure the screen stays open and shows a message, without setting a result.
					getApplication().sendBroadcast(new Intent("btbo.car.new.info"));
					// The shared car id is set to this car before the screen closes.
					AppData.CARID = iCarID;
					CarinfoCheckEditActivity.this.setResult(3);
					CarinfoCheckEditActivity.this.finish();
					
				}
				
				@Override
				public void onFilare(Exception e) {
					Log.i("checkInfoEdit", "failure:"+e.toString());
					Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
				}
			});
			
			break;
		case R.id.bt_carinfo_check_edit_cancel:
			showDeleteDialog();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	
		// This mirrors the back button, but the first prompt button closes the dialog and finishes
		// at once. Returning true consumes the key, so the default handling does not finish the
		// activity.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(isChange)
			{
				if(hintDialog==null)
				{
				hintDialog = new CarLifeDialog(this);
				hintDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() 
				{
					@Override
					public void onButton1Click(View v) 
					{
								hintDialog.dismiss();
								CarinfoCheckEditActivity.this.finish();
					}

					@Override
					public void onButton2Click(View v) {
						hintDialog.dismiss();
					}
				 });
				}
				hintDialog.ShowDialog("知道了", "取消", "亲，数据还未保存哦", "", "#999999", "#ff6701", 
						17, 17);
			}
			else
			{
				finish();
			}
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	/***
	 * 注册时间
	 */
	private SlideDateTimeListener regListener = new SlideDateTimeListener() 
	{

		@Override
		public void onDateTimeSet(Date date) 
		{
			regDate.setText(regFormatter.format(date));
			// The picked date is kept so the picker reopens at it next time.
			mDateTest=date;
			warnDate.setText("");
			// Each date pick asks the server for the matching reminder date. warnDate stays empty
			// until it answers, so a failed request leaves nothing to save.
			HashMap<String, String> backParms = new HashMap<String, String>();
			backParms.put("date", regFormatter.format(date));
			// isChange is set before the lookup answers, so even a failed lookup makes leaving
			// show the unsaved prompt.
			isChange=true;
			hHandler.getRequestDataNew(BACKURL, backParms, new HttpCallBackInterface() {
				
				@Override
				public void onSuccess(int code, Object object) {
					// The reply is parsed with Gson, and its success flag decides whether the
					// reminder is filled in.
					CarinfoCheckBackBean backBean=gson.fromJson(object.toString(),CarinfoCheckBackBean.class );
					if(backBean.success)
					{
						data = backBean.data;
						// A fixed " 10:00" time is appended for display. The save path strips such
						// a suffix only when it has to read the reminder from the text.
						warnDate.setText(data.c_remind_annual_date+" 10:00");
					}
					else
					{
						// On an unsuccessful reply, data keeps its earlier value and warnDate stays empty.
						Log.i("checkBackInfo", "返回值不成功");
					}
				}
				
				@Override
				public void onFilare(Exception e) {
					
				}
			});
					
			
		}

		@Override
		public void onDateTimeCancel()
		{
		}
	};
	
	/**
	 * 弹出删除提示框
	 */
	private void showDeleteDialog()
	{
		// The confirm dialog is built once and reused. Its first button starts the delete and its
		// second just closes it.
		if(carLifeDialog == null)
		{
			carLifeDialog = new CarLifeDialog(this);
			carLifeDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener()
			{
				@Override
				public void onButton1Click(View v)
				{
					delCarInfoVehicle();
				}
				@Override
				public void onButton2Click(View v)
				{
					carLifeDialog.dismiss();
				}
			});
		}
		carLifeDialog.ShowDialog("确定", "取消", "确认删除该车年检信息?", "", "#ff6701", "#999999", 
				17, 17);
	}
	
	/**
	 * 删除车辆年检信息
	 */
	private void delCarInfoVehicle()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("carID", iCarID);
		HttpHandler.getInstance(mContext).getRequestDataNew(DELETEURL, map, new HttpCallBackInterface()
		{
			@Override
			public void onSuccess(int code, Object object)
			{
				try
				{
					// optBoolean gives false when "success" is missing or is not a boolean, so
					// such a reply counts as a failed delete.
					boolean isTrue= new JSONObject(object.toString()).optBoolean("success");
					if(isTrue==true)
					{
						carLifeDialog.dismiss();
						Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
						AppData.CARID = iCarID;
						// After a successful delete, other screens are notified with a different
						// broadcast action from the save path, and then the application's exit()
						// is called.
						mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
						BtboApp.getInstance().exit();
					} else {
						Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
						carLifeDialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					carLifeDialog.dismiss();
				}
			}
			@Override
			public void onFilare(Exception e)
			{
				// A network failure also closes the dialog silently and leaves the screen open.
				carLifeDialog.dismiss();
			}
		});
	}
}
