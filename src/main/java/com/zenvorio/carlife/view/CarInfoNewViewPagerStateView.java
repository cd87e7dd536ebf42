/*
 * Subclasses ViewPagerStateView with three aliases. SetViewNum and setPages both forward the page
 * count and current page to showPages, so they behave the same. setCurState forwards a single
 * index to showCurrent.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page dots of the newer banner pagers (home, oils, finance, second-hand, violations); works as
 * ViewPagerStateView.
 */
public class CarInfoNewViewPagerStateView extends ViewPagerStateView {

    public CarInfoNewViewPagerStateView(Context context) {
        super(context);
    }

    public CarInfoNewViewPagerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page count and current page. */
    public void SetViewNum(int pageCount, int currentPage) {
        showPages(pageCount, currentPage);
    }

    /** Page count and current page. */
    public void setPages(int pageCount, int currentPage) {
        showPages(pageCount, currentPage);
    }

    public void setCurState(int index) {
        showCurrent(index);
    }
}
