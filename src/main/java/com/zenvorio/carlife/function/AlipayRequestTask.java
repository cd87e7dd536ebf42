/*
 * PayTask.pay returns only when the Alipay flow ends, so this runs off the main thread. The
 * returned string then reaches the main thread through the new order page's handler as what
 * SDK_PAY_FLAG.
 */
package com.zenvorio.carlife.function;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 在子线程里调起支付宝付款，结果串（resultStatus={..};memo={..};result={..}）以 what 1
 * 发给付款页的 handler（PayHandler）。
 */
class AlipayRequestTask implements Runnable {

	static final int SDK_PAY_FLAG = 1;

	OrderIsokNewActivity activity;
	String payInfo;

	AlipayRequestTask(OrderIsokNewActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(activity).pay(payInfo);
		Message msg = new Message();
		msg.what = SDK_PAY_FLAG;
		msg.obj = result;
		// Posting through the handler puts the result back on the main thread, where the page can
		// touch its views.
		activity.handler.sendMessage(msg);
	}
}
