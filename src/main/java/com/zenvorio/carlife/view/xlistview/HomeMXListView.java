/*
 * A subclass of InformationXListView that only swaps in its own header view, a
 * HomeMXListViewHeader. Pulling, refreshing and loading more are all left to the inherited code.
 */
package com.zenvorio.carlife.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh, load-more list of the home-style screens: as XListView, with the header
 * whose arrow image changes step by step as the list is pulled.
 */
public class HomeMXListView extends InformationXListView {

    /** The refresh and load-more listener under this list's name; any XListView listener works. */
    public interface IXListViewListener extends XListView.IXListViewListener {
    }

    public HomeMXListView(Context context) {
        super(context);
    }

    public HomeMXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createHeaderView(Context context) {
        // Overrides the header factory so that the pull header is a HomeMXListViewHeader.
        return new HomeMXListViewHeader(context);
    }
}
