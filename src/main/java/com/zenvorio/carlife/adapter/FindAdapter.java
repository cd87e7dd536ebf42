/*
 * Shows items in an adapter view as plain centered text cells built in code, one cell per item
 * showing its name, with positions doubling as ids.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.model.FindItem;

import java.util.ArrayList;

/**
 * The discover grid: one cell per category, showing its name.
 */
public class FindAdapter extends BaseAdapter {

	Context context;
	ArrayList<FindItem> items;

	public FindAdapter(Context context, ArrayList<FindItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are and only get new text; only cells made by this
		// method come back here, so the cast holds.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			// 16dp converted to pixels, e.g. 32px at a density of 2.
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(padding, padding, padding, padding);
		}
		cell.setText(items.get(position).name);
		return cell;
	}
}
