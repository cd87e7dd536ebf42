/*
 * Handles the bind-phone reply for BandPhoneActivity by reporting errors only. Code 1000 returns
 * with no UI change, any other code toasts the body's "msg", and a transport failure toasts a
 * network error.
 */
package com.zenvorio.carlife.personcenter;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 绑定手机的应答：失败时提示服务器的 msg（成功由资料更新的应答提示）
 */
public class PhoneBindCallback implements HttpCallBackInterface {

	private BandPhoneActivity activity;

	public PhoneBindCallback(BandPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// On code 1000 the body is not parsed at all.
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
		Toast.makeText(activity, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
	}
}
