/*
 * Builds a row of text tabs inside a horizontal scroller, one tab for each map's "title" value.
 * Tapping a tab moves the attached ViewPager, if one is set, and calls buttonSelected.
 * buttonSelected colours the chosen tab and scrolls it to the middle. Page changes made by swiping
 * the pager reach the strip only when a caller calls buttonSelected.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The scrolling tab strip above the discover pager: one tab per entry (its "title"); tapping a tab
 * shows that page, and buttonSelected marks the tab of the page shown and scrolls it into view.
 */
public class PluginScrollView extends HorizontalScrollView {
    /**
     * The single child a HorizontalScrollView allows; all tabs are placed in it.
     */
    private LinearLayout mContainer;
    /**
     * Tabs are kept in list order, so a tab's index is also its page index.
     */
    private final List<TextView> mButtons = new ArrayList<TextView>();
    private ViewPager mViewPager;

    public PluginScrollView(Context context) {
        super(context);
        init(context);
    }

    public PluginScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the view, which is what gives the
        // scroller something to scroll.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per entry, showing its "title". */
    public void setTestList(List<Map<String, String>> list) {
        // Clears the previous tabs, so a second call replaces the row instead of adding to it.
        mContainer.removeAllViews();
        mButtons.clear();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            // Fixed copy for the click listener, so each tab moves to its own page.
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(list.get(i).get("title"));
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, 0, pad, 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                    buttonSelected(index);
                }
            });
            mContainer.addView(button, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mButtons.add(button);
        }
        // The first tab starts marked; with an empty list nothing is marked and nothing scrolls.
        buttonSelected(0);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void buttonSelected(int index) {
        for (int i = 0; i < mButtons.size(); i++) {
            // An index outside the range leaves every tab grey.
            mButtons.get(i).setTextColor(i == index ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
        }
        if (index >= 0 && index < mButtons.size()) {
            View button = mButtons.get(index);
            // Centres the tab: with a strip 360 px wide and a tab at left 500 that is 80 px wide,
            // this scrolls to 500 - (360 - 80) / 2 = 360.
            smoothScrollTo(button.getLeft() - (getWidth() - button.getWidth()) / 2, 0);
        }
    }
}
