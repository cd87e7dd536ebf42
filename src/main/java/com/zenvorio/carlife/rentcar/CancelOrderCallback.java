/*
 * Handles the cancel-order reply for either the order list or one order's detail, depending on
 * which constructor was used. Exactly one of listActivity and detailActivity is set, and every
 * helper branches on listActivity being null. On success it reloads but does not hide the loading
 * dialog itself; on failure it hides the dialog and toasts.
 */
package com.zenvorio.carlife.rentcar;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to cancelling an order: tells the result and reloads the order list or the order.
 */
class CancelOrderCallback implements HttpCallBackInterface {

	private RentOrderActivity listActivity;
	private RentOrderDetailActivity detailActivity;
	private String orderId;

	CancelOrderCallback(RentOrderActivity activity) {
		this.listActivity = activity;
	}

	/**
	 * The detail variant keeps the order id because reloading the detail needs it.
	 */
	CancelOrderCallback(RentOrderDetailActivity activity, String orderId) {
		this.detailActivity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onSuccess(int code, Object object) {
		String msg = "";
		boolean done = false;
		try {
			// String.valueOf turns a null body into "null". That fails to parse as an object, so
			// the catch runs and done stays false.
			JSONObject answer = new JSONObject(String.valueOf(object));
			// Success is judged by RentCallback.isSuccess on the body; the code argument is not
			// consulted.
			done = RentCallback.isSuccess(answer);
			msg = answer.optString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (done) {
			toast("订单已取消");
			if (listActivity != null) {
				listActivity.loadOrders();
			} else {
				detailActivity.loadOrderDetail(orderId);
			}
		} else {
			hideLoading();
			// An empty or missing msg falls back to "取消订单失败".
			toast(msg.length() > 0 ? msg : "取消订单失败");
		}
	}

	@Override
	public void onFilare(Exception e) {
		hideLoading();
		toast("网络连接失败，请稍后再试");
	}

	private void hideLoading() {
		if (listActivity != null) {
			listActivity.progressDialog.hideLoading();
		} else {
			detailActivity.loadingDialog.hideLoading();
		}
	}

	private void toast(String text) {
		Toast.makeText(listActivity != null ? listActivity : detailActivity, text, Toast.LENGTH_SHORT).show();
	}
}
