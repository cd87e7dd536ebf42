/*
 * Only one of activityList and addCar is set, depending on the constructor. handleMessage acts
 * only when addCar is set, so messages to an activity-list handler are dropped.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;

/**
 * The handler of the activity list (ActivityActivity.handler) and of the add-car page
 * (AddCarActivity.handler). On the add-car page, arg1 10001 (sent by the plate watcher) puts the
 * upper-cased plate (lastPlateText) back into the plate field, cursor at the end. Nothing sends the
 * activity list a message.
 */
class ActivityHandler extends Handler {

	ActivityActivity activityList;
	AddCarActivity addCar;

	ActivityHandler(ActivityActivity activity) {
		this.activityList = activity;
	}

	ActivityHandler(AddCarActivity activity) {
		this.addCar = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (addCar != null && msg.arg1 == 10001) {
			addCar.plateNumberEdit.setText(addCar.lastPlateText);
			// The cursor is moved to the end because setText would otherwise leave it at the
			// start, and the next typed character would land before the plate.
			addCar.plateNumberEdit.setSelection(addCar.plateNumberEdit.getText().length());
		}
	}
}
