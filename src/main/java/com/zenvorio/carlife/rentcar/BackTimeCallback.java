/*
 * Stores the return time picked in RentTimeDialog on RentCarActivity in three forms: the Date
 * itself, two short on-screen labels, and a full timestamp string.
 */
package com.zenvorio.carlife.rentcar;

import com.zenvorio.carlife.dialog.RentTimeDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the return time chosen in RentTimeDialog and keeps it for the search.
 */
class BackTimeCallback implements RentTimeDialog.TimeCallback {

	private final RentCarActivity activity;

	BackTimeCallback(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(Date time) {
		activity.returnDate = time;
		// The date label has no zero padding, and H gives an unpadded hour, so a time of 9:05
		// shows as "9:05".
		activity.returnDateText.setText(new SimpleDateFormat("M月d日").format(time));
		activity.returnHourText.setText(new SimpleDateFormat("H:mm").format(time));
		// This string uses zero-padded 24-hour fields with seconds taken from the Date, so it
		// differs in format from the labels above.
		activity.returnDateFormatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}
}
