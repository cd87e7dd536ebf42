/*
 * One handler class serves two pages; which constructor is used decides whether messages are acted
 * on. Pay results are read for their status code and shown as a toast on the order pay page.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The handler of the violation order list (IllegalOrderNewActivity.handler; nothing sends it a
 * message) and of the older order pay page (OrderIsokActivity.handler): the Alipay result that
 * AlipayPayTask sends (what 1) shows resultStatus 9000 as paid, 8000 as being confirmed, any other
 * as failed.
 */
class OrderHandler extends Handler {

	OrderIsokActivity orderIsok;
	IllegalOrderNewActivity orderList;

	OrderHandler(OrderIsokActivity activity) {
		// Bound to the main looper, so toasts show on the UI thread whichever thread built the
		// handler.
		super(Looper.getMainLooper());
		this.orderIsok = activity;
	}

	OrderHandler(IllegalOrderNewActivity activity) {
		super(Looper.getMainLooper());
		this.orderList = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// An instance built for the order list leaves orderIsok null, so it drops every message.
		// Other message codes are dropped too.
		if (orderIsok == null || msg.what != AlipayPayTask.SDK_PAY_FLAG) {
			return;
		}
		String status = PayHandler.resultStatus((String) msg.obj);
		// TextUtils.equals tolerates a null status, which falls through to the failure toast.
		if (TextUtils.equals(status, "9000")) {
			Toast.makeText(orderIsok, "支付成功", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.equals(status, "8000")) {
			Toast.makeText(orderIsok, "支付结果确认中", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(orderIsok, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
