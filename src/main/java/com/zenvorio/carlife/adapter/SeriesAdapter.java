/*
 * Shows a list of series names as plain text rows built by AdapterRows.textRow. A null list counts
 * as empty in getCount. A recycled view is reused only when it is a TextView; otherwise a new row
 * is made.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The series of the chosen brand in the model picker's side list, one name per row.
 */
public class SeriesAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<String> mSeries;

	public SeriesAdapter(Context context, List<String> series) {
		mContext = context;
		mSeries = series;
	}

	@Override
	public int getCount() {
		return mSeries == null ? 0 : mSeries.size();
	}

	@Override
	public String getItem(int position) {
		return mSeries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : AdapterRows.textRow(mContext);
		view.setText(mSeries.get(position));
		return view;
	}
}
