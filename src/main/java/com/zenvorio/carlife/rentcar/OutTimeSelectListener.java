/*
 * Takes the return time picked in the time dialog. It keeps the time in server text form, shows it
 * in short form, and requests the store's car list again for the new rental span.
 */
package com.zenvorio.carlife.rentcar;

import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.RentTimeDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes the new return time and reloads the store's cars for it.
 */
class OutTimeSelectListener implements RentTimeDialog.TimeCallback {

	private final RentCarChooseActivity activity;

	OutTimeSelectListener(RentCarChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(Date time) {
		activity.returnTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
		activity.backCarTimeView.setText(new SimpleDateFormat("M月d日 HH:mm").format(time));
		// With a numeric selectedType, the type argument is one higher as text; for example, 0
		// gives "1".
		ApiClient.httpRequester.requestRentCarChooseList(activity.storeId, activity.selectedType + 1 + "",
				activity.companyId, activity.rentTime, activity.returnTime);
	}
}
