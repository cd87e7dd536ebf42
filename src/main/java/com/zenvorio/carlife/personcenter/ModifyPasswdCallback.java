/*
 * Handles the server's reply to a password change for ModiyPasswdActivity. Both callbacks first
 * dismiss the activity's loading dialog. Code 1000 shows a success toast and finishes the page,
 * any other code toasts the body's "msg", and a transport failure toasts a network error.
 */
package com.zenvorio.carlife.personcenter;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 修改密码的应答：成功时提示并关闭页面；失败时提示服务器的 msg
 */
public class ModifyPasswdCallback implements HttpCallBackInterface {

	private ModiyPasswdActivity activity;

	public ModifyPasswdCallback(ModiyPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// The dialog is dismissed before parsing, so it closes even when the body is not valid
		// JSON.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		try {
			JSONObject json = new JSONObject(object.toString());
			// Only code 1000 counts as success. The body is parsed before the test so the error
			// branch can read "msg" from it.
			if (code == 1000) {
				Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Toast.makeText(activity, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
	}
}
