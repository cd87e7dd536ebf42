/*
 * Stores the chosen pick-up time on the rental search screen as a Date and as "yyyy-MM-dd
 * HH:mm:ss" text. It shows the time as a month-day label plus an hour label.
 */
package com.zenvorio.carlife.rentcar;

import com.zenvorio.carlife.dialog.RentTimeDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the pick-up time chosen in RentTimeDialog and keeps it for the search.
 */
class RentTimeCallback implements RentTimeDialog.TimeCallback {

	private final RentCarActivity activity;

	RentTimeCallback(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(Date time) {
		activity.rentDate = time;
		activity.rentDateText.setText(new SimpleDateFormat("M月d日").format(time));
		// "H:mm" drops the leading zero, so 09:30 shows as "9:30".
		activity.rentHourText.setText(new SimpleDateFormat("H:mm").format(time));
		activity.rentDateFormatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}
}
