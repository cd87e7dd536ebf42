/*
 * Decides whether a verification code may be sent. BandPhoneActivity.sendVerifyCode runs only when
 * the reply has code 1000 and its "data" is not "1"; every other case ends in a toast.
 */
package com.zenvorio.carlife.personcenter;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 查询手机号是否已注册的应答（data "1" 已注册，"0" 未注册）：未注册时发送验证码，已注册时提示
 */
public class PhoneCheckCallback implements HttpCallBackInterface {

	private BandPhoneActivity activity;

	public PhoneCheckCallback(BandPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			// The code is checked first, so the registered test only runs for successful replies.
			if (code != 1000) {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			} else if ("1".equals(json.optString("data"))) {
				Toast.makeText(activity, "该手机号已被注册", Toast.LENGTH_SHORT).show();
			} else {
				activity.sendVerifyCode();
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
