/*
 * Options are collected on the picker, directly or through the Builder. show() then creates a
 * PickerDialogFragment that holds a reference to the picker and reads those options when its
 * dialog is built. The dialog is a vertical layout of a DatePicker over a TimePicker, both set
 * from the initial date. The positive button rebuilds a Date from both pickers, with seconds and
 * milliseconds set to zero, and passes it to the listener. The negative button calls the cancel
 * callback.
 */
package com.zenvorio.carlife.vehicles.view.datetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time picker shown as a dialog: a date picker (kept between the min and max dates if
 * set) above a time picker. OK hands the chosen moment to the listener's onDateTimeSet, cancel
 * calls onDateTimeCancel. Made with its Builder.
 */
public class SlideDateTimePicker {
    /**
     * Tag under which the dialog fragment is added to the FragmentManager.
     */
    private static final String TAG = "tagSlideDateTimeDialogFragment";

    private final FragmentManager mFragmentManager;
    private SlideDateTimeListener mListener;
    private Date mInitialDate;
    private Date mMinDate;
    private Date mMaxDate;
    /**
     * 24-hour display unless turned off.
     */
    private boolean mIs24HourTime = true;

    public SlideDateTimePicker(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public void setListener(SlideDateTimeListener listener) {
        mListener = listener;
    }

    /** The moment the pickers open on; now when not set. */
    public void setInitialDate(Date initialDate) {
        mInitialDate = initialDate;
    }

    public void setMinDate(Date minDate) {
        mMinDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        mMaxDate = maxDate;
    }

    public void setIs24HourTime(boolean is24HourTime) {
        mIs24HourTime = is24HourTime;
    }

    public void show() {
        // Checked here because both dialog buttons call the listener without a null check.
        if (mListener == null) {
            throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
        }
        PickerDialogFragment fragment = new PickerDialogFragment();
        // The picker is handed over as a plain field rather than as fragment arguments, so it is
        // lost if the system re-creates the fragment; onCreateDialog handles that case.
        fragment.mPicker = this;
        fragment.show(mFragmentManager, TAG);
    }

    /** The dialog itself. */
    public static class PickerDialogFragment extends DialogFragment {
        /**
         * Set only by show(), and null after the system re-creates the fragment.
         */
        SlideDateTimePicker mPicker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (mPicker == null) {
                // Re-created by the system without its picker: nothing to report to.
                setShowsDialog(false);
                dismissAllowingStateLoss();
                // The plain dialog from super is returned only because a Dialog is required; the
                // fragment is already being dismissed.
                return super.onCreateDialog(savedInstanceState);
            }
            // Starts at the current moment and is moved to the initial date only when one was
            // given.
            final Calendar calendar = Calendar.getInstance();
            if (mPicker.mInitialDate != null) {
                calendar.setTime(mPicker.mInitialDate);
            }
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            final DatePicker datePicker = new DatePicker(getActivity());
            // Calendar.MONTH is zero-based, as DatePicker expects, so no conversion is needed. No
            // change listener is set; the values are read when the positive button is pressed.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);
            // The limits are epoch milliseconds and apply to the date picker alone.
            if (mPicker.mMinDate != null) {
                datePicker.setMinDate(mPicker.mMinDate.getTime());
            }
            if (mPicker.mMaxDate != null) {
                datePicker.setMaxDate(mPicker.mMaxDate.getTime());
            }
            final TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(mPicker.mIs24HourTime);
            // The hour comes from HOUR_OF_DAY (0 to 23) in either display mode; setIs24HourView
            // changes only how it is shown.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            layout.addView(datePicker);
            layout.addView(timePicker);
            return new AlertDialog.Builder(getActivity())
                    .setView(layout)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The date fields and the time fields are put together with seconds
                            // set to zero, so a chosen 14:05 becomes 14:05:00.000 on the picked
                            // day.
                            Calendar chosen = Calendar.getInstance();
                            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                            // set(...) leaves the milliseconds that getInstance took from the
                            // current instant, so they are cleared here.
                            chosen.set(Calendar.MILLISECOND, 0);
                            mPicker.mListener.onDateTimeSet(chosen.getTime());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPicker.mListener.onDateTimeCancel();
                        }
                    })
                    .create();
        }
    }

    /** Sets up a SlideDateTimePicker step by step. */
    public static class Builder {
        private final FragmentManager fm;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date minDate;
        private Date maxDate;
        /**
         * Defaults to 24-hour display, the same as the picker's own default.
         */
        private boolean is24HourTime = true;

        public Builder(FragmentManager fm) {
            this.fm = fm;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        /**
         * Copies every option into a new picker. A missing listener is not caught here; show()
         * reports it.
         */
        public SlideDateTimePicker build() {
            SlideDateTimePicker picker = new SlideDateTimePicker(fm);
            picker.setListener(listener);
            picker.setInitialDate(initialDate);
            picker.setMinDate(minDate);
            picker.setMaxDate(maxDate);
            picker.setIs24HourTime(is24HourTime);
            return picker;
        }
    }
}
