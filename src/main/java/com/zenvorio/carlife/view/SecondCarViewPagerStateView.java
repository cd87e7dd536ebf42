/*
 * The page-dot row for the second-hand car banner, adding only initState as one more name for
 * rebuilding the dots.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page dots of the second-hand car merchant banner; works as ViewPagerStateView.
 */
public class SecondCarViewPagerStateView extends ViewPagerStateView {

    public SecondCarViewPagerStateView(Context context) {
        super(context);
    }

    public SecondCarViewPagerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page count and current page. */
    public void initState(int pageCount, int currentPage) {
        // Rebuilds every dot, so call it when the page count changes; moving to another page only
        // needs setCurrentPage.
        showPages(pageCount, currentPage);
    }
}
