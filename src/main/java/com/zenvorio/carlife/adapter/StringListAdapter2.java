/*
 * Shows a list of strings as plain text rows from AdapterRows.textRow and reuses a recycled view
 * only when it is a TextView. getItem returns the row's text.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of choices (price, mileage and age ranges, car sources), one text per row.
 */
public class StringListAdapter2 extends BaseAdapter {
	private final Context mContext;
	private final List<String> mItems;

	public StringListAdapter2(Context context, List<String> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		// The list must not be null, because its size is read directly.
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
		TextView view = convertView instanceof TextView ? (TextView) convertView : AdapterRows.textRow(mContext);
		view.setText(mItems.get(position));
		return view;
	}
}
