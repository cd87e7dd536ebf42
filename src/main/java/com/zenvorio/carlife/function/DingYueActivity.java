/*
 * Runs a screen that subscribes the car passed in the intent extras for the logged-in user, and
 * first requires a login and a bound phone number. onCreate reads the extras, registers
 * ResultReceiver and calls loadBindState, which sets mode from the stored user data.
 * sendVerifyCode and submit send requests through ApiClient.api, and every reply comes back as a
 * broadcast handled by ResultReceiver. mode, phoneNumber, verifyCode and bindInfo are shared
 * between these steps. The receiver stays registered from onCreate until onDestroy.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.model.BindInfo;

import org.json.JSONObject;

public class DingYueActivity extends Activity {
	
	/**
	 * Holds this activity itself, and is used for the dialogs, toasts, UserData and sendBroadcast.
	 */
	Context context;

	View topBar,backButton;
	/**
	 * keyLayout is shown only when a phone must be bound (mode 3); pwdLayout is hidden on every
	 * loadBindState call.
	 */
	View keyLayout,pwdLayout;
	
	Dialog loginDialog;
	
	EditText phoneEdit;
	EditText keyEdit;
	EditText pwdEdit,pwdConfirmEdit;
	TextView keyButton;
	TextView commitButton;
	
	LoadingDialog loadingDialog;
	
	CodeCountDownTimer countDownTimer;
	
	ResultReceiver resultReceiver;
	
	//1 set pwd
	//2 set ding yue state
	//3 bind phone
	int mode = 0;
	
	/**
	 * Copied from the extras carnum, frame, engine and city; all four go into the CarInfo built
	 * after a login in mode 1.
	 */
	String carNum,frameNo,engineNo,city;
	
	PersonCenterInfo bindInfo; 
	
	/**
	 * Taken when a code is requested; submit requires the phone field to still equal it, so
	 * editing the number after requesting a code, or never requesting one (value null), fails the
	 * check.
	 */
	String phoneNumber;
	/**
	 * Set only after the server reports the phone unused; submit compares the typed code with it.
	 */
	String verifyCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ding_yue);
		
		context = this;
		carNum = getIntent().getStringExtra("carnum");
		frameNo = getIntent().getStringExtra("frame");
		engineNo = getIntent().getStringExtra("engine");
		city = getIntent().getStringExtra("city");
		
		// Created hidden, shown just before each request in submit, and dismissed by the receiver
		// when a reply arrives.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("请稍候......");
		loadingDialog.dismiss();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenvorio.login.success");
		filter.addAction("btbo.set.ding.yue.success");
		filter.addAction("btbo.check.phone.num.exist.success");
		filter.addAction("com.zenvorio.refresh.integral.state");
		filter.addAction("com.zenvorio.add.car.info.success");
		resultReceiver = new ResultReceiver();
		// On API 33 and later the receiver is registered as not exported; on older versions
		// senders must hold the app's APP_BROADCAST permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(resultReceiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		
		// Runs for 60 seconds with a tick each second, so the code button stays locked for a
		// minute after a code is sent.
		countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
		
		topBar = findViewById(R.id.view_top_bar_ding_yue);
		backButton = findViewById(R.id.view_back_ding_yue);
		keyLayout = findViewById(R.id.view_ding_yue_key);
		pwdLayout = findViewById(R.id.view_ding_yue_pwd);
		phoneEdit = (EditText)findViewById(R.id.editText_ding_yue_phone);
		keyEdit = (EditText)findViewById(R.id.editText_ding_yue_key);
		pwdEdit = (EditText)findViewById(R.id.editText_ding_yue_pwd_1);
		pwdConfirmEdit = (EditText)findViewById(R.id.editText_ding_yue_pwd_2);
		keyButton = (TextView)findViewById(R.id.text_ding_yue_key);
		commitButton = (TextView)findViewById(R.id.text_ding_yue_commit);
		
		// Must run after the findViewById calls, because it changes the visibility of the layouts
		// and the phone field.
		loadBindState();
		
		setTopBarBackground();
		
		backButton.setOnClickListener(new DingYueBackClickListener(this));
		
		phoneEdit.addTextChangedListener(new DingYuePhoneTextWatcher(this));
		
		keyButton.setOnClickListener(new DingYueKeyClickListener(this));
		
		commitButton.setOnClickListener(new DingYueCommitClickListener(this));
	}
	
	
	/**
	 * A logged-in user whose stored phone is null, empty or the literal text "null" gets mode 3
	 * and the code layout; any other phone is prefilled with the cursor at its end, and mode
	 * becomes 2. A user who is not logged in sees the login dialog and mode stays unchanged.
	 */
	private void loadBindState(){
		UserData store = new UserData(context);
		bindInfo = store.GetPersonCenterInfo();
		
		pwdLayout.setVisibility(View.GONE);
		if(new UserData(context).GetIsAlreadyLogin()){
			if(bindInfo.Phone == null || bindInfo.Phone.length() == 0 || bindInfo.Phone.equals("null")){
				keyLayout.setVisibility(View.VISIBLE);
				mode = 3;
			}else{
				keyLayout.setVisibility(View.GONE);
				phoneEdit.setText(bindInfo.Phone);
				phoneEdit.setSelection(bindInfo.Phone.length());
				
				mode = 2;
			}
		}else{
			showLoginDialog();
		}
	}
	
	
	private void showLoginDialog(){
		loginDialog = new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_ding_yue_login_layout, null);
		loginDialog.show();
		loginDialog.setContentView(view);
		loginDialog.setCanceledOnTouchOutside(true);
		// The width is the screen width minus AppUtils.dip2px(20), and the height is
		// AppUtils.dip2px(150).
		Window window = loginDialog.getWindow();
		DisplayMetrics metrics = new DisplayMetrics();
		window.setLayout(context.getResources().getDisplayMetrics().widthPixels - AppUtils.dip2px(context, 20.0F),AppUtils.dip2px(context, 150.0F));
		
		TextView hasAccountButton = (TextView)view.findViewById(R.id.text_dialog_ding_yue_have);
		TextView noAccountButton = (TextView)view.findViewById(R.id.text_dialog_ding_yue_no);
		
		hasAccountButton.setOnClickListener(new DingYueHaveAccountClickListener(this));
		
		noAccountButton.setOnClickListener(new DingYueNoAccountClickListener(this));
		
	}
	
	
	/**
	 * Only starts the phone check; the code itself is created when the receiver gets the check
	 * reply.
	 */
	final void sendVerifyCode(){
		phoneNumber = phoneEdit.getText().toString();
		if(phoneNumber.length() == 0){
			Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
		}else{
			//判断是否存在
			ApiClient.api.checkPhoneExist(phoneNumber);
		}
	}
	
	
	/**
	 * Mode 1 checks the phone, the code, that the password is not empty and that it matches the
	 * confirmation, then registers. Mode 2 subscribes at once. Mode 3 checks the phone and the
	 * code, then binds the phone. Each request first shows the loading dialog.
	 */
	final void submit(){
		if(mode == 1){
			if(phoneEdit.getText().toString().length() == 0){
				Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else if(!phoneEdit.getText().toString().equals(phoneNumber)){
				Toast.makeText(context, "手机号码不正确", Toast.LENGTH_SHORT).show();
			}else if(keyEdit.getText().toString().length() == 0){
				Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			}else if(!keyEdit.getText().toString().equals(verifyCode)){
				Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
			}else if(pwdEdit.getText().toString().length() == 0){
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			}else if(!pwdEdit.getText().toString().equals(pwdConfirmEdit.getText().toString())){
				Toast.makeText(context, "两次密码不正确", Toast.LENGTH_SHORT).show();
			}else{
				loadingDialog.show();
				String pwd = pwdEdit.getText().toString();
				ApiClient.api.register(phoneNumber, pwd);
			}
		}else if(mode == 2){
			loadingDialog.show();
			ApiClient.api.setDingYue(carNum,bindInfo.UserID);
		}else if(mode == 3){
			if(phoneEdit.getText().toString().length() == 0){
				Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else if(!phoneEdit.getText().toString().equals(phoneNumber)){
				Toast.makeText(context, "手机号码不正确", Toast.LENGTH_SHORT).show();
			}else if(keyEdit.getText().toString().length() == 0){
				Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			}else if(!keyEdit.getText().toString().equals(verifyCode)){
				Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
			}else{
				loadingDialog.show();
				ApiClient.api.bindPhone(bindInfo.UserID,phoneNumber);
			}
		}
	}
	
	
	/**
	 * Theme indexes 0 to 5 map to bg_top_bar_1 through bg_top_bar_6; any other index leaves the
	 * layout's own background.
	 */
	private void setTopBarBackground(){
		UserData store = new UserData(context);
		int index = store.GetChooseTheme();
		switch (index) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;

		case 1:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_2);
			break;
			
		case 2:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_3);
			break;
			
		case 3:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_4);
			break;
			
		case 4:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_5);
			break;
			
		case 5:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_6);
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so that no reply reaches a destroyed activity.
		unregisterReceiver(resultReceiver);
		super.onDestroy();
	}
	
	
	
	/**
	 * Each action carries its reply in the "data" (or "state") extra. A missing extra or bad JSON
	 * throws, and the exception is only printed, so the loading dialog may stay open.
	 */
	class ResultReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			try {
				
				if(intent.getAction().equals("com.zenvorio.login.success")){
					String data = intent.getStringExtra("data");
					JSONObject object = new JSONObject(data);
					
					String result = object.getString("result");
					if(result.equals("1")){
						// Outside mode 1 the screen just re-reads the bind state; in mode 1 the
						// car from the extras is added with an empty id and remark.
						if(mode != 1){
							loadBindState();
						}else{
							bindInfo = new UserData(context).GetPersonCenterInfo();
							CarInfo carInfo = new CarInfo();
							carInfo.carId = "";
							carInfo.carNum = carNum;
							carInfo.frameNo = frameNo;
							carInfo.engineNo = engineNo;
							carInfo.city = city;
							carInfo.remark = "";
							ApiClient.api.addCarInfo(carInfo);
						}
					}else{
						String message = object.getString("message");
						loadingDialog.dismiss();
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}
					
				}else if(intent.getAction().equals("btbo.set.ding.yue.success")){
					loadingDialog.dismiss();
					
					String data = intent.getStringExtra("data");
					JSONObject object = new JSONObject(data);
					String message = object.getString("message");
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					String result = object.getString("result");
					// On success the user info is refreshed and the screen closes; the message is
					// shown either way.
					if(result.equals("1")){
						ApiClient.api.refreshUserInfo(bindInfo.UserID);
						finish();
					}
				}else if(intent.getAction().equals("btbo.check.phone.num.exist.success")){
					
					String data = intent.getStringExtra("data");
					JSONObject object = new JSONObject(data);
					int result = object.getInt("result");
					if(result == 1){
						data = object.getString("data");
						object = new JSONObject(data);
						// Count 0 means no account holds the phone, so a code is made, sent by SMS
						// and the countdown starts; a nonzero count or a result other than 1 shows
						// the same "already bound" toast.
						if(object.getInt("Count") == 0){
							verifyCode = new StringBuilder(String.valueOf(AppUtils.randomCode())).toString();
							ApiClient.api.sendSmsCode(phoneNumber, verifyCode);
							countDownTimer.start();
						}else{
							Toast.makeText(context, "该手机号已被其它帐号绑定,请重新输入", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(context, "该手机号已被其它帐号绑定,请重新输入", Toast.LENGTH_SHORT).show();
					}
				}else if(intent.getAction().equals("com.zenvorio.refresh.integral.state")){
					// Submits the subscription again with the current carNum and UserID.
					ApiClient.api.setDingYue(carNum,bindInfo.UserID);				
				}else if(intent.getAction().equals("com.zenvorio.add.car.info.success")){
					String state = intent.getStringExtra("state");
					// If the car was added, the subscription follows. Otherwise this re-sends the
					// login-success action, which this receiver also handles.
					if(state.equals("1")){
						//提交订阅状态
						ApiClient.api.setDingYue(carNum,bindInfo.UserID);
					}else{
						loadingDialog.dismiss();
						context.sendBroadcast(new Intent("com.zenvorio.login.success"));
					}
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Locks the code button while counting and unlocks it with a retry label on finish.
	 */
	class CodeCountDownTimer extends CountDownTimer{

		
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			keyButton.setText("重新验证");
			keyButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			keyButton.setClickable(false);
			// Integer division drops the remainder, so 59999 ms left shows 59 seconds.
			keyButton.setText(new StringBuilder(String.valueOf(millisUntilFinished/1000)).append("秒").toString());
		}
		
	}
	
	
	
}
