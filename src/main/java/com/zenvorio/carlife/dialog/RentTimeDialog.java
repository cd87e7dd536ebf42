/*
 * showDialog opens date and time pickers preset to the stored time for the mode, or to now if that
 * time is missing or did not parse. On confirm, the minute is floored to the interval and onChosen
 * checks the order against the other time. An accepted time replaces the stored one, so later
 * dialogs from the same instance start from it and check against it. Any mode other than 1 behaves
 * as the return mode.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks the pick-up time (mode 1) or the return time (mode 2) of a car rental. Both current times
 * come in as "yyyy年MM月dd日HH:mm:ss"; the chosen time goes to the callback only when the return time
 * stays after the pick-up time.
 */
public class RentTimeDialog {

	/** Gets the time the user chose. */
	public interface TimeCallback {
		void onTimeSelected(Date time);
	}

	Context context;
	int mode;
	Date rentTime;
	Date returnTime;
	/**
	 * The default of 1 leaves minutes as picked. setTimeInterval turns zero or negative input into
	 * 1, which also keeps the later division from being by zero.
	 */
	int timeInterval = 1;
	TimeCallback callback;

	public RentTimeDialog(Context context, int mode, String rentTime, String returnTime) {
		this.context = context;
		this.mode = mode;
		this.rentTime = parse(rentTime);
		this.returnTime = parse(returnTime);
	}

	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		// Parsing with a ParsePosition returns null instead of throwing when the text does not
		// match, so bad input acts like no time. Text after a matching prefix is ignored.
		return new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").parse(time, new ParsePosition(0));
	}

	public void setTimeCallback(TimeCallback callback) {
		this.callback = callback;
	}

	public void setOnTimeSelectListener(TimeCallback listener) {
		this.callback = listener;
	}

	/** Minutes between selectable times, e.g. 60 for whole hours. */
	public void setTimeInterval(int minutes) {
		timeInterval = minutes > 0 ? minutes : 1;
	}

	public void showDialog() {
		Calendar calendar = Calendar.getInstance();
		Date current = mode == 1 ? rentTime : returnTime;
		if (current != null) {
			calendar.setTime(current);
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(context);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);

		new AlertDialog.Builder(context)
				.setTitle(mode == 1 ? "取车时间" : "还车时间")
				.setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar chosen = Calendar.getInstance();
						// Integer division floors the minute to a multiple of timeInterval. For
						// example, 47 with an interval of 15 gives 47/15 = 3 and 3*15 = 45.
						int minute = timePicker.getCurrentMinute() / timeInterval * timeInterval;
						chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), minute, 0);
						// Seconds and milliseconds are zeroed, so comparisons with the other time
						// do not depend on when Calendar.getInstance() ran.
						chosen.set(Calendar.MILLISECOND, 0);
						onChosen(chosen.getTime());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/** Checks the chosen time against the other one and hands it to the callback. */
	void onChosen(Date time) {
		if (mode == 1) {
			// The pick-up time must be strictly before the return time, and an equal time is
			// refused too. When there is no return time, any value passes.
			if (returnTime != null && !time.before(returnTime)) {
				Toast.makeText(context, "取车时间必须早于还车时间", Toast.LENGTH_SHORT).show();
				return;
			}
			// Stored so that a second showDialog on this instance starts from this accepted value
			// and checks against it.
			rentTime = time;
		} else {
			// The return time must be strictly after the pick-up time. For example, pick-up at
			// 10:00 and return at 10:00 shows the toast and keeps the old value.
			if (rentTime != null && !time.after(rentTime)) {
				Toast.makeText(context, "还车时间必须晚于取车时间", Toast.LENGTH_SHORT).show();
				return;
			}
			returnTime = time;
		}
		// A rejected time returns early with a toast, so the callback only ever sees accepted
		// times.
		if (callback != null) {
			callback.onTimeSelected(time);
		}
	}
}
