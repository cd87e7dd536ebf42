/*
 * Handles the delete-order reply on the detail page. Unlike the cancel callback, it hides the
 * loading dialog first on every path. It then finishes the activity on success, or toasts the
 * server's message with "删除订单失败" as the fallback.
 */
package com.zenvorio.carlife.rentcar;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to deleting the order: on success the detail closes.
 */
class DeleteOrderCallback implements HttpCallBackInterface {

	private final RentOrderDetailActivity activity;
	private final String orderId;

	DeleteOrderCallback(RentOrderDetailActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onSuccess(int code, Object object) {
		activity.loadingDialog.hideLoading();
		String msg = "";
		boolean done = false;
		try {
			JSONObject answer = new JSONObject(String.valueOf(object));
			// Success comes from RentCallback.isSuccess on the body, not from the code argument.
			// An unparseable body leaves done false and takes the failure toast.
			done = RentCallback.isSuccess(answer);
			msg = answer.optString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (done) {
			Toast.makeText(activity, "订单已删除", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, msg.length() > 0 ? msg : "删除订单失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFilare(Exception e) {
		activity.loadingDialog.hideLoading();
		Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
