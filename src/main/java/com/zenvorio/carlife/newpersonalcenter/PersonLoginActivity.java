/*
 * Runs the account screen of the app: password login, phone registration confirmed by an SMS code,
 * password reset by SMS code, and login through third-party platforms via ShareSDK. Every screen
 * lives in one layout, and moving between screens means scaling groups of views in and out through
 * AnimationController. The reset flow reuses the registration phone and code fields. The field
 * send records which of those two flows is active, so the shared code-request and code-check
 * callbacks know where to go next. Password and third-party logins keep their response in json and
 * hand off to LoginCallbackHandle, which saves the profile and then either opens phone binding or
 * broadcasts success and closes. Most server calls refresh the token and repeat themselves when
 * the response code is 1001.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.MainFragmentNew;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold the views of every screen at once; which of them the user sees depends only on the
 * last scale-in and scale-out calls made on them.
 */
public class PersonLoginActivity extends BaseActivity {

	/**
	 * Scale-out and fade durations in ms. INMillis, used for scale-in, is also 500. A delayMillis
	 * of 0 starts every animation at once, so a screen switch runs its out group and in group in
	 * parallel.
	 */
	long durationMillis = 500;
	long delayMillis = 0;
	long INMillis = 500;
	/**
	 * Created only when the network check in onCreate passes. Every animation helper, errorPrompt
	 * and the handler's fade-out go through it.
	 */
	private AnimationController animationController;
	Context mContext;
	View mAll, mViewTop; // 还原
	View mViewName, mViewPwd, mViewLogin, mViewGetBack, mLogin, mNameYao;
	ViewGroup mContainer;
	// 第三方登录
	View mQQ, mSina, mWeiXin;

	/** 登录页面,***************************** */
	ImageView imgLogin; // 用户界面
	ImageView imgRegister; // 用户界面
	ImageView imgPost; // 用户界面
	ImageView mImgGetPwd;
	ImageView img_name;
	ImageView img_update_pwd1, img_back2;
	EditText mEditLoginName;
	EditText mEditLoginPwd;
	EditText mEditRegisterName;
	EditText mEditUpdatePwd1, mEditUpdatePwd2;// 修改密码
	EditText mEditRegisterPwd;
	EditText mEditPostName;
	EditText mEditPostPwd;
	TextView mTextLoginAnimation; // 登录动画按钮
	TextView mTextGetPwdAnimation; // 提交动画按键
	TextView TextRegisterAnimation;
	TextView mTextPostAnimation; // 注册动画按键
	TextView mTextGetLogin; // 登录页面,登录按钮
	TextView mTextregister; // 注册按钮
	TextView mTextLogin; // 登录按钮
	TextView mTextRegisterGetNo; // 用户界面 获取验证码按钮
	TextView mTextUpdatePwdAnimation; // 修改密码动画按键
	ImageView imgBack;
	String bandUid;
	UserData mUserData;
	TextView mTextGetPwd; // 忘记密码
	View mViewInfo, mViewRegisterInfo, view_zhuce;
	View linebg1;
	View view_error;
	TextView textView;
	String address, channels, version;
	ImageView mCancel;
	SeekBar seekbar;
	TextView text_seekbar;

	Bitmap bitmap;
	int height, width;

	/**
	 * Created in onCreate on the main thread. errorPrompt's worker thread posts ERRORPROMPT here,
	 * so the fade-out runs on the UI thread. The field is static, so each new instance of this
	 * activity replaces it.
	 */
	public static Handler mHandler;
	/**
	 * Holds the last parsed response of doLogin or U2TPLogin. LoginCallbackHandle reads its data
	 * object, so this field must be assigned before that method runs.
	 */
	JSONObject json;
	String name, pwd;

	/**
	 * Broadcast actions sent when third-party authorization succeeds or fails, before any request
	 * reaches this app's server.
	 */
	final String Auther_Success = "com.auther.success";
	final String Auther_Error = "com.auther.error";

	// 第三方登录
	Platform mSinaPlat, mQQPlat, mWechatPlat;

	private final static String ImgPath = Environment
			.getExternalStorageDirectory().toString()
			+ "/CarLife/ScreenShot/login.png";

	/**
	 * Phone number for which a code was last requested through GetPhoneKey; findPassword puts it
	 * back into the login name field after a reset.
	 */
	String sendphone;

	/**
	 * Message id that mHandler turns into the fade-out of the error banner.
	 */
	final int ERRORPROMPT = 1001;
	final int SEEKBAR = 1002;

	/**
	 * Stays -1 until the user opens a flow: text_register sets 1 (registration) and text_get_pwd
	 * sets 2 (password reset). JudgeIfPhone and ConfirmSendOutShortMessage branch on it, because
	 * both flows share the same phone and code fields.
	 */
	int send = -1;// 发送验证码

