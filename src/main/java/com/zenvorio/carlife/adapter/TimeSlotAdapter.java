/*
 * Shows each TimeSlot's time and price in layout_driving_info_list_item rows. No holder is kept,
 * so both text views are looked up on every bind.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.TimeSlot;

import java.util.List;

/**
 * The time slots of a designated-driver company, each with its price.
 */
public class TimeSlotAdapter extends BaseAdapter {
	private List<TimeSlot> mList;
	private LayoutInflater layoutInflater;

	public TimeSlotAdapter(List<TimeSlot> list, Context context) {
		mList = list;
		// The inflater is fetched once from the context given here and reused for every new row.
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null, because its size is read directly.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_driving_info_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.text_time)).setText(mList.get(position).time);
		((TextView) convertView.findViewById(R.id.text_price)).setText(mList.get(position).price);
		return convertView;
	}
}
