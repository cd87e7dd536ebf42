/*
 * Closes the order form when a message with what 1 arrives; every other message is ignored.
 */
package com.zenvorio.carlife.rentcar;

import android.os.Handler;
import android.os.Message;

/**
 * The order form's message handler (RentCarOrderActivity.messageHandler); message 1 closes the form.
 */
class RentCarOrderHandler extends Handler {

	private final RentCarOrderActivity activity;

	RentCarOrderHandler(RentCarOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.finish();
		}
	}
}
