/*
 * Fills a grid with one centred city name per cell, building each cell in code as a white TextView
 * with dark grey text and a fixed height. Styling happens only when a cell is created; recycled
 * cells keep it, and only their text is rebound.
 */
package com.zenvorio.carlife.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The hot cities grid above the city list: one framed name per cell.
 */
public class CitySelectGridViewAdapter extends BaseAdapter {
    private final List<String> mCities;

    public CitySelectGridViewAdapter(List<String> cities) {
        mCities = cities;
    }

    @Override
    public int getCount() {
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
        // The cast relies on every recycled cell being a TextView made below.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.parseColor("#333333"));
            view.setBackgroundColor(Color.WHITE);
            // AbsListView.LayoutParams because the grid is an AbsListView; the width fills the
            // column, and the height is what AdapterRows.dp gives for 36.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AdapterRows.dp(parent.getContext(), 36)));
        }
        view.setText(mCities.get(position));
        return view;
    }
}
