/*
 * Runs a login screen that offers username/password login plus QQ Zone, Sina Weibo and WeChat
 * authorization through ShareSDK. LoginClickListener sends each tap to a login method after
 * checking the network. The methods start a request and show loadingDialog, and the result comes
 * back asynchronously. Results reach LoginReceiver as broadcasts, which toasts, dismisses the
 * dialog and may finish the activity. The receiver must stay registered from onCreate until
 * onDestroy for any result to be seen.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.ForgetPasswordDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.utils.AppUtils;
import com.tencent.stat.StatService;

public class LoginActivity extends Activity {

	Context context;
	BtboApp app;

	EditText usernameInput,passwordInput;//输入的用户名和密码
	TextView registerButton;//跳转到注册的按钮
	
	TextView forgetPwdText;//忘记密码按钮
	View qqLoginView;//qq登录视图
	View weiboLoginView;//微博登录视图
	View wechatLoginView;//微信登录视图
	Button loginButton;//提交按钮
	View backView;//回退键

	/**
	 * Shown when a request starts; every result broadcast except the QQ and Sina success actions
	 * dismisses it.
	 */
	LoadingDialog loadingDialog;

	LoginReceiver loginReceiver;//登录Receiver
	IntentFilter filter;
	


	View topBar;
	View loginView;

	/**
	 * Sina and QZone are fetched in onCreate only when the network is up, and the login methods
	 * fetch them if still null; WeChat is fetched on every tap.
	 */
	Platform sinaPlatform;
	Platform qzonePlatform;
	Platform wechatPlatform;

	int versionCode;
	String channel;
	int loginType;
	
	/**
	 * Custom broadcast actions that LoginReceiver handles alongside the literal action strings
	 * below.
	 */
	final String authSuccessAction = "com.auther.success";
	final String authErrorAction = "com.auther.error";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_new_login);
		context = this;
		app = (BtboApp)getApplication();

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("操作中,请稍候...");
		// Dismissed right after creation, so the dialog starts hidden with its message already
		// set.
		loadingDialog.dismiss();

		loginView = findViewById(R.id.view_login_view);
		topBar = findViewById(R.id.view_top_bar_login);
		forgetPwdText = (TextView)findViewById(R.id.text_login_forget_pwd);

		if(AppUtils.isNetworkAvailable(context)){
			sinaPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
			qzonePlatform = ShareSDK.getPlatform(QZone.NAME);
		}

		loginType = 2;
		// getVersionCode falls back to 1 and getInstallChannel to an empty string when the package
		// lookup fails.
		versionCode = getVersionCode();
		channel = getInstallChannel();

		usernameInput = (EditText)findViewById(R.id.edit_login_user_name);
		passwordInput = (EditText)findViewById(R.id.edit_login_user_password);
		backView = findViewById(R.id.view_back_login);
		loginButton = (Button)findViewById(R.id.button_login_login);
		registerButton = (TextView)findViewById(R.id.button_login_register);
		qqLoginView = findViewById(R.id.view_login_qq);
		weiboLoginView = findViewById(R.id.view_login_weibo);
		wechatLoginView = findViewById(R.id.view_login_wechat);

		backView.setOnClickListener(new LoginClickListener());
		loginButton.setOnClickListener(new LoginClickListener());
		registerButton.setOnClickListener(new LoginClickListener());

		qqLoginView.setOnClickListener(new LoginClickListener());
		weiboLoginView.setOnClickListener(new LoginClickListener());
		wechatLoginView.setOnClickListener(new LoginClickListener());
		
		forgetPwdText.setOnClickListener(new LoginClickListener());

		filter = new IntentFilter();
		filter.addAction("com.zenvorio.login.success");
		filter.addAction("com.zenvorio.login.failed");
		filter.addAction(authSuccessAction);
		filter.addAction(authErrorAction);
		filter.addAction("com.zenvorio.login.by.qq.success");
		filter.addAction("com.zenvorio.login.by.sina.success");
		filter.addAction("com.zenvorio.login.net.error");
		filter.addAction("com.zenvorio.qq.login.net.error");
		filter.addAction("com.zenvorio.sina.login.net.error");
		filter.addAction("com.zenvorio.wechat.login.net.error");
		loginReceiver = new LoginReceiver();
		// One receiver covers password results, third-party results and all four network-error
		// actions.
		registerReceiver(loginReceiver, filter);

		applyTopBarStyle();
	}

	/**
	 * 提交登录
	 */
	private void attemptLogin(){
		String userName = usernameInput.getText().toString();
		String userPassword = passwordInput.getText().toString();
		// Only empty text is rejected, with no trimming, so a name of spaces passes; the name is
		// checked before the password, so at most one toast appears.
		if(userName.length()==0){
			Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
		}else if(userPassword.length()==0){
			Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
		}else{
			// The outcome arrives later as a login success or failed broadcast; the dialog is
			// shown after the request is sent.
			ApiClient.O2ORequester.login(userName, userPassword, false);
			if(loadingDialog != null){
				loadingDialog.show();
			}
		}
	}

	/**
	 * QQ登录
	 */
	private void loginByQZone(){
		// Fetched here when onCreate skipped it because there was no network.
		if(qzonePlatform == null){
			qzonePlatform = ShareSDK.getPlatform(QZone.NAME);
		}
		loadingDialog.show();
		// Removing a valid stored account first makes every tap ask for authorization again
		// instead of reusing it.
		if(qzonePlatform.isValid()){
			qzonePlatform.removeAccount();
		}
		qzonePlatform.setPlatformActionListener(new QZoneLoginListener(this));
		qzonePlatform.SSOSetting(false);
		// Starts authorization and the user lookup; results go to QZoneLoginListener, not back to
		// this method.
		qzonePlatform.showUser(null);
	}
	/**
	 * 获取版本号
	 * @return
	 */
	private int getVersionCode(){
		int versionCode = 1;
		try {
			// Looks up a fixed package name; if it is not found, the exception is logged and 1 is
			// returned.
			versionCode = getPackageManager().getPackageInfo("com.zenvorio.carlife", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	/**
	 * 获取安装渠道,渠道信息在AndroidManifest.xml中的Meta-data中
	 * @return
	 */
	private String getInstallChannel(){
		String channelString = "";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString returns null when the InstallChannel key is absent, so the result
			// can be null as well as empty.
			channelString = appInfo.metaData.getString("InstallChannel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelString;
	}
	/**
	 * 新浪微博登录
	 */
	private void loginBySina(){
		if(sinaPlatform == null){
			sinaPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
		}
		loadingDialog.show();
		if(sinaPlatform.isValid()){
			sinaPlatform.removeAccount();
		}

		sinaPlatform.setPlatformActionListener(new SinaLoginListener(this));
		// Sina and WeChat pass true to SSOSetting, while QZone passes false.
		sinaPlatform.SSOSetting(true);
		sinaPlatform.showUser(null);
	}
	/**
	 * 微信登录
	 */
	private void loginByWechat(){
		loadingDialog.show();
		// Unlike the other two platforms, WeChat is fetched again on every tap.
		wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
		
		if(wechatPlatform.isValid()){
			wechatPlatform.removeAccount();
		}
		wechatPlatform.setPlatformActionListener(new WechatLoginListener(this));
		wechatPlatform.SSOSetting(true);
		wechatPlatform.showUser(null);
		
	}
	
	/**
	 * true means success: toast, dismiss, then finish with the slide-right animation; false keeps
	 * the screen open after a wrong-credentials toast.
	 */
	private void showLoginResult(boolean back){
		if(!back){
			Toast.makeText(context, "用户名或密码错误,请重试", Toast.LENGTH_SHORT).show();
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
		}else{
			Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	private void applyTopBarStyle(){
		UserData us = new UserData(context);
		// Only theme 0 sets a background; other values keep the layout's default.
		int color = us.GetChooseTheme();
		switch(color){
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean superState = true;
		// Back is consumed: the activity finishes with the slide animation and super is not
		// called.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}else{
			superState = super.onKeyDown(keyCode, event);
		}
		return superState;
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(context, context.getString(R.string.count_Login_activity));
		StatService.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_Login_activity));
		StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(loginReceiver);
	}

	class LoginClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Each network-dependent action checks connectivity first and counts the statistics
			// event only when the action was started.
			switch(v.getId()){
			case R.id.view_back_login:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.button_login_login://登录
				if(AppUtils.isNetworkAvailable(context)){
					attemptLogin();
					AppUtils.countEvent(context, context.getString(R.string.str_count_login_login));
				}else{
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.button_login_register:
				startActivity(new Intent(context, RegisterNewActivity.class));
				// Login finishes when registration opens, so leaving registration does not return
				// here.
				finish();
				AppUtils.countEvent(context, context.getString(R.string.str_count_login_register));
				break;
			case R.id.text_login_forget_pwd:
				if(AppUtils.isNetworkAvailable(context)){
					new ForgetPasswordDialog(app, context).show();
					AppUtils.countEvent(context, context.getString(R.string.str_count_login_forget_pwd));
				}else{
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.view_login_qq://QQ登录
				if(AppUtils.isNetworkAvailable(context)){
					loginByQZone();
					AppUtils.countEvent(context, context.getString(R.string.str_count_login_qq));
				}else{
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.view_login_weibo:
				if(AppUtils.isNetworkAvailable(context)){
					loginBySina();
					AppUtils.countEvent(context, context.getString(R.string.str_count_login_weibo));
				}else{
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.view_login_wechat:
				if(AppUtils.isNetworkAvailable(context)){
					loginByWechat();
					AppUtils.countEvent(context, context.getString(R.string.str_count_login_wechat));
				}else{
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	class LoginReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.zenvorio.login.success")){
				showLoginResult(true);
			}else if(intent.getAction().equals("com.zenvorio.login.failed")){
				showLoginResult(false);
			}else if(intent.getAction().equals(authSuccessAction)){
				// Authorization success only toasts and hides the dialog; the activity stays open
				// until a login-success action arrives.
				Toast.makeText(LoginActivity.this.context, "授权成功", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}else if(intent.getAction().equals(authErrorAction)){
				Toast.makeText(LoginActivity.this.context, "授权失败,请重试", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}else if(intent.getAction().equals("com.zenvorio.login.by.qq.success")){
				// QQ and Sina success finish directly, with no toast, no dialog dismissal and no
				// transition animation.
				finish();
			}else if(intent.getAction().equals("com.zenvorio.login.by.sina.success")){
				finish();
			}else if(intent.getAction().equals("com.zenvorio.login.net.error")){
				// All four network-error actions share the same timeout toast and dialog
				// dismissal.
				Toast.makeText(LoginActivity.this.context, "登录超时,请检查网络", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}else if(intent.getAction().equals("com.zenvorio.qq.login.net.error")){
				Toast.makeText(LoginActivity.this.context, "登录超时,请检查网络", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}else if(intent.getAction().equals("com.zenvorio.sina.login.net.error")){
				Toast.makeText(LoginActivity.this.context, "登录超时,请检查网络", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}else if(intent.getAction().equals("com.zenvorio.wechat.login.net.error")){
				Toast.makeText(LoginActivity.this.context, "登录超时,请检查网络", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}
		}
	}
}
