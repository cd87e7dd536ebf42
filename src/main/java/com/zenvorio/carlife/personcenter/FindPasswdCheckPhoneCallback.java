/*
 * Reads the registration-check reply: it asks for a code only when data is "1", and otherwise
 * shows a toast.
 */
package com.zenvorio.carlife.personcenter;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 找回密码时查询手机号的应答（data "1" 已注册，"0" 未注册）：已注册才发送验证码
 */
public class FindPasswdCheckPhoneCallback implements HttpCallBackInterface {

	private FindPasswdByPhoneActivity activity;

	public FindPasswdCheckPhoneCallback(FindPasswdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			// A non-1000 code shows the server's msg and goes no further.
			if (code != 1000) {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			} else if ("1".equals(json.optString("data"))) {
				activity.requestVerifyCode();
			} else {
				Toast.makeText(activity, "该手机号未注册", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		Toast.makeText(activity, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
	}
}
