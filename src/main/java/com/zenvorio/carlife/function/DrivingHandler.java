/*
 * Any what other than 0 or 2, including 1, is ignored.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Messages of the designated-driver screen: 0 opens the time picker, 2 tells that the city has no
 * company.
 */
class DrivingHandler extends Handler {
	private final DrivingActivity activity;

	DrivingHandler(DrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// showDialog(1) uses the activity's managed dialog with id 1, which the activity
			// builds in onCreateDialog.
			activity.showDialog(1);
			break;
		case 2:
			Toast.makeText(activity, "暂无代驾公司", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
