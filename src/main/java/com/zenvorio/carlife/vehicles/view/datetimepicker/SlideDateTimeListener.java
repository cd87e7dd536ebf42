/*
 * Callback contract where subclasses must handle a chosen Date, while cancel defaults to doing
 * nothing.
 */
package com.zenvorio.carlife.vehicles.view.datetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

	public abstract void onDateTimeSet(Date date);
	public void onDateTimeCancel(){};
}
