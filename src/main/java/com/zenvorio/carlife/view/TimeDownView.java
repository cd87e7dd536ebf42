/*
 * Shows an hours/minutes/seconds countdown in three text fields inflated from a layout, and ticks
 * once a second by reposting itself as a Runnable on this view. setTimes loads the start values
 * and can also take a text view, text and color to reveal when the count reaches zero. Each run
 * call decrements, redraws and reschedules itself until all three fields are zero. At zero it
 * shows the target text and hides the countdown instead of rescheduling.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvorio.carlife.MainFragmentNew;
import com.zenvorio.carlife.R;

public class TimeDownView extends RelativeLayout implements Runnable {
    /**
     * Live counter values, decremented in place by ComputeTime; the times array is kept as it was
     * passed in.
     */
    private long mhour;
    private long mmin;
    private long msecond;
    private int[] times;
    private TextView timedown_hour, timedown_min, timedown_second;
    private boolean run = false;
    private TextView mTextView;
    private String text;
    private String textcolor;

    public TimeDownView(Context context) {
        super(context);
        initView(context);
    }

    public TimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.timedown_layout, this);
        timedown_hour = (TextView) findViewById(R.id.timedown_hour);
        timedown_min = (TextView) findViewById(R.id.timedown_min);
        timedown_second = (TextView) findViewById(R.id.timedown_second);
    }

    public int[] getTimes() {
        return times;
    }

    /**
     * Reads indices 0, 1 and 2 as hours, minutes and seconds, so the array needs at least three
     * entries.
     */
    public void setTimes(int[] times) {
        this.times = times;
        mhour = times[0];
        mmin = times[1];
        msecond = times[2];
    }

    public void setTimes(int[] times, TextView textView, String text,
                         String textcolor) {
        this.times = times;
        mhour = times[0];
        mmin = times[1];
        msecond = times[2];
        mTextView = textView;
        this.text = text;
        this.textcolor = textcolor;
    }

    /**
     * Borrows like a clock: 1:00:00 becomes 0:59:59. Seconds drop to -1 and wrap to 59, minutes
     * then drop to -1 and wrap to 59, and hours go from 1 to 0.
     */
    private void ComputeTime() {
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
            }
        }
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    @Override
    public void run() {
        run = true;
        // The guard keeps a zero count from borrowing into negative values, so a timer set to
        // 0:0:0 shows 00:00:00 and finishes on the first call.
        if (mhour > 0 || mmin > 0 || msecond > 0) {
            ComputeTime();
        }
        // Single digits get a leading zero, so 7 shows as "07".
        if (mhour < 10) {
            timedown_hour.setText("0" + mhour);
        } else {
            timedown_hour.setText(mhour + "");
        }
        if (mmin < 10) {
            timedown_min.setText("0" + mmin);
        } else {
            timedown_min.setText(mmin + "");
        }
        if (msecond < 10) {
            timedown_second.setText("0" + msecond);
        } else {
            timedown_second.setText(msecond + "");
        }
        boolean ret = false;
        if(mhour == 0 && mmin == 0 && msecond == 0) {
            ret = true;
        }
        if (ret) {
            if (null != mTextView) {
                mTextView.setVisibility(View.VISIBLE);
                // A color given without a leading '#' gets one prepended before it is handed on.
                if(!textcolor.contains("#")) {
                    textcolor = "#" + textcolor;
                }
                MainFragmentNew.setTextView(text, textcolor,
                        mTextView);
            }
            setVisibility(View.INVISIBLE);
        } else {
            // Each tick schedules the next one a second later on this view's message queue; the
            // chain stops only when zero is reached.
            postDelayed(this, 1000);
        }
    }
}
