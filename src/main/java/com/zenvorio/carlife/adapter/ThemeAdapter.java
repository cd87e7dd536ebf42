/*
 * Shows the drawable resources in icons as grid cells, with getItem giving the resource id. The
 * cell at selectedItem is marked by painting its background.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvorio.carlife.R;

/**
 * 主题格子：每个主题一张缩略图，选中的一项加框显示
 */
public class ThemeAdapter extends BaseAdapter {

	private Context context;
	private int[] icons;
	/**
	 * -1 marks no cell.
	 */
	private int selectedItem = -1;

	public ThemeAdapter(Context context, int[] icons) {
		this.context = context;
		this.icons = icons;
	}

	/**
	 * Refreshes the grid right away, so the old cell loses its frame and the new one gains it.
	 */
	public void setSelectedItem(int position) {
		selectedItem = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Integer getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.theme_grid_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.theme_item_icon);
		icon.setImageResource(icons[position]);
		// The background is set either way, so a recycled cell does not keep the frame.
		convertView.setBackgroundColor(position == selectedItem ? Color.parseColor("#FF3A8EE6") : Color.TRANSPARENT);
		return convertView;
	}
}
