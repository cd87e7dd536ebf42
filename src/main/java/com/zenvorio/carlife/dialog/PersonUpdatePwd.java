/*
 * Shows a change-password dialog with fields for the old password, the new password and its
 * confirmation, checks them locally and, when they pass, posts the change through HttpHandler.
 * show() must run first, because it builds the dialog and binds every view field that checkPwd,
 * UpdateUserPwd and errorPrompt later read. Each field's clear icon is visible only while that
 * field has text. errorPrompt fades in an inline message, and a background thread asks the static
 * mHandler to start a fade-out animation two seconds later.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心----修改密码
 */
public class PersonUpdatePwd {

	Dialog mDia;
	EditText pwd1, pwd2, pwd3;
	ImageView img1, img2, img3;
	TextView ok;
	Context mContext;
	String pwdstr1, pwdstr2, pwdstr3;
	View view_error;
	TextView text_error;
	/**
	 * Message code posted by errorPrompt's timer thread and matched in mHandler; it is unrelated
	 * to the "1001" server code compared in UpdateUserPwd.
	 */
	final int ERRORPROMPT = 1001;
	/**
	 * Static and replaced on every show(), so it serves the most recently shown instance;
	 * errorPrompt needs show() to have run, since both this handler and view_error are set there.
	 */
	public static Handler mHandler;

	public PersonUpdatePwd(Context mContext) {
		this.mContext = mContext;
	}

	@SuppressWarnings("deprecation")
	public void show() {
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_layout_update_pwd, null);
		mDia.show();
		// The content view is set after show() so the custom layout replaces the content
		// AlertDialog installs when it is first shown.
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		// AlertDialog sets this flag when its own layout has no text field, which keeps the soft
		// keyboard away; clearing it lets the password fields receive input.
		mDia.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();

		int width = mContext.getResources().getDisplayMetrics().widthPixels;

		// The height is the Utils.dip2px result for 340, and the width is the full screen width.
		int height = Utils.dip2px(mContext, 340); // 对应像素
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setLayout(width, height);
		win.setGravity(Gravity.CENTER);
		win.setLayout(width, height);

		pwd1 = (EditText) mView.findViewById(R.id.phone1);
		pwd2 = (EditText) mView.findViewById(R.id.phone2);
		pwd3 = (EditText) mView.findViewById(R.id.phone3);
		img1 = (ImageView) mView.findViewById(R.id.img_cancel1);
		img2 = (ImageView) mView.findViewById(R.id.img_cancel2);
		img3 = (ImageView) mView.findViewById(R.id.img_cancel3);
		ok = (TextView) mView.findViewById(R.id.text_ok);

		// 错误提示
		view_error = (View) mView.findViewById(R.id.view_error);
		text_error = (TextView) mView.findViewById(R.id.text_error);

