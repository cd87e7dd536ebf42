/*
 * Shows each string as centred text, reusing a recycled view only when it is already a TextView
 * and otherwise taking a new one from AdapterRows.textRow.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A plain list of labels (cities, filter or price choices), one text row each. The list is read
 * when drawn, so changes show after notifyDataSetChanged.
 */
public class CityListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mItems;

    public CityListAdapter(Context context, List<String> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView fails the instanceof test too, so it also gets a new row.
        TextView view = convertView instanceof TextView ? (TextView) convertView : AdapterRows.textRow(mContext);
        // Set on every bind, not only at creation, so new and recycled rows are centred alike.
        view.setGravity(Gravity.CENTER);
        view.setText(mItems.get(position));
        return view;
    }
}
