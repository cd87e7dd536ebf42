/*
 * Routes order-row button messages to RentOrderActivity: cancel, finish or open the pick-up store,
 * chosen by what.
 */
package com.zenvorio.carlife.rentcar;

import android.os.Handler;
import android.os.Message;

/**
 * The order rows' buttons (OrderAdapter2) reach the order list through RentOrderActivity.handler:
 * what CANCEL / FINISH with the order id as obj, STORE with the row number (from 1) as obj.
 */
class RentOrderHandler extends Handler {

	static final int CANCEL = 1;
	static final int FINISH = 2;
	static final int STORE = 3;

	private final RentOrderActivity activity;

	RentOrderHandler(RentOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// obj is passed on as text, so a null obj becomes "null"; unknown what codes do nothing.
		String value = String.valueOf(msg.obj);
		switch (msg.what) {
		case CANCEL:
			activity.cancelOrder(value);
			break;
		case FINISH:
			activity.finishOrder(value);
			break;
		case STORE:
			activity.openPickupStore(value);
			break;
		default:
			break;
		}
	}
}