		// 监听输入
		pwd1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while the field is non-empty; the two listeners below
				// apply the same rule to the other fields.
				if (pwd1.length() > 0) {
					img1.setVisibility(View.VISIBLE);
				} else {
					img1.setVisibility(View.GONE);
				}
			}
		});

		pwd2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (pwd2.length() > 0) {
					img2.setVisibility(View.VISIBLE);
				} else {
					img2.setVisibility(View.GONE);
				}
			}
		});

		pwd3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (pwd3.length() > 0) {
					img3.setVisibility(View.VISIBLE);
				} else {
					img3.setVisibility(View.GONE);
				}
			}
		});

		// 清空输入框的内容
		img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged above, which hides the icon again.
				pwd1.setText("");
			}
		});

		img2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pwd2.setText("");
			}
		});

		img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pwd3.setText("");
			}
		});

		// 点击确定按钮
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPwd();
			}
		});

		// Handler() binds to the looper of the thread calling show(), so handleMessage runs there
		// and may touch views even though errorPrompt sends from a worker thread.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERRORPROMPT:
					// Fades from opaque to transparent over 500 ms, the reverse of the fade-in in
					// errorPrompt.
					AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
					alphaAnimation.setDuration(500);
					view_error.setAnimation(alphaAnimation);
					break;

				default:
					break;
				}
			};
		};

	}

	// 判断密码
	public void checkPwd() {
		// Values are trimmed, so surrounding spaces neither count toward the 6–12 length rule nor
		// reach the server.
		pwdstr1 = pwd1.getText().toString().trim();
		pwdstr2 = pwd2.getText().toString().trim();
		pwdstr3 = pwd3.getText().toString().trim();

		// Checks run in order and stop at the first failure with one toast: empty fields, then
		// lengths, then matching, then difference from the old password. Example: old "abc123"
		// with new and confirm "abc1234" passes every check and reaches UpdateUserPwd, while a new
		// password "abc12" stops at the length check.
		if (pwdstr1.length() == 0) {
			String msg = "密码不能为空！";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		} else if (pwdstr2.length() == 0) {
			String msg = "新密码不能为空！";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		} else if (pwdstr3.length() == 0) {
			String msg = "新密码不能为空！";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		} else if (pwdstr2.length() < 6 || pwdstr2.length() > 12) {
			String msg = "新密码为6至12位数字或字母";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		} else if (pwdstr3.length() < 6 || pwdstr3.length() > 12) {
			String msg = "新密码为6至12位数字或字母";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		} else if (!pwdstr2.equals(pwdstr3)) {
			String msg = "新密码不一致！";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		} else if (pwdstr1.equals(pwdstr3) || pwdstr2.equals(pwdstr1)) {
			String msg = "新密码与旧密码不能相同！";
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		} else {
			UpdateUserPwd();
		}

	}

	// 修改密码
	public void UpdateUserPwd() {

		final Map<String, String> map = new HashMap<String, String>();
		// The fields are read again with the same trimming instead of using pwdstr1 and pwdstr2,
		// so the values match what checkPwd validated.
		String oldPwd = pwd1.getText().toString().trim();
		String newPwd = pwd2.getText().toString().trim();

		// Nothing is sent unless UserData reports a logged-in user; otherwise the dialog stays
		// open with no message.
		if (new UserData(mContext).GetIsAlreadyLogin()) {
			String bandUid = new UserData(mContext).GetPersonCenterInfo().UserID;
			map.put("userID", bandUid);
			map.put("oldPwd", oldPwd);
			map.put("newPwd", newPwd);
			map.put("ticket", Utils.getTokens());

			String url = mContext
					.getString(R.string.s_http_request_url_request_personal_center_UpdateUserpwd);
			HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url,
					new HttpCallBackInterface() {
						@Override
						public void onSuccess(int code, Object object) {
							try {
								JSONObject jsonob = new JSONObject(object
										.toString());
								// getString throws JSONException if result, msg or code is absent;
								// the catch below only logs it and leaves the dialog open.
								String result = jsonob.getString("result");
								String msg = jsonob.getString("msg");
								String errorCode = jsonob.getString("code");
								// Only result "1" counts as success and closes the dialog.
								if (result.equals("1")) {
									String msginfo = "密码修改成功！";
									Toast.makeText(mContext, msginfo,
											Toast.LENGTH_SHORT).show();
									mDia.dismiss();
								} else if ("1001".equals(errorCode)) {
									HttpHandler.getInstance(mContext);
									HttpHandler.CreateToken(mContext);
									UpdateUserPwd();
								} else {
									// 密码修改失败
									String msginfo = "修改失败,请重试！";
									Toast.makeText(mContext, msginfo,
											Toast.LENGTH_SHORT).show();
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

	// 输入错误提示
	public void errorPrompt(String msg) {
		view_error.setVisibility(View.VISIBLE);
		// Fades the error view in from transparent to opaque over 500 ms.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(500);
		view_error.setAnimation(alphaAnimation);
		text_error.setText(msg);

		// 2秒
		Thread customerThread = new Thread(new Runnable() {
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
		});

		customerThread.start();
	}

}
