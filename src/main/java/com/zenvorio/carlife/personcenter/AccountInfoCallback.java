/*
 * Parses the reply and hands its msg to the activity's popup.
 */
package com.zenvorio.carlife.personcenter;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 账户信息的应答：把服务器的 msg 显示在底部提示弹窗中（成功时带标题）
 */
public class AccountInfoCallback implements HttpCallBackInterface {

	private PersonApplicationActivity activity;

	public AccountInfoCallback(PersonApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			// Code 1000 alone selects the success form; a missing msg shows as an empty string.
			activity.showPopup(code == 1000, json.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
