/*
 * Redraws the car model list by calling bindCarAdapter for every message, whatever its what.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;

/**
 * 车型选择页面的刷新: 收到消息后用 displayedCarModels 重新设置车型列表。
 */
class RefreshHandler extends Handler {

	CarModelChooseActivity activity;

	RefreshHandler(CarModelChooseActivity activity) {
		// No looper is given, so the handler uses the looper of the thread that creates it.
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.bindCarAdapter();
	}
}
