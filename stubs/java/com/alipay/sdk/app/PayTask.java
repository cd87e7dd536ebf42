// Stand-in for Alipay's PayTask: no payment is made. pay() answers resultStatus 6001 (cancelled
// by the user) unless a test has called setPaid(true); then it answers 9000 (paid).
// The answer has the SDK's form: resultStatus={..};memo={..};result={..}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;
	private static volatile String lastPayInfo;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: whether pay() answers paid. Default false. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The order string of the last pay() call, or null. */
	public static String getLastPayInfo() {
		return lastPayInfo;
	}

	public String pay(String payInfo) {
		lastPayInfo = payInfo;
		if (paid) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
