/*
 * Handles the code-verification reply by staying silent on success and showing the server's msg
 * otherwise.
 */
package com.zenvorio.carlife.personcenter;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 验证码校验的应答：校验未通过时提示服务器的 msg
 */
public class FindPasswdVerifyCallback implements HttpCallBackInterface {

	private FindPasswdByPhoneActivity activity;

	public FindPasswdVerifyCallback(FindPasswdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// Success returns before parsing, so the body is read only on failure.
		if (code == 1000) {
			return;
		}
		try {
			JSONObject json = new JSONObject(object.toString());
			Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		// Network failures get a fixed message instead of a server msg.
		Toast.makeText(activity, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
	}
}
