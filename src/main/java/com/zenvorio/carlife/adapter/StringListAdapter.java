/*
 * Shows strings in layout_pop_window_item rows, with the row's TextView itself kept as the tag.
 * The row whose index equals mSelectedPosition is marked.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.ArrayList;

/**
 * List of names in a filter pop-up; the selected row is marked (selected state, blue text).
 */
public class StringListAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<String> mData;
	/**
	 * -1 matches no row, so nothing is marked until setSelectedPosition is called.
	 */
	int mSelectedPosition = -1;

	public StringListAdapter(Context context, ArrayList<String> data) {
		mContext = context;
		mData = data;
	}

	/**
	 * Only stores the index; the mark shows once the list redraws, e.g. after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_window_item, null);
			text = (TextView) convertView.findViewById(R.id.text_pop_list_item);
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		text.setText(mData.get(position));
		boolean selected = position == mSelectedPosition;
		convertView.setSelected(selected);
		// The selected state and the color are both set on every bind, so a recycled row that was
		// marked loses its mark.
		text.setTextColor(selected ? Color.parseColor("#00a5ff") : Color.DKGRAY);
		return convertView;
	}
}
