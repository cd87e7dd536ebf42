/*
 * Draws one extra header view on top of the list rows, outside the list's children. onMeasure and
 * onLayout size the header and place it at the top. configureHeaderView asks the adapter which
 * state the top row needs and lets the adapter fill the header; it moves the header up while the
 * adapter reports pushed up. dispatchDraw then draws the header over the rows. Nothing happens
 * unless a header view is set and the adapter implements PinnedHeaderAdapter.
 */
package com.zenvorio.carlife.view.listfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A sectioned list that keeps the title of the top row's section pinned over its first row. When
 * the next section's first row arrives, the pinned title is pushed up and out.
 * Its adapter implements PinnedHeaderAdapter and calls configureHeaderView from onScroll.
 */
public class PinnedHeaderListView extends ListView {

    /** The adapter side: which header state a row needs, and filling the header for a row. */
    public interface PinnedHeaderAdapter {
        /**
         * GONE hides the header, VISIBLE pins it at the top, and PUSHED_UP moves it up with the
         * bottom of the first row.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * Set only by configureHeaderView and read by dispatchDraw; a case that leaves it untouched
     * keeps the last value.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // The header is drawn over the list, so the list draws no fading edge under it.
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /** Same as setPinnedHeaderView. */
    public void setPinnedHeader(View view) {
        setPinnedHeaderView(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears mAdapter, which turns the header logic off.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs, so the header can be as wide as the list.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            // Makes the header match the top row after every layout, not only when the adapter
            // calls this on scroll.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Places and fills the pinned header for the row at the top of the list. */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                // Laid out again only when an earlier push moved it, so a plain scroll does not
                // relayout it each time.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    // With no rows laid out, the header keeps its last state and position.
                    break;
                }
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                // The header slides only once the first row's bottom rises above the header's
                // height. Example: a 40 px header and a bottom of 30 give y -10 and alpha 255 * 30
                // / 40 = 191.
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows so it covers them; the header is never added as a child, so it
            // is drawn here through drawChild.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
