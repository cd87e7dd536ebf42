/*
 * Stores the picked hour and minute on DrivingActivity and asks it to redraw the time text.
 */
package com.zenvorio.carlife.function;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Keeps the time picked for a designated driver and shows it.
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private final DrivingActivity activity;

	TimeSetListener(DrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// hourOfDay runs from 0 to 23; the page builds its text from these two fields.
		activity.hour = hourOfDay;
		activity.minute = minute;
		activity.updateTimeText();
	}
}
