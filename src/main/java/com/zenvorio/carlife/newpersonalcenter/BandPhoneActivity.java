/*
 * Screen that links a phone number to an account identified by the "bandUid" intent extra, through
 * a chain of server calls. Tapping the get-code text runs JudgeIfPhone, which on success calls
 * GetPhoneKey to start a 60 s countdown and sendMessage to request an SMS code. Tapping the bind
 * text runs checkPWd, then ConfirmSendOutShortMessage, then UpdateUser, which stores the phone
 * locally and closes the screen. The field sendphone carries the number from the code request to
 * UpdateUser. Every request retries itself after HttpHandler.CreateToken when the server answers
 * with code "1001", and input or server errors go through errorPrompt.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.FastBlurs;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BandPhoneActivity extends BaseActivity {

	AnimationController animationController;
	Context mContext;
	View mAll;
	View mViewTop, mViewName, mViewPwd, mViewLogin;
	TextView getNo, band;
	EditText mEditPhone, pwd;
	ImageView cancel;
	long durationMillis = 500;
	long delayMillis = 0;
	/**
	 * Duration of the scale-in played on the four panels in onCreate; durationMillis is used for
	 * the error view's fade in and out, and delayMillis of 0 starts both at once.
	 */
	long INMillis = 1000;
	private int height;
	private int width;
	Bitmap bitmap;
	/**
	 * Screenshot path read once in onCreate; when it yields no usable bitmap, the stock background
	 * drawable is used instead.
	 */
	private static final String ImgPath = Environment.getExternalStorageDirectory().toString() + "/CarLife/ScreenShot/login.png";
	/**
	 * Number most recently sent for a code or confirmed; UpdateUser sends this value, not the
	 * current text of the edit box.
	 */
	String sendphone = "";
	String bandUid;
	View view_error;
	TextView textView;
	final int ERRORPROMPT = 1001;
	/**
	 * Assigned in onCreate and read by the background thread started in errorPrompt, so
	 * errorPrompt only works after onCreate has run.
	 */
	public static Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		setContentView(R.layout.activity_band_phone_new);
		mContext = this;
		mAll = findViewById(R.id.view_all);
		mViewTop = findViewById(R.id.view_animation_top);
		mViewName = findViewById(R.id.view_animation_name);
		mViewPwd = findViewById(R.id.view_animation_pwd);
		mViewLogin = findViewById(R.id.view_animation_login);
		getNo = (TextView) findViewById(R.id.text_register_get_no);
		pwd = (EditText) findViewById(R.id.edit_register_pwd);
		band = (TextView) findViewById(R.id.text_band_phone);
		cancel = (ImageView) findViewById(R.id.img_cancel);
		mEditPhone = (EditText) findViewById(R.id.edit_register_name1);
		view_error = findViewById(R.id.view_error);
		textView = (TextView) findViewById(R.id.text_error);
		animationController = new AnimationController();
		animationController.scaleIn(mViewTop, INMillis, delayMillis);
		animationController.scaleIn(mViewName, INMillis, delayMillis);
		animationController.scaleIn(mViewPwd, INMillis, delayMillis);
		animationController.scaleIn(mViewLogin, INMillis, delayMillis);
		cancel.setOnClickListener(new MyClick());
		band.setOnClickListener(new MyClick());
		
		 getNo.setOnClickListener(new MyClick());
		 
			// Created on the main thread in onCreate, so its messages run there; that lets the
			// fade-out touch view_error even though the message is sent from a worker thread.
			mHandler = new Handler(){
		    	@Override
		    	public void handleMessage( Message msg )
				{
		    		super.handleMessage( msg );
		    		switch (msg.what)
					{
		    		case ERRORPROMPT:
		    			animationController.fadeOut(view_error, durationMillis, delayMillis);
		    			break;
					}
		    	}
		    };
		    
		    
		bandUid = getIntent().getStringExtra("bandUid");
		// The account id arriving here is later sent as userID in UpdateUser.
		bitmap = BitmapFactory.decodeFile(ImgPath);
		if (bitmap == null || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_person_new_bg);
			mAll.setBackgroundDrawable(drawable);
		} else {
			// The raw screenshot is shown at once, and the blurred copy replaces it after layout.
			BitmapDrawable bd= new BitmapDrawable(bitmap);
			try{
    			mAll.setBackgroundDrawable(bd);
				// Posting waits until mAll has been laid out, so getHeight and getWidth return
				// real sizes; read earlier they would be 0, and Bitmap.createBitmap rejects a zero
				// width or height.
				mAll.post(new Runnable() {
					@Override
					public void run() {
						height = mAll.getHeight();
						width = mAll.getWidth();
						blur(bitmap, mAll);
					}
				});
    		}
    		catch (Exception e){
    			e.printStackTrace();
    		}
		}
	}

	@SuppressLint("NewApi")
	private void blur(final Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		float scaleFactor = 20;
		float radius = 20;
		Bitmap overlay = Bitmap.createBitmap((int) (width / scaleFactor), (int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		// Filtering smooths the 20x downscale instead of sampling single pixels.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		
		overlay = FastBlurs.doBlur(overlay, (int) radius, true);
   
		view.setBackground(new BitmapDrawable(getResources(), overlay));
		Log.i("jerome", "blur time:" + (System.currentTimeMillis() - startMs));
	}

	/**
	 * Countdown for the get-code text. GetPhoneKey removes the click listener when it starts this
	 * timer, and onFinish attaches a new one, so no new code can be requested while the timer
	 * runs.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getNo.setText("重新获取");
			getNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// After the countdown, a new request goes through the availability check
					// again, not straight to GetPhoneKey.
					JudgeIfPhone();
				}
			});
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, e.g. 45300 ms left shows "45s后重新获取".
			getNo.setText(millisUntilFinished / 1000 + "s后重新获取");
			if (getNo.getText().equals("重新获取")) {

			}
		}
	}

	/**
	 * One shared listener for the cancel, get-code and bind views, told apart by view id.
	 */
	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_cancel:
				finish();
				break;

			case R.id.text_register_get_no: // 发送短信验证码
				JudgeIfPhone();
	
				break;
			case R.id.text_band_phone:
				checkPWd();
				break;
			}
		}
	}
  /*
   * 校验手机号和验证码的输入
   */
	public void checkPWd() {
		// The phone is checked only by length: exactly 11 characters, with no digit test. Any
		// non-empty code passes. Failing input shakes the matching panel and shows a prompt
		// without calling the server.
		String phone = mEditPhone.getText().toString();
		String code = pwd.getText().toString();
		if (phone.length() != 11) {

			String msg = "手机号输入错误,请重试";
			errorPrompt(msg);
			Animation shake = AnimationUtils.loadAnimation(BandPhoneActivity.this, R.anim.shake_x);
			mViewName.startAnimation(shake);

		} else if (code.length() == 0) {
			String msg = "请输入验证码";
			errorPrompt(msg);

			Animation shake = AnimationUtils.loadAnimation(BandPhoneActivity.this, R.anim.shake_x);
			mViewPwd.startAnimation(shake);
		} else {
			ConfirmSendOutShortMessage();
		}

	}
	
	/*
	 * 获取
	 */
	private void GetPhoneKey(String type) {
		// Starts the 60 s timer and detaches the listener before the request is sent, so the lock
		// holds whatever the SMS request returns.
		if (mEditPhone.getText().toString().length() == 11) {
			String phone = mEditPhone.getText().toString();
			MyCount mc = new MyCount(60000, 1000);
			mc.start();

			getNo.setOnClickListener(null);
			sendMessage(type, phone);
			sendphone = phone;
		} else {
			String msg = "请输入手机号";
			errorPrompt(msg);
			Animation shake = AnimationUtils.loadAnimation(BandPhoneActivity.this, R.anim.shake_x);
			mViewName.startAnimation(shake);
		}
	}
	
	/*
	 * 提醒信息
	 */
	public void errorPrompt(String msg){
		// The view is made visible before the fade-in so the animation has something to show.
		view_error.setVisibility(View.VISIBLE);
		animationController.fadeIn(view_error, durationMillis, delayMillis);
		textView.setText(msg);
		
		//2秒后隐藏提醒
		new Thread(new Runnable(){
		    public void run(){
		    	try {
					Thread.sleep(2000);
					Message msg = new Message();
					msg.what = ERRORPROMPT;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		    }
		}).start();
	}
	
	/*
	 * (3) 发送短信验证码
	 */

	public void sendMessage(final String type, final String phone) {

		// 创建POST请求，并添加上参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("type", type);
		map.put("ticket", Utils.getTokens());
		String url = mContext.getString(R.string.s_http_request_url_request_personal_center_send_out_short_message);
		HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map, url, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonob = new JSONObject(object.toString());
					String success = jsonob.getString("success");
					jsonob.getString("msg");
					String code1 = jsonob.getString("code");

					// A missing "success" or "code" key throws JSONException, which is only
					// printed. Answers other than success or "1001", and onFilare, leave the
					// screen unchanged while the countdown keeps running.
					if (success.equals("true")) {
						sendphone = phone;
					} else if ("1001".equals(code1)) {
						// 创建接口请求的Token
						HttpHandler.getInstance(mContext);
						// After a new token is created, the same request is sent again with the
						// same type and phone, and it repeats for each "1001" answer.
						HttpHandler.CreateToken(mContext);
						sendMessage(type, phone);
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
	
	
	/*
	 * (0)判断手机号是否可以绑定
	 */
	public void JudgeIfPhone(){
		String phone = mEditPhone.getText().toString();
		 if (phone.length() != 11) {
			 String msg = "手机号输入错误,请重试";
			errorPrompt(msg);
			Animation shake1 = AnimationUtils.loadAnimation(this, R.anim.shake_x);
			mViewName.startAnimation(shake1);
		} else {
			// Asks the server whether the number can be bound. Only a "true" answer leads on to
			// the SMS request.
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone);
			map.put("ticket", Utils.getTokens());
			String url = mContext.getString(R.string.s_http_request_url_request_personal_center_judgejf_phone);
			HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url, new HttpCallBackInterface() {
				@Override
				public void onSuccess(int code, Object object) {
					try {
						JSONObject jsonob = new JSONObject(object.toString());
						String success = jsonob.getString("success");
						jsonob.getString("msg");
						String code1 = jsonob.getString("code");

						if (success.equals("true")) {
							GetPhoneKey("3");
						} else if ("1001".equals(code1)) {
							// 创建接口请求的Token
							HttpHandler.getInstance(mContext);
							HttpHandler.CreateToken(mContext);
							JudgeIfPhone();
						}
						else{
							 // Any other failure code is shown as the number already being
							 // registered.
							 String msg = "该手机号已注册，请使用手机号登录";
							 errorPrompt(msg);
							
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
		
	}
	
	/*
	 * (4) 验证短信验证码是否正确
	 */
	public void ConfirmSendOutShortMessage() {

		// Reads the phone from the edit box again, so a number edited after the code was sent is
		// what gets confirmed.
		final String phone = mEditPhone.getText().toString();
		// 创建POST请求，并添加上参数
		Map<String, String> map = new HashMap<String, String>();
		final String codes = pwd.getText().toString();
		map.put("phone", phone);
		map.put("code", codes);
		map.put("ticket", Utils.getTokens());
		String url = mContext.getString(R.string.s_http_request_url_request_personal_center_confirm_send_out_short_message);
		HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map, url, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonob = new JSONObject(object.toString());
					String success = jsonob.getString("success");
					jsonob.getString("msg");
					String code1 = jsonob.getString("code");

					// sendphone is overwritten with the confirmed number before UpdateUser reads
					// it.
					if (success.equals("true")) {									
							sendphone = phone;
							UpdateUser();
						
					} else if ("1001".equals(code1)) {
						// 创建接口请求的Token
						HttpHandler.getInstance(mContext);
						HttpHandler.CreateToken(mContext);
						ConfirmSendOutShortMessage();
					} else {
						// Any answer other than success or "1001" is treated as a wrong code: the
						// code panel shakes and a prompt is shown.
						Animation shake = AnimationUtils.loadAnimation(BandPhoneActivity.this, R.anim.shake_x);
						mViewPwd.startAnimation(shake);// 验证码输入错误,请重试
						String msg = "验证码输入错误,请重试";
						errorPrompt(msg);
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
	
	/*
	 * 修改或添加用户信息
	 */
	public void UpdateUser(){
		// 创建POST请求，并添加上参数
		Map<String, String> map = new HashMap<String, String>();
		// updateType "3" with updateValue set to the phone asks the server to change that user's
		// phone field.
		map.put("updateType", "3");
		map.put("updateValue", sendphone);
		map.put("userID", bandUid);
		map.put("ticket", Utils.getTokens());
		String url = mContext.getString(R.string.s_http_request_url_request_personal_center_UpdateUserInfo);
		HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonob = new JSONObject(object.toString());
					String success = jsonob.getString("success");
					jsonob.getString("msg");
					String code1 = jsonob.getString("code");

					if (success.equals("true")) {// 修改成功
						// Updates only the Phone of the locally stored PersonCenterInfo and saves
						// it back, keeping the other stored fields.
						UserData us = new UserData(mContext);
						PersonCenterInfo info = new PersonCenterInfo();
						info = us.GetPersonCenterInfo();
						info.Phone = sendphone;
						us.SavePersonCenterInfo(info);
						// Broadcasts the login-success action and marks the user as logged in
						// before closing, so the flow ends as a completed login.
						mContext.sendBroadcast(new Intent("com.zenvorio.login.success"));// 发广播通知主页登录成功
						new UserData(mContext).SaveIsAlreadyLogin(true);
						finish();
						
					} else if ("1001".equals(code1)) {
						// 创建接口请求的Token
						HttpHandler.getInstance(mContext);
						HttpHandler.CreateToken(mContext);
						UpdateUser();
					} else {
						// Any other server code shows a generic bind failure; the user can tap
						// bind again because the confirm step reruns from checkPWd.
						String msg = "绑定失败,请重试";
						errorPrompt(msg);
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
	protected void onDestroy() {
		super.onDestroy();
	}
}
