/*
 * Reports exactly one disabled row, a centred 暂无数据 text whose height is worked out once in the
 * constructor. getView builds a new TextView on every call and ignores convertView, so nothing
 * from a recycled row carries over.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Stands in for a list's rows when there are none: one row saying so, filling the screen below
 * the views above the list (screen height minus their height).
 */
public class EmptyStateAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mHeight;

    /** usedHeight: height taken by the views above the list; screenHeight: the screen's height. */
    public EmptyStateAdapter(Context context, int usedHeight, int screenHeight) {
        mContext = context;
        // Example: screen 1920 and used 400 give 1520; a used height larger than the screen is
        // clamped to 0, so the height is never negative.
        mHeight = Math.max(screenHeight - usedHeight, 0);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No data item stands behind the row, so callers get null from getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled so the message row cannot be clicked or selected.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setText("暂无数据");
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeight));
        return view;
    }
}
