/*
 * Ends the loading dialog and the pull-to-refresh on both outcomes before anything else, so
 * neither stays up when parseOrders fails. All parsing and list updates are left to
 * activity.parseOrders.
 */
package com.zenvorio.carlife.newoils;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

/**
 * The answer to the older oil order list (oils_order_get_order, data = orders under c_ names):
 * parseOrders shows it; the loading dialog and a pull-to-refresh end.
 */
class OrderListCallback implements HttpCallBackInterface {

	OilsOrderActivity activity;

	OrderListCallback(OilsOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		activity.dialogHelper.dismiss();
		activity.listView.stopRefresh();
		activity.parseOrders(object.toString());
	}

	@Override
	public void onFilare(Exception e) {
		activity.dialogHelper.dismiss();
		activity.listView.stopRefresh();
		Toast.makeText(activity, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
