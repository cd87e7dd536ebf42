/*
 * Copies the page's lastPlate back into the plate field when a message marked 10001 arrives.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;

/**
 * 添加车辆页面的消息处理: arg1 为 10001 时把车牌输入框换成大写后的车牌(lastPlate), 光标放到末尾。
 */
class MessageHandler extends Handler {

	AddCarNewActivity activity;

	MessageHandler(AddCarNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other arg1 is ignored. The code is read from arg1, not from what.
		if (msg.arg1 == 10001) {
			activity.carPaiEdit.setText(activity.lastPlate);
			// Moves the cursor to the end, so typing continues after the replaced text.
			activity.carPaiEdit.setSelection(activity.carPaiEdit.getText().length());
		}
	}
}
