/*
 * A vertical ScrollView that passes each change of its scroll offset to at most one listener. The
 * platform calls onScrollChanged. The override keeps the normal handling and then hands only the
 * new left and top offsets on. The old offsets are dropped. Setting a new callback replaces the
 * earlier one, and setting null stops the reports.
 */
package com.zenvorio.carlife.scrollaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every change of its scroll position to the callback set on it.
 */
public class ObservableScrollView extends ScrollView implements ObservableScrollable {
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs first, so the view's own scroll handling is done before the listener sees the
        // position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    @Override
    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }
}
