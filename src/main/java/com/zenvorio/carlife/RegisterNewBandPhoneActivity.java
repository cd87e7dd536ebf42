/*
 * Binds a phone number to an account created through a third-party login, identified by the
 * "bandUid" extra. The "next" text checks that the number has 11 characters and asks the
 * phone-check URL whether it is free. A "true" reply opens RegisterNewCodeActivity in type "3"
 * mode with the phone and bandUid. Failures show an error banner that fades in and is faded out
 * about 2000 ms later through the static mHandler.
 */
package com.zenvorio.carlife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.AnimationController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNewBandPhoneActivity extends BaseActivity {
	View  view_error;
	TextView text_xia,textView;
	EditText edit_phone;
	ImageView img_cancel;
	Context mContext;
	String sendphone,bandUid;
	long durationMillis = 500;
	long delayMillis = 0;
	long INMillis = 500;
	final int ERRORPROMPT = 1001;
	/**
	 * Static, so the latest instance's onCreate replaces it; errorPrompt's timer thread posts
	 * here.
	 */
	public static Handler mHandler;

	private AnimationController animationController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_new_band_phone);
		mContext = this;
		BtboApp.getInstance().addActivity(this);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		view_error = findViewById(R.id.view_error);
		textView = (TextView) findViewById(R.id.text1);
		text_xia = (TextView) findViewById(R.id.text_xia);
		img_cancel = (ImageView) findViewById(R.id.img_cancel);
		animationController = new AnimationController();
		// May be null if the caller omitted the extra; it is only passed on to the next screen.
		bandUid = getIntent().getStringExtra("bandUid");
		// Created on the main thread, so the fade-out in handleMessage runs on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERRORPROMPT:
					animationController.fadeOut(view_error, durationMillis,
							delayMillis);
					break;
				}
			}
		};
		text_xia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				JudgeIfPhone();
			}
		});
		img_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/*
	 * 判断是否为手机号
	 */
	public void JudgeIfPhone() {
		String phone = edit_phone.getText().toString();
		sendphone = phone;
		// Only the character count is checked: 10 characters prompt an error, and any 11
		// characters go to the server.
		if (phone.length() != 11) {
			String msg = "手机号输入错误,请重试";
			errorPrompt(msg);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone);
			String url = mContext
					.getString(R.string.s_http_request_url_request_personal_center_judgejf_phone);
			HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url,
					new HttpCallBackInterface() {
						@Override
						public void onSuccess(int resultCode, Object data) {
							try {
								JSONObject json = new JSONObject(data
										.toString());
								String success = json.getString("success");
								// "true" means the number is not yet registered. Type "3" with
								// bandUid tells the code screen this is a binding, unlike type "1"
								// on the first registration screen.
								if (success.equals("true")) {
									Intent i = new Intent(mContext,
											RegisterNewCodeActivity.class);
									i.putExtra("phone", phone);
									i.putExtra("type", "3");
									i.putExtra("bandUid", bandUid);
									startActivity(i);
								} else {
									String msg = "该号码已注册！";
									errorPrompt(msg);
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
	 * Shows the banner with the message at once. A worker thread sleeps 2000 ms, then sends
	 * ERRORPROMPT so mHandler starts a 500 ms fade-out.
	 */
	public void errorPrompt(String msg) {
		view_error.setVisibility(View.VISIBLE);
		animationController.fadeIn(view_error, durationMillis, delayMillis);
		textView.setText(msg);
		new Thread(new Runnable() {
			@Override
			public void run() {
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
}
