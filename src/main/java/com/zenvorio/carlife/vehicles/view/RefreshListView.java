/*
 * Adds two triggers to a ListView that share one busy flag. When scrolling comes to rest with the
 * last position in view (the footer counts), it shows the footer and calls loadingMore. A downward
 * drag released while the list sits at its top calls refresdData. Either trigger sets mLoading,
 * which blocks both triggers until refreshStateFinish clears it. The caller must therefore call
 * refreshStateFinish after each request, or nothing fires again.
 */
package com.zenvorio.carlife.vehicles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

/**
 * A list that asks for more rows when it is scrolled to its end (once setIsRefreshFoot(true)),
 * showing a "loading" footer meanwhile, and asks for fresh data when pulled down at its top.
 * The caller ends either with refreshStateFinish().
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** Told to reload (pull at the top) or to load the next page (end of the list reached). */
    public interface OnRefreshDataListener {
        void refresdData();

        void loadingMore();
    }

    private OnRefreshDataListener mListener;
    private TextView mFooter;
    private boolean mIsRefreshFoot;
    /**
     * True from a trigger until refreshStateFinish. It is shared by both triggers, so a reload and
     * a load-more never overlap.
     */
    private boolean mLoading;
    /**
     * Y of the last ACTION_DOWN, or -1 when no press is being tracked.
     */
    private float mDownY = -1;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mFooter = new TextView(context);
        // 10 dp of padding in pixels; at density 2.0 that is 20 px.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setText(R.string.xlistview_header_hint_loading);
        mFooter.setVisibility(View.GONE);
        // The footer is not selectable and stays in the adapter count even while GONE, so
        // getCount() - 1 in the end check is the footer's position.
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        mListener = listener;
    }

    /** true turns loading more at the end of the list on. */
    public void setIsRefreshFoot(boolean isRefreshFoot) {
        mIsRefreshFoot = isRefreshFoot;
    }

    /** Ends a reload or a load-more: hides the footer and accepts the next request. */
    public void refreshStateFinish() {
        mLoading = false;
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checks only when scrolling has stopped, so one stop at the end makes one request, and
        // only once the footer position itself is visible.
        if (scrollState == SCROLL_STATE_IDLE && mIsRefreshFoot && !mLoading
                && getLastVisiblePosition() == getCount() - 1 && mListener != null) {
            mLoading = true;
            mFooter.setVisibility(View.VISIBLE);
            mListener.loadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull of 80 dp or more while the first row is at the top reloads.
                float pulled = ev.getY() - mDownY;
                // With no rows, first is null and the release still counts as being at the top.
                View first = getChildAt(0);
                // The density factor makes the threshold device independent: at density 3.0 the
                // finger must travel more than 240 px downward.
                if (mDownY >= 0 && !mLoading && mListener != null && getFirstVisiblePosition() == 0
                        && (first == null || first.getTop() >= 0)
                        && pulled > 80 * getResources().getDisplayMetrics().density) {
                    mLoading = true;
                    mListener.refresdData();
                }
                // Reset so that a release with no tracked press (mDownY below 0) never triggers a
                // reload.
                mDownY = -1;
                break;
            default:
                break;
        }
        // Every event still goes on to ListView, so normal scrolling and clicks are not affected.
        return super.onTouchEvent(ev);
    }
}
