/*
 * Second registration step: it takes the phone passed from the previous screen, checks a password
 * typed twice, and submits registration with the app version and install channel. The server's
 * reply comes back as a broadcast. RegisterAnswerReceiver turns it into message 1 on
 * updateHandler, and handleRegisterResult shows the outcome. On success this screen broadcasts the
 * success action itself and then finishes; its own receiver ignores that broadcast because the
 * intent carries no body.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.LoadingDialog;

public class RegisterNewNextActivity extends Activity {
	Context context;
	View backView;
	EditText passwordEdit, confirmPasswordEdit;
	Button submitButton;

	String phone, password, confirmPassword;

	int registerType, versionCode;

	/**
	 * Static and replaced by each onCreate; the receiver posts through it, so it is assigned
	 * before the receiver is registered.
	 */
	public static Handler updateHandler;

	private LoadingDialog loadingDialog;

	private BroadcastReceiver registerReceiver;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_next_register);
		context = this;

		// Set by RegisterNewActivity under the "phone" key.
		phone = getIntent().getStringExtra("phone");

		passwordEdit = (EditText) findViewById(R.id.edit_login_user_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_login_user_new_again_password);
		submitButton = (Button) findViewById(R.id.button_register_new_ok);

		backView = findViewById(R.id.view_register_new_next_back);
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RegisterNewNextActivity.this.finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		});

		// Fixed registration type sent with every register call from this screen.
		registerType = 2;
		versionCode = getVersionCode();
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("操作中,请稍候...");
		loadingDialog.dismiss();

		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submitRegistration();
			}
		});

		updateHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					boolean b = msg.getData().getBoolean("login");
					handleRegisterResult(b);
					break;
				}
			};
		};

		// the register request answers by broadcast (the answer's body as extra "data"; the
		// success broadcast this screen sends itself carries none)
		registerReceiver = new RegisterAnswerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenvorio.register.success");
		filter.addAction("com.zenvorio.register.net.error");
		registerReceiver(registerReceiver, filter);
	}

	/** Hands the register answer to updateHandler: message 1, "login" = whether it succeeded. */
	class RegisterAnswerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String body = intent.getStringExtra("data");
			// Skips the body-less success broadcast that handleRegisterResult sends, which would
			// otherwise be read as a failure right after a success.
			if (intent.getAction().equals("com.zenvorio.register.success") && body == null) {
				return;
			}
			// Defaults to failure: a network-error broadcast, a missing body, malformed JSON or an
			// absent "success" key all give false.
			boolean success = false;
			if (body != null) {
				try {
					success = new org.json.JSONObject(body).optBoolean("success");
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
			}
			Message msg = updateHandler.obtainMessage(1);
			msg.getData().putBoolean("login", success);
			updateHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Checks stop at the first failure, in this order: empty, shorter than 6, longer than 16,
	 * mismatch. Both fields are trimmed, so "abc123 " counts as 6 characters.
	 */
	final void submitRegistration()
	{
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();

		if (password.length() == 0) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_LONG).show();
		} else if (password.length() < 6) {
			Toast.makeText(context, "密码不能小于6位数", Toast.LENGTH_LONG).show();
		} else if (password.length() > 16) {
			Toast.makeText(context, "密码长度不能小于大于16位数", Toast.LENGTH_LONG).show();
		} else if (!password.equals(confirmPassword)) {
			Toast.makeText(context, "2次输入的密码不一致", Toast.LENGTH_LONG).show();
		} else {
			// Reached only when every check passes; the answer arrives through
			// RegisterAnswerReceiver, not as a return value.
			String installChannel = getInstallChannel();
			com.zenvorio.carlife.data.api.ApiClient.o2ORequester.register(phone,
					password, true, versionCode, registerType,
					installChannel);
		}
	}

	/**
	 * 获取版本号
	 */
	private int getVersionCode() {
		// Looked up by the fixed package name given here rather than getPackageName(); stays 1 if
		// that package is not found.
		int versionCode = 1;
		try {
			versionCode = getPackageManager().getPackageInfo(
					"com.zenvorio.carlife", 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private String getInstallChannel() {
		// Stays empty when the package lookup fails; otherwise it is the "InstallChannel"
		// meta-data value.
		String channel = "";

		ApplicationInfo appInfo;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("InstallChannel");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return channel;
	}
	
	final void handleRegisterResult(boolean success)
	{
		if (success) {
			Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
			// This action is also in this screen's own filter; because the intent has no "data"
			// extra, the receiver drops it.
			Intent i = new Intent("com.zenvorio.register.success");
			context.sendBroadcast(i);
			
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			
			finish(); // 注册成功后当前Activity将关闭
		} else {
			// 注册失败
			Toast.makeText(context, "注册失败,请重试!", Toast.LENGTH_SHORT).show();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	protected void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(this,
				getString(R.string.count_Register_New_Next_Activity));
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(this,
				getString(R.string.count_Register_New_Next_Activity));
		com.tencent.stat.StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super, since the receiver was registered in onCreate and would
		// otherwise outlive the screen.
		unregisterReceiver(registerReceiver);
		super.onDestroy();
	}
}
