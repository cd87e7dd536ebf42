/*
 * Gives a RecyclerView ViewPager-like paging. A PagerSnapHelper settles scrolling on one item,
 * flings are slowed by a factor, and the page last reported is kept in mPosition. Both jumps
 * through scrollToPosition and scrolls that come to rest go through changePosition, which tells
 * every listener when the page differs from the last one reported. getCurrentPosition asks the
 * snap helper for the item in view and falls back to mPosition.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zenvorio.carlife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that moves page by page, like a ViewPager: after a drag or fling it settles with
 * one item filling it, and tells its listeners when the page changed.
 */
public class RecyclerViewPager extends RecyclerView {

    /** Told the old and the new page position after the pager settled on another page. */
    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> mOnPageChangedListeners = new ArrayList<OnPageChangedListener>();
    private float mTriggerOffset = 0.25f;
    private float mFlingFactor = 0.15f;
    /**
     * Last page reported to listeners; it starts at 0, so settling on page 0 first is never
     * reported.
     */
    private int mPosition = 0;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When attrs is null, as from the shorter constructors, the default values given below are
        // used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewPager, defStyle, 0);
        mFlingFactor = a.getFloat(R.styleable.RecyclerViewPager_rvp_flingFactor, 0.15f);
        mTriggerOffset = a.getFloat(R.styleable.RecyclerViewPager_rvp_triggerOffset, 0.25f);
        a.recycle();
        // Stops this pager from passing nested scroll events on to a scrolling parent.
        setNestedScrollingEnabled(false);
        // Attaching makes the snap helper handle flings and scroll endings, so every scroll
        // finishes with one item in place.
        mSnapHelper.attachToRecyclerView(this);
    }

    /** Part of a page (0-1) a drag must cover to move to the next page; kept for the callers. */
    public void setTriggerOffset(float triggerOffset) {
        mTriggerOffset = triggerOffset;
    }

    public float getTriggerOffset() {
        return mTriggerOffset;
    }

    /** Fling speeds are multiplied by this factor. */
    public void setFlingFactor(float flingFactor) {
        mFlingFactor = flingFactor;
    }

    public float getFlingFactor() {
        return mFlingFactor;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // With factor 0.15, a fling of 4000 px/s becomes 600; the scaled speed goes through
        // super.fling to the snap helper, which picks the page to settle on.
        return super.fling((int) (velocityX * mFlingFactor), (int) (velocityY * mFlingFactor));
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListeners.add(listener);
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListeners.remove(listener);
    }

    /** Position (in the adapter) of the page shown. */
    public int getCurrentPosition() {
        LayoutManager lm = getLayoutManager();
        if (lm != null) {
            // There is no snap view before layout or without children, and the adapter position
            // can be NO_POSITION, for example for a view being removed; mPosition is used in those
            // cases.
            View snap = mSnapHelper.findSnapView(lm);
            if (snap != null) {
                int position = getChildAdapterPosition(snap);
                if (position != NO_POSITION) {
                    return position;
                }
            }
        }
        return mPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // A jump never passes through a settled scroll state, so listeners are told here straight
        // away.
        changePosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // Reports only when scrolling stops, so listeners hear once per settled page and not
            // on every frame.
            changePosition(getCurrentPosition());
        }
    }

    private void changePosition(int position) {
        if (position != mPosition) {
            int old = mPosition;
            mPosition = position;
            // Iterates over a copy, so a listener can add or remove listeners during its callback
            // without breaking the loop.
            for (OnPageChangedListener listener : new ArrayList<OnPageChangedListener>(mOnPageChangedListeners)) {
                listener.OnPageChanged(old, position);
            }
        }
    }
}
