/*
 * Adds nothing to XListView but its own name and constructors, and each constructor passes its
 * arguments straight to the matching XListView constructor.
 */
package com.zenvorio.carlife.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh, load-more list as used by the information, map, collect and second-hand lists; it behaves as XListView.
 */
public class MyXListView extends XListView {

    public MyXListView(Context context) {
        super(context);
    }

    public MyXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
