/*
 * Posts the user's id to the sign-in address and reduces every outcome to a state of "1" or "0".
 * That state is broadcast for the page's own receiver to act on. The loading dialog is shown here,
 * and nothing else is reported back to the page.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 每天签到：向服务器签到，结果以广播 "com.zenvorio.qian.dao.success" 送回页面，
 * 附 "state"（"1" 为签到成功）。
 */
class EarnScoreSignInListener implements View.OnClickListener {

	static final String SIGN_IN_URL = "http://api.carlife.example/signIn";

	EarnScoreActivity activity;

	EarnScoreSignInListener(EarnScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		// A fresh UserData is read on each tap, so the UserID is whatever the personal-centre info
		// holds at that moment.
		params.put("userId", new UserData(activity).GetPersonCenterInfo().UserID);
		ApiClient.api.post(SIGN_IN_URL, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				String state = "0";
				try {
					JSONObject json = new JSONObject(object.toString());
					// Any one of three signs counts as success: a true "success" field, code 0 or
					// code 1000. For example, code 1000 with a body lacking "success" still gives
					// "1".
					if (json.optBoolean("success") || code == 0 || code == 1000) {
						state = "1";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				send(state);
			}

			@Override
			public void onFilare(Exception e) {
				send("0");
			}
		});
	}

	private void send(String state) {
		Intent intent = new Intent("com.zenvorio.qian.dao.success");
		intent.putExtra("state", state);
		activity.sendBroadcast(intent);
	}
}
