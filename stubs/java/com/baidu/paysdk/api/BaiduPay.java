// Stand-in for the Baidu pay SDK's BaiduPay: no payment is made. doPay keeps the order and
// answers, on the main thread, stateCode 2 (cancelled) unless a test has called setPaid(true);
// then stateCode 0 (paid). The notify part of a paid answer is the order string itself, unsigned.
package com.baidu.paysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {
	public static final int STATE_PAID = 0;
	public static final int STATE_CANCEL = 2;

	private static final BaiduPay instance = new BaiduPay();
	private static volatile boolean paid;

	private volatile String lastOrderInfo;

	public static BaiduPay getInstance() {
		return instance;
	}

	/** For tests only: whether doPay answers paid. Default false. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The order string of the last doPay call, or null. */
	public String getLastOrderInfo() {
		return lastOrderInfo;
	}

	public void doPay(Context context, final String orderInfo, final PayCallBack callback, Map<String, String> extras) {
		lastOrderInfo = orderInfo;
		final int state = paid ? STATE_PAID : STATE_CANCEL;
		final String desc = "statecode={" + state + "};order_no={" + orderNo(orderInfo) + "};notify={"
				+ (state == STATE_PAID ? orderInfo : "") + "}";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onPayResult(state, desc);
			}
		});
	}

	private static String orderNo(String orderInfo) {
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith("order_no=")) {
				return pair.substring("order_no=".length());
			}
		}
		return "";
	}
}
