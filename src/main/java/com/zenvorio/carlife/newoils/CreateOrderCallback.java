/*
 * Closes OilsHomeActivity's progress dialog on either outcome, and the null check lets an order go
 * out without one. It then opens OilsOrderInfoActivity with data.orderID, or toasts msg when the
 * order is refused.
 */
package com.zenvorio.carlife.newoils;

import android.content.Intent;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to a new recharge order of the older oil home (new_oils_home_CreateNewOrder,
 * data.orderID): the order's page (OilsOrderInfoActivity) opens; a refused order shows the
 * answer's msg.
 */
class CreateOrderCallback implements HttpCallBackInterface {

	OilsHomeActivity activity;

	CreateOrderCallback(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		try {
			JSONObject body = new JSONObject(object.toString());
			JSONObject data = body.optJSONObject("data");
			// Both conditions must hold. A successful body without data falls to the msg toast,
			// and a missing orderID still opens the page with "" as the id.
			if (body.optBoolean("success") && data != null) {
				Intent intent = new Intent(activity, OilsOrderInfoActivity.class);
				intent.putExtra("orderID", data.optString("orderID"));
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, body.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity, "网络错误,创建订单失败", Toast.LENGTH_SHORT).show();
	}
}
