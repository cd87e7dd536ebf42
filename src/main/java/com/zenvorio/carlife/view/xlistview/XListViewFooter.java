/*
 * Builds the load-more footer in code as a centred row holding a small spinner and a hint text
 * inside an inner layout. setState switches the spinner and the hint for the normal, ready and
 * loading states. The inner layout's bottom margin is the pull distance that XListView reads and
 * writes. hide and show collapse or restore that same inner layout.
 */
package com.zenvorio.carlife.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvorio.carlife.R;

/**
 * Load-more footer of the XListView family: a hint text and a small progress circle, built in code.
 * Its bottom margin grows while the list is pulled up past its last row.
 */
public class XListViewFooter extends LinearLayout {
    /**
     * XListView picks READY when the margin goes past its load-more distance and picks LOADING
     * once onLoadMore has been sent.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The margin, height and visibility all live on this inner layout, not on the footer
        // itself, so the footer stays in the list even while it is hidden.
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        // Converts 10dp to pixels, for example 30px at a density of 3.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mContentView.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        mHintView = new TextView(context);
        mHintView.setText("查看更多");
        mHintView.setPadding(pad, 0, 0, 0);
        mContentView.addView(mProgressBar);
        mContentView.addView(mHintView);
        // These are LinearLayout.LayoutParams, which the casts in the margin and show or hide
        // methods rely on.
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_header_hint_loading);
        } else if (state == STATE_READY) {
            mProgressBar.setVisibility(View.GONE);
            mHintView.setText("松开载入更多");
        } else {
            mProgressBar.setVisibility(View.GONE);
            mHintView.setText("查看更多");
        }
    }

    public void setBottomMargin(int height) {
        // A negative value keeps the previous margin rather than clamping it to 0.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /** Hidden: the content takes no room, so a list without more pages shows no footer. */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // A zero height together with GONE leaves the footer row with no visible height.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
