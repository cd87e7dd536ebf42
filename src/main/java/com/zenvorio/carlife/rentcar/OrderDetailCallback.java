/*
 * Handles the order detail answer; the loading dialog is hidden first on every outcome. A
 * successful answer with a "data" object becomes a RentOrderDetail and is drawn by refreshUi; any
 * other answer shows the server's "msg".
 */
package com.zenvorio.carlife.rentcar;

import android.widget.Toast;

import com.google.gson.Gson;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.gson.RentOrderDetail;

import org.json.JSONObject;

/**
 * The order's detail ("data": the order) fills the order detail screen.
 */
class OrderDetailCallback implements HttpCallBackInterface {

	private final RentOrderDetailActivity activity;

	OrderDetailCallback(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		activity.loadingDialog.hideLoading();
		try {
			JSONObject answer = new JSONObject(String.valueOf(object));
			JSONObject data = answer.optJSONObject("data");
			// Success is judged by RentCallback.isSuccess ("success" true, or code 0 or 1000). An
			// answer that is not JSON or does not map onto RentOrderDetail ends in the catch and
			// leaves the screen unchanged.
			if (RentCallback.isSuccess(answer) && data != null) {
				activity.orderDetail = new Gson().fromJson(data.toString(), RentOrderDetail.class);
				activity.refreshUi();
			} else {
				Toast.makeText(activity, answer.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		activity.loadingDialog.hideLoading();
		Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
