/*
 * Adds no behaviour to XListView and only gives the list and its listener interface their own
 * names. Because the interface extends XListView's, one of its listeners is accepted wherever an
 * XListView listener is.
 */
package com.zenvorio.carlife.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh, load-more list as used by the newer information, order and second-hand lists; it behaves as XListView.
 */
public class InformationXListView extends XListView {

    /** The refresh and load-more listener under this list's name; any XListView listener works. */
    public interface IXListViewListener extends XListView.IXListViewListener {
    }

    public InformationXListView(Context context) {
        super(context);
    }

    public InformationXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InformationXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
