/*
 * Applies a car type chosen in the car type dialog to the rental search screen. It keeps the
 * CarType, its id as text and its name, and shows the name; messages whose obj is not a CarType
 * are ignored.
 */
package com.zenvorio.carlife.rentcar;

import android.os.Handler;
import android.os.Message;

import com.zenvorio.carlife.model.CarType;

/**
 * Takes the car type picked in CarTypeDialog (message obj, a CarType) into the rental search.
 */
class RentCarHandler extends Handler {

	private final RentCarActivity activity;

	RentCarHandler(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof CarType) {
			CarType type = (CarType) msg.obj;
			activity.selectedCarType = type;
			activity.carTypeId = String.valueOf(type.id);
			activity.carTypeName = type.name;
			activity.carTypeText.setText(type.name);
		}
	}
}
