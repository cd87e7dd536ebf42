/*
 * Registration screen: it collects a nickname, an email and a password typed twice, checks name
 * and email availability with the server as focus moves between fields, and submits the
 * registration once every local check passes. It also offers QQ, Weibo and WeChat sign-in through
 * ShareSDK, either reusing a stored authorization or starting a new one. Server replies arrive as
 * broadcasts caught by ActionReceiver, which posts check replies to the static handler as
 * NAME_CHECKED or EMAIL_CHECKED messages. The availability flags set by handleNameCheckResult and
 * handleEmailCheckResult gate attemptRegister, and the loading dialog shown for each request is
 * hidden by the reply or error broadcast that follows.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.tencent.stat.StatService;

/**
 * 类说明：注册
 * 
 */
public class RegisterActivity extends Activity {
	// Context
	Context context;
	// view根视图
	View rootView, topBar;
	// 应用
	BtboApp app;
	// 第三方登录
	Platform sinaPlatform, qzonePlatform, wechatPlatform;
	// 加载框
	LoadingDialog loadingDialog;
	// 输入框刚开始的状态
	ImageView nameStateIcon, emailStateIcon, passwordStateIcon,
			rePasswordStateIcon;
	// 昵称、邮箱、密码、确认密码
	EditText nameEdit, passwordEdit, rePasswordEdit;
	AutoCompleteTextView emailEdit;
	// 注册按钮
	Button registerButton;
	// 登陆文字
	TextView loginText, protocolText;
	// qq、新浪微博、微信登录按钮
	ImageView qqIcon, weiboIcon, wechatIcon, backIcon;
	// 上次验证的用户名、Email
	String lastCheckedName = "", lastCheckedEmail = "";
	// 是否可用
	boolean nameAvailable = false, emailAvailable = false;
	/**
	 * Filled by attemptRegister from the input fields on each submit attempt; the social login
	 * methods use their own local names instead.
	 */
	String userName, email, password;
	// 授权广播
	final String authSuccessAction = "com.auther.success";
	/**
	 * authSuccessAction carries two kinds of broadcast: name and email check replies that include
	 * a data extra, and plain third-party authorization success without one; ActionReceiver tells
	 * them apart by that extra.
	 */
	final String authErrorAction = "com.auther.error";
	// Action监听器
	ActionReceiver actionReceiver;
	// action监听过滤器
	IntentFilter actionFilter;
	// 邮箱后缀提示
	String[] emailDomains = new String[] { "qq.com", "126.com", "163.com",
			"gmail.com", "hotmail.com", "msn.com", "sohu.com", "yahoo.com",
			"sina.com", "sogou.com", "21cn.com", "tom.com", "56.com" },
			emailHints = new String[13];
	/**
	 * Static so it can be reached without this instance; it is set in onCreate and cleared in
	 * onDestroy, and ActionReceiver posts check replies to it directly.
	 */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_register);
		// 初始化组件
		context = this;
		app = (BtboApp) getApplication();
		// The dialog starts hidden and is shown only when a register or login request goes out.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("操作中,请稍候...");
		loadingDialog.hideLoading();
		// 获取根View
		rootView = (View) findViewById(R.id.view_register_view);
		// 顶部栏
		topBar = (View) findViewById(R.id.view_top_bar_register);
		// 如果网络连接正常
		if (AppUtils.isNetworkAvailable(context)) {
			// Fetched only when the network is up; each login method fetches its own platform
			// later if this step was skipped.
			sinaPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
			qzonePlatform = ShareSDK.getPlatform(QZone.NAME);
			wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
		}
		// 获取组件
		nameStateIcon = (ImageView) findViewById(R.id.img_register_name_state);
		emailStateIcon = (ImageView) findViewById(R.id.img_register_email_state);
		passwordStateIcon = (ImageView) findViewById(R.id.img_register_password_state);
		rePasswordStateIcon = (ImageView) findViewById(R.id.img_register_re_password_state);
		nameEdit = (EditText) findViewById(R.id.edit_register_name);
		emailEdit = (AutoCompleteTextView) findViewById(R.id.edit_register_email);
		passwordEdit = (EditText) findViewById(R.id.edit_register_password);
		rePasswordEdit = (EditText) findViewById(R.id.edit_register_re_password);
		registerButton = (Button) findViewById(R.id.button_register_register);
		backIcon = (ImageView) findViewById(R.id.img_register_back);
		loginText = (TextView) findViewById(R.id.button_regiter_login);
		qqIcon = (ImageView) findViewById(R.id.view_register_qq);
		weiboIcon = (ImageView) findViewById(R.id.view_register_weibo);
		wechatIcon = (ImageView) findViewById(R.id.view_register_wechat);
		protocolText = (TextView) findViewById(R.id.text_register_protocol);
		// 设置监听器
		emailEdit.setOnFocusChangeListener(new FocusHandler());
		passwordEdit.setOnFocusChangeListener(new FocusHandler());
		rePasswordEdit.setOnFocusChangeListener(new FocusHandler());
		registerButton.setOnClickListener(new ClickHandler());
		backIcon.setOnClickListener(new ClickHandler());
		loginText.setOnClickListener(new ClickHandler());
		qqIcon.setOnClickListener(new ClickHandler());
		weiboIcon.setOnClickListener(new ClickHandler());
		wechatIcon.setOnClickListener(new ClickHandler());
		nameStateIcon.setOnClickListener(new ClickHandler());
		emailStateIcon.setOnClickListener(new ClickHandler());
		protocolText.setOnClickListener(new ClickHandler());
		// 初始化监听器过滤器
		actionFilter = new IntentFilter();
		// One filter covers login results, authorization results, check replies and the
		// per-channel timeout actions, all handled by a single receiver.
		actionFilter.addAction("com.zenvorio.login.success");
		actionFilter.addAction("com.zenvorio.login.failed");
		actionFilter.addAction(authErrorAction);
		actionFilter.addAction(authSuccessAction);
		actionFilter.addAction("com.zenvorio.register.net.error");
		actionFilter.addAction("com.zenvorio.qq.login.net.error");
		actionFilter.addAction("com.zenvorio.sina.login.net.error");
		actionFilter.addAction("com.zenvorio.wechat.login.net.error");
		actionReceiver = new ActionReceiver();
		// 注册广播
		this.registerReceiver(actionReceiver, actionFilter);
		// 设置皮肤
		applyThemeBackground();
		// Stored in the static field that ActionReceiver posts parsed check replies to.
		handler = new RegisterHandler(this);
		// 邮箱自动提示列表
		emailEdit.addTextChangedListener(new EmailHintWatcher(this));
	}

	/**
	 * 校验输入并提交注册
	 */
	private void attemptRegister() {
		// 获取昵称、邮箱、密码、确认密码
		userName = nameEdit.getText().toString();
		email = emailEdit.getText().toString();
		password = passwordEdit.getText().toString();
		String rePassword = rePasswordEdit.getText().toString();
		// 提交
		if (userName.length() == 0) {
			Toast t = Toast.makeText(context, "用户名未输入,请输入", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		} else if (email.length() == 0) {
			Toast t = Toast.makeText(context, "邮箱未输入,请输入", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		} else if (password.length() == 0) {
			Toast t = Toast.makeText(context, "密码未输入,请输入", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		} else if (rePassword.length() == 0) {
			Toast t = Toast.makeText(context, "确认密码未输入,请输入", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		} else if (!nameAvailable) {
			Toast t = Toast.makeText(context, "用户名已存在,请重新输入",
					Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		} else {
			if (!emailAvailable) {
				Toast t = Toast.makeText(context, "邮箱已存在,请重新输入",
						Toast.LENGTH_SHORT);
				t.setGravity(Gravity.TOP, 0, 100);
				t.show();
			} else {
				// Only the presence of '@' is tested here; a value such as 'user@' passes this
				// step.
				if (email.indexOf("@") < 0) {
					Toast t = Toast.makeText(context, "Email格式错误,请重新输入",
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.TOP, 0, 100);
					t.show();
				} else {
					if (!password.equals(rePassword)) {
						Toast t = Toast.makeText(context, "密码与确认密码不一致,请重新输入",
								Toast.LENGTH_SHORT);
						t.setGravity(Gravity.TOP, 0, 100);
						t.show();
					} else {
						// Reached only when every check passes; the dialog stays up until a
						// register result or the register timeout broadcast hides it.
						ApiClient.instance.register(userName, email,
								password);
						if (loadingDialog != null) {
							loadingDialog.showLoading();
						}
					}
				}
			}
		}
	}

	/**
	 * QQ登录
	 */
	private void loginWithQq() {
		// 启动时无网络则平台尚未获取
		if (qzonePlatform == null) {
			qzonePlatform = ShareSDK.getPlatform(QZone.NAME);
		}
		// Loading is shown before either path; ActionReceiver hides it when a failure,
		// authorization or timeout broadcast arrives.
		loadingDialog.showLoading();
		// A valid stored authorization with a user id skips the ShareSDK round trip and logs in
		// with the cached name and id; otherwise QqLoginListener receives the outcome of
		// showUser(null), which asks ShareSDK for the current account's profile.
		if (qzonePlatform.isValid()) {
			String userId = qzonePlatform.getDb().getUserId();
			if (userId != null) {
				String userName = qzonePlatform.getDb().getUserName();
				ApiClient.instance.qqLogin(userName, userId);
				return;
			}
		}
		qzonePlatform.setPlatformActionListener(new QqLoginListener(this));
		// QQ passes false here, while Weibo and WeChat pass true.
		qzonePlatform.SSOSetting(false);
		qzonePlatform.showUser(null);
	}

	/**
	 * 微博登录
	 */
	private void loginWithWeibo() {
		// 启动时无网络则平台尚未获取
		if (sinaPlatform == null) {
			sinaPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
		}
		loadingDialog.showLoading();
		// Same cached-authorization shortcut as QQ, using weiboLogin with the stored name and id.
		if (sinaPlatform.isValid()) {
			String userId = sinaPlatform.getDb().getUserId();
			if (userId != null) {
				String userName = sinaPlatform.getDb().getUserName();
				ApiClient.instance.weiboLogin(userName, userId);
				return;
			}
		}
		sinaPlatform.setPlatformActionListener(new WeiboLoginListener(this));
		sinaPlatform.SSOSetting(true);
		sinaPlatform.showUser(null);
	}

	/**
	 * 微信登录
	 */
	private void loginWithWechat() {
		// 启动时无网络则平台尚未获取
		if (wechatPlatform == null) {
			wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
		}
		loadingDialog.showLoading();
		// Unlike QQ and Weibo, any stored WeChat authorization is removed, so every WeChat login
		// goes through a fresh authorization reported to WechatLoginListener.
		if (wechatPlatform.isValid()) {
			wechatPlatform.removeAccount();
		}
		wechatPlatform.setPlatformActionListener(new WechatLoginListener(this));
		wechatPlatform.SSOSetting(true);
		wechatPlatform.showUser(null);
	}

	/**
	 * 点击事件内部类
	 */
	class ClickHandler implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Every clickable view gets its own instance of this class and the switch dispatches
			// on view id; register and the three social login cases check the network before doing
			// anything.
			switch (view.getId()) {
			// 点击登录
			case R.id.button_regiter_login:
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				// 关闭本Activity
				RegisterActivity.this.finish();
				break;
			// 点击返回
			case R.id.img_register_back:
				RegisterActivity.this.finish();
				break;
			// 点击注册按钮
			case R.id.button_register_register:
				if (AppUtils.isNetworkAvailable(context)) {
					attemptRegister();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// 点击用户名状态图标
			case R.id.img_register_name_state:
				// While the name is taken, timed out or still being checked, tapping the icon
				// clears the field and refocuses it for retyping; lastCheckedName is not reset, so
				// retyping the same name sends no new check. When the name is available the
				// network toast is shown instead.
				if (!nameAvailable) {
					nameEdit.setText("");
					nameStateIcon.setVisibility(View.INVISIBLE);
					nameEdit.requestFocus();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// 点击邮箱状态图标
			case R.id.img_register_email_state:
				// Same behaviour as the name icon, with lastCheckedEmail left unchanged.
				if (!emailAvailable) {
					emailEdit.setText("");
					emailStateIcon.setVisibility(View.INVISIBLE);
					emailEdit.requestFocus();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// 用户协议
			case R.id.text_register_protocol:
				context.startActivity(new Intent(context,
						RegisterProtocolActivity.class));
				break;
			// 点击QQ登录
			case R.id.view_register_qq:
				if (AppUtils.isNetworkAvailable(context)) {
					loginWithQq();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// 点击新浪微博
			case R.id.view_register_weibo:
				if (AppUtils.isNetworkAvailable(context)) {
					loginWithWeibo();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// 点击微信
			case R.id.view_register_wechat:
				if (AppUtils.isNetworkAvailable(context)) {
					loginWithWechat();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 输入框监听事件
	 */
	class FocusHandler implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// 如果获得焦点
			if (hasFocus) {
				// 如果用户名已输入
				if (nameEdit.getText().toString().length() > 0) {
					String name = nameEdit.getText().toString();
					// 如果与上次输入name不同
					if (!name.equals(lastCheckedName)) {
						// 显示动画
						nameStateIcon.setVisibility(View.VISIBLE);
						// The result handlers cast this drawable to AnimationDrawable and stop it,
						// so a check reply relies on this animation having been set first.
						nameStateIcon
								.setImageResource(R.drawable.animation_register);
						((AnimationDrawable) nameStateIcon.getDrawable())
								.start();
						ApiClient.instance.checkName(name);
						// Recorded when the request is sent, not when the reply comes, so a check
						// that timed out is not resent for the same text on later focus changes.
						lastCheckedName = name;
					}
				}
				// 如果邮箱已输入
				if (emailEdit.getText().toString().length() > 0) {
					String email = emailEdit.getText().toString();
					// 如果与上次输入email不同
					if (!email.equals(lastCheckedEmail)) {
						// 显示动画
						emailStateIcon.setVisibility(View.VISIBLE);
						emailStateIcon
								.setImageResource(R.drawable.animation_register);
						((AnimationDrawable) emailStateIcon.getDrawable())
								.start();
						ApiClient.instance.checkEmail(email);
						lastCheckedEmail = email;
					}
				}
			}
		}

	}

	/**
	 * 处理输入用户名反馈
	 * 
	 * @param result 0 可用,1 已存在,其他为超时
	 */
	final void handleNameCheckResult(int result) {
		((AnimationDrawable) nameStateIcon.getDrawable()).stop();
		// 用户名可用
		if (result == 0) {
			// Any code other than 0 clears the flag, so a timeout blocks registration just as a
			// taken name does; ActionReceiver passes 2 when the reply lacks an exists field, which
			// lands in the timeout branch.
			nameAvailable = true;
			nameStateIcon.setImageResource(R.drawable.icon_check_ok);
		}
		// 用户名已存在
		else if (result == 1) {
			nameAvailable = false;
			nameStateIcon.setImageResource(R.drawable.icon_check_fault);
			Toast t = Toast.makeText(context, "用户名已存在,请重新输入",
					Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		}
		// 其他错误情况
		else {
			nameAvailable = false;
			nameStateIcon.setImageResource(R.drawable.icon_check_fault);
			Toast t = Toast.makeText(context, "用户名验证超时,请检查网络",
					Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		}
	}

	/**
	 * 处理输入Email反馈
	 * 
	 * @param result 0 可用,1 已存在,其他为超时
	 */
	final void handleEmailCheckResult(int result) {
		((AnimationDrawable) emailStateIcon.getDrawable()).stop();
		// 邮箱可用
		if (result == 0) {
			// Mirrors the name handler: 0 sets emailAvailable, while 1 and every other code clear
			// it and show the taken or timeout message.
			emailAvailable = true;
			emailStateIcon.setImageResource(R.drawable.icon_check_ok);
		}
		// 邮箱已存在
		else if (result == 1) {
			emailAvailable = false;
			emailStateIcon.setImageResource(R.drawable.icon_check_fault);
			Toast t = Toast.makeText(context, "Email已存在,请重新输入",
					Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		}
		// 其他错误情况
		else {
			emailAvailable = false;
			emailStateIcon.setImageResource(R.drawable.icon_check_fault);
			Toast t = Toast.makeText(context, "Email验证超时,请检查网络",
					Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		}
	}

	/**
	 * 处理注册反馈
	 * 
	 * @param result 是否注册成功
	 */
	final void handleRegisterResult(boolean result) {
		// 注册成功
		if (result) {
			// On success the register.success broadcast is sent before the dialog is hidden and
			// the screen finishes; on failure the screen stays open with the fields intact for
			// another attempt.
			Toast t = Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
			context.sendBroadcast(new Intent("com.zenvorio.register.success"));
			if (loadingDialog != null) {
				loadingDialog.hideLoading();
			}
			// 关闭本Activity
			this.finish();
		}
		// 注册失败
		else {
			Toast t = Toast.makeText(context, "注册失败,请重试!", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
			if (loadingDialog != null) {
				loadingDialog.hideLoading();
			}
		}
	}

	/**
	 * 应用主题
	 */
	private void applyThemeBackground() {
		// Stored theme index 0 to 5 picks a matching top bar and page background; theme 0 uses the
		// login background rather than a main one, and any other index keeps the layout's own
		// backgrounds.
		switch (new UserData(context).GetChooseTheme()) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			rootView.setBackgroundResource(R.drawable.bg_login_1);
			break;
		case 1:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_2);
			rootView.setBackgroundResource(R.drawable.bg_main_2);
			break;
		case 2:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_3);
			rootView.setBackgroundResource(R.drawable.bg_main_3);
			break;
		case 3:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_4);
			rootView.setBackgroundResource(R.drawable.bg_main_4);
			break;
		case 4:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_5);
			rootView.setBackgroundResource(R.drawable.bg_main_5);
			break;
		case 5:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_6);
			rootView.setBackgroundResource(R.drawable.bg_main_6);
			break;
		default:
			break;
		}
	}

	/**
	 * ActionReceiver内部类
	 */
	class ActionReceiver extends BroadcastReceiver {

		/**
		 * Branches are tested in order and the first match wins, which matters for
		 * authSuccessAction: a broadcast with a data extra is a name or email check reply, one
		 * without is a third-party authorization success.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 登录成功
			if (intent.getAction().equals("com.zenvorio.login.success")) {
				Toast t = Toast.makeText(RegisterActivity.this.context, "登录成功",
						Toast.LENGTH_SHORT);
				t.show();
				// 关闭本Activity
				RegisterActivity.this.finish();
			}
			// 登录失败
			else if (intent.getAction().equals("com.zenvorio.login.failed")) {
				Toast t = Toast.makeText(RegisterActivity.this.context, "登录失败,请重试",
						Toast.LENGTH_SHORT);
				t.show();
				loadingDialog.hideLoading();
			}
			// 用户名、邮箱校验的应答（带 data；第三方授权成功不带）
			else if (intent.getAction().equals(authSuccessAction)
					&& intent.getStringExtra("data") != null) {
				try {
					org.json.JSONObject data = new org.json.JSONObject(
							intent.getStringExtra("data")).getJSONObject("data");
					int what = data.has("email") ? RegisterHandler.EMAIL_CHECKED
							: RegisterHandler.NAME_CHECKED;
					handler.sendMessage(handler.obtainMessage(what, data.optInt("exists", 2), 0));
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
			}
			// 授权成功
			else if (intent.getAction().equals(authSuccessAction)) {
				Toast.makeText(RegisterActivity.this.context, "授权成功",
						Toast.LENGTH_SHORT).show();
				loadingDialog.hideLoading();
			}
			// 授权失败
			else if (intent.getAction().equals(authErrorAction)) {
				Toast.makeText(RegisterActivity.this.context, "授权失败,请重试",
						Toast.LENGTH_SHORT).show();
				loadingDialog.hideLoading();
			}
			// 注册网络连接超时
			else if (intent.getAction().equals("com.zenvorio.register.net.error")) {
				// Each timeout broadcast only shows a message and hides the dialog; no
				// availability flag changes.
				Toast.makeText(RegisterActivity.this.context, "注册超时,请检查网络",
						Toast.LENGTH_SHORT).show();
				loadingDialog.hideLoading();
			}
			// QQ登录网络连接超时
			else if (intent.getAction().equals("com.zenvorio.qq.login.net.error")) {
				Toast.makeText(RegisterActivity.this.context, "登录超时,请检查网络",
						Toast.LENGTH_SHORT).show();
				loadingDialog.hideLoading();
			}
			// 新浪微博登录网络连接超时
			else if (intent.getAction()
					.equals("com.zenvorio.sina.login.net.error")) {
				Toast.makeText(RegisterActivity.this.context, "登录超时,请检查网络",
						Toast.LENGTH_SHORT).show();
				loadingDialog.hideLoading();
			}
			// 微信登录网络连接超时
			else if (intent.getAction().equals(
					"com.zenvorio.wechat.login.net.error")) {
				Toast.makeText(RegisterActivity.this.context, "登录超时,请检查网络",
						Toast.LENGTH_SHORT).show();
				loadingDialog.hideLoading();
			}

		}

	}

	/**
	 * trackEndPage here pairs with trackBeginPage in onResume under the same page name string, so
	 * each visible period is counted once.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 页面统计
		StatService.trackEndPage(context,
				context.getString(R.string.count_Register_activity));
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面统计
		StatService.trackBeginPage(context,
				context.getString(R.string.count_Register_activity));
		StatService.onResume(this);
	}

	/**
	 * The receiver registered in onCreate is removed before teardown so no broadcast reaches this
	 * instance afterwards, and clearing the static handler keeps the field from holding this
	 * activity past its lifetime.
	 */
	@Override
	protected void onDestroy() {
		// 销毁广播
		this.unregisterReceiver(actionReceiver);
		handler = null;
		super.onDestroy();
	}

}
