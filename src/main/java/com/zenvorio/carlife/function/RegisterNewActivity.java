/*
 * First step of phone registration: it checks that an 11-character number is unused, sends it a
 * verification code, and lets the user continue only when the typed code matches. A tap on
 * getKeyText calls checkPhoneNumber, and the server's answer reaches PhoneCheckReceiver. A zero
 * count leads to requestVerifyCode, which creates the code locally, remembers the phone and starts
 * a 60-second countdown. The next button compares the input against verifyCode and verifyPhone,
 * then passes the phone to RegisterNewNextActivity.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;

import org.json.JSONObject;

public class RegisterNewActivity extends Activity {
	Context context;
	TextView getKeyText;
	EditText phoneEdit, codeEdit;
	Button nextButton;
	View backView;
	/**
	 * Empty until requestVerifyCode runs, which keeps the next button blocked until a code has
	 * been sent.
	 */
	String verifyCode = "";
	/**
	 * Number the code was sent to; the next button rejects a phone field edited after sending.
	 */
	String verifyPhone = "";
	/**
	 * True while the countdown runs; reset only by KeyCountdownTimer.onFinish.
	 */
	boolean counting = false;
	
	IntentFilter filter;
	PhoneCheckReceiver receiver;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_new);
		context = this;

		phoneEdit = (EditText) findViewById(R.id.edit_register_new_phone);
		codeEdit = (EditText) findViewById(R.id.editText_register_new_phone_key);
		getKeyText = (TextView) findViewById(R.id.text_register_new_phone_get_key);
		nextButton = (Button) findViewById(R.id.button_register_new_next);
		
		filter = new IntentFilter();
		filter.addAction("btbo.check.phone.num.exist.success");
		receiver = new PhoneCheckReceiver();
		registerReceiver(receiver, filter);

		backView = (View) findViewById(R.id.view_register_new_back);
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RegisterNewActivity.this.finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		});

		getKeyText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Ignores taps during the countdown, so no second code is requested inside the
				// running window.
				if (counting) {
					return;
				}
				if (phoneEdit.getText().toString().length() == 11) {
					checkPhoneNumber();
				} else {
					Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
				}
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String phone = phoneEdit.getText().toString();
				String code = codeEdit.getText().toString().trim();
				// All three must hold: a code exists, the trimmed input equals it, and the
				// untrimmed phone field still equals the number it was sent to.
				if (verifyCode.length() == 0 || !verifyCode.equals(code) || !phone.equals(verifyPhone)) {
					Toast.makeText(context, "请输入正确的验证码", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Intent i = new Intent(context, RegisterNewNextActivity.class);
				i.putExtra("phone", phone);
				startActivity(i);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
	}
	
	final void checkPhoneNumber()
	{
		// Only the length is checked, 11 characters, not the characters themselves; the answer
		// arrives later through PhoneCheckReceiver.
		if (phoneEdit.getText().toString().length() == 11) {
			String phone = phoneEdit.getText().toString();
			com.zenvorio.carlife.data.api.ApiClient.o2ORequester.checkPhoneExists(phone);
		} else {
			Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	private void requestVerifyCode()
	{
		if (phoneEdit.getText().toString().length() == 11) {
			String phone = phoneEdit.getText().toString();
			// counting and verifyPhone are set before the code is sent, so the tap guard and the
			// phone check are in force at once.
			counting = true;
			verifyPhone = phone;
			// 60,000 ms in total, with a tick every 1,000 ms.
			new KeyCountdownTimer(1000 * 60, 1000).start();
			// Turned into a string so the next button can compare it directly with the typed text.
			verifyCode = com.zenvorio.carlife.utils.AppUtils.generateVerifyCode() + "";
			getKeyText.setBackgroundResource(R.drawable.bg_phone_key_checked);
			com.zenvorio.carlife.data.api.ApiClient.o2ORequester.sendVerifyCode(phone, verifyCode);
		} else {
			Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
		}
	}
	
	class PhoneCheckReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (arg1.getAction().equals("btbo.check.phone.num.exist.success")) {
				String info = arg1.getStringExtra("data");

				try {
					// The payload nests twice: the extra's "data" field is itself a JSON string
					// holding an object with "Count".
					JSONObject jsonObject = new JSONObject(info);
					String jsonString = jsonObject.getString("data");
					JSONObject j = new JSONObject(jsonString);
					int count = j.getInt("Count");

					// Zero means the number is not registered yet, so a code is requested; a parse
					// failure only prints the stack trace and sends nothing.
					if (count == 0) {
						requestVerifyCode();
					} else {
						Toast.makeText(context, "该手机号已绑定,请重试", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	class KeyCountdownTimer extends CountDownTimer {

		public KeyCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			// Reopens code requests and restores the idle look; verifyCode keeps its last value,
			// so the earlier code still passes.
			counting = false;
			getKeyText.setText("重新获取");
			getKeyText.setBackgroundResource(R.drawable.bg_phone_key);
		}

		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59,500 ms left shows "59".
			getKeyText.setText((millisUntilFinished / 1000) + "");
		}
	}

	protected void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(context,
				context.getString(R.string.count_Register_New_Activity));
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context,
				context.getString(R.string.count_Register_New_Activity));
		com.tencent.stat.StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

}