	/**
	 * Holds "doLogin" or "U2TPLogin" and is set at the start of each request. LoginCallbackHandle
	 * checks it so that it repeats only the password login after a token refresh.
	 */
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_login);

		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case ERRORPROMPT:
					// 渐隐
					animationController.fadeOut(view_error, durationMillis,
							delayMillis);

					break;

				}
			}
		};
		mContext = this;

		// Persists the profile returned by registration and login responses, through
		// SavePersonCenterInfo.
		mUserData = new UserData(mContext);

		getIntent();

		mAll = findViewById(R.id.view_all);
		// 登录动画
		mViewTop = findViewById(R.id.view_animation_top);
		mViewName = findViewById(R.id.view_animation_name);
		mViewPwd = findViewById(R.id.view_animation_pwd);
		mViewLogin = findViewById(R.id.view_animation_login);
		mViewGetBack = findViewById(R.id.view_animation_get_back);
		// 第三方登录
		mQQ = findViewById(R.id.view_qq);
		mSina = findViewById(R.id.view_weibo);
		mWeiXin = findViewById(R.id.view_weixin);

		mNameYao = findViewById(R.id.view_name_yao);
		linebg1 = findViewById(R.id.view_line_bg1);

		mCancel = (ImageView) findViewById(R.id.img_cancel);

		mTextGetPwd = (TextView) findViewById(R.id.text_get_pwd);
		// 错误弹出
		view_error = findViewById(R.id.view_error);
		textView = (TextView) findViewById(R.id.text_error);

		// Device address, channel and version name are read once here and sent with the login,
		// third-party login and registration requests.
		address = Utils.getLocalIpAddress2();
		channels = Utils.GetChannelVersion(mContext);
		version = Utils.getVersionName(mContext); // 返回当前程序版本名
		// Without a network at creation, only the toast is shown. The form views are not looked
		// up, no click listeners are set and animationController stays null, so none of the flows
		// below can be started from this instance.
		if (Utils.isNetworkOK(mContext)) {

			// Platform handles are fetched once and reused by LoginByQQ, LoginByWechat and
			// LoginByWeibo, each of which sets its own listener before starting.
			mSinaPlat = ShareSDK.getPlatform(SinaWeibo.NAME);
			mQQPlat = ShareSDK.getPlatform(QQ.NAME);
			mWechatPlat = ShareSDK.getPlatform(Wechat.NAME);

			imgLogin = (ImageView) findViewById(R.id.img_login);
			mEditLoginName = (EditText) findViewById(R.id.edit_login_name1);
			mEditLoginPwd = (EditText) findViewById(R.id.edit_login_pwd);
			mTextregister = (TextView) findViewById(R.id.text_register);
			// 注册登录界面的 “注册按钮”
			mViewInfo = findViewById(R.id.view_animation_info);
			mLogin = findViewById(R.id.view_login_animations);
			mTextLoginAnimation = (TextView) findViewById(R.id.text_login_animation);
			mEditRegisterName = (EditText) findViewById(R.id.edit_register_name1);
			imgRegister = (ImageView) findViewById(R.id.img_register);
			mEditRegisterPwd = (EditText) findViewById(R.id.edit_register_pwd);
			mTextRegisterGetNo = (TextView) findViewById(R.id.text_register_get_no);
			TextRegisterAnimation = (TextView) findViewById(R.id.text_register_animation);

			mTextLogin = (TextView) findViewById(R.id.text_login); // 用户界面
																	// “返回登录按钮”
			mViewRegisterInfo = findViewById(R.id.view_register_info);

			view_zhuce = findViewById(R.id.view_zhuce);
			mTextPostAnimation = (TextView) findViewById(R.id.text_post_animation);
			imgPost = (ImageView) findViewById(R.id.img_post);
			mEditPostName = (EditText) findViewById(R.id.edit_post_name1);
			mEditPostPwd = (EditText) findViewById(R.id.edit_post_pwd);
			imgBack = (ImageView) findViewById(R.id.img_back);

			mImgGetPwd = (ImageView) findViewById(R.id.img_get_pwd);
			mTextGetPwdAnimation = (TextView) findViewById(R.id.text_get_pwd_animation);
			mTextGetLogin = (TextView) findViewById(R.id.text_get_login);

			// 修改密码
			mTextUpdatePwdAnimation = (TextView) findViewById(R.id.text_update_pwd_animation);
			mEditUpdatePwd1 = (EditText) findViewById(R.id.edit_update_pwd1);
			mEditUpdatePwd2 = (EditText) findViewById(R.id.edit_update_pwd2);
			img_update_pwd1 = (ImageView) findViewById(R.id.img_update_pwd1); // 修改密码提交按钮
			img_name = (ImageView) findViewById(R.id.img_name); // 找回密码是图标显示
			img_back2 = (ImageView) findViewById(R.id.img_back2);

			animationController = new AnimationController();

			// 登录动画in
			animationController.scaleIn(mViewTop, INMillis, delayMillis);
			animationController.scaleIn(mViewName, INMillis, delayMillis);
			animationController.scaleIn(mViewPwd, INMillis, delayMillis);
			animationController.scaleIn(mViewLogin, INMillis, delayMillis);
			animationController.scaleIn(mViewGetBack, INMillis, delayMillis);

			animationController.scaleIn(mViewInfo, INMillis, delayMillis);
			animationController.scaleIn(mLogin, INMillis, delayMillis);
			// Each view gets its own MyClick instance, which keeps no state; the switch in onClick
			// dispatches on the id of the clicked view.
			mCancel.setOnClickListener(new MyClick());
			mViewLogin.setOnClickListener(new MyClick());
			mTextregister.setOnClickListener(new MyClick());
			mTextLogin.setOnClickListener(new MyClick());
			TextRegisterAnimation.setOnClickListener(new MyClick());
			imgBack.setOnClickListener(new MyClick());

			mTextGetPwd.setOnClickListener(new MyClick());
			mTextGetLogin.setOnClickListener(new MyClick());
			mTextGetPwdAnimation.setOnClickListener(new MyClick());

			mTextLoginAnimation.setOnClickListener(new MyClick());
			// 第三方登录
			mQQ.setOnClickListener(new MyClick());
			mSina.setOnClickListener(new MyClick());
			mWeiXin.setOnClickListener(new MyClick());
			mTextRegisterGetNo.setOnClickListener(new MyClick());
			mTextPostAnimation.setOnClickListener(new MyClick());

			mTextUpdatePwdAnimation.setOnClickListener(new MyClick());
			mViewRegisterInfo.setOnClickListener(new MyClick());

			img_back2.setOnClickListener(new MyClick());
		} else {
			Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT).show();
		}

	}

	/***************************************** 登录动画控件 on/out开始 *****************************************/
	public void loginAnimationOn() {
		// 登录动画出
		animationController.scaleIn(imgLogin, INMillis, delayMillis);
		// Brings in the login screen: the login icon, the name and password fields, the register
		// link, the info row and both login button views, each over INMillis (500 ms) with no
		// delay.
		animationController.scaleIn(mEditLoginName, INMillis, delayMillis);
		animationController.scaleIn(mEditLoginPwd, INMillis, delayMillis);
		animationController.scaleIn(mTextregister, INMillis, delayMillis);
		animationController.scaleIn(mViewInfo, INMillis, delayMillis);
		animationController.scaleIn(mTextLoginAnimation, INMillis, delayMillis);
		animationController.scaleIn(mLogin, INMillis, delayMillis);
	}

	/**
	 * Reverse of loginAnimationOn over durationMillis, called when leaving login for registration
	 * or for password reset.
	 */
	public void loginAnimationOut() {
		// 登录动画出
		animationController.scaleOut(imgLogin, durationMillis, delayMillis);
		animationController
				.scaleOut(mEditLoginName, durationMillis, delayMillis);
		animationController
				.scaleOut(mEditLoginPwd, durationMillis, delayMillis);
		animationController.scaleOut(mTextregister, durationMillis, delayMillis);

		animationController.scaleOut(mViewInfo, durationMillis, delayMillis);
		animationController.scaleOut(mLogin, durationMillis, delayMillis);

		animationController.scaleOut(mTextLoginAnimation, durationMillis,
				delayMillis);
	}

	/***************************************** 登录动画控件 on/out结束 *****************************************/

	/***************************************** 注册动画控件 on/out开始 *****************************************/
	public void registerAnimationOn() {
		// 注册动画
		animationController.scaleIn(mEditRegisterName, INMillis, delayMillis);
		// Brings in the registration screen: the phone and code fields, the get-code button, the
		// submit button, the back-to-login link, view_zhuce, mViewRegisterInfo and mTextGetPwd.
		animationController.scaleIn(view_zhuce, INMillis, delayMillis);

		animationController.scaleIn(imgRegister, INMillis, delayMillis);
		animationController.scaleIn(mEditRegisterPwd, INMillis, delayMillis);

		animationController
				.scaleIn(mTextRegisterGetNo, INMillis, delayMillis);
		animationController.scaleIn(TextRegisterAnimation, INMillis,
				delayMillis);
		animationController.scaleIn(mTextLogin, INMillis, delayMillis);
		animationController.scaleIn(mViewRegisterInfo, INMillis, delayMillis);
		animationController.scaleIn(mTextGetPwd, INMillis, delayMillis);

	}

	/**
	 * Reverse of registerAnimationOn except for mTextGetPwd, which is left as it is. view_zhuce
	 * uses INMillis, which equals durationMillis, so the timing matches.
	 */
	public void registerAnimationOut() {
		// 注册--------------------------//

		animationController.scaleOut(mEditRegisterName, durationMillis,
				delayMillis);
		animationController
				.scaleOut(imgRegister, durationMillis, delayMillis);
		animationController
				.scaleOut(mEditRegisterPwd, durationMillis, delayMillis);

		animationController.scaleOut(mTextRegisterGetNo, durationMillis,
				delayMillis);
		animationController.scaleOut(TextRegisterAnimation, durationMillis,
				delayMillis);

		animationController.scaleOut(mTextLogin, durationMillis, delayMillis);

		animationController.scaleOut(mViewRegisterInfo, durationMillis,
				delayMillis);
		animationController.scaleOut(view_zhuce, INMillis, delayMillis);
	}

	/***************************************** 注册动画控件 on/out结束 *****************************************/

	/***************************************** 提交动画控件 on/out开始 *****************************************/
	public void postrAnimationOn() {
		// 提交动画
		animationController.scaleIn(mTextPostAnimation, INMillis, delayMillis);
		// Brings in the post screen, where the nickname and password for the new account are
		// entered after the SMS code is confirmed with send == 1. It includes the back button
		// imgBack.
		animationController.scaleIn(imgPost, INMillis, delayMillis);
		animationController.scaleIn(mEditPostName, INMillis, delayMillis);
		animationController.scaleIn(mEditPostPwd, INMillis, delayMillis);
		animationController.scaleIn(imgBack, INMillis, delayMillis);

	}

	/**
	 * Reverse of postrAnimationOn; it is called after a successful registration and by imgBack.
	 */
	public void postrAnimationOut() {
		// 提交动画
		animationController.scaleOut(mTextPostAnimation, durationMillis,
				delayMillis);
		animationController.scaleOut(imgPost, durationMillis, delayMillis);
		animationController
				.scaleOut(mEditPostName, durationMillis, delayMillis);
		animationController
				.scaleOut(mEditPostPwd, durationMillis, delayMillis);
		animationController.scaleOut(imgBack, durationMillis, delayMillis);
	}

	/***************************************** 提交动画控件 on/out结束 *****************************************/

	/***************************************** 忘记密码动画控件 on/out开始 *****************************************/
	public void getPwdrAnimationOn() {
		// The reset flow reuses the registration phone and code fields, so the register and post
		// submit controls are hidden first. That leaves the reset submit button as the only submit
		// control on this screen.
		imgRegister.setVisibility(View.GONE);
		imgPost.setVisibility(View.GONE);
		TextRegisterAnimation.setVisibility(View.GONE);// 注册提交
		mTextPostAnimation.setVisibility(View.GONE);// 注册提交

		animationController.scaleIn(mImgGetPwd, INMillis, delayMillis);
		animationController
				.scaleIn(mTextGetPwdAnimation, INMillis, delayMillis);
		animationController.scaleIn(mTextGetLogin, INMillis, delayMillis);

		animationController
				.scaleIn(mEditRegisterName, INMillis, delayMillis);

		animationController.scaleIn(mEditRegisterPwd, INMillis, delayMillis);

		animationController.scaleIn(mTextRegisterGetNo, INMillis, delayMillis);
	}

	/**
	 * Hides the reset screen. It is used when the code is confirmed with send == 2, and when
	 * returning to login through text_get_login.
	 */
	public void getPwdrAnimationOut() {
		// 忘记密码出
		animationController.scaleOut(mImgGetPwd, durationMillis, delayMillis);
		animationController.scaleOut(mTextGetPwdAnimation, durationMillis,
				delayMillis);
		animationController.scaleOut(mTextGetLogin, durationMillis, delayMillis);

		animationController.scaleOut(mEditRegisterName, durationMillis,
				delayMillis);
		animationController.scaleOut(mEditRegisterPwd, durationMillis,
				delayMillis);

		animationController.scaleOut(mTextRegisterGetNo, durationMillis,
				delayMillis);
	}

	/***************************************** 忘记密码动画控件 on/out结束 *****************************************/

	/***************************************** 更新密码动画控件 on/out开始 *****************************************/
	public void updatePwdAnimationOn() {
		// 修改密码出
		animationController.scaleIn(mTextUpdatePwdAnimation, durationMillis,
				delayMillis);

		// view_zhuce is hidden outright rather than animated; the img_back2 click makes it visible
		// again.
		animationController.scaleIn(mEditUpdatePwd1, durationMillis,
				delayMillis);

		view_zhuce.setVisibility(View.GONE);

		animationController.scaleIn(mEditUpdatePwd2, durationMillis,
				delayMillis);

	}

	/**
	 * Besides scaling the update group out, this restores some of the views that
	 * ConfirmSendOutShortMessage scaled out for the reset step. img_back2 is hidden, and the
	 * cancel button, the forgot-password link and img_name are set visible again.
	 */
	public void updatePwdAnimationOut() {
		// 修改密码出
		animationController.scaleOut(mTextUpdatePwdAnimation, durationMillis,
				delayMillis);
		animationController.scaleOut(mEditUpdatePwd1, durationMillis,
				delayMillis);
		animationController.scaleOut(mEditUpdatePwd2, durationMillis,
				delayMillis);
		animationController.scaleOut(img_update_pwd1, durationMillis,
				delayMillis);

		img_back2.setVisibility(View.GONE);

		mCancel.setVisibility(View.VISIBLE);
		mTextGetPwd.setVisibility(View.VISIBLE);
		img_name.setVisibility(View.VISIBLE);

	}

	/***************************************** 更新密码动画控件 on/out结束 *****************************************/

	/****************************************** 第三方登录 开始 ************************************************/

	private void LoginByQQ() {
		// An already-authorized account is removed first, so each tap asks for a new authorization
		// instead of reusing the stored one.
		if (mQQPlat.isValid()) {
			mQQPlat.removeAccount();
		}
		// The listener is set before showUser because the result arrives only through it.
		// onComplete broadcasts Auther_Success, reads the id, name and icon from the platform's
		// local db, and passes them to U2TPLogin tagged "qq". onError broadcasts Auther_Error, and
		// cancellation does nothing.
		mQQPlat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				mContext.sendBroadcast(new Intent(Auther_Error));
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> res) {
				mContext.sendBroadcast(new Intent(Auther_Success));
				bandUid = arg0.getDb().getUserId();
				String uid = arg0.getDb().getUserId();// 返回用户ID
				String name = arg0.getDb().getUserName();// 用户名
				arg0.getDb().getUserIcon();// 用户头像
				String UserPortrait = arg0.getDb().getUserIcon();
				// The tag tells the server which platform the uid belongs to; the server's answer
				// then goes through LoginCallbackHandle like a password login.
				U2TPLogin(name, uid, "qq", UserPortrait);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
		mQQPlat.SSOSetting(false);
		// showUser(null) asks for the profile of the authorizing account and starts authorization
		// when needed; the flow then continues in the listener above.
		mQQPlat.showUser(null);
	}

	private void LoginByWechat() {
		// Same sequence as LoginByQQ, with the platform tag "weixin" and SSOSetting(true).
		if (mWechatPlat.isValid()) {
			mWechatPlat.removeAccount();
		}
		mWechatPlat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				mContext.sendBroadcast(new Intent(Auther_Error));
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> res) {
				mContext.sendBroadcast(new Intent(Auther_Success));
				bandUid = arg0.getDb().getUserId();
				String uid = arg0.getDb().getUserId();// 返回用户ID
				String name = arg0.getDb().getUserName();// 用户名
				String UserPortrait = arg0.getDb().getUserIcon();// 用户头像

				U2TPLogin(name, uid, "weixin", UserPortrait);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
		mWechatPlat.SSOSetting(true);
		mWechatPlat.showUser(null);
	}

	private void LoginByWeibo() {

		// Same sequence as LoginByQQ, with the platform tag "sina" and SSOSetting(true).
		if (mSinaPlat.isValid()) {
			mSinaPlat.removeAccount();
		}
		mSinaPlat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				mContext.sendBroadcast(new Intent(Auther_Error));
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> res) {
				mContext.sendBroadcast(new Intent(Auther_Success));
				bandUid = arg0.getDb().getUserId();
				String uid = arg0.getDb().getUserId();// 返回用户ID
				String name = arg0.getDb().getUserName();// 用户名
				String UserPortrait = arg0.getDb().getUserIcon();// 用户头像
				U2TPLogin(name, uid, "sina", UserPortrait);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
		mSinaPlat.SSOSetting(true);
		mSinaPlat.showUser(null);

	}

	/***********************************************
	 * 第三方登录结束
	 ***************************************/

	/****************************************** 接口-登录 开始 ************************************************/
	// 登录接口
	public void doLogin() {
		// type is set first so that, after a token refresh, LoginCallbackHandle knows this was a
		// password login and calls doLogin again.
		type = "doLogin";
		name = mEditLoginName.getText().toString();
		pwd = mEditLoginPwd.getText().toString();
		// The endpoint is the shared personal-center header resource followed by the u2login path
		// resource.
		String url = mContext.getString(R.string.s_http_formal_header_personal_center_request)
				+ mContext.getString(R.string.s_http_request_url_request_personal_center_u2login);

		// Validation runs in order: an empty name shakes the name row and stops, then an empty
		// password shakes the password row. Only the length is checked, so a single space passes.
		if (name.length() == 0) {
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mNameYao.startAnimation(shake);
			String msg = "请输入手机号";
			errorPrompt(msg);
		} else if (pwd.length() == 0) {
			String msg = "请输入密码";
			errorPrompt(msg);
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mViewPwd.startAnimation(shake);
		} else {
			// The request carries the credentials, the device address, channel and version, the
			// device MAC as idfa, and the current token from Utils.getTokens.
			Map<String, String> map = new HashMap<String, String>();
			map.put("username", name); // 用户名
			map.put("pwd", pwd); // 密码
			map.put("address", address);
			map.put("channels", channels);
			map.put("version", version);
			map.put("idfa", Utils.getDeviceMac(mContext));
			map.put("ticket", Utils.getTokens());
			HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
					new HttpCallBackInterface() {

						@Override
						public void onSuccess(int statusCode, Object object) {
							try {
								// The parsed response goes into the json field, not a local
								// variable, because LoginCallbackHandle reads data from it.
								json = new JSONObject(object.toString());
								String success = json.getString("success");
								String msg = json.getString("msg");

								// optString returns "" when code is absent. A failure without a
								// code therefore reaches LoginCallbackHandle and ends in an error
								// prompt, since "" matches neither 1000 nor 1001.
								String code = json.optString("code");
								if (success.equals("true")) {
									// 返回正确

									LoginCallbackHandle(true, msg, code);
								} else {
									// 返回为错误
									if("1000".equals(code)){
										// Code 1000 repeats the same login at once, with the
										// fields' current text and no token refresh. Code 1001
										// goes to LoginCallbackHandle, which refreshes the token
										// before repeating.
										doLogin();
									}else{
										LoginCallbackHandle(false, msg, code);
									}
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

	// 第三方登录接口（u2tplogin）
	public void U2TPLogin(String username, String uid, String Tptype,
			String UserPortrait) {

		// type marks this as a third-party login, so on 1001 LoginCallbackHandle only refreshes
		// the token and does not repeat the request.
		type = "U2TPLogin";
		// channelid is sent as the fixed value "2", the same value U2PhoneRegist sends.
		String channelid = "2";
		Map<String, String> map = new HashMap<String, String>();

		map.put("username", username);
		map.put("uid", uid);
		map.put("Tptype", Tptype);

		map.put("address", address);
		map.put("channels", channels);
		map.put("version", version);

		map.put("channelid", channelid);
		map.put("UserPortrait", UserPortrait);
		map.put("idfa", Utils.getDeviceMac(mContext));
		map.put("ticket", Utils.getTokens());
		String url = mContext.getString(R.string.s_http_formal_header_personal_center_request)
				+ mContext.getString(R.string.s_http_request_url_request_personal_center_u2tplogin);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int statusCode, Object object) {
						try {
							json = new JSONObject(object.toString());
							String success = json.getString("success");
							String msg = json.getString("msg");
							// Unlike doLogin, getString throws when code is missing, so such a
							// response is only logged by the catch and no callback runs.
							String code = json.getString("code");

							if (success.equals("true")) {
								LoginCallbackHandle(true, msg, code);
							} else {
								// 返回为错误
								LoginCallbackHandle(false, msg, code);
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

	// 手机号注册
	public void U2PhoneRegist() {
		// The phone comes from the registration phone field, which the code step already required
		// to be 11 characters; the nickname and password come from the post screen.
		String Pwd = mEditPostPwd.getText().toString(); // 输入密码
		String phone = mEditRegisterName.getText().toString().trim(); // 注册手机号
		String nickname = mEditPostName.getText().toString(); // 昵称
		// Only an empty nickname and a password shorter than 6 are rejected. For example, a
		// 5-character password stops here and shakes the password row, while any length of 6 or
		// more is sent.
		if (nickname.length() == 0) {
			String msg = "昵称不能为空";
			errorPrompt(msg);
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mNameYao.startAnimation(shake);

		} else if (Pwd.length() < 6) {
			String msg = "密码为6-12位数";
			errorPrompt(msg);
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mViewPwd.startAnimation(shake);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone); // 注册手机号码
			map.put("Pwd", Pwd); // 密码
			map.put("nickname", nickname); // 昵称
			map.put("channelid", "2");
			map.put("version", version); // 当前版本
			map.put("channels", channels); // 渠道号

			map.put("idfa", Utils.getDeviceMac(mContext));
			map.put("ticket", Utils.getTokens());

			String url = mContext.getString(R.string.s_http_formal_header_personal_center_request)
					+ mContext
							.getString(R.string.s_http_request_url_request_personal_center_U2phone_regist);
			HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
					new HttpCallBackInterface() {
						@Override
						public void onSuccess(int statusCode, Object object) {
							try {
								// A local JSONObject is used, so the json field and
								// LoginCallbackHandle are not involved; registration does not log
								// the user in.
								JSONObject json = new JSONObject(object.toString());
								String success = json.getString("success");
								String msg = json.getString("msg");
								String code = json.getString("code");
								if (success.equals("true")) {
									PersonCenterInfo info = new PersonCenterInfo();

									JSONObject jsondata = json.getJSONObject("data");

									info.UserID = jsondata
											.getString("UserID");
									info.UserName = jsondata
											.getString("UserName");
									info.Email = jsondata.getString("Email");
									info.Phone = jsondata.getString("Phone");
									info.UserPortrait = jsondata
											.getString("UserPortrait");
									info.NickName = jsondata
											.getString("NickName");
									info.Integral = jsondata
											.getString("Integral");

									// On success the returned profile is saved and the post screen
									// is hidden. The login screen returns with the phone filled in
									// and the password cleared, so the user logs in next and the
									// activity stays open.
									mUserData.SavePersonCenterInfo(info);
									postrAnimationOut();

									mEditLoginPwd.setText("");
									mEditLoginName.setText(phone);
									loginAnimationOn();
								} else {
									// 1001 refreshes the token and submits again, rereading all
									// three fields, so any edits made in the meantime are sent.
									if (code.equals("1001")) {
										HttpHandler.getInstance(mContext);
										HttpHandler.CreateToken(mContext);
										U2PhoneRegist();
									} else {
										errorPrompt(msg);
									}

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

	/***************************** 接口-登录 结束 **********************************/

	/***************************** 忘记密码 开始 **********************************/
	/**
	 * 验证输入的手机号是否注册:判断是否为手机号,获取短信验证码之前
	 */

	public void JudgeIfPhone() {

		// The trimmed phone must be exactly 11 characters; nothing else about its characters is
		// checked here.
		String phone = mEditRegisterName.getText().toString().trim();

		if (phone.length() != 11) {
			String msg = "手机号输入错误,请重试";
			errorPrompt(msg);
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mNameYao.startAnimation(shake);

		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone);
			String url = mContext
					.getString(R.string.s_http_request_url_request_personal_center_judgejf_phone);
			// Unlike the login calls, this request carries only the phone, with no token, and goes
			// through GetPersonalCenterModel.
			HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url,
					new HttpCallBackInterface() {

						public void onSuccess(int statusCode, Object object) {
							JSONObject jsonob;
							try {
								jsonob = new JSONObject(object.toString());
								String success = jsonob.getString("success");
								// success "true" lets the registration flow (send == 1) request a
								// type 1 code. success false lets the reset flow (send == 2)
								// request a type 2 code. Each mismatch shows a message instead.
								// With send still -1, true gives the toast and false gives the
								// error prompt.
								if (success.equals("true")) {
									if (send == 1)
										GetPhoneKey("1");
									else {
										Toast.makeText(mContext, "手机号未注册,请先注册",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									if (send == 2) {
										GetPhoneKey("2");
									} else {
										String msg = "该号码已注册！";
										errorPrompt(msg);
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						public void onFilare(Exception error) {

						}
					});

		}
	}

	/**
	 * 输入点击时判断:判断手机号和验证码格式是否合格(没有判断是否相同)
	 */
	public void checkPWd() {

		// Called from both the registration submit and the reset submit. It checks formats only;
		// the server check in ConfirmSendOutShortMessage decides whether the code matches.
		String phone = mEditRegisterName.getText().toString().trim();
		String code = mEditRegisterPwd.getText().toString();

		if (phone.length() != 11) {
			String msg = "手机号输入错误,请重试";
			errorPrompt(msg);
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mNameYao.startAnimation(shake);
		} else if (code.length() == 0) {
			String msg = "请输入验证码";
			errorPrompt(msg);
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mViewPwd.startAnimation(shake);
		} else {
			ConfirmSendOutShortMessage();
		}

	}

	/**
	 * 重新发送验证码消息
	 */
	public void sendMessage(final String type, String phone) {

		// type "1" or "2" comes from JudgeIfPhone through GetPhoneKey and selects which kind of
		// code the server sends.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("type", type);
		map.put("ticket", Utils.getTokens());
		String url = mContext
				.getString(R.string.s_http_request_url_request_personal_center_send_out_short_message);
		HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map, url,
				new HttpCallBackInterface() {
					public void onSuccess(int statusCode, Object object) {
						JSONObject jsonob;
						try {
							jsonob = new JSONObject(object.toString());
							String success = jsonob.getString("success");
							String msg = jsonob.getString("msg");
							String code = jsonob.getString("code");
							// A successful send needs no UI change because GetPhoneKey already
							// started the countdown. Failures other than 1001 are ignored.
							if (success.equals("true")) {

							} else {
								// 1001 refreshes the token and sends again with the same type and
								// phone.
								if ("1001".equals(code)) {
									HttpHandler.getInstance(mContext);
									HttpHandler.CreateToken(mContext);
									sendMessage(type, phone);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFilare(Exception error) {

					}
				});

	}

	/***************************** 忘记密码 结束 **********************************/

	/***************************** 短信中的验证码验证是否正确 开始 **********************************/

	/**
	 * 验证输入的短信中的验证码
	 */
	public void ConfirmSendOutShortMessage() {
		// Phone and code are reread from the fields, so a 1001 retry sends whatever they hold at
		// that moment.
		String phone = mEditRegisterName.getText().toString().trim();
		Map<String, String> map = new HashMap<String, String>();
		String codes = mEditRegisterPwd.getText().toString();
		map.put("phone", phone);
		map.put("code", codes);
		map.put("ticket", Utils.getTokens());
		String url = mContext
				.getString(R.string.s_http_request_url_request_personal_center_confirm_send_out_short_message);
		HttpHandler.getInstance(mContext).GetSendOutShortMessageModel(map, url,
				new HttpCallBackInterface() {
					public void onSuccess(int statusCode, Object object) {
						JSONObject jsonob;
						try {
							jsonob = new JSONObject(object.toString());
							String success = jsonob.getString("success");
							String msg = jsonob.getString("msg");
							String code = jsonob.getString("code");
							if (success.equals("true")) {
								// send == 1 replaces the registration screen with the post screen.
								// It scales out mViewGetBack, the cancel button and view_zhuce,
								// and shows imgBack for going back.
								if (send == 1) {
									registerAnimationOut();
									imgBack.setVisibility(View.VISIBLE);

									animationController.scaleOut(mViewGetBack,
											durationMillis, delayMillis);
									animationController.scaleOut(mCancel,
											durationMillis, delayMillis);

									animationController.scaleOut(view_zhuce,
											durationMillis, delayMillis);

									postrAnimationOn();

								} else if (send == 2) {
									// 忘记密码的验证码验证
									getPwdrAnimationOut();
									// send == 2 hides the reset screen and the post fields, then
									// brings in the update-password screen with img_back2 and the
									// img_update_pwd1 button.
									mEditPostName.setVisibility(View.GONE);
									mEditPostPwd.setVisibility(View.GONE);
									animationController.scaleOut(mCancel,
											durationMillis, delayMillis);
									animationController.scaleOut(mTextregister,
											durationMillis, delayMillis);
									animationController.scaleOut(img_name,
											durationMillis, delayMillis);
									animationController.scaleOut(mTextLogin,
											durationMillis, delayMillis);

									img_back2.setVisibility(View.VISIBLE);
									img_update_pwd1.setVisibility(View.VISIBLE);

									animationController.scaleIn(img_back2,
											INMillis, delayMillis);
									animationController.scaleIn(
											img_update_pwd1, INMillis,
											delayMillis);
									animationController.scaleIn(mImgGetPwd,
											INMillis, delayMillis);

									updatePwdAnimationOn();

								}

							} else {

								if ("1001".equals(code)) {
									HttpHandler.getInstance(mContext);
									HttpHandler.CreateToken(mContext);
									ConfirmSendOutShortMessage();
								} else {
									// Any other failure is treated as a wrong code: the prompt is
									// shown and the code row shakes.
									String msg2 = "验证码输入错误,请重试";
									errorPrompt(msg2);
									Animation shake = AnimationUtils
											.loadAnimation(
													PersonLoginActivity.this,
													R.anim.shake_x);
									mViewPwd.startAnimation(shake);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFilare(Exception error) {

					}
				});

	}

	/***************************** 短信中的验证码验证是否正确 结束 **********************************/

	/***************************** 注册完成以后的回调接口 开始 **********************************/
	/**
	 * 接口回调以后的处理：1,保存相关信息；2，手机号为空时跳转到绑定手机号界面；3，否则通知登录成功并关闭页面
	 * 
	 * @param IsSuccess
	 * @param msg
	 */
	private void LoginCallbackHandle(boolean IsSuccess, String msg, String code) {

		// On a failure with 1001, the token is refreshed and doLogin runs again, but only for a
		// password login; a third-party login stops after the refresh.
		if (!IsSuccess) {
			if (code.equals("1001")) {
				HttpHandler.getInstance(mContext);
				HttpHandler.CreateToken(mContext);
				if (!type.equals("U2TPLogin")) {
					doLogin();
				}
			} else {
				// 请求失败
				errorPrompt(msg);
				Animation shake = AnimationUtils
						.loadAnimation(this, R.anim.shake_x);
				mNameYao.startAnimation(shake);

			}
		} else {
			// 请求成功
			PersonCenterInfo info = new PersonCenterInfo();

			try {
				// Reads data from the json field, which the calling request callback set just
				// before. A missing key throws and is only logged, so nothing is saved and the
				// screen stays as it is.
				JSONObject jsondata = json.getJSONObject("data");
				String bandphone = jsondata.getString("Phone");
				info.UserID = jsondata.getString("UserID"); // 用户标识id
				info.UserName = jsondata.getString("UserName"); // 用户名
				info.Email = jsondata.getString("Email"); // 用户邮箱
				info.Phone = jsondata.getString("Phone"); // 手机号码
				info.UserPortrait = jsondata.getString("UserPortrait"); // 用户头像
				info.NickName = jsondata.getString("NickName"); // 用户昵称
				info.Integral = jsondata.getString("Integral"); // 用户积分

				mUserData.SavePersonCenterInfo(info);
				// An empty phone in the profile sends the user to BandPhoneActivity with the user
				// id as bandUid and closes this screen. The success broadcast is not sent in that
				// case.
				if (bandphone.equals("")) { // 手机号为空，跳转到绑定手机号界面
					Intent i = new Intent(mContext, BandPhoneActivity.class);
					i.putExtra("bandUid", jsondata.getString("UserID"));
					startActivity(i);
					finish();
				} else {
					// finish() only schedules the close, so the lines after it still run: the
					// already-logged-in flag is saved and the soft keyboard is hidden.
					mContext.sendBroadcast(new Intent("com.zenvorio.login.success"));
					finish();

					UserData mUserData = new UserData(mContext);
					mUserData.SaveIsAlreadyLogin(true);

					// 收起软键盘
					View view = getWindow().peekDecorView();
					// peekDecorView returns null when no decor view exists yet; the keyboard is
					// hidden only when there is a window to take the token from.
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/***************************** 注册完成以后的回调接口 结束 **********************************/

	/***************************** 修改密码 开始 **********************************/
	public void findPassword() {

		// The reset uses the phone from the shared phone field, which the code check already
		// validated.
		String pwd1 = mEditUpdatePwd1.getText().toString();
		String pwd2 = mEditUpdatePwd2.getText().toString();
		String phone = mEditRegisterName.getText().toString().trim();
		// Checks run in order: first field at least 6, second field at least 6, then equality. For
		// example, "abc123" and "abc124" pass both length checks and stop on the mismatch.
		if (pwd1.length() < 6) {
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mNameYao.startAnimation(shake);
			String msg = "密码不能小于6位数！";
			errorPrompt(msg);
		} else if (pwd2.length() < 6) {
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mViewPwd.startAnimation(shake);
			String msg = "密码不能小于6位数！";
			errorPrompt(msg);
		} else if (!pwd1.equals(pwd2)) {
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mViewPwd.startAnimation(shake);
			String msg = "2次输入的密码不一致！";
			errorPrompt(msg);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone); // 手机号码
			map.put("Pwd", pwd1); // 密码
			map.put("ticket", Utils.getTokens());
			String url = mContext
					.getString(R.string.s_http_request_url_request_personal_center_change_pwd_phone);
			HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url,
					new HttpCallBackInterface() {

						public void onSuccess(int statusCode, Object object) {
							JSONObject jsonobject;
							try {

								jsonobject = new JSONObject(object.toString());
								// This endpoint answers with result and message instead of success
								// and msg; a result of "1" means the password was set.
								String result = jsonobject.getString("result");

								String msg = jsonobject.getString("message");
								String code = jsonobject.getString("code");
								if (result.equals("1")) {
									Toast.makeText(mContext, "密码设置成功",
											Toast.LENGTH_SHORT).show();

									updatePwdAnimationOut();
									loginAnimationOn();
									// The login name is filled from sendphone, the number the code
									// was last requested for. Focus moves to the password field so
									// the new password can be typed.
									mEditLoginName.setText(sendphone); // 找回密码以后直接将手机号返回
									mEditLoginPwd.setFocusable(true);
									mEditLoginPwd
											.setFocusableInTouchMode(true);
									mEditLoginPwd.requestFocus();

								} else {
									// 1001 refreshes the token and submits again with the fields'
									// current contents.
									if (code.equals("1001")) {
										HttpHandler.getInstance(mContext);
										HttpHandler.CreateToken(mContext);
										findPassword();

									} else {
										errorPrompt(msg);
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						public void onFilare(Exception error) {

						}
					});
		}

	}

	/****************************** 修改密码 结束 **********************************/

	// 错误提示
	public void errorPrompt(String msg) {
		// Shows the banner, fades it in and sets the text. A worker thread then waits 2000 ms and
		// posts ERRORPROMPT, so mHandler fades the banner out on the main thread.
		view_error.setVisibility(View.VISIBLE);

		// 渐显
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

	/****************************** 获取验证码 开始 **********************************/
	// 短信验证码
	private void GetPhoneKey(String type) {

		// The length is checked on the untrimmed text while the number sent is trimmed;
		// JudgeIfPhone already required the trimmed text to be 11 characters.
		if (mEditRegisterName.getText().toString().length() == 11) {

			String phone = mEditRegisterName.getText().toString().trim();

			// A 60000 ms countdown ticking every 1000 ms. The click listener is removed for that
			// time, so no second code can be requested until MyCount.onFinish installs a new
			// listener.
			new MyCount(60000, 1000).start();

			mTextRegisterGetNo.setOnClickListener(null);
			sendMessage(type, phone);
			// Remembered for findPassword, which puts it back into the login name field.
			sendphone = phone;
		} else {
			// 说明手机号非11位数
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_x);
			mNameYao.startAnimation(shake);
			String msg = "请输入手机号";
			errorPrompt(msg);
		}

	}

	/****************************** 获取验证码 结束 **********************************/

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 重写onKeyDown方法
		// Back broadcasts the cancel action, clears the two static flags in MainActivity and
		// MainFragmentNew, closes the activity and returns true so the key is consumed. Every
		// other key goes to the default handling.
		boolean ret = true;
		// 捕获back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mContext.sendBroadcast(new Intent("com.zenvorio.login.cancel"));
			MainActivity.IsScreenAdvertising = false;
			MainFragmentNew.IsAppActivityClick = false;

			finish();
		} else {
			ret = super.onKeyDown(keyCode, event);

		}
		return ret;

	}

	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// Cancel clears the same static flags as the back key and scales the whole login frame
			// out. It broadcasts cancel at once, then closes from a worker thread after 400 ms so
			// that most of the 500 ms scale-out is shown.
			case R.id.img_cancel: // 取消
				// 关闭
				MainActivity.IsScreenAdvertising = false;
				MainFragmentNew.IsAppActivityClick = false;
				animationController.scaleOut(mViewTop, durationMillis,
						delayMillis);
				animationController.scaleOut(mViewName, durationMillis,
						delayMillis);
				animationController.scaleOut(mViewPwd, durationMillis,
						delayMillis);
				animationController.scaleOut(mViewLogin, durationMillis,
						delayMillis);
				animationController.scaleOut(mViewGetBack, durationMillis,
						delayMillis);

				animationController.scaleOut(mViewInfo, durationMillis,
						delayMillis);
				animationController
						.scaleOut(mLogin, durationMillis, delayMillis);
				animationController.scaleOut(mViewRegisterInfo, durationMillis,
						delayMillis);

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(400);
							// 淡入淡出
							overridePendingTransition(
									android.R.anim.fade_in,
									android.R.anim.fade_out);
							finish();

						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();
				mContext.sendBroadcast(new Intent("com.zenvorio.login.cancel"));
				break;

			case R.id.text_register_get_no: //获取验证码
				// Both flows use this button; inside JudgeIfPhone, send decides whether a code is
				// requested.
				JudgeIfPhone(); // 验证手机号是否合法,并在后台获取验证码
				break;

			case R.id.img_back: // 新建账号页面返回注册页面
				// Going back from the post screen to the code screen clears the entered code, so a
				// new one must be checked before the post screen can be reached again.
				postrAnimationOut();
				mEditRegisterPwd.setText("");
				mCancel.setVisibility(View.VISIBLE);
				animationController.scaleIn(mCancel, INMillis, delayMillis);
				animationController.scaleIn(mViewGetBack, INMillis,
						delayMillis);
				registerAnimationOn();
				break;
			case R.id.img_back2:// 找回密码
				// 重复使用注册的布局
				System.out.println("进入找回密码返回");
				// Going back from the update screen shows the reset screen again. view_zhuce and
				// the register link are made visible before being scaled in, because
				// updatePwdAnimationOn set view_zhuce to GONE.
				updatePwdAnimationOut();

				view_zhuce.setVisibility(View.VISIBLE);
				mTextregister.setVisibility(View.VISIBLE);

				animationController.scaleIn(view_zhuce, INMillis, delayMillis);
				animationController.scaleIn(mTextregister, INMillis,
						delayMillis);
				getPwdrAnimationOn();
				break;

			case R.id.text_login_animation:

				// The network is checked on every tap, since it may have dropped after onCreate.
				if (Utils.isNetworkOK(mContext)) {
					doLogin();
					Utils.OnTencentCheck("login_new", null);

				} else {
					Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			case R.id.text_register_animation:
				// Registration submit: formats are checked first, then the code is checked with
				// the server; with send == 1, success leads to the post screen.
				checkPWd(); // 先验证手机号和验证码格式,再向服务器确认验证码
				break;
			// 将mTextPostAnimation 设置成新建账号的动画控件点击按钮！
			case R.id.text_post_animation:
				U2PhoneRegist(); //注册
				break;

			// Reset submit goes through the same checkPWd path; with send == 2, success leads to
			// the update-password screen.
			case R.id.text_get_pwd_animation:
				// 进入验证界面
				checkPWd();

				break;
			// 提交新密码
			case R.id.text_update_pwd_animation:
				findPassword(); // 找回密码
				break;

			// ------------------------------------登录界面与注册/获取密码界面交互
			case R.id.text_get_pwd: // 忘记密码
				// 从登录页面进入获取密码页面
				loginAnimationOut();

				// Leaving login for the reset flow also scales out the forgot-password link and
				// the registration info row, and brings in the register link.
				animationController.scaleOut(mTextGetPwd, durationMillis,
						delayMillis);
				animationController.scaleOut(mViewRegisterInfo, durationMillis,
						delayMillis);
				animationController.scaleIn(mTextregister, durationMillis,
						delayMillis);
				getPwdrAnimationOn();
				// send = 2 makes the shared code button and code check follow the reset branch. It
				// keeps this value until text_register sets 1.
				send = 2;
				break;

			case R.id.text_get_login:
				// 返回登录
				getPwdrAnimationOut();
				// Returning to login from the reset flow shows the forgot-password link again,
				// which text_get_pwd scaled out.
				animationController.scaleIn(mTextGetPwd, INMillis, delayMillis);
				loginAnimationOn();
				break;

			case R.id.text_register: // 注册按钮【返回注册】
				// 从登录页面进入注册页面
				Utils.OnTencentCheck("register", null);

				loginAnimationOut();
				mViewInfo.setVisibility(View.GONE);
				mViewRegisterInfo.setVisibility(View.VISIBLE);
				registerAnimationOn();

				// send = 1 makes the shared code button and code check follow the registration
				// branch.
				send = 1;
				break;

			case R.id.text_login: // 注册界面“登录按钮” [返回登录]
				// 从注册页面进入登录界面
				registerAnimationOut();
				// Swapping which info row is visible keeps mViewInfo with login and
				// mViewRegisterInfo with registration.
				mViewRegisterInfo.setVisibility(View.GONE);
				mViewInfo.setVisibility(View.VISIBLE);

				loginAnimationOn();
				break;

			case R.id.view_register_info: // 打开网页
				// Opens PersonWebView with no extras; this activity stays open underneath.
				Intent i = new Intent(mContext, PersonWebView.class);

				startActivity(i);
				break;

			case R.id.view_weixin: // 第三方登录微信
				// Each third-party option checks the network first and shows the same toast as the
				// login button when there is none.
				if (Utils.isNetworkOK(mContext)) {
					LoginByWechat();
				} else {
					Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.view_qq: // 第三方登录QQ
				if (Utils.isNetworkOK(mContext)) {
					LoginByQQ();
				} else {
					Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.view_weibo: // 第三方登录sina
				if (Utils.isNetworkOK(mContext)) {
					LoginByWeibo();
				} else {
					Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Countdown for the get-code button, created for each request in GetPhoneKey. Each tick writes
	 * the remaining seconds, and when it finishes the button works again.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			mTextRegisterGetNo.setText("重新获取");

			// The replacement listener calls JudgeIfPhone directly, the same action as the
			// text_register_get_no case in MyClick.
			mTextRegisterGetNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					JudgeIfPhone();
				}
			});

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 45300 ms left shows as 45.
			mTextRegisterGetNo.setText((millisUntilFinished / 1000) + "s后重新获取");
			if (mTextRegisterGetNo.getText().equals("重新获取")) {
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;

		}

	}

}
