/*
 * Handles the reply to saving the bound phone number. Code 1000 shows a PhoneNoticeDialog whose
 * confirm callback finishes BandPhoneActivity; other codes toast the body's "msg", and transport
 * failures toast a network error.
 */
package com.zenvorio.carlife.personcenter;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.callback.DialogCallback;

import org.json.JSONObject;

/**
 * 资料中手机号更新的应答：成功时提示绑定成功，确认后关闭页面；失败时提示服务器的 msg
 */
public class PhoneUpdateCallback implements HttpCallBackInterface {

	private BandPhoneActivity activity;

	public PhoneUpdateCallback(BandPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			if (code == 1000) {
				// PhoneNoticeDialog is an inner class, so it is created through the activity
				// instance. The page closes only when the user confirms, not when the reply
				// arrives.
				activity.new PhoneNoticeDialog(activity).show("手机号绑定成功", new DialogCallback() {
					@Override
					public void onConfirm() {
						activity.finish();
					}
				});
			} else {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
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
