/*
 * Keeps a row of dot views, one per page, styled so that a single dot shows the "on" drawable.
 * showPages rebuilds the children from scratch and then calls showCurrent, which only restyles the
 * existing dots. Every public setter maps onto one of these two. mPageCount and mCurrent hold what
 * was last asked for, including an out-of-range current index.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvorio.carlife.R;

/**
 * A row of page dots under a pager: one dot per page, the current page's dot in the "on" style.
 * Its children are exactly the dots, so getChildCount() is the page count.
 */
public class ViewPagerStateView extends LinearLayout {
    private int mPageCount;
    private int mCurrent;

    public ViewPagerStateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ViewPagerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Rebuilds the row with pageCount dots and marks currentPage. */
    protected void showPages(int pageCount, int currentPage) {
        removeAllViews();
        // A negative count is treated as zero and leaves an empty row.
        mPageCount = pageCount < 0 ? 0 : pageCount;
        float density = getResources().getDisplayMetrics().density;
        // Dots are 6 dp square with 3 dp on each side; at density 2 that is 12 px dots with 12 px
        // between them.
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < mPageCount; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        showCurrent(currentPage);
    }

    /** Marks the dot of page index; an index outside the pages leaves every dot off. */
    protected void showCurrent(int index) {
        // Stored as given, even when no dot has that index.
        mCurrent = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Every dot is restyled, so the old "on" dot is turned off without being tracked.
            getChildAt(i).setBackgroundResource(i == index
                    ? R.drawable.information_view_pager_state_on
                    : R.drawable.information_view_pager_state_off);
        }
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getCurrentPage() {
        return mCurrent;
    }

    /** Page count and current page (guide screen). */
    public void setState(int pageCount, int currentPage) {
        // Like init, setPageCount and setPageState, this rebuilds every dot.
        showPages(pageCount, currentPage);
    }

    /** Page count and current page. */
    public void init(int pageCount, int currentPage) {
        showPages(pageCount, currentPage);
    }

    /** Page count and current page. */
    public void setPageCount(int pageCount, int currentPage) {
        showPages(pageCount, currentPage);
    }

    /** Page count and current page. */
    public void setPageState(int pageCount, int currentPage) {
        showPages(pageCount, currentPage);
    }

    public void setCurrentPage(int index) {
        // Like setCurrentIndex and selectPage, this only restyles the dots; the page count must
        // already be set.
        showCurrent(index);
    }

    public void setCurrentIndex(int index) {
        showCurrent(index);
    }

    public void selectPage(int index) {
        showCurrent(index);
    }
}
