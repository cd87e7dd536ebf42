/*
 * Stores the ids given to the constructor. On launch it passes them to RentCarChooseActivity as
 * the extras "storeid", "companyid" and "orderid", with "typeid" always set to "1". The receiving
 * activity reads these keys, so they must stay in step with it.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;
import android.content.Intent;

import com.zenvorio.carlife.rentcar.RentCarChooseActivity;

/**
 * Opens the pick-up store of a rental order (its cars and details).
 */
public class PickupStoreLauncher {

	Context context;
	String storeId;
	String cooperatorId;
	String orderId;

	public PickupStoreLauncher(Context context, String storeId, String cooperatorId, String orderId) {
		this.context = context;
		this.storeId = storeId;
		this.cooperatorId = cooperatorId;
		this.orderId = orderId;
	}

	public void launch() {
		Intent intent = new Intent(context, RentCarChooseActivity.class);
		intent.putExtra("storeid", storeId);
		intent.putExtra("companyid", cooperatorId);
		intent.putExtra("typeid", "1");
		intent.putExtra("orderid", orderId);
		context.startActivity(intent);
	}
}
