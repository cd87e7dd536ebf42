/*
 * Shows the total amount from the server answer in WelfareNewActivity's header text.
 */
package com.zenvorio.carlife.welfare;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 福利中心已送出的总金额：data.totalAmount 显示在页头。
 */
class TotalAmountCallback implements HttpCallBackInterface {

	WelfareNewActivity activity;

	TotalAmountCallback(WelfareNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			if (json.optBoolean("success") || code == 1000) {
				JSONObject data = json.getJSONObject("data");
				// A failed answer or a missing data object leaves the previous text unchanged.
				activity.moneyView.setText(data.optString("totalAmount"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
