/*
 * Adapts a list of Baidu map PoiInfo results, kept by reference, into layout_navi_pop_window_item
 * rows. The title and text views are cached in an ItemView tag.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenvorio.carlife.R;

import java.util.ArrayList;

/**
 * Drop-down of places found by keyword: each row shows the place's name and address.
 */
public class PoiListAdapter2 extends BaseAdapter {

	Context mContext;
	ArrayList<PoiInfo> mData;

	public PoiListAdapter2(Context context, ArrayList<PoiInfo> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// mData must be non-null; an empty list shows an empty drop-down.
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
		ItemView view;
		if (convertView == null) {
			view = new ItemView();
			// With a null parent, the layout_ attributes of the row layout's root are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_navi_pop_window_item, null);
			view.mTitle = (TextView) convertView.findViewById(R.id.text_navi_pop_window_item_title);
			view.mText = (TextView) convertView.findViewById(R.id.text_navi_pop_window_item_text);
			convertView.setTag(view);
		} else {
			view = (ItemView) convertView.getTag();
		}
		// Both texts are overwritten on every bind, so a recycled row keeps nothing from the place
		// it showed before.
		view.mTitle.setText(mData.get(position).name);
		view.mText.setText(mData.get(position).address);
		return convertView;
	}

	class ItemView {
		TextView mTitle;
		TextView mText;
	}
}
