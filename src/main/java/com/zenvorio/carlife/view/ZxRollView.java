/*
 * Cycles a list of strings as white, centered text views in a flipper, sliding the next one in
 * from the top every five seconds. A background thread sleeps five seconds per loop and then posts
 * a message to a handler. The handler flips on the UI thread only while showNext is true, and the
 * loop ends once isRun is cleared. A click on an item reports its list index to the registered
 * listener.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenvorio.carlife.R;

import java.util.ArrayList;

public class ZxRollView extends ViewFlipper {
    private ArrayList<String> strs;
    Context context;
    /**
     * Message code that the timer thread sends and the handler matches.
     */
    private final int SHOW_NEXT = 0x9;
    private boolean showNext = true;
    private boolean isRun = false;
    Thread thread = new Thread() {
        @Override
        public void run() {
            // The flag is read once per pass, so after StorScrollThread the loop exits only when
            // the current five-second sleep ends.
            while (isRun) {
                try {
                    Thread.sleep(5000);
                    Message msg = new Message();
                    msg.what = SHOW_NEXT;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
    };
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_NEXT:
                    if (showNext) {
                        showNext();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public ZxRollView(Context context) {
        super(context);
        this.context = context;
        // The thread is left for startThread, since a Thread can be started only once.
    }

    public ZxRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only this constructor starts the timer. A second startThread call on the same view would
        // make Thread.start throw IllegalThreadStateException.
        startThread();
    }

    public void SetNewsArrayList(ArrayList<String> strs) {
        this.strs = strs;
        addViews(strs);
    }

    public void startThread() {
        isRun = true;
        thread.start();
    }

    public void StorScrollThread() {
        isRun = false;
    }

    public void addViews(ArrayList<String> strs) {
        // Existing views are cleared first, so each call replaces the list instead of appending to
        // it.
        removeAllViews();
        int i = 0;
        for (final String str : strs) {
            TextView tv = new TextView(context);
            // The index is captured per item so that each click reports its own position; for
            // example, the third string reports 2.
            final int position = i++;
            tv.setText(str);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onZxClickListener.onZxClick(v, position);
                }
            });
            addView(tv);
        }
    }

    @Override
    public void showNext() {
        // The slide-in and slide-out animations are loaded from resources again on every flip.
        setInAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_top_in));
        setOutAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_top_out));
        super.showNext();
    }

    OnZxClickListener onZxClickListener;

    public void setOnZxClickListener(OnZxClickListener onZxClickListener) {
        this.onZxClickListener = onZxClickListener;
    }

    public interface OnZxClickListener {
        public void onZxClick(View v, int position);
    }
}
