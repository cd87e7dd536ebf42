/*
 * Lets the signed-in user view and edit their profile: portrait, nickname, phone, email and
 * password, plus QQ and Weibo account bindings and logout. Edits are delegated to dialogs, and
 * portrait changes come back through onActivityResult and are uploaded with UploadPortraitTask.
 * Binding and unbinding results arrive as broadcasts on AuthReceiver, which shows a toast and
 * redraws the switches. The receiver is registered in onCreate and unregistered in onDestroy, so
 * the two must stay paired. The qqBound, weiboBound and unbinding flags are the state shared
 * between the click handlers and the receiver.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.HeadPortraitDialog;
import com.zenvorio.carlife.dialog.ModifyEmailDialog;
import com.zenvorio.carlife.dialog.ModifyNameDialog;
import com.zenvorio.carlife.dialog.ModifyPasswordDialog;
import com.zenvorio.carlife.dialog.ModifyPhoneDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.f.UploadPortraitTask;
import com.zenvorio.carlife.model.UserInfo2;
import com.zenvorio.carlife.object.UserInfo;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.view.CircleImageView;

public class ModifyUserInfoActivity extends Activity {

	View topBar;
	ImageView backButton;
	Context context;
	BtboApp app;
	View headView;
	View nameView;
	View phoneView;
	View emailView;
	View pwdView;
	TextView userNameText;
	TextView phoneText;
	TextView emailText;
	TextView pwdText;
	CircleImageView portrait;

	/**
	 * Created and registered in onCreate; onDestroy unregisters this same instance, so it must not
	 * be replaced in between.
	 */
	AuthReceiver authReceiver;
	ImageView qqSwitch;
	ImageView weiboSwitch;

	Platform qqPlatform;
	Platform weiboPlatform;

	Button logoutButton;
	/**
	 * Action strings that the receiver compares against; each must match the string added to the
	 * IntentFilter in onCreate.
	 */
	final String authOkAction = "com.auth.ok";
	final String authErrorAction = "com.auth.error";

	/**
	 * Recomputed by refreshSwitches from stored user data; bindQq and bindWeibo read these to
	 * choose between binding and unbinding.
	 */
	boolean qqBound = false;
	boolean weiboBound = false;

	/**
	 * Static, so it is reassigned each time an instance is created and keeps pointing at the most
	 * recently created activity.
	 */
	public static Handler handler;

	/**
	 * Set just before an unbind request is sent, so that a later success broadcast can report an
	 * unbind instead of a bind; the receiver resets it.
	 */
	boolean unbinding = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_user_info);

		app = (BtboApp) getApplication();
		context = this;
		topBar = findViewById(R.id.view_top_bar_modify_user_info);
		backButton = (ImageView) findViewById(R.id.img_back_modify);
		headView = findViewById(R.id.view_modify_user_head);
		nameView = findViewById(R.id.view_modify_user_name);
		phoneView = findViewById(R.id.view_modify_user_phone);
		emailView = findViewById(R.id.view_modify_user_email);
		pwdView = findViewById(R.id.view_modify_user_pwd);

		portrait = (CircleImageView) findViewById(R.id.img_modify_activity_portrait);
		userNameText = (TextView) findViewById(R.id.text_modify_activity_user_name);
		phoneText = (TextView) findViewById(R.id.text_modify_activity_user_phone);
		emailText = (TextView) findViewById(R.id.text_modify_activity_user_email);
		pwdText = (TextView) findViewById(R.id.text_modify_activity_user_pwd);

		logoutButton = (Button) findViewById(R.id.button_person_logout);
		qqSwitch = (ImageView) findViewById(R.id.img_person_center_qq_switcher);
		weiboSwitch = (ImageView) findViewById(R.id.img_person_center_weibo_switcher);

		backButton.setOnClickListener(new ViewClickListener());
		headView.setOnClickListener(new ViewClickListener());
		nameView.setOnClickListener(new ViewClickListener());
		phoneView.setOnClickListener(new ViewClickListener());
		emailView.setOnClickListener(new ViewClickListener());
		pwdView.setOnClickListener(new ViewClickListener());
		logoutButton.setOnClickListener(new ViewClickListener());
		qqSwitch.setOnClickListener(new ViewClickListener());
		weiboSwitch.setOnClickListener(new ViewClickListener());

		// 刷新用户信息
		refreshUserInfo();

		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(authOkAction);
		filter.addAction(authErrorAction);
		filter.addAction("com.zenvorio.band.third.party.success");
		filter.addAction("com.zenvorio.band.third.party.info.net.error");
		filter.addAction("btbo.update.person.email");
		authReceiver = new AuthReceiver();
		// Registered through the activity context; the matching unregisterReceiver in onDestroy
		// uses the same context.
		context.registerReceiver(authReceiver, filter);

		// 初始化Handler
		handler = new ModifyUserInfoHandler(this);

		// Runs after topBar is bound, since applyTheme sets that view's background.
		applyTheme();
	}

	/**
	 * 刷新用户信息
	 */
	final void refreshUserInfo() {
		// Views must already be bound, because every branch below writes to one of them.
		UserInfo info = new UserData(context).GetPersonInfo();
		// Falls back to the bundled default portrait when the application holds no portrait
		// bitmap.
		if (app.GetPortraitBit() != null) {
			portrait.setImageBitmap(app.GetPortraitBit());
		} else {
			portrait.setImageResource(R.drawable.icon_person_portrait);
		}
		userNameText.setText(info.nickName == null ? "" : info.nickName);
		// A stored literal "null" string is treated the same as a missing value, so either one
		// shows the not-set text.
		if (info.phone == null || info.phone.equals("null")) {
			phoneText.setText("手机未设定");
		} else {
			phoneText.setText(info.phone);
		}

		if (info.email == null || info.email.equals("null")) {
			emailText.setText("邮箱未设定");
		} else {
			emailText.setText(info.email);
		}

		if (info.passWord == null || info.passWord.equals("null")) {
			pwdText.setText("密码未设定");
		} else {
			// The password itself is never shown; a set password only shows the fixed 密码 label.
			pwdText.setText("密码");
		}
		refreshSwitches();
	}
	/**
	 * 弹出头像对话框
	 */
	private void showHeadDialog() {	
		new HeadPortraitDialog(app, context).showDialog();
		}
	/**
	 * 修改用户名
	 */

	private void editName() {
		new ModifyNameDialog(app, context).showDialog();
	}
	/**
	 * 修改手机
	 */
	private void editPhone() {
		new ModifyPhoneDialog(app, context).showDialog();
	}
	/**
	 * 修改邮件
	 */
	private void editEmail() {
		new ModifyEmailDialog(app, context).showDialog();
	}

	/**
	 * 修改密码
	 */
	private void editPassword() {
		new ModifyPasswordDialog(app, context).showDialog();
	}
	/**
	 * 拍照
	 */
	final void takePhoto() {
		// Request code 100 matches the camera branch in onActivityResult.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, 100);
	}
	/**
	 * 选取照片
	 */
	final void pickPhoto() {
		// Request code 101 matches the gallery branch in onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			// The camera result is read as a Bitmap from the data extra.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			// Below Jelly Bean, the image is first passed through CommonUtils.scaleBitmap, then
			// both paths apply fixOrientation before upload.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				photo = CommonUtils.scaleBitmap(photo);
			}
			Bitmap photo2 = CommonUtils.fixOrientation(photo);
			new UploadPortraitTask(app, context, photo2).upload();
		} else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
			Uri originalUri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			// Resolves the picked content URI to a file path through the MediaStore DATA column.
			Cursor cursor = getContentResolver().query(originalUri, proj, null,
					null, null);
			// A null cursor, an empty cursor or a missing column all end with no upload and no
			// message to the user.
			if (cursor == null) {
				return;
			}
			String path = null;
			try {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					if (columnIndex >= 0) {
						path = cursor.getString(columnIndex);
					}
				}
			} finally {
				// Closed in finally, so the cursor is released even if reading the column throws.
				cursor.close();
			}
			if (path == null) {
				return;
			}
			Bitmap photo = BitmapFactory.decodeFile(path);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				photo = CommonUtils.scaleBitmap(photo);
			}
			Bitmap photo2 = CommonUtils.fixOrientation(photo);
			new UploadPortraitTask(app, context, photo2).upload();
		}

	}
	
	/**
	 * 更新开关状态
	 */
	private void refreshSwitches() {
		UserInfo info = new UserData(context).GetPersonInfo();
		// An account counts as bound only if its uid is non-null, not the literal "null" and not
		// empty; for example, a QQUid of "null" shows the off switch.
		if (info.QQUid != null && !info.QQUid.equals("null")
				&& info.QQUid.length() > 0) {
			qqBound = true;
			qqSwitch.setImageResource(R.drawable.icon_button_on);
		} else {
			qqBound = false;
			qqSwitch.setImageResource(R.drawable.icon_button_off);
		}

		if (info.SinaUid != null && !info.SinaUid.equals("null")
				&& info.SinaUid.length() > 0) {
			weiboBound = true;
			weiboSwitch.setImageResource(R.drawable.icon_button_on);
		} else {
			weiboBound = false;
			weiboSwitch.setImageResource(R.drawable.icon_button_off);
		}
	}
	/**
	 * 注销登录
	 */
	private void logout() {
		// Clears the application data and the stored user data, and removes both ShareSDK
		// accounts, before broadcasting logout and closing.
		app.ClearData();
		new UserData(context).ClearUserData();
		Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		weibo.removeAccount();

		Platform qq = ShareSDK.getPlatform(context, QZone.NAME);
		qq.removeAccount();
		context.sendBroadcast(new Intent("com.zenvorio.logout.success"));
		this.finish();
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	/**
	 * 绑定或解绑qq
	 */
	private void bindQq() {
		UserInfo info = new UserData(context).GetPersonInfo();
		UserData session = new UserData(context);
		qqPlatform = ShareSDK.getPlatform(QZone.NAME);
		if (this.qqBound) {
			// 取消绑定qq
			if (session.getLoginType() != 2) {
				unbinding = true;
				// The result is not handled here; it comes back as a broadcast to AuthReceiver.
				ApiClient.requester.unbind(info.Uid, "qq");
			} else {
				Toast.makeText(context, "该帐号不能解绑", Toast.LENGTH_SHORT).show();
			}
		} else {
			// When not bound, authorization starts with a listener that is given the current user
			// info.
			qqPlatform.setPlatformActionListener(new QqBindListener(this, info));
			qqPlatform.authorize();
		}

	}
	/**
	 * 绑定或解绑weibo
	 */
	private void bindWeibo() {
		UserInfo info = new UserData(context).GetPersonInfo();
		UserData session = new UserData(context);
		weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (this.weiboBound) {
			// 取消绑定weibo
			if (session.getLoginType() != 3) {
				unbinding = true;
				ApiClient.requester.unbind(info.Uid, "sina");
			} else {
				Toast.makeText(context, "该帐号不能解绑", Toast.LENGTH_SHORT).show();
			}
		} else {
			weiboPlatform.setPlatformActionListener(new WeiboBindListener(this, info));
			// Enables single sign-on before authorizing.
			weiboPlatform.SSOSetting(true);
			weiboPlatform.authorize();
		}

	}

	class ViewClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.img_back_modify:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.view_modify_user_head:
				showHeadDialog();
				break;
			case R.id.view_modify_user_name:
				editName();
				break;
			case R.id.view_modify_user_phone:
				editPhone();
				break;
			case R.id.view_modify_user_email:
				editEmail();
				break;
			case R.id.view_modify_user_pwd:
				editPassword();
				break;
			case R.id.img_person_center_qq_switcher:
				// The bind, unbind and logout actions are all gated on network availability and
				// show the same toast when it is missing.
				if (CommonUtils.isNetworkAvailable(context)) {
					bindQq();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.img_person_center_weibo_switcher:
				if (CommonUtils.isNetworkAvailable(context)) {
					bindWeibo();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.button_person_logout:
				if (CommonUtils.isNetworkAvailable(context)) {
					logout();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 广播接收器
	 */
	class AuthReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context c, Intent intent) {
			// Each branch compares the action with equals, so one broadcast triggers at most one
			// branch.
			if (intent.getAction().equals(authOkAction)) {
				Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
			} else if (intent.getAction().equals(authErrorAction)) {
				Toast.makeText(context, "授权失败,请重试", Toast.LENGTH_SHORT).show();
			} else if (intent.getAction().equals(
					"com.zenvorio.band.third.party.success")) {
				String state = intent.getStringExtra("state");
				// State 0 shows the message sent by the broadcaster; state 1 shows a fixed success
				// text chosen by the unbinding flag.
				if (state.equals("0")) {
					Toast.makeText(context, intent.getStringExtra("msg"),
							Toast.LENGTH_SHORT).show();
				} else if (state.equals("1")) {
					if (unbinding) {
						Toast.makeText(context, "解除绑定成功", Toast.LENGTH_SHORT)
								.show();
						unbinding = false;
					} else {
						Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
					}

				}
				// Switches are redrawn from stored data after any third-party result, whatever its
				// state.
				refreshSwitches();
			} else if (intent.getAction().equals("btbo.update.person.email")) {
				// An email update redraws the whole profile, which also redraws the switches.
				refreshUserInfo();
			} else if (intent.getAction().equals("com.zenvorio.refresh.app.theme")) {
				applyTheme();
			} else if (intent.getAction().equals(
					"com.zenvorio.band.third.party.info.net.error")) {
				Toast.makeText(context, "绑定失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves with the same slide animation as the on-screen back button, and
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Unregistered before the super call; this pairs with the registration in onCreate.
		this.context.unregisterReceiver(authReceiver);
		super.onDestroy();
	}
	/**
	 * 改变主题
	 */
	private void applyTheme() {
		// Only theme 0 sets a top-bar background; any other value leaves the bar as the layout
		// defines it.
		switch (new UserData(context).GetChooseTheme()) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		default:
			break;
		}
	}
}
