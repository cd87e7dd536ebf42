/*
 * Handles the finish-order reply for the order list. On success it toasts and calls loadOrders
 * without hiding progressDialog here; on failure or a network error it hides the dialog and
 * toasts.
 */
package com.zenvorio.carlife.rentcar;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to finishing an order: tells the result and reloads the order list.
 */
class FinishOrderCallback implements HttpCallBackInterface {

	private final RentOrderActivity activity;

	FinishOrderCallback(RentOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		String msg = "";
		boolean done = false;
		try {
			JSONObject answer = new JSONObject(String.valueOf(object));
			// The result comes from RentCallback.isSuccess, not the code argument. A parse failure
			// leaves done false.
			done = RentCallback.isSuccess(answer);
			msg = answer.optString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (done) {
			Toast.makeText(activity, "订单已完成", Toast.LENGTH_SHORT).show();
			activity.loadOrders();
		} else {
			activity.progressDialog.hideLoading();
			// An empty msg falls back to "操作失败".
			Toast.makeText(activity, msg.length() > 0 ? msg : "操作失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFilare(Exception e) {
		activity.progressDialog.hideLoading();
		Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
