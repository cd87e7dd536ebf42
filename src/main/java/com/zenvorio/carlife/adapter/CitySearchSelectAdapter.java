/*
 * Lists the matching city names as plain text rows built by AdapterRows.textRow. The owner's list
 * is kept by reference, so changes to it show when the list redraws.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The cities that match the search text, one name per row.
 */
public class CitySearchSelectAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mCities;

    public CitySearchSelectAdapter(Context context, List<String> cities) {
        mContext = context;
        mCities = cities;
    }

    @Override
    public int getCount() {
        // An empty list gives no rows at all.
        return mCities.size();
    }

    @Override
    public String getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is null or not a TextView is replaced by a new text row.
        TextView view = convertView instanceof TextView ? (TextView) convertView : AdapterRows.textRow(mContext);
        view.setText(mCities.get(position));
        return view;
    }
}
