/*
 * Formats the date picked in the dialog, stores it in AddCarActivity's registerDate and shows it
 * in registerDateText.
 */
package com.zenvorio.carlife.function;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 添加车辆页面(AddCarActivity)的年检时间选择: 选中的日期(yyyy-MM-dd)记入页面并显示。
 */
class RegisterDateListener implements DatePickerDialog.OnDateSetListener {

	AddCarActivity activity;

	RegisterDateListener(AddCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is 0-based, hence the + 1: year y, month 0 and day 7 give y-01-07.
		// Locale.US keeps the digits ASCII.
		String date = String.format(Locale.US, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
		activity.registerDate = date;
		activity.registerDateText.setText(date);
	}
}
