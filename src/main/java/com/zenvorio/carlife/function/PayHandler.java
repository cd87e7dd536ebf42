/*
 * Reacts on the UI thread to the pay SDK's result. The result text arrives as msg.obj,
 * resultStatus cuts out its status code, and handleMessage chooses success, pending or failure
 * from that code. It reads the user, coupon and order ids from the OrderIsokNewActivity it holds.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvorio.carlife.data.api.ApiClient;

/**
 * 支付宝付款结果（AlipayRequestTask 发来，what 1）：resultStatus 9000 为成功，用掉所选优惠券、
 * 通知违章订单已办理并打开订单详情；8000 为结果确认中；其余为支付失败。
 */
class PayHandler extends Handler {

	OrderIsokNewActivity activity;

	PayHandler(OrderIsokNewActivity activity) {
		// Bound to the main looper, so a result posted from another thread is handled where toasts
		// and startActivity may run.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != AlipayRequestTask.SDK_PAY_FLAG) {
			return;
		}
		String result = (String) msg.obj;
		String status = resultStatus(result);
		if (TextUtils.equals(status, "9000")) {
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			ApiClient.instance.useCoupon(activity.userId, "" + activity.couponId);
			activity.context.sendBroadcast(new Intent("btbo.request.illegal.order.handle.success"));
			Intent info = new Intent(activity, OrderInfoActivity.class);
			info.putExtra("orderId", activity.orderId);
			activity.startActivity(info);
			activity.finish();
		} else if (TextUtils.equals(status, "8000")) {
			Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

	/** The value between the braces of resultStatus={..}. */
	static String resultStatus(String result) {
		if (result == null) {
			return null;
		}
		// For "resultStatus={9000};memo={}" the split gives two parts; the first starts with
		// resultStatus={ and ends with }, so its 14 leading characters and 1 trailing one are cut,
		// leaving 9000. Null input, or no matching part, gives null, which lands in the failure
		// branch.
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				return part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
		return null;
	}
}
